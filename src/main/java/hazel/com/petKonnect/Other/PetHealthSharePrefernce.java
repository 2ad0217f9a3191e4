package hazel.com.petKonnect.Other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file: the session ("id", "userData"), cached JSON ("petData",
 * "basic", "spinnerData", ...) and the permission-asked flags. A missing string reads as "",
 * a missing flag as false; storing a null string removes the key.
 */
public class PetHealthSharePrefernce {
    private static final String PREF_NAME = "PetHealthPreference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharePrefernceData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSharePrefernceData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharePrefernceBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSharePrefernceBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
