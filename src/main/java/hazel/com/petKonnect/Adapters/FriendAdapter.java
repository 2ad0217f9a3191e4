/*
 * Shows searched pets as rows with name, photo, distance and a friendship status, and lets the
 * user send a friend request or accept or decline one that was received. A row's click handler
 * stores its holder and pet in shared fields. Then sendRequest, or chooseDialog followed by
 * receiveRequest, starts the network call with this adapter as the callback. successResult and
 * failedResult read those same fields: they update the stored holder, write resultStatus or "4"
 * into the stored pet, call the click listener and rebind all rows. Only one request's state is
 * held at a time, so a second click before the first answer replaces what the callbacks will
 * touch.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Activities.OtherPetProfileActivity;
import hazel.com.petKonnect.Activities.PetProfileActivity;
import hazel.com.petKonnect.Activities.SearchPetActivity;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Holders.FriendsHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

public class FriendAdapter extends RecyclerView.Adapter<FriendsHolder> implements RetrofitCallback {
    /**
     * Holds the holder of the row whose request is being sent or answered. successResult and
     * failedResult write to this holder.
     */
    FriendsHolder holder;
    private ProgressDialog mProgress;
    private String id = "";
    /**
     * Filled from the row's pet by the Request Received click and read by chooseDialog when a
     * choice is made.
     */
    private String petId = "";
    /**
     * Starts as the constructor value, or empty with the second constructor. A Request Received
     * click and receiveRequest overwrite it, which changes both the branch a later pet tap takes
     * and the selectOwnPet extra it sends.
     */
    private String myPetId = "";
    private String myPetName = "";
    private Context context;
    private ArrayList<SearchPet> searchPets;
    /**
     * Pet of the latest request, set by sendRequest or receiveRequest; the result callbacks change
     * its status.
     */
    private SearchPet searchPet;
    private boolean flag;
    private PetHealthFragment fragment;

    /**
     * Called with the position given to successResult or failedResult after each answer.
     * setItemClick must run before any request returns, because the callbacks call the listener
     * without a null check.
     */
    public interface friendClickListner {
        void itemClick(int position);
    }

    private friendClickListner listner;
    /**
     * Set by chooseDialog. The result callbacks update the pet they were given, not this row. It
     * stays 0 until a dialog has been shown.
     */
    private int selectedPosition = 0;
    /**
     * Status written to the pet on success: "1" after a sent request, "3" after accepting, "0"
     * after declining.
     */
    private String resultStatus = "3";
    public void setItemClick(friendClickListner listner){
        this.listner = listner;
    }
    /**
     * With non-empty myPetId and myPetName, tapping a pet opens OtherPetProfileActivity on behalf
     * of that own pet.
     */
    public FriendAdapter(Context context, ArrayList<SearchPet> searchPets, String myPetId, String myPetName, boolean flag, PetHealthFragment fragment) {
        this.context = context;
        this.searchPets = searchPets;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.flag = flag;
        this.fragment = fragment;
    }

    /**
     * Leaves myPetName empty and nothing else sets it, so with this constructor every pet tap
     * opens PetProfileActivity.
     */
    public FriendAdapter(Context context, ArrayList<SearchPet> searchPets, boolean flag, PetHealthFragment fragmen) {
        this.context = context;
        this.searchPets = searchPets;
        this.flag = flag;
        this.fragment = fragmen;
    }

    @Override
    public FriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendsHolder holder, final int position) {
        final SearchPet searchPet = searchPets.get(position);

        // The label is the pet name after Utility.UppercaseFirstLetters, followed by the owner's
        // user name in brackets.
        holder.mPetName.setText(Utility.UppercaseFirstLetters(searchPet.getPetName())+" ("+searchPet.getUserName()+")");

        // With an empty profile URL no load is started and the default image is shown.
        if (!searchPet.getProfile().equals("")) {
            Glide.with(context).load(searchPet.getProfile()).error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);
        } else {
            // clear cancels any load still pending from the row this recycled holder showed
            // before, so that load cannot later replace the default image set next.
            Glide.with(context).clear(holder.mImage);
            holder.mImage.setImageResource(R.drawable.pawprints_mypets);
        }
        // Distance strings: "0" gives the near text, "N.A" is shown as is, and any other value
        // such as "2.5" becomes "Around 2.5 Km(s) away.".
        if (searchPet.getDistance().equals("0")) {
            holder.mLocation.setText("Near your location.");
        } else {
            if (!searchPet.getDistance().equals("N.A")) {
                holder.mLocation.setText("Around "+searchPet.getDistance()+" Km(s) away.");
            }else {
                holder.mLocation.setText("N.A");
            }
        }

        // Recycled holders keep the listeners of their last row. Clearing both first stops, for
        // example, a row now marked "Friends" from still sending a request.
        holder.mLayout.setOnClickListener(null);
        holder.mStatus.setOnClickListener(null);
        // Shown labels by status: "0" Send Request, "1" Request Sent, "2" Request Received, "3"
        // Friends, "4" Reject. Any other value gets the blue tick and "Friends" and keeps both
        // listeners cleared.
        switch (searchPet.getStatus()) {
            case "0":
                holder.mStatusIcon.setImageResource(R.drawable.plus_gray);
                holder.mStatus.setText("Send Request");
                // Only status "0" makes the whole row tappable for sending, and the request goes
                // out only after the connection check passes.
                holder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utility.checkconnection(context)) {
                            Utility.showconnectiondialog(context, fragment);
                        } else {
                            // Must be set before sendRequest, since both result callbacks
                            // dereference holder.
                            FriendAdapter.this.holder = holder;
                            sendRequest(searchPet);
                        }
                    }
                });
                break;
            case "3":
                holder.mStatusIcon.setImageResource(R.drawable.tick_grey);
                holder.mStatus.setText("Friends");
                holder.mLayout.setOnClickListener(null);
                break;
            case "1":
                holder.mStatusIcon.setImageResource(R.drawable.tick_grey);
                holder.mStatus.setText("Request Sent");
                holder.mLayout.setOnClickListener(null);
                break;
            case "2":
                holder.mStatusIcon.setImageResource(R.drawable.tick_grey);
                holder.mStatus.setText("Request Received");
                // The result callbacks disable mStatus on the holder they update, so a holder
                // recycled into a received-request row needs it enabled again.
                holder.mStatus.setEnabled(true);
                holder.mStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("friendAdapter","click");
                        Log.e("friendAdapter","click postion "+position);
                        FriendAdapter.this.holder = holder;
                        // chooseDialog's choice sends these values through receiveRequest, so they
                        // must be set before the dialog opens.
                        id = searchPet.getId();
                        petId = searchPet.getPetId();
                        myPetId = searchPet.getMyPetId();

                        String[] strings = {"Accept", "Decline"};
                        chooseDialog(strings, searchPets.get(position), position);
                    }
                });
                break;
            case "4":
                holder.mStatusIcon.setImageResource(R.drawable.tick_grey);
                holder.mStatus.setText("Reject");
                holder.mLayout.setOnClickListener(null);
                break;
            default:
                holder.mStatusIcon.setImageResource(R.drawable.tick_blue);
                holder.mStatus.setText("Friends");
                break;
        }
        // Set on every bind whatever the status. The branch is chosen at tap time, so later
        // changes to myPetId take effect.
        holder.mlayoutpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either own-pet value is empty, PetProfileActivity opens in friend mode.
                // Otherwise OtherPetProfileActivity is told which own pet is acting.
                if (myPetId.equals("") || myPetName.equals("")){
                    context.startActivity(new Intent(context, PetProfileActivity.class).putExtra("petId", searchPet.getPetId()).putExtra("flag",true).putExtra("isFriend",true).putExtra("isUser",false));
                }
                else {
                    Intent intent = new Intent(context, OtherPetProfileActivity.class);
                    intent.putExtra("petId", String.valueOf(searchPets.get(position).getPetId()));
                    intent.putExtra("selectOwnPet", myPetId);
                    intent.putExtra("selectOwnPetName", myPetName);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return searchPets.size();
    }

    @Override
    public void successResult(Result result, int position) {
        Log.e("FriendsRequest","  "+new Gson().toJson(result).toString());
        Log.e("FriendsRequest","accept postion  "+position);
        Log.e("FriendsRequest","holder postion  "+holder.getAdapterPosition());
        holder.mStatus.setText("Friend");
        holder.mLayout.setOnClickListener(null);
        holder.mLayout.setClickable(false);
        holder.mStatus.setOnClickListener(null);
        holder.mStatus.setEnabled(false);
        listner.itemClick(position);
        searchPet.setStatus(resultStatus);
        this.notifyDataSetChanged();
    }

    @Override
    public void failedResult(Result result, int position) {
        Log.e("FriendsRequest","reject  "+new Gson().toJson(result).toString());
        Log.e("FriendsRequest","reject postion  "+position);
        Log.e("FriendsRequest","holder postion1  "+holder.getAdapterPosition());
        Toast.makeText(context,result.getMessage(),Toast.LENGTH_LONG).show();

        holder.mStatus.setText("Reject");
        holder.mLayout.setOnClickListener(null);
        holder.mLayout.setClickable(false);
        holder.mStatus.setOnClickListener(null);
        holder.mStatus.setEnabled(false);
        listner.itemClick(position);
        // Overwrites the status of the row whose request failed.
        searchPet.setStatus("4");
        this.notifyDataSetChanged();
    }
    /**
     * Stores the pet for the callbacks and picks resultStatus from the choice. It passes 1 to
     * callApiDirectly, where sendRequest passes 0.
     */
    private void receiveRequest(String myPetId, String petId, boolean status, SearchPet searchPet) {
        this.myPetId =myPetId;
        this.searchPet=searchPet;
        resultStatus = status ? "3" : "0";
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).acceptOrDeclineRequest(myPetId, petId, status);
        ApiClient.callApiDirectly(context, call, fragment, 1, this);
    }

    /**
     * The sender is the "petId" extra of the activity's own intent, so context must be a
     * SearchPetActivity or the cast throws ClassCastException. The receiver is the row's pet.
     */
    private void sendRequest(SearchPet searchPet) {
        this.searchPet=searchPet;
        resultStatus = "1";
        String myPetId = ((SearchPetActivity) context).getIntent().getStringExtra("petId");

        String petId = searchPet.getPetId();
        Log.d("SearchFriendAdapter", myPetId);
        Log.d("RequestedPetId", petId);
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(((SearchPetActivity) context).getIntent().getStringExtra("petId"), searchPet.getPetId());
        ApiClient.callApiDirectly(context, call, fragment, 0, this);
    }

    /**
     * The items come from strings in order, so which indexes them, and any item other than
     * "Accept" declines. The call uses the myPetId and petId fields set by the row click, not
     * values read from searchPet.
     */
    private void chooseDialog(final String[] strings, final SearchPet searchPet, final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!Utility.checkconnection(context)) {
                    Utility.showconnectiondialog(context, fragment);
                } else {
                    if (strings[which].equals("Accept")) {
                        // Marks the row as friends before the accept call goes out.
                        searchPet.setStatus("3");
                        receiveRequest(myPetId, petId, true, searchPet);
                    } else {
                        // Decline resets the pet to status "0" before the call goes out.
                        searchPet.setStatus("0");
                        receiveRequest(myPetId, petId, false, searchPet);
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Adds one to the friends count of the stored pet that equals new PetInfoData(petId). indexOf
     * gives -1 when there is no such entry, and get(-1) throws.
     */
    private void updateUserData(String petId) {

        PetInfoData infoData = new PetInfoData(petId);
        String petData = PetHealthSharePrefernce.getSharePrefernceData(context, "petData");
        Type type = new TypeToken<ArrayList<PetInfoData>>() {
        }.getType();
        // With no stored "petData", Gson returns null here and the next line throws.
        ArrayList<PetInfoData> petDatalist = new Gson().fromJson(petData, type);
        int pos = petDatalist.indexOf(infoData);
        petDatalist.get(pos).setFriends(petDatalist.get(pos).getFriends() + 1);

        String json = new Gson().toJson(petDatalist, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        // The whole list is written back, so every other stored pet keeps its data.
        PetHealthSharePrefernce.setSharePrefernceData(context, "petData", json);
    }
}
