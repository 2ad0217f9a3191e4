package hazel.com.petKonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.SearchActivity;
import hazel.com.petKonnect.Activities.pet_care.ServiceTypeActivity;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/** J35–J38: the care-provider directory, registering and claiming a business, and its profile. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.start();
        // The push token Google Play services would give and a signed package, as in StartChainTest.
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

    @Test
    public void j35_findAGroomerContactThemRateThemAndViewTheirProfile() throws Exception {
        logIn("Farah Khan", "9200000035");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(shown(main, R.id.parent_layout, HomeFragment.class).getView(), R.id.service_provider);

        ServiceTypeActivity types = Robolectric.buildActivity(ServiceTypeActivity.class, started(ServiceTypeActivity.class)).setup().get();
        ListView list = types.findViewById(R.id.serviceTypeList);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent search = started(SearchActivity.class);
        assertEquals("Grooming", search.getStringExtra("service_type_name"));

        SearchActivity directory = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView results = directory.findViewById(R.id.search_recyclerview);
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            results.measure(0, 0);
            results.layout(0, 0, 1080, 4000);
            return results.getChildCount() > 0 && texts(results.getChildAt(0)).contains("Bandra Pet Spa");
        });
        View row = results.getChildAt(0);

        click(row, R.id.contact_now_first);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        TestSupport.idleUntil(() -> "Bandra Pet Spa will contact you soon".equals(ShadowToast.getTextOfLatestToast()));

        click(row, R.id.addReview);
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.titleName)).setText("Lovely haircut");
        ((EditText) review.findViewById(R.id.descriptionText)).setText("Gentle with my pup");
        review.findViewById(R.id.submitReview).performClick();
        TestSupport.idleUntil(() -> "Thank you for your review".equals(ShadowToast.getTextOfLatestToast()));

        click(row, R.id.cardviewSearch);
        Intent profile = started(AboutActivity.class);
        assertTrue(profile.getBooleanExtra("isViewEnable", false));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, profile).setup().get();
        TestSupport.idleUntil(() -> texts(about.findViewById(android.R.id.content)).contains("Lovely haircut"));
        assertTrue(texts(about.findViewById(android.R.id.content)).contains("Gentle grooming for dogs and cats."));

        JSONObject stored = post("getRegisterServices", "id", "1").getJSONArray("reviews_list").getJSONObject(0);
        assertEquals("Farah Khan", stored.getString("name"));
        assertEquals("4.0", stored.getString("stars"));
    }

    /** A user made by the app's sign-up (verify_otp), with the session LoginFragment stores. */
    private String logIn(String name, String mobile) throws Exception {
        UserData user = ApiClient.getLiveClient().create(RetrofitApi.class).registerUser(name, mobile + "@mail.test", mobile,
                "secret9", "", "0", "push-token-1", "0", "", "2024-01-01 10:00:00").execute().body().getUserData();
        PetHealthSharePrefernce.setSharePrefernceData(app, "id", user.getId());
        PetHealthSharePrefernce.setSharePrefernceData(app, "userData", new Gson().toJson(user));
        PetHealthSharePrefernce.setSharePrefernceData(app, "isServiceProvider", "0");
        return user.getId();
    }

    /** What the stand-in answers to a form post, as the app's own calls send it. */
    private static JSONObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("petkonnect.base_url") + path)
                .header("email", "api@example.com").header("password", "YOUR_API_PASSWORD").post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** The screen started last of that class, once it has been started. */
    private static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Fragment> T shown(AppCompatActivity activity, int container, Class<T> screen) {
        TestSupport.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
            return screen.isInstance(f) && f.getView() != null;
        });
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(container));
    }

    private static void click(View screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, one per line. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
