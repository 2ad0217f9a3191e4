/*
 * Lists the pending friend requests for one pet. onCreateView binds the views with ButterKnife and
 * reads the required "petId" and "pet_obj" arguments. onDestroyView releases the bindings. Every
 * onResume calls getfriends, which fetches the pet's friend data through Retrofit, shows the
 * request list in a FriendAdapter and toggles the empty-state text. successResult and failedResult
 * override callbacks of PetHealthFragment. successResult appends to the current list, and its item
 * clicks trigger a reload.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import hazel.com.petKonnect.Adapters.FriendAdapter;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRequestFragment extends PetHealthFragment {
    @BindView(R.id.friendList)
    RecyclerView mList;
    Unbinder unbinder;

    @BindView(R.id.no_data)
    PetHealthTextView mNoData;
    private FriendAdapter adapter;
    private ArrayList<SearchPet> arrayList;
    PetInfoData petInfoData;
    private String petId ;
    /**
     * After unbinding, the bound view fields become null, which is why the callbacks below check
     * them before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pendingrequest, container, false);
        unbinder= ButterKnife.bind(this,view);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The arguments bundle must exist and carry "petId", or this throws.
        petId = getArguments().getString("petId");
        petInfoData = (PetInfoData) getArguments().getSerializable("pet_obj");
        Log.e("getArgumanet", petId);
        return view;
    }
    public void  noData(){
        mNoData.setText("No Friend Request");
        mNoData.setVisibility(View.VISIBLE);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The requests are reloaded on every resume, so returning to the screen shows fresh data.
        getfriends();
    }

    public void  getfriends(){
        Log.e("pendingFriendsFragment","petId "+petId);
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        // Only the body's request list is shown, not its friends.
        Call<Result> call=api.getAllFriends(petId,"");
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Log.e("FriendsFragment","  "+new Gson().toJson(response.body()).toString());
                // A missing body or missing pet data throws here. The list is then cleared, the
                // empty state shown and the user notified, if the view still exists.
                try {
                    Result result=response.body();
                    // A new list on each response discards earlier entries, so reloads do not
                    // duplicate them.
                    arrayList=new ArrayList<>();
                    arrayList.clear();;
                    arrayList.addAll(result.getRequest());
                    // The adapter receives the pet's id and name from the "pet_obj" argument.
                    adapter=new FriendAdapter(getActivity(),arrayList,petInfoData.getId(),petInfoData.getName(),false,null);
                    mList.setAdapter(adapter);
                    adapter.setItemClick(new FriendAdapter.friendClickListner() {
                        @Override
                        public void itemClick(int pos) {
                            Log.e("FriendsFragment","itemClick "+pos);
                        }
                    });
                    Log.e("FriendsFragment",""+arrayList.size());
                    // The text is the same in both branches, and only its visibility depends on
                    // the count.
                    if (arrayList.size()!=0){
                        mNoData.setText("No pending Friend Requests");
                        mNoData.setVisibility(View.GONE);
                    }else {
                        mNoData.setText("No pending Friend Requests");
                        mNoData.setVisibility(View.VISIBLE);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mNoData != null && mList != null && getActivity() != null) {
                        mList.setAdapter(null);
                        noData();
                        Toast.makeText(getActivity(),"Unable to load friend requests",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Nothing is shown once the fragment has left its activity.
                if (getActivity() == null) return;
                // The connection dialog appears only when the device is offline. Any other failure
                // shows the throwable's message.
                if (!Utility.checkconnection(getActivity())){
                    if(!getActivity().isFinishing()){Utility.showconnectiondialog(getActivity(),null);}
                }else {
                    Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void successResult(Result result,int id) {
        // The results are appended to arrayList, so getfriends must already have created it.
        if (result.getRequest().size()!=0) {
            arrayList.addAll(result.getRequest());
            adapter=new FriendAdapter(getActivity(),arrayList,petInfoData.getId(),petInfoData.getName(),false,null);
            mList.setAdapter(adapter);
            adapter.setItemClick(new FriendAdapter.friendClickListner() {
                @Override
                public void itemClick(int pos) {
                    Log.e("FriendsFragment","itemClick1 "+pos);
                    // A click in this adapter reloads the whole list from the server.
                    getfriends();
                }
            });
        }else {
            noData();
        }

    }

    @Override
    public void failedResult(Result result,int id) {
        super.failedResult(result,id);
        // This toast is shown after the base class has handled the failure.
        Toast.makeText(getActivity(),"No friends Available",Toast.LENGTH_SHORT).show();
    }
}
