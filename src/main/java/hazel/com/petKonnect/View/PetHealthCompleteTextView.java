package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import hazel.com.petKonnect.R;

/**
 * An auto-complete text field that applies a font from the asset path in its fontAsset attribute.
 * The two attribute constructors call init, which reads the path, loads it through Typefaces and
 * sets it before recycling the TypedArray. The context-only constructor skips init.
 */
public class PetHealthCompleteTextView extends AppCompatAutoCompleteTextView {


    public PetHealthCompleteTextView(Context context) {
        // There is no init call here, so a field built in code keeps the default font until
        // setTypeface is called.
        super(context);
    }

    public PetHealthCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.PetHealthCompleteTextView);
            // The font path is null when unset.
            final String typefaceAsset = typedArray.getString(R.styleable.PetHealthCompleteTextView_fontAsset);
            if (typefaceAsset != null) {
                // Applied after the superclass constructor, so this font replaces any typeface
                // from the style or text appearance.
                Typeface typeface = Typefaces.getTypeFace(getContext(), typefaceAsset);
                setTypeface(typeface);
            }
            // Recycled once the path has been read, on both branches; the array must not be used
            // after this.
            typedArray.recycle();
        }
    }

}
