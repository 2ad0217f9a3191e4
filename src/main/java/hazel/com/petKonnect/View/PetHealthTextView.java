/*
 * Text view that applies a font from the app's assets when its XML sets the fontAsset attribute,
 * loading it through the Typefaces cache; without the attribute, or when built in code, it keeps
 * its usual typeface.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import hazel.com.petKonnect.R;

public class PetHealthTextView extends AppCompatTextView {

    public PetHealthTextView(Context context) {
        super(context);
        init(null);
    }

    public PetHealthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PetHealthTextView);
            String fontName = a.getString(R.styleable.PetHealthTextView_fontAsset);
            if (fontName != null) {
                Typeface myTypeface = Typefaces.getTypeFace(getContext(),fontName);
                setTypeface(myTypeface);
            }
            // The styled-attribute array is recycled only after the font name has been read from
            // it.
            a.recycle();
        }
    }
}
