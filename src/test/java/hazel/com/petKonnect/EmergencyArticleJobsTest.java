package hazel.com.petKonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import hazel.com.petKonnect.Activities.Doctor.DoctorListActivity;
import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Fragments.AmbulanceServiceListFragment;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import com.google.gson.Gson;

/** J28–J30, J34, J39: emergency help, ambulances, canine blood donors, articles and the marketplace. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyArticleJobsTest {

    private Context app;
    private RetrofitApi api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.start();
        api = ApiClient.getLiveClient().create(RetrofitApi.class);
        givePushToken();
    }

    @Test
    public void j28_emergencyCardOpensTheHubWithItsFourServices() {
        signIn("Asha Kapoor", "9200000001");
        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        for (int service : new int[]{R.id.Canine, R.id.view_help, R.id.view_ambulance, R.id.vet_call_button}) {
            assertTrue(hub.findViewById(service).isShown());
        }
        click(hub.findViewById(R.id.iv_ambulance_des));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        click(about.findViewById(R.id.close));
        assertTrue(!about.isShowing());

        click(hub.findViewById(R.id.vet_call_button));
        started(DoctorListActivity.class);
    }

    @Test
    public void j29_findAnAmbulanceByCityAndLocalityAndDialIt() {
        signIn("Ravi Menon", "9200000002");
        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        click(hub.findViewById(R.id.view_ambulance));
        View list = shown(hub, R.id.framenew, AmbulanceServiceListFragment.class).getView();
        assertEquals("Ambulance Services", text(list, R.id.toolbar_name));
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitForRows(rows, "Andheri Animal Care", "Dadar Pet Rescue", "Vashi Vet Transport");

        Spinner cities = list.findViewById(R.id.city_spinner);
        TestSupport.idleUntil(() -> cities.getCount() == 3);
        assertEquals("Navi Mumbai", cities.getItemAtPosition(2));
        cities.setSelection(2);
        waitForRows(rows, "Vashi Vet Transport");

        click(list.findViewById(R.id.filter));
        RecyclerView localities = ShadowDialog.getLatestDialog().findViewById(R.id.petAffairRecycler);
        TestSupport.idleUntil(() -> localities.getAdapter() != null && localities.getAdapter().getItemCount() == 18);
        layOut(localities);
        click(row(localities, "Andheri"));
        waitForRows(rows, "Andheri Animal Care");

        click(rows.getChildAt(0).findViewById(R.id.txtContactOne));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());
    }

    /** A pet parent signed in as LoginFragment leaves one: verify_otp made the account, the session is in the prefs. */
    private UserData signIn(String name, String mobile) {
        UserData user = account(name, mobile);
        PetHealthSharePrefernce.setSharePrefernceData(app, "id", user.getId());
        PetHealthSharePrefernce.setSharePrefernceData(app, "userData", new Gson().toJson(user));
        PetHealthSharePrefernce.setSharePrefernceData(app, "isServiceProvider", "0");
        return user;
    }

    private UserData account(String name, String mobile) {
        try {
            return api.registerUser(name, mobile + "@mail.test", mobile, "secret1", "", "0", "push-token-1", "0", "",
                    "2024-01-01 10:00:00").execute().body().getUserData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shown(main, R.id.parent_layout, HomeFragment.class).getView();
    }

    /** Taps a home card and returns the screen it starts. */
    private static Intent card(View home, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the card starts counts
        }
        click(home.findViewById(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Fragment> T shown(AppCompatActivity activity, int container, Class<T> screen) {
        TestSupport.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
            return screen.isInstance(f) && f.getView() != null;
        });
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(container));
    }

    /** Waits until the list shows exactly these rows, in order, by the first line of each. */
    private static void waitForRows(RecyclerView list, String... firstLines) {
        List<String> want = new ArrayList<>();
        for (String s : firstLines) {
            want.add(s);
        }
        TestSupport.idleUntil(() -> {
            layOut(list);
            return want.equals(rowTexts(list));
        });
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(firstText(list.getChildAt(i)));
        }
        return out;
    }

    /** The first non-empty text in the row, without a "Label : " prefix. */
    private static String firstText(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString();
            return t.contains(" : ") ? t.substring(t.indexOf(" : ") + 3) : t;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String firstLine) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (firstLine.equals(firstText(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + firstLine + " in " + rowTexts(list));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static void click(View view) {
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The push token a device gets from Google Play services (missing here), in this app's Firebase
     * IID store, which keeps the store of the JVM's first app in a static (as StartChainTest does).
     */
    private void givePushToken() throws Exception {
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
    }
}
