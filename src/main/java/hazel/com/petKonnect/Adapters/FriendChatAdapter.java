/*
 * Lists friend pets with a CHAT button and a name filter, acting for the own pet given as
 * infoData. addData stores the full list and runs the filter, whose result becomes the shown list;
 * until then the adapter shows nothing. The CHAT button either calls revertChat first or goes
 * straight to genrateChannel, which registers a channel and opens ChatActivity with the id the
 * server returns. Both paths set the chat Prefs to the stored user's id and the own pet's name and
 * photo before genrateChannel. successResult and failedResult act on the searchPet and channleId
 * fields that genrateChannel sets.
 */
package hazel.com.petKonnect.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.ChatActivity;
import hazel.com.petKonnect.Activities.OtherPetProfileActivity;
import hazel.com.petKonnect.Fragments.FriendsTabFragment;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Holders.FriendsMsgHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;
import hazel.com.petKonnect.chat.Prefs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendChatAdapter extends RecyclerView.Adapter<FriendsMsgHolder> implements RetrofitCallback,Filterable {
    
    private ProgressDialog mProgress;
    /**
     * Pet of the last chat opened; set by genrateChannel and read by successResult and
     * failedResult.
     */
    private SearchPet searchPet;
    private String id = "";
    private String petId = "";
    private String myPetId = "";
    private String myPetName = "";
    private Context context;
    /**
     * The shown list, replaced by each filter result; it stays null until the first filter
     * publishes.
     */
    private ArrayList<SearchPet> searchPetsList;
    /**
     * Full list given to addData. Every filter pass reads from this list, so successive filters do
     * not narrow each other.
     */
    private ArrayList<SearchPet> filtersearchPetsList;
    /**
     * In failedResult, decides whether a failed row is kept and redrawn or removed from the shown
     * list.
     */
    private boolean flag;
    private PetHealthFragment fragment;
    private PetInfoData infoData;
    private UserData userData;

    
    /**
     * infoData must not be null: its id and name become the own pet used in every call and profile
     * intent. Stored userData is read once, here.
     */
    public FriendChatAdapter(Context context, boolean flag, PetHealthFragment fragment,PetInfoData infoData) {
        this.context = context;
        this.flag = flag;
        this.fragment = fragment;
        myPetId = infoData.getId();
        myPetName = infoData.getName();
        this.infoData = infoData;
        setUserData();
    }

    /**
     * With no stored "userData", Gson gives null, and the direct CHAT path then throws at
     * userData.getId().
     */
    public void setUserData(){
        String userdata = PetHealthSharePrefernce.getSharePrefernceData(context, "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(userdata,UserData.class);
    }
    /**
     * Upper-cases a letter only at the start or right after whitespace. Any other non-letter, such
     * as '-' or a digit, clears the flag, so "max-jr" gives "Max-jr" and "tom o'neil" gives "Tom
     * O'neil". The remaining characters are left as they are.
     */
    public static String UppercaseFirstLetters(String str)
    {
        boolean prevWasWhiteSp = true;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (Character.isLetter(chars[i]))
            {
                if (prevWasWhiteSp)
                {
                    chars[i] = Character.toUpperCase(chars[i]);
                }
                prevWasWhiteSp = false;
            }
            else
            {
                prevWasWhiteSp = Character.isWhitespace(chars[i]);
            }
        }
        return new String(chars);
    }
   
    @Override
    public FriendsMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendsMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendsMsgHolder holder, final int position) {
        final SearchPet searchPet = searchPetsList.get(position);

        // Both names are capitalised, so "buddy (jo)" is shown as "Buddy (Jo)".
        holder.mPetName.setText(UppercaseFirstLetters(searchPet.getPetName())+" ("+UppercaseFirstLetters(searchPet.getUserName())+")");

        if (!searchPet.getProfile().equals("")) {
            Glide.with(context).load(searchPet.getProfile()).error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);
        } else {
            // Loading the default drawable through Glide also replaces any pending load on the
            // recycled view and crops it round like real photos.
            Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);
        }
        if (searchPet.getDistance().equals("0")) {
            holder.mLocation.setText("Near by your location.");
        } else {
            // For example, "3" becomes "Around 3 Km(s) away.", while "N.A" stays as is.
            holder.mLocation.setText(!searchPet.getDistance().equals("N.A")?"Around "+searchPet.getDistance()+" Km(s) away.":"N.A");
        }
        holder.button.setText("CHAT");

        // A tap on the whole row always opens the friend's profile for the own pet, whatever
        // is_delete holds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("isDelete",searchPet.getIs_delete());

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
                // is_delete "1" calls revertChat first and opens the chat only if its answer has
                // success true. Any other value goes straight to genrateChannel.
                if (searchPet.getIs_delete().equals("1")){
                    revertChatApi(String.valueOf(searchPetsList.get(position).getPetId()),position);
                }
                else {
                    Prefs.get().uuid(userData.getId());
                    Prefs.get().name(infoData.getName());
                    Prefs.get().profileimage(infoData.getProfile());
                    genrateChannel(searchPetsList.get(position));
                }

            }
        });

    }

    /**
     * target is read before the call, so the answer uses the tapped pet even if a filter replaces
     * the list in the meantime. Only success true leads on and false does nothing. A missing body
     * or bad JSON is caught and printed, and a network failure shows its message. The outer catch
     * covers a position outside the list.
     */
    public void revertChatApi(final String petId, final int position){
    try {

        Log.e("revert_chat_api", "petid "+petId+" ,  myPetId "+myPetId);
        final SearchPet target = searchPetsList.get(position);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).revertChat(
                myPetId,petId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String msg = response.body().string();
                    JSONObject jsonObject = new JSONObject(msg);
                    Log.e("revert_chat_api", "response "+jsonObject.toString());
                    boolean status = jsonObject.getBoolean("success");
                    if (status){
                        Prefs.get().uuid(userData.getId());
                        Prefs.get().name(infoData.getName());
                        Prefs.get().profileimage(infoData.getProfile());
                        genrateChannel(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    Log.e("coonectionError", "------------");
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }catch (Exception e){
        e.printStackTrace();
    }


    }
    /**
     * Returns 0 until addData's filter has published a list.
     */
    @Override
    public int getItemCount() {
        if (searchPetsList!=null){
            return searchPetsList.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Acts only when position is 2. It opens ChatActivity with channleId and the pet stored by the
     * last genrateChannel, and unlike genrateChannel's own intent it adds no myPetId.
     */
    @Override
    public void successResult(Result result, int position) {
        if (position==2){
            Log.e("chanl_response",result.getMessage());
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("channle", channleId);
            intent.putExtra("token",searchPet.getDevice_id());
            intent.putExtra("name",searchPet.getPetName());
            intent.putExtra("idd",searchPet.getPetId());
            context.startActivity(intent);
        }
    }

    /**
     * For position 1 the stored pet goes back to status "0". With flag set the row is only
     * redrawn. Otherwise the pet is removed from the shown list only, not the full list, and once
     * the shown list is empty the friends tab's request fragment shows no data. This needs an
     * AppCompatActivity holding a FriendsTabFragment at R.id.parent_layout. Other positions show
     * the server message.
     */
    @Override
    public void failedResult(Result result, int position) {
        if (position == 1) {
            searchPet.setStatus("0");
            if (flag) {
                notifyDataSetChanged();
            } else {
                FriendsTabFragment fragmen = (FriendsTabFragment) ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.parent_layout);
                searchPetsList.remove(searchPet);
                notifyDataSetChanged();
                if (searchPetsList.size() == 0) {
                    fragmen.getRequestFragment().noData();
                }
            }
        } else {
            Toast.makeText(context,result.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Proposed channel id, replaced by the server's channel_id once genrateChannel's answer
     * arrives.
     */
    private String channleId = "";
    private void genrateChannel(final SearchPet searchPet) {
        this.searchPet=searchPet;
        // For example, own pet "12" and friend "34" give "12CHL34".
        channleId = myPetId+"CHL"+searchPet.getPetId();
        Log.e("channle_id",channleId);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).genrateChannle(
                myPetId,searchPet.getPetId(),channleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String msg = response.body().string();
                    Log.e("chanl_response",msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    // The server's channel_id replaces the proposed one. A null body, bad JSON or
                    // a missing key throws into the catch, which shows the toast instead of
                    // opening the chat.
                    channleId = jsonObject.getString("channel_id");

                    Log.e("chanl_response_chl",channleId);

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("channle", channleId);
                        intent.putExtra("token",searchPet.getDevice_id());
                        intent.putExtra("name",searchPet.getPetName());
                        intent.putExtra("idd",searchPet.getPetId());
                        intent.putExtra("myPetId", myPetId);
                        context.startActivity(intent);

                } catch (Exception e) {
                    Log.e("chanl_response", "channel request failed", e);
                    Toast.makeText(context, "Unable to open chat.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged, and the user sees no message.
                Log.e("post_response","" + t.getMessage());
            }
        });

    }
   
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs off the main thread and
        // publishResults runs on it, so the shown list is only replaced on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                Log.d("CharString",charString);
                List<SearchPet> FilteredArrayNames = new ArrayList<SearchPet>();
                // Empty text shows every pet. Otherwise the match is case-insensitive and anywhere
                // in the pet name, so "ma" keeps "Max" and "Emma".
                if (charString.isEmpty()) {
                    FilteredArrayNames.addAll(filtersearchPetsList);
                } else {
                    for (SearchPet row : filtersearchPetsList) {
                        if (row.getPetName().toLowerCase().contains(charString.toLowerCase())) {
                            FilteredArrayNames.add(row);
                            Log.d("FilterListValueInIF",FilteredArrayNames.toString());
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = FilteredArrayNames;
                Log.d("FilterListValue",filterResults.values.toString());
                return filterResults;
            }
    
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always returns an ArrayList.
                searchPetsList = (ArrayList<SearchPet>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps the caller's list itself as the full list, then filters it by text; passing an empty
     * text shows everything.
     */
    public void addData(ArrayList<SearchPet> searchPetsList,String text) {
     this.filtersearchPetsList = searchPetsList;
     getFilter().filter(text);
    }
}
