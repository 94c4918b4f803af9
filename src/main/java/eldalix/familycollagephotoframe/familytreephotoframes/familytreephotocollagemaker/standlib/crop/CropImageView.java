/*
 * Keeps the crop window in the bitmap's own pixel coordinates. matrix maps them to the screen with
 * a centred fit that onSizeChanged computes, and inverse maps touches back. A down touch picks a
 * handle, each move shifts or resizes the window by the finger's delta, clamped to the bitmap's
 * bounds and MIN_SIZE, and onDraw dims the area outside the window and outlines it.
 * getCroppedImage copies exactly the window's pixels, because the window never leaves bitmap
 * coordinates.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.standlib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture, fitted and centred, with a crop window over it. Dragging inside the window
 * moves it, dragging a corner resizes it, and with multi-touch two fingers pinch it. The window
 * is kept in the picture's own pixels, starting 10% in from each edge.
 */
public class CropImageView extends View {
    public enum Guidelines { OFF, ON }

    /**
     * Measured in bitmap pixels, not screen pixels.
     */
    private static final float MIN_SIZE = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines;
    private ScaleGestureDetector scaleDetector;
    /**
     * What the finger holds: -1 nothing, 0 the window, 1 to 4 the corners (left-top, right-top,
     * right-bottom, left-bottom).
     */
    private int handle = -1;
    /**
     * The previous touch point, in bitmap pixels, from which each move's delta is taken.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // For a 1000x800 picture the window starts at (100, 80) and ends at (900, 720).
        window.set(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setMultiTouchEnabled(boolean enabled) {
        // A null detector turns pinching off; onTouchEvent checks for null before using it.
        scaleDetector = !enabled ? null : new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                // For example, a 400-wide window with factor 1.5 would become 600, but a 500-wide
                // bitmap caps it at 500, giving a half-width of 250.
                float halfW = Math.max(MIN_SIZE, Math.min(window.width() * f, bitmap.getWidth())) / 2;
                float halfH = Math.max(MIN_SIZE, Math.min(window.height() * f, bitmap.getHeight())) / 2;
                // Resizes around the current centre.
                window.set(window.centerX() - halfW, window.centerY() - halfH, window.centerX() + halfW, window.centerY() + halfH);
                // Pushes the window back inside the bitmap: a left of -30 shifts it by +30, and a
                // right 20 past the width shifts it by -20. Because the size is already capped to
                // the bitmap, one shift is enough.
                window.offset(Math.max(0, -window.left) - Math.max(0, window.right - bitmap.getWidth()),
                        Math.max(0, -window.top) - Math.max(0, window.bottom - bitmap.getHeight()));
                invalidate();
                return true;
            }
        });
    }

    /**
     * The part of the picture inside the crop window.
     */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(window.left), Math.round(window.top),
                Math.round(window.width()), Math.round(window.height()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            // CENTER keeps the aspect ratio; a 1000x800 picture in a 500x600 view scales by 0.5 to
            // 500x400, with 100 px above and below.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            // The inverse maps screen touches back to bitmap pixels in onTouchEvent.
            matrix.invert(inverse);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        RectF r = new RectF();
        // The window converted to screen coordinates for drawing.
        matrix.mapRect(r, window);
        paint.setStyle(Paint.Style.FILL);
        // A translucent black, so the area outside the window stays visible but dimmed.
        paint.setColor(0x99000000);
        // The top and bottom bands span the full width, and the two side bands fill only the space
        // between them, so no area is dimmed twice and the inside of the window stays clear.
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                // For i = 1 and 2 this draws the lines at one third and two thirds of the window.
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
        // The border is 3 dp wide, three times the guideline width.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // With two fingers down only the pinch acts, and clearing handle means that a finger
            // left on screen moves nothing until a new down.
            if (event.getPointerCount() > 1) {
                handle = -1;
                return true;
            }
        }
        float[] p = {event.getX(), event.getY()};
        // Turns the touch point into bitmap pixels, matching the window's coordinates.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The 24 dp touch radius becomes bitmap pixels; at density 2 and a fit scale of
                // 0.5, 48 screen px becomes 96 bitmap px.
                handle = pickHandle(p[0], p[1], inverse.mapRadius(24 * getResources().getDisplayMetrics().density));
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta since the previous event, which lastX and lastY hold.
                move(p[0] - lastX, p[1] - lastY);
                invalidate();
                break;
            default:
                // Up, cancel and any other action release the handle.
                handle = -1;
        }
        // Stored on every event, including down, so the first move measures from the down point.
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    private int pickHandle(float x, float y, float radius) {
        float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom},
                {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tested before the interior, so a touch near a corner resizes instead of
            // moving; when corners overlap, the first one within the radius wins.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= radius) {
                return i + 1;
            }
        }
        return window.contains(x, y) ? 0 : -1;
    }

    private void move(float dx, float dy) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (handle == 0) {
            // Each offset is clamped so the window stays whole inside the bitmap, between -left
            // and the room left on the far side.
            window.offset(Math.max(-window.left, Math.min(dx, w - window.right)),
                    Math.max(-window.top, Math.min(dy, h - window.bottom)));
        }
        // The edge checks are independent ifs, so a corner handle moves one vertical edge and one
        // horizontal edge.
        if (handle == 1 || handle == 4) {
            // The left edge stays at 0 or more and at least MIN_SIZE short of the right edge.
            window.left = Math.max(0, Math.min(window.left + dx, window.right - MIN_SIZE));
        }
        if (handle == 2 || handle == 3) {
            window.right = Math.min(w, Math.max(window.right + dx, window.left + MIN_SIZE));
        }
        if (handle == 1 || handle == 2) {
            window.top = Math.max(0, Math.min(window.top + dy, window.bottom - MIN_SIZE));
        }
        if (handle == 3 || handle == 4) {
            window.bottom = Math.min(h, Math.max(window.bottom + dy, window.top + MIN_SIZE));
        }
    }
}
