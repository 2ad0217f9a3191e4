/*
 * Standalone screen that lists the stored user's wallet transactions, with a back arrow and the
 * cached balance in the header. onCreate binds the views, shows Constants.mWallet, loads the user
 * from preferences, sets up the list and sends the history request, in that order because the
 * request reads the user id. The Retrofit callback parses the body, then either installs a
 * TransactionAdapter and hides the no-data text or shows that text; any body or parse error also
 * shows it. A failure shows a connection dialog when offline, and otherwise a toast with the
 * error.
 */
package hazel.com.petKonnect.Activities.wallet;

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

import hazel.com.petKonnect.Adapters.TransactionAdapter;
import hazel.com.petKonnect.Models.AllTransaction;
import hazel.com.petKonnect.Models.Constants;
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

public class AllTransectionActivity extends AppCompatActivity {

    @BindView(R.id.tvNoData)
    PetHealthTextView tvNoData;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.tvTotalBalance)
    PetHealthTextView tvTotalBalance;
    @BindView(R.id.walletRecycle)
    RecyclerView walletRecycle;
    private TransactionAdapter mAdapter;
    /**
     * Replaced by the response's data list; nothing is displayed until a non-empty list arrives
     * and an adapter is set.
     */
    private List<AllTransaction.Data> list = new ArrayList<>();
    private UserData userData;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_transection);
        ButterKnife.bind(this);
        // This is the same static balance the wallet screens share; it reflects the last stored
        // value, not this request.
        tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);
        // Must come before getAllTransaction, which dereferences userData.
        setUserData();
        setAdapter();
        getAllTransaction();
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        walletRecycle.setLayoutManager(mLayoutManager);
        walletRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    public void setUserData() {
        // If the stored user value is null, Gson returns null and the request step throws on
        // getId().
        String data = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    private void getAllTransaction() {
        RetrofitApi mApiInterface = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call;
        Log.e("transaction_request", "user_id: " + userData.getId());

        // The "0" argument is passed to walletHistory unchanged; the callback arrives on the main
        // thread, so it may update views directly.
        call = mApiInterface.walletHistory(userData.getId(), "0");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // For a non-2xx response Retrofit's body() is null, so this throws. The catch
                    // below then shows the empty-state text.
                    String data = response.body().string();
                    Log.e("transaction_response", data);

                    // This raw parse only verifies that the message key exists before Gson maps
                    // the full body.
                    JSONObject jsonObject = new JSONObject(data);
                    // Fails into the catch block when the response has no message
                    jsonObject.getString("message");
                    Gson gson = new Gson();
                    AllTransaction allTransaction = gson.fromJson(data, AllTransaction.class);
                    // A null data list makes size() throw into the catch below, which shows the
                    // empty-state text.
                    list = allTransaction.getData();
                    if (list.size() != 0) {
                        // A fresh adapter replaces any earlier one instead of merging the lists.
                        mAdapter = new TransactionAdapter(list, getApplicationContext());
                        walletRecycle.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    tvNoData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("transaction_error", "" + t.getMessage());

                if (!Utility.checkconnection(getApplicationContext())) {
                    // The dialog is skipped when the activity is already finishing.
                    if (isFinishing() != true) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The balance label is routed here too, but only the back arrow has a case, so a balance click
     * has no effect.
     */
    @OnClick({R.id.tvTotalBalance, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }
}
