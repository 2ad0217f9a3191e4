/*
 * Lists suggested pets, at most MAX_VALUE rows, each with a name, a distance line, an avatar and a
 * request button driven by the row's status string. The statuses are "0" none, "1" sent, "2"
 * received, and any other value means friends. Sending a request (call type 0) or answering one
 * (type 1, through chooseDialog and then receiveRequest) goes through ApiClient.callApiDirectly.
 * The result comes back to successResult or failedResult, which change the row's status. They then
 * redraw the list (flag true) or remove the row (flag false). An accept handled with flag false
 * also adds one to the cached friend count in the "petData" preference through updateUserData.
 */
package hazel.com.petKonnect.Adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Activities.PetProfileActivity;
import hazel.com.petKonnect.Activities.SearchPetActivity;
import hazel.com.petKonnect.Fragments.FriendsTabFragment;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SuggestFriendModel;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import retrofit2.Call;

public class SuggestedFriendAdapter extends RecyclerView.Adapter<SuggestedFriendAdapter.SuggestedHolder> implements RetrofitCallback {
    /**
     * Shared by all rows. They hold the ids of the last row whose request dialog was opened, with
     * myPetId the own pet's, and are read when a dialog choice is made.
     */
    private String id = "", petId = "", myPetId = "";
    /**
     * The row whose result is being handled. Send results set it to their own row before use;
     * accept/decline results use the row set when the request was made.
     */
    private SuggestFriendModel suggestFriendModel;
    Context context;
    /**
     * When true, answered rows stay in the list and are redrawn. When false, they are removed and
     * FriendsTabFragment is told once the list is empty.
     */
    private boolean flag;
    private PetHealthFragment fragment;
    private ArrayList<SuggestFriendModel> arlSuggestFriend;
    /**
     * Upper limit on the rows getItemCount reports.
     */
    int MAX_VALUE = 15;

    public SuggestedFriendAdapter(Context context, ArrayList<SuggestFriendModel> arlSuggestFriend, boolean flag) {
        this.context = context;
        this.arlSuggestFriend = arlSuggestFriend;
        this.flag = flag;
    }

    @NonNull
    @Override
    public SuggestedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_friends, parent, false);
        return new SuggestedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SuggestedHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SuggestFriendModel objSuggestFriendModel = arlSuggestFriend.get(position);
        holder.pet_name.setText(objSuggestFriendModel.getPet_name() + " (" + objSuggestFriendModel.getUser_name() + ")");
        // For example, a distance of "0" shows "Near by your location.", "N.A" shows "N.A", and
        // "3.5" shows "Around 3.5 Km(s) away.".
        if (objSuggestFriendModel.getDistance().equals("0"))
            holder.location.setText("Near by your location.");
        else
            holder.location.setText(!objSuggestFriendModel.getDistance().equals("N.A") ? "Around " + objSuggestFriendModel.getDistance() + " Km(s) away." : "N.A");
        // An empty profile string skips the Picasso load and shows the placeholder.
        if (!objSuggestFriendModel.getProfile().equals(""))
            Picasso.get().load(objSuggestFriendModel.getProfile()).fit().placeholder(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).into(holder.image);
        else {
            // Cancels any Picasso load still pending for this recycled view, so an older image
            // cannot replace the placeholder later.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.pawprints_mypets);
        }
        // The avatar and the whole row open the same PetProfileActivity with the same extras.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PetProfileActivity.class)
                        .putExtra("petId", objSuggestFriendModel.getPet_id())
                        .putExtra("flag", true)
                        .putExtra("isFriend", true)
                        .putExtra("isUser", false));
            }
        });
        holder.lineMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PetProfileActivity.class)
                        .putExtra("petId", objSuggestFriendModel.getPet_id())
                        .putExtra("flag", true)
                        .putExtra("isFriend", true)
                        .putExtra("isUser", false));

            }
        });
        // Every case sets the icon, the text and the layout_request listener (a new one or null),
        // so a recycled row never keeps another row's click action.
        switch (objSuggestFriendModel.getStatus()) {
            case "0":
                holder.status_name.setText("Send Request");
                holder.status_icon.setImageResource(R.drawable.plus_gray);
                holder.layout_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection, only the connection dialog is shown and no request
                        // is sent.
                        if (!Utility.checkconnection(context)) {
                            Utility.showconnectiondialog(context, fragment);
                        } else {
                            sendRequest(objSuggestFriendModel);
                        }
                    }
                });
                break;
            case "1":
                holder.status_icon.setImageResource(R.drawable.tick_grey);
                holder.status_name.setText("Request Sent");
                holder.layout_request.setOnClickListener(null);
                break;
            case "2":
                holder.status_icon.setImageResource(R.drawable.tick_grey);
                holder.status_name.setText("Request Received");
                holder.layout_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These shared fields are what chooseDialog's choice handler passes on, so
                        // they must be set before the dialog opens.
                        id = objSuggestFriendModel.getId();
                        petId = objSuggestFriendModel.getPet_id();
                        // Casts the context to SearchPetActivity; any other host throws
                        // ClassCastException.
                        myPetId = ((SearchPetActivity) context).getIntent().getStringExtra("petId");
                        // Status "3" is set before any answer. Decline changes it to "0" and
                        // cancelling the dialog changes it back to "2".
                        objSuggestFriendModel.setStatus("3");
                        String[] strings = new String[]{"Accept", "Decline"};
                        chooseDialog(strings, arlSuggestFriend.get(position));
                    }
                });
                break;
            default:
                holder.status_icon.setImageResource(R.drawable.tick_blue);
                holder.status_name.setText("Friends");
                holder.layout_request.setOnClickListener(null);
                break;
        }
    }

    /**
     * Shows the choices as a list, and which indexes into strings. "Accept" sends action true. Any
     * other choice first sets the row to "0", so successResult keeps it as declined and skips the
     * friend-count update.
     */
    private void chooseDialog(String[] strings, final SuggestFriendModel suggestFriendModel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!Utility.checkconnection(context)) {
                    Utility.showconnectiondialog(context, fragment);
                } else {
                    if (strings[which].equals("Accept")) {
                        receiveRequest(myPetId, petId, true, suggestFriendModel);
                    } else {
                        suggestFriendModel.setStatus("0");
                        receiveRequest(myPetId, petId, false, suggestFriendModel);
                    }
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Back or an outside tap dismisses the dialog without a choice, so the row goes
                // back to showing "Request Received".
                suggestFriendModel.setStatus("2");
            }
        });
        dialog.show();
    }

    /**
     * Puts the own pet id and the row into shared fields before the call, because the type-1
     * callback reads them from there rather than receiving them.
     */
    private void receiveRequest(String my_pet_id, String pet_id, boolean action, SuggestFriendModel objModel) {
        myPetId = my_pet_id;
        suggestFriendModel = objModel;
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).acceptOrDeclineRequest(my_pet_id, pet_id, action);
        // Type 1 marks this as an accept/decline call, and this adapter itself receives the
        // result.
        ApiClient.callApiDirectly(context, call, fragment, 1, this);
    }

    /**
     * The context must be a SearchPetActivity whose intent carries "petId" for the sender's own
     * pet, as it must for answering a received request. Otherwise the cast throws
     * ClassCastException.
     */
    private void sendRequest(SuggestFriendModel objSuggestFriendModel) {
        suggestFriendModel = objSuggestFriendModel;
        String my_pet_id = ((SearchPetActivity) context).getIntent().getStringExtra("petId");
        String pet_id = objSuggestFriendModel.getPet_id();
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(((SearchPetActivity) context).getIntent().getStringExtra("petId"), objSuggestFriendModel.getPet_id());
        // Type 0 marks a send, and the anonymous callback routes the result to this adapter's own
        // handlers.
        ApiClient.callApiDirectly(context, call, fragment, 0, new RetrofitCallback() {
            @Override
            public void successResult(Result data, int type) {
                suggestFriendModel = objSuggestFriendModel;
                SuggestedFriendAdapter.this.successResult(data, type);
            }

            @Override
            public void failedResult(Result data, int type) {
                suggestFriendModel = objSuggestFriendModel;
                SuggestedFriendAdapter.this.failedResult(data, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 20 suggestions report 15 rows and the last 5 are never bound, while 8
        // suggestions report 8.
        if (arlSuggestFriend.size() > MAX_VALUE) {
            return MAX_VALUE;
        } else {
            return arlSuggestFriend.size();
        }
    }

    /**
     * Type 0: the row's status becomes "1" and the list is redrawn. Other types: an accepted row's
     * status becomes "3" and a declined row keeps "0". When flag is false, the row is also removed,
     * the cached friend count is increased for an accept, and the tab's empty state is shown once
     * the list is empty.
     */
    @Override
    public void successResult(Result data, int type) {
        if (type != 0) {
            if (!suggestFriendModel.getStatus().equals("0"))
                suggestFriendModel.setStatus("3");
            if (flag) {
                notifyDataSetChanged();
            } else {
                if (arlSuggestFriend != null) {
                    // Needs the context to be an AppCompatActivity whose R.id.parent_layout holds
                    // a FriendsTabFragment; a different fragment there throws ClassCastException.
                    FriendsTabFragment fragment1 = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                    arlSuggestFriend.remove(suggestFriendModel);
                    notifyDataSetChanged();
                    // Status "3" here means the request was accepted, so the own pet's cached
                    // friend count goes up by one.
                    if (suggestFriendModel.getStatus().equals("3"))
                        updateUserData(myPetId);
                    if (arlSuggestFriend.size() == 0)
                        fragment1.getRequestFragment().noData();
                }
            }
        } else {
            Toast.makeText(context, "Request Send Successfully", Toast.LENGTH_LONG).show();
            // The row must still be in the list; otherwise indexOf gives -1 and get(-1) throws.
            int position = arlSuggestFriend.indexOf(suggestFriendModel);
            arlSuggestFriend.get(position).setStatus("1");
            notifyDataSetChanged();
        }
    }

    @Override
    public void failedResult(Result data, int type) {
        // Any failure other than type 1, such as a failed send, only shows the server message and
        // leaves the row unchanged.
        if (type != 1) {
            Toast.makeText(context, data.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            // A failed answer resets the row to "0" and is then handled the same way as a decline:
            // redrawn, or removed when flag is false.
            suggestFriendModel.setStatus("0");
            if (flag) {
                notifyDataSetChanged();
            } else {
                FriendsTabFragment fragment1 = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                arlSuggestFriend.remove(suggestFriendModel);
                notifyDataSetChanged();
                if (arlSuggestFriend.size() == 0)
                    fragment1.getRequestFragment().noData();
            }

        }
    }

    public class SuggestedHolder extends RecyclerView.ViewHolder {
        PetHealthTextView pet_name, location;
        PetHealthButton status_name;
        LinearLayout layout_request, lineMain;
        ImageView status_icon, image;

        public SuggestedHolder(@NonNull View itemView) {
            super(itemView);
            pet_name = (PetHealthTextView) itemView.findViewById(R.id.pet_name);
            location = (PetHealthTextView) itemView.findViewById(R.id.location);
            status_name = (PetHealthButton) itemView.findViewById(R.id.status_name);
            status_icon = (ImageView) itemView.findViewById(R.id.status_icon);
            image = (ImageView) itemView.findViewById(R.id.image);
            layout_request = (LinearLayout) itemView.findViewById(R.id.layout_request);
            lineMain = (LinearLayout) itemView.findViewById(R.id.lineMain);
        }
    }

    /**
     * Reads the cached pet list from the "petData" preference, adds one to the friend count of the
     * pet matching id, and writes the whole list back under the same key. indexOf matches using
     * PetInfoData.equals against a model built from the id alone. If no entry matches, index is -1
     * and get throws.
     */
    private void updateUserData(String id){
        PetInfoData data = new PetInfoData(id);
        ArrayList<PetInfoData> arlPets;
        String sharePrefernceData = PetHealthSharePrefernce.getSharePrefernceData(context, "petData");
        arlPets = new Gson().fromJson(sharePrefernceData, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        int index = arlPets.indexOf(data);
        arlPets.get(index).setFriends(arlPets.get(index).getFriends()+1);
        String petDatas = new Gson().toJson(arlPets, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        PetHealthSharePrefernce.setSharePrefernceData(context, "petData", petDatas);
    }
}
