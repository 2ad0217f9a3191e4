package hazel.com.petKonnect;

import com.google.firebase.FirebaseApp;

/**
 * The app as Robolectric hosts it. A device installs the manifest's content providers (Firebase's
 * FirebaseInitProvider among them) before Application.onCreate; Robolectric doesn't, so this does
 * that provider's work first. Robolectric picks it up by its name (Test + the application class).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
