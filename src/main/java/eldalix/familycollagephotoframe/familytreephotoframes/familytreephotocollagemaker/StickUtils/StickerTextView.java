package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils;

import android.content.Context;

/**
 * A text sticker. Nothing creates one yet.
 */
public class StickerTextView extends StickerView {
    public StickerTextView(Context context) {
        super(context);
    }
}
