/*
 * Runs the chat and vet-call journeys under Robolectric: two pets chat over PubNub and the friend
 * sees it in recent chats and history, a vet call is paid from the wallet or sent to top-up and
 * card checkout and is later reviewed, and after a call the user chats with the vet. setUp starts
 * a local PubNub server once for the whole JVM and publishes its address in a system property
 * before the app starts. The tests drive the screens, wait with idleUntil while network and PubNub
 * work finishes, and compare results against the server through api().
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import hazel.com.petKonnect.Activities.ChatActivity;
import hazel.com.petKonnect.Activities.CreateChatActivity;
import hazel.com.petKonnect.Activities.DoctorDetailsActivity;
import hazel.com.petKonnect.Activities.Doctor.DocotorChatFragment;
import hazel.com.petKonnect.Activities.Doctor.DoctorChatActivity;
import hazel.com.petKonnect.Activities.Doctor.DoctorListActivity;
import hazel.com.petKonnect.Activities.Doctor.DrCallHistoryActivity;
import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.MessagingActivity;
import hazel.com.petKonnect.Activities.wallet.AddMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Fragments.MessagesModule.ChatFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.ServicesPethealth.PetHealthFirebaseMessagingService;

/** J27, J31, J32: chat with pet friends, a paid vet call with its rating, the chat with the vet. */
@RunWith(RobolectricTestRunner.class)
public class ChatDoctorJobsTest {

    /**
     * System property holding the host and port of the PubNub server; once set, it also marks the
     * server as started for every later test.
     */
    private static final String PUBNUB_ORIGIN = "petkonnect.pubnub_origin";

    private Context app;

    @Before
    public void setUp() {
        // Locking the JVM-wide Properties object makes the check and the start one step, so
        // concurrent setups start at most one server.
        synchronized (System.getProperties()) {
            if (System.getProperty(PUBNUB_ORIGIN) == null) {
                try {
                    // Loading through the system class loader keeps the server outside
                    // Robolectric's sandbox class loader, so it is one instance that outlives each
                    // test's sandbox.
                    Class<?> server = Class.forName("pubnub.PubNubServer", true, ClassLoader.getSystemClassLoader());
                    // start is passed 0, and the port actually in use is read back from the
                    // running server.
                    Object running = server.getMethod("start", int.class).invoke(null, 0);
                    System.setProperty(PUBNUB_ORIGIN, "127.0.0.1:" + server.getMethod("port").invoke(running));
                } catch (ReflectiveOperationException e) {
                    // Reflection failures become unchecked, so setUp fails with the cause
                    // attached.
                    throw new IllegalStateException("The PubNub stand-in did not start", e);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        start();
    }

    @Test
    public void j27_aPetChatsWithAFriendWhoSeesTheMessageInHistory() throws Exception {
        UserData asha = register("Asha Menon", "9300000001", "");
        String bruno = pet(asha, "Bruno");
        UserData meera = register("Meera Iyer", "9300000002", "");
        String kitty = pet(meera, "Kitty");
        // The friendship is made through the API, request then acceptance, so the friends picker
        // offers exactly one friend.
        assertTrue(api().sendRequest(bruno, kitty).execute().body().getSuccess());
        assertTrue(api().acceptOrDeclineRequest(kitty, bruno, true).execute().body().getSuccess());

        View screen = chatFromFriendsPicker(asha, "Kitty, park at five?");
        // The friend's chat list names the channel by the two pet ids joined by "CHL", starter
        // first: pets 12 and 34 give "12CHL34".
        assertEquals(bruno + "CHL" + kitty, api().messageFriendList(kitty).execute().body().getFriends().get(0).getChannel_id());
        // A picture: picked from the gallery, previewed, uploaded, sent; then the preview closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions were granted first, so the attachment button goes on to its chooser.
        screen.findViewById(R.id.composer_attachment).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The fragment's host activity, reached through the container's context, is the one that
        // started the picker and receives its result.
        Activity chat = (Activity) screen.getRootView().findViewById(R.id.container).getContext();
        File png = new File(app.getFilesDir(), "park.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8×8 PNG is written to the app's files, so the picked Uri decodes to an image
            // for the preview and the upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        View preview = screen.findViewById(R.id.attachImage);
        assertTrue(preview.isShown());
        // Waits for the progress dialog to close before the text is sent.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(screen, R.id.composer_edittext, "At the gate");
        screen.findViewById(R.id.composer_send).performClick();
        RecyclerView messages = screen.findViewById(R.id.chat_recycler_view);
        // Two rows result, the text sent first and the picture message, and the preview becomes
        // GONE rather than just invisible.
        idleUntil(() -> rows(messages) == 2 && preview.getVisibility() == View.GONE);

        UserData ravi = register("Ravi Das", "9300000003", "");
        String max = pet(ravi, "Max");
        assertTrue(api().sendRequest(max, kitty).execute().body().getSuccess());
        assertTrue(api().acceptOrDeclineRequest(kitty, max, true).execute().body().getSuccess());
        // A second friend messages the same pet later, so its chat is the newer of two in the
        // friend's list.
        chatFromFriendsPicker(ravi, "Treats later?");

        // Each recent chat shows its own last message; Bruno's, delivered unread, in bold with the badge.
        MessagingActivity friendHub = openMessaging(meera);
        RecyclerView recent = friendHub.findViewById(R.id.message_recyclerview);
        // The list is sorted by each chat's last message in steps posted 100 ms apart.
        idleUntil(() -> {
            // Each step moves the looper clock by 100 ms, so the list's delayed sorting posts get
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(recent) == 2 && "Treats later?".equals(rowText(recent, 0, R.id.lastMsgText))
                    && row(recent, 1).findViewById(R.id.msgCountTxt).getVisibility() == View.VISIBLE;
        });
        // The newer chat sorts first; the prefix check allows text after the pet name.
        assertTrue(rowText(recent, 0, R.id.petNameText).startsWith("Max"));
        assertTrue(rowText(recent, 1, R.id.petNameText).startsWith("Bruno"));
        assertEquals("At the gate", rowText(recent, 1, R.id.lastMsgText));
        // The unread chat's last message is drawn in bold.
        assertEquals(Typeface.BOLD, ((TextView) row(recent, 1).findViewById(R.id.lastMsgText)).getTypeface().getStyle());
        row(recent, 1).performClick();
        // The row click starts ChatActivity; started returns that intent, which builds the chat
        // screen.
        RecyclerView history = chatScreen(started(ChatActivity.class)).findViewById(R.id.chat_recycler_view);
        idleUntil(() -> rows(history) == 2);
        // Oldest first: the friend's history begins with the first message sent.
        assertEquals("Kitty, park at five?", text(row(history, 0), R.id.message_bubble));

        // Bruno's owner deletes the chat opened from the friends picker.
        screen.getRootView().findViewById(R.id.clearChat).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the delete item, as a tap on that item
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_deleteChat));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idleUntil(() -> "Chat deleted successfully".equals(ShadowToast.getTextOfLatestToast()) && chat.isFinishing());
        // The server keeps the chat but marks it with is_delete "1".
        assertEquals("1", api().messageFriendList(bruno).execute().body().getFriends().get(0).getIs_delete());
    }

    @Test
    public void j27_theFriendsPickerGoesBackToTheChatsOnceAndStopsListeningWhenClosed() throws Exception {
        UserData asha = register("Asha Menon", "9300000051", "");
        pet(asha, "Bruno");
        openMessaging(asha).findViewById(R.id.addFriendsViewMessage).performClick();
        ActivityController<CreateChatActivity> create = Robolectric.buildActivity(CreateChatActivity.class,
                started(CreateChatActivity.class)).setup();
        // With no friends, the picker shows its empty text once loading finishes.
        idleUntil(() -> create.get().findViewById(R.id.txtNoFriend).isShown());
        // The back image opens the chats once.
        create.get().findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int chats = 0;
        // Drains every started intent, so a second start of MessagingActivity from the back image
        // would be counted.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            chats += MessagingActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, chats);
        // Once closed, a friends refresh no longer reloads the closed screen.
        create.pause().stop().destroy();
        RecyclerView friends = create.get().findViewById(R.id.friend_recyclerview);
        RecyclerView.Adapter<?> shown = friends.getAdapter();
        // After destroy, a refreshFriendList broadcast must leave the adapter object unchanged,
        // which shows the receiver is no longer registered.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refreshFriendList"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, friends.getAdapter());
    }

    /** Opens the user's chats, starts one from the friends picker with the only friend and sends the text. */
    private View chatFromFriendsPicker(UserData u, String text) {
        MessagingActivity hub = openMessaging(u);
        hub.findViewById(R.id.addFriendsViewMessage).performClick();
        CreateChatActivity create = opened(CreateChatActivity.class);
        RecyclerView friends = create.findViewById(R.id.friend_recyclerview);
        idleUntil(() -> rows(friends) == 1);
        // removeBtn on the friend row starts the chat with that friend.
        row(friends, 0).findViewById(R.id.removeBtn).performClick();
        View screen = chatScreen(started(ChatActivity.class));
        RecyclerView messages = screen.findViewById(R.id.chat_recycler_view);
        type(screen, R.id.composer_edittext, text);
        screen.findViewById(R.id.composer_send).performClick();
        idleUntil(() -> messages.getChildCount() == 1);
        assertEquals(text, text(row(messages, 0), R.id.message_bubble));
        return screen;
    }

    @Test
    public void j31_aVetCallIsChargedToTheWalletOrSendsTheUserToTopUpAndTheCallIsReviewed() throws Exception {
        UserData asha = register("Asha Menon", "9300000010", "");
        DoctorListActivity doctors = openDoctors(asha);
        RecyclerView list = doctors.findViewById(R.id.listRecycle);
        // The server lists three doctors.
        idleUntil(() -> rows(list) == 3);
        // A doctor's Feedback tab offers Add feedback, and the review sent is listed there.
        row(list, 0).performClick();
        DoctorDetailsActivity details = opened(DoctorDetailsActivity.class);
        click(details, R.id.tvFeedback);
        click(details, R.id.btnFeedback);
        // Four stars and a description make the review that then appears as the Feedback tab's one
        // row.
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        type(review.getWindow().getDecorView(), R.id.descriptionText, "Calm and clear");
        review.findViewById(R.id.submitReview).performClick();
        idleUntil(() -> rows(details.findViewById(R.id.feedbackRecycler)) == 1);

        Dialog reply = requestCall(doctors);
        // A new user has no balance, so the server refuses and the dialog's title begins with
        // Insufficient balance.
        assertTrue(text(reply, R.id.title1).startsWith("Insufficient balance"));
        // In this dialog btnSmsOrEmail opens the wallet, and no call has been recorded yet.
        reply.findViewById(R.id.btnSmsOrEmail).performClick();
        started(WalletActivity.class);
        assertFalse(calls(asha).getBoolean("success"));
        // Pay Via Card orders the call's INR 400 and opens Razorpay's Checkout on it (left unpaid).
        requestCall(doctors).findViewById(R.id.btnCall).performClick();
        AddMoneyActivity card = opened(AddMoneyActivity.class);
        // A one-element array lets the lambda hand out the intent it peeked, since lambdas capture
        // only effectively final locals.
        Intent[] checkout = new Intent[1];
        // peek leaves the intent queued; the wait ends when the latest intent started for a result
        // targets Razorpay's CheckoutActivity.
        idleUntil(() -> shadowOf(card).peekNextStartedActivityForResult() != null && "com.razorpay.CheckoutActivity"
                .equals((checkout[0] = shadowOf(card).peekNextStartedActivityForResult().intent).getComponent().getClassName()));
        // Razorpay amounts are in paise: INR 400 × 100 = 40000.
        assertEquals(40000, new JSONObject(checkout[0].getStringExtra("OPTIONS")).getInt("amount"));

        for (int i = 0; i < 4; i++) {
            // Each friend needs its own mobile, made by appending i, plus the user's code; at ₹50
            // each, as the referral notice in the account tests reads, four referrals give ₹200.
            register("Friend " + i, "930000002" + i, asha.getReferral_code());
        }
        reply = requestCall(doctors);
        // The title is passed as the failure message, so a refusal shows what the server said.
        assertTrue(text(reply, R.id.title1), text(reply, R.id.title1).endsWith("will call you shortly."));
        String balance = api().getReminder(asha.getId(), "").execute().body().get("wallet_amount").getAsString();
        // A balance below 200 means the call was charged against the referral money.
        assertTrue(Double.parseDouble(balance) < 200);
        // The toolbar shows the rupee string, a space and the balance exactly as the server
        // returned it.
        assertEquals(getString(R.string.Rs) + " " + balance, text(doctors, R.id.toolbarwalletamount));
        assertEquals(1, calls(asha).getJSONArray("data").length());

        // After the call its push asks on the main screen whether it took place.
        String callId = calls(asha).getJSONArray("data").getJSONObject(0).getString("id");
        // The push carries this call's history id, and call_complete_type marks it as a finished
        // call.
        Bundle push = new Bundle();
        push.putString("from", "1234567890");
        push.putString("title", "Call");
        push.putString("text", "Your call with the vet has ended");
        push.putString("badge", "0");
        push.putString("call_complete_type", "1");
        push.putString("call_history_id", callId);
        Robolectric.buildService(PetHealthFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // The push opens an alert on the main screen, and its positive button submits the review.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Thank you for your review".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j32_afterACallTheUserChatsWithTheVet() throws Exception {
        UserData ravi = register("Ravi Kumar", "9300000030", "");
        // Four referrals fund the call, as in the wallet test.
        for (int i = 0; i < 4; i++) {
            register("Pal " + i, "930000004" + i, ravi.getReferral_code());
        }
        DoctorListActivity doctors = openDoctors(ravi);
        idleUntil(() -> rows(doctors.findViewById(R.id.listRecycle)) == 3);
        // Only the call's record is needed here, so the returned dialog is ignored.
        requestCall(doctors);
        doctors.findViewById(R.id.viewMessaging).performClick();
        DrCallHistoryActivity history = opened(DrCallHistoryActivity.class);
        RecyclerView calls = history.findViewById(R.id.callHistoryRecycler);
        idleUntil(() -> rows(calls) == 1);
        // The first tap makes the call's channel and opens the chat.
        row(calls, 0).performClick();
        DoctorChatActivity chat = opened(DoctorChatActivity.class);
        JSONObject call = calls(ravi).getJSONArray("data").getJSONObject(0);
        // The call's channel is the doctor's user id, then "DR", then the user's id: doctor 5 and
        // user 42 give "5DR42".
        assertEquals(call.getInt("doctor_user_id") + "DR" + ravi.getId(), call.getString("chanel_id"));
        // The fragment is added asynchronously, so the wait covers both the fragment and its view.
        idleUntil(() -> chat.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DocotorChatFragment
                && chat.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        View screen = chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView messages = screen.findViewById(R.id.chat_recycler_view);
        type(screen, R.id.composer_edittext, "Bruno has a fever");
        screen.findViewById(R.id.composer_send).performClick();
        idleUntil(() -> rows(messages) == 1);
        assertEquals("Bruno has a fever", text(row(messages, 0), R.id.message_bubble));
    }

    /** Logs the user in, lands on home, taps the Petwork card and the feed's messages button. */
    private MessagingActivity openMessaging(UserData u) {
        openFeed(u).findViewById(R.id.viewMessaging).performClick();
        return opened(MessagingActivity.class);
    }

    /** The chat screen ChatActivity opens for the intent, once its fragment has its view. */
    private static View chatScreen(Intent intent) {
        // setup drives the activity through create, start and resume.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idleUntil(() -> chat.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment
                && chat.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        return chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Logs the user in and goes Emergency → Vet call. */
    private DoctorListActivity openDoctors(UserData u) {
        logIn(u);
        home().findViewById(R.id.emergency).performClick();
        EmergencyNewActivity emergency = opened(EmergencyNewActivity.class);
        emergency.findViewById(R.id.vet_call_button).performClick();
        return opened(DoctorListActivity.class);
    }

    /** Taps "call now" and REQUEST in the price dialog; returns the dialog with the server's answer. */
    private static Dialog requestCall(DoctorListActivity doctors) {
        doctors.findViewById(R.id.relativeCallNow).performClick();
        // The price dialog is kept so it can be told apart from the answer dialog that follows it.
        Dialog price = ShadowDialog.getLatestDialog();
        price.findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The answer is a newer dialog that is showing and has a title1 view.
            return d != price && d.isShowing() && d.findViewById(R.id.title1) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject calls(UserData u) throws Exception {
        // The call history body is read as raw text and parsed here.
        return new JSONObject(api().getCallHistory(u.getId()).execute().body().string());
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
