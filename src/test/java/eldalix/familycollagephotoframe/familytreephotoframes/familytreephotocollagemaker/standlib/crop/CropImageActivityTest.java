/*
 * These tests drive the crop screen end to end. `open` starts CropImage's builder from a plain
 * host activity, takes the intent it launched and builds CropImageActivity from that intent.
 * `done` presses the done button, requires RESULT_OK and a file URI, and decodes the saved
 * picture. One test checks the default crop window and a corner drag on a blank 200x100 PNG. The
 * other checks that an unreadable file makes the screen finish with code 204.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private static CropImageActivity open(Uri uri) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The builder's start launches the crop screen for result under request code 203.
        assertEquals(203, started.requestCode);
        return Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
    }

    private static Bitmap done(CropImageActivity crop) {
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri uri = CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri();
        assertEquals("file", uri.getScheme());
        return BitmapFactory.decodeFile(uri.getPath());
    }

    private static void touch(CropImageView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and meta state 0 means no modifier keys
        // are held.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void doneReturnsTheCropWindowAsAFileAndDraggingACornerResizesIt() throws IOException {
        File photo = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap cropped = done(open(Uri.fromFile(photo)));
        // The default window is 80% of each side: 200×0.8 = 160 and 100×0.8 = 80.
        assertEquals(160, cropped.getWidth());
        assertEquals(80, cropped.getHeight());

        CropImageActivity crop = open(Uri.fromFile(photo));
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // The test assumes the picture is scaled uniformly by the smaller ratio to fit the view.
        // For example, a 400x400 view gives scale 2 and draws the image 400x200.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // These offsets centre the scaled picture; in the 400x400 example left is 0 and top is
        // (400 − 200)/2 = 100.
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        // Image point (20,10) is the default window's top-left corner, after a 10% margin on each
        // side.
        touch(view, MotionEvent.ACTION_DOWN, left + 20 * scale, top + 10 * scale);
        // The corner is dragged to the image centre (100,50), so the window spans 100–180 by
        // 50–90, which is 80x40.
        touch(view, MotionEvent.ACTION_MOVE, left + 100 * scale, top + 50 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 100 * scale, top + 50 * scale);
        cropped = done(crop);
        assertEquals(80, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }

    @Test
    public void aPictureThatCannotBeReadReturns204() {
        // This path does not exist, so loading fails as soon as the screen is set up.
        CropImageActivity crop = open(Uri.fromFile(new File("/no/such/photo.jpg")));
        assertEquals(204, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // With no intent, getActivityResult still returns an object, and its URI is null.
        assertNull(CropImage.getActivityResult(null).getUri());
    }
}
