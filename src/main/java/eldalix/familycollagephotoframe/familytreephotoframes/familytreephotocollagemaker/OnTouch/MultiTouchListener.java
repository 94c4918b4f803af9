package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.OnTouch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the touched view with one finger and zooms it with two. It never consumes the touch, so
 * the view's own clicks and long presses still happen; a drag past the touch slop is no long press.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private ScaleGestureDetector scaleDetector;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (this.scaleDetector == null) {
            this.scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    view.setScaleX(view.getScaleX() * detector.getScaleFactor());
                    view.setScaleY(view.getScaleY() * detector.getScaleFactor());
                    return true;
                }
            });
        }
        this.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = true;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once a second finger is down the gesture is a zoom until every finger is up.
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    // Raw coordinates, because the view's own ones move with it.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - this.lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - this.lastY);
                }
                if (Math.hypot(event.getRawX() - this.downX, event.getRawY() - this.downY)
                        > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    view.cancelLongPress();
                }
                break;
        }
        this.lastX = event.getRawX();
        this.lastY = event.getRawY();
        return false;
    }
}
