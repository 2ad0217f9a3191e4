// Stand-in for TimelineView (com.github.vipulasri.timelineview), not served by the registry.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A vertical timeline cell: a start line from the top, the marker in the middle, an end line to the bottom. */
public class TimelineView extends View {

    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = (int) (20 * density);
        startPaint.setStrokeWidth(2 * density);
        endPaint.setStrokeWidth(2 * density);
        startPaint.setColor(0xFF9E9E9E);
        endPaint.setColor(0xFF9E9E9E);
    }

    /** viewType (the row's kind) does not change how this cell draws. */
    public void setStartLineColor(int color, int viewType) {
        startPaint.setColor(color);
        invalidate();
    }

    /** viewType (the row's kind) does not change how this cell draws. */
    public void setEndLineColor(int color, int viewType) {
        endPaint.setColor(color);
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int half = marker == null ? 0 : markerSize / 2;
        canvas.drawLine(x, 0, x, y - half, startPaint);
        canvas.drawLine(x, y + half, x, getHeight(), endPaint);
        if (marker != null) {
            marker.setBounds(x - half, y - half, x + half, y + half);
            marker.draw(canvas);
        }
    }
}
