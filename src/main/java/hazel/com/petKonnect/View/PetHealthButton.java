/*
 * A button that can take its font from an asset path named in its XML fontAsset attribute. Every
 * constructor runs init, which reads the attribute, gets that typeface through Typefaces and
 * applies it, then recycles the TypedArray.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import hazel.com.petKonnect.R;

public class PetHealthButton extends AppCompatButton {

    public PetHealthButton(Context context) {
        super(context);
        // A button built in code has no attributes, so init(null) does nothing and the default
        // font stays.
        init(null);
    }

    public PetHealthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.PetHealthButton);
            // The font path is null when unset, which leaves the default font.
            final String typefaceAssetPath = typedArray.getString(R.styleable.PetHealthButton_fontAsset);

            if (typefaceAssetPath != null) {
                // This runs after the superclass constructor has applied any style, so the asset
                // font replaces a typeface set by the theme or style.
                Typeface typeface = Typefaces.getTypeFace(getContext(), typefaceAssetPath);
                setTypeface(typeface);
            }
            // Recycled on every path once the string has been read; the TypedArray must not be
            // used after this.
            typedArray.recycle();
        }
    }
}
