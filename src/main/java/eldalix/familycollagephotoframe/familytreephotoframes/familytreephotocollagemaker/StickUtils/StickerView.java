package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sticker view. Nothing creates one yet, and it has no controls to hide.
 */
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControlItemsHidden() {
    }
}
