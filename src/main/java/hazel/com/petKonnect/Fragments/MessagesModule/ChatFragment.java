/*
 * Runs one chat conversation over a PubNub channel. newInstance stores the channel, partner name,
 * partner device token, avatar URL and pet id in static fields. setViewBehaviour builds the list
 * and subscribes, and the subscribe status callback starts the first history fetch. Live messages,
 * older history pages and unsent messages all go into the shared mMessages list, which History
 * re-chains and ChatAdapter shows on the UI thread. Sending publishes text plus an optional
 * uploaded image URL, then checks channel occupancy to pick a read or delivered receipt. Push
 * registration for this device is removed in onResume and added again in onPause and onDestroy.
 */
package hazel.com.petKonnect.Fragments.MessagesModule;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNDeleteMessagesResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.message_actions.PNAddMessageActionResult;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;
import com.pubnub.api.models.consumer.presence.PNHereNowChannelData;
import com.pubnub.api.models.consumer.presence.PNHereNowResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.EmptyView;
import hazel.com.petKonnect.View.MessageComposer;
import hazel.com.petKonnect.chat.ChatAdapter;
import hazel.com.petKonnect.chat.History;
import hazel.com.petKonnect.chat.Message;
import hazel.com.petKonnect.chat.ParentFragment;
import hazel.com.petKonnect.chatService.ConnectivityListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the MessageComposer listener for send and attachment clicks, and its
 * ConnectivityListener hook is empty. The overridden ParentFragment methods supply the layout,
 * arguments, view setup, title and the PubNub SubscribeCallback.
 */
public class ChatFragment extends ParentFragment implements MessageComposer.Listener, ConnectivityListener {
    /**
     * These four views are bound through ButterKnife and are first used in setViewBehaviour, so
     * binding has to happen before that call.
     */
    @BindView(R.id.chat_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.chat_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_recycler_view)
    RecyclerView mChatsRecyclerView;
    @BindView(R.id.chats_message_composer)
    MessageComposer mMessageComposer;

    /**
     * Bundle key under which newInstance stores the channel and extractArguments reads it back.
     */
    private static final String ARGS_CHANNEL = "ARGS_CHANNEL";

    /**
     * These fields are static, so every ChatFragment instance sees the values from the most recent
     * newInstance call. Only mChannel is also restored per instance from the arguments bundle.
     */
    private static String mChannel;
    private static String FreindName;
    private static String chatUser_device_token;
    private static String chatprofileImage = "";
    private static String petId;
    /**
     * Host activity cast in onAttach. It receives hasData("true"/"false") after history loads and
     * menuView("true") on each incoming message.
     */
    chatdailog listner;

    /**
     * Kept oldest first. History pages are inserted at index 0 and live or unsent messages are
     * appended, so index 0 always holds the earliest timetoken used as the paging cursor.
     */
    private List<Message> mMessages = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private SubscribeCallback mPubNubListener;
    private UserData userData;
    private ProgressDialog mProgress;

    /**
     * URL returned by the image upload. An empty string means no attachment. It is cleared after a
     * successful publish or when the preview is closed.
     */
    private String imageUrl;
    /**
     * Raised by one for each send while occupancy is not 2, and reset to 0 when it is exactly 2.
     */
    private int unreadCounter = 0;
    /**
     * Path of the last picked image file. The compression task reads it, and addImagePOst also
     * sends it as a text form part.
     */
    private String imagePath = "";
    private ImageView attachedImageView, closeImage;
    private File imageFile;
    private Uri imageUri;
    static final int REQUEST_IMAGE_CAPTURE = 101;
    EasyImage easyImage;

    public ChatFragment() {
        this.imageUrl = "";
    }


    /**
     * Only the channel goes into the arguments bundle. Name, token, avatar and pet id live solely
     * in the static fields, so they do not survive a fragment being recreated from its bundle
     * alone.
     */
    public static ChatFragment newInstance(String channel, String friendName, String device_token, String imageUrl, String pet_id) {
        Bundle args = new Bundle();
        args.putString(ARGS_CHANNEL, channel);
        mChannel = channel;
        petId = pet_id;
        FreindName = friendName;
        chatUser_device_token = device_token;
        Log.e("chatUser_device_token", "" + chatUser_device_token);
        chatprofileImage = imageUrl;

        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    /**
     * When the base class reports a reused view, this returns at once, so scroll listeners,
     * adapters and the subscription are not added a second time.
     */
    @Override
    public void setViewBehaviour(boolean reused) {
        if (reused) {
            return;
        }
        setHasOptionsMenu(true);

        // Must run before prepareRecyclerView, which registers mOnScrollListener on the list.
        initializeScrollListener();
        prepareRecyclerView();
        // The spinner stays on until the subscribe status callback for this channel turns it off
        // and starts fetchHistory.
        mSwipeRefreshLayout.setRefreshing(true);
        subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads userData from preferences on every resume. fetchHistory needs userData.getId()
        // to be set.
        setUserData();
        // Stops pushes to this device for the open chat. onPause and onDestroy register them
        // again.
        removeSelfPushNotification();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement chatdailog, otherwise this cast throws
        // ClassCastException.
        listner = (ChatFragment.chatdailog) getActivity();
    }

    private void prepareRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pulling down loads the next older page, using the earliest loaded timetoken as the
        // cursor.
        mSwipeRefreshLayout.setOnRefreshListener(() -> fetchHistory());

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        verticalLayoutManager.setReverseLayout(false);
        // With stack-from-end set and reverse layout off, the list fills from the bottom with the
        // oldest item at the top. This matches the oldest-first order of mMessages.
        verticalLayoutManager.setStackFromEnd(true);
        mChatsRecyclerView.setLayoutManager(verticalLayoutManager);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                getResources().getDrawable(R.drawable.chats_divider));
        mChatsRecyclerView.addItemDecoration(dividerItemDecoration);

        mChatsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mChatAdapter = new ChatAdapter(mChannel, getActivity(), chatprofileImage);

        mChatsRecyclerView.setAdapter(mChatAdapter);

        // A delete request from a chat row is forwarded to deleteMessagePubnum, which removes the
        // message on PubNub and then locally.
        mChatAdapter.setDeleteMessageListner(new ChatAdapter.DeleteMessageListner() {
            @Override
            public void deleteMessage(Message message) {
                deleteMessagePubnum(message);
            }
        });

        mMessageComposer.setListener(this);

        mChatsRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initializeScrollListener() {
        // Loads older history only when the first fully visible row is exactly position 3 and the
        // scroll delta is exactly -1. For example, position 3 with dy -5 or position 2 with dy -1
        // does not fetch.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == 3 && dy == -1) {
                    fetchHistory();
                }
            }
        };
    }


    /**
     * Besides returning the partner's name as the title, this disables the back button, scrolls to
     * the newest message and queries channel occupancy.
     */
    @Override
    public String setScreenTitle() {
        hostActivity.enableBackButton(false);
        scrollChatToBottom();
        loadCurrentOccupancy();
        return FreindName;
    }

    @Override
    public void extractArguments() {
        super.extractArguments();
        // Resets the shared static channel from this instance's own arguments, so it matches this
        // fragment even if newInstance ran again for another chat.
        mChannel = getArguments().getString(ARGS_CHANNEL);
    }

    @Override
    public void onReady() {
        // The PubNub callback is created here. provideListener returns it, so it is null until
        // onReady has run.
        initListener();
    }

    private void initListener() {
        mPubNubListener = new SubscribeCallback() {
            @Override
            public void status(final PubNub pubnub, final PNStatus status) {
                // Only a subscribe status that lists this channel triggers the initial history
                // load. Other channels or operations are ignored.
                if (status.getOperation() == PNOperationType.PNSubscribeOperation) {
                    // Subscription to this channel is active
                    if (status.getAffectedChannels().contains(mChannel)) {
                        // fetchHistory touches the swipe layout directly, so it is posted to the
                        // UI thread here.
                        runOnUiThread(() -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            fetchHistory();
                        });
                    }
                }
            }

            @Override
            public void message(final PubNub pubnub, final PNMessageResult message) {
                handleNewMessage(message);
                runOnUiThread(() -> listner.menuView("true"));
                Log.e("message", "" + message.toString());
            }

            @Override
            public void presence(final PubNub pubnub, final PNPresenceEventResult presence) {
                Log.e("presence", "" + presence.toString());
                // Presence events come from subscribing withPresence. For example, an occupancy of
                // 2 shows the members_online plural for quantity 2, formatted with 2.
                if (presence.getChannel().equals(mChannel)) {
                    final int occupancy = presence.getOccupancy();
                    runOnUiThread(() -> hostActivity.setSubtitle(getActivity().getResources().getQuantityString(R.plurals.members_online, occupancy, occupancy)));
                }
            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
                Log.e("signal", "" + pnSignalResult.toString());
            }

            @Override
            public void user(PubNub pubnub, PNUserResult pnUserResult) {

            }

            @Override
            public void space(PubNub pubnub, PNSpaceResult pnSpaceResult) {
                Log.e("space", "" + pnSpaceResult.toString());
            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {
                Log.e("membership", "" + pnMembershipResult.toString());
            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {
                Log.e("messageAction", "" + pnMessageActionResult.getMessageAction().getActionTimetoken());
            }

        };

    }

    /**
     * Asks PubNub hereNow for this channel's occupancy. Errors are ignored.
     */
    private void loadCurrentOccupancy() {
        hostActivity.getPubNub().hereNow().channels(Arrays.asList(mChannel)).async(
                new PNCallback<PNHereNowResult>() {
                    @Override
                    public void onResponse(final PNHereNowResult result, PNStatus status) {
                        if (!status.isError()) {
                            final int occupancy = result.getTotalOccupancy();
                        }

                    }
                }
        );
    }

    /**
     * Parses the PubNub result into a Message, appends it under the list lock and re-chains the
     * whole list. The adapter refresh, hiding the empty view and scrolling run on the UI thread.
     */
    private void handleNewMessage(final PNMessageResult message) {
        if (message.getChannel().equals(mChannel)) {
            final Message parsedMessage = Message.serialize(message);
            synchronized (mMessages) {
                mMessages.add(parsedMessage);
                // History.chainMessages is given the full list and its current size, so it
                // re-processes everything after each append.
                History.chainMessages(mMessages, mMessages.size());
            }
            runOnUiThread(() -> {
                if (mEmptyView.getVisibility() == View.VISIBLE) {
                    mEmptyView.setVisibility(View.GONE);
                }
                mChatAdapter.update(mMessages);
                scrollChatToBottom();
            });
        }
    }

    private void subscribe() {
        // withPresence makes join and leave events reach the presence callback, which updates the
        // subtitle.
        hostActivity.getPubNub().subscribe().channels(Collections.singletonList(mChannel)).withPresence().execute();
    }

    /**
     * Parses the JSON stored under the "userData" preference into UserData with Gson.
     */
    public void setUserData() {
        String userValue = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gsonObj = new GsonBuilder().create();
        userData = gsonObj.fromJson(userValue, UserData.class);
    }


    /**
     * Requests one page before getEarliestTimestamp(). For example, the first call passes null,
     * and once mMessages starts with timetoken 500 the next call passes 500. Outcomes: a non-empty
     * page is prepended. An empty page with an empty list shows the empty view and reports
     * hasData("false"). An empty page with existing messages shows a "no more messages" toast.
     */
    private void fetchHistory() {
        Log.e("timeToken__", "" + getEarliestTimestamp());
        History.setLoading(true);
        // Touches the view directly, so every caller runs this on the UI thread: the swipe and
        // scroll listeners, and the runOnUiThread blocks in the status and delete callbacks.
        mSwipeRefreshLayout.setRefreshing(true);

        History.getAllMessages(userData.getId(), hostActivity.getPubNub(), mChannel, getEarliestTimestamp(), new History.CallbackSkeleton() {
            @Override
            public void handleResponse(List<Message> fetchedMessages, PNHistoryResult result) {
                try {
                    Log.e("newmesssage", "" + fetchedMessages.size());
                    if (fetchedMessages.size() == 0) {
                        runOnUiThread(() -> mSwipeRefreshLayout.setRefreshing(false));
                    }

                    if (!fetchedMessages.isEmpty()) {
                        synchronized (mMessages) {
                            // Inserting at index 0 keeps the list oldest first, because the
                            // fetched page is older than everything already held.
                            mMessages.addAll(0, fetchedMessages);
                            History.chainMessages(mMessages, mMessages.size());
                        }
                        runOnUiThread(() -> mChatAdapter.update(mMessages));

                        // Tells the host activity that the chat has content, so it can adjust its
                        // UI.
                        runOnUiThread(() -> listner.hasData("true"));

                    } else if (mMessages.isEmpty()) {
                        runOnUiThread(() -> mEmptyView.setVisibility(View.VISIBLE));
                        runOnUiThread(() -> listner.hasData("false"));
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                    }

                    // Stops the spinner on every path that gets this far, including a non-empty
                    // page.
                    runOnUiThread(() -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.d("new_arrival", "size: " + mMessages.size());
                    });
                    History.setLoading(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null for an empty list, which fetchHistory passes on as "no cursor". Otherwise it
     * returns the first message's timetoken.
     */
    private Long getEarliestTimestamp() {
        if (mMessages == null || mMessages.isEmpty()) {
            return null;
        }
        return mMessages.get(0).getTimetoken();
    }

    private void unsubscribe() {
        hostActivity.getPubNub().unsubscribe().channels(Collections.singletonList(mChannel)).execute();
    }

    /**
     * Implemented by the host activity. Both methods take the string "true" or "false" rather than
     * a boolean.
     */
    public interface chatdailog {
        void hasData(String hasData);

        void menuView(String hasData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registers this device for channel pushes again once the chat leaves the foreground.
        AddSelfPushNotification();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes, registers this device's push again and detaches the PubNub callback before
        // the base class destroys the fragment.
        unsubscribe();
        AddSelfPushNotification();
        hostActivity.getPubNub().removeListener(mPubNubListener);
        super.onDestroy();
    }

    @Override
    public void onConnected() {

    }

    private void deleteMessagePubnum(Message message) {

        // Deletes the stored range from one unit before the message's timetoken up to that
        // timetoken. For example, timetoken 1000 gives start 999 and end 1000, which targets only
        // that message.
        hostActivity.getPubNub().deleteMessages()
                .channels(Arrays.asList(mChannel))
                .start(message.getTimetoken() - 1)
                .end(message.getTimetoken())
                .async(new PNCallback<PNDeleteMessagesResult>() {
                    @Override
                    public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                        // handle deleteMessages response
                        if (status.isError()) {
                            return;
                        }
                        // On success, requests history older than the current earliest message,
                        // removes the message locally (matched by Message equality) and refreshes
                        // the adapter.
                        runOnUiThread(() -> {
                            fetchHistory();
                            synchronized (mMessages) {
                                mMessages.remove(message);
                            }
                            mChatAdapter.update(mMessages);
                            mChatAdapter.notifyDataSetChanged();
                        });
                    }
                });
    }

    /**
     * Uses the same occupancy rule as the send path, but only updates unreadCounter.
     */
    private void readUnreadCount() {
        hostActivity.getPubNub()
                .hereNow()
                .channels(Collections.singletonList(mChannel)) // channels to check presence for
                .includeUUIDs(true) // also return uuids, not just state
                .includeState(true) // also return state information with uuid
                .async(new PNCallback<PNHereNowResult>() {
                    @Override
                    public void onResponse(PNHereNowResult result, PNStatus status) {
                        if (!status.isError()) {
                            // Looks up this channel's entry in the hereNow map, keyed by channel
                            // name.
                            PNHereNowChannelData data = result.getChannels().get(mChannel);
                            int occupancy = data.getOccupancy();
                            // An occupancy of exactly 2 resets the counter. Any other value, such
                            // as 1 or 3, adds one.
                            if (occupancy != 2) {
                                unreadCounter = unreadCounter + 1;
                                Log.e("read_off", "" + unreadCounter);
                            } else {
                                unreadCounter = 0;
                                Log.e("read_on", "" + unreadCounter);
                            }
                        }
                    }
                });
    }


    @Override
    public void onSentClick(String finalMessageToSend1) {

        try {
            // Sends when there is text or an uploaded image URL. For example, empty text with
            // imageUrl set sends an image-only message, while empty text with no URL sends
            // nothing.
            if (!TextUtils.isEmpty(finalMessageToSend1) || !imageUrl.equals("")) {

                // shouldStore(true) keeps the message in channel history, so fetchHistory can
                // return it later.
                hostActivity.getPubNub().publish().channel(mChannel)
                        .shouldStore(true)
                        .message(Message.newBuilder().text(finalMessageToSend1, imageUrl, petId, System.currentTimeMillis()).build())
                        .async(new PNCallback<PNPublishResult>() {
                            @Override
                            public void onResponse(PNPublishResult result, PNStatus status) {
                                if (!status.isError()) {
                                    Log.e("status ", status.getOperation().name());
                                    // The URL is cleared only after a successful publish. On
                                    // failure it stays set and is copied into the unsent message.
                                    imageUrl = "";
                                    long newMessageTimetoken = result.getTimetoken();
                                    if (attachedImageView != null) {
                                        runOnUiThread(() -> {
                                            attachedImageView.setVisibility(View.GONE);
                                            closeImage.setVisibility(View.GONE);
                                        });
                                    }

                                    // Occupancy after the send picks the receipt. If it is not 2,
                                    // the counter rises, the partner's device is registered for
                                    // pushes and a delivered receipt is added. If it is exactly 2,
                                    // the counter resets and a read receipt is added.
                                    hostActivity.getPubNub()
                                            .hereNow()
                                            .channels(Collections.singletonList(mChannel)) // channels to check presence for
                                            .includeUUIDs(true) // also return uuids, not just state
                                            .includeState(true) // also return state information with uuid
                                            .async(new PNCallback<PNHereNowResult>() {
                                                @Override
                                                public void onResponse(PNHereNowResult result, PNStatus status) {
                                                    if (!status.isError()) {
                                                        PNHereNowChannelData data = result.getChannels().get(mChannel);
                                                        int occupancy = data.getOccupancy();
                                                        if (occupancy != 2) {
                                                            Log.e("sendingMessage_1", "" + occupancy);
                                                            unreadCounter = unreadCounter + 1;
                                                            addPushNotification();
                                                            deliveredMessage(newMessageTimetoken, unreadCounter);
                                                        } else {
                                                            unreadCounter = 0;
                                                            Log.e("sendingMessage_2", "" + occupancy);
                                                            readMessage(newMessageTimetoken);
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // A failed publish is shown locally as an unsent message built
                                    // from the same text, image URL and pet id, with a fresh
                                    // timestamp, and a toast reports the failure.
                                    Message unsentMessage = Message.createUnsentMessage(Message.newBuilder().text(finalMessageToSend1, imageUrl, petId, System.currentTimeMillis()).build());
                                    mMessages.add(unsentMessage);
                                    History.chainMessages(mMessages, mMessages.size());
                                    runOnUiThread(() -> {
                                        if (mEmptyView.getVisibility() == View.VISIBLE) {
                                            mEmptyView.setVisibility(View.GONE);
                                        }
                                        mChatAdapter.update(mMessages);
                                        scrollChatToBottom();
                                        Toast.makeText(getActivity(), R.string.message_not_sent, Toast.LENGTH_SHORT).show();
                                    });
                                }
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The EasyImage instance is built before the base view is created. It offers camera and
        // gallery in one chooser, picks a single file and does not copy photos to the public
        // gallery.
        easyImage = new EasyImage.Builder(getActivity())
                // Will appear as a system chooser title
                .setChooserTitle("Pick media")
                // Setting to true will cause taken pictures to show up in the device gallery
                .setCopyImagesToPublicGalleryFolder(false)
                // Will tell chooser that it should show camera and gallery apps
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                // Sets the name for images stored if setCopyImagesToPublicGalleryFolder = true
                .setFolderName("EasyImage sample")
                // Allow multiple picking
                .allowMultiple(false)
                .build();
        // Layout inflation and view binding are left to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttachmentClick(String attachmentType, View itemView) {

        // These preview and close views are kept on the fragment, and onActivityResult and the
        // upload callbacks use them later, so an attachment click must come before any pick.
        attachedImageView = itemView.findViewById(R.id.attachImage);
        closeImage = itemView.findViewById(R.id.close);

        chooseDialog();

    }

    /**
     * Attaches a "receipt" action with value "message_read" to the published message's timetoken.
     * On failure the error's throwable is printed.
     */
    private void readMessage(long newMessageTimetoken) {

        hostActivity.getPubNub()
                .addMessageAction()
                .channel(mChannel)
                .messageAction(
                        new PNMessageAction()
                                .setType("receipt")
                                .setValue("message_read")
                                .setMessageTimetoken(newMessageTimetoken)
                ).async(new PNCallback<PNAddMessageActionResult>() {
            @Override
            public void onResponse(PNAddMessageActionResult result, PNStatus status) {
                if (!status.isError()) {
                    System.out.println(result.getType());
                    System.out.println(result.getValue());
                    System.out.println(result.getUuid());
                    System.out.println(result.getActionTimetoken());
                    System.out.println(result.getMessageTimetoken());
                } else {
                    status.getErrorData().getThrowable().printStackTrace();
                }
            }
        });
    }

    /**
     * Same as readMessage, but with the value "message_delivered".
     */
    private void deliveredMessage(long newMessageTimetoken, int unreadCounter) {

        hostActivity.getPubNub().addMessageAction()
                .channel(mChannel)
                .messageAction(
                        new PNMessageAction()
                                .setType("receipt")
                                .setValue("message_delivered")
                                .setMessageTimetoken(newMessageTimetoken)
                ).async(new PNCallback<PNAddMessageActionResult>() {
            @Override
            public void onResponse(PNAddMessageActionResult result, PNStatus status) {
                if (!status.isError()) {
                    System.out.println(result.getType());
                    System.out.println(result.getValue());
                    System.out.println(result.getUuid());
                    System.out.println(result.getActionTimetoken());
                    System.out.println(result.getMessageTimetoken());
                } else {
                    status.getErrorData().getThrowable().printStackTrace();
                }
            }
        });

    }


    private void chooseDialog() {
        final CharSequence[] options;
        ArrayList<CharSequence> sequenceArrayList = new ArrayList<>();
        sequenceArrayList.add("Take Photo");
        sequenceArrayList.add("Choose from Gallery");
        options = sequenceArrayList.toArray(new CharSequence[sequenceArrayList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        // The tapped option is matched by its label text, so the two strings here must match the
        // ones added to the list above.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();
    }


    private void scrollChatToBottom() {
        // Scrolls to the last index, which is the newest message because the list is oldest first.
        mChatsRecyclerView.scrollToPosition(mMessages.size() - 1);
    }


    /**
     * Hands the callback built in onReady to the base class, so it is null if asked for before
     * onReady.
     */
    @Override
    public SubscribeCallback provideListener() {
        return mPubNubListener;
    }

    /**
     * Request code 10 is handled in onRequestPermissionsResult. If no rationale is due but the
     * "camera" preference flag is set, or the "storage" flag with the camera already granted, an
     * alert is shown instead of a new request.
     */
    private void requestCameraPermissions() {

        // With both camera and storage granted, the camera opens right away.
        if (Utility.hasCameraPermission(getActivity()) && Utility.hasStoragePermission(getActivity())) {
            dispatchTakePictureIntent();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When a rationale is due, the system request is simply made again. The result arrives
            // in onRequestPermissionsResult with code 10.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera") || (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage") && Utility.hasCameraPermission(getActivity()))) {
            Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
        } else {
            // The remaining case, such as a first request, asks for camera and both storage
            // permissions.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
    }


    private void dispatchTakePictureIntent() {
        easyImage.openCameraForImage(this);
    }


    private void requestGalleryPermissions() {
        // Without storage permission it requests again if a rationale is due, shows an alert if
        // the "storage" flag was set before, and otherwise requests. Code 1 is handled in
        // onRequestPermissionsResult.
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, null);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            // Set after every request path, so the next call without a grant and without a
            // rationale shows the alert instead of a new request.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        easyImage.openGallery(this);
    }

    /**
     * Shows a progress dialog that stays up until addImagePOst's callback dismisses it.
     * Compression runs off the UI thread first.
     */
    private void callImageUploadApi() {
        mProgress = Utility.showProgressDialog(getActivity());
        new ImageCompressionAsyncTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage routes the camera or gallery result here. Because only one pick is allowed,
        // the loop normally runs once.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                for (MediaFile imageFile1 : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + imageFile1.getFile().toString());
                    // Stores the picked file, its path and its URI in fields. The compression task
                    // and the upload read these later.
                    imageFile = imageFile1.getFile();
                    imagePath = imageFile.getPath();
                    imageUri = Uri.fromFile(imageFile);
                    Glide.with(getActivity())
                            .load(imageUri)
                            .error(R.drawable.dogies)
                            .into(attachedImageView);
                    attachedImageView.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.VISIBLE);

                    // Closing the preview hides it and clears imageUrl, so the next send carries
                    // no image.
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            attachedImageView.setVisibility(View.GONE);
                            closeImage.setVisibility(View.GONE);
                            imageUrl = "";

                        }
                    });
                    // Starts compression and upload, and the URL returned by the server becomes
                    // imageUrl.
                    callImageUploadApi();

                }
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }


    public RequestBody getbody(String name) {
        // Wraps a plain string as a multipart form body.
        return RequestBody.create(MultipartBody.FORM, name);
    }


    /**
     * Posts imagePath as a text part and the compressed file as the "post_image" part. A null part
     * is passed when compression returned no file. The JSON field "url" of the response becomes
     * imageUrl for the next send.
     */
    private void addImagePOst() {

        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        final RequestBody uniqueId = getbody(imagePath);
        retrofitApi.addImage(uniqueId, imageFile == null ? null : createBody(imageFile)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed first on both success and failure paths.
                mProgress.dismiss();
                try {
                    // A null body or a reply without "url" throws here, and the catch then hides
                    // the preview.
                    String imageResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(imageResponse);
                    String imageUrl = jsonObject.getString("url");
                    Log.e("image_url_response", "" + imageResponse);
                    Log.e("image_url_response", imageUrl);
                    // The qualified name is needed because the local imageUrl above shadows the
                    // field.
                    ChatFragment.this.imageUrl = imageUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The local from the try block is out of scope here, so this clears the field.
                    imageUrl = "";
                    attachedImageView.setVisibility(View.GONE);
                    closeImage.setVisibility(View.GONE);
                    imageUrl = "";
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                Log.e("post_onFailure", "" + t.getMessage());
                // With no connectivity, a connection dialog is shown unless the activity is
                // finishing. Otherwise the throwable's message is shown in a toast.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), null);
                    }

                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public MultipartBody.Part createBody(File file) {
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part imagebody = MultipartBody.Part.createFormData("post_image", file.getName(), fileReqBody);
        return imagebody;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Code 10 comes from the camera request and code 1 from the gallery request. A denial
        // shows a toast only when no rationale is due any more.
        switch (requestCode) {
            case 10: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Non-static inner task that compresses the file at imagePath with Constants.IMAGEQUALITY and
     * returns the result, or null on IOException. onPostExecute stores the result and starts the
     * upload on the UI thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... params) {
            File file = null;

            // Reads the fragment's imagePath directly, not the task parameters.
            file = new File(imagePath);
            // Calling the compressToFile() method will compress the image and return a file
            try {
                file = new Compressor(getActivity())
                        .setQuality(Constants.IMAGEQUALITY)
                        .compressToFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
            List<File> files = new ArrayList<>();
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // A null file here leads addImagePOst to send no file part.
            imageFile = file;
            addImagePOst();
        }
    }

    /**
     * Called when a message is sent while occupancy is not 2. It registers GCM pushes for the
     * channel using the chat partner's device token.
     */
    public void addPushNotification() {
        hostActivity.getPubNub().addPushNotificationsOnChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM)
                .deviceId(chatUser_device_token)
                .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                        // Logs the status only. A failed registration is not retried.
                        Log.e("NOTIFICATION_CHAT", "" + status);
                    }
                });
    }


    /**
     * Uses this device's Firebase token to unregister GCM pushes for the channel while the chat is
     * on screen.
     */
    public void removeSelfPushNotification() {
        String token = FirebaseInstanceId.getInstance().getToken();
        hostActivity.getPubNub().removePushNotificationsFromChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM)
                .deviceId(token)
                .async(new PNCallback<PNPushRemoveChannelResult>() {
                    @Override
                    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {
                        Log.e("NOTIFICATION_REMOVE", "" + status);
                    }
                });


    }

    /**
     * Counterpart of removeSelfPushNotification. It registers this device's token for the
     * channel's GCM pushes again.
     */
    public void AddSelfPushNotification() {
        String token = FirebaseInstanceId.getInstance().getToken();

        hostActivity.getPubNub().addPushNotificationsOnChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM)
                .deviceId(token)
                .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                        Log.e("NOTIFICATION_CHAT", "" + status);
                    }
                });
    }


}
