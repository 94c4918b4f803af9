package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch.MultiTouchListener;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * A sticker of the editor that the finger moves and zooms; a tap selects it and shows its border. The
 * seek bar it is given is the photos' opacity bar, which stickers do not use.
 */
public class ClipArt extends FrameLayout {

    public ClipArt(Context context, Drawable drawable, SeekBar seekBar) {
        super(context);
        int pad = Math.round(3 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.drawable.selected_border);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        addView(imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Hides the border.
     */
    public void disableAll() {
        setSelected(false);
    }

    /**
     * The click listener runs first (the editor's clears every selection), then this view is
     * selected.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        setSelected(true);
        return handled;
    }
}
