package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import hazel.com.petKonnect.R;

/**
 * A checkbox whose label font can come from the asset path in its fontAsset attribute. Each
 * constructor passes its attributes, or null, to init. init loads the typeface through Typefaces,
 * applies it, and then recycles the TypedArray.
 */
public class PetHealthCheckBox extends AppCompatCheckBox {
    public PetHealthCheckBox(Context context) {
        super(context);
        // Without attributes there is no path to read, so a checkbox made in code keeps its
        // default font.
        init(null);
    }

    public PetHealthCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.PetHealthCheckBox);
            // The font path is null when unset, which leaves the default font.
            final String typefaceAsset = typedArray.getString(R.styleable.PetHealthCheckBox_fontAsset);
            if (typefaceAsset != null) {
                // Set after the superclass constructor has finished, so this font replaces any
                // typeface that came from the style or theme.
                Typeface typeface = Typefaces.getTypeFace(getContext(), typefaceAsset);
                setTypeface(typeface);
            }
            // Recycled whether or not a path was found; reading from the TypedArray after this is
            // not allowed.
            typedArray.recycle();
        }
    }
}
