package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * Fixed drawable sets. The sticker categories are keyed "1" to "8" by APS_SmileyActivity.
 */
public class Constant {
    /**
     * Frames from this position on are locked until the user has rated the app.
     */
    public static int intRateUsLIMIT = 3;
    public static String strRateUsTitle = "Rate Us";
    /**
     * Shape masks (opaque where the photo stays) and their thumbnails, in the same order. Shape 0
     * keeps the whole photo.
     */
    public static Integer[] arrShape = {R.drawable.shape_mask0, R.drawable.shape_mask1, R.drawable.shape_mask2,
            R.drawable.shape_mask3, R.drawable.shape_mask4, R.drawable.shape_mask5};
    public static Integer[] arrShape_thumb = {R.drawable.shape_thumb0, R.drawable.shape_thumb1, R.drawable.shape_thumb2,
            R.drawable.shape_thumb3, R.drawable.shape_thumb4, R.drawable.shape_thumb5};
    public static Integer[] SMILEY_CATAGORY_1 = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3};
    public static Integer[] SMILEY_CATAGORY_2 = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3};
    public static Integer[] SMILEY_CATAGORY_3 = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3};
    public static Integer[] SMILEY_CATAGORY_4 = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3};
    public static Integer[] SMILEY_CATAGORY_5 = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3};
    public static Integer[] SMILEY_CATAGORY_6 = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3};
    public static Integer[] SMILEY_CATAGORY_7 = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3};
    public static Integer[] SMILEY_CATAGORY_8 = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3};
}
