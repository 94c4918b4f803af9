package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Globle;

import android.graphics.Bitmap;

/**
 * Hands the finished picture from an editor to APS_MIlanSticker_Activity.
 */
public class Glob {
    public static Bitmap bitmap;
}
