/*
 * Builds six 4x5 colour matrices once in initPaints; setFilter then applies one of them to a
 * bitmap in software, one pixel at a time. initPaints must run before setFilter, since until then
 * filters is null. sepiaPaint gives callers the sepia matrix as a Paint for drawing on a canvas.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo editor's colour filters, by index: none, grey, sepia, negative, warm and cool. They
 * match LibUtility.filterResThumb one for one.
 */
public class EffectFragment {
    public static Paint sepiaPaint;
    /**
     * Index 0 is an identity matrix, so filter 0 leaves pixels unchanged.
     */
    private static ColorMatrix[] filters;

    /**
     * Builds the filters' colour matrices, and sepiaPaint, a paint that draws with the sepia one.
     */
    public static void initPaints() {
        ColorMatrix grey = new ColorMatrix();
        // Zero saturation sets each colour channel to the same weighted mix of red, green and
        // blue.
        grey.setSaturation(0);
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix brown = new ColorMatrix();
        brown.setScale(1f, 0.85f, 0.65f, 1f);
        // postConcat applies the brown scale after the desaturation, so a grey of 200 becomes red
        // 200, green 170, blue 130.
        sepia.postConcat(brown);
        // Each colour channel becomes 255 minus itself and alpha is kept; for example, red 30
        // becomes 225.
        ColorMatrix negative = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.15f, 1f, 0.85f, 1f);
        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.85f, 1f, 1.15f, 1f);
        filters = new ColorMatrix[]{new ColorMatrix(), grey, sepia, negative, warm, cool};
        sepiaPaint = new Paint();
        sepiaPaint.setColorFilter(new ColorMatrixColorFilter(sepia));
    }

    /**
     * Applies filter index to every pixel of the mutable bitmap, in place.
     */
    public static void setFilter(int index, Bitmap bitmap) {
        // The array is row-major: the red, green, blue and alpha rows start at 0, 5, 10 and 15,
        // which are the row offsets passed to channel below.
        float[] m = filters[index].getArray();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The unsigned shift keeps an alpha of 255 positive instead of sign-extending it to
            // -1.
            float a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            // channel clamps each result to 0..255, so no shifted value spills into a neighbouring
            // channel.
            pixels[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int channel(float[] m, int row, float r, float g, float b, float a) {
        // Each row is a weighted sum plus an offset; with warm, a red of 200 becomes 230, and a
        // red of 240 becomes 276, which is clamped to 255.
        int value = Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4]);
        return Math.max(0, Math.min(255, value));
    }
}
