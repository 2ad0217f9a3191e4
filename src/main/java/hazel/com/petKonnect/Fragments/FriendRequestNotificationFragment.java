/*
 * Loads the signed-in user's notifications from the server and lists them in a RecyclerView, with
 * a label when there are none. onCreateView sets the action bar title, reads the stored user,
 * wires the adapter and, if a connection is available, calls getFriendNotification. The adapter's
 * request callback calls getFriendNotification again to reload. Each response clears the list,
 * turns every entry of the notification array into one FriendNotificationModel by copying
 * whichever optional sections its data object holds, and hands the list to the adapter. Tapping a
 * post notification fetches that post through getCommnet and opens the comment screen with it.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.AddCommentActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Adapters.FriendRequestNotificationAdapter;
import hazel.com.petKonnect.Models.CommentList;
import hazel.com.petKonnect.Models.FriendNotificationModel;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's request listener so the adapter can call onRequestClick, which reloads
 * the whole list.
 */
public class FriendRequestNotificationFragment extends Fragment implements FriendRequestNotificationAdapter.OnRequestClickListener{
    RecyclerView rcv_friendrequest;
    PetHealthTextView txt_nodata;

    /**
     * Reassigned to a new model for each array entry while parsing; the parsed results live only
     * in the list.
     */
    FriendNotificationModel objFriendNotificationModel;
    /**
     * Reused across loads: it is cleared at the start of every response and then filled and passed
     * to the adapter.
     */
    ArrayList<FriendNotificationModel> arlFriendNotificationModel = new ArrayList<>();
    private ArrayList<PetFeed.Data> mMainArrayList = new ArrayList<>();

    private FriendRequestNotificationAdapter adapter;
    /**
     * Shown when a load starts and dismissed in onResponse, in onFailure or in the outer catch of
     * getFriendNotification; getCommnet shows no dialog.
     */
    private ProgressDialog mProgress;
    private MainActivity activity;
    /**
     * Filled by setUserData; getCommnet reads the user id from it.
     */
    private UserData userData;
    private boolean isData;
    private PetFeed.Data petInfoData;
    private boolean isVaccination;

    public FriendRequestNotificationFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_request_notification, container, false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        activity.enableViews(true);
        // The title view is built with the application context from FacebookSdk, given a bold font
        // from the app's assets, and set as the action bar's custom view.
        TextView tv_title = new TextView(FacebookSdk.getApplicationContext());
        tv_title.setText("Notifications");
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.BLACK);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                "josefinsans_bold.ttf");
        tv_title.setTypeface(tf);
        activity.getSupportActionBar().setCustomView(tv_title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs before any network call, so userData is set by the time a post tap reaches
        // getCommnet.
        setUserData();
        rcv_friendrequest=(RecyclerView)view.findViewById(R.id.rcv_friendrequest);
        txt_nodata=(PetHealthTextView)view.findViewById(R.id.txt_nodata);

        rcv_friendrequest.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this registers the fragment as the adapter's OnRequestClickListener.
        adapter = new FriendRequestNotificationAdapter(getContext(), this);
        rcv_friendrequest.setAdapter(adapter);

        // Without a connection no load starts and the list stays empty; the dialog is skipped
        // while the activity is finishing.
        if (Utility.checkconnection(getActivity())) {
            getFriendNotification();
        } else {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog(getActivity(), this);
        }


        return view;
    }




    /**
     * Requests the notifications for the user id stored under "id" in preferences and rebuilds the
     * list asynchronously. The progress dialog stays up until a callback runs.
     */
    public void getFriendNotification(){
        try{

            mProgress= Utility.showProgressDialog(getActivity());
            RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<ResponseBody> call = retrofitApi.notification(PetHealthSharePrefernce.getSharePrefernceData(getContext(),"id"));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.dismiss();
                    try {
                        // The list is emptied before parsing, so each load starts from nothing
                        // instead of appending to the previous one.
                        adapter.clear();
                        arlFriendNotificationModel.clear();
                        try {
                            // Retrofit's body() is null for a non-2xx response; the resulting
                            // NullPointerException lands in the outer catch, which shows the
                            // no-data label.
                            String str = response.body().string();
                            Log.e("notification",str);
                            JSONObject jsonObject=new JSONObject(str);
                            // getJSONArray throws JSONException if the key is absent or is not an
                            // array, and the inner catch handles that.
                            JSONArray jsonArray=jsonObject.getJSONArray("notification");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                objFriendNotificationModel = new FriendNotificationModel();
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);



                                // parseInt throws NumberFormatException, which is not a
                                // JSONException. It goes to the outer catch, which abandons the
                                // whole list and shows the no-data label.
                                objFriendNotificationModel.setNotifiable_id(Integer.parseInt(jsonObject1.getString("notifiable_id")));
                                objFriendNotificationModel.setFrnd_status(jsonObject1.getString("frnd_status"));
                                objFriendNotificationModel.setTime(jsonObject1.getString("time"));

                                // On Android, getString turns a nested object into its JSON text,
                                // so this re-parse accepts data sent either as an object or as an
                                // encoded string.
                                JSONObject dataObject=new JSONObject(jsonObject1.getString("data"));
                                // isNull is true when the key is missing or holds JSON null, so
                                // each section below is optional and several sections can fill the
                                // same model.
                                if (!dataObject.isNull("friend_request")) {
                                    JSONObject friend_request = dataObject.getJSONObject("friend_request");
                                    Log.e("friend_request",friend_request.toString());
                                    // The request's pet_id goes to requested_pet_id, while the
                                    // request's own id is stored both as pet_id and, as text, as
                                    // MyPetIdProfile.
                                    objFriendNotificationModel.setRequested_pet_id(Integer.parseInt(friend_request.getString("pet_id")));
                                    objFriendNotificationModel.setPet_id(Integer.parseInt(friend_request.getString("id")));
                                    objFriendNotificationModel.setPet_name(friend_request.getString("pet_name"));
                                    objFriendNotificationModel.setRequested_user(friend_request.getString("requested_user"));
                                    objFriendNotificationModel.setRequested_pet_name(friend_request.getString("name"));
                                    objFriendNotificationModel.setProfile(friend_request.getString("profile"));
                                    objFriendNotificationModel.setStatus(friend_request.getString("status"));
                                    objFriendNotificationModel.setMyPetIdProfile(friend_request.getInt("id") + "");
                                }

                                // Vaccination ids are kept as strings, unlike the parsed integers
                                // of the friend-request section.
                                if (!dataObject.isNull("vaccination")) {
                                    JSONObject vaccination = dataObject.getJSONObject("vaccination");
                                    objFriendNotificationModel.setUser_id(vaccination.getString("user_id"));
                                    objFriendNotificationModel.setVacc_pet_id(vaccination.getString("pet_id"));
                                    objFriendNotificationModel.setVaccination_pet_name(vaccination.getString("pet_name"));
                                    objFriendNotificationModel.setVaccination_name(vaccination.getString("vaccination_name"));
                                    objFriendNotificationModel.setVaccination_description(vaccination.getString("vaccination_description"));
                                }

                                // sub_category_id is read only when category_id is present and not
                                // null. If category_id exists without sub_category_id, getString
                                // throws and the inner catch stops the whole parse.
                                if (!dataObject.isNull("article_data")) {
                                    JSONObject article_data = dataObject.getJSONObject("article_data");
                                    objFriendNotificationModel.setTitle(article_data.getString("title"));
                                    if(!article_data.isNull("category_id")){
                                        objFriendNotificationModel.setCategory_id(article_data.getString("category_id"));
                                        objFriendNotificationModel.setSub_category_id(article_data.getString("sub_category_id"));
                                    }
                                }

                                if (!dataObject.isNull("post")) {
                                    JSONObject my_pet_obj = dataObject.getJSONObject("post");
                                    Log.e("post_data",my_pet_obj.toString());
                                    // The first matching key decides the kind of notification: a
                                    // comment beats a like, and a like beats a plain post marked
                                    // by user_name. A post object with none of these keys is only
                                    // logged.
                                    if(my_pet_obj.has("comment_user_name")){
                                        objFriendNotificationModel.setComment_person(my_pet_obj.getString("comment_user_name"));
                                        objFriendNotificationModel.setComment_pet_post(my_pet_obj.getString("comment_user_pet_name"));
                                        if(my_pet_obj.has("my_pet_id"))
                                            objFriendNotificationModel.setMy_pet_id(""+my_pet_obj.getString("my_pet_id"));
                                        // Comment and like notifications carry the post id as text
                                        // under post_id.
                                        if(my_pet_obj.has("post_id")){
                                            objFriendNotificationModel.setPost_id(my_pet_obj.getString("post_id"));
                                            Log.e("postID1",objFriendNotificationModel.getPost_id());
                                        }
                                    } else if(my_pet_obj.has("like_user_name")){
                                        objFriendNotificationModel.setLike_person(my_pet_obj.getString("like_user_name"));
                                        objFriendNotificationModel.setLike_pet_post(my_pet_obj.getString("like_user_pet_name"));
                                        if(my_pet_obj.has("my_pet_id"))
                                            objFriendNotificationModel.setMy_pet_id(""+my_pet_obj.getString("my_pet_id"));
                                        if(my_pet_obj.has("post_id")){
                                            objFriendNotificationModel.setPost_id(my_pet_obj.getString("post_id"));
                                            Log.e("postID11",objFriendNotificationModel.getPost_id());
                                        }
                                    } else if(my_pet_obj.has("user_name")){
                                        objFriendNotificationModel.setPost_person(my_pet_obj.getString("user_name"));
                                        objFriendNotificationModel.setPost_pet_name(my_pet_obj.getString("pet_name"));
                                        if(my_pet_obj.has("my_pet_id"))
                                            objFriendNotificationModel.setMy_pet_id(""+my_pet_obj.getString("my_pet_id"));

                                        // A plain post carries its id as a number under id, and it
                                        // is turned into text so that post_id has one type for all
                                        // three kinds.
                                        if(my_pet_obj.has("id")){
                                            objFriendNotificationModel.setPost_id(""+my_pet_obj.getInt("id"));
                                            Log.e("postID111",objFriendNotificationModel.getPost_id());
                                        }
                                    } else{
                                        Log.e("nodata",my_pet_obj.toString());
                                    }
                                }

                                if (!dataObject.isNull("Wallet")) {
                                    JSONObject Wallet = dataObject.getJSONObject("Wallet");
                                    // A wallet entry with a sender name counts as money received;
                                    // otherwise its transaction_status is kept. amount is required
                                    // in both cases.
                                    if(Wallet.has("receive_from_user_name")){
                                        objFriendNotificationModel.setWalletUserName(Wallet.getString("receive_from_user_name"));
                                    }else{
                                        objFriendNotificationModel.setWalletdeduct(Wallet.getString("transaction_status"));
                                    }
                                    objFriendNotificationModel.setWalletAmount(Wallet.getString("amount"));
                                }


                                if (!dataObject.isNull("refer")) {
                                    JSONObject refer = dataObject.getJSONObject("refer");
                                    objFriendNotificationModel.setReferUserName(refer.getString("receive_from_user_name"));
                                    objFriendNotificationModel.setReferAmount(refer.getString("amount"));
                                }

                                if (!dataObject.isNull("application_update_status")) {
                                    JSONObject application = dataObject.getJSONObject("application_update_status");
                                    Log.e("application_status",application.toString());
                                    objFriendNotificationModel.setApplicationStatus(application.getString("verify_status"));
                                    objFriendNotificationModel.setApplicationId(application.getString("id"));
                                    // notification_text is optional here, unlike verify_status and
                                    // id.
                                    if (application.has("notification_text")) {
                                        objFriendNotificationModel.setApplicationText(application.getString("notification_text"));
                                    }
                                }

                                // This section sets pet_id and pet_name again, so when
                                // friend_request and certificate data both appear, the certificate
                                // values win.
                                if (!dataObject.isNull("pet_certificat_data")) {
                                    JSONObject application = dataObject.getJSONObject("pet_certificat_data");

                                    objFriendNotificationModel.setCertificate_name(application.getString("license_name"));
                                    objFriendNotificationModel.setPet_id(Integer.parseInt(application.getString("pet_id")));
                                    objFriendNotificationModel.setPet_name(application.getString("pet_name"));

                                }
                                // The model is added by reference before the last two sections, so
                                // the blood and service fields set afterwards still show up in the
                                // listed entry.
                                arlFriendNotificationModel.add(objFriendNotificationModel);

                                // blood_request_data's numeric id also overwrites pet_id,
                                // replacing any value from the friend-request or certificate
                                // sections.
                                if (!dataObject.isNull("blood_request_data")) {
                                    JSONObject blood_request_data = dataObject.getJSONObject("blood_request_data");
                                    objFriendNotificationModel.setBloodline_text(blood_request_data.getString("notification_text"));

                                    objFriendNotificationModel.setPet_id(blood_request_data.getInt("id"));

                                }
                                if (!dataObject.isNull("service_provider_request_data")) {
                                    JSONObject service_provider_request_data = dataObject.getJSONObject("service_provider_request_data");
                                    objFriendNotificationModel.setUpdate_service_text(service_provider_request_data.getString("notification_text"));

                                }


                            }

                            // Passes the field list, which holds only this response's entries.
                            adapter.addData(arlFriendNotificationModel);
                            // The label shows only when the array held nothing; for example,
                            // "notification": [] gives size 0 and VISIBLE.
                            txt_nodata.setVisibility(arlFriendNotificationModel.size()==0 ? View.VISIBLE : View.GONE);

                            adapter.setPostclick(new FriendRequestNotificationAdapter.AddPostClick() {
                                @Override
                                public void itemClick(String pet_id, String post_id) {
                                    // getCommnet only enqueues its request, so the views are
                                    // enabled again at once, before the post response arrives.
                                    activity.enableViews(false);
                                    String mpetid = "";
                                    // A null pet id is sent as an empty string.
                                    if (pet_id != null) {
                                        mpetid = pet_id;
                                    }

                                    getCommnet(post_id,mpetid);
                                    activity.enableViews(true);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The no-data label is also set here, when a JSONException stops
                            // parsing.
                            if(arlFriendNotificationModel.size()==0){
                                txt_nodata.setVisibility(View.VISIBLE);
                            }else{
                                txt_nodata.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached for any failure that is not a JSONException. The label is shown
                        // even if some entries were parsed, because addData was never reached.
                        txt_nodata.setVisibility(View.VISIBLE);
                    }



                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The dialog is dismissed first, so a failure while showing the toast cannot
                    // leave it on screen.
                    mProgress.dismiss();
                    try {
                        Log.e("coonectionError","------------");
                        // getActivity() is null once the fragment has detached; any exception from
                        // the toast is only logged.
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // Covers failures while building or enqueueing the call.
            e.printStackTrace();
            mProgress.dismiss();
        }
    }
    /**
     * Rebuilds userData from the JSON string saved under userData. Gson returns null for a null
     * string, which leaves userData null.
     */
    public void setUserData() {
        String userDatas = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();
        userData = gson.fromJson(userDatas, UserData.class);
    }
    /**
     * Fetches the post behind a tapped notification and opens AddCommentActivity on it if the
     * server returns it; otherwise it tells the user the post is not available.
     */
    private void getCommnet(String post_id,String pet_id) {

        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call = retrofitApi.getComment(userData.getId(), post_id,pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    Log.e("commnt_list_response11", str);
                    // The body is parsed as a JSONObject first, so malformed text fails here; it
                    // is then serialised again for Gson to map onto CommentList.
                    JSONObject jsonObject = new JSONObject(str);
                    CommentList commentList = new Gson().fromJson(jsonObject.toString(), CommentList.class);

                    // Only the first post_data entry is used; an empty or missing list is treated
                    // as an unavailable post.
                    if (commentList.getPost_data() != null && commentList.getPost_data().size() != 0) {
                        // The same post is also stored as JSON under TimeViewData in preferences,
                        // besides being passed as the postdata extra.
                        PetHealthSharePrefernce.setSharePrefernceData(getActivity(), "TimeViewData", new Gson().toJson(commentList.getPost_data().get(0)));
                        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                        intent.putExtra("postdata", commentList.getPost_data().get(0));
                        intent.putExtra("pet_id", pet_id);
                        // The pet_name extra is the literal text "name", not a pet's name.
                        intent.putExtra("pet_name", "name");
                        // If an AddCommentActivity is already on the task's stack, CLEAR_TOP
                        // brings it forward and closes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Post is not available", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parsing and launch errors are only logged, and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Returns early when the fragment is detached, because the connection check and
                // the dialog need an activity.
                if (getActivity() == null) return;
                // Only a lost connection is reported; other failures pass silently.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(getActivity(), null);
                }

            }
        });
    }

    /**
     * Adapter callback that reloads the full list, using the same connection check as
     * onCreateView.
     */
    @Override
    public void onRequestClick() {
        if (Utility.checkconnection(getActivity())) {
            getFriendNotification();
        } else {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog(getActivity(), this);
        }
    }
}
