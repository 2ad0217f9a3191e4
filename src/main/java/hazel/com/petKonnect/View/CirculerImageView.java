/*
 * Clips an image view's drawing to a circle by rebuilding a path in onDraw and drawing the normal
 * image inside it.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its picture cropped to the largest circle that fits the view.
 */
public class CirculerImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CirculerImageView(Context context) {
        super(context);
    }

    public CirculerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirculerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes; for a 200x100 view the
        // circle is centred at (100, 50) with radius 50.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so it affects only this view's own image and not
        // whatever the canvas draws afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
