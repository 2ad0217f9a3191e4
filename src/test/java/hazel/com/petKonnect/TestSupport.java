package hazel.com.petKonnect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.SocialPetworkActivity;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Fragments.LoginFragment;
import hazel.com.petKonnect.Fragments.RegisterFragment;
import hazel.com.petKonnect.Fragments.VerifyOTPFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Shared by the tests: points the app at the backend stand-in (stubs/server), waits on the main
 * looper, and takes the steps the job tests take as a user (or as the app's own requests) would.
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

    /** The app's own requests, on the stand-in. */
    public static RetrofitApi api() {
        return ApiClient.getLiveClient().create(RetrofitApi.class);
    }

    /** A user made as the app's sign-up makes one (verify_otp), password secret1, with a friend's referral code or none. */
    public static UserData register(String name, String mobile, String referral) throws IOException {
        return register(name, mobile + "@mail.test", mobile, "secret1", "", referral);
    }

    /** The same with the email and password, or none and the id of a Google account (a social sign-up). */
    public static UserData register(String name, String email, String mobile, String password, String socialId,
            String referral) throws IOException {
        UserData user = api().registerUser(name, email, mobile, password, socialId, socialId.isEmpty() ? "0" : "2",
                "push-token-1", "0", referral, "2024-01-01 10:00:00").execute().body().getUserData();
        assertNotNull(user);
        return user;
    }

    /** The session exactly as LoginFragment stores it after login_user. */
    public static UserData logIn(UserData user) {
        Context app = RuntimeEnvironment.getApplication();
        PetHealthSharePrefernce.setSharePrefernceData(app, "id", user.getId());
        PetHealthSharePrefernce.setSharePrefernceData(app, "userData", new Gson().toJson(user));
        PetHealthSharePrefernce.setSharePrefernceData(app, "isServiceProvider", "0");
        return user;
    }

    /** On the landing screen, Login, then the mobile and password and the login button; returns the form. */
    public static View logIn(LoginActivity login, String mobile, String password) {
        click(login.findViewById(R.id.parent), R.id.login);
        View form = shown(login, R.id.parent, LoginFragment.class).getView();
        type(form, R.id.phone, mobile);
        type(form, R.id.password, password);
        click(form, R.id.login_button);
        return form;
    }

    /** Signs up on the landing screen, joining as the user picks (pet parent or care provider), up to the OTP. */
    public static void signUp(int joinAs, String name, String email, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.join_as), joinAs);
        click(login.findViewById(R.id.parent), R.id.login);
        click(shown(login, R.id.parent, LoginFragment.class).getView(), R.id.register);
        View form = shown(login, R.id.parent, RegisterFragment.class).getView();
        type(form, R.id.name, name);
        type(form, R.id.email, email);
        type(form, R.id.mobile, mobile);
        type(form, R.id.password, "secret9");
        type(form, R.id.confirm_password, "secret9");
        click(form, R.id.checkterm);
        click(form, R.id.register_button);
        enterOtp(shown(login, R.id.parent, VerifyOTPFragment.class).getView());
    }

    /** Types the code the SendOTP stand-in sent (its log is the SMS) and confirms it. */
    public static void enterOtp(View screen) {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SendOTP");
        Matcher code = Pattern.compile("(\\d{4})\\s*$").matcher(sms.get(sms.size() - 1).msg);
        assertTrue(code.find());
        type(screen, R.id.otp, code.group(1));
        click(screen, R.id.otp_button);
    }

    /** MainActivity as the launcher starts it, once Home shows with its home data (pets, wallet, call charges). */
    public static MainActivity home() {
        return landOnMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The same for MainActivity started by that intent. */
    public static MainActivity landOnMain(Intent intent) {
        Constants.mWallet = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shown(main, R.id.parent_layout, HomeFragment.class);
        idleUntil(() -> Constants.mWallet != null);
        return main;
    }

    /** Logs the user in, lands on Home and taps its Petwork card. */
    public static SocialPetworkActivity openFeed(UserData u) {
        logIn(u);
        home().findViewById(R.id.social_petwork).performClick();
        return opened(SocialPetworkActivity.class);
    }

    /** A dog added as the add-pet form sends it (addPetProfileData); returns its id. */
    public static String pet(UserData owner, String name) throws IOException {
        return addPet(owner.getId(), name, "1", "1", "1");
    }

    /** A pet of that type, breed and blood group added as the add-pet form sends it; returns its id. */
    public static String addPet(String ownerId, String name, String type, String breed, String bloodGroup) throws IOException {
        return api().add(part(ownerId), part(name), part(type), part(breed), part("male"), part("2021-02-10"), part("20"),
                part(bloodGroup), part(""), part(""), part(""), null).execute().body().getPetInfoData().getId();
    }

    /** What the stand-in answers to a form post, as the app's own calls send it. */
    public static JSONObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty(BASE_URL) + path)
                .header("email", "api@example.com").header("password", "YOUR_API_PASSWORD").post(form.build()).build();
        try {
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A text field of a multipart form. */
    public static RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /** The screen started last of that class, once it has been started. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen of that class started last, once it has been started, set up as the system shows it. */
    public static <T extends Activity> T opened(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The fragment of that class in the container, once it shows with its view. */
    public static <T extends Fragment> T shown(AppCompatActivity activity, int container, Class<T> screen) {
        idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
            return screen.isInstance(f) && f.getView() != null;
        });
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(container));
    }

    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, which has to be shown and enabled, and idles the main looper. */
    public static void click(View view) {
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View screen, int id) {
        click(screen.findViewById(id));
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** How many rows the list has, laid out on a tall phone. */
    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at that position, the list scrolled to it as a user would; null while it has none. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        rows(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    public static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        return row == null ? null : text(row, id);
    }

    /** On Home, taps the drawer's toggle and, once the drawer is open, the item it shows. */
    public static void drawer(MainActivity main, int item) {
        openDrawer(main);
        pick(main, item);
    }

    /** On Home, taps the drawer's toggle and waits until the drawer is open. */
    public static void openDrawer(MainActivity main) {
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide(main.findViewById(R.id.drawer_layout), true);
    }

    /** Taps the item that the open drawer shows; the drawer shuts. */
    public static void pick(MainActivity main, int item) {
        NavigationView menu = main.findViewById(R.id.nav_view);
        assertTrue(menu.getMenu().findItem(item).isVisible());
        menu.getMenu().performIdentifierAction(item, 0);
        slide(main.findViewById(R.id.drawer_layout), false);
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
