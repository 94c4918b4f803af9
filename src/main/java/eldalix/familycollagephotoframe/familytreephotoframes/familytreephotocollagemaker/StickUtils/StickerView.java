package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A sticker over the picture, whose border is its control while it is edited. Nothing creates
 * one yet.
 */
public class StickerView extends FrameLayout {
    public StickerView(Context context) {
        super(context);
    }

    /**
     * Hides the border, so a captured picture shows the sticker alone.
     */
    public void setControlItemsHidden() {
        setBackground(null);
    }
}
