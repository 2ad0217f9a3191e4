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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hazel.com.petKonnect.Activities.Doctor.DoctorListActivity;
import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MarketPlaceActivity;
import hazel.com.petKonnect.Activities.SingleBlogActivity;
import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Fragments.AmbulanceServiceFragment;
import hazel.com.petKonnect.Fragments.AmbulanceServiceListFragment;
import hazel.com.petKonnect.Fragments.BlogFragment;
import hazel.com.petKonnect.Fragments.BloodLineFragment;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Fragments.MapBloodFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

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
        TestSupport.installApp(app);
    }

    @Test
    public void j28_emergencyCardOpensTheHubWithItsFourServices() throws Exception {
        signIn("Asha Kapoor", "9410000001");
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
    public void j29_findAnAmbulanceByCityAndLocalityAndDialIt() throws Exception {
        signIn("Ravi Menon", "9410000002");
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
        click(row(localities, "Andheri"));
        waitForRows(rows, "Andheri Animal Care");
        // Opened again, the filter lists each locality once.
        click(list.findViewById(R.id.filter));
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.petAffairRecycler);
        TestSupport.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 18);
        click(row(again, "Andheri"));
        waitForRows(rows, "Andheri Animal Care");

        click(row(rows, 0).findViewById(R.id.txtContactOne));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());

        // The main screen's drawer, Ambulance Services: a typed city and locality, then submit, open
        // the ambulance list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drawer(main, R.id.action_ambulance);
        click(shown(main, R.id.parent_layout, AmbulanceServiceFragment.class).getView().findViewById(R.id.ambulance));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.city) != null);
        Dialog where = ShadowDialog.getLatestDialog();
        ((EditText) where.findViewById(R.id.city)).setText("Mumbai");
        TestSupport.idleUntil(() -> where.findViewById(R.id.location).isShown());
        ((EditText) where.findViewById(R.id.location)).setText("Andheri");
        click(where.findViewById(R.id.submit));
        View found = shown(main, R.id.parent_layout, AmbulanceServiceListFragment.class).getView();
        assertEquals("You have selected Mumbai city and Andheri locality for Ambulance need.", text(found, R.id.name));
        waitForRows(found.findViewById(R.id.recycle), "Andheri Animal Care", "Dadar Pet Rescue", "Vashi Vet Transport");
    }

    @Test
    public void j30_canineBloodLineShowsNearbyDonorsAndSendsThemARequest() throws Exception {
        UserData near = account("Kiran Patil", "9410000031");
        pet(near, "Tiger", "1", "1");
        api.getReminders(near.getId(), "19.1197", "72.8468", "0", "").execute();
        UserData far = account("Dev Arora", "9410000032");
        pet(far, "Sheru", "1", "2");
        api.getReminders(far.getId(), "28.6139", "77.2090", "0", "").execute();
        UserData otherGroup = account("Neha Rao", "9410000030");
        pet(otherGroup, "Rani", "1", "2");
        api.getReminders(otherGroup.getId(), "19.0178", "72.8478", "0", "").execute();
        UserData me = signIn("Sara Thomas", "9410000033");
        String bruno = pet(me, "Bruno", "1", "1");
        api.getReminders(me.getId(), "19.0760", "72.8777", "0", "").execute();

        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        TestSupport.idleUntil(() -> !PetHealthSharePrefernce.getSharePrefernceData(app, "petData").isEmpty());
        click(hub.findViewById(R.id.Canine));
        RecyclerView pets = shown(hub, R.id.framenew, BloodLineFragment.class).getView().findViewById(R.id.recycle_blood_pets);
        waitForRows(pets, "Bruno");
        click(row(pets, "Bruno").findViewById(R.id.layout));

        View map = shown(hub, R.id.framenew, MapBloodFragment.class).getView();
        assertEquals("Bruno", text(map, R.id.blood_pet_name));
        TestSupport.idleUntil(() -> "2 donor(s) near you".equals(text(map, R.id.blood_donor_count)));

        ((EditText) map.findViewById(R.id.blood_group)).setText("DEA 1.1 Positive");
        ((EditText) map.findViewById(R.id.need_blood)).setText("2");
        click(map.findViewById(R.id.btn_request_blood));
        TestSupport.idleUntil(() -> "Blood request sent to 1 donor(s)".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notice = new JsonParser().parse(api.notification(near.getId()).execute().body().string()).getAsJsonObject();
        JsonObject request = new JsonParser().parse(notice.getAsJsonArray("notification").get(0).getAsJsonObject()
                .get("data").getAsString()).getAsJsonObject().getAsJsonObject("blood_request_data");
        assertEquals(bruno, request.get("id").getAsString());
        assertTrue(request.get("notification_text").getAsString().startsWith("Bruno needs 2 unit(s) of DEA 1.1 Positive blood"));
        for (UserData none : new UserData[]{far, otherGroup}) {
            assertEquals(0, new JsonParser().parse(api.notification(none.getId()).execute().body().string()).getAsJsonObject()
                    .getAsJsonArray("notification").size());
        }
    }

    @Test
    public void j34_readAPetAffairsArticleOfACategoryByAnAuthor() throws Exception {
        signIn("Neha Joshi", "9410000034");
        SubPetAffairActivity affairs = open(SubPetAffairActivity.class, card(home(), R.id.our_blog));
        RecyclerView categories = affairs.findViewById(R.id.petAffairRecycler);
        TestSupport.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 8);
        click(row(categories, "Health"));
        assertEquals("Health", text(affairs.findViewById(android.R.id.content), R.id.toolbar_name));

        View blogs = shown(affairs, R.id.parent_layout, BlogFragment.class).getView();
        RecyclerView list = blogs.findViewById(R.id.recycle_blogs);
        waitForRows(list, "Brushing your dog's teeth", "Rabies vaccination and the law", "Why vaccinate your puppy");
        RecyclerView authors = blogs.findViewById(R.id.recycle_blog_authors);
        waitForRows(authors, "All", "Dr. Arvind Rao", "Dr. Meera Kulkarni");
        click(row(authors, "Dr. Meera Kulkarni"));
        waitForRows(list, "Rabies vaccination and the law", "Why vaccinate your puppy");

        click(row(list, "Why vaccinate your puppy").findViewById(R.id.cardview));
        SingleBlogActivity article = open(SingleBlogActivity.class, started(SingleBlogActivity.class));
        View page = article.findViewById(android.R.id.content);
        TestSupport.idleUntil(() -> "Why vaccinate your puppy".equals(text(page, R.id.single_blog_title)));
        assertEquals("By Dr. Meera Kulkarni", text(page, R.id.single_blog_author));
        assertEquals("01 Jan 2024", text(page, R.id.single_blog_date));
        assertTrue(text(page, R.id.single_blog_content).startsWith("Puppies lose the protection"));
    }

    @Test
    public void j39_marketplaceCardOpensTheMarketplace() throws Exception {
        signIn("Omar Sheikh", "9410000039");
        MarketPlaceActivity market = open(MarketPlaceActivity.class, card(home(), R.id.marketPlace));
        assertTrue(firstText(market.findViewById(android.R.id.content)).contains("marketplace"));
    }

    /** A pet of the user made through the app's own request (addPetProfileData); returns its id. */
    private String pet(UserData owner, String name, String typeId, String bloodId) throws IOException {
        RequestBody none = part("");
        return api.add(part(owner.getId()), part(name), part(typeId), part("1"), part("male"), part("2021-02-10"), part("25"),
                part(bloodId), none, none, none, null).execute().body().getPetInfoData().getId();
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** A pet parent signed in as LoginFragment leaves one: verify_otp made the account, the session is in the prefs. */
    private UserData signIn(String name, String mobile) throws IOException {
        UserData user = account(name, mobile);
        PetHealthSharePrefernce.setSharePrefernceData(app, "id", user.getId());
        PetHealthSharePrefernce.setSharePrefernceData(app, "userData", new Gson().toJson(user));
        PetHealthSharePrefernce.setSharePrefernceData(app, "isServiceProvider", "0");
        return user;
    }

    private UserData account(String name, String mobile) throws IOException {
        return api.registerUser(name, mobile + "@mail-emer.test", mobile, "secret1", "", "0", "push-token-1", "0", "",
                "2024-01-01 10:00:00").execute().body().getUserData();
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
        List<String> want = Arrays.asList(firstLines);
        try {
            TestSupport.idleUntil(() -> want.equals(rowTexts(list)));
        } catch (AssertionError e) {
            throw new AssertionError("Rows " + rowTexts(list) + ", not " + want, e);
        }
    }

    /** The first line of each row, scrolling the list to each one as a user would. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            out.add(firstText(row(list, i)));
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String firstLine) {
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            if (firstLine.equals(firstText(row(list, i)))) {
                return row(list, i);
            }
        }
        throw new AssertionError("No row " + firstLine + " in " + rowTexts(list));
    }

    /** The first non-empty text in the view, without a "Label : " prefix. */
    private static String firstText(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString();
            return t.contains(" : ") ? t.substring(t.indexOf(" : ") + 3) : t;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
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
}
