package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import hazel.com.petKonnect.R;

/**
 * A text input whose font can come from the asset path in its fontAsset XML attribute. All
 * constructors funnel into init, which reads that path, gets the typeface through Typefaces, sets
 * it, and then recycles the TypedArray.
 */
public class PetHealthEditText extends AppCompatEditText {

    public PetHealthEditText(Context context) {
        super(context);
        // A field made in code has no attribute set, so init(null) leaves the default font.
        init(null);
    }

    public PetHealthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PetHealthEditText);
            // The font path is null when unset, which leaves the default font.
            final String typefaceAssetPath = typedArray.getString(R.styleable.PetHealthEditText_fontAsset);

            if (typefaceAssetPath != null) {
                // Runs after the superclass has applied its style, so this asset font replaces the
                // styled typeface.
                Typeface typeface = Typefaces.getTypeFace(getContext(), typefaceAssetPath);
                setTypeface(typeface);
            }
            // Recycled on both branches after the read; the TypedArray is not used again.
            typedArray.recycle();
        }
    }
}
