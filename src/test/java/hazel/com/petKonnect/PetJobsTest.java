/*
 * Robolectric tests drive the pet screens end to end: the grid, the add-pet steps, the profile,
 * health records, the gallery, vaccinations and licences, checking both what is on screen and what
 * the server returns through api(). Each test runs on a fresh user that setUp registers and logs
 * in, then seeds pets with addPet and clicks through activities, fragments and dialogs. Picker
 * results are real files written to the app's files dir and handed back with
 * ShadowActivity.receiveResult. Asynchronous work is awaited with idleUntil conditions, while the
 * vaccination chat, which runs on delays, is advanced with waitFor, which moves the main looper
 * clock. The fields app and userId are set in setUp and read by the tests and helpers.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Activities.PetProfileActivity;
import hazel.com.petKonnect.Activities.VaccinationChatActivity;
import hazel.com.petKonnect.Activities.VaccinationFlowActivity;
import hazel.com.petKonnect.Activities.VaccinationStickyActivity;
import hazel.com.petKonnect.Fragments.AddPetStepOneFragment;
import hazel.com.petKonnect.Fragments.AddPetStepThreeFragment;
import hazel.com.petKonnect.Fragments.AddPetStepTwoFragment;
import hazel.com.petKonnect.Fragments.PetFragment;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;

/** J11–J17: the user's pets, their profiles, records, photos, vaccinations and licences. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    /**
     * Application context from Robolectric, used to build intents, write picked files into its
     * files dir and read shared preferences.
     */
    private Context app;
    /**
     * Id of the user logged in for the current test, passed to addPet and to the vaccination quiz
     * call.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // start() and installApp(app) run before any registration, so every test begins from the
        // same prepared app.
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
        // The phone number is 9200000000 plus nanoTime modulo 100000000, so it stays ten digits,
        // from 9200000000 to 9299999999; a nanoTime ending in 12345678 gives 9212345678. This
        // keeps registrations from repeated runs from reusing one number.
        userId = logIn(register("Asha Menon", String.valueOf(9200000000L + System.nanoTime() % 100000000L), "")).getId();
        // What the splash caches from get_all_data.
        PetHealthSharePrefernce.setSharePrefernceData(app, "spinnerData", new Gson().toJson(api().getAllSpinnerData().execute().body()));
    }

    @Test
    public void j11_myPetsListOpensAProfileAndAPetCanBeDeleted() throws Exception {
        // Bruno's id is kept for the open and delete checks, while Mia is only needed to fill a
        // second row.
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        addPet(userId, "Mia", "2", "", "");
        MainActivity main = home();
        drawer(main, R.id.action_pets);
        RecyclerView grid = shown(main, R.id.parent_layout, PetFragment.class).getView().findViewById(R.id.recycle_pets);
        // The grid fills after a load, so this waits until the adapter is set and both rows are
        // laid out before reading children 0 and 1.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("Bruno", text(grid.getChildAt(0), R.id.name));
        assertEquals("Mia", text(grid.getChildAt(1), R.id.name));

        grid.getChildAt(0).performClick();
        // The click must start MyPetProfileActivity carrying the pet's id under "petId".
        Intent open = started(MyPetProfileActivity.class);
        assertEquals(bruno, open.getStringExtra("petId"));
        // Robolectric does not launch started activities, so the profile is built here from the
        // captured intent.
        MyPetProfileActivity profile = Robolectric.buildActivity(MyPetProfileActivity.class, open).setup().get();
        // The toolbar shows the name only once the profile has loaded, which marks the screen as
        // ready.
        idleUntil(() -> "Bruno".equals(text(profile.findViewById(R.id.toolbarLable))));

        click(profile.findViewById(R.id.editProfile));
        AddPetStepOneFragment basic = shownAnywhere(profile, AddPetStepOneFragment.class);
        // Delete opens a confirm dialog whose title names the pet, and its btnSmsOrEmail button
        // confirms.
        click(basic.getView().findViewById(R.id.delete_pet));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete your Bruno?", text(confirm.findViewById(R.id.title1)));
        click(confirm.findViewById(R.id.btnSmsOrEmail));
        // After deleting, the app must go back to MainActivity.
        started(MainActivity.class);
        // The server must now answer for the deleted id with a message containing "not found".
        assertTrue(api().getPetData(bruno).execute().body().getMessage().contains("not found"));

        // A new home screen is built so the grid reloads from the server, not from the earlier
        // list.
        main = home();
        drawer(main, R.id.action_pets);
        RecyclerView after = shown(main, R.id.parent_layout, PetFragment.class).getView().findViewById(R.id.recycle_pets);
        idleUntil(() -> after.getAdapter() != null && after.getChildCount() == 1);
        assertEquals("Mia", text(after.getChildAt(0), R.id.name));
    }

    @Test
    public void j12_addAPetInThreeSteps() throws Exception {
        MainActivity main = home();
        drawer(main, R.id.action_pets);
        shown(main, R.id.parent_layout, PetFragment.class);
        shadowOf(main).clickMenuItem(R.id.action_add);
        View form = shown(main, R.id.parent_layout, AddPetStepOneFragment.class).getView();

        // Next on an empty form must stop at step one with the name error set on the field.
        shadowOf(main).clickMenuItem(R.id.action_next);
        assertEquals("Name can't be empty.", ((EditText) form.findViewById(R.id.name)).getError().toString());

        type(form, R.id.name, "Rocky");
        type(form, R.id.auto_type, "Dog");
        type(form, R.id.auto_breed, "Beagle");
        type(form, R.id.weight, "12");
        click(form.findViewById(R.id.female));
        // With name, type, breed, weight and gender filled, Next creates the pet and shows the
        // success toast before step two.
        shadowOf(main).clickMenuItem(R.id.action_next);
        idleUntil(() -> "Pet added successfully".equals(ShadowToast.getTextOfLatestToast()));
        AddPetStepTwoFragment two = shown(main, R.id.parent_layout, AddPetStepTwoFragment.class);
        // Step two receives the new pet's id in its arguments, and it is used to read back the
        // stored record.
        String petId = two.getArguments().getString("petId");
        PetInfoData stored = api().getPetData(petId).execute().body().getPetInfoData();
        assertEquals("Rocky", stored.getName());
        assertEquals("Beagle", stored.getBreedName());
        assertEquals("female", stored.getGender());

        shadowOf(main).clickMenuItem(R.id.action_next);
        AddPetStepThreeFragment three = shown(main, R.id.parent_layout, AddPetStepThreeFragment.class);
        // Step three must get the same id, so photos attach to the pet just created.
        assertEquals(petId, three.getArguments().getString("petId"));

        // A photo added, then deleted: it leaves the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Add photos opens a chooser, and item position 1 is clicked in it.
        click(three.getView().findViewById(R.id.add_photos));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // An 8×8 PNG written to the files dir is the picked photo, returned as a file uri.
        java.io.File png = new java.io.File(app.getFilesDir(), "rocky.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes to the intent the chooser started, as the fragment's picker would
        // receive it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        RecyclerView photos = three.getView().findViewById(R.id.recyclerview_photos);
        idleUntil(() -> photos.getChildCount() == 1);
        // The close icon on the photo asks for confirmation, and the positive button deletes it on
        // the server.
        click(photos.getChildAt(0).findViewById(R.id.close));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> "Image deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> photos.getChildCount() == 0);
        // The server's image list must be empty too, not just the on-screen list.
        assertTrue(api().getPetData(petId).execute().body().getPetInfoData().getImages().isEmpty());
    }

    @Test
    public void j13_viewAndEditMyPetsProfile() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        MyPetProfileActivity profile = openProfile(bruno);
        // The pet seeded with these arguments shows its type in parentheses next to the name.
        assertEquals("(Dog)", text(profile.findViewById(R.id.toolbarLable2)));

        click(profile.findViewById(R.id.editProfile));
        View basic = shownAnywhere(profile, AddPetStepOneFragment.class).getView();
        assertEquals("Bruno", text(basic.findViewById(R.id.name)));
        // An empty weight must be rejected with a field error when Edit is pressed.
        type(basic, R.id.weight, "");
        click(basic.findViewById(R.id.edit_button));
        assertEquals("Weight can't be empty.", ((EditText) basic.findViewById(R.id.weight)).getError().toString());

        type(basic, R.id.name, "Bruno Jr");
        type(basic, R.id.weight, "31");
        // With a new name and weight of 31, Edit updates the pet, and the stored weight comes back
        // as the string "31".
        click(basic.findViewById(R.id.edit_button));
        idleUntil(() -> "Pet updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        PetInfoData stored = api().getPetData(bruno).execute().body().getPetInfoData();
        assertEquals("Bruno Jr", stored.getName());
        assertEquals("31", stored.getWeight());
    }

    @Test
    public void j14_addAHealthRecordWithADocumentThenDeleteIt() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        MyPetProfileActivity profile = openProfile(bruno);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The health record tab shows AddPetStepTwoFragment inside the profile, so it is found at
        // any depth.
        click(profile.findViewById(R.id.tvHealthRecord));
        View medical = shownAnywhere(profile, AddPetStepTwoFragment.class).getView();
        click(medical.findViewById(R.id.add_erh));
        Dialog form = ShadowDialog.getLatestDialog();
        type(form.getWindow().getDecorView(), R.id.name, "Blood test");
        // The date field opens a DatePickerDialog; updateDate takes a zero-based month index.
        click(form.findViewById(R.id.dob));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        ((Spinner) form.findViewById(R.id.type)).setSelection(1);
        // The file label starts a picker for result, answered below with one PDF as the intent's
        // data uri.
        click(form.findViewById(R.id.file_label));
        java.io.File pdf = new java.io.File(app.getFilesDir(), "report.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 blood test".getBytes());
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // A single data uri must be counted as one file in the form's label.
        assertEquals("1 file(s) selected", text(form.findViewById(R.id.file)));
        click(form.findViewById(R.id.save));
        idleUntil(() -> "Record added successfully".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = medical.findViewById(R.id.recyclerview_ehr);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Blood test", text(list.getChildAt(0).findViewById(R.id.petName)));
        // The record's first file url must start with the configured base url, which shows the
        // file was uploaded and stored by the server.
        String url = api().getPetData(bruno).execute().body().getPetInfoData().getEhr().get(0).getOtherFiles().get(0);
        assertTrue(url, url.startsWith(System.getProperty("petkonnect.base_url")));

        // Editing a record opens its dialog, where close starts a deletion confirmed by the
        // positive button.
        click(list.getChildAt(0).findViewById(R.id.imageView_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> "Record deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The list must be empty right after the toast, and the server must hold no records.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(api().getPetData(bruno).execute().body().getPetInfoData().getEhr().isEmpty());

        // Two PDFs picked at once come back as clip data; both are sent with the record.
        click(medical.findViewById(R.id.add_erh));
        // A second record is added to check multi-file picks.
        Dialog both = ShadowDialog.getLatestDialog();
        type(both.getWindow().getDecorView(), R.id.name, "X-ray");
        click(both.findViewById(R.id.dob));
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's default date is accepted unchanged.
        click(day.getButton(DialogInterface.BUTTON_POSITIVE));
        ((Spinner) both.findViewById(R.id.type)).setSelection(1);
        click(both.findViewById(R.id.file_label));
        // The first file creates the ClipData with newRawUri and each later file is added as an
        // item, so two files give two items.
        ClipData picked = null;
        for (String name : new String[]{"front.pdf", "side.pdf"}) {
            java.io.File doc = new java.io.File(app.getFilesDir(), name);
            java.nio.file.Files.write(doc.toPath(), ("%PDF-1.4 " + name).getBytes());
            if (picked == null) {
                picked = ClipData.newRawUri(name, Uri.fromFile(doc));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(doc)));
            }
        }
        Intent two = new Intent();
        two.setClipData(picked);
        // The result has clip data and no data uri, so the form must count the clip items, giving
        // "2 file(s) selected".
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, two);
        assertEquals("2 file(s) selected", text(both.findViewById(R.id.file)));
        click(both.findViewById(R.id.save));
        idleUntil(() -> list.getChildCount() == 1);
        // Both files must reach the server as the record's other files.
        assertEquals(2, api().getPetData(bruno).execute().body().getPetInfoData().getEhr().get(0).getOtherFiles().size());
    }

    @Test
    public void j15_addAPhotoToThePetsGalleryThenDeleteIt() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        // The owner's profile as opened for "Mypets" (isUser defaults to true).
        Intent open = new Intent(app, PetProfileActivity.class).putExtra("petId", bruno).putExtra("Mypets", true);
        // PetProfileActivity opened with "Mypets" true is the owner's view, which offers view_all.
        PetProfileActivity profile = Robolectric.buildActivity(PetProfileActivity.class, open).setup().get();
        // The profile is loaded once the "basic" preference holds this pet's id.
        idleUntil(() -> PetHealthSharePrefernce.getSharePrefernceData(app, "basic").contains(bruno));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // View all shows the gallery fragment in parent_layout.
        click(profile.findViewById(R.id.view_all));
        View gallery = shown(profile, R.id.parent_layout, AddPetStepThreeFragment.class).getView();
        click(gallery.findViewById(R.id.add_photos));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        java.io.File png = new java.io.File(app.getFilesDir(), "bruno.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo goes back to the activity's pending picker request, which uploads it and shows
        // the upload toast.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idleUntil(() -> "Images uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView photos = gallery.findViewById(R.id.recyclerview_photos);
        idleUntil(() -> photos.getChildCount() == 1);
        // The first image's url must start with the base url, so the photo is stored on the
        // server.
        String url = api().getPetData(bruno).execute().body().getPetInfoData().getImages().get(0).getUrl();
        assertTrue(url, url.startsWith(System.getProperty("petkonnect.base_url")));

        // Delete is confirmed with the positive button, then both the list and the server must be
        // empty.
        click(photos.getChildAt(0).findViewById(R.id.close));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> "Image deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> photos.getChildCount() == 0);
        assertTrue(api().getPetData(bruno).execute().body().getPetInfoData().getImages().isEmpty());
    }

    @Test
    public void j16_vaccinationTourThenTheRemindersList() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        MyPetProfileActivity profile = openProfile(bruno);
        // With no quiz answers saved, the vaccination tab starts VaccinationFlowActivity with the
        // pet's id and name under "Pet_id" and "Pet_Name".
        click(profile.findViewById(R.id.tvVaccination));
        Intent flow = started(VaccinationFlowActivity.class);
        assertEquals(bruno, flow.getStringExtra("Pet_id"));
        assertEquals("Bruno", flow.getStringExtra("Pet_Name"));

        // The answers VaccinationChatActivity sends at its end (the chat itself is not driven here).
        String lastYear = java.time.LocalDate.now().minusMonths(13).toString();
        // Dates are relative to today, one ten days back and lastYear thirteen months back, so the
        // test gives the same rows whenever it runs.
        api().saveDogQuiz(bruno, "1", userId, "3 Months", java.time.LocalDate.now().minusDays(10).toString(), "Never", "",
                "", lastYear, "Never").execute();
        // With a quiz saved, the same click must open VaccinationStickyActivity instead.
        click(profile.findViewById(R.id.tvVaccination));
        Intent sticky = started(VaccinationStickyActivity.class);
        VaccinationStickyActivity list = Robolectric.buildActivity(VaccinationStickyActivity.class, sticky).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_sticky);
        // The saved answers must produce four reminder rows, and the empty view must be hidden.
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void j16_backInTheVaccinationChatLeavesNoLaterDatePickerBehind() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        // The chat as VaccinationFlowActivity opens it for a dog.
        Intent open = new Intent(app, VaccinationChatActivity.class).putExtra("user_id", userId).putExtra("Pet_id", bruno)
                .putExtra("Pet_Type", "Dog").putExtra("Pet_Name", "Bruno");
        // The controller is kept so the chat can be paused, stopped and destroyed after Back.
        ActivityController<VaccinationChatActivity> chat = Robolectric.buildActivity(VaccinationChatActivity.class, open).setup();
        // The chat reveals its buttons after delays, so waitFor moves the clock until the interval
        // button is shown.
        View interval = chat.get().findViewById(R.id.thrmonthbtn);
        waitFor(interval::isShown);
        click(interval);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The first date picker is kept, because the final check compares the latest dialog
        // against it.
        DatePickerDialog deworm = (DatePickerDialog) ShadowDialog.getLatestDialog();
        click(deworm.getButton(DialogInterface.BUTTON_POSITIVE));
        View vaccine = chat.get().findViewById(R.id.fiveoneBtn);
        waitFor(vaccine::isShown);
        // Choosing this answer leads to the vaccine date question, and Back is pressed while it is
        // still typing.
        click(vaccine);
        // Back while the vaccine date question is still typing: the chat closes.
        chat.get().onBackPressed();
        // The full lifecycle teardown runs, as it would when the activity finishes.
        chat.pause().stop().destroy();
        // Thirty steps of 100 ms move the looper 3 seconds ahead, so any delayed step queued by
        // the chat gets its chance to run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The latest dialog must still be the first picker, so nothing opened a second date picker
        // after the chat closed.
        assertSame(deworm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j17_addALicenceCertificateWithADocumentThenDeleteIt() throws Exception {
        String bruno = addPet(userId, "Bruno", "1", "1", "");
        MyPetProfileActivity profile = openProfile(bruno);
        // Only storage permissions are granted, since the licence form picks documents and no
        // photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile.findViewById(R.id.tvDogLicence));
        // The licence tab must open DogLicenceActivity, which the rest of the test drives.
        DogLicenceActivity licences = opened(DogLicenceActivity.class);
        click(licences.findViewById(R.id.btnAddCertificate));
        Dialog form = ShadowDialog.getLatestDialog();
        type(form.getWindow().getDecorView(), R.id.licensename, "BMC licence");
        type(form.getWindow().getDecorView(), R.id.licenceyear, "2024");
        // The document goes back through the "SELECTED_DOCS" extra, which pickDocument checks in
        // the form label.
        pickDocument(licences, form, "licence.pdf");
        click(form.findViewById(R.id.save));
        idleUntil(() -> "Licence added successfully".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = licences.findViewById(R.id.licenseList);
        idleUntil(() -> list.getChildCount() == 1);
        // Rows label the certificate with a "Licence Name : " prefix.
        assertEquals("Licence Name : BMC licence", text(list.getChildAt(0).findViewById(R.id.licenseName)));
        // The certificate's document url must start with the base url, so the file was uploaded.
        String url = api().getPetData(bruno).execute().body().getPetInfoData().getPet_certificate().get(0).getDocumentUrl();
        assertTrue(url, url.startsWith(System.getProperty("petkonnect.base_url")));
        // A second certificate needs its own file.
        click(licences.findViewById(R.id.btnAddCertificate));
        Dialog second = ShadowDialog.getLatestDialog();
        type(second.getWindow().getDecorView(), R.id.licensename, "Vet licence");
        type(second.getWindow().getDecorView(), R.id.licenceyear, "2025");
        // Saving a new certificate with no file must be refused with a toast and no request.
        click(second.findViewById(R.id.save));
        assertEquals("Please upload file or image", ShadowToast.getTextOfLatestToast());
        // A file picked in a form left with Back is not sent with the next edit.
        pickDocument(licences, second, "vet.pdf");
        second.onBackPressed();
        click(list.getChildAt(0).findViewById(R.id.imageView_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.licenceyear, "2025");
        click(edit.findViewById(R.id.save));
        idleUntil(() -> "Licence updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The edited certificate must keep the document url from the first upload.
        assertEquals(url, api().getPetData(bruno).execute().body().getPetInfoData().getPet_certificate().get(0).getDocumentUrl());

        click(list.getChildAt(0).findViewById(R.id.imageView_edit));
        // Delete in the edit dialog opens a confirm dialog, and btnSmsOrEmail confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imgDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail));
        idleUntil(() -> "Licence deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Once the list is empty, the no-data view must become visible.
        idleUntil(() -> licences.findViewById(R.id.noLicenseData).getVisibility() == View.VISIBLE);
        assertTrue(api().getPetData(bruno).execute().body().getPetInfoData().getPet_certificate().isEmpty());
    }

    /** Lets the main looper's clock run on in small steps until the condition holds, as the chat's delays need. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll moves the main looper clock 100 ms before testing, so conditions that wait on
        // delayed posts can become true.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Picks a PDF of that name in the form through the document picker. */
    private void pickDocument(DogLicenceActivity licences, Dialog form, String name) throws java.io.IOException {
        // The file label starts the document picker, and the result is fed to that exact request.
        click(form.findViewById(R.id.file_label));
        java.io.File pdf = new java.io.File(app.getFilesDir(), name);
        java.nio.file.Files.write(pdf.toPath(), ("%PDF-1.4 " + name).getBytes());
        ShadowActivity.IntentForResult pick = shadowOf(licences).getNextStartedActivityForResult();
        // The result carries file paths in the "SELECTED_DOCS" string list extra, with no data
        // uri, the form the licence screen reads.
        shadowOf(licences).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.Collections.singletonList(pdf.getPath()))));
        // The form must count the one path before the caller saves.
        assertEquals("1 file(s) selected", text(form.findViewById(R.id.file)));
    }

    /** MyPetProfileActivity as the pets grid opens it, once its profile has loaded. */
    private MyPetProfileActivity openProfile(String petId) {
        // The pet id is sent both as "petId" and as "selectOwnPet", as the pets grid sends it.
        Intent open = new Intent(app, MyPetProfileActivity.class).putExtra("petId", petId).putExtra("selectOwnPet", petId);
        MyPetProfileActivity profile = Robolectric.buildActivity(MyPetProfileActivity.class, open).setup().get();
        // Ready only when the toolbar has a name and the "basic" preference is filled, because
        // later steps depend on both.
        idleUntil(() -> !text(profile.findViewById(R.id.toolbarLable)).isEmpty()
                && !PetHealthSharePrefernce.getSharePrefernceData(app, "basic").isEmpty());
        return profile;
    }

    /** The first fragment of that class with a view, at any depth (pager tabs included). */
    private static <T extends Fragment> T shownAnywhere(AppCompatActivity activity, Class<T> screen) {
        // A one-slot array lets the lambda keep the match, since a captured local must be
        // effectively final.
        Object[] found = new Object[1];
        idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), screen)) != null);
        return screen.cast(found[0]);
    }

    /**
     * Depth first: each fragment is checked, then its child fragments, before the next sibling. A
     * fragment counts only if it has a view, so ones whose view is not yet created are skipped. It
     * returns null when nothing matches, which keeps shownAnywhere polling.
     */
    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> screen) {
        for (Fragment f : fragments) {
            if (screen.isInstance(f) && f.getView() != null) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager().getFragments(), screen);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
