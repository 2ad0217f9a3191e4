// Stand-in for Google Places 2.x (com.google.android.libraries.places), not served by the registry (only 6.x is, without this API).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    /** Keeps the key; no Places server is called, so it is not checked. */
    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
