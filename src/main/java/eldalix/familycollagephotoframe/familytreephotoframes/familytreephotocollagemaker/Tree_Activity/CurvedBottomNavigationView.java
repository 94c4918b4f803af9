/*
 * Draws the navigation bar's white background as a filled path with a curved notch dipping down at
 * the top centre, while the view's own background is made transparent. onSizeChanged works out the
 * notch's start, bottom and end points and its Bezier control points from the current width.
 * onDraw reads those shared Point fields to rebuild and fill the path. Until the first size
 * change, every point is (0, 0).
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.Tree_Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CurvedBottomNavigationView extends BottomNavigationView {


    /**
     * This radius and the fixed offsets 28, 21 and 106 are raw pixels, as Canvas coordinates are,
     * so the notch keeps the same pixel size on every screen density.
     */
    public final int CURVE_CIRCLE_RADIUS = 85;
    public int mNavigationBarWidth;
    public int mNavigationBarHeight;
    public Point mFirstCurveStartPoint = new Point();
    public Point mFirstCurveEndPoint = new Point();
    public Point mFirstCurveControlPoint1 = new Point();
    public Point mFirstCurveControlPoint2 = new Point();
    public Point mSecondCurveStartPoint = new Point();
    public Point mSecondCurveEndPoint = new Point();
    public Point mSecondCurveControlPoint1 = new Point();
    public Point mSecondCurveControlPoint2 = new Point();
    private Path mPath;
    private Paint mPaint;

    public CurvedBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public CurvedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurvedBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        // Transparent so that only the filled path shows, and the notch reveals whatever lies
        // behind the bar.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mNavigationBarWidth = getWidth();
        mNavigationBarHeight = getHeight();

        // Worked for width 1080: the notch starts at x = 540 - 170 - 28 = 342, bottoms out at
        // (540, 106) and ends at x = 540 + 170 + 28 = 738, symmetric about the centre.
        mFirstCurveStartPoint.set(((mNavigationBarWidth / 2) - (CURVE_CIRCLE_RADIUS * 2)) - 28, 0);

        // the coordinates in the middle of the curve, its deepest point
        mFirstCurveEndPoint.set(mNavigationBarWidth / 2, 106);

        // Assigns the same Point object, not a copy, so both fields change together whenever
        // either is set.
        mSecondCurveStartPoint = mFirstCurveEndPoint;
        mSecondCurveEndPoint.set(((mNavigationBarWidth / 2) + (CURVE_CIRCLE_RADIUS * 2)) + 28, 0);

        // set points for first curve (control points shape the curvature of the curve)
        mFirstCurveControlPoint1.set(mFirstCurveStartPoint.x + CURVE_CIRCLE_RADIUS + 21, mFirstCurveStartPoint.y);
        // For width 1080 this gives (455, 106), and the first control point above is (342 + 85 +
        // 21, 0) = (448, 0).
        mFirstCurveControlPoint2.set(mFirstCurveEndPoint.x - (CURVE_CIRCLE_RADIUS * 2) + CURVE_CIRCLE_RADIUS, mFirstCurveEndPoint.y);

        // set points for second curve
        mSecondCurveControlPoint1.set(mSecondCurveStartPoint.x + (CURVE_CIRCLE_RADIUS * 2) - CURVE_CIRCLE_RADIUS, mSecondCurveStartPoint.y);
        // For width 1080 the second curve's controls are (625, 106) and (632, 0), which mirror the
        // first curve's 455 and 448 about x = 540.
        mSecondCurveControlPoint2.set(mSecondCurveEndPoint.x - 106, mSecondCurveEndPoint.y);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path object is reused across frames, so it is cleared before being rebuilt.
        mPath.reset(); // refreshing path

        // drawing path using coordinates
        mPath.moveTo(0, 0);
        mPath.lineTo(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y);
        mPath.cubicTo(mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y, mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y, mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);
        mPath.cubicTo(mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y, mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y, mSecondCurveEndPoint.x, mSecondCurveEndPoint.y);
        // After the notch, the outline runs along the top to the right edge, down, back along the
        // bottom and closes, so the fill covers the whole bar except the notch.
        mPath.lineTo(mNavigationBarWidth, 0);
        mPath.lineTo(mNavigationBarWidth, mNavigationBarHeight);
        mPath.lineTo(0, mNavigationBarHeight);
        mPath.close();
        // onDraw runs before child views are drawn, so the menu items appear on top of this shape.
        canvas.drawPath(mPath, mPaint);

    }

}
