package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.NativeExpressUtils;

import android.app.Activity;

/**
 * The confirmation dialog of the photo editor. Nothing shows it yet, so it holds only its
 * constructor and the interface the editor implements.
 */
public class ConfirmationNativeDialogUtils {
    public ConfirmationNativeDialogUtils(Activity activity) {
    }

    public interface OnConfirmNativeDialogClick {
        void onConfirmOkNativeDialogClick();
    }
}
