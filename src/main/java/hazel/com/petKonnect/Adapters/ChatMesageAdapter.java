/*
 * Binds each friend pet in friendsList to a chat_item row and opens a chat with that pet on tap.
 * At bind, a row with a channel id registers this device for push on that channel. It then asks
 * PubNub for the channel's latest message and that message's actions. Each callback posts its view
 * changes to the row and first checks that the row's tag is still the same SearchPet, so a
 * recycled row keeps its new pet. A tap opens ChatActivity when the pet has a channel id;
 * otherwise genrateChannel asks the server for one. A pet whose getPet_is_delete() is "1" goes
 * through revertChatApi first.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.message_actions.PNGetMessageActionsResult;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;

import hazel.com.petKonnect.Activities.ChatActivity;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.chat.Helper;
import hazel.com.petKonnect.chat.Message;
import hazel.com.petKonnect.chat.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMesageAdapter extends RecyclerView.Adapter<ChatMesageAdapter.MyHolder> {

    /**
     * Used for Glide loads, toasts and every startActivity call, so it must be able to start
     * ChatActivity.
     */
    Context context;

    private ArrayList<SearchPet> friendsList;
    /**
     * Read from petInfoData at construction and sent as this side's pet id in the revertChat and
     * channel requests and in the "myPetId" extra.
     */
    String myPetId;
    private PetHealthFragment fragment;
    private PetInfoData petInfoData;
    /**
     * Shared by all rows: genrateChannel first writes the proposed id here, and the server's id
     * then replaces it.
     */
    String channleId="";
    private SearchPet searchPet;
    private PubNub mPubNub;

    /**
     * Starts empty in the constructor and is read only by getEarliestTimestamp.
     */
    private List<Message> mMessages;
    private String msgCount = "";
    private long messageToken;
    private long actionTimetoken;
    /**
     * Dividing a PubNub timetoken, which counts 100-nanosecond units, by this gives milliseconds.
     * For example, 15000000000000000 becomes 1500000000000.
     */
    private static final long TIMESTAMP_DIVIDER = 10000;
    /**
     * Optional; while it is null, genrateChannel skips the callback and still opens the chat.
     */
    updateChannel listner;
    /**
     * Stored as the Prefs uuid before a chat opens. When the latest message's sender equals this
     * id, the row is shown as read.
     */
    String userGetId;

    /**
     * Replaces any earlier listener; only channels generated after this call are reported to it.
     */
    public void setUpdateChannel(updateChannel listner) {
        this.listner = listner;
    }

    /**
     * Receives the channel id that the server returned and the friend's pet id, once per
     * successful genrateChannel response.
     */
    public interface updateChannel {
        void getChannel(String channleId, String petid);
    }

    /**
     * Returns null for a null or empty list; otherwise returns the timetoken of element 0, which
     * is the earliest only while the list is kept oldest first.
     */
    private Long getEarliestTimestamp() {


        if (mMessages == null || mMessages.isEmpty()) {
            return null;
        } else {
            return mMessages.get(0).getTimetoken();
        }
    }

    /**
     * petInfoData must be non-null because getId is called here. friendsList is kept by reference,
     * so later changes to it show after the adapter is notified.
     */
    public ChatMesageAdapter(Context context, ArrayList<SearchPet> friendsList, PetHealthFragment fragment, PetInfoData petInfoData, PubNub mPubNub, String userGetId) {
        mMessages = new ArrayList<>();
        this.context = context;
        this.friendsList = friendsList;
        this.fragment = fragment;
        this.myPetId = petInfoData.getId();
        this.mPubNub = mPubNub;
        this.petInfoData = petInfoData;
        this.userGetId=userGetId;


    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }


    /**
     * Uppercases a letter only at the start or right after whitespace, and never lowercases. Any
     * other non-letter clears the flag. For example, "o'neil jr" becomes "O'neil Jr", "(max" stays
     * "(max", and "mAX" becomes "MAX". A null str throws.
     */
    public static String UppercaseFirstLetters(String str) {
        boolean prevWasWhiteSp = true;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (Character.isLetter(chars[i])) {
                if (prevWasWhiteSp) {
                    chars[i] = Character.toUpperCase(chars[i]);
                }
                prevWasWhiteSp = false;
            } else {
                prevWasWhiteSp = Character.isWhitespace(chars[i]);
            }
        }
        return new String(chars);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        Log.e("freind_size==>", "" + friendsList.size());
        // Kept final so the async callbacks can compare it by identity with the row's tag.
        final SearchPet model = friendsList.get(position);


        if (position != -1) {

            // Both getPetName and getUserName must be non-null, because UppercaseFirstLetters
            // calls toCharArray on them.
            myHolder.petNameText.setText(UppercaseFirstLetters(model.getPetName()) + " (" + UppercaseFirstLetters(model.getUserName()) + ")");
            // getProfile must be non-null. An empty string loads the paw placeholder directly. A
            // URL uses the placeholder only as its error image, and both paths are circle-cropped.
            if (!model.getProfile().equals("")) {
                Glide.with(context).load(model.getProfile()).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(myHolder.petimage);
            } else {

                Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(myHolder.petimage);
            }

            // Holders are reused, so the badge, bold text and preview of a previous pet are
            // cleared before the callbacks decide the new state.
            myHolder.msgCountTxt.setVisibility(View.GONE);
            myHolder.lastMsgText.setTypeface(null, Typeface.NORMAL);
            myHolder.lastMsgText.setText("");
            // Each callback below returns early unless this tag is still the same model, which
            // stops a late reply from overwriting a row that now shows another pet.
            myHolder.itemView.setTag(model);

            if (friendsList.get(position).getChannel_id() == null){
                myHolder.msgCountTxt.setVisibility(View.GONE);

            }



            if (friendsList.get(position).getChannel_id() != null) {

                // The push registration is repeated on every bind of a row with a channel; its
                // result is only logged.
                String token = FirebaseInstanceId.getInstance().getToken();
                mPubNub.addPushNotificationsOnChannels()
                        .channels(Arrays.asList(model.getChannel_id()))
                        .pushType(PNPushType.GCM)
                        .deviceId(token)
                        .async(new PNCallback<PNPushAddChannelResult>() {
                            @Override
                            public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                                Log.e("NOTIFICATION_CHAT", status + "");
                            }
                        });




                // One message, with its timetoken, is enough for the preview, the relative time
                // and the end bound of the action query.
                mPubNub.history()
                        .channel(model.getChannel_id())
                        .count(1)
                        .includeTimetoken(true)
                        .async(new PNCallback<PNHistoryResult>() {
                            @Override
                            public void onResponse(PNHistoryResult result, PNStatus status) {
                                // On error or empty history only the time text is cleared. The
                                // preview text stays as cleared at bind.
                                if (status.isError() || result.getMessages().isEmpty())
                                    myHolder.timeText.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myHolder.itemView.getTag() != model) return;
                                            myHolder.timeText.setText("");
                                        }
                                    });
                                else {
                                    List<Message> messages = new ArrayList<>();
                                    // The array holds only the one requested message, so index 0
                                    // is the latest message on the channel.
                                    PNHistoryItemResult[] arrayOfMessages = result.getMessages().toArray(new PNHistoryItemResult[result.getMessages().size()]);
                                    Message message = Message.serialize(arrayOfMessages[0]);
                                    messages.add(message);
                                    Log.e("message_status_his", arrayOfMessages[0].toString());
                                    // This row's own values; PubNub calls back on its own
                                    // threads, so the row's views change on the main thread.
                                    final String lastMessage = message.getText();
                                    // For example, a timetoken of 15000000000000000 reaches
                                    // Helper.getRelativeTime as 1500000000000 milliseconds.
                                    final String lastTime = Helper.getRelativeTime(message.getTimetoken() / TIMESTAMP_DIVIDER);
                                    myHolder.itemView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myHolder.itemView.getTag() != model) return;
                                            // If getSenderId returns null, the exception ends in
                                            // the catch before the time text is set.
                                            try {

                                                if (message.getSenderId().equals(myPetId)){
                                                    myHolder.lastMsgText.setText(lastMessage);

                                                }else {
                                                    myHolder.lastMsgText.setText(lastMessage);

                                                }
                                                myHolder.timeText.setText(lastTime);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    //get message status
                                    mPubNub.getMessageActions()
                                            .channel(model.getChannel_id())
                                            .end(message.getTimetoken())
                                            .async(new PNCallback<PNGetMessageActionsResult>() {
                                                @Override
                                                public void onResponse(PNGetMessageActionsResult result, PNStatus status) {
                                                    // The actions come from a request on the same
                                                    // channel whose end is the latest message's
                                                    // timetoken. On success they are applied on the main
                                                    // thread; on error the throwable is printed and the
                                                    // row keeps its bind-time state.
                                                    if (!status.isError()) {
                                                        final List<PNMessageAction> actions = result.getActions();
                                                        myHolder.itemView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (myHolder.itemView.getTag() != model) return;
                                                                // Each action rewrites the row, so the last one in
                                                                // the list decides its final look. An empty list
                                                                // leaves the row normal with the badge hidden.
                                                                for (PNMessageAction pnMessageAction : actions) {
                                                                    Log.e("message_status", pnMessageAction.toString());
                                                                    // These fields are shared by every row and keep only
                                                                    // the last action that any row processed.
                                                                    messageToken = pnMessageAction.getMessageTimetoken();
                                                                    actionTimetoken = pnMessageAction.getActionTimetoken();




                                                                    // A "message_read" action, or a latest message sent
                                                                    // by userGetId, shows the row as read. Any other
                                                                    // action marks it unread.
                                                                    if (pnMessageAction.getValue().equals("message_read") || message.getSenderId().equals(userGetId)) {
                                                                        myHolder.msgCountTxt.setVisibility(View.GONE);
                                                                        myHolder.lastMsgText.setTypeface(null, Typeface.NORMAL);

                                                                    } else {
                                                                        // unread message from the other side
                                                                        myHolder.lastMsgText.setTypeface(null, Typeface.BOLD);

                                                                        myHolder.msgCountTxt.setVisibility(View.VISIBLE);
                                                                        // Called once for each unread action, and each call
                                                                        // runs its own history request.
                                                                        getMessageStatus(model.getChannel_id());

                                                                    }

                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        status.getErrorData().getThrowable().printStackTrace();
                                                        Log.e("message_status", status.getErrorData().getThrowable().toString());
                                                    }
                                                }
                                            });

                                }
                            }
                        });
            } else {
                // With no channel id there is no history to show, so only the time is cleared.
                myHolder.timeText.setText("");
            }

            // The listener is set again on every bind and indexes friendsList with the position
            // from that bind. Any exception in the handler is printed, and nothing opens.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // For a pet with this flag set to "1", the revertChat request must report
                        // success before any chat opens.
                        if (friendsList.get(position).getPet_is_delete().equals("1")){
                            revertChatApi(friendsList.get(position).getPetId(),position);

                        }else{
                            // The current user's id, pet name and profile are stored in Prefs
                            // before ChatActivity or genrateChannel runs.
                            Prefs.get().uuid(userGetId);
                            Prefs.get().name(petInfoData.getName());
                            Prefs.get().profileimage(petInfoData.getProfile());

                            // An empty channel id means no conversation exists yet, so
                            // genrateChannel creates one. A null id is treated the same way.
                            if (friendsList.get(position).getChannel_id() != null && !friendsList.get(position).getChannel_id().isEmpty()) {
                                // revertChatApi and genrateChannel build the same set of extra
                                // keys, spelled as here ("channle", "idd").
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("channle", friendsList.get(position).getChannel_id());
                                intent.putExtra("token", friendsList.get(position).getDevice_id());
                                intent.putExtra("name", friendsList.get(position).getPetName());
                                intent.putExtra("profileimage", friendsList.get(position).getProfile());
                                intent.putExtra("idd", friendsList.get(position).getPetId());

                                intent.putExtra("myPetId", myPetId);

                                context.startActivity(intent);
                            }else {
                                genrateChannel(friendsList.get(position));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });



        }

    }


    /**
     * position indexes friendsList when the response arrives, not when the request was made. A
     * success of false, a missing "success" key or an empty body opens nothing; the last two are
     * printed in the catch.
     */
    public void revertChatApi(final String petid, final int position){

        try{
            Log.e("revert_chat_api", "petid "+petid +" ,  myPetId " +myPetId);
            // The Retrofit callbacks run on the main thread, so they can start an activity or show
            // a toast directly.
            ApiClient.getLiveClient().create(RetrofitApi.class).revertChat(petid, myPetId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try{
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        Log.e("revert_chat_api", "response "+jsonObject.toString());
                        if (jsonObject.getBoolean("success")){
                            Prefs.get().uuid(userGetId);
                            Prefs.get().name(petInfoData.getName());
                            Prefs.get().profileimage(petInfoData.getProfile());
                            // Once the server reports success, this follows the same route as a
                            // tap on a pet that is not deleted.
                            if (friendsList.get(position).getChannel_id() != null && !friendsList.get(position).getChannel_id().isEmpty()) {
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("channle", friendsList.get(position).getChannel_id());
                                intent.putExtra("token", friendsList.get(position).getDevice_id());
                                intent.putExtra("name", friendsList.get(position).getPetName());
                                intent.putExtra("profileimage", friendsList.get(position).getProfile());
                                intent.putExtra("idd", friendsList.get(position).getPetId());

                                intent.putExtra("myPetId", myPetId);

                                context.startActivity(intent);
                            }else {
                                genrateChannel(friendsList.get(position));
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try{
                        Log.e("coonectionError", "------------");
                        // Shows the failure's own message; no chat opens.
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Fetches up to 11 of the channel's latest messages and sends one action request for each,
     * with end set to that message's timetoken. On success the actions are logged; on error the
     * throwable is printed.
     */
    private void getMessageStatus(final String channleId) {

        mPubNub.history()
                .channel(channleId)
                .count(11)
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        if (status.isError() || result.getMessages().isEmpty())
                            return;

                        List<Message> messages = new ArrayList<>();
                        PNHistoryItemResult[] arrayOfMessages = result.getMessages().toArray(new PNHistoryItemResult[result.getMessages().size()]);
                        for (int i = 0; i < result.getMessages().size(); i++) {
                            Message message = Message.serialize(result.getMessages().get(i));
                            messages.add(message);

                            //get message status
                            mPubNub.getMessageActions()
                                    .channel(channleId)
                                    .end(message.getTimetoken())
                                    .async(new PNCallback<PNGetMessageActionsResult>() {
                                        @Override
                                        public void onResponse(PNGetMessageActionsResult result, PNStatus status) {
                                            if (!status.isError()) {
                                                List<PNMessageAction> actions = result.getActions();
                                                Log.e("message_Count", result.getActions().toString());

                                                for (PNMessageAction pnMessageAction : actions) {
                                                }
                                            } else {
                                                status.getErrorData().getThrowable().printStackTrace();
                                            }
                                        }
                                    });

                        }
                    }
                });
    }

    /**
     * Proposes the channel id myPetId + "CHL" + friend pet id; for example, 12 and 34 give
     * "12CHL34". The server's "channel_id" replaces it, is passed to listner if one is set, and
     * opens the chat. Any exception, such as a missing key, is printed, a toast is shown and no
     * chat opens.
     */
    private void genrateChannel(final SearchPet searchPet) {
        // Stores the tapped pet in a field shared by all rows, while the response callback uses
        // the final parameter.
        this.searchPet=searchPet;
        channleId = myPetId+"CHL"+searchPet.getPetId();
        final String petid=searchPet.getPetId();
        Log.e("channle_id",channleId);
        Log.e("petid",petid);


        // Sends this pet's id, the friend's pet id and the proposed id. The id used from then on
        // is the one the server returns.
        final Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).genrateChannle( myPetId, searchPet.getPetId(), channleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject1 = new JSONObject(result);
                    // A response without "channel_id", or with no body, throws here, so the
                    // listener is not told and only the toast appears.
                    channleId = jsonObject1.getString("channel_id");
                    Log.e("chanl_response",result.toString());

                    Log.e("chanl_response",channleId);
                    if (listner != null) {
                        listner.getChannel(channleId,petid);
                    }
                    Log.e("newFriend",  "channeld1" + "  "+channleId);

                    Intent intent = new Intent(context, ChatActivity.class);

                    intent.putExtra("channle",channleId);
                    intent.putExtra("token",searchPet.getDevice_id());
                    intent.putExtra("name",searchPet.getPetName());
                    intent.putExtra("profileimage",searchPet.getProfile());
                    intent.putExtra("idd",searchPet.getPetId());
                    intent.putExtra("myPetId",myPetId);

                    context.startActivity(intent);




                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to open chat", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged: no toast appears and no chat opens.
                Log.e("post_response","" + t.getMessage());
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never indexes it.
        if (friendsList != null) {
            return friendsList.size();
        } else {
            return 0;
        }
    }


    /**
     * Looks up the chat_item views once, so binding and the async callbacks can reach them without
     * repeated lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        CirculerImageView petimage;
        TextView msgCountTxt,petNameText,lastMsgText,timeText;
        Unbinder unbinder;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            petimage = itemView.findViewById(R.id.petimage);
            petNameText = itemView.findViewById(R.id.petNameText);
            lastMsgText = itemView.findViewById(R.id.lastMsgText);
            timeText = itemView.findViewById(R.id.timeText);
            msgCountTxt = itemView.findViewById(R.id.msgCountTxt);

        }
    }
}
