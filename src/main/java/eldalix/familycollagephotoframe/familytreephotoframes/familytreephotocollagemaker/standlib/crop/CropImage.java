package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for request code 203 and reads its result: RESULT_OK with the cropped
 * file's Uri, or 204 when the picture could not be cropped.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String EXTRA_MULTI_TOUCH = "CROP_IMAGE_EXTRA_MULTI_TOUCH";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop screen's result; its Uri is null when there is no result data.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri uri;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        private boolean multiTouchEnabled;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /**
         * Lets two fingers resize the crop window.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri)
                    .putExtra(EXTRA_GUIDELINES, guidelines)
                    .putExtra(EXTRA_MULTI_TOUCH, multiTouchEnabled);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
