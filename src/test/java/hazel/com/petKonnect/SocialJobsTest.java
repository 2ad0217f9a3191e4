/*
 * Exercises the pet social screens under Robolectric against the backend that api() reaches. Each
 * test first builds its users, pets, friendships and posts with direct API calls, then opens
 * activities, taps views, and checks both the screen and what the server returns afterwards. setUp
 * sets SocialPetworkActivity's static selected_pos back to 0 before installApp, so no test starts
 * on a pet chosen by an earlier test in the same JVM. The private helpers befriend, post and
 * comments create that data and read it back, and answer and menu drive a row's dialog or popup
 * menu.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.lang.reflect.Field;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import hazel.com.petKonnect.Activities.AddCommentActivity;
import hazel.com.petKonnect.Activities.AddFriendsActivity;
import hazel.com.petKonnect.Activities.AddPostActivity;
import hazel.com.petKonnect.Activities.FriendRequestActivity;
import hazel.com.petKonnect.Activities.FullScreenImageActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Activities.OtherPetProfileActivity;
import hazel.com.petKonnect.Activities.SearchPetActivity;
import hazel.com.petKonnect.Activities.SocialPetworkActivity;
import hazel.com.petKonnect.Fragments.FriendsTabFragment;
import hazel.com.petKonnect.Models.UserData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J21–J26, J40: the Petwork feed, posts, comments, friends and other pets' profiles, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Application context, assigned in setUp before each test.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start();
        // The feed keeps the chosen pet in a static; a new process starts with the first pet.
        Field selected = SocialPetworkActivity.class.getDeclaredField("selected_pos");
        selected.setAccessible(true);
        // A null receiver works here only because selected_pos is static; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and setUp fails for every test.
        selected.setInt(null, 0);
        installApp(app);
    }

    @Test
    public void j21_feedShowsFriendsPostsAndLikesReportsDeletesAndSwitchesPet() throws Exception {
        UserData asha = register("Asha Menon", "9430000001", "");
        String bruno = pet(asha, "Bruno");
        String coco = pet(asha, "Coco");
        UserData meera = register("Meera Iyer", "9430000002", "");
        String kitty = pet(meera, "Kitty");
        befriend(bruno, kitty);
        // Privacy "1" is the value j22 finds stored after tapping the public button; the first
        // user's two posts use "0".
        post(meera, kitty, "Kitty in the sun", "1");
        post(asha, bruno, "Bruno at the park", "0");
        // The Coco post belongs to the first user's second pet, so the feed, which opens on the
        // first pet, lists only the next two posts. Coco's post appears only after the switch at
        // the end of the test.
        post(asha, coco, "Coco alone", "0");

        SocialPetworkActivity feed = openFeed(asha);
        RecyclerView list = feed.findViewById(R.id.recyclerData);
        idleUntil(() -> rows(list) == 2);
        // The assertions expect the later-created post in row 0: the Bruno post was added after
        // the Kitty post.
        assertEquals("Bruno at the park", rowText(list, 0, R.id.postContent));
        assertEquals("Kitty in the sun", rowText(list, 1, R.id.postContent));
        // Bruno's own profile and back: the feed reloads once and lists each post once.
        row(list, 0).findViewById(R.id.petNameText).performClick();
        MyPetProfileActivity profile = opened(MyPetProfileActivity.class);
        // The number of post list responses logged so far is the baseline, so the reload check
        // below counts only responses that arrive after the return from the profile.
        int loaded = ShadowLog.getLogsForTag("post_list_response").size();
        profile.findViewById(R.id.imgBack).performClick();
        idleUntil(() -> {
            // This counts only "apicalled" entries whose message is "3". The wait ends when at
            // least one such call has been logged and the new post list responses match those
            // calls one for one. For example, one call and one new response gives 1 == 1, and then
            // the unchanged count of 2 rows shows no post was added twice.
            long reloads = ShadowLog.getLogsForTag("apicalled").stream().filter(l -> "3".equals(l.msg)).count();
            return reloads > 0 && ShadowLog.getLogsForTag("post_list_response").size() - loaded == reloads;
        });
        assertEquals(2, rows(list));

        row(list, 1).findViewById(R.id.likeCheckBox).performClick();
        idleUntil(() -> "1".equals(rowText(list, 1, R.id.likeCountText)) && !ShadowLog.getLogsForTag("like_response_2").isEmpty());
        // Post ids follow creation order in this data: the Kitty post is "1" and the Bruno post is
        // "2". is_like is read as the first user sees it with the Bruno pet selected.
        assertEquals(1, comments(asha, "1", bruno).getJSONArray("post_data").getJSONObject(0).getInt("is_like"));

        // Row 1 is the friend's post, so the report action is used on someone else's post; the
        // delete below is used on the user's own post in row 0.
        menu(row(list, 1), R.id.action_report);
        Dialog report = ShadowAlertDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.descriptionText)).setText("Selling pets");
        report.findViewById(R.id.submitReport).performClick();
        idleUntil(() -> "Post reported successfully".equals(ShadowToast.getTextOfLatestToast()));

        menu(row(list, 0), R.id.action_delete);
        // btnSmsOrEmail is the confirm button of the delete dialog, and the report dialog above
        // has its own submit button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> "Post deleted successfully".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 1);
        // After the delete, the server answers a comment lookup for post "2" with a message
        // instead of post data.
        assertEquals("Post not found", comments(asha, "2", bruno).getString("message"));

        RecyclerView pets = feed.findViewById(R.id.recycle_pets);
        idleUntil(() -> rows(pets) == 2);
        // Tapping the second pet in the pet list reloads the feed for Coco and renames the
        // toolbar.
        row(pets, 1).findViewById(R.id.mainItem).performClick();
        idleUntil(() -> rows(list) == 1 && "Coco alone".equals(rowText(list, 0, R.id.postContent)));
        assertEquals("Coco", text(feed, R.id.toolbarName));
    }

    @Test
    public void j22_createAPostWithAPhotoFromTheGallery() throws Exception {
        UserData ravi = register("Ravi Kumar", "9430000011", "");
        String max = pet(ravi, "Max");
        SocialPetworkActivity feed = openFeed(ravi);
        feed.findViewById(R.id.toolbarAddPost).performClick();
        // The tap starts AddPostActivity for a result. Robolectric only records that start, so the
        // form is built from the recorded intent by hand, and its result is passed back to the
        // feed later.
        Intent addPost = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(AddPostActivity.class.getName(), addPost.getComponent().getClassName());
        AddPostActivity form = Robolectric.buildActivity(AddPostActivity.class, addPost).setup().get();
        assertEquals("Max - Add Feed", text(form, R.id.toolbarLable));

        form.findViewById(R.id.addPostButton).performClick();
        // Submitting before an image is chosen must stop with a toast and must not reach the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please add image", ShadowToast.getTextOfLatestToast());

        // The gallery answers with a picture the user picks, as the system's picker would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.addImage).performClick();
        // Item 1 of the chooser dialog is the one that sends ACTION_GET_CONTENT, which the next
        // assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fswim.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40×30 bitmap compressed to JPEG is registered as the content of the picked URI, so the
        // form can read real image bytes through its ContentResolver.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // Only create() runs on the cropper, and whatever result it has set by then is passed to
        // the form as the crop result.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        type(form, R.id.etContent, "Max's first swim");
        form.findViewById(R.id.rb_public).performClick();
        // The add-image control is hidden once an image is attached, which shows the crop result
        // was accepted before submitting.
        idleUntil(() -> form.findViewById(R.id.addImage).getVisibility() == View.GONE);
        form.findViewById(R.id.addPostButton).performClick();
        idleUntil(form::isFinishing);
        assertEquals("Post added successfully", ShadowToast.getTextOfLatestToast());

        // The form's result is passed to the feed the way the system would deliver it, and that is
        // what leads to the reload checked below.
        shadowOf(feed).receiveResult(addPost, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView list = feed.findViewById(R.id.recyclerData);
        idleUntil(() -> rows(list) == 1 && "Max's first swim".equals(rowText(list, 0, R.id.postContent)));
        JSONObject stored = comments(ravi, "1", max).getJSONArray("post_data").getJSONObject(0);
        assertEquals("1", stored.getString("privacy"));
        // The server saves the uploaded photo under /uploads/post/, so the stored URL is checked
        // by path only.
        assertTrue(stored.getString("post_image").contains("/uploads/post/"));
    }

    @Test
    public void j23_commentOnAndLikeAFriendsPost() throws Exception {
        UserData anil = register("Anil Joshi", "9430000021", "");
        String rocky = pet(anil, "Rocky");
        UserData sara = register("Sara Khan", "9430000022", "");
        String luna = pet(sara, "Luna");
        // befriend sends from its first pet and accepts as its second, so here the Luna pet sends
        // the request and the Rocky pet accepts it.
        befriend(luna, rocky);
        post(sara, luna, "Luna's new collar", "0");
        // The post id is read from the owner's post list, first entry, because the comment lookups
        // below need it.
        String postId = new JSONObject(api().getListOfPost(sara.getId(), "1", "1", luna).execute().body().string())
                .getJSONArray("data").getJSONObject(0).getString("id");

        SocialPetworkActivity feed = openFeed(anil);
        RecyclerView list = feed.findViewById(R.id.recyclerData);
        idleUntil(() -> rows(list) == 1);
        // Tapping the whole row, not a child view, opens the post's comment screen for a result.
        row(list, 0).performClick();
        Intent open = shadowOf(feed).getNextStartedActivityForResult().intent;
        AddCommentActivity post = Robolectric.buildActivity(AddCommentActivity.class, open).setup().get();
        idleUntil(() -> "No comments present".equals(text(post, R.id.nodataTv)) && post.findViewById(R.id.nodataTv).isShown());
        assertEquals("Luna's new collar", text(post, R.id.postContent));

        post.findViewById(R.id.likeCheckBox).performClick();
        idleUntil(() -> "1".equals(text(post, R.id.likeCountText)));

        post.findViewById(R.id.postcmntButton).performClick();
        // A 200 ms idle lets the main looper run anything the button click posted with a delay
        // before the error is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // An empty comment only sets an error on the input field and is not sent.
        assertEquals("Please add comment", ((EditText) post.findViewById(R.id.commnetEt)).getError().toString());
        type(post, R.id.commnetEt, "Looks great!");
        post.findViewById(R.id.postcmntButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView comments = post.findViewById(R.id.commentRecycler);
        idleUntil(() -> "1".equals(text(post, R.id.cmntCountText)) && rows(comments) == 1);
        assertEquals("Looks great!", rowText(comments, 0, R.id.commentText));
        JSONObject stored = comments(sara, postId, luna);
        // The owner's lookup proves the comment was stored under the commenting user's name and
        // the like from this screen was counted.
        assertEquals("Anil Joshi", stored.getJSONArray("data").getJSONObject(0).getString("user_name"));
        assertEquals(1, stored.getJSONArray("post_data").getJSONObject(0).getInt("like_count"));

        row(comments, 0).findViewById(R.id.deleteComment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> "0".equals(text(post, R.id.cmntCountText)));
        // Once the last comment is deleted, the comment response has no "data" key at all, not an
        // empty array.
        assertTrue(!comments(sara, postId, luna).has("data"));
    }

    @Test
    public void j24_findPetsAndSendFriendRequests() throws Exception {
        UserData nina = register("Nina Shah", "9430000031", "");
        String oreo = pet(nina, "Oreo");
        UserData dev = register("Dev Patel", "9430000032", "");
        String kiwi = pet(dev, "Kiwi");
        String tiger = pet(dev, "Tiger");

        SocialPetworkActivity feed = openFeed(nina);
        // With no friends yet, the feed shows the add-friend button and the empty-feed message.
        idleUntil(() -> feed.findViewById(R.id.addFriendButtoon).isShown());
        assertEquals("No pets friend added.", text(feed, R.id.nodataTv));
        feed.findViewById(R.id.addFriendButtoon).performClick();
        AddFriendsActivity find = opened(AddFriendsActivity.class);
        RecyclerView list = find.findViewById(R.id.friendList);
        // At least the other user's two pets must be listed before the search narrows the list.
        idleUntil(() -> rows(list) >= 2);

        ((SearchView) find.findViewById(R.id.search_view)).setQuery("kiw", true);
        // "kiw" leaves one row, and its button reads "ADD" before any request exists.
        idleUntil(() -> rows(list) == 1 && "ADD".equals(rowText(list, 0, R.id.removeBtn)));
        row(list, 0).findViewById(R.id.removeBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> "Request Sent".equals(rowText(list, 0, R.id.removeBtn)));
        assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());
        // The receiving pet's request list holds the sender, so Oreo's id shows the request went
        // from the selected pet to Kiwi.
        assertEquals(oreo, api().getAllFriends(kiwi, "").execute().body().getRequest().get(0).getPetId());

        // The feed's pet sheet: a pet's find-friends control opens SearchPetActivity with the pet and user.
        RecyclerView sheet = feed.findViewById(R.id.recycle_pets);
        idleUntil(() -> rows(sheet) > 0);
        click(row(sheet, 0).findViewById(R.id.layout_pet));
        Intent searchPets = started(SearchPetActivity.class);
        assertEquals(nina.getId(), searchPets.getStringExtra("userId"));
        SearchPetActivity search = Robolectric.buildActivity(SearchPetActivity.class, searchPets).setup().get();
        RecyclerView suggested = search.findViewById(R.id.suggestList);
        // The test expects the Tiger pet as the first suggestion, with a "Send Request" status
        // before the tap.
        idleUntil(() -> rows(suggested) > 0 && rowText(suggested, 0, R.id.pet_name).contains("Tiger"));
        assertEquals("Send Request", rowText(suggested, 0, R.id.status_name));
        row(suggested, 0).findViewById(R.id.layout_request).performClick();
        idleUntil(() -> "Request Sent".equals(rowText(suggested, 0, R.id.status_name)));
        assertEquals(oreo, api().getAllFriends(tiger, "").execute().body().getRequest().get(0).getPetId());

        // A search result sends its request the same way.
        String mishka = pet(dev, "Mishka");
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("mish", true);
        RecyclerView found = search.findViewById(R.id.friendList);
        idleUntil(() -> rows(found) == 1 && "Send Request".equals(rowText(found, 0, R.id.status_name)));
        row(found, 0).findViewById(R.id.layout_request).performClick();
        idleUntil(() -> "Request Sent".equals(rowText(found, 0, R.id.status_name)));
        assertEquals(oreo, api().getAllFriends(mishka, "").execute().body().getRequest().get(0).getPetId());
    }

    @Test
    public void j25_answerFriendRequestsAndUnfriend() throws Exception {
        UserData tara = register("Tara Bose", "9430000041", "");
        String simba = pet(tara, "Simba");
        UserData omar = register("Omar Ali", "9430000042", "");
        String bella = pet(omar, "Bella");
        String milo = pet(omar, "Milo");
        String coco = pet(omar, "Coco");
        // Three requests to the same pet set up the "3 Pending request" count checked on the feed.
        assertTrue(api().sendRequest(bella, simba).execute().body().getSuccess());
        assertTrue(api().sendRequest(milo, simba).execute().body().getSuccess());
        assertTrue(api().sendRequest(coco, simba).execute().body().getSuccess());

        SocialPetworkActivity feed = openFeed(tara);
        RecyclerView pets = feed.findViewById(R.id.recycle_pets);
        idleUntil(() -> rows(pets) == 1 && "3 Pending request".equals(rowText(pets, 0, R.id.pendingRquest)));
        row(pets, 0).findViewById(R.id.pendingRquest).performClick();
        FriendRequestActivity requests = Robolectric.buildActivity(FriendRequestActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = requests.findViewById(R.id.friendList);
        idleUntil(() -> rows(list) == 3);
        // Choice 0 accepts; the accepted request leaves the list, so the count falls from 3 to 2.
        answer(list, "Bella", 0);
        idleUntil(() -> rows(list) == 2);
        assertEquals("Bella", api().getAllFriends(simba, "").execute().body().getFriends().get(0).getPetName());

        // Pet Friends in the drawer: the user's pets, each opening its friends and requests. The
        // phone is turned as soon as the pet is tapped, and the screen made again shows them.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        drawer(screen.get(), R.id.action_pet_friends);
        RecyclerView mine = screen.get().findViewById(R.id.recycle_blood_pets);
        assertEquals("Simba", rowText(mine, 0, R.id.name));
        row(mine, 0).findViewById(R.id.name).performClick();
        MainActivity main = screen.recreate().get();
        // recreate() replaces the activity, so the new instance must be searched again for the
        // fragment in parent_layout.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.parent_layout) instanceof FriendsTabFragment);
        FriendsTabFragment tabs = (FriendsTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.parent_layout);
        // The request tab's view is looked up only once both the fragment and its view exist.
        idleUntil(() -> tabs.getRequestFragment() != null && tabs.getRequestFragment().getView() != null);
        RecyclerView received = tabs.getRequestFragment().getView().findViewById(R.id.friendList);
        idleUntil(() -> rows(received) == 2);
        answer(received, "Milo", 1);
        // A declined request stays in the list with the status "Reject", so the row count is not a
        // signal here and the status text is.
        idleUntil(() -> "Reject".equals(rowText(received, 0, R.id.status_name)));
        assertEquals("Friend request declined", ShadowToast.getTextOfLatestToast());
        // The other request still takes a tap.
        answer(received, "Coco", 0);
        // The accepted request from the Coco pet sits in row 1 and reads "Friends" afterwards.
        idleUntil(() -> "Friends".equals(rowText(received, 1, R.id.status_name)));
        assertEquals(0, api().getAllFriends(simba, "").execute().body().getRequest().size());

        assertTrue(api().unfriendPet2(simba, bella, "0").execute().body().getSuccess());
        // With the Bella friendship removed, Coco is the first friend left in the list.
        assertEquals("Coco", api().getAllFriends(simba, "").execute().body().getFriends().get(0).getPetName());
    }

    /** Taps the request row of that pet and picks Accept (0) or Decline (1). */
    private static void answer(RecyclerView list, String petName, int choice) {
        // rows is read on each pass, and the loop stops at the first row whose name starts with
        // petName. If no row matches, for example because the list has not loaded, it ends in the
        // AssertionError below.
        for (int i = 0; i < rows(list); i++) {
            if (rowText(list, i, R.id.pet_name).startsWith(petName)) {
                // The status view opens an alert dialog with the answers as items, and the choice
                // index is clicked on it directly.
                click(row(list, i).findViewById(R.id.status_name));
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
                return;
            }
        }
        throw new AssertionError("No request from " + petName);
    }

    @Test
    public void j26_viewAnotherPetsProfileAndChangeTheFriendship() throws Exception {
        UserData uma = register("Uma Rao", "9430000051", "");
        String bolt = pet(uma, "Bolt");
        UserData ken = register("Ken Das", "9430000052", "");
        String zara = pet(ken, "Zara");
        befriend(bolt, zara);
        post(ken, zara, "Zara's nap", "0");

        SocialPetworkActivity feed = openFeed(uma);
        RecyclerView list = feed.findViewById(R.id.recyclerData);
        idleUntil(() -> rows(list) == 1);
        // Tapping a friend's pet name opens OtherPetProfileActivity. The test builds it from the
        // recorded start intent.
        row(list, 0).findViewById(R.id.petNameText).performClick();
        OtherPetProfileActivity profile = Robolectric.buildActivity(OtherPetProfileActivity.class,
                started(OtherPetProfileActivity.class)).setup().get();
        // The pets are friends, so the button first reads "Remove Friend".
        idleUntil(() -> "Remove Friend".equals(text(profile, R.id.btnIsFriend)));
        assertEquals("Zara", text(profile, R.id.toolbarLable));
        // The expected email is the owner's phone number with "@mail.test" added.
        assertEquals("9430000052@mail.test", text(profile, R.id.tvEmail));
        // imageCount shows 1 while the pets are friends and 0 right after the friendship is
        // removed, so it depends on the friendship.
        assertEquals("1", text(profile, R.id.imageCount));

        profile.findViewById(R.id.btnIsFriend).performClick();
        // The removal is confirmed on the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Add Friend".equals(text(profile, R.id.btnIsFriend)));
        assertEquals("Friend removed", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(profile, R.id.imageCount));

        profile.findViewById(R.id.btnIsFriend).performClick();
        // A second tap on the same button now sends a request, which the server records with Bolt
        // as sender to Zara.
        idleUntil(() -> "Request sent".equals(text(profile, R.id.btnIsFriend)));
        assertEquals(bolt, api().getAllFriends(zara, "").execute().body().getRequest().get(0).getPetId());
    }

    @Test
    public void j40_openAPetsPhotoFullScreen() throws Exception {
        UserData ivy = register("Ivy Roy", "9430000061", "");
        String pip = pet(ivy, "Pip");
        UserData joe = register("Joe Paul", "9430000062", "");
        // The owner's pet is created directly through add, with a photo file named rex.jpg. The
        // full-screen URL check below matches that file name.
        String rex = api().add(part(joe.getId()), part("Rex"), part("1"), part("2"), part("male"), part("2020-05-01"), part("25"),
                part("1"), part(""), part(""), part(""), MultipartBody.Part.createFormData("profile", "rex.jpg",
                        RequestBody.create(MediaType.parse("*/*"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})))
                .execute().body().getPetInfoData().getId();
        // Only the viewer logs in; the profile belongs to another user's pet that this user has
        // not befriended, hence "Add Friend".
        logIn(ivy);
        // A pet row opens the profile with these extras (FriendList2Adapter, PetsTimeLineAdapter).
        OtherPetProfileActivity profile = Robolectric.buildActivity(OtherPetProfileActivity.class, new Intent(app,
                OtherPetProfileActivity.class).putExtra("petId", rex).putExtra("selectOwnPet", pip).putExtra("selectOwnPetName", "Pip"))
                .setup().get();
        idleUntil(() -> "Add Friend".equals(text(profile, R.id.btnIsFriend)));
        profile.findViewById(R.id.image).performClick();
        Intent full = started(FullScreenImageActivity.class);
        // The URL must point at the local server's /uploads/pets/ path and end in the uploaded
        // file name.
        assertTrue(full.getStringExtra("BannerUrl").matches("http://127\\.0\\.0\\.1:\\d+/uploads/pets/.*rex\\.jpg"));
        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        assertTrue(screen.findViewById(R.id.webviewoffer).isShown());
    }

    private void befriend(String from, String to) throws Exception {
        // Both calls must report success, or the test fails at setup, before any screen opens.
        // Acceptance is sent as the receiving pet, with the sender second.
        assertTrue(api().sendRequest(from, to).execute().body().getSuccess());
        assertTrue(api().acceptOrDeclineRequest(to, from, true).execute().body().getSuccess());
    }

    /** A post with a photo, as AddPostActivity sends it (add_post_test). */
    private void post(UserData u, String pet, String content, String privacy) throws Exception {
        // Each post carries a small image part named post_image, along with content, privacy, a
        // path string and location fields, in the order addPostTest takes them.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("post_image", "p.jpg",
                RequestBody.create(MediaType.parse("*/*"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}));
        String reply = api().addPostTest(part(u.getId()), part(pet), part(content), part(privacy), part("/sdcard/p.jpg"), photo,
                part("Bandra"), part("19.05"), part("72.83")).execute().body().string();
        // The raw reply is the failure message, so a rejected post shows what the server said.
        assertTrue(reply, new JSONObject(reply).getBoolean("success"));
    }

    private JSONObject comments(UserData u, String postId, String pet) throws Exception {
        // Returns the whole comment response: tests read post_data, data or message from it,
        // depending on the post.
        return new JSONObject(api().getComment(u.getId(), postId, pet).execute().body().string());
    }

    /** Opens the row's post menu and picks the item. */
    private static void menu(View row, int item) {
        // The deletedPost view opens the row's popup for every item, including report.
        row.findViewById(R.id.deletedPost).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly with the menu's item instead of clicking a rendered
        // popup. The idle after it runs the dialog or call that the handler posts.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
