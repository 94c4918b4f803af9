package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of adapter items (the tree editor's frame lists).
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
