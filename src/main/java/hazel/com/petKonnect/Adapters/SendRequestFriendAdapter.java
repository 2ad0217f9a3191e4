/*
 * Backs a RecyclerView of other users' pets with a searchable list and a per-row friend action:
 * add, remove, or accept or decline. filtersearchPetsList holds the full data from addData, and
 * searchPetsList holds the filtered subset that the filter publishes for display. Each row's
 * button starts a Retrofit call through ApiClient.callApiDirectly with a numeric tag: 0 sends a
 * request, 1 accepts or declines, 2 removes. The adapter then gets successResult or failedResult
 * with that tag. Before each call the target pet is stored in the shared searchPet field, and the
 * callbacks update only that pet. On some results the cached "petData" JSON in shared preferences
 * is refreshed or its friend count is raised.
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

public class SendRequestFriendAdapter extends RecyclerView.Adapter<FriendsMsgHolder> implements RetrofitCallback, Filterable {

    /**
     * Rows currently shown; it is null until the first filter result is published, which
     * getItemCount allows for.
     */
    private ArrayList<SearchPet> searchPetsList;
    /**
     * Full, unfiltered source list. Filtering always starts from this list, and removals are
     * applied to it as well.
     */
    private ArrayList<SearchPet> filtersearchPetsList;
    /**
     * Pet of the most recent API call. The result callbacks act on this field, not on a position,
     * so it must be assigned before each call is enqueued.
     */
    private SearchPet searchPet;
    private Context context;
    private String id = "";
    private String petId = "";
    private String myPetId = "";
    private String myPetName = "";
    private String newToken ="";
    private PetHealthFragment fragment;
    /**
     * When true, accept and decline results redraw the row in place; when false, the row is
     * removed and handed to FriendsTabFragment.
     */
    private boolean flag;
    /**
     * Must be set through getDelteItem before a removal is confirmed, because removefriend calls
     * it without a null check.
     */
    DeleteItemListner deleteItemListner;


    private ProgressDialog mProgress;
    /**
     * Stored user profile parsed in setUserData; getRemindersAndPets reads its id.
     */
    private UserData userData;


    public SendRequestFriendAdapter(Context context, boolean flag, PetHealthFragment fragment, String myPetId
            , String myPetName,String newToken) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        this.myPetId = myPetId;
        this.myPetName = myPetName;
        this.newToken = newToken;
        setUserData();

    }

    /**
     * Parses the JSON saved under the "userData" preference key into userData; the constructor
     * calls it so the user id is ready before any refresh.
     */
    public void setUserData() {
        String userJson = PetHealthSharePrefernce.getSharePrefernceData(context, "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(userJson, UserData.class);
    }

    public void getDelteItem(DeleteItemListner deleteItemListner) {
        this.deleteItemListner = deleteItemListner;

    }

    @Override
    public FriendsMsgHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_friends, parent, false);
        return new FriendsMsgHolder(view);
    }

    /**
     * Capitalises letters that start the string or follow whitespace and leaves every other
     * character alone. "max the dog" becomes "Max The Dog", but "o'neil" stays "O'neil" because an
     * apostrophe resets the flag to false.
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
    public void onBindViewHolder(final FriendsMsgHolder holder, final int position) {
        final SearchPet searchPet = searchPetsList.get(position);
        holder.mPetName.setText(UppercaseFirstLetters(searchPet.getPetName()) + " (" + UppercaseFirstLetters(searchPet.getUserName()) + ")");

        // An empty profile URL loads the bundled pawprints drawable with both caches off;
        // otherwise the URL loads with that drawable as the error image.
        if (!searchPet.getProfile().equals("")) {
            Glide.with(context).load(searchPet.getProfile()).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(holder.mImage);

            Log.e("petProfile",searchPet.getProfile());
        } else {
            Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(RequestOptions.circleCropTransform()).into(holder.mImage);
        }
        // Distance is a string. "0" or any value whose integer part is 0, such as "0.7", reads
        // "Near your location.". "N.A" is shown as-is, and "12.9" is truncated to "Around 12 Km(s)
        // away.". Any value other than "N.A" must parse as a double.
        if (searchPet.getDistance().equals("0")) {
            holder.mLocation.setText("Near your location.");
        } else {
            if (!searchPet.getDistance().equals("N.A") && (int) Double.parseDouble(searchPet.getDistance()) == 0) {

                holder.mLocation.setText("Near your location.");

            } else {
                holder.mLocation.setText(searchPet.getDistance().equals("N.A") ? "N.A" : "Around " + (int) Double.parseDouble(searchPet.getDistance()) + " Km(s) away.");

            }


        }
        // A non-null fragment means a friends list, so every row offers REMOVE whatever its
        // status. Otherwise status codes 0 and 4 read ADD, 1 and 2 read Request Sent, and anything
        // else reads Friends.
        if (fragment != null) {
            holder.button.setText("REMOVE");
        } else {

            switch (searchPet.getStatus()) {
                case "0":
                    holder.button.setText("ADD");
                    break;
                case "1":
                    holder.button.setText("Request Sent");
                    break;
                case "2":
                    holder.button.setText("Request Sent");
                    break;
                case "4":
                    holder.button.setText("ADD");
                    break;
                default:
                    holder.button.setText("Friends");
                    break;
            }


        }

        // Tapping the row or the name opens that pet's profile and passes along the user's own
        // selected pet id and name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPetProfileActivity.class);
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
            public void onClick(View view) {
                try {
                    Log.e("click", "click on position: " + position);
                    Toast.makeText(context, "click", Toast.LENGTH_SHORT);
                    // Only statuses 0 and 4 send a request, after a connectivity check. Only
                    // status 3 asks to confirm a removal. Other statuses, including 1, 2 and the
                    // REMOVE label with another status, do nothing on click.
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
     * Downloads the user's reminders and pets for the current coordinates. On success it
     * re-serialises only the pet list into the "petData" preference, which updateUserData later
     * reads. Failures are ignored.
     */
    public void getRemindersAndPets() {
        Log.e("requestRemider", "" + userData.getId() + "\n" + Constants.LATITUDE + "\n" + Constants.LONGITUDE);
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getReminders(userData.getId(), Constants.LATITUDE, Constants.LONGITUDE,"0",newToken);
        call.enqueue(new Callback<Result>() {
            @Override

            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body().getUserPets(), new TypeToken<ArrayList<PetInfoData>>() {
                    }.getType());
                    PetHealthSharePrefernce.setSharePrefernceData(context, "petData", json);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }


        });
    }



    // tag 0: request sent, tag 2: friend removed, any other tag: request accepted
    @Override
    public void successResult(Result data, int tag) {
        // Tag 0 marks the pet as requested ("1") and redraws.
        switch (tag) {
            case 0:
                Log.e("senRequest", "response" + "  " + data.getMessage());
                Toast.makeText(context, "Request Send Successfully", Toast.LENGTH_LONG).show();
                searchPet.setStatus("1");
                notifyDataSetChanged();
                break;
            // Tag 2 drops the removed pet from both the shown and the full list, then reloads
            // "petData" so cached friend counts follow the server.
            case 2:
                Toast.makeText(context, "Removed Successfully", Toast.LENGTH_LONG).show();
                Log.e("result_remove", data.getMessage());
                int index = searchPetsList.indexOf(searchPet);
                searchPetsList.remove(index);
                filtersearchPetsList.remove(searchPet);

                notifyDataSetChanged();
                getRemindersAndPets();

                break;

            // Any other tag is the accept result. The pet becomes "3", friends. In handoff mode it
            // is passed to the FriendsTabFragment at parent_layout and removed here, and the
            // stored friend count of myPetId rises by one. When the list empties, the request tab
            // shows its no-data state.
            default:
                searchPet.setStatus("3");
                if (flag) {
                    notifyDataSetChanged();
                } else {
                    if (searchPet != null) {
                        FriendsTabFragment fragment = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                        fragment.sendPetData(searchPet);
                        searchPetsList.remove(searchPet);
                        notifyDataSetChanged();
                        updateUserData(myPetId);
                        if (searchPetsList.size() == 0) {
                            fragment.getRequestFragment().noData();
                        }
                    }

                }
                break;
        }


    }

    @Override
    public void failedResult(Result errorLoginBean, int tag) {
        // Failures of send and remove only show the server message. A failed accept or decline
        // (tag 1) resets the pet to "0" and then either redraws or drops it, as on success.
        if (tag != 1) {
            Toast.makeText(context, errorLoginBean.getMessage(), Toast.LENGTH_LONG).show();


        } else {

            searchPet.setStatus("0");
            if (flag) {

                notifyDataSetChanged();
            } else {
                FriendsTabFragment fragment = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                searchPetsList.remove(searchPet);
                notifyDataSetChanged();
                if (searchPetsList.size() == 0) {
                    fragment.getRequestFragment().noData();
                }
            }

        }
    }

    /**
     * Replaces the adapter's own pet id with the one given before calling accept or decline under
     * tag 1.
     */
    private void receiveRequest(String myPetId, String petId, boolean status, SearchPet searchpet) {
        this.myPetId = myPetId;
        searchPet = searchpet;
        Call<Result> requestCall = ApiClient.getLiveClient().create(RetrofitApi.class).acceptOrDeclineRequest(myPetId, petId, status);
        ApiClient.callApiDirectly(context, requestCall, fragment, 1, this);
    }

    private void sendRequest(SearchPet searchpet) {
        searchPet = searchpet;
        Log.e("senRequest", "search mypet" + myPetId + "anotherpet   " + searchpet.getPetId());
        Call<Result> petCallFriends = ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(myPetId, searchpet.getPetId());
        ApiClient.callApiDirectly(context, petCallFriends, fragment, 0, this);

    }

    private void removePetFriend(SearchPet searchpet) {
        searchPet = searchpet;
        // Unfriends myPetId from the given pet under tag 2; successResult then handles the list
        // cleanup.
        Call<Result> removeCall = ApiClient.getLiveClient().create(RetrofitApi.class).unfriendPet2(myPetId, searchpet.getPetId(),"0");
        ApiClient.callApiDirectly(context, removeCall, fragment, 2, this);

    }

    /**
     * Shows a custom confirmation dialog that cannot be cancelled by back or outside taps. Its
     * close icon is hidden, so the only ways out are "No", which just dismisses, and "Yes". "Yes"
     * notifies deleteItemListner with the pet id and then starts the remove call.
     */
    private void removefriend(View view, SearchPet searchPet) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title1 = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton btncall = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton btnSmsOrEmail = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title1.setText("Are you sure want to remove this friend ?");
        btncall.setText("No");
        btnSmsOrEmail.setText("Yes");

        btnSmsOrEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItemListner.deleteItem(searchPet.getPetId());
                removePetFriend(searchPet);
                dialog.dismiss();
            }
        });
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Lists options in an AlertDialog; only an option equal to "Accept" accepts. Any other choice
     * sets status "0" and declines. Without a connection it shows the connection dialog and sends
     * nothing.
     */
    private void chooseDialog(String[] options, SearchPet searchPet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {

                try {
                    if (!Utility.checkconnection(context)) {
                        Utility.showconnectiondialog(context, fragment);
                        return;
                    } else if (options[which].equals("Accept")) {
                        receiveRequest(myPetId, petId, true, searchPet);
                    } else {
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
     * Adds one to the friends count of the stored pet matching myPetId and saves the list back. It
     * finds the entry with indexOf on a PetInfoData built from the id alone, so it depends on that
     * class's equals. The "petData" entry must contain that pet.
     */
    private void updateUserData(String myPetId) {
        PetInfoData petInfoData = new PetInfoData(myPetId);
        String petData = PetHealthSharePrefernce.getSharePrefernceData(context, "petData");
        ArrayList<PetInfoData> lstUserPets = new Gson().fromJson(petData, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        int index = lstUserPets.indexOf(petInfoData);
        lstUserPets.get(index).setFriends(lstUserPets.get(index).getFriends() + 1);
        Gson gson = new Gson();
        String json = gson.toJson(lstUserPets, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());
        PetHealthSharePrefernce.setSharePrefernceData(context, "petData", json);

    }

    @Override
    public int getItemCount() {
        return searchPetsList != null ? searchPetsList.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                Log.d("CharString", charString);
                List<SearchPet> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {

                    filteredList.addAll(filtersearchPetsList);

                } else {
                    for (SearchPet searchPet : filtersearchPetsList) {
                        // match on pet name or owner name
                        if (searchPet.getPetName().toLowerCase().contains(charString.toLowerCase()) || searchPet.getUserName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(searchPet);
                            Log.d("FilterListValueInIF", filteredList.toString());


                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                Log.d("FilterListValue", filterResults.values.toString());
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                searchPetsList = (ArrayList<SearchPet>) filterResults.values;
                notifyDataSetChanged();


            }
        };
    }

    /**
     * Replaces the full list and filters it with s; rows appear only after the filter publishes.
     */
    public void addData(ArrayList<SearchPet> searchPets, String s) {
        filtersearchPetsList = searchPets;
        getFilter().filter(s);
    }


}
