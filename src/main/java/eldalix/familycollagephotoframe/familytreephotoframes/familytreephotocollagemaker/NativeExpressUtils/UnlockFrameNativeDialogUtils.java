/*
 * Shows a two-button alert over the given activity asking to unlock frames. OK calls back into the
 * activity through OnUnlockNativeDialogClick; Cancel only closes the dialog.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.NativeExpressUtils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.Constant;

/**
 * Asks whether to unlock the locked frames; OK calls the activity's onUnlockOkNativeDialogClick.
 */
public class UnlockFrameNativeDialogUtils {
    /**
     * Both the dialog's owner and the callback target; it must implement
     * OnUnlockNativeDialogClick, or the cast on OK throws ClassCastException.
     */
    private final Activity activity;

    public UnlockFrameNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds and shows a new dialog on each call, titled with Constant.strRateUsTitle.
     */
    public void setUnlockNativeDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(Constant.strRateUsTitle)
                .setMessage(R.string.unlock_frames_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnUnlockNativeDialogClick) activity).onUnlockOkNativeDialogClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnUnlockNativeDialogClick {
        void onUnlockOkNativeDialogClick();
    }
}
