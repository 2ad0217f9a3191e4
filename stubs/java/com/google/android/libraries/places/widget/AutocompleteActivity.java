// Stand-in for Google Places 2.x (com.google.android.libraries.places), not served by the registry (only 6.x is, without this API).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Google's place search can't be reached here, so the place is the one the user types:
 * "Bandra West, Mumbai" gives the name "Bandra West", that whole text as the address and its
 * comma-separated parts as the address components. The search key returns it.
 */
public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText search = new EditText(this);
        search.setId(android.R.id.edit);
        search.setHint("Search");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (!text.replace(",", "").trim().isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place(text)));
                    finish();
                }
                return true;
            }
        });
        setContentView(search);
    }

    @SuppressWarnings("unchecked")
    private Place place(String text) {
        List<Place.Field> fields = (List<Place.Field>) getIntent().getSerializableExtra(Autocomplete.EXTRA_FIELDS);
        ArrayList<String> parts = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return new Place(fields.contains(Place.Field.NAME) ? parts.get(0) : null,
                fields.contains(Place.Field.ADDRESS) ? text : null,
                fields.contains(Place.Field.ADDRESS_COMPONENTS) ? parts : null);
    }
}
