// Stand-in for LoadingDots (com.eyalbira.loadingdots), not served by the registry.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three grey dots that jump one after another while the view is attached. */
public class LoadingDots extends View {

    /**
     * Always three grey dots of a fixed size in this stub, whatever the layout's attributes ask,
     * while the library reads the dot count, colour and size from its XML attributes.
     */
    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF9E9E9E);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (dotSize * (DOTS * 2 - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dotSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progress = animator.getAnimatedFraction() * DOTS;
        float radius = dotSize / 2;
        float baseline = getHeight() - getPaddingBottom() - radius;
        for (int i = 0; i < DOTS; i++) {
            float phase = progress - i;
            float jump = phase > 0 && phase < 1 ? (float) Math.sin(Math.PI * phase) * dotSize : 0;
            canvas.drawCircle(getPaddingLeft() + radius + i * 2 * dotSize, baseline - jump, radius, paint);
        }
    }
}
