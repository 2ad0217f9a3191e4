/*
 * Drives the pet-care provider screens end to end under Robolectric. The screens covered are
 * finding, contacting, rating and opening a listed business; signing up as a provider and
 * registering a business through the form, OTP and document steps; claiming a directory listing;
 * and editing an owned profile's about, team, services, reviews and basic info. Each test clicks
 * real views and uses idleUntil to wait for the asynchronous answers. It then reads the stored
 * records back through post to check that what was typed arrived. setUp runs before every test to
 * reset statics that live on between tests in the same JVM, and the helpers at the end lay views
 * out on a 1080 by 4000 area and gather their text.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Activities.EditFeedbackActivity;
import hazel.com.petKonnect.Activities.EditTeamDataActivity;
import hazel.com.petKonnect.Activities.EditServiceVerificationProfileActivity;
import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.SearchActivity;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Activities.pet_care.ServiceTypeActivity;
import hazel.com.petKonnect.Fragments.AboutFragment;
import hazel.com.petKonnect.Fragments.AddProfileDataFragment;
import hazel.com.petKonnect.Fragments.ServiceVerificationFragment;
import hazel.com.petKonnect.Fragments.ServicesAddFragment;
import hazel.com.petKonnect.Fragments.ServicesFragment;
import hazel.com.petKonnect.Fragments.TeamAddFragment;
import hazel.com.petKonnect.Fragments.TeamFragment;
import hazel.com.petKonnect.Fragments.VerifyOTPFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.TeamData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;


/** J35–J38: the care-provider directory, registering and claiming a business, and managing its profile. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

    /**
     * The application Robolectric creates for the current test; setUp reassigns it each time, so
     * helpers, cache files and preferences always use this test's instance.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Taken first because installApp and the FacebookSdk field below both receive this same
        // instance.
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
        // The directory's adapter works on FacebookSdk's context, kept in a static from the JVM's
        // first app: give it this test's app, as a new process would.
        Field facebookContext = FacebookSdk.class.getDeclaredField("applicationContext");
        // getDeclaredField plus setAccessible lets reflection write the field whatever its
        // visibility; set is given null as the target because the field is static and has no
        // instance.
        facebookContext.setAccessible(true);
        facebookContext.set(null, app);
        // The profile's owner/visitor marks, kept in statics an earlier test's AboutActivity set: as a new process has them.
        Constants.IS_MY_SERVICE = "0";
        Constants.FROM = "";
    }

    @Test
    public void j35_findAGroomerContactThemRateThemAndViewTheirProfile() throws Exception {
        // The registered name is what the stored review must carry as its reviewer at the end of
        // this test.
        logIn(register("Farah Khan", "9440000035", ""));
        click(home(), R.id.service_provider);

        ServiceTypeActivity types = opened(ServiceTypeActivity.class);
        ListView list = types.findViewById(R.id.serviceTypeList);
        // The type list fills asynchronously, so this waits for at least one row before the first
        // one is tapped.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // performItemClick with a null view and position 0 runs the list's item listener for the
        // first row without needing a laid-out child; the extra checked next shows that row is
        // "Grooming".
        list.performItemClick(null, 0, 0);
        Intent search = started(SearchActivity.class);
        assertEquals("Grooming", search.getStringExtra("service_type_name"));

        // The captured intent is handed to buildActivity, so the directory is created with exactly
        // the extras the type list put on it.
        SearchActivity directory = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView results = directory.findViewById(R.id.search_recyclerview);
        // A RecyclerView only creates rows after measure and layout, so each pass idles the main
        // looper 100 ms and lays it out on a tall area; the wait ends once the first row names the
        // expected business.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            results.measure(0, 0);
            results.layout(0, 0, 1080, 4000);
            return results.getChildCount() > 0 && texts(results.getChildAt(0)).contains("Bandra Pet Spa");
        });
        // The same first row is used for all three actions below: contact, review and opening the
        // profile.
        View row = results.getChildAt(0);

        click(row, R.id.contact_now_first);
        // The contact button opens a dialog, and the newest dialog is that one; its button leads
        // to the confirmation toast awaited next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> "Bandra Pet Spa will contact you soon".equals(ShadowToast.getTextOfLatestToast()));

        click(row, R.id.addReview);
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.titleName)).setText("Lovely haircut");
        ((EditText) review.findViewById(R.id.descriptionText)).setText("Gentle with my pup");
        // The rating set as 4 is stored as "4.0", as the final assertion checks, so the bar's
        // float value is what gets sent.
        review.findViewById(R.id.submitReview).performClick();
        idleUntil(() -> "Thank you for your review".equals(ShadowToast.getTextOfLatestToast()));

        click(row, R.id.cardviewSearch);
        Intent profile = started(AboutActivity.class);
        // The directory row opens the profile with isViewEnable true; it defaults to false here so
        // a missing extra fails.
        assertTrue(profile.getBooleanExtra("isViewEnable", false));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, profile).setup().get();
        // The profile must load the review just submitted, so this waits for its title before
        // checking the business's own description.
        idleUntil(() -> texts(about.findViewById(android.R.id.content)).contains("Lovely haircut"));
        assertTrue(texts(about.findViewById(android.R.id.content)).contains("Gentle grooming for dogs and cats."));

        // The opened listing is read back as id 1, and its first review must be the one written
        // above, with the logged-in user's name and the star value.
        JSONObject stored = post("getRegisterServices", "id", "1").getJSONArray("reviews_list").getJSONObject(0);
        assertEquals("Farah Khan", stored.getString("name"));
        assertEquals("4.0", stored.getString("stars"));
    }

    @Test
    public void j36_registerMyBusinessAfterSigningUpAsCareProvider() throws Exception {
        // Granting camera and storage up front lets the document picker step below start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signing up through the provider option must lead to ServiceProviderActivity, whose first
        // page is the business form.
        signUp(R.id.join_provider, "Rahul Mehta", "rahul@mail-prov.test", "9440000036");

        ServiceProviderActivity side = opened(ServiceProviderActivity.class);
        View form = shown(side, R.id.parent_layout, AddProfileDataFragment.class).getView();
        type(form, R.id.etBusinessName, "Bandra Pet Spa");
        // The availability check writes its answer onto the button's own text: a name already
        // listed gives "Not Available", and a new one gives "Available".
        click(form, R.id.check_avail_btn);
        idleUntil(() -> "Not Available".equals(text(form, R.id.check_avail_btn)));
        type(form, R.id.etBusinessName, "Juhu Dog School");
        click(form, R.id.check_avail_btn);
        idleUntil(() -> "Available".equals(text(form, R.id.check_avail_btn)));
        Spinner city = form.findViewById(R.id.city);
        // The city spinner's entries arrive asynchronously; the form is completed only once it has
        // at least one.
        idleUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        click(form, R.id.tvServiceType);
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView typeList = types.findViewById(R.id.petAffairRecycler);
        // The type dialog's list is laid out until more than three rows exist, because the fourth
        // row (index 3) is ticked and must read "Training" after submitting.
        idleUntil(() -> {
            typeList.measure(0, 0);
            typeList.layout(0, 0, 1080, 4000);
            return typeList.getChildCount() > 3;
        });
        typeList.getChildAt(3).findViewById(R.id.chk_servicetype).performClick();
        types.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Training", text(form, R.id.tvServiceType));
        type(form, R.id.locality, "Juhu");
        type(form, R.id.etContactNo, "9440000036");
        click(form, R.id.checkterm);
        click(form, R.id.submit);
        // Submitting the form shows the OTP page in the same container, and only after the OTP
        // does the document page replace it.
        enterOtp(shown(side, R.id.parent_layout, VerifyOTPFragment.class).getView());

        ServiceVerificationFragment documents = shown(side, R.id.parent_layout, ServiceVerificationFragment.class);
        View proof = documents.getView();
        type(proof, R.id.etDocumentNumber, "ABCDE1234F");
        type(proof, R.id.etDOB, "1990-05-01");
        type(proof, R.id.etFatherName, "Suresh Mehta");
        type(proof, R.id.etAddress, "Juhu Tara Road");
        click(proof, R.id.chooseDoc);
        // Choosing item 1 of the chooser starts an activity for result; the next three lines
        // answer that request with a file Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File scan = new File(app.getCacheDir(), "pan.jpg");
        // A small four-byte file is written to the cache dir so the returned Uri points at a real
        // file.
        Files.write(scan.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // receiveResult matches the answer to its request by this same intent, so the intent must
        // be the one the chooser started.
        Intent pick = shadowOf(side).getNextStartedActivityForResult().intent;
        shadowOf(side).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        click(proof, R.id.submit);
        // The toast marks the end of the upload and registration calls, after which the profile
        // intent has been started.
        idleUntil(() -> "Your business has been registered".equals(ShadowToast.getTextOfLatestToast()));

        Intent profile = started(AboutActivity.class);
        // The new business's profile opens in owner mode, with is_user_edit "1", the same extra
        // the managed-profile test checks.
        assertEquals("1", profile.getStringExtra("is_user_edit"));
        // The registration keeps the new business id in shared preferences; reading it back by
        // that id shows the name, type, locality and an uploaded document URL were stored.
        String serviceId = PetHealthSharePrefernce.getSharePrefernceData(app, "user_service_id");
        JSONObject stored = post("getRegisterServices", "id", serviceId).getJSONObject("register_services");
        assertEquals("Juhu Dog School", stored.getString("business_name"));
        assertEquals("Training", stored.getString("service_type"));
        assertEquals("Juhu", stored.getString("locations"));
        assertTrue(stored.getString("adhar_card_image").startsWith("http"));
    }

    @Test
    public void j37_claimAnExistingListingFromTheDirectory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The returned user id is compared below with the listing's owner once the claim is done.
        String userId = logIn(register("Ananya Joshi", "9440000037", "")).getId();
        // The directory as ServiceTypeActivity opens it for "Boarding" (J35 taps through to it).
        SearchActivity directory = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra("service_type_id", "2").putExtra("service_type_name", "Boarding")).setup().get();
        RecyclerView results = directory.findViewById(R.id.search_recyclerview);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            results.measure(0, 0);
            results.layout(0, 0, 1080, 4000);
            return results.getChildCount() > 0 && texts(results.getChildAt(0)).contains("Powai Paws Boarding");
        });
        // An unclaimed listing's row offers "Claim now" on this button, and tapping it opens the
        // provider form for that listing.
        assertEquals("Claim now", text(results.getChildAt(0), R.id.pdfwithlink));
        click(results.getChildAt(0), R.id.pdfwithlink);

        ServiceProviderActivity side = opened(ServiceProviderActivity.class);
        View form = shown(side, R.id.parent_layout, AddProfileDataFragment.class).getView();
        // The form is pre-filled with the claimed listing's name, so only the contact number and
        // terms are entered before the OTP and document steps.
        assertEquals("Powai Paws Boarding", text(form, R.id.etBusinessName));
        type(form, R.id.etContactNo, "9440000037");
        click(form, R.id.checkterm);
        click(form, R.id.submit);
        enterOtp(shown(side, R.id.parent_layout, VerifyOTPFragment.class).getView());

        View proof = shown(side, R.id.parent_layout, ServiceVerificationFragment.class).getView();
        type(proof, R.id.etDocumentNumber, "MH-2020-0042");
        type(proof, R.id.etDOB, "1988-02-11");
        type(proof, R.id.etFatherName, "Mohan Joshi");
        type(proof, R.id.etAddress, "Powai");
        click(proof, R.id.chooseDoc);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File scan = new File(app.getCacheDir(), "licence.jpg");
        Files.write(scan.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent pick = shadowOf(side).getNextStartedActivityForResult().intent;
        shadowOf(side).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        click(proof, R.id.submit);

        Intent profile = started(AboutActivity.class);
        // The claim path starts the profile with FLAG "22"; the registration path above checks
        // is_user_edit instead.
        assertEquals("22", profile.getStringExtra("FLAG"));
        // The claimed business's own Basic info.
        AboutActivity mine = Robolectric.buildActivity(AboutActivity.class, profile).setup().get();
        // The profile stores the claimed listing's id, "2", in MyPref; waiting for it ensures the
        // Basic info tab (index 5) reads that business.
        idleUntil(() -> "2".equals(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ServiceId", "")));
        ((TabLayout) mine.findViewById(R.id.tabs)).getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Powai Paws Boarding", text(mine, R.id.etBusinessName));
        // The claim is also recorded under claimed_business, holding the same listing id.
        assertEquals("2", PetHealthSharePrefernce.getSharePrefernceData(app, "claimed_business"));
        // After the claim the listing's user_id is the claimer's, a second claim of id 2 is
        // refused with a message, and the listing's city and state are kept as they were.
        JSONObject listing = post("filterServices", "service_type", "2").getJSONArray("filter_data").getJSONObject(0);
        assertEquals(userId, listing.getString("user_id"));
        assertEquals("This business has already been claimed",
                post("claimService", "user_id", userId, "reg_ser_id", "2").getString("message"));
        JSONObject claimed = post("getRegisterServices", "id", "2").getJSONObject("register_services");
        assertEquals("350", claimed.getString("city"));
        assertEquals("Maharashtra", claimed.getString("state"));
    }

    @Test
    public void j38_manageMyServiceProfileAboutTeamAndServices() throws Exception {
        // The returned id makes the business below belong to this user, so the later login finds
        // it.
        String userId = logIn(register("Kiran Rao", "9440000038", "")).getId();
        // The business J36 registers, registered on another phone.
        String serviceId = post("postService", "user_id", userId, "business_name", "Andheri Vet Care", "service_type", "Veterinary",
                "locations", "Andheri", "contact", "9440000038", "city_id", "1").getJSONObject("register_services").getString("reg_ser_id");
        // A fresh login lands on home, whose drawer offers the business that login found.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "9440000038", "secret1");
        MainActivity main = landOnMain(started(MainActivity.class));
        // Login stores the business id in the "ServiceProviderId" preferences, a different file
        // from MyPref; the drawer entry is used only after the id is there.
        idleUntil(() -> serviceId.equals(app.getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).getString("ServiceId", "")));
        drawer(main, R.id.action_business_profile);
        AboutActivity profile = opened(AboutActivity.class);
        // Opened from the drawer, the profile runs in owner mode.
        assertEquals("1", profile.getIntent().getStringExtra("is_user_edit"));

        // An empty about section reads "Not Added"; its first row's about_page button opens the
        // about form in fragment_overview.
        idleUntil(() -> shows(profile, "Not Added"));
        View aboutRow = ((RecyclerView) profile.findViewById(R.id.recyclerabout)).getChildAt(0);
        click(aboutRow, R.id.about_page);
        View form = shown(profile, R.id.fragment_overview, AboutFragment.class).getView();
        type(form, R.id.etAbout, "Friendly vets for every pet.");
        type(form, R.id.etTimeFrom, "09:00");
        type(form, R.id.etTimeTo, "18:00");
        click(form, R.id.btnSave);
        idleUntil(() -> "About details saved".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the about list must show the new text and the two times typed, so the
        // profile reloads what was saved.
        idleUntil(() -> shows(profile.findViewById(R.id.recyclerabout), "Friendly vets for every pet."));
        View about = ((RecyclerView) profile.findViewById(R.id.recyclerabout)).getChildAt(0);
        assertEquals("09:00", text(about, R.id.txtOpeningTime));
        assertEquals("18:00", text(about, R.id.txtClosingTime));

        // click is given the window's root view, so the card id is looked up across the whole
        // screen rather than inside the list.
        click(profile.findViewById(R.id.recyclerteam).getRootView(), R.id.cdTeam);
        // A business with no team yet says so.
        idleUntil(() -> profile.findViewById(R.id.no_data_team_view).getVisibility() == View.VISIBLE);
        click(profile.findViewById(R.id.teamRecyclerview).getRootView(), R.id.addTeam);
        View member = shown(profile, R.id.teamFrame, TeamAddFragment.class).getView();
        type(member, R.id.addteamname, "Dr. Meera Nair");
        type(member, R.id.addteamdescription, "Surgeon");
        click(member, R.id.addmembersubmit);
        // Submitting the member swaps the team frame back to TeamFragment; the wait needs both
        // that swap and the new name in its laid-out view.
        idleUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.teamFrame) instanceof TeamFragment
                && shows(profile.getSupportFragmentManager().findFragmentById(R.id.teamFrame).getView(), "Dr. Meera Nair"));
        // The owner's team rows carry the edit icon.
        View team = profile.getSupportFragmentManager().findFragmentById(R.id.teamFrame).getView();
        click(team, R.id.imgEdit);
        // The edit screen receives the member as a serializable TeamData extra, whose name must
        // match the one added.
        assertEquals("Dr. Meera Nair", ((TeamData) started(EditTeamDataActivity.class).getSerializableExtra("teamdata")).getName());
        // A visitor's review, as J35's rating form posts it.
        String visitor = register("Asha Pillai", "9440000039", "").getId();
        // The review is posted directly, so it is already stored when the Feedback tab loads
        // below.
        post("postFeedback", "user_id", visitor, "service_id", serviceId, "stars", "4", "title", "Kind vets", "description", "Quick visit");

        // The team's screens open in the Team tab's own page, so the Services tab shows its own list.
        boolean inTeamTab = false;
        // Walks up the team view's parents; the flag ends true only if some ancestor is teamFrame
        // and that frame's own parent is the viewpager, and the or-assignment keeps it true once
        // found.
        for (ViewParent up = team.getParent(); up != null; up = up.getParent()) {
            inTeamTab |= up == profile.findViewById(R.id.teamFrame) && up.getParent() == profile.findViewById(R.id.viewpager);
        }
        assertTrue(inTeamTab);

        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(3).select();
        // Tab index 3 holds the Services page, whose add button swaps serviceFrame to the add
        // form.
        click(profile.findViewById(R.id.servicerecyclerview).getRootView(), R.id.addServices);
        View offer = shown(profile, R.id.serviceFrame, ServicesAddFragment.class).getView();
        type(offer, R.id.etAddnewService, "Vaccination");
        click(offer, R.id.btnaddService);
        idleUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.serviceFrame) instanceof ServicesFragment
                && shows(profile.getSupportFragmentManager().findFragmentById(R.id.serviceFrame).getView(), "Vaccination"));

        // The owner's reviews carry the edit icon.
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(4).select();
        // Tab index 4 is Feedback; the owner's row for the posted review carries an edit icon that
        // starts EditFeedbackActivity.
        idleUntil(() -> shows(profile.findViewById(R.id.rcvFeedback), "Kind vets"));
        click(profile.findViewById(R.id.rcvFeedback), R.id.imgEdit);
        started(EditFeedbackActivity.class);
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Andheri Vet Care", text(profile, R.id.etBusinessName));
        // Saving Basic info goes through the document screen and back to this business's profile.
        click(profile, R.id.edit);
        type(profile, R.id.etBusinessName, "Andheri Vet Clinic");
        click(profile, R.id.btnEdit);
        Robolectric.buildActivity(EditServiceVerificationProfileActivity.class,
                started(EditServiceVerificationProfileActivity.class)).setup().get().findViewById(R.id.submit).performClick();
        assertEquals("1", started(AboutActivity.class).getStringExtra("is_user_edit"));
        // MyPref ends with this business's id and its new name, so the profile reopened after the
        // document screen shows the renamed business.
        assertEquals(serviceId, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ServiceId", ""));
        assertEquals("Andheri Vet Clinic", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("BusinessName", ""));

        // Services come back as one string holding the single added name, while about, times and
        // team are read from the stored record.
        assertEquals("Vaccination", post("viewServices", "id", serviceId).getString("services"));
        JSONObject stored = post("getRegisterServices", "id", serviceId);
        assertEquals("Friendly vets for every pet.", stored.getJSONObject("register_services").getString("about"));
        assertEquals("09:00", stored.getJSONObject("register_services").getString("timing_from"));
        assertEquals("Dr. Meera Nair", stored.getJSONArray("services_team").getJSONObject(0).getString("name"));
        assertEquals("Surgeon", stored.getJSONArray("services_team").getJSONObject(0).getString("desc"));
    }

    @Test
    public void j38_leaveTheProfileBeforeAnAddedServiceIsAnswered() throws Exception {
        // ownerOf stores the id in MyPref, so an owner-mode AboutActivity built without further
        // extras opens this business.
        String serviceId = ownerOf("Neha Desai", "9440000040", "Khar Pet Clinic", "Khar");
        // The owner adds a service on the profile's Services tab and goes Home before the answer:
        // back on the profile, the list shows it.
        ActivityController<AboutActivity> mine = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class).putExtra("is_user_edit", "1")).setup();
        ((TabLayout) mine.get().findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        click(mine.get().findViewById(R.id.servicerecyclerview).getRootView(), R.id.addServices);
        View offer = shown(mine.get(), R.id.serviceFrame, ServicesAddFragment.class).getView();
        type(offer, R.id.etAddnewService, "Deworming");
        offer.findViewById(R.id.btnaddService).performClick();
        // The activity is paused and stopped while the add request is still outstanding; the wait
        // polls the stored services instead of the screen.
        mine.pause().stop();
        idleUntil(() -> post("viewServices", "id", serviceId).optString("services").contains("Deworming"));
        // settle lets the late answer be handled while the activity is stopped, before it is
        // started and resumed again.
        settle();
        mine.start().resume();
        // Back on screen, the services frame must have returned to the list, and the list must
        // show the service that was added while away.
        idleUntil(() -> mine.get().getSupportFragmentManager().findFragmentById(R.id.serviceFrame) instanceof ServicesFragment
                && shows(mine.get().getSupportFragmentManager().findFragmentById(R.id.serviceFrame).getView(), "Deworming"));
        click(mine.get().getSupportFragmentManager().findFragmentById(R.id.serviceFrame).getView(), R.id.addServices);
        offer = shown(mine.get(), R.id.serviceFrame, ServicesAddFragment.class).getView();
        // Another, and this time backs out of the profile before the answer.
        type(offer, R.id.etAddnewService, "Nail trim");
        offer.findViewById(R.id.btnaddService).performClick();
        // This time the activity is destroyed before the answer; the test only requires that the
        // service is stored and that handling the late answer in settle raises nothing.
        mine.pause().stop().destroy();
        idleUntil(() -> post("viewServices", "id", serviceId).optString("services").contains("Nail trim"));
        settle();
    }

    @Test
    public void j38_leaveTheReviewEditBeforeItIsAnswered() throws Exception {
        String serviceId = ownerOf("Rohan Iyer", "9440000042", "Bandra Vet Point", "Bandra");
        String visitor = register("Meera Kapoor", "9440000043", "").getId();
        // The stored review's title "Good" is what the owner's Feedback tab must show before the
        // edit.
        post("postFeedback", "user_id", visitor, "service_id", serviceId, "stars", "3", "title", "Good", "description", "Fine");
        // The owner edits the review from the profile's Feedback tab, goes Home before the answer, and comes back.
        AboutActivity mine = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class).putExtra("is_user_edit", "1")).setup().get();
        ((TabLayout) mine.findViewById(R.id.tabs)).getTabAt(4).select();
        idleUntil(() -> shows(mine.findViewById(R.id.rcvFeedback), "Good"));
        click(mine.findViewById(R.id.rcvFeedback), R.id.imgEdit);
        ActivityController<EditFeedbackActivity> edit = Robolectric.buildActivity(EditFeedbackActivity.class,
                started(EditFeedbackActivity.class)).setup();
        type(edit.get(), R.id.etTitleName, "Very good");
        click(edit.get(), R.id.btnUpdate);
        // Stopped right after Update, before the answer; the wait looks for the new title in the
        // stored feedback.
        edit.pause().stop();
        idleUntil(() -> post("viewFeedback", "id", serviceId).toString().contains("Very good"));
        settle();
        edit.start().resume();
        // After resuming, the edit screen must have its feedback frame and show the new title;
        // shows matches substrings, so "Very good" is a match here and "Good" alone would be too.
        idleUntil(() -> edit.get().getSupportFragmentManager().findFragmentById(R.id.feedbackframe) != null
                && shows(edit.get(), "Very good"));
    }

    /** Logs in a new owner of a veterinary business in the locality, stored as the profile's own; returns its id. */
    private String ownerOf(String name, String mobile, String business, String locality) throws Exception {
        // Creates a veterinary business in city 1 owned by the new user and returns its
        // reg_ser_id.
        String userId = logIn(register(name, mobile, "")).getId();
        String serviceId = post("postService", "user_id", userId, "business_name", business, "service_type", "Veterinary",
                "locations", locality, "contact", mobile, "city_id", "1").getJSONObject("register_services").getString("reg_ser_id");
        // commit writes synchronously, so MyPref holds the id before any activity built after this
        // call reads it.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("ServiceId", serviceId).commit();
        return serviceId;
    }

    /** Idles the main looper for a second, so answers already on their way are handled. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of a 20 ms sleep and an idle give about one second; the sleep lets other
        // threads post their results, and the idle then runs them on the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the screen shows the text once laid out on a tall phone. */
    private static boolean shows(Activity screen, String text) {
        // Uses the window's decor view, so everything the window draws counts, not only the
        // content area.
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        // Idles 100 ms first, then measures with exact 1080 by 4000 specs, so lists create their
        // rows and deferred updates reach the views before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        // The match is a substring of all texts joined, so one text inside a longer one also
        // counts.
        return texts(root).contains(text);
    }

    /** Every text shown under the view, one per line. */
    private static String texts(View view) {
        // A TextView returns its own text and is not searched further; EditText and Button are
        // TextViews too, so typed values and button labels count.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // ViewGroups are walked depth-first in child order; any other view adds nothing, and
        // visibility is not checked, so text in hidden views counts as well.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
