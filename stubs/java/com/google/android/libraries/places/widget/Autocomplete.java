// Stand-in for Google Places 2.x (com.google.android.libraries.places), not served by the registry (only 6.x is, without this API).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    static final String EXTRA_FIELDS = "fields";
    static final String EXTRA_PLACE = "place";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static class IntentBuilder {

        private final ArrayList<Place.Field> fields;

        /** FULLSCREEN is the only mode, and the screen always fills the window. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = new ArrayList<>(fields);
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra(EXTRA_FIELDS, fields);
        }
    }
}
