/*
 * Shows the signed-in user's BMC history as a list. onCreate binds views, reads the stored user
 * JSON into userData, then starts an asynchronous request. That order matters because getHistory
 * reads userData.getId(). The response callback parses the body, replaces list with the server
 * data and builds the adapter only when that data is non-empty. tvNoData is shown for empty data,
 * for success false, and for any parse error. A failed call shows a connection dialog when
 * offline, otherwise a toast with the error.
 */
package hazel.com.petKonnect.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.BmcHisotryAdapter;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BmcHistoryActivity extends AppCompatActivity {

    @BindView(R.id.back_icon)
    ImageView backIcon;
    ProgressDialog pDialog;
    @BindView(R.id.tvNoData)
    PetHealthTextView tvNoData;
    private RecyclerView bmcHistoryRecycler;
    private List<BmcHistory.Data> list;
    private BmcHisotryAdapter mAdapter;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmc_history);
        ButterKnife.bind(this);
        pDialog = new ProgressDialog(this);
        bmcHistoryRecycler = findViewById(R.id.bmcHistoryRecycler);
        list = new ArrayList<>();
        // Must run before getHistory, which reads the id from userData.
        setUserData();
        getHistory();


    }

    private void setAdapter() {
        // Layout manager, animator and adapter are attached only once non-empty data arrives, so
        // until then the recycler has no adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BmcHistoryActivity.this);
        bmcHistoryRecycler.setLayoutManager(layoutManager);
        bmcHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the list reference taken from the response.
        mAdapter = new BmcHisotryAdapter(list, getApplicationContext());
        bmcHistoryRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setUserData() {
        // The stored value is UserData in JSON form, saved under the key "userData".
        String userDataJson = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(userDataJson, UserData.class);

    }
    private void getHistory() {
        pDialog.show();
        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call= retrofitApi.getBmcHistory(userData.getId(),"");
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // The dialog is dismissed before parsing, so it closes even when a later step
                    // throws.
                    pDialog.dismiss();
                    // A non-2xx response has a null body. This line then throws into the catch,
                    // and tvNoData is shown.
                    String json= response.body().string();
                    Log.e("bmc_response",json);
                    // Logged before replacement, so this is the size of the empty list created in
                    // onCreate, 0.
                    Log.e("bmc_response",list.size()+"");
                    JSONObject jsonObject=new JSONObject(json);
                    // Fails into the catch block when the response has no "message" key
                    jsonObject.getString("message");
                    Gson gson= new Gson();
                    // The same string is parsed a second time, now into the typed BmcHistory
                    // model.
                    BmcHistory bmcHistory=gson.fromJson(json,BmcHistory.class);
                    // tvNoData is hidden when success is true and items came back.
                    if(bmcHistory.getSuccess()) {
                        // The server list replaces the field rather than being appended; a null
                        // data field makes size() throw into the catch, showing tvNoData.
                        list=bmcHistory.getData();
                        Log.e("bmc_response",list.size()+"");
                        if(list.size()!=0)
                            setAdapter();
                        // Example: 3 items hide tvNoData; 0 items leave no adapter set and show
                        // tvNoData.
                        tvNoData.setVisibility(list.size()!=0 ? View.GONE : View.VISIBLE);
                    }else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                // Offline is decided by checkconnection; the dialog is skipped while the activity
                // is finishing.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if(!isFinishing())
                    Utility.showconnectiondialog(getApplicationContext(), null);
                } else {
                    // Online failures show the throwable's own message.
                    Toast.makeText(getApplicationContext(),t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * The click is wired up in BmcHistoryActivity_ViewBinding, which calls this method.
     */
    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        onBackPressed();
    }
}
