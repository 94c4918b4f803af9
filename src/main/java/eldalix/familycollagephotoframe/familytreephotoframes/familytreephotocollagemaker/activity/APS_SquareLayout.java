/*
 * A RelativeLayout that always lays out as a square, with its height taken from its width.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class APS_SquareLayout extends RelativeLayout {
    public APS_SquareLayout(Context context) {
        super(context);
    }

    public APS_SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APS_SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a 300 px exact width also gives a 300
        // px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
