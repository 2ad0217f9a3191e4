/*
 * Adapter for a RecyclerView of other users' pets. Each row shows the pet and owner names, an
 * avatar, a distance line and a button whose label comes from the pet's friendship status. The
 * full source list goes in through addData, and the filter copies its matches into searchPetsList,
 * which is the list the rows show. Button taps either send a friend request or, after a
 * confirmation dialog and a PubNub history check, send an unfriend request. Those calls, and
 * requests answered through receiveRequest, report back to successResult and failedResult by
 * request code, which find their pet through the shared searchPet field. After a friendship
 * change, the JSON pet list cached in shared preferences under "petData" is updated.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListAdapter extends RecyclerView.Adapter<FriendsMsgHolder> implements RetrofitCallback, Filterable {
    /**
     * Set through getDelteItem.
     */
    DeleteItemListner deleteItemListner;
    /**
     * Decides what successResult and failedResult do for request code 1: true only redraws the
     * list, false takes the row out and tells the FriendsTabFragment.
     */
    private boolean flag;
    private ArrayList<SearchPet> searchPetsList;
    /**
     * Full unfiltered list that the filter searches. The rows show only the filtered copy held in
     * searchPetsList.
     */
    private ArrayList<SearchPet> filtersearchPetsList;
    private Context context;
    private UserData userData;
    /**
     * Request-code callers read petId, but getDelteItem and the constructors never set it.
     */
    private String id = "";
    private ProgressDialog mProgress;
    private String petId = "";
    private String myPetId = "";
    private String myPetName = "";
    private String newToken = "";
    /**
     * Only the seven-argument constructor sets this. Removing a friend needs it, because
     * getMessageStatus reads the channel history through it.
     */
    private PubNub mPubNub;
    /**
     * When non-null, every row's button reads "REMOVE", and the fragment is handed to the
     * connection dialog and to ApiClient.callApiDirectly.
     */
    private PetHealthFragment fragment;
    /**
     * Pet of the most recent request. successResult and failedResult read it when the response
     * arrives, so a second request before the first returns changes which row they act on.
     */
    private SearchPet searchPet;

    public FriendListAdapter(Context context, boolean flag, PetHealthFragment fragment, String myPetId,
                             String myPetName, String newToken) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.newToken = newToken;
        setUserData();
    }

    public FriendListAdapter(Context context, boolean flag, PetHealthFragment fragment,
                             String myPetId, String myPetName, String newToken, PubNub mPubNub) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.newToken = newToken;
        this.mPubNub = mPubNub;
        setUserData();
    }

    /**
     * Parses the JSON saved under "userData". getRemindersAndPets reads the user id from it.
     */
    public void setUserData() {
        String sharePrefernceData = PetHealthSharePrefernce.getSharePrefernceData(context, "userData");
        userData = new GsonBuilder().create().fromJson(sharePrefernceData, UserData.class);
    }

    public void getDelteItem(DeleteItemListner deleteItemListner) {
        this.deleteItemListner = deleteItemListner;
    }

    @Override
    public FriendsMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendsMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_friends, parent, false));
    }

    /**
     * Upper-cases every letter that begins the string or follows whitespace and leaves all other
     * characters as they are. A letter after punctuation or a digit stays as it is, so "max
     * o'neil" becomes "Max O'neil" and "2nd dog" becomes "2nd Dog".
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
    public void onBindViewHolder(final FriendsMsgHolder holder, int position) {
        final SearchPet searchPet = searchPetsList.get(position);
        holder.mPetName.setText(UppercaseFirstLetters(searchPet.getPetName()) + " (" + UppercaseFirstLetters(searchPet.getUserName()) + ")");
        // An empty profile URL loads the bundled paw drawable instead, without disk or memory
        // caching.
        if (!searchPet.getProfile().equals("")) {
            Glide.with(context).load(searchPet.getProfile()).error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform())

                    .into(holder.mImage);
            Log.e("petProfile", searchPet.getProfile());
        } else {
            Glide.with(context)
                    .load(R.drawable.pawprints_mypets)
                    .error(R.drawable.pawprints_mypets)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);
        }

        // The distance must be "0", "N.A" or a number that parses. The number is truncated to
        // whole kilometres: "0.7" gives "Near your location.", "12.9" gives "Around 12 Km(s)
        // away." and "N.A" is shown as "N.A".
        if (searchPet.getDistance().equals("0")) {
            holder.mLocation.setText("Near your location.");
        } else {
            if (!searchPet.getDistance().equals("N.A") && (int) (Double.parseDouble(searchPet.getDistance())) == 0) {
                holder.mLocation.setText("Near your location.");
            } else {
                holder.mLocation.setText(!searchPet.getDistance().equals("N.A") ? "Around " + (int) (Double.parseDouble(searchPet.getDistance())) + " Km(s) away." : "N.A");
            }
        }

        if (fragment != null) {
            holder.button.setText("REMOVE");
        } else {
            // Status "0" and "4" both read "ADD", "1" reads sent and "2" reads received. Any other
            // value, "3" among them, reaches default and reads "Friends".
            switch (searchPet.getStatus()) {
                case "0":
                    holder.button.setText("ADD");
                    break;
                case "1":
                    holder.button.setText("Request Sent");
                    break;
                case "2":
                    holder.button.setText("Request Received");
                    break;
                default:
                    holder.button.setText("Friends");
                    break;
                case "4":
                    holder.button.setText("ADD");
                    break;
            }
        }

        // Tapping the row or the name opens that pet's profile and passes along the caller's own
        // pet id and name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OtherPetProfileActivity.class);
                i.putExtra("petId", String.valueOf(searchPetsList.get(position).getPetId()));
                i.putExtra("selectOwnPet", myPetId);
                i.putExtra("selectOwnPetName", myPetName);
                context.startActivity(i);
            }
        });

        holder.mPetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OtherPetProfileActivity.class);
                i.putExtra("petId", String.valueOf(searchPetsList.get(position).getPetId()));
                i.putExtra("selectOwnPet", myPetId);
                i.putExtra("selectOwnPetName", myPetName);
                context.startActivity(i);
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("click", "click on position: " + position);
                    Toast.makeText(context, "click", Toast.LENGTH_SHORT);
                    // The button acts only for statuses "0"/"4" (send a request, if the device is
                    // connected) and "3" (confirm removal). For other statuses a tap does nothing.
                    if (searchPet.getStatus().equals("0") || searchPet.getStatus().equals("4")) {
                        if (!Utility.checkconnection(context)) {
                            Utility.showconnectiondialog(context, fragment);
                        } else {
                            sendRequest(searchPet);
                        }
                    } else if (searchPet.getStatus().equals("3")) {
                        removefriend(view, searchPet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches reminders and pets for the stored user at the location held in Constants, then
     * caches the returned user pets as JSON under "petData". If the body is missing, or the call
     * fails or is unsuccessful, the cached list stays unchanged.
     */
    public void getRemindersAndPets() {
        String latitude = Constants.LATITUDE;
        String longitude = Constants.LONGITUDE;
        Log.e("requestRemider", userData.getId() + "\n" + latitude + "\n" + longitude);
        ApiClient.getLiveClient().create(RetrofitApi.class).getReminders(userData.getId(), latitude, longitude, "0", newToken).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    ArrayList<PetInfoData> petInfoDataList = response.body().getUserPets();
                    String data = new Gson().toJson(petInfoDataList, new TypeToken<ArrayList<PetInfoData>>() {
                    }.getType());
                    PetHealthSharePrefernce.setSharePrefernceData(context, "petData", data);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Request code 2 comes from removePetFriend. Any other code is treated as an accepted or
     * declined request answered through receiveRequest, which uses code 1.
     */
    @Override
    public void successResult(Result result, int requestCode) {
        if (requestCode != 2) {
            searchPet.setStatus("3");
            if (flag) {
                notifyDataSetChanged();
            } else {
                if (searchPet != null) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    // Expects a FriendsTabFragment in R.id.parent_layout of the hosting
                    // AppCompatActivity. The accepted pet is handed to it before the row is
                    // removed here.
                    FriendsTabFragment fragment = (FriendsTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                    fragment.sendPetData(searchPet);
                    searchPetsList.remove(searchPet);
                    notifyDataSetChanged();
                    // The caller's pet now has one more friend, so the cached friend count is
                    // raised to match.
                    updateUserData(myPetId);
                    if (searchPetsList.size() == 0) {
                        fragment.getRequestFragment().noData();
                    }
                }
            }
        } else {
            Toast.makeText(context, "Removed Successfully", Toast.LENGTH_LONG).show();
            Log.e("result_remove", result.getMessage());
            // The pet is removed from both lists so that a later filter run over
            // filtersearchPetsList cannot bring the removed friend back.
            int index = searchPetsList.indexOf(searchPet);
            searchPetsList.remove(index);
            filtersearchPetsList.remove(searchPet);
            notifyDataSetChanged();
            // Reloads the server's pet list into the "petData" cache after the removal.
            getRemindersAndPets();
        }
    }

    @Override
    public void failedResult(Result result, int requestCode) {
        // For removals and other codes, only the server's message is shown. Code 1 resets the
        // pet's status to "0" and then either redraws or drops the row, as in successResult.
        if (requestCode != 1) {
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            searchPet.setStatus("0");
            if (flag) {
                notifyDataSetChanged();
            } else {
                AppCompatActivity activity = (AppCompatActivity) context;
                FriendsTabFragment fragment = (FriendsTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                searchPetsList.remove(searchPet);
                notifyDataSetChanged();
                if (searchPetsList.size() == 0) {
                    fragment.getRequestFragment().noData();
                }
            }
        }
    }

    /**
     * Overwrites myPetId with petOwnId before the call. Request code 1 sends the response to the
     * non-removal branches of the callbacks.
     */
    private void receiveRequest(String petOwnId, String otherPetId, boolean isAccept, SearchPet searchPet) {
        this.myPetId = petOwnId;
        this.searchPet = searchPet;
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).acceptOrDeclineRequest(petOwnId, otherPetId, isAccept);
        ApiClient.callApiDirectly(context, call, fragment, 1, this);
    }

    /**
     * The request is enqueued directly rather than through ApiClient.callApiDirectly, so its
     * result is handled inline here and never reaches successResult or failedResult.
     */
    public void sendRequest(SearchPet searchPet) {
        this.searchPet = searchPet;
        Log.e("senRequest", "search mypet" + myPetId + "anotherpet   " + searchPet.getPetId());
        // On success the requested pet is marked "1" (request sent), even if a new filter no
        // longer shows it.
        ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(myPetId, searchPet.getPetId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    Log.e("senRequest", "response  " + response.body().getMessage());
                    Toast.makeText(context, "Request Send Successfully", Toast.LENGTH_LONG).show();
                    searchPet.setStatus("1");
                    notifyDataSetChanged();
                } else {
                    // With no parsed body, the HTTP status message is shown instead.
                    Toast.makeText(context, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The delete argument is passed through unchanged to the unfriend call. Request code 2 routes
     * the answer to the removal branches of successResult and failedResult.
     */
    private void removePetFriend(SearchPet searchPet, String delete) {
        this.searchPet = searchPet;
        Log.e("removeRequest", "search pet_id" + myPetId + "    remove_pet_id   " + searchPet.getPetId() + "    is_delete   " + delete);
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).unfriendPet2(myPetId, searchPet.getPetId(), delete);
        ApiClient.callApiDirectly(context, call, fragment, 2, this);
    }

    /**
     * The dialog cannot be cancelled and its close icon is hidden, so only No or Yes dismisses it.
     * Yes starts the history check and closes the dialog before that asynchronous query answers.
     */
    private void removefriend(View view, SearchPet searchPet) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView dialogTitle = dialog.findViewById(R.id.title1);
        PetHealthButton declineBtn = dialog.findViewById(R.id.btnCall);
        PetHealthButton acceptBtn = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView cancelImg = (ImageView) dialog.findViewById(R.id.imgClose);
        cancelImg.setVisibility(View.GONE);
        dialogTitle.setText("Are you sure want to remove this friend ?");
        declineBtn.setText("No");
        acceptBtn.setText("Yes");
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageStatus(searchPet);
                dialog.dismiss();
            }
        });
        declineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // The chat history decides whether the channel is deleted along with the friendship
    private void getMessageStatus(SearchPet friendPet) {
        // Up to 11 messages are fetched, though only whether the list is empty is used.
        this.mPubNub.history()
                .channel(friendPet.getChannel_id())
                .count(11)
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        // Only an empty channel sends the removal with delete flag "1". A channel
                        // holding at least one message, or an error from the history call, gets
                        // "0".
                        if (!status.isError()) {
                            if (!result.getMessages().isEmpty()) {
                                Log.e("messageSize", " " + result.getMessages().size());
                                removePetFriend(friendPet, "0");
                            } else {
                                Log.e("messageSize", "0 ");
                                removePetFriend(friendPet, "1");
                            }
                        } else {
                            Log.e("messageSize", "error ");
                            removePetFriend(friendPet, "0");
                        }
                    }
                });
    }

    /**
     * Shows the labels as a pick list. Only an item labelled exactly "Accept" accepts; any other
     * choice sets status "0" and declines. Both need a connection, and both go through
     * receiveRequest with the petId field.
     */
    private void chooseDialog(String[] strings, SearchPet searchPet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (!Utility.checkconnection(context)) {
                        Utility.showconnectiondialog(context, fragment);
                    } else {
                        if (strings[which].equals("Accept")) {
                            receiveRequest(myPetId, petId, true, searchPet);
                        } else {
                            searchPet.setStatus("0");
                            receiveRequest(myPetId, petId, false, searchPet);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the cached "petData" list, finds the entry that matches a PetInfoData built from the
     * id, adds one to its friend count and writes the list back. The pet must already be in the
     * cache, because an index of -1 would make get throw.
     */
    private void updateUserData(String petId) {
        PetInfoData petInfoData = new PetInfoData(petId);
        String data = PetHealthSharePrefernce.getSharePrefernceData(context, "petData");
        ArrayList<PetInfoData> petInfoDataList = new Gson().fromJson(data, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        int index = petInfoDataList.indexOf(petInfoData);
        int friend = petInfoDataList.get(index).getFriends();
        friend++;
        petInfoDataList.get(index).setFriends(friend);
        String value = new Gson().toJson(petInfoDataList, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        PetHealthSharePrefernce.setSharePrefernceData(context, "petData", value);
    }


    @Override
    public int getItemCount() {
        // searchPetsList stays null until addData's first filter run publishes, so the count is 0
        // until then.
        return searchPetsList != null ? searchPetsList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                Log.d("CharString", charString);
                List<SearchPet> filterList = new ArrayList<>();
                // An empty constraint copies the whole source list. Otherwise a pet matches when
                // its pet name or owner name contains the constraint, ignoring case, so "bo"
                // matches pet "Bobby" and also owner "Jimbo".
                if (charString.isEmpty()) {
                    filterList.addAll(filtersearchPetsList);
                } else {
                    for (SearchPet pet : filtersearchPetsList) {
                        if (pet.getPetName().toLowerCase().contains(charString.toLowerCase()) ||
                                pet.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(pet);
                            Log.d("FilterListValueInIF", filterList.toString());
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                Log.d("FilterListValue", filterResults.values.toString());
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The rows switch to the newly built list, so searchPetsList and
                // filtersearchPetsList are separate ArrayLists after the first filter run.
                searchPetsList = (ArrayList<SearchPet>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps the passed list itself as the filter source and then filters it by key. The rows
     * change only when the asynchronous filter publishes, not when this returns.
     */
    public void addData(ArrayList<SearchPet> searchPetsList, String key) {
        this.filtersearchPetsList = searchPetsList;
        getFilter().filter(key);
    }

}
