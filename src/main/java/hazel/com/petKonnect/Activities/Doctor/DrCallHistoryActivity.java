/*
 * Shows the user's past vet calls fetched from the server. onCreate loads the stored user and
 * immediately requests the history. The response either fills the RecyclerView through setAdapter
 * or shows a fixed message in tvNoData. The progress dialog and the list are fields shared between
 * onCreate and the request callback.
 */
package hazel.com.petKonnect.Activities.Doctor;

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

import hazel.com.petKonnect.Adapters.DrCallHistoryAdapter;
import hazel.com.petKonnect.Models.CallHistory;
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

public class DrCallHistoryActivity extends AppCompatActivity {
    /**
     * Looked up with findViewById rather than bound, and usable once setContentView has run.
     */
    private RecyclerView callHistoryRecycler;
    private DrCallHistoryAdapter mAdapter;
    private UserData userData;
    ProgressDialog pDialog;
    /**
     * Set to an empty list in onCreate and later replaced, not filled, by the server's data.
     */
    private List<CallHistory.Data> list;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.tvNoData)
    PetHealthTextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_call_history);
        // Binds backIcon and tvNoData and wires the back_icon click to onViewClicked.
        ButterKnife.bind(this);
        // Created here but shown only by getHistory.
        pDialog = new ProgressDialog(DrCallHistoryActivity.this);
        callHistoryRecycler = findViewById(R.id.callHistoryRecycler);
        list = new ArrayList<>();
        // Must come before getHistory, which reads userData.getId() when building the request.
        // With no stored user, that read throws.
        setUserData();

        getHistory();
    }
    /**
     * Called only for a non-empty successful reply. Each call sets the layout manager and a fresh
     * adapter over the current list.
     */
    private void setAdapter() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DrCallHistoryActivity.this);
        callHistoryRecycler.setLayoutManager(mLayoutManager);
        callHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the application context and the user id along with the list.
        mAdapter = new DrCallHistoryAdapter(list, getApplicationContext(), userData.getId());
        callHistoryRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setUserData() {
        String json = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(json, UserData.class);
    }

    /**
     * Shows the spinner, requests the history for the stored user and handles the reply on the
     * main thread.
     */
    private void getHistory() {
        pDialog.show();
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call = apiService.getCallHistory(userData.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed first inside the try, so a parse error below still removes the
                    // spinner.
                    pDialog.dismiss();
                    // Retrofit gives a null body for a non-2xx reply, so this throws. The catch
                    // logs it, and tvNoData keeps its layout state.
                    String res = response.body().string();
                    Log.e("call_response", "" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws if message is missing, so a reply without it is handled
                    // like a parse error.
                    String msg = jsonObject.getString("message");

                    CallHistory obj = new Gson().fromJson(res, CallHistory.class);
                    // tvNoData shows when the server reports success false or an empty list. The adapter is
                    // built only for a non-empty list.
                    if(obj.getSuccess()){
                        // A null data array makes the size check below throw. The catch then
                        // leaves the no-data text unset.
                        list = obj.getData();
                        if(list.size()!=0){
                            setAdapter();
                            tvNoData.setVisibility(View.GONE);
                        }else{
                            tvNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText("Chats will appear shortly after completion of a call with a Vet for any follow up");
                        }
                    }else{
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("Chats will appear shortly after completion of a call with a Vet for any follow up");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                // As in DoctorListActivity, the connection dialog shows only when no connectivity
                // is detected, and the toast runs only if the activity is finishing. Other
                // failures show nothing.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    }else {
                        Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The back icon behaves like the system back button.
     */
    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        onBackPressed();
    }
}
