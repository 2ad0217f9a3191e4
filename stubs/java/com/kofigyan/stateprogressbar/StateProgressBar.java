// Stand-in for StateProgressBar (com.kofigyan.stateprogressbar), not served by the registry.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered circles joined by a line; the states up to the current one are drawn in the
 * foreground colour, the rest in grey.
 */
public class StateProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StateNumber currentState = StateNumber.ONE;
    private int foregroundColor = 0xFF4CAF50;
    private int backgroundColor = 0xFFDBDBDB;

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentStateNumber(StateNumber state) {
        currentState = state;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /** The bar is given no state descriptions, so there is no description text to colour. */
    public void setStateDescriptionColor(int color) {
    }

    /** See setStateDescriptionColor. */
    public void setCurrentStateDescriptionColor(int color) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Always draws four circles, one per StateNumber value; the stub has no way to set the
        // number of states, which the library's bar lets the app choose.
        int count = StateNumber.values().length;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / count;
        float radius = Math.min(height / 2, cell / 4);
        float y = getPaddingTop() + height / 2;
        int current = currentState.ordinal();
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < count - 1; i++) {
            paint.setColor(i < current ? foregroundColor : backgroundColor);
            canvas.drawLine(x(i, cell), y, x(i + 1, cell), y, paint);
        }
        paint.setTextSize(radius);
        for (int i = 0; i < count; i++) {
            paint.setColor(i <= current ? foregroundColor : backgroundColor);
            canvas.drawCircle(x(i, cell), y, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), x(i, cell), y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private float x(int state, float cell) {
        return getPaddingLeft() + cell * state + cell / 2;
    }

    /**
     * Ends at FOUR, while the library's enum goes on to FIVE.
     */
    public enum StateNumber {
        ONE, TWO, THREE, FOUR
    }
}
