/*
 * Application subclass that, at process start, stores itself as a process-wide instance and
 * initialises Facebook, preferences, Google Analytics, Crashlytics and Firebase Remote Config in
 * turn. Static fields hold these shared objects, plus a Volley queue created lazily through a
 * synchronized accessor so concurrent first calls still build just one. Remote config is fetched
 * asynchronously, and fetched values take effect only when that fetch succeeds.
 */
package hazel.com.petKonnect;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hazel.com.petKonnect.chat.Prefs;

public class App extends Application {

    private static App sInstance;
    private static FirebaseCrashlytics crashlytics;

    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;
    private static RequestQueue sRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that get() returns this framework-created instance rather
        // than building its own.
        sInstance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Prefs.initialize(this);
        sAnalytics = GoogleAnalytics.getInstance(this);
        crashlytics = FirebaseCrashlytics.getInstance();

        //Firebase remote config
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The argument is the minimum fetch interval in seconds: values cached less than 60
        // seconds ago are reused instead of going to the network.
        firebaseRemoteConfig.fetch(60)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("FIREBASE", "remote config is fetched.");
                            // Until activate runs, reads keep returning the previously active
                            // values; a failed fetch leaves them untouched.
                            firebaseRemoteConfig.activate();
                        }
                    }
                });
    }

    /**
     * The app's one Volley request queue, made on first use on the application context, so no
     * screen holds its own queue and its threads for the life of the process.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Returns the instance stored in onCreate; if called before onCreate has run, it constructs a
     * plain App that the framework has not attached to a context.
     */
    public static synchronized App get() {
        if (sInstance == null) {
            sInstance = new App();
        }
        return sInstance;
    }

    /**
     * Relaunches the app from its launcher activity in a fresh task and kills the current process.
     */
    private void restartApplication(AppCompatActivity appCompatActivity) {
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK together with CLEAR_TASK drops every activity in the existing task, so the
        // launcher activity starts alone in a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("restart", true);
        appCompatActivity.finish();
        appCompatActivity.startActivity(intent);
        // The new activity is requested before System.exit ends the current process.
        System.exit(0);
    }
}
