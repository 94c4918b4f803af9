/*
 * Plain holder of one editor photo's state. Its fields are private, so they are read and written
 * only through the getters and setters, and it does no work of its own.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One photo of the editor: its view, id, the photo, its mask position and its filtered copy.
 */
public class ShapeGetSet {
    private ImageView image;
    /**
     * Stays 0 until setImageID is called.
     */
    private int imageID;
    private Bitmap originalBitmap;
    private Bitmap maskBitmap;
    /**
     * Index of the chosen mask shape; stays 0 until set.
     */
    private int maskingShapePosition;
    /**
     * Held apart from originalBitmap; setting one leaves the other unchanged.
     */
    private Bitmap effectBitmap;

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public int getMaskingShapePosition() {
        return maskingShapePosition;
    }

    public void setMaskingShapePosition(int maskingShapePosition) {
        this.maskingShapePosition = maskingShapePosition;
    }

    public Bitmap getEffectBitmap() {
        return effectBitmap;
    }

    public void setEffectBitmap(Bitmap effectBitmap) {
        this.effectBitmap = effectBitmap;
    }
}
