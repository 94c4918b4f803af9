package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils.ShapeGetSet;

/**
 * Bitmap helpers shared by the screens.
 */
public class StaticData {
    /**
     * The photo editor's shapes, in the order they were added.
     */
    public static List<ShapeGetSet> arrShapeCount = new ArrayList<>();
    /**
     * Hands the finished picture from the photo editor to APS_FinalActivityAPS.
     */
    public static Bitmap SAVE_BITMAP_IMAGE;

    /**
     * Draws the editor's picture into a bitmap of its size. The sticker layer lies inside the
     * frame view, so it is drawn with it.
     */
    public static Bitmap loadBitmapFromView(View frame, View stickerView) {
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes a drawable resource with the largest power-of-two sample size that keeps it at least
     * reqWidth by reqHeight.
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
