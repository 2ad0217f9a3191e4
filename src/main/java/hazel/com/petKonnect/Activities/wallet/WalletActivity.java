/*
 * Shows the user's wallet: the balance, a list of transactions fetched from the server, and ways
 * to add money, send money, see all transactions or ask by email for a withdrawal. onCreate binds
 * the views and sets up the list and the listeners. Each onResume reloads the stored user, shows
 * the cached balance from Constants.mWallet and starts a wallet history request. The reply to that
 * request replaces the balance and fills the list. setUserData must run before getAllTransaction,
 * because the request uses the loaded user's id.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.MainActivity;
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

public class WalletActivity extends AppCompatActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTotalBalance)
    PetHealthTextView tvTotalBalance;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tvSeeAll)
    PetHealthTextView tvSeeAll;
    @BindView(R.id.addPetsView)
    LinearLayout addPetsView;
    @BindView(R.id.linear_addMoney)
    LinearLayout linearAddMoney;
    @BindView(R.id.linear_sendMoney)
    LinearLayout linearSendMoney;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.walletRecycle)
    RecyclerView walletRecycle;
    @BindView(R.id.tvNoData)
    PetHealthTextView tvNoData;
    @BindView(R.id.relative)
    RelativeLayout relative;


    /**
     * A new adapter is created on every reply that has a non-empty list; the old one is not
     * updated in place.
     */
    private TransactionAdapter mAdapter;
    /**
     * Holds the last transaction list from the server; each reply replaces it as a whole.
     */
    private List<AllTransaction.Data> list = new ArrayList<>();
    /**
     * Read again from shared preferences on every resume.
     */
    private UserData userData;
    Unbinder unbinder;

    private MixpanelAPI mixpanel;

    /**
     * Found by id in onCreate, not through a binding annotation.
     */
    private PetHealthTextView tvWithdrawBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet);
        // Must come after setContentView, because the binding looks up views in the content view
        // set just above.
        ButterKnife.bind(WalletActivity.this);
        // Only sets up the layout manager; the adapter is attached later, when the transaction
        // reply arrives.
        setAdapter();
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);

        tvWithdrawBalance = findViewById(R.id.tvWithdrawBalance);
        // This runs after binding, so it replaces the listener the binding put on linear_addMoney.
        // Taps there open AddMoneyActivity directly and do not reach onViewClicked.
        linearAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddMoneyActivity.class));
            }
        });

        tvWithdrawBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_SENDTO with a mailto URI limits the choice to mail apps. Subject and
                    // body are URI-encoded so that the spaces, and the newlines between the user's
                    // name and contact, survive in the query string.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"+"info@wallet-support.example" + "?subject=" + Uri.encode("WithDraw Request") + "&body=" + Uri.encode("I request you to transfer my wallet amount to my bank account \n"+Constants.user_name+"\n"+Constants.user_contact)));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"staff@wallet-support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "WithDraw Request");
                    // Without this check, startActivity would throw when no app can handle mailto;
                    // with it, the tap simply does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure while building or starting the intent is logged, and the screen
                    // stays as it was.
                    Log.e("SendMail", e.getMessage(), e);
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is reloaded first because getAllTransaction reads its id right away.
        setUserData();
        getAllTransaction();

        // Sends a message with what set to 112233 to MainActivity's static handler. If that
        // handler is null, the exception is caught and printed, so resuming the wallet does not
        // fail on it.
        try {
            if (MainActivity.NotificationHandler.obtainMessage() != null) {
                Message msg = MainActivity.NotificationHandler.obtainMessage();
                msg.what = 112233;
                msg.sendToTarget();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the last known balance at once; the network reply overwrites it when it arrives.
        if (tvTotalBalance!=null)
            tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);
    }

    public void setUserData() {

        // The user is stored as a JSON string under "userData" and parsed back with Gson on each
        // call.
        String userDataString = PetHealthSharePrefernce.getSharePrefernceData(getApplication(), "userData");
        Gson gson = new GsonBuilder()
                .create();
        userData = gson.fromJson(userDataString, UserData.class);
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WalletActivity.this);
        walletRecycle.setLayoutManager(linearLayoutManager);
        walletRecycle.setItemAnimator(new DefaultItemAnimator());

    }

    private void getAllTransaction() {
        // Asks for the current user's wallet history, passing a fixed second argument of "1".
        // Retrofit on Android delivers the callbacks on the main thread, so they can update views
        // directly.
        ApiClient.getLiveClient().create(RetrofitApi.class).walletHistory(userData.getId(), "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-successful HTTP status body() is null, so this line throws and the
                    // catch leaves the list and the balance unchanged.
                    String string = response.body().string();
                    Log.e("transaction_response", string);
                    // a response without "message" is rejected here
                    JSONObject jsonObject = new JSONObject(string);
                    String message = jsonObject.getString("message");
                    Gson g = new Gson();
                    // The reply is parsed twice: the JSONObject pass only checks for the message
                    // key, and Gson maps the full reply onto AllTransaction.
                    AllTransaction model = g.fromJson(string, AllTransaction.class);
                    list = model.getData();
                    // Saves the server balance in the shared Constants field, so the next resume
                    // can show it before its own reply comes back.
                    Constants.mWallet = model.getCurrentAmount();
                    // An empty list shows the no-data text, and any adapter set by an earlier
                    // reply stays attached.
                    if (list.size() != 0) {
                        mAdapter = new TransactionAdapter(list, getApplicationContext());
                        walletRecycle.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    if (tvTotalBalance!=null)
                        tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With no connection, the app's connection dialog is shown unless the activity is
                // closing; any other failure shows its message in a toast.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    }
                } else
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reached through the binding's debounced listeners. Back closes the screen, send money and
     * see all open their activities, and any other id passes through the switch without action.
     */
    @OnClick({R.id.imgBack, R.id.linear_sendMoney, R.id.tvSeeAll, R.id.linear_addMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.linear_sendMoney:
                startActivity(new Intent(WalletActivity.this.getApplicationContext(), SendMoneyActivity.class));
                break;
            case R.id.tvSeeAll:
                startActivity(new Intent(getApplicationContext(),AllTransectionActivity.class));
                break;
        }
    }
}
