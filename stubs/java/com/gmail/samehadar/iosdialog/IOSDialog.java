// Stand-in for iOS dialog (com.gmail.samehadar.iosdialog), not served by the registry.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/** A small dark rounded box with a spinning progress wheel, shown over the screen. */
public class IOSDialog extends Dialog {

    /**
     * The stub applies only the spinner colour and the cancelable flag; it has no title or message
     * text, so the box holds just the wheel.
     */
    private IOSDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = builder.context.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(12 * density);
        FrameLayout content = new FrameLayout(builder.context);
        content.setBackground(box);
        content.setPadding(padding, padding, padding, padding);
        // The platform's indeterminate ProgressBar is used here, so the wheel has Android's look
        // rather than the library's iOS-style spinner.
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminate(true);
        if (builder.spinnerColorRes != 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(builder.context, builder.spinnerColorRes)));
        }
        content.addView(spinner);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(builder.cancelable);
    }

    public static class Builder {

        private final Context context;
        private int spinnerColorRes;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            spinnerColorRes = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}
