/*
 * Drives the app's emergency, ambulance, canine blood, article and marketplace screens end to end
 * under Robolectric. Each test registers and logs in users through TestSupport helpers, then taps
 * views and waits for lists, dialogs and toasts to settle. Screens are reached by tapping a home
 * card with card, whose started Intent open checks and then launches. Lists are compared through
 * waitForRows, rowTexts and rowOf, which all read a row by firstText: the first visible non-empty
 * text, with any "Label : " prefix removed. Where a screen alone can't show that a request reached
 * the right users, the backend is read directly through api() calls.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hazel.com.petKonnect.Activities.Doctor.DoctorListActivity;
import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MarketPlaceActivity;
import hazel.com.petKonnect.Activities.SingleBlogActivity;
import hazel.com.petKonnect.Activities.pet_affairs.PetAffairActivity;
import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Fragments.AmbulanceServiceFragment;
import hazel.com.petKonnect.Fragments.AmbulanceServiceListFragment;
import hazel.com.petKonnect.Fragments.BlogFragment;
import hazel.com.petKonnect.Fragments.BloodLineFragment;
import hazel.com.petKonnect.Fragments.MapBloodFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;

/** J28–J30, J34, J39: emergency help, ambulances, canine blood donors, articles and the marketplace. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyArticleJobsTest {

    /**
     * Application context, fetched anew before each test; the blood-line test reads shared
     * preferences through it.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The application is fetched first, then TestSupport's start and installApp run in that
        // order before every test.
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
    }

    @Test
    public void j28_emergencyCardOpensTheHubWithItsFourServices() throws Exception {
        logIn(register("Asha Kapoor", "9410000001", ""));
        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        // isShown needs the view and every ancestor visible, so a hidden container also fails the
        // check for any of the four services.
        for (int service : new int[]{R.id.Canine, R.id.view_help, R.id.view_ambulance, R.id.vet_call_button}) {
            assertTrue(hub.findViewById(service).isShown());
        }
        click(hub.findViewById(R.id.iv_ambulance_des));
        // getLatestDialog returns the most recently shown dialog, so it is read right after the
        // info icon's click, before anything else can open one.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        click(about.findViewById(R.id.close));
        // Closing must leave the dialog no longer showing.
        assertTrue(!about.isShowing());

        click(hub.findViewById(R.id.vet_call_button));
        // started comes from TestSupport and checks that the vet call button started the doctor
        // list.
        started(DoctorListActivity.class);
    }

    @Test
    public void j29_findAnAmbulanceByCityAndLocalityAndDialIt() throws Exception {
        logIn(register("Ravi Menon", "9410000002", ""));
        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        click(hub.findViewById(R.id.view_ambulance));
        View list = shown(hub, R.id.framenew, AmbulanceServiceListFragment.class).getView();
        assertEquals("Ambulance Services", text(list, R.id.toolbar_name));
        // Opened from the hub, no city or locality has been chosen yet, so the summary line stays
        // empty; the drawer path below fills it.
        assertEquals("", text(list, R.id.name));
        RecyclerView rows = list.findViewById(R.id.recycle);
        // Unfiltered, all three services load in this order.
        waitForRows(rows, "Andheri Animal Care", "Dadar Pet Rescue", "Vashi Vet Transport");

        Spinner cities = list.findViewById(R.id.city_spinner);
        // Spinner entries arrive asynchronously, so the test waits for three cities before reading
        // position 2.
        idleUntil(() -> cities.getCount() == 3);
        assertEquals("Navi Mumbai", cities.getItemAtPosition(2));
        cities.setSelection(2);
        // Selecting the third city narrows the list to its one service.
        waitForRows(rows, "Vashi Vet Transport");
        // The filter lists the picked city's localities; Back shuts it.
        click(list.findViewById(R.id.filter));
        Dialog navi = ShadowDialog.getLatestDialog();
        RecyclerView naviLocalities = navi.findViewById(R.id.petAffairRecycler);
        // The dialog's list is filled later, so the test polls for an adapter holding five
        // localities of the picked city.
        idleUntil(() -> naviLocalities.getAdapter() != null && naviLocalities.getAdapter().getItemCount() == 5);
        // cancel acts as Back, closing the dialog without picking a locality, so the city filter
        // alone stays in force.
        navi.cancel();
        cities.setSelection(1);
        // Switching to the second city brings back its two services.
        waitForRows(rows, "Andheri Animal Care", "Dadar Pet Rescue");

        click(list.findViewById(R.id.filter));
        RecyclerView localities = ShadowDialog.getLatestDialog().findViewById(R.id.petAffairRecycler);
        // That city's filter offers 18 localities.
        idleUntil(() -> localities.getAdapter() != null && localities.getAdapter().getItemCount() == 18);
        // Picking a locality row narrows the ambulance list to the one service in it.
        click(rowOf(localities, "Andheri"));
        waitForRows(rows, "Andheri Animal Care");
        // Opened again, the filter lists each locality once.
        click(list.findViewById(R.id.filter));
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.petAffairRecycler);
        // The count must stay 18 on the second opening; if localities were added again on each
        // opening it would reach 36.
        idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 18);
        click(rowOf(again, "Andheri"));
        waitForRows(rows, "Andheri Animal Care");
        // Each row shows its driver and ambulance number.
        assertTrue(row(rows, 0).findViewById(R.id.txtAmbulanceDriverName).isShown());
        // The driver line is compared with its label; firstText would return only the part after "
        // : ".
        assertEquals("Driver Name : Ramesh", rowText(rows, 0, R.id.txtAmbulanceDriverName));
        assertTrue(row(rows, 0).findViewById(R.id.txtAmbulanceNumber).isShown());

        click(row(rows, 0).findViewById(R.id.txtContactOne));
        // getNextStartedActivity pops the oldest queued intent; tapping the contact starts a dial
        // intent carrying the number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());

        // The main screen's drawer, Ambulance Services: a typed city and locality, then submit, open
        // that locality's ambulances.
        MainActivity main = home();
        // After the drawer item, shown confirms that the ambulance fragment occupies parent_layout
        // before its button is tapped.
        drawer(main, R.id.action_ambulance);
        click(shown(main, R.id.parent_layout, AmbulanceServiceFragment.class).getView().findViewById(R.id.ambulance));
        // The city and locality dialog appears after the tap, so the test polls until the latest
        // dialog holds the city field.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.city) != null);
        Dialog where = ShadowDialog.getLatestDialog();
        ((EditText) where.findViewById(R.id.city)).setText("Navi Mumbai");
        // The locality field is waited for only after the city is typed, because the test waits
        // for it to be shown.
        idleUntil(() -> where.findViewById(R.id.location).isShown());
        ((EditText) where.findViewById(R.id.location)).setText("Vashi");
        click(where.findViewById(R.id.submit));
        View found = shown(main, R.id.parent_layout, AmbulanceServiceListFragment.class).getView();
        // Unlike the hub path, this path names the typed city and locality in the summary and
        // lists only that locality's service.
        assertEquals("You have selected Navi Mumbai city and Vashi locality for Ambulance need.", text(found, R.id.name));
        waitForRows(found.findViewById(R.id.recycle), "Vashi Vet Transport");
    }

    @Test
    public void j30_canineBloodLineShowsNearbyDonorsAndSendsThemARequest() throws Exception {
        // Four users are set up, each getReminders call carrying a latitude and longitude. near
        // and otherGroup sit close to the signed-in user and far does not. Only near's pet shares
        // the last addPet argument with the signed-in user's pet.
        UserData near = register("Kiran Patil", "9410000031", "");
        addPet(near.getId(), "Tiger", "1", "1", "1");
        api().getReminders(near.getId(), "19.1197", "72.8468", "0", "").execute();
        UserData far = register("Dev Arora", "9410000032", "");
        addPet(far.getId(), "Sheru", "1", "1", "2");
        api().getReminders(far.getId(), "28.6139", "77.2090", "0", "").execute();
        UserData otherGroup = register("Neha Rao", "9410000030", "");
        addPet(otherGroup.getId(), "Rani", "1", "1", "2");
        api().getReminders(otherGroup.getId(), "19.0178", "72.8478", "0", "").execute();
        UserData me = logIn(register("Sara Thomas", "9410000033", ""));
        String bruno = addPet(me.getId(), "Bruno", "1", "1", "1");
        api().getReminders(me.getId(), "19.0760", "72.8777", "0", "").execute();

        EmergencyNewActivity hub = open(EmergencyNewActivity.class, card(home(), R.id.emergency));
        // The test waits for a non-empty petData preference before opening the blood line.
        idleUntil(() -> !PetHealthSharePrefernce.getSharePrefernceData(app, "petData").isEmpty());
        click(hub.findViewById(R.id.Canine));
        RecyclerView pets = shown(hub, R.id.framenew, BloodLineFragment.class).getView().findViewById(R.id.recycle_blood_pets);
        waitForRows(pets, "Bruno");
        click(rowOf(pets, "Bruno").findViewById(R.id.layout));

        View map = shown(hub, R.id.framenew, MapBloodFragment.class).getView();
        assertEquals("Bruno", text(map, R.id.blood_pet_name));
        // Two donors are counted, near and otherGroup, while far is left out; the count does not
        // depend on the last addPet argument.
        idleUntil(() -> "2 donor(s) near you".equals(text(map, R.id.blood_donor_count)));

        type(map, R.id.blood_group, "DEA 1.1 Positive");
        type(map, R.id.need_blood, "2");
        click(map.findViewById(R.id.btn_request_blood));
        // Of the two nearby users, only near receives the request, since its pet's last addPet
        // argument matches Bruno's.
        idleUntil(() -> "Blood request sent to 1 donor(s)".equals(ShadowToast.getTextOfLatestToast()));
        // The notification's data field is itself a JSON string, so it is parsed a second time to
        // reach blood_request_data.
        JsonObject notice = new JsonParser().parse(api().notification(near.getId()).execute().body().string()).getAsJsonObject();
        JsonObject request = new JsonParser().parse(notice.getAsJsonArray("notification").get(0).getAsJsonObject()
                .get("data").getAsString()).getAsJsonObject().getAsJsonObject("blood_request_data");
        // The request carries the requesting pet's id exactly as addPet returned it.
        assertEquals(bruno, request.get("id").getAsString());
        assertTrue(request.get("notification_text").getAsString().startsWith("Bruno needs 2 unit(s) of DEA 1.1 Positive blood"));
        // Neither the distant user nor the nearby user with the other value gets any notification.
        for (UserData none : new UserData[]{far, otherGroup}) {
            assertEquals(0, new JsonParser().parse(api().notification(none.getId()).execute().body().string()).getAsJsonObject()
                    .getAsJsonArray("notification").size());
        }
    }

    @Test
    public void j34_readAPetAffairsArticleOfACategoryByAnAuthor() throws Exception {
        logIn(register("Neha Joshi", "9410000034", ""));
        SubPetAffairActivity affairs = open(SubPetAffairActivity.class, card(home(), R.id.our_blog));
        RecyclerView categories = affairs.findViewById(R.id.petAffairRecycler);
        // The eight categories load asynchronously into the pet affairs list.
        idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 8);
        click(rowOf(categories, "Health"));
        // The toolbar title follows the tapped category.
        assertEquals("Health", text(affairs.findViewById(android.R.id.content), R.id.toolbar_name));

        View blogs = shown(affairs, R.id.parent_layout, BlogFragment.class).getView();
        RecyclerView list = blogs.findViewById(R.id.recycle_blogs);
        waitForRows(list, "Brushing your dog's teeth", "Rabies vaccination and the law", "Why vaccinate your puppy");
        RecyclerView authors = blogs.findViewById(R.id.recycle_blog_authors);
        // The author row starts with an All entry, followed by the two authors in order.
        waitForRows(authors, "All", "Dr. Arvind Rao", "Dr. Meera Kulkarni");
        click(rowOf(authors, "Dr. Meera Kulkarni"));
        // Choosing an author filters the articles down to that author's two, keeping their order.
        waitForRows(list, "Rabies vaccination and the law", "Why vaccinate your puppy");

        // The tap lands on the row's card view, which starts the article screen checked below.
        click(rowOf(list, "Why vaccinate your puppy").findViewById(R.id.cardview));
        SingleBlogActivity article = open(SingleBlogActivity.class, started(SingleBlogActivity.class));
        View page = article.findViewById(android.R.id.content);
        // The article loads after launch, so the title is polled before the other fields are read.
        idleUntil(() -> "Why vaccinate your puppy".equals(text(page, R.id.single_blog_title)));
        assertEquals("By Dr. Meera Kulkarni", text(page, R.id.single_blog_author));
        assertEquals("01 Jan 2024", text(page, R.id.single_blog_date));
        assertTrue(text(page, R.id.single_blog_content).startsWith("Puppies lose the protection"));
    }

    @Test
    public void j34_aCategoryPickedInThePetAffairsGridOpensItsArticles() throws Exception {
        logIn(register("Ira Sen", "9410000036", ""));
        // This path starts from the grid screen itself instead of a home card; the tap then starts
        // SubPetAffairActivity, which open verifies.
        RecyclerView categories = Robolectric.buildActivity(PetAffairActivity.class).setup().get().findViewById(R.id.petAffairRecycler);
        idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 8);
        click(rowOf(categories, "Health"));
        SubPetAffairActivity affairs = open(SubPetAffairActivity.class, started(SubPetAffairActivity.class));
        assertEquals("Health", text(affairs.findViewById(android.R.id.content), R.id.toolbar_name));
        RecyclerView list = shown(affairs, R.id.parent_layout, BlogFragment.class).getView().findViewById(R.id.recycle_blogs);
        waitForRows(list, "Brushing your dog's teeth", "Rabies vaccination and the law", "Why vaccinate your puppy");
    }

    @Test
    public void j39_marketplaceCardOpensTheMarketplace() throws Exception {
        logIn(register("Omar Sheikh", "9410000039", ""));
        MarketPlaceActivity market = open(MarketPlaceActivity.class, card(home(), R.id.marketPlace));
        // Checks only that the first visible text mentions the marketplace.
        assertTrue(firstText(market.findViewById(android.R.id.content)).contains("marketplace"));
    }

    /** Taps a home card and returns the screen it starts. */
    private static Intent card(MainActivity home, int id) {
        // Drains the intents queued by earlier steps, so the one read after the click is the
        // card's own; the empty loop body is intended.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the card starts counts
        }
        click(home.findViewById(id));
        // Returns null when the tap starts nothing, and open then throws on getComponent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the intent targets the expected class, then builds the activity with that
        // intent; setup drives it to the resumed state.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list shows exactly these rows, in order, by the first line of each. */
    private static void waitForRows(RecyclerView list, String... firstLines) {
        // Arrays.asList keeps order, so equals needs the same rows in the same sequence and count.
        List<String> want = Arrays.asList(firstLines);
        try {
            idleUntil(() -> want.equals(rowTexts(list)));
        } catch (AssertionError e) {
            // Rethrows with the rows read again at timeout and the rows wanted, keeping
            // idleUntil's failure as the cause.
            throw new AssertionError("Rows " + rowTexts(list) + ", not " + want, e);
        }
    }

    /** The first line of each row, scrolling the list to each one as a user would. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // rows and row come from TestSupport, and each row is reduced to its firstText, which may
        // be null.
        for (int i = 0; i < rows(list); i++) {
            out.add(firstText(row(list, i)));
        }
        return out;
    }

    private static View rowOf(RecyclerView list, String firstLine) {
        // The search is bounded by the adapter's item count rather than rows, and the first
        // matching row wins.
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            if (firstLine.equals(firstText(row(list, i)))) {
                return row(list, i);
            }
        }
        // The failure message lists every row's first line, to show what was present instead.
        throw new AssertionError("No row " + firstLine + " in " + rowTexts(list));
    }

    /** The first non-empty text in the view, without a "Label : " prefix. */
    private static String firstText(View v) {
        // Only a visible TextView with text counts; hidden or empty views are skipped, and a group
        // that is not visible hides its whole subtree.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString();
            // Example: "Ambulance : 12" has " : " at index 9, so the substring from 12 gives "12";
            // text without the separator is returned whole.
            return t.contains(" : ") ? t.substring(t.indexOf(" : ") + 3) : t;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            // Children are searched depth first in layout order, and the first non-null result is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        // Returns null when nothing visible has text, so rowTexts can hold null entries.
        return null;
    }
}
