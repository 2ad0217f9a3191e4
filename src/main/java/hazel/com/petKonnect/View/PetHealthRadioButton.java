/*
 * Radio button that can take its typeface from a font file in the app's assets, named by the
 * fontAsset attribute in XML. The font comes from the shared Typefaces cache, so many buttons
 * using the same file share one Typeface.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import hazel.com.petKonnect.R;

public class PetHealthRadioButton extends AppCompatRadioButton {
    public PetHealthRadioButton(Context context) {
        super(context);
        init(null);
    }
    public PetHealthRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PetHealthRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        // When the button is built in code, attrs is null, so it keeps the default typeface.
        if (attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PetHealthRadioButton);
            String fontName = a.getString(R.styleable.PetHealthRadioButton_fontAsset);
            if (fontName != null) {
                Typeface myTypeface = Typefaces.getTypeFace(getContext(),fontName);
                setTypeface(myTypeface);
            }
            a.recycle();
        }
    }

}
