/*
 * Each public method builds a 4x5 ColorMatrix and sets it as the ImageView's colour filter. The
 * new filter replaces the earlier one, so effects never stack, and applyEffectNone clears it. The
 * helpers wrap ColorMatrix's saturation, scale and hue-rotation setters and a hand-built contrast
 * matrix, and then chains two matrices.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the tree editor's effect icons: each sets a colour-matrix filter on the
 * ImageView; applyEffectNone removes it.
 */
public class Effects {

    public static void applyEffectNone(ImageView iv) {
        iv.clearColorFilter();
    }

    public static void applyEffect1(ImageView iv) {
        apply(iv, saturation(0f));
    }

    public static void applyEffect2(ImageView iv) {
        // Greyscale first, then each channel is tinted, giving a warm brown tone: a mid grey of
        // 128 becomes about 137, 95, 55.
        apply(iv, then(saturation(0f), scale(1.07f, 0.74f, 0.43f)));
    }

    public static void applyEffect3(ImageView iv) {
        // Inverts each colour channel, so c becomes 255 minus c and 200 becomes 55; alpha passes
        // through.
        apply(iv, new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    public static void applyEffect4(ImageView iv) {
        apply(iv, saturation(1.8f));
    }

    public static void applyEffect5(ImageView iv) {
        apply(iv, saturation(0.4f));
    }

    public static void applyEffect6(ImageView iv) {
        apply(iv, scale(1.2f, 1f, 0.8f));
    }

    public static void applyEffect7(ImageView iv) {
        apply(iv, scale(0.8f, 1f, 1.2f));
    }

    public static void applyEffect8(ImageView iv) {
        // setRotate turns the hue 90 degrees around axis 0 (red); effects 9 and 10 use axes 1 and
        // 2.
        apply(iv, rotate(0, 90));
    }

    public static void applyEffect9(ImageView iv) {
        apply(iv, rotate(1, 90));
    }

    public static void applyEffect10(ImageView iv) {
        apply(iv, rotate(2, 90));
    }

    public static void applyEffect11(ImageView iv) {
        apply(iv, rotate(2, 180));
    }

    public static void applyEffect12(ImageView iv) {
        // A factor of 1 with offset 40 is a plain brightening: 100 becomes 140, and results clip
        // at 255.
        apply(iv, contrast(1f, 40f));
    }

    public static void applyEffect13(ImageView iv) {
        apply(iv, scale(0.7f, 0.7f, 0.7f));
    }

    public static void applyEffect14(ImageView iv) {
        // Mid grey 128 stays 128 (1.5*128-64), while 200 becomes 236 and 50 becomes 11, so
        // contrast rises around the middle.
        apply(iv, contrast(1.5f, -64f));
    }

    public static void applyEffect15(ImageView iv) {
        apply(iv, scale(1f, 0.3f, 0.3f));
    }

    public static void applyEffect16(ImageView iv) {
        apply(iv, scale(0.3f, 1f, 0.3f));
    }

    public static void applyEffect17(ImageView iv) {
        apply(iv, scale(0.3f, 0.3f, 1f));
    }

    public static void applyEffect18(ImageView iv) {
        apply(iv, then(saturation(0f), scale(1.1f, 1f, 0.7f)));
    }

    public static void applyEffect19(ImageView iv) {
        apply(iv, then(saturation(0f), scale(0.7f, 0.9f, 1.2f)));
    }

    public static void applyEffect20(ImageView iv) {
        // Red and blue swap places.
        apply(iv, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    public static void applyEffect21(ImageView iv) {
        // Greyscale, then a factor of 2 with offset -128: grey 100 becomes 72 and 180 becomes 232,
        // a hard black-and-white look.
        apply(iv, then(saturation(0f), contrast(2f, -128f)));
    }

    public static void applyEffect22(ImageView iv) {
        apply(iv, then(saturation(0.6f), scale(1.1f, 1f, 0.85f)));
    }

    private static void apply(ImageView iv, ColorMatrix matrix) {
        iv.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    /**
     * Multiplies each colour channel by factor, then adds offset (0 to 255 scale).
     */
    private static ColorMatrix contrast(float factor, float offset) {
        // Row-major 4x5 matrix: each of the first three rows scales its own channel and adds the
        // offset in its fifth column, and the last row keeps alpha.
        return new ColorMatrix(new float[]{factor, 0, 0, 0, offset, 0, factor, 0, 0, offset, 0, 0, factor, 0, offset, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        // postConcat changes first in place so that second applies after it; the matrix returned
        // is first itself.
        first.postConcat(second);
        return first;
    }
}
