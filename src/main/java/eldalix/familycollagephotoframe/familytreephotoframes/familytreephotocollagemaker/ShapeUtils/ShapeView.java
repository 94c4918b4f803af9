/*
 * Wraps a photo bitmap in a bordered FrameLayout centred in a RelativeLayout parent, with the
 * photo's longer side scaled to 160 dp, and lets MultiTouchListener drag and pinch it. Its
 * selected state drives the selected_border background: performClick sets it and disableAll clears
 * it. A long press swaps the editor's other panels for the opacity panel.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch.MultiTouchListener;
import eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.R;

/**
 * A photo of the editor, drawn as its ImageView's background, that the finger moves. A tap
 * selects it and shows its border; a long press opens the opacity panel, whose seek bar then sets
 * this photo's alpha.
 */
public class ShapeView extends FrameLayout {
    private static final int SIZE_DP = 160;
    private final ImageView imageView;

    public ShapeView(Context context, Bitmap bitmap, final SeekBar seekBarOpacity, final LinearLayout layoutOpacity,
                     final LinearLayout layoutNavMenu, final LinearLayout layoutShape, final LinearLayout layoutFrame,
                     final LinearLayout layoutEffect) {
        super(context);
        // Converts 3 dp of padding to pixels, e.g. 8 px at density 2.75 (8.25 rounded); the border
        // shows in this gap around the photo.
        int pad = Math.round(3 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.drawable.selected_border);
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
        // The photo keeps its proportions, its longer side SIZE_DP long.
        float scale = SIZE_DP * getResources().getDisplayMetrics().density / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 1200 x 800 bitmap at density 2 gives a scale of 320/1200, so the image view
        // is 320 x 213 px.
        addView(imageView, new LayoutParams(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // RelativeLayout rules only take effect inside a RelativeLayout; this one centres each new
        // photo there until a drag moves it.
        setLayoutParams(params);
        setOnTouchListener(new MultiTouchListener());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                layoutNavMenu.setVisibility(View.GONE);
                layoutShape.setVisibility(View.GONE);
                layoutFrame.setVisibility(View.GONE);
                layoutEffect.setVisibility(View.GONE);
                layoutOpacity.setVisibility(View.VISIBLE);
                // Replaces whatever listener the bar had, so after each long press the one shared
                // bar moves only the last long-pressed photo.
                seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Drawable alpha runs from 0 to 255, so progress maps straight onto it;
                        // only the photo fades, not the border around it.
                        imageView.getBackground().setAlpha(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // True consumes the long press, so no click follows it and this view is not
                // selected by it.
                return true;
            }
        });
    }

    public ImageView getImageView() {
        return imageView;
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
