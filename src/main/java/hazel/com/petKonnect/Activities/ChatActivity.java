/*
 * Hosts one PubNub chat conversation. onCreate reads the channel, display name, device token,
 * profile image and two pet ids from the launching intent. It then builds a PubNub client and
 * places a ChatFragment in the container; the fragment can reach the client through getPubNub and
 * show or hide the clear-chat icon through hasData and menuView. The icon's popup opens one of two
 * confirmation dialogs: one deletes the channel's history on PubNub, the other asks the app's
 * server to delete the conversation and announces it with a local broadcast. A connectivity
 * receiver lives from onCreate to onDestroy, and onDestroy also unsubscribes and destroys the
 * PubNub client.
 */
package hazel.com.petKonnect.Activities;

import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

import hazel.com.petKonnect.Fragments.MessagesModule.ChatFragment;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthTextView;
import hazel.com.petKonnect.chat.Prefs;
import hazel.com.petKonnect.chatService.NetworkReceiver;
import hazel.com.petKonnect.chatService.ParentActivityImpl;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the ParentActivityImpl host the chat fragment talks to, and as the listener for the
 * fragment's chatdailog callbacks.
 */
public class ChatActivity extends AppCompatActivity implements
        ParentActivityImpl, ChatFragment.chatdailog {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.clearChat)
    public AutoImageView clearChat;
    /**
     * Filled from intent extras in onCreate, so each is null when the launcher did not supply that
     * extra.
     */
    String channel = "";
    String name = "";

    String profileImage = "";
    private PubNub mPubNub;
    private ChatFragment mChatFragment;
    /**
     * The instance created here is replaced in initReceiver before registration, so the registered
     * receiver is the one onDestroy unregisters.
     */
    private NetworkReceiver mNetworkReceiver = new NetworkReceiver();
    private String device_token;
    /**
     * petId and myPetId are sent to the server's deleteChat call as (myPetId, petId), and petId is
     * echoed in the deleteChatBroadcast extra.
     */
    String petId = "";
    String myPetId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The extra key is spelled "channle", so the launching intent must use exactly that key.
        channel = getIntent().getStringExtra("channle");

        device_token = getIntent().getStringExtra("token");
        profileImage = getIntent().getStringExtra("profileimage");
        Log.e("channleId", channel);
        name = getIntent().getStringExtra("name");

        petId = getIntent().getStringExtra("idd");
        myPetId = getIntent().getStringExtra("myPetId");

        Log.e("channleId", "myPetId  " + myPetId + "  petId  " + petId);


        // mPubNub is assigned before the fragment is created, so getPubNub already returns a
        // client whenever the fragment asks.
        initializePubNub();


        mChatFragment = ChatFragment.newInstance(channel, name, device_token, profileImage, petId);
        // Adding this first fragment to the back stack makes the entry count 1 while the chat
        // shows, which onBackPressed treats as the last screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mChatFragment)
                .addToBackStack(null)
                .commit();

        initReceiver();

        clearChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(ChatActivity.this, clearChat);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.clear_chat_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_clearchat: {
                                clear_chat_dialog();
                                break;
                            }
                            case R.id.action_deleteChat: {
                                delete_chat_dialog();
                                break;
                            }

                        }
                        // Returns true for every item, matched or not, so each popup click counts
                        // as handled.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

    }

    /**
     * Builds the confirmation for wiping the PubNub history of this channel; the delete button
     * starts the deletion and dismisses the dialog at once, without waiting for the result.
     */
    private void clear_chat_dialog() {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ChatActivity.this, R.style.CustomAlertDialog);
        dialogBuilder.setIcon(R.drawable.ic_close_red_24dp);
        final androidx.appcompat.app.AlertDialog alertDialog2 = dialogBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(ChatActivity.this);
        Rect displayRectangle = new Rect();
        alertDialog2.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = inflater.inflate(R.layout.clear_chat, null);

        Button btnDelete = dialogView.findViewById(R.id.btnDelete);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes inside deleteMessagePubnum's callback, so the screen
                // closes once PubNub answers, whether or not the deletion succeeded.
                deleteMessagePubnum();
                alertDialog2.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });


        alertDialog2.setView(dialogView);
        // A window feature has to be requested before the dialog is shown, so this call stays
        // ahead of show.
        alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog2.show();

    }

    /**
     * Same dialog pattern as clear_chat_dialog, but with the delete_chat layout, and the delete
     * button calls the server through deleteChatApi.
     */
    private void delete_chat_dialog() {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ChatActivity.this, R.style.CustomAlertDialog);
        dialogBuilder.setIcon(R.drawable.ic_close_red_24dp);
        final androidx.appcompat.app.AlertDialog alertDialog2 = dialogBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(ChatActivity.this);
        Rect displayRectangle = new Rect();
        alertDialog2.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = inflater.inflate(R.layout.delete_chat, null);

        Button btnDelete = dialogView.findViewById(R.id.btnDelete);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteChatApi();
                alertDialog2.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });


        alertDialog2.setView(dialogView);
        alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog2.show();

    }

    /**
     * Listens for the system connectivity broadcast; the registration is paired with
     * unregisterReceiver in onDestroy.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkReceiver = new NetworkReceiver();
        this.registerReceiver(mNetworkReceiver, intentFilter);
    }


    @Override
    public PubNub getPubNub() {
        return mPubNub;
    }

    @Override
    public void setTitle(String title) {
        // Writes the title into the custom toolbar label rather than the window title.
        toolbarLable.setText(title);
    }

    @Override
    public void setSubtitle(String title) {
    }

    @Override
    public void enableBackButton(boolean enable) {
    }

    /**
     * Each added fragment replaces the current one with fade animations and goes on the back
     * stack, so back pops to the previous fragment.
     */
    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setupAnimations(transaction);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }


    @Override
    public void onBackPressed() {
        // At one entry only the chat fragment is left; popping it would leave an empty container,
        // so the activity broadcasts "deleteitem" locally and finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            Intent intent = new Intent();
            intent.setAction("deleteitem");
            LocalBroadcastManager.getInstance(ChatActivity.this).sendBroadcast(intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    private void setupAnimations(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds the client from keys, the stored uuid and a presence timeout of 0.
     */
    private void initializePubNub() {
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        pnConfiguration.setUuid(Prefs.get().uuid());
        pnConfiguration.setLogVerbosity(PNLogVerbosity.BODY);
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        pnConfiguration.setMaximumReconnectionRetries(2);
        pnConfiguration.setPresenceTimeout(0);
        // The first client is destroyed right away and mPubNub is reassigned below, so the client
        // the activity keeps is the one built from config.
        mPubNub = new PubNub(pnConfiguration);
        mPubNub.forceDestroy();

        PNConfiguration config = new PNConfiguration().
                setPublishKey("YOUR_PUBNUB_PUBLISH_KEY").
                setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY").
                setPresenceTimeout(0)
                .setUuid(Prefs.get().uuid()).
                        setSecure(true);
        // When the petkonnect.pubnub_origin system property is set, the client connects to that
        // origin with secure turned off; otherwise it uses the default origin over TLS.
        if (System.getProperty("petkonnect.pubnub_origin") != null) config.setOrigin(System.getProperty("petkonnect.pubnub_origin")).setSecure(false);
        mPubNub = new PubNub(config);
    }

    /**
     * Only regained connectivity is forwarded to the fragment; losing the network does nothing
     * here.
     */
    public void networkAvailable(boolean available) {
        if (available) {
            mChatFragment.onConnected();
        }
    }

    @Override
    protected void onDestroy() {
        // Close the real-time connection and destroy the context
        mPubNub.unsubscribeAll();
        mPubNub.forceDestroy();
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy, matching the registration made in
        // initReceiver.
        if (mNetworkReceiver != null)
            this.unregisterReceiver(mNetworkReceiver);
    }

    private void deleteMessagePubnum() {
        // PubNub timetokens count 100-nanosecond units, so milliseconds × 10000 is the current
        // time as a timetoken (1,000 ms → 10,000,000). With start 1 the range covers the channel's
        // whole history.
        mPubNub.deleteMessages().channels(Arrays.asList(channel))
                .start(1L)
                .end(System.currentTimeMillis() * 10000)
                .async(new PNCallback<PNDeleteMessagesResult>() {
                    @Override
                    public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                        Log.e("DeleteChat", " " + status);
                        finish();
                    }
                });

    }

    private void deleteMessagePubnum1() {
        mPubNub.deleteMessages().channels(Arrays.asList(channel))
                .start(1L)
                .end(System.currentTimeMillis() * 10000)
                .async(new PNCallback<PNDeleteMessagesResult>() {
                    @Override
                    public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                        Log.e("DeleteChat", " " + status);
                    }
                });

    }

    // Deleting chat from the Service
    public void deleteChatApi() {
        try {
            Log.e("myPetId", myPetId);
            Log.e("petId", petId);

            // The server call is asynchronous; the callbacks run after the dialog has already been
            // dismissed.
            Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).deleteChat(myPetId, petId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A missing body, invalid JSON or a missing "success" key throws here and
                        // only prints a stack trace, leaving the activity open with no message.
                        String s = response.body().string();
                        JSONObject object = new JSONObject(s);
                        // Only a true "success" broadcasts deleteChatBroadcast with petId, shows
                        // the server's message and finishes the activity; a false one changes
                        // nothing on screen.
                        if (object.getBoolean("success")) {
                            Intent intent = new Intent();
                            intent.setAction("deleteChatBroadcast");
                            intent.putExtra("petId", petId);
                            LocalBroadcastManager.getInstance(ChatActivity.this).sendBroadcast(intent);
                            Toast.makeText(ChatActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // Runs in both outcomes, because finish does not return from this method.
                        Log.e("delete_chat_api", "response " + object.toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure shows the throwable's message as a toast and leaves the
                    // chat open.
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(ChatActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The toolbar back icon takes the same path as the system back key, including the last-screen
     * check.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void hasData(String msg_has) {
        Log.e("chatdailog", " " + msg_has);
        // Only the exact string "true" shows the clear-chat icon; any other value hides it.
        if (msg_has.equals("true")) {
            clearChat.setVisibility(View.VISIBLE);
        } else {
            clearChat.setVisibility(View.GONE);
        }


    }


    @Override
    public void menuView(String rel) {
        Log.e("menuView", " " + rel);
        // Same rule as hasData: only "true" makes the clear-chat icon visible.
        if (rel.equals("true")) {
            clearChat.setVisibility(View.VISIBLE);
        } else {
            clearChat.setVisibility(View.GONE);
        }

    }
}
