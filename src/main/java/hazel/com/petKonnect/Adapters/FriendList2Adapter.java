/*
 * Shows a searchable list of other pets as friend rows. Each row has the pet and owner names, a
 * photo, a rounded distance and an action button. addData stores the full list and runs the
 * filter, and the filter's published result becomes the list the rows read, so no rows appear
 * until the first filter pass ends. A button click either asks to send a friend request through
 * Retrofit or, in remove mode, checks the pet's PubNub chat history and then calls the unfriend
 * API. Replies to calls made through callApiDirectly come back to successResult and failedResult,
 * which act on the pet held in the shared searchPet field, update the lists and refresh the pet
 * data cached in shared preferences.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryResult;

import hazel.com.petKonnect.Activities.OtherPetProfileActivity;
import hazel.com.petKonnect.Fragments.FriendsTabFragment;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Holders.FriendsMsgHolder;
import hazel.com.petKonnect.Interface.DeleteItemListner;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RetrofitCallback so that callApiDirectly can report back here: request type 1 is an
 * accept or decline, and type 2 is a removal.
 */
public class FriendList2Adapter extends RecyclerView.Adapter<FriendsMsgHolder> implements RetrofitCallback, Filterable {

    /**
     * When true, a finished accept or decline only redraws the rows in place. When false, the row
     * is removed and the FriendsTabFragment of the hosting activity is updated as well.
     */
    private boolean flag;
    /**
     * A non-null fragment puts every row in remove mode. It is also passed to the connection
     * dialog and to callApiDirectly.
     */
    private PetHealthFragment fragment;
    private Context context;

    DeleteItemListner deleteItemListner;
    /**
     * myPetId is the viewer's own pet and is sent with every friend request and every profile
     * launch. newToken is sent only with the pets reload in getRemindersAndPets.
     */
    private String id = "", petId = "", myPetId = "", myPetName = "", newToken = "";
    private UserData userData;
    private IOSDialog mProgress;
    private PubNub mPubNub;
    /**
     * Holds the pet of the most recent request. successResult and failedResult act on whatever
     * this field holds when they run, so a later request replaces the target of an earlier one.
     */
    private SearchPet searchPet;
    /**
     * searchPetsList is the filtered list that rows and getItemCount read, and it stays null until
     * the first filter publish. filtersearchPetsList is the full list given to addData, and every
     * filter pass reads from it.
     */
    private ArrayList<SearchPet> searchPetsList, filtersearchPetsList;

    /**
     * With this constructor, friend requests show and dismiss the given progress dialog.
     */
    public FriendList2Adapter(Context context, boolean flag, PetHealthFragment fragment, String myPetId, String myPetName,
                              String token, IOSDialog mProgress) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.newToken = token;
        this.mProgress = mProgress;
        setUserData();

    }


    /**
     * Parses the JSON saved under "userData" into userData. getRemindersAndPets reads its id from
     * here, so both constructors call this method last.
     */
    public void setUserData() {
        String str = PetHealthSharePrefernce.getSharePrefernceData(context, "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(str, UserData.class);
    }

    /**
     * With this constructor, remove mode can consult chat history before unfriending, but requests
     * show no progress dialog.
     */
    public FriendList2Adapter(Context context, boolean flag, PetHealthFragment fragment, String myPetId, String myPetName,
                              String token, PubNub mPubNub) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.newToken = token;
        this.mPubNub = mPubNub;
        setUserData();

    }


    /**
     * Stores the listener given by the caller.
     */
    public void getDelteItem(DeleteItemListner dt) {
        deleteItemListner = dt;
    }

    @Override
    public FriendsMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendsMsgHolder friendholder = new FriendsMsgHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_friends, parent, false));
        return friendholder;
    }

    /**
     * Capitalises each letter that starts the string or follows whitespace. Any other non-letter
     * clears the flag, so "max-bella" gives "Max-bella" and "2nd dog" gives "2nd Dog". An empty
     * string returns empty.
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
    public void onBindViewHolder(FriendsMsgHolder holder, final int position) {
        final SearchPet friends = searchPetsList.get(position);

        // Example: pet "rex" owned by "anna smith" shows as "Rex (Anna Smith)".
        holder.mPetName.setText(UppercaseFirstLetters(friends.getPetName()) + " (" + UppercaseFirstLetters(friends.getUserName()) + ")");
        // An empty profile URL loads the local pawprint image with disk and memory caching turned
        // off. A URL that fails to load falls back to the same image.
        if (!friends.getProfile().equals("")) {
            Glide.with(context).load(friends.getProfile()).error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform()).into(holder.mImage);
            Log.e("petProfile", friends.getProfile());
        } else {
            Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);
        }
        // The distance string is cut down to whole kilometres. "0.7" gives (int)0.7 = 0, which
        // shows "Near your location." "12.9" shows "Around 12 Km(s) away." "N.A" is shown as it
        // is.
        if (friends.getDistance().equals("0")) {
            holder.mLocation.setText("Near your location.");
        } else if (!friends.getDistance().equals("N.A") && ((int) Double.parseDouble(friends.getDistance())) == 0) {
            holder.mLocation.setText("Near your location.");
        } else {
            holder.mLocation.setText(!friends.getDistance().equals("N.A") ? "Around " + ((int) Double.parseDouble(friends.getDistance())) + " Km(s) away." : "N.A");
        }
        // With a fragment, the label is always REMOVE. The button click below removes the friend
        // when PubNub is available, and otherwise acts only on status "0" or "4".
        if (fragment != null) {
            holder.button.setText("REMOVE");
        } else {
            // Statuses "0" and "4" both offer ADD, and "1" and "2" mark a pending request in each
            // direction. Any other value, including the "3" set after an accepted request, shows
            // Friends.
            switch (friends.getStatus()) {
                case "0":
                    holder.button.setText("ADD");
                    break;
                case "1":
                    holder.button.setText("Request Sent");
                    break;
                case "2":
                    holder.button.setText("Request Received");
                    break;
                case "4":
                    holder.button.setText("ADD");
                    break;
                default:
                    holder.button.setText("Friends");
                    break;
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPetProfileActivity.class);
                // position is fixed when the row is bound, so the click reads searchPetsList at
                // that index from the list in place at click time.
                intent.putExtra("petId", String.valueOf(searchPetsList.get(position).getPetId()));
                intent.putExtra("selectOwnPet", myPetId);
                intent.putExtra("selectOwnPetName", myPetName);
                context.startActivity(intent);
            }
        });
        holder.mPetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPetProfileActivity.class);
                intent.putExtra("petId", String.valueOf(searchPetsList.get(position).getPetId()));
                intent.putExtra("selectOwnPet", myPetId);
                intent.putExtra("selectOwnPetName", myPetName);
                context.startActivity(intent);
            }
        });
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the click actions is caught and printed, so a failed
                // click does not crash the screen.
                try {
                    Log.e("click", "click on position: " + position);
                    // With a fragment and PubNub the click removes the friend; otherwise only
                    // addable statuses do anything. The connection is checked first.
                    if (fragment != null && mPubNub != null) {
                        if (!Utility.checkconnection(context)) {
                            Utility.showconnectiondialog(context, fragment);
                            return;
                        }
                        // The remove path checks chat history first, and only the history callback
                        // goes on to call the unfriend API.
                        getMessageStatus(friends);
                    } else if (friends.getStatus().equals("0") || friends.getStatus().equals("4")) {
                        if (!Utility.checkconnection(context)) {
                            Utility.showconnectiondialog(context, fragment);
                            return;
                        }
                        // Adding goes through a Yes/No confirmation before any request is sent.
                        Addfriend(friends);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches the user's pets for the stored user id and the coordinates held in Constants, and
     * saves them as the cached "petData" JSON.
     */
    public void getRemindersAndPets() {
        String latitude = Constants.LATITUDE;
        String logitude = Constants.LONGITUDE;
        Log.e("requestRemider", userData.getId() + "\n" + latitude + "\n" + logitude);

        final Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                .getReminders(userData.getId(), latitude, logitude, "0",
                        newToken);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    Gson gson = new Gson();
                    // The pets are written as a JSON array of PetInfoData, the same type that
                    // updateUserData reads back.
                    String json = gson.toJson(response.body().getUserPets(), new TypeToken<ArrayList<PetInfoData>>() {
                    }.getType());
                    PetHealthSharePrefernce.setSharePrefernceData(context, "petData", json);
                }
            }

            // A failed reload leaves the cached "petData" as it was.
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });

    }

    @Override
    public void successResult(Result result, int reqType) {

        // Takes the row's index from the shown list and removes that pet from the master list
        // too. It then reloads the pets so the cached "petData" matches the server.
        if (reqType == 2) {
            Toast.makeText(context, "Removed Successfully", Toast.LENGTH_LONG).show();
            Log.e("result_remove", result.getMessage());
            int index = searchPetsList.indexOf(searchPet);
            searchPetsList.remove(index);
            filtersearchPetsList.remove(searchPet);
            notifyDataSetChanged();
            getRemindersAndPets();
        } else {
            // This branch follows a successful accept or decline (request type 1). Status "3"
            // makes the button read Friends.
            searchPet.setStatus("3");
            if (flag) {
                notifyDataSetChanged();
            } else {
                if (searchPet != null) {
                    // Looks up the fragment in R.id.parent_layout. The casts require the context
                    // to be an AppCompatActivity and that fragment to be a FriendsTabFragment.
                    FriendsTabFragment friendsTabFragment = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                    friendsTabFragment.sendPetData(searchPet);
                    searchPetsList.remove(searchPet);
                    notifyDataSetChanged();
                    // Adds one to the cached friend count of the viewer's own pet, which keeps the
                    // count in step with the accepted request.
                    updateUserData(myPetId);
                    if (searchPetsList.size() == 0) {
                        friendsTabFragment.getRequestFragment().noData();

                    }
                }

            }
        }
    }

    @Override
    public void failedResult(Result result, int reqType) {
        // A failed accept or decline resets the pet to status "0". In flag mode the row then shows
        // ADD again; otherwise the row is dropped.
        if (reqType == 1) {
            searchPet.setStatus("0");
            if (flag) {
                notifyDataSetChanged();
            } else {
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                searchPetsList.remove(searchPet);
                notifyDataSetChanged();
                if (searchPetsList.size() == 0) {
                    friendsTabFragment.getRequestFragment().noData();
                }
            }
        } else {
            // Failures of any other request type, such as removal, only show the server message.
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the pet ids and the pet in fields because successResult and failedResult read them
     * once callApiDirectly replies with type 1.
     */
    private void receiveRequest(final String myPetId, String otherPetId, boolean isAccept, final SearchPet searchPet) {
        this.myPetId = myPetId;
        this.searchPet = searchPet;
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).
                acceptOrDeclineRequest(myPetId, otherPetId, isAccept);
        ApiClient.callApiDirectly(context, call, fragment, 1, this);
    }

    /**
     * mProgress is set only by the IOSDialog constructor, and the PubNub constructor leaves it
     * null, so an adapter built with PubNub sends the request without the dialog.
     */
    public void sendRequest(final SearchPet searchPet) {
        if (mProgress != null) mProgress.show();
        this.searchPet = searchPet;
        Log.e("senRequest", "search mypet" + myPetId + "anotherpet   " + searchPet.getPetId());
        // A successful reply sets status "1", so after the redraw the row's button reads "Request
        // Sent". Shared preferences are not touched.
        final Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(myPetId, searchPet.getPetId());
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (mProgress != null) mProgress.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    Log.e("senRequest", "response  " + response.body().getMessage());
                    Toast.makeText(context, "Friend request sent", Toast.LENGTH_LONG).show();
                    searchPet.setStatus("1");
                    notifyDataSetChanged();
                } else if (response.body() != null) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (mProgress != null) mProgress.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * isDelete comes from getMessageStatus. The call is tagged as type 2, so successResult removes
     * the row when the server confirms.
     */
    private void removePetFriend(final SearchPet searchPet, String isDelete) {
        this.searchPet = searchPet;
        Log.e("removeRequest", "search pet_id" + myPetId + "    remove_pet_id   " + searchPet.getPetId() + "    is_delete   " + isDelete);
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).
                unfriendPet2(myPetId, searchPet.getPetId(), isDelete);
        ApiClient.callApiDirectly(context, call, fragment, 2, this);

    }

    /**
     * Shows a confirmation dialog for a friend request. Its close icon is hidden and it cannot be
     * cancelled, so the user must pick Yes or No.
     */
    private void Addfriend(final SearchPet friends) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton btnCall = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton btnSmsOrEmail = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title.setText("You want to add this friend ?");
        btnCall.setText("No");
        btnSmsOrEmail.setText("Yes");
        // The layout's btnSmsOrEmail button serves as "Yes" here, and btnCall serves as "No".
        btnSmsOrEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest(friends);
                dialog.dismiss();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * mPubNub is set only by the PubNub constructor. Any message returned, or an error, leads to
     * removal with is_delete "0". Only an empty history leads to "1". Only whether at least one
     * message comes back matters here, not the count of 11.
     */
    private void getMessageStatus(final SearchPet searchPet) {
        mPubNub.history()
                .channel(searchPet.getChannel_id()) // where to fetch history from
                .count(11) // how many items to fetch
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        if (status.isError() || !result.getMessages().isEmpty()) {
                            Log.e("messageSize", status.isError() ? "error " : " " + result.getMessages().size());
                            removePetFriend(searchPet, "0");
                        } else {
                            Log.e("messageSize", "0 ");
                            removePetFriend(searchPet, "1");
                        }
                    }
                });
    }

    /**
     * Lists the given choices. The item "Accept" accepts the request, and any other item declines
     * it. The connection is checked before either choice.
     */
    private void chooseDialog(final String[] strMsg, final SearchPet searchPet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(strMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (!Utility.checkconnection(context)) {
                        Utility.showconnectiondialog(context, fragment);
                        return;
                    }
                    if (strMsg[which].equals("Accept")) {
                        receiveRequest(myPetId, petId, true, searchPet);
                    } else {
                        // The status is reset to "0" before the decline is sent, so the local row
                        // has already changed when the server answers.
                        searchPet.setStatus("0");
                        receiveRequest(myPetId, petId, false, searchPet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the cached pet list, adds one to the friends count of the entry for petId, and writes
     * the list back. For example, a count of 4 is saved as 5.
     */
    private void updateUserData(String petId) {
        PetInfoData petInfoData = new PetInfoData(petId);
        String petUserData = PetHealthSharePrefernce.getSharePrefernceData(context, "petData");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PetInfoData>>() {
        }.getType();
        ArrayList<PetInfoData> petInfoDataArrayList = gson.fromJson(petUserData, type);

        // Finds the entry that equals a PetInfoData built from petId alone. The match is done by
        // PetInfoData's own equality.
        int position = petInfoDataArrayList.indexOf(petInfoData);
        int count = petInfoDataArrayList.get(position).getFriends();
        petInfoDataArrayList.get(position).setFriends(++count);

        String json = gson.toJson(petInfoDataArrayList, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        PetHealthSharePrefernce.setSharePrefernceData(context, "petData", json);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a filter pass has published a list.
        if (searchPetsList != null)
            return searchPetsList.size();
        return 0;
    }


    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the shown list is replaced only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                Log.d("CharString", charString);
                List<SearchPet> FilteredArrList = new ArrayList<>();

                // An empty query copies the whole master list. Otherwise a pet is kept when its
                // pet name or owner name contains the query, ignoring case, so "ma" matches pet
                // "Max" and owner "Emma".
                if (charString.isEmpty()) {
                    FilteredArrList.addAll(filtersearchPetsList);
                } else {
                    for (final SearchPet details : filtersearchPetsList) {

                        if (details.getPetName().toLowerCase().contains(charString.toLowerCase())
                                || details.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                            FilteredArrList.add(details);
                            Log.d("FilterListValueInIF", FilteredArrList.toString());
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = FilteredArrList;
                Log.d("FilterListValue", results.values.toString());

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Replaces the shown list with the new filtered list object. Later removals from
                // searchPetsList therefore do not change the master list.
                searchPetsList = (ArrayList<SearchPet>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps the given list as the master and filters it by name. Because the filter runs
     * asynchronously, the rows change only after publishResults runs.
     */
    public void addData(ArrayList<SearchPet> list, String name) {
        this.filtersearchPetsList = list;
        getFilter().filter(name);
    }
}
