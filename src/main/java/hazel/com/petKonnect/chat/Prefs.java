/*
 * Keeps the chat identity as a process-wide singleton over the private chat_prefs
 * SharedPreferences file. initialize replaces the instance, and get returns it, which is null
 * until initialize has run. Each getter returns null for an unset key, and each setter writes one
 * key with apply, which returns at once and saves in the background.
 */
package hazel.com.petKonnect.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat identity (PubNub uuid, display name and profile image) kept in its own
 * SharedPreferences file; initialized once from the Application.
 */
public class Prefs {
    private static final String PREFS_NAME = "chat_prefs";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_NAME = "name";
    private static final String KEY_PROFILE_IMAGE = "profileimage";

    private static Prefs sInstance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        // The application context keeps the singleton from holding an Activity beyond the life of
        // its screen.
        sInstance = new Prefs(context.getApplicationContext());
    }

    public static Prefs get() {
        return sInstance;
    }

    public String uuid() {
        return preferences.getString(KEY_UUID, null);
    }

    public void uuid(String uuid) {
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }

    public void name(String name) {
        preferences.edit().putString(KEY_NAME, name).apply();
    }

    public String profileimage() {
        return preferences.getString(KEY_PROFILE_IMAGE, null);
    }

    public void profileimage(String profileimage) {
        preferences.edit().putString(KEY_PROFILE_IMAGE, profileimage).apply();
    }
}
