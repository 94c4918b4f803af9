package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.graphics.Bitmap;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils.StaticData;

/**
 * Shows and saves the picture that the photo editor's confirmation hands on through
 * StaticData.SAVE_BITMAP_IMAGE.
 */
public class APS_FinalActivityAPS extends APS_MIlanSticker_Activity {

    @Override
    protected Bitmap getPicture() {
        return StaticData.SAVE_BITMAP_IMAGE;
    }
}
