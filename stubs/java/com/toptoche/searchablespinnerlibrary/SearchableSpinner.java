// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), not served by the registry.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** The app uses only what a Spinner has: it lists the adapter's items in the usual drop-down. */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
