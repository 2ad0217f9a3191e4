/*
 * Sizes an image view from its drawable's aspect ratio when adjustViewBounds is on and the parent
 * fixes exactly one dimension. onMeasure works out the free dimension from the fixed one. It then
 * caps that size by the parent's size, unless isInScrollingView finds a scrolling ancestor, in
 * which case the size is used unchanged. Every other case goes to normal ImageView measuring.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoImageView extends AppCompatImageView {
    /**
     * Mirrors the flag given to setAdjustViewBounds so onMeasure can branch on it. It has no
     * initializer, so a value set while the superclass constructor runs is not reset afterwards.
     */
    private boolean adjustViewBounds;

    public AutoImageView(Context context)
    {
        super(context);
    }

    public AutoImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds)
    {
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    // Walks up all ancestors looking for a scrolling container
    private boolean isInScrollingView() {
        // shouldDelayChildPressedState is the scrolling test here. ViewGroup answers true by
        // default and layouts such as LinearLayout override it to false, so any ancestor that
        // keeps the default counts as scrolling.
        for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {
            ViewGroup vg = (ViewGroup) p;
            if (vg.shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With no drawable there is no ratio to keep, so normal measuring applies.
        Drawable d = getDrawable();

        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustViewBounds) {
            int widthOriginal = d.getIntrinsicWidth();
            int heightOriginal = d.getIntrinsicHeight();

            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // Height fixed and width free: width = intrinsic width * exact height / intrinsic
            // height, using integer division. For example, a 400x200 drawable with an exact 100 px
            // height gives 200. Outside a scrolling parent this is capped by the width spec size,
            // so an AT_MOST of 150 gives 150x100.
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                int w = widthOriginal * maxHeight / heightOriginal;
                if (isInScrollingView()) {
                    setMeasuredDimension(w, maxHeight);
                } else {
                    w = Math.min(w, maxWidth);
                    setMeasuredDimension(w, Math.min(maxHeight, maxHeight));
                }

            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // The mirror case, with width fixed and height free. A 400x200 drawable in an
                // exact 300 px width gives a height of 150. That height is capped by the height
                // spec size unless a scrolling ancestor was found.
                int h = heightOriginal * maxWidth / widthOriginal;
                if (isInScrollingView()) {
                    setMeasuredDimension(maxWidth, h);
                } else {
                    h = Math.min(h, maxHeight);
                    setMeasuredDimension(Math.min(maxWidth, maxWidth), h);
                }
            } else {
                // Both dimensions fixed, or neither fixed, leaves no single side to work out, so
                // the superclass measures.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
