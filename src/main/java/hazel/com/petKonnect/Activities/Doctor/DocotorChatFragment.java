/*
 * Runs a chat screen over a PubNub channel, with history paging, message receipts, push
 * registration for this device and photo attachments. newInstance stores the CallHistory.Data and
 * flags in static fields and puts the channel id in the arguments. The fragment then subscribes,
 * and once the subscribe status for that channel arrives it loads history into mMessages. That
 * list stays oldest first because older pages are prepended and live messages are appended.
 * onSentClick limits non-doctor users by a message count and is48Complete, publishes, then checks
 * occupancy to add a read or delivered receipt; picked photos are compressed in the background and
 * uploaded over Retrofit, and the returned URL goes out with the next sent message.
 */
package hazel.com.petKonnect.Activities.Doctor;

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

import hazel.com.petKonnect.Models.CallHistory;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.EmptyView;
import hazel.com.petKonnect.View.MessageComposer;
import hazel.com.petKonnect.chat.DocChatAdapter;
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
import retrofit2.Retrofit;

/**
 * Acts as the composer's listener for send and attachment clicks. The ConnectivityListener
 * callback onConnected has an empty body, so connectivity changes have no effect here.
 */
public class DocotorChatFragment extends ParentFragment implements MessageComposer.Listener, ConnectivityListener {
    static final int REQUEST_IMAGE_CAPTURE = 101;
    @BindView(R.id.chat_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.chat_recycler_view)
    RecyclerView mChatsRecyclerView;
    @BindView(R.id.chats_message_composer)
    MessageComposer mMessageComposer;
    @BindView(R.id.chat_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Bundle key for the channel id. newInstance writes it and extractArguments reads it back.
     */
    private static final String ARGS_CHANNEL = "ARGS_CHANNEL";
    /**
     * Built in onReady and handed to the host through provideListener. onDestroy removes it from
     * the PubNub client.
     */
    private SubscribeCallback mPubNubListener;
    private DocChatAdapter mChatAdapter;
    /**
     * Single list behind the adapter, kept oldest first. Callbacks change it only inside
     * runOnUiThread, and each change is followed by mChatAdapter.update.
     */
    private List<Message> mMessages = new ArrayList<>();
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * These static fields are shared by every instance of this fragment. Each newInstance call
     * overwrites them, so the latest call decides what all instances read.
     */
    private static String mChannel;
    private UserData userData;
    private static boolean is48Complete;
    private static boolean isDoctor;
    private static CallHistory.Data data;
    /**
     * Recounted from mMessages on each send in onSentClick, and reset to 0 by newInstance and
     * after a successful publish.
     */
    private static int messageCounter;
    private static String chatprofileImage = "";
    private static String petId;
    private static String FreindName;
    private static String chatUser_device_token;
    private ImageView closeImage, attachedImageView;
    /**
     * URL of the uploaded attachment, or "" when there is none. onSentClick treats "" as no image,
     * sends it with the text, and clears it after a successful publish.
     */
    private String imageUrl = "";
    /**
     * Counts consecutive sends made while channel occupancy was not 2. A send with occupancy 2
     * resets it, so three sends alone give 1, 2 and 3.
     */
    private int unreadCounter = 0;
    private File imageFile;
    private Uri imageUri;
    /**
     * Path of the picked file. ImageCompressionAsyncTask compresses it, and addImagePOst sends it
     * as the text part.
     */
    private String imagePath = "";
    /**
     * Created in callImageUploadApi and dismissed in both Retrofit callbacks of addImagePOst.
     */
    private ProgressDialog mProgress;



    /**
     * Sets the static fields before the fragment exists, resetting petId to "false" and
     * messageCounter to 0. The channel id goes both into mChannel and into the arguments, so
     * extractArguments can restore it for this instance later.
     */
    public static DocotorChatFragment newInstance(CallHistory.Data data, boolean isDoctor, boolean is48Complete) {
        Bundle args = new Bundle();
        args.putString(ARGS_CHANNEL, data.getChanelId());
        mChannel = data.getChanelId();
        petId = "false";
        messageCounter = 0;
        DocotorChatFragment.data = data;
        DocotorChatFragment.is48Complete = is48Complete;
        DocotorChatFragment.isDoctor = isDoctor;
        DocotorChatFragment fragment = new DocotorChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setViewBehaviour(boolean reused) {
        if (!reused) {
            setHasOptionsMenu(true);
            initializeScrollListener();
            prepareRecyclerView();
            mSwipeRefreshLayout.setRefreshing(true);
            subscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserData();
        removeSelfPushNotification();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listner = (chatdailog) getActivity();
    }

    /**
     * stackFromEnd keeps a short conversation pinned to the bottom like a chat. Pull-to-refresh
     * loads the page before the oldest message shown. Deletions requested by the adapter go to
     * deleteMessagePubnum.
     */
    private void prepareRecyclerView() {
        Log.e("get48Hour", "" + is48Complete);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(() -> fetchHistory());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(true);
        mChatsRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.chats_divider));
        mChatsRecyclerView.addItemDecoration(itemDecoration);
        mChatsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the stored "id" preference along with the channel and the shared
        // CallHistory.Data.
        mChatAdapter = new DocChatAdapter(mChannel, getActivity(), data, PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        mChatsRecyclerView.setAdapter(mChatAdapter);
        mChatAdapter.setDeleteMessageListner(new DocChatAdapter.DeleteMessageListner() {
            @Override
            public void deleteMessage(Message message) {
                deleteMessagePubnum(message);
            }
        });
        mMessageComposer.setListener(this);
        mChatsRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Callbacks into the host activity. hasData gets "true" when history returned messages and
     * "false" when the chat has none; menuView gets "true" on each incoming message event. Both
     * values are passed as strings.
     */
    public interface chatdailog{

        void hasData(String value);
        void menuView(String value);
    }

    chatdailog listner;

    /**
     * Loads an older page only when the item at position 3 is the first fully visible one and this
     * scroll step was exactly dy == -1, one pixel upward. A step of dy == -5 past the same
     * position does not trigger it.
     */
    private void initializeScrollListener() {
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 3 && dy == -1)
                    fetchHistory();
            }
        };
    }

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
        mChannel = getArguments().getString(ARGS_CHANNEL);
    }

    @Override
    public void onReady() {
        initListener();
    }

    private void initListener() {
        mPubNubListener = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                // Only the subscribe status for this channel starts the first history load.
                // Statuses of other operations or channels are ignored.
                if (status.getOperation() == PNOperationType.PNSubscribeOperation && status.getAffectedChannels().contains(mChannel)) {
                    runOnUiThread(() -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        fetchHistory();
                    });
                }
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult result) {
                handleNewMessage(result);
                // menuView runs for every message event, whichever channel it came from, while
                // handleNewMessage checks the channel.
                runOnUiThread(() -> listner.menuView("true"));
                Log.e("message", "" + result.toString());
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult result) {
                Log.e("presence", "" + result.toString());
                // Presence events from other channels are ignored. For this channel the subtitle
                // shows the plural string chosen by occupancy, so an occupancy of 2 selects the
                // form for 2 and formats the number 2 into it.
                if (result.getChannel().equals(mChannel)) {
                    int currentOccupancy = result.getOccupancy();
                    runOnUiThread(() -> hostActivity.setSubtitle(getActivity().getResources().getQuantityString(R.plurals.members_online, currentOccupancy,
                            currentOccupancy)));
                }
            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
                Log.e("signal", "" + pnSignalResult.toString());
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
            public void messageAction(PubNub pubnub, PNMessageActionResult pnActionResult) {
                Log.e("messageAction", "" + pnActionResult.getMessageAction().getActionTimetoken());
            }

            @Override
            public void user(PubNub pubnub, PNUserResult pnUserResult) {

            }
        };
    }

    /**
     * Queries here-now for the channel. The subtitle count is set by the presence callback in
     * initListener.
     */
    private void loadCurrentOccupancy() {
        hostActivity.getPubNub().hereNow()
                .channels(Arrays.asList(mChannel))
                .async(new PNCallback<PNHereNowResult>() {
                    @Override
                    public void onResponse(PNHereNowResult result, PNStatus status) {
                        status.isError();
                    }
                });
    }

    /**
     * Message.serialize runs on the PubNub callback thread. The append, chaining and adapter
     * update run on the UI thread, where the adapter's data must change.
     */
    private void handleNewMessage(PNMessageResult result) {
        if (result.getChannel().equals(mChannel)) {
            Message message = Message.serialize(result);
            runOnUiThread(() -> {
                mMessages.add(message);
                // Appending at the end keeps the list oldest first, with the newest message last
                // for scrollChatToBottom.
                History.chainMessages(mMessages, mMessages.size());
                //If it is EmptyView then try to remove it
                if (mEmptyView.getVisibility() == View.VISIBLE) mEmptyView.setVisibility(View.GONE);
                mChatAdapter.update(mMessages);
                scrollChatToBottom();
            });
        }
    }

    /**
     * withPresence enables the presence events that drive the subtitle. The refresh spinner stays
     * on until the status callback for this subscribe arrives.
     */
    private void subscribe() {
        hostActivity.getPubNub().subscribe()
                .channels(Collections.singletonList(mChannel))
                .withPresence()
                .execute();
    }

    /**
     * Parses the JSON stored under "userData". When nothing is stored, Gson returns null for the
     * null string and userData becomes null.
     */
    public void setUserData() {

        String data = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    /**
     * Requests the page before the oldest message held, or from no bound when the list is empty.
     * The History loading flag and the spinner are set first and cleared on both the normal and
     * the exception path of the callback.
     */
    private void fetchHistory() {

        Log.e("timeToken__", "" + getEarliestTimestamp());

        History.setLoading(true);
        mSwipeRefreshLayout.setRefreshing(true);
        History.getAllMessages(userData.getId(), hostActivity.getPubNub(), mChannel, getEarliestTimestamp(), new History.CallbackSkeleton() {
            @Override
            public void handleResponse(List<Message> fetchedMessages, PNHistoryResult result) {
                try {
                    // Three outcomes. Fetched messages are prepended and the host gets
                    // hasData("true"). An empty result with an empty list shows the empty view and
                    // hasData("false"). An empty result with messages already shown gives the
                    // no-more-messages toast.
                    if (!fetchedMessages.isEmpty()) {
                        runOnUiThread(() -> {
                            // Prepending at index 0 keeps the list oldest first, so the next
                            // getEarliestTimestamp returns the oldest message of this page.
                            mMessages.addAll(0, fetchedMessages);
                            History.chainMessages(mMessages, mMessages.size());
                            mChatAdapter.update(mMessages);
                        });
                        runOnUiThread(() -> listner.hasData("true"));
                    } else if (mMessages.isEmpty()) {
                        runOnUiThread(() -> mEmptyView.setVisibility(View.VISIBLE));
                        runOnUiThread(() -> listner.hasData("false"));
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                    }
                    runOnUiThread(() -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.d("new_arrival", "size: " + mMessages.size());
                    });
                    History.setLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.d("new_arrival", "size: " + mMessages.size());
                    });
                    History.setLoading(false);
                }
            }
        });
    }

    /**
     * Index 0 holds the oldest message, so its timetoken bounds the next history page. The boxed
     * Long lets null mean that nothing has been loaded yet.
     */
    private Long getEarliestTimestamp() {
        return mMessages != null && !mMessages.isEmpty() ? mMessages.get(0).getTimetoken() : null;
    }

    /**
     * Mirrors subscribe, dropping only this channel from the shared PubNub client.
     */
    private void unsubscribe() {
        hostActivity.getPubNub().unsubscribe()
                .channels(Collections.singletonList(mChannel))
                .execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AddSelfPushNotification();
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        AddSelfPushNotification();
        hostActivity.getPubNub().removeListener(mPubNubListener);
        super.onDestroy();
    }

    /**
     * The delete range runs from timetoken - 1 to timetoken, one tick wide around this message; a
     * timetoken of 1000 gives 999 to 1000. An error status returns without any UI change.
     */
    private void deleteMessagePubnum(Message message) {

        hostActivity.getPubNub().deleteMessages()
                .channels(Arrays.asList(mChannel)).start(message.getTimetoken() - 1).end(message.getTimetoken())
                .async(new PNCallback<PNDeleteMessagesResult>() {
                    @Override
                    public void onResponse(PNDeleteMessagesResult result, PNStatus status) {
                        if (status.isError()) return;
                        // On success the local copy is removed and the adapter refreshed, and a
                        // history fetch is also started.
                        runOnUiThread(() -> {
                            fetchHistory();
                            mMessages.remove(message);
                            mChatAdapter.update(mMessages);
                            mChatAdapter.notifyDataSetChanged();
                        });
                    }
                });
    }

    @Override
    public void onSentClick(String finalMessage) {

        // Any exception thrown while checking or publishing is printed and the send is dropped.
        try {
            // A send needs either text or an uploaded image URL. When both are empty, only the
            // toast appears.
            if (TextUtils.isEmpty(finalMessage) && imageUrl.equals("")) {
                Toast.makeText(getActivity(), "Your Message Limit is over", Toast.LENGTH_SHORT).show();
            } else {
                // Recount the patient's own messages on every send
                messageCounter = 0;
                // Only own messages of a non-doctor user are counted. For a doctor the loop counts
                // nothing, and the check below always lets the send through.
                for (int i = 0; i < mMessages.size(); i++) {
                    if (mMessages.get(i).isOwnMessage() && !isDoctor) {
                        messageCounter++;
                    }
                }
                // A non-doctor with 9 own messages and is48Complete true may send; at 10 own
                // messages, or with is48Complete false, nothing is published.
                if (isDoctor || (messageCounter < 10 && is48Complete)) {
                    hostActivity.getPubNub().publish()
                            .channel(mChannel)
                            .shouldStore(true)
                            .message(Message.newBuilder().text(finalMessage, imageUrl, petId, System.currentTimeMillis()).build())
                            .async(new PNCallback<PNPublishResult>() {
                                @Override
                                public void onResponse(PNPublishResult result, PNStatus status) {
                                    if (!status.isError()) {
                                        Log.e("status ", status.getOperation().name());
                                        // imageUrl is cleared only on a successful publish, so
                                        // after a failed publish the attachment URL stays for the
                                        // next try.
                                        imageUrl = "";
                                        messageCounter = 0;
                                        // The publish timetoken identifies this message for the
                                        // receipt action added below.
                                        long timeToken = result.getTimetoken();

                                        if (attachedImageView != null) {
                                            attachedImageView.setVisibility(View.GONE);
                                            closeImage.setVisibility(View.GONE);
                                        }

                                        hostActivity.getPubNub().hereNow()
                                                .channels(Collections.singletonList(mChannel)) // channels to get here now info from
                                                .includeUUIDs(true) // request UUIDs in response
                                                .includeState(true) // request State in response
                                                .async(new PNCallback<PNHereNowResult>() {
                                                    @Override
                                                    public void onResponse(PNHereNowResult result, PNStatus status) {

                                                        if (!status.isError()) {
                                                            int occupancy = result.getChannels().get(mChannel).getOccupancy();

                                                            // With exactly 2 present the message gets a read
                                                            // receipt and the counter resets. Any other
                                                            // occupancy, for example 1 with only the sender
                                                            // subscribed, increments unreadCounter, registers
                                                            // push for the channel and adds a delivered receipt.
                                                            if (occupancy == 2) {
                                                                unreadCounter = 0;
                                                                Log.e("sendingMessage_2", "" + occupancy);
                                                                readMessage(timeToken);
                                                            }
                                                            else {
                                                                Log.e("sendingMessage_1", "" + occupancy);
                                                                unreadCounter = unreadCounter + 1;
                                                                addPushNotification();
                                                                deliveredMessage(timeToken, unreadCounter);
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        // After a failed publish, a local unsent copy is appended
                                        // so the text stays visible. It is not retried here.
                                        Message message = Message.createUnsentMessage(Message.newBuilder().text(finalMessage, imageUrl, petId, System.currentTimeMillis()).build());
                                        runOnUiThread(() -> {
                                            mMessages.add(message);
                                            History.chainMessages(mMessages, mMessages.size());
                                            if (mEmptyView.getVisibility() == View.VISIBLE)
                                                mEmptyView.setVisibility(View.GONE);
                                            mChatAdapter.update(mMessages);
                                            scrollChatToBottom();
                                            Toast.makeText(getActivity(), R.string.message_not_sent, Toast.LENGTH_SHORT).show();
                                        });
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The picker is built before the base view is created, so it is ready for the first
        // attachment click. It takes a single item and does not copy images into the public
        // gallery.
        easyImage = new EasyImage.Builder(getActivity())
                // Chooser only
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttachmentClick(String text, View view) {
        // The preview and close views come from the view the composer passes in. They stay null
        // until the first attachment click, which is why onSentClick checks attachedImageView for
        // null.
        attachedImageView = view.findViewById(R.id.attachImage);
        closeImage = view.findViewById(R.id.close);
        chooseDialog();
    }



    /**
     * Adds a "receipt" action with the value "message_read" to the message at lookupToken. The
     * result is only printed, and on error the throwable's stack trace is printed.
     */
    private void readMessage(long lookupToken)
    {

        hostActivity.getPubNub().addMessageAction()
                .channel(mChannel)
                .messageAction(new PNMessageAction()
                        .setType("receipt")
                        .setValue("message_read")
                        .setMessageTimetoken(lookupToken)) // Message timetoken
                .async(new PNCallback<PNAddMessageActionResult>() {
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
     * Same as readMessage but with the value "message_delivered". The unreadCounter argument is
     * not put into the action.
     */
    private void deliveredMessage(long timeToken, int unreadCounter)
    {
        hostActivity.getPubNub().addMessageAction()
                .channel(mChannel)
                .messageAction(new PNMessageAction()
                        .setType("receipt")
                        .setValue("message_delivered")
                        .setMessageTimetoken(timeToken)) // Message timetoken
                .async(new PNCallback<PNAddMessageActionResult>() {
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
     * Two options, each routed through its own permission check before a picker opens.
     */
    private void chooseDialog() {
        ArrayList<CharSequence> charSequenceList = new ArrayList<>();
        charSequenceList.add("Take Photo");
        charSequenceList.add("Choose from Gallery");
        final CharSequence[] options = charSequenceList.toArray(new CharSequence[charSequenceList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by label, so these strings must equal the ones added to
                // charSequenceList above.
                if (options[item].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {

                    requestGalleryPermissions();
                }
            }
        });
        builder.show();
    }


    /**
     * mMessages is newest last, so its last index is the newest message.
     */
    private void scrollChatToBottom() {
        mChatsRecyclerView.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public SubscribeCallback provideListener() {
        return mPubNubListener;
    }


    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    /**
     * Opens the camera only when both camera and storage are granted. Otherwise it asks for
     * camera, read storage and write storage under request code 10, or shows an alert, as the
     * branches below decide; onRequestPermissionsResult handles code 10.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(getActivity()) && Utility.hasStoragePermission(getActivity())) {
            dispatchTakePictureIntent();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // The shouldShowRequestPermissionRationale check returns false both before the first
            // request and after a permanent denial. The stored camera flag tells these apart: if it
            // is set, an explanatory alert is shown instead of a request the system may no longer
            // display.
            if (!PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
            }

        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
    }


    /**
     * Built in onCreateView and used by the camera and gallery openers and by onActivityResult.
     */
    EasyImage easyImage;

    private void dispatchTakePictureIntent() {
        easyImage.openCameraForImage(DocotorChatFragment.this);
    }

    /**
     * Uses request code 1 for storage only. When the system would show a rationale it simply asks
     * again; otherwise the stored "storage" flag chooses between the explanatory alert and a new
     * request.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                    Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, null);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
            // Set after any request path, so a later denial without rationale shows the storage
            // alert above.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            galleryIntent();
        }
    }


    private void galleryIntent() {
        easyImage.openGallery(DocotorChatFragment.this);
    }

    /**
     * Hands the result to EasyImage, whose callback previews the picked file, wires the close
     * button and starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {

                // allowMultiple(false) is set in onCreateView, so normally one file arrives. Each file
                // would start its own upload.
                for (MediaFile file : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + file.getFile().toString());
                    //Handle the image
                    imageFile = file.getFile();
                    imagePath = imageFile.getPath();

                    imageUri = Uri.fromFile(imageFile);
                    // Glide loads the local file URI into the preview, falling back to the dogies
                    // drawable on error.
                    Glide.with(getActivity()).load(imageUri).error(R.drawable.dogies).into(attachedImageView);
                    attachedImageView.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.VISIBLE);
                    // Closing clears the preview and imageUrl, so the next send carries no image.
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attachedImageView.setVisibility(View.GONE);
                            closeImage.setVisibility(View.GONE);
                            imageUrl = "";
                        }
                    });
                    callImageUploadApi();
                }

            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                //Some error handling
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }


    /**
     * Wraps a string as a form-data request body, used for the text part of the upload.
     */
    public RequestBody getbody(String file) {
        return RequestBody.create(MultipartBody.FORM, file);
    }

    /**
     * Uploads the file as the "post_image" part with imagePath as the text part, and reads the
     * "url" field of the JSON reply into imageUrl. Parse errors and network failures both clear
     * imageUrl and hide the preview.
     */
    private void addImagePOst() {

        Retrofit retrofit = ApiClient.getLiveClient();
        RetrofitApi retrofitAPI = retrofit.create(RetrofitApi.class);
        RequestBody key = getbody(imagePath);
        MultipartBody.Part fileup;
        // A null imageFile, as after a failed compression, sends the request with no file part.
        fileup = imageFile == null ? null : createBody(imageFile);

        Call<ResponseBody> call = retrofitAPI.addImage(key, fileup);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                mProgress.dismiss();
                Log.e("image_url_response", response.toString());
                try {
                    // For a non-2xx response Retrofit's body() is null, so this line throws, the
                    // catch block runs and the attachment is cleared.
                    String jsonString = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String imageUrl1 = jsonObject.getString("url");
                    Log.e("image_url_response", jsonString);
                    Log.e("image_url_response", imageUrl1);
                    imageUrl = imageUrl1;
                } catch (Exception e) {
                    e.printStackTrace();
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
                imageUrl = "";
                attachedImageView.setVisibility(View.GONE);
                closeImage.setVisibility(View.GONE);
                // Offline, a connection dialog is shown unless the activity is finishing, in which
                // case a toast with the error message appears instead. Online failures show a
                // generic toast.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(getActivity(), null);
                    else
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public MultipartBody.Part createBody(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body =MultipartBody.Part.createFormData("post_image", file.getName(), requestFile);
        return body;
    }




    /**
     * The progress dialog is shown first and dismissed by the upload callbacks. The path passed to
     * execute is not read; doInBackground compresses the imagePath field.
     */
    private void callImageUploadApi() {
        mProgress = Utility.showProgressDialog(getActivity());
        new ImageCompressionAsyncTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (Utility.validateGrantedPermissions(grantResults)) {
                // Permission is granted
                galleryIntent();
            } else {
                // Permission is denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 10) {
            if (Utility.validateGrantedPermissions(grantResults)) {
                dispatchTakePictureIntent();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public void onConnected() {

    }

    /**
     * Called from onSentClick when occupancy is not 2. The status is only logged.
     */
    public void addPushNotification() {
        hostActivity.getPubNub().addPushNotificationsOnChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM)// can be PNPushType.APNS or PNPushType.MPNS
                .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                        Log.e("NOTIFICATION_CHAT",""+status);
                    }
                });
    }


    /**
     * Uses the Firebase instance token as the device id, so only this device's registration for
     * the channel is removed.
     */
    public void removeSelfPushNotification() {
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        hostActivity.getPubNub().removePushNotificationsFromChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM) // can be PNPushType.APNS or PNPushType.MPNS
                .deviceId(deviceId)
                .async(new PNCallback<PNPushRemoveChannelResult>() {
                    @Override
                    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {
                        Log.e("NOTIFICATION_REMOVE",""+status);
                    }
                });
    }


    /**
     * Re-adds this device's registration using the same Firebase token as
     * removeSelfPushNotification.
     */
    public void AddSelfPushNotification() {
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        hostActivity.getPubNub().addPushNotificationsOnChannels()
                .channels(Arrays.asList(mChannel))
                .pushType(PNPushType.GCM) // can be PNPushType.APNS or PNPushType.MPNS
                .deviceId(deviceId)
                .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                        Log.e("NOTIFICATION_CHAT",""+status);
                    }
                });
    }

    /**
     * Non-static inner task that reads and writes the fragment's imagePath and imageFile fields.
     * Compression runs off the UI thread, and the upload starts from onPostExecute on the UI
     * thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {

            File actualImage = new File(imagePath);
            File compressedImage = null;
            try {
                // Compresses at Constants.IMAGEQUALITY. On IOException the stack trace is printed
                // and null is returned.
                compressedImage = new Compressor(getActivity())
                        .setQuality(Constants.IMAGEQUALITY)
                        .compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return compressedImage;

        }

        @Override
        protected void onPostExecute(File compressedFilePath) {

            // The compressed file replaces the picked one for the upload. A null result leaves the
            // upload with no file part (see addImagePOst).
            imageFile = compressedFilePath;

            addImagePOst();
        }
    }

}
