/*
 * Hosts a chat screen between a doctor and a user. It reads a call record and the signed-in user's
 * id from the launching intent, shows the other party's name in the toolbar, and places a
 * DocotorChatFragment in the container with a flag telling whether the record was updated within
 * the last 48 hours. It builds the PubNub client that the fragment gets through getPubNub and
 * registers a connectivity receiver, and networkAvailable(true) tells the fragment to resume. The
 * clear-chat icon opens a popup and then a confirmation dialog that deletes the channel's history
 * and closes the screen. onDestroy tears down both the client and the receiver.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNDeleteMessagesResult;

import hazel.com.petKonnect.Models.CallHistory;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthTextView;
import hazel.com.petKonnect.chat.Prefs;
import hazel.com.petKonnect.chatService.NetworkReceiverDoctor;
import hazel.com.petKonnect.chatService.ParentActivityImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class DoctorChatActivity extends AppCompatActivity implements ParentActivityImpl, DocotorChatFragment.chatdailog {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.clearChat)
    public AutoImageView clearChat;
    /**
     * Call record from the intent extra allData, supplying the channel id, both parties and the
     * updatedAt time used for the 48-hour check.
     */
    CallHistory.Data data;
    private PubNub mPubNub;
    private DocotorChatFragment mChatFragment;
    private String userId;
    private boolean isDoctor = false;
    /**
     * Replaced by a fresh instance in initReceiver, and that registered instance is the one
     * onDestroy unregisters.
     */
    private NetworkReceiverDoctor mNetworkReceiver = new NetworkReceiverDoctor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // The client is built before the fragment is created, so getPubNub returns a configured
        // client from the fragment's first moment.
        initializePubNub();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            data = (CallHistory.Data) bundle.getSerializable("allData");
            userId = bundle.getString("selfUserId");
            isDoctor = bundle.getBoolean("isDoctor", false);

            Log.e("doctor_channel", data.getChanelId());
            // The doctor's id is compared as a string with the signed-in id. On a match the viewer
            // is the doctor and the title shows the other user's name, otherwise the doctor's
            // name.
            if (userId.equals(String.valueOf(data.getDoctorUserId()))) {
                toolbarLable.setText(data.getUserData().getName());
            } else {
                toolbarLable.setText(data.getDoctorData().getName());
            }
        }
        Log.e("timeZone", "" + get48Hour(data.getUpdatedAt()));
        // The fragment receives the record, the role flag and the 48-hour result. It goes onto the
        // back stack, so onBackPressed counts it as the base entry.
        mChatFragment = DocotorChatFragment.newInstance(data, isDoctor, get48Hour(data.getUpdatedAt()));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mChatFragment).addToBackStack(null)
                .commit();

        initReceiver();

        clearChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(DoctorChatActivity.this, clearChat);
                popup.getMenuInflater().inflate(R.menu.clear_chat_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_clearchat:
                                clear_chat_dialog();
                                break;
                        }
                        // Every item click is reported as handled, including ids other than
                        // action_clearchat, which do nothing.
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    // True when the given time lies within 48 hours of now (after a one-hour offset)
    private boolean get48Hour(String created_at) {
        // The string is parsed in the device's default time zone, and text not matching yyyy-MM-dd
        // HH:mm:ss lands in the catch and yields false.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = dateFormat.parse(created_at);
            Calendar cal = Calendar.getInstance();
            Date d2 = cal.getTime();

            long diff = d2.getTime() - d1.getTime();

            // Example: a record updated 48.5 hours ago gives 47.5 h after the offset, truncated to
            // 47, so true. At 49.5 hours ago it gives 48, so false.
            long hoursInMilisecond = diff - (1 * 60 * 60 * 1000);
            int hour = (int) (hoursInMilisecond / (1000 * 60 * 60));
            // A future time gives a negative count, which is mirrored: 2 hours ahead becomes -3 h
            // after the offset, then 3, so true.
            if (hour < 0) {
                hour = -hour;
            }
            Log.e("timeZone=======", " :: " + hour);
            return hour <= 47;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    private void clear_chat_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View viewInflated = inflater.inflate(R.layout.clear_chat, null);
        Button btnSend = (Button) viewInflated.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) viewInflated.findViewById(R.id.btnCancel);
        // Delete starts the history deletion first, and the activity then closes from the deletion
        // callback, not from here.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessagePubnum();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(viewInflated);
        // The no-title feature must be requested before the dialog is shown, because window
        // features cannot change once content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void initReceiver() {
        // Registered here during onCreate and unregistered in onDestroy, so broadcasts reach it
        // only while the activity exists.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkReceiver = new NetworkReceiverDoctor();
        registerReceiver(mNetworkReceiver, intentFilter);
    }

    @Override
    public PubNub getPubNub() {
        return mPubNub;
    }

    @Override
    public void addFragment(Fragment fragment) {
        // Each added screen replaces the current one with fade animations and goes onto the back
        // stack, so Back returns to the previous fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setupAnimations(transaction);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is itself a back-stack entry. Popping it would leave an empty
        // container, so with one entry or none the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    private void setupAnimations(FragmentTransaction transaction) {
        // The same fade is used for enter, exit and the reverse pair played when the back stack
        // pops.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
    }

    private void initializePubNub() {

        // This first client carries body-level logging, linear reconnection with two retries and
        // the presence timeout, and it is destroyed right after construction. Only the second
        // client below stays in mPubNub and serves the rest of the activity.
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        pnConfiguration.setUuid(Prefs.get().uuid());
        pnConfiguration.setLogVerbosity(PNLogVerbosity.BODY);
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        pnConfiguration.setMaximumReconnectionRetries(2);
        pnConfiguration.setPresenceTimeout(0);
        mPubNub = new PubNub(pnConfiguration);
        mPubNub.forceDestroy();

        PNConfiguration config = new PNConfiguration().setPublishKey("YOUR_PUBNUB_PUBLISH_KEY")
                .setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY")
                .setPresenceTimeout(0).setUuid(Prefs.get().uuid()).setSecure(true);
        // When the system property petkonnect.pubnub_origin is set, its value replaces the origin
        // host and TLS is switched off. Otherwise the default origin is used over TLS.
        if (System.getProperty("petkonnect.pubnub_origin") != null) config.setOrigin(System.getProperty("petkonnect.pubnub_origin")).setSecure(false);

        mPubNub = new PubNub(config);
    }

    /**
     * Title, subtitle and back-button requests from ParentActivityImpl are ignored, since the
     * toolbar title is set once in onCreate from the call record.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    @Override
    public void enableBackButton(boolean enable) {

    }

    /**
     * Only a regained connection is passed on to the fragment, and a lost one changes nothing
     * here. mChatFragment is set in onCreate, so this must not run earlier.
     */
    public void networkAvailable(boolean isAvailable) {
        if (isAvailable) {
            mChatFragment.onConnected();
        }
    }

    @Override
    protected void onDestroy() {
        // The client is unsubscribed and destroyed before super.onDestroy, and the receiver is
        // unregistered afterwards.
        mPubNub.unsubscribeAll();
        mPubNub.forceDestroy();
        super.onDestroy();
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
    }

    private void deleteMessagePubnum() {

        // PubNub timetokens count 100-nanosecond units, so milliseconds times 10000 is the current
        // time as a timetoken. With start at 1, the range spans the channel's history up to now.
        mPubNub.deleteMessages()
                .channels(Arrays.asList(data.getChanelId())) // channels to delete messages
                .start(1L) // start timetoken
                .end(System.currentTimeMillis() * 10000) // end timetoken
                .async(new PNCallback<PNDeleteMessagesResult>() {
                    @Override
                    public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                        Log.e("DeleteChat", " " + status);
                        // The activity closes whatever the status, including after a failed
                        // deletion, and the status is only logged.
                        finish();
                    }
                });
    }

    /**
     * Callback from the fragment's chatdailog interface. msg must be non-null because equals is
     * called on it.
     */
    @Override
    public void hasData(String msg) {
        Log.e("chatdailog", " " + msg);
        if (msg.equals("true")) {
            clearChat.setVisibility(View.GONE);
        } else {
            clearChat.setVisibility(View.GONE);
        }
    }

    /**
     * Same contract as hasData, so val must be non-null.
     */
    @Override
    public void menuView(String val) {
        Log.e("menuView", " " + val);
        if (val.equals("true")) {
            clearChat.setVisibility(View.GONE);
        } else {
            clearChat.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar back arrow follows the same rule as the system Back key.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
