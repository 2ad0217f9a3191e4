// Stand-in for Google Places 2.x (com.google.android.libraries.places), not served by the registry (only 6.x is, without this API).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
