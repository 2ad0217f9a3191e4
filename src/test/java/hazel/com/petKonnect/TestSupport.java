package hazel.com.petKonnect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Retrofit.ApiClient;

/**
 * Shared by the tests: points the app at the backend stand-in (stubs/server) and waits on the main
 * looper.
 */
public final class TestSupport {

    private static final String BASE_URL = "petkonnect.base_url";

    private TestSupport() {
    }

    /**
     * Call first in a test, before the app's network classes load. Starts the stand-in once per JVM
     * on a free port of 127.0.0.1 (from the system class loader, outside Robolectric's sandbox) and
     * sets petkonnect.base_url to it. Then has the app's Retrofit call back on the main looper, as
     * Retrofit does on a device: it picks that executor only where java.vm.name is "Dalvik".
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(BASE_URL) == null) {
                try {
                    Class<?> server = Class.forName("backend.Server", true, ClassLoader.getSystemClassLoader());
                    Object running = server.getMethod("start", int.class).invoke(null, 0);
                    System.setProperty(BASE_URL, "http://127.0.0.1:" + server.getMethod("port").invoke(running) + "/");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("The backend stand-in did not start", e);
                }
            }
        }
        if (ApiClient.retrofit == null || ApiClient.retrofit.callbackExecutor() == null) {
            Handler main = new Handler(Looper.getMainLooper());
            ApiClient.retrofit = ApiClient.getLiveClient().newBuilder().callbackExecutor(main::post).build();
        }
    }

    /**
     * Gives this test's app what an installed one has on a device: a signed package (the landing
     * screen logs its key hash), and the push token Google Play services (missing here) would give,
     * in Firebase IID's token store. That store is kept in a static from the JVM's first app, while
     * Robolectric makes an app per test: it gets this one's, as a new process would.
     */
    public static void installApp(Context app) throws Exception {
        Class<?> storeClass = Class.forName("com.google.firebase.iid.zzaz");
        Constructor<?> newStore = storeClass.getConstructor(Context.class);
        newStore.setAccessible(true);
        Object store = newStore.newInstance(app);
        Field current = FirebaseInstanceId.class.getDeclaredField("zzb");
        current.setAccessible(true);
        current.set(null, store);
        Method save = storeClass.getMethod("zza", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), "*", "push-token-1",
                String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
    }

    /** Idles the main looper until the condition holds; fails after 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("Condition not met within 20 seconds");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** On Home, taps the drawer's toggle and, once the drawer is open, the item it shows. */
    public static void drawer(MainActivity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide(drawer, true);
        NavigationView menu = main.findViewById(R.id.nav_view);
        assertTrue(menu.getMenu().findItem(item).isVisible());
        menu.getMenu().performIdentifierAction(item, 0);
        slide(drawer, false);
    }

    /** Runs the drawer's slide frame by frame (a frame's draw calls computeScroll) until it is open or shut. */
    private static void slide(DrawerLayout drawer, boolean open) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
            return open ? drawer.isDrawerOpen(GravityCompat.START) : !drawer.isDrawerVisible(GravityCompat.START);
        });
    }
}
