/*
 * Shows the friend requests that one pet has sent. onCreateView binds the views, reads the
 * PetInfoData passed in the arguments, loads the stored user data and starts an asynchronous
 * Firebase token lookup. onResume then calls getfriends each time, which posts the pet id through
 * Retrofit and turns the friend_request_sent array of the JSON answer into SearchPet items. Each
 * answer replaces the adapter with a new SendRequestFriendAdapter, built from the pet's id and
 * name and whatever token newToken holds at that moment.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.SendRequestFriendAdapter;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendRequestFragment extends PetHealthFragment {

  private LinearLayoutManager layoutManager;
  private SendRequestFriendAdapter adapter;
  private String searchText = "";
  /**
   * Stays empty until the Firebase callback sets it, so an answer that lands first builds its
   * adapter with the empty token.
   */
  private String newToken = "";

  Unbinder unbinder;
  @BindView(R.id.progressbarr)
  ProgressBar mProgress;
  @BindView(R.id.friend_recyclerview)
  RecyclerView mList;

  @BindView(R.id.no_data)
  PetHealthTextView mNoData;
  /**
   * Replaced by a fresh list on each answer, so requests never pile up across resumes.
   */
  private ArrayList<SearchPet> friends = new ArrayList<>();
  PetInfoData petInfoData;
  private UserData userData;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views. A network callback that arrives later finds mNoData null, which the
    // catch block checks before touching the views.
    unbinder.unbind();
  }

  /**
   * Reads the JSON saved under userData and maps it to UserData; Gson yields null when nothing is
   * stored.
   */
  public void setUserData() {
    String json = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
    Gson gson = new GsonBuilder().create();
    userData = gson.fromJson(json, UserData.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sendrequest, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The arguments must hold a PetInfoData under pet_obj. Without it, this line or the log line
    // below throws.
    petInfoData = (PetInfoData) getArguments().getSerializable("pet_obj");
    Log.e("getArgumanet","send"+petInfoData.getName());
    // Fetch the Firebase instance token for this device
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
          @Override
          public void onSuccess(InstanceIdResult instanceIdResult) {
            newToken = instanceIdResult.getToken();
            Log.e("deviceToken", "device token: " + newToken);
          }
        });
    setUserData();
    mList.setHasFixedSize(true);
    mList.setItemViewCacheSize(20);
    mList.setDrawingCacheEnabled(true);
    mList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mList.setLayoutManager(layoutManager);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so the list is fetched again whenever the fragment
    // comes back to the front.
    getfriends();
  }

  public void getfriends() {
    Log.e("sentFriendsFragment","petId "+petInfoData.getId()+"");
    RetrofitApi apiService =
        ApiClient.getLiveClient().create(RetrofitApi.class);

    Call<ResponseBody> call = apiService.getsendFriend(petInfoData.getId(),"");
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.e("FriendsFragment", "  " + new Gson().toJson(response.body()).toString());
        try {
          // string() consumes the body stream, so the body can be read only once. A non-2xx
          // response has a null body, and that exception is caught below, which shows the no-data
          // state and an error message.
          String json = response.body().string();
          Log.e("commnt_list_response1", json);
          JSONObject jsonObject = new JSONObject(json);
          // A body without this key is treated as no sent requests, the same as an empty array.
          if(jsonObject.has("friend_request_sent")) {
            JSONArray jsonArray = jsonObject.getJSONArray("friend_request_sent");
            Gson gson = new Gson();
            Type type = new TypeToken<List<SearchPet>>() {
            }.getType();
            // The TypeToken keeps the generic List<SearchPet> type, which Gson needs to build
            // SearchPet items rather than plain maps.
            ArrayList<SearchPet> list = gson.fromJson(jsonArray.toString(), type);
            Log.e("sendRequest", "  " + new Gson().toJson(list).toString());
            friends = new ArrayList<>();
            friends.clear();
            friends.addAll(list);
            // The label is the same in both branches; only its visibility changes, and it is
            // hidden when at least one request exists.
            if (!friends.isEmpty()) {
              mNoData.setText("No sent Friend Requests");
              mNoData.setVisibility(View.GONE);
            } else {
              mNoData.setText("No sent Friend Requests");
              mNoData.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on each answer instead of updating the old one, so it picks
            // up the token as it stands now.
            adapter = new SendRequestFriendAdapter(getActivity(), true,null, petInfoData.getId(),petInfoData.getName(),newToken);
            mList.setAdapter(adapter);
            adapter.addData(friends,searchText);
          }else {
            mNoData.setText("No sent Friend Requests");
            mNoData.setVisibility(View.VISIBLE);
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (mNoData != null && getActivity() != null) {
            mList.setAdapter(null);
            mNoData.setText("No sent Friend Requests");
            mNoData.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Could not load sent friend requests", Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A null activity means the fragment is detached, so there is nothing to show the error
        // on.
        if (getActivity() == null) {
          return;
        }
        // When the device is offline, the connection dialog is shown instead of the raw error
        // message, unless the activity is already closing.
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
}
