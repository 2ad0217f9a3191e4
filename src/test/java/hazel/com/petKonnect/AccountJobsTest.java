/*
 * Runs the signed-in account journeys under Robolectric, each starting from registration and
 * MainActivity's home: home loading, referral sharing, profile, mobile and password changes, a
 * Google account's picture and deletion, the notifications list and incoming pushes. Tests act
 * through the UI, wait with idleUntil while background requests finish, and check results both on
 * screen and in the server's copy fetched through api() or post(). The private helpers at the end
 * wrap the drawer, the Update action and push delivery.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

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

import java.io.ByteArrayInputStream;

import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.VaccinationStickyActivity;
import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Fragments.EditMobileFragment;
import hazel.com.petKonnect.Fragments.EditPasswordFragment;
import hazel.com.petKonnect.Fragments.EditProfileFragment;
import hazel.com.petKonnect.Fragments.FriendRequestNotificationFragment;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Fragments.ReferFriendsFragment;
import hazel.com.petKonnect.Fragments.VerifyOTPFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.ServicesPethealth.PetHealthFirebaseMessagingService;

/** J6–J10: home, the account, referral, notifications and pushes, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Robolectric's application, used for system services, the content resolver and the app's
     * shared preferences.
     */
    private Context app;

    /**
     * JUnit runs this before each test, so every test goes through start and then installApp in
     * that order.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
    }

    @Test
    public void j6_homeRegistersThePushTokenAndLoadsWalletReferralAndCharges() throws Exception {
        // register's third argument is a referral code; an empty one means the new user names no
        // referrer.
        UserData user = logIn(register("Asha Menon", "9400000001", ""));
        MainActivity main = home();
        assertEquals("Home", text(main.getSupportActionBar().getCustomView()));

        // The wallet and call charges are read from Constants, which home fills in the background;
        // the referral code matching there is the sign the test uses that this load has finished.
        idleUntil(() -> user.getReferral_code().equals(Constants.ReffralCode));
        assertEquals("0", Constants.mWallet);
        assertEquals("99", Constants.DayCallCharges);
        assertEquals("149", Constants.NightCallCharges);

        main.findViewById(R.id.emergency).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded; the emergency screen
        // itself is not launched.
        assertEquals(EmergencyNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j8_referFriendsSharesTheCodeFromHome() throws Exception {
        UserData user = logIn(register("Ravi Kumar", "9400000002", ""));
        MainActivity main = home();
        // Without this wait the refer screen could open before the code is known.
        idleUntil(() -> user.getReferral_code().equals(Constants.ReffralCode));

        View refer = open(main, R.id.action_refer, ReferFriendsFragment.class);
        assertEquals(user.getReferral_code(), text(refer, R.id.refer_code));
        refer.findViewById(R.id.inviteButton).performClick();
        // The invite goes through a chooser, so the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The surrounding spaces require the code to appear as a word of its own in the message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + user.getReferral_code() + " "));
    }

    @Test
    public void j7_editProfileMobileAndPasswordVerifyEmailAndLogOut() throws Exception {
        UserData user = logIn(register("Meena Shah", "9400000003", ""));
        MainActivity main = home();

        View profile = open(main, R.id.action_edit_profile, EditProfileFragment.class);
        // No email was given at registration, so the account holds one built from the mobile
        // number, and the form shows it.
        assertEquals("9400000003@mail.test", text(profile, R.id.email_edit));
        type(profile, R.id.name_edit, "Meena R Shah");
        type(profile, R.id.email_edit, "meena.shah@mail-acct.test");
        update(main);
        shown(main, R.id.parent_layout, HomeFragment.class);
        // The name is checked on the activity's own UserData and the email on the server's copy,
        // so both screen state and the saved account are covered.
        assertEquals("Meena R Shah", main.getUserData().getName());
        assertEquals("meena.shah@mail-acct.test", stored(user).getEmail());

        View mobile = open(main, R.id.action_change_mobile, EditMobileFragment.class);
        type(mobile, R.id.mobile, "9400000013");
        type(mobile, R.id.password, "abc");
        update(main);
        // A three-character password is rejected by the form itself and shows as a field error,
        // read through getError.
        assertEquals("Wrong Password.", String.valueOf(((EditText) mobile.findViewById(R.id.password)).getError()));
        // A long enough but wrong password reaches the server, whose refusal shows as a toast.
        type(mobile, R.id.password, "wrong-pass");
        update(main);
        idleUntil(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        type(mobile, R.id.password, "secret1");
        update(main);
        // The correct password moves on to the OTP screen, which must be filled before the number
        // changes.
        enterOtp(shown(main, R.id.parent_layout, VerifyOTPFragment.class).getView());
        idleUntil(() -> "Mobile Changed Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        shown(main, R.id.parent_layout, HomeFragment.class);
        assertEquals("9400000013", stored(user).getMobile());

        View password = open(main, R.id.action_change_password, EditPasswordFragment.class);
        type(password, R.id.pass, "secret9");
        type(password, R.id.pass_new, "secret2");
        type(password, R.id.pass_confirm, "secret2");
        update(main);
        // The current password given is wrong, so the change is refused and the same form is
        // retried with the right one.
        idleUntil(() -> "Current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.pass, "secret1");
        update(main);
        idleUntil(() -> "Password Changed Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new mobile and the new password shows that both earlier changes
        // reached the server.
        assertTrue(api().login("9400000013", "secret2", "push-token-1", "0", "", "").execute().body().getSuccess());

        drawer(main, R.id.action_verify_email);
        // The link goes to the email saved earlier in this test, not to the one made at
        // registration.
        idleUntil(() -> "Verification link sent to meena.shah@mail-acct.test".equals(ShadowToast.getTextOfLatestToast()));

        drawer(main, R.id.action_logout);
        idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout finishes the screen, opens LoginActivity and leaves the stored id empty.
        assertEquals("", PetHealthSharePrefernce.getSharePrefernceData(app, "id"));
    }

    @Test
    public void j7_googleAccountChangesMobileThenPictureThenDeleteAccount() throws Exception {
        // The six-argument register makes a Google sign-in account, with its own email and a
        // Google identifier.
        UserData user = logIn(register("Tara Bose", "tara.bose@gmail.test", "9400000004", "", "google-9400000004", ""));
        MainActivity main = home();

        // A Google account has no password to give.
        View mobile = open(main, R.id.action_change_mobile, EditMobileFragment.class);
        // The password row is hidden, so Update goes straight to the OTP screen.
        assertFalse(mobile.findViewById(R.id.password_layout).isShown());
        type(mobile, R.id.mobile, "9400000014");
        update(main);
        View otp = shown(main, R.id.parent_layout, VerifyOTPFragment.class).getView();
        type(otp, R.id.otp, "00000");
        assertEquals("0000", text(otp, R.id.otp));
        // Typing five zeros leaves four in the OTP field, so it holds at most four digits; the
        // fourth digit box shows the last of them.
        assertEquals("0", text(otp, R.id.otp4));
        enterOtp(shown(main, R.id.parent_layout, VerifyOTPFragment.class).getView());
        idleUntil(() -> "Mobile Changed Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9400000014", stored(user).getMobile());

        Uri photo = Uri.parse("content://media/photo1");
        // The picked Uri must resolve to bytes, so three bytes are registered under it with
        // Robolectric's content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        drawer(main, R.id.action_photo);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Robolectric delivers the result as if a picker had returned the photo, with the Uri as
        // the intent's data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idleUntil(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored(user).getProfile().contains("/uploads/profile/"));
        // The uploaded path is saved on the server under /uploads/profile/ and copied into
        // MainActivity's user data.
        assertEquals(stored(user).getProfile(), main.getUserData().getProfile());

        // Deleting asks for confirmation first, and the dialog's positive button confirms it.
        drawer(main, R.id.action_delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(main::isFinishing);
        assertEquals("Account deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(api().viewUserProfile(user.getId()).execute().body().getSuccess());
    }

    @Test
    public void j9_notificationsListShowsAReferralAndOpensTheWallet() throws Exception {
        UserData user = logIn(register("Kiran Rao", "9400000005", ""));
        // The second user registers with the first one's code, which gives the first user a
        // referral notice.
        register("Anil Kumar", "9400000006", user.getReferral_code());
        // Born in 2021: the dog's eight vaccinations are due, and Home queues a notice for each.
        pet(user, "Bruno");
        MainActivity main = home();
        // Eight vaccination notices plus one referral notice make nine; the count comes straight
        // from the server's notificationCount endpoint.
        idleUntil(() -> post("notificationCount", "user_id", user.getId()).optInt("count") == 9);

        // The drawer asks for the count on the app's one request queue, starting no threads.
        long volleyThreads = volleyThreads();
        openDrawer(main);
        idleUntil(() -> "Notifications (9)".equals(menuTitle(main, R.id.action_notification)));
        // The thread count must be the same before and after opening the drawer, so the count
        // request cannot have built a new request queue.
        assertEquals(volleyThreads, volleyThreads());
        pick(main, R.id.action_notification);
        View list = shown(main, R.id.parent_layout, FriendRequestNotificationFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.rcv_friendrequest);
        // The list fills asynchronously; all nine notices must be bound before rows are clicked.
        idleUntil(() -> rows.getAdapter().getItemCount() == 9);
        // A vaccination notice opens that pet's list under its name.
        row(rows, 0).performClick();
        // started returns the intent the row launched; building the activity from it shows which
        // pet the notice belongs to.
        VaccinationStickyActivity due = Robolectric.buildActivity(VaccinationStickyActivity.class,
                started(VaccinationStickyActivity.class)).setup().get();
        assertEquals("Bruno", text(due, R.id.sticky_pet_name));
        View row = row(rows, 8);
        assertEquals("You have got \u20b9 50 referral amount from Anil Kumar in your wallet.",
                text(row, R.id.txt_friend_request_pet_name));
        row.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j10_pushesPostNotificationsThatOpenMainAndRefreshTheCount() throws Exception {
        UserData user = logIn(register("Sara Das", "9400000007", ""));
        MainActivity main = home();
        register("Dev Sen", "9400000008", user.getReferral_code());
        // One service instance takes every push, as on a phone.
        PetHealthFirebaseMessagingService fcm = Robolectric.buildService(PetHealthFirebaseMessagingService.class).create().get();

        Bundle push = new Bundle();
        // RemoteMessage reads "from" and "google.message_id" from its bundle; the remaining keys
        // are the app's payload.
        push.putString("from", "1234567890");
        push.putString("google.message_id", "0:1");
        push.putString("title", "Referral bonus");
        push.putString("text", "Dev Sen joined with your code");
        push.putString("badge", "0");
        Intent opens = deliver(fcm, push, "Referral bonus", "Dev Sen joined with your code");
        // deliver returns the intent the notification opens, and its NOTIFICATION extra decides
        // which screen MainActivity shows.
        assertEquals("111", opens.getStringExtra("NOTIFICATION"));
        // This user has only the referral notice, so the drawer shows a count of one.
        idleUntil(() -> "Notifications (1)".equals(menuTitle(main, R.id.action_notification)));
        MainActivity fromPush = Robolectric.buildActivity(MainActivity.class, opens).setup().get();
        shown(fromPush, R.id.parent_layout, FriendRequestNotificationFragment.class);

        push.putString("title", "New Article update");
        push.putString("text", "Summer care for dogs");
        // The same bundle is reused with a new title and text, plus extra_data, a JSON object
        // holding category and sub-category ids.
        push.putString("extra_data", "{\"category_id\":\"3\",\"sub_category_id\":\"5\"}");
        opens = deliver(fcm, push, "New Article update", "Summer care for dogs");
        ActivityController<MainActivity> articleScreen = Robolectric.buildActivity(MainActivity.class, opens).setup();
        MainActivity article = articleScreen.get();
        Intent next = shadowOf(article).getNextStartedActivity();
        // Recorded intents without a component are skipped until the start of SubPetAffairActivity
        // is reached.
        while (next.getComponent() == null) {
            next = shadowOf(article).getNextStartedActivity();
        }
        assertEquals(SubPetAffairActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("222", next.getStringExtra("NOTIFICATION"));
        assertEquals("3", next.getStringExtra("category_id"));

        // The main screen is closed: a finished call's push asks nothing of it. After that push,
        // a plain push with an empty badge still shows its own notification.
        articleScreen.pause().stop().destroy();
        // This is the latest dialog before the call push; seeing the same object afterwards proves
        // the push opened no new dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // A copy is used so the call keys do not stay in push for the next delivery.
        Bundle call = new Bundle(push);
        call.putString("call_complete_type", "1");
        call.putString("call_history_id", "7");
        fcm.onMessageReceived(new RemoteMessage(call));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        push.remove("extra_data");
        push.putString("title", "Referral bonus");
        push.putString("badge", "");
        // The text is still the one set for the article push, since only the title, badge and
        // extra_data changed.
        assertEquals("111", deliver(fcm, push, "Referral bonus", "Summer care for dogs").getStringExtra("NOTIFICATION"));
    }

    /** Hands the push to the app's messaging service as FCM does; returns what its notification opens. */
    private Intent deliver(PetHealthFirebaseMessagingService fcm, Bundle push, String title, String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the notification at index 0 the one this push posts.
        manager.cancelAll();
        fcm.onMessageReceived(new RemoteMessage(push));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(title, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is what the notification's PendingIntent starts when tapped.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        return opens;
    }

    /** Volley's network threads now running. */
    private static long volleyThreads() {
        // Counts live threads of Volley's NetworkDispatcher class; every started request queue
        // runs its own.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Picks the item in MainActivity's drawer and returns the screen it opens. */
    private static View open(MainActivity main, int item, Class<? extends Fragment> screen) {
        drawer(main, item);
        return shown(main, R.id.parent_layout, screen).getView();
    }

    /** The item's title as MainActivity's drawer shows it now. */
    private static String menuTitle(MainActivity main, int item) {
        return String.valueOf(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item).getTitle());
    }

    /** The account as the server now holds it. */
    private UserData stored(UserData user) throws Exception {
        return api().viewUserProfile(user.getId()).execute().body().getUserData();
    }

    /** Taps the Update action of the screen shown. */
    private static void update(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_update);
        // Idling the main looper lets the tap's posted work run before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
