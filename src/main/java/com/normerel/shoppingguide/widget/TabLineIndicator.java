/*
 * Pager indicator for a CommonNavigator. The navigator hands over title positions through
 * onPositionDataProvide, and each onPageScrolled call moves a rounded line from the current title
 * toward the next one. The left and right edges follow separate interpolators, so the line can
 * stretch and shrink while it moves. Mode picks whole title bounds or content bounds, and onDraw
 * paints the stored rectangle.
 */
package com.normerel.shoppingguide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dataoke.shoppingguide.app697216.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** Rounded line under the selected title of a CommonNavigator. */
public class TabLineIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * MODE_WRAP_CONTENT uses the content edges, and any other value, including MODE_MATCH_EDGE,
     * uses the full title edges.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;

    public TabLineIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.widget_tab_line_indicator));
        // The default line is 3dp in pixels, for example 9px at density 3.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /**
     * The interpolator setters do not invalidate, so a change shows at the next scroll.
     */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until positions arrive, lineRect stays empty and onDraw paints nothing.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the list. On the last page, next equals current, so the line
        // does not move.
        PositionData current = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        float fromLeft = left(current);
        float fromRight = right(current);
        float toLeft = left(next);
        float toRight = right(next);
        // With linear interpolators, a current left of 0, a next left of 200 and an offset of 0.25
        // give a left edge of 50.
        lineRect.left = fromLeft + (toLeft - fromLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = fromRight + (toRight - fromRight) * endInterpolator.getInterpolation(positionOffset);
        // The line sits at the view's bottom edge and is lineHeight tall.
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    private float left(PositionData p) {
        return mode == MODE_WRAP_CONTENT ? p.mContentLeft : p.mLeft;
    }

    private float right(PositionData p) {
        return mode == MODE_WRAP_CONTENT ? p.mContentRight : p.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width stays 0 until the first onPageScrolled call, so no line is drawn before then.
        if (lineRect.width() > 0) {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }
}
