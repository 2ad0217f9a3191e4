/*
 * Shows the wallet transactions of the user stored in preferences inside a host activity, fetching
 * them from the server each time the view is created. onAttach keeps the host as an
 * AppCompatActivity. onCreateView binds the views, writes the cached balance into the header,
 * loads the user, sets up the list and starts the request, in that order because the request needs
 * the user id and a configured list. The asynchronous callback either fills the list through a
 * TransactionAdapter or reveals the no-data text, and a network failure shows a connection dialog
 * or a toast. On destroy the bindings are released and the action bar title goes back to the
 * wallet heading.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class AllTransactionFragment extends Fragment {


    @BindView(R.id.tvNoData)
    PetHealthTextView tvNoData;
    @BindView(R.id.tvTotalBalance)
    PetHealthTextView tvTotalBalance;
    @BindView(R.id.walletRecycle)
    RecyclerView walletRecycle;
    /**
     * Holds the ButterKnife binding from the latest onCreateView; it is released before a new bind
     * and again in onDestroy.
     */
    Unbinder unbinder;
    private TransactionAdapter mAdapter;
    /**
     * Replaced wholesale by the response's data list; nothing is displayed until a non-empty list
     * arrives, because no adapter is set before that.
     */
    private List<AllTransaction.Data> list = new ArrayList<>();
    private UserData userData;
    /**
     * Set in onAttach; the cast means the host must be an AppCompatActivity, and the title calls
     * also need it to have a support action bar.
     */
    private AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_all_transection, container, false);
        // A fragment can have its view recreated while it stays alive, so any earlier binding is
        // released before the new views are bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
         unbinder = ButterKnife.bind(this, view);
        activity.getSupportActionBar().setTitle("All Transactions");
        // The balance comes from the shared static Constants.mWallet, not from this request, so it
        // shows whatever value was last stored there.
        tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);
        // Order matters: getAllTransaction dereferences userData, so setUserData must run first.
        setUserData();
        setAdapter();
        getAllTransaction();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in the latest onCreateView and restores the title that
        // onCreateView changed.
        unbinder.unbind();
        activity.getSupportActionBar().setTitle("Wallet");
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        walletRecycle.setLayoutManager(mLayoutManager);
        walletRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    public void setUserData() {
        // Reads the user JSON saved under the "userData" key and maps it with Gson; if the stored
        // value is null, Gson returns null and the later getId() call throws.
        String data = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    private void getAllTransaction() {
        RetrofitApi mApiInterface = ApiClient.getLiveClient().create(RetrofitApi.class);
        // The "0" argument is passed to walletHistory unchanged; Retrofit runs the call off the
        // main thread and delivers the callback on the main thread, so the callback can touch
        // views.
        Call<ResponseBody> call = mApiInterface.walletHistory(userData.getId(), "0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // For a non-2xx response Retrofit's body() is null, so this throws. The catch
                    // below then shows the empty-state text.
                    String data = response.body().string();
                    Log.e("transaction_response", data);

                    // Parsed as raw JSON only to check the message key below, before Gson maps the
                    // full body.
                    JSONObject jsonObject = new JSONObject(data);
                    // Fails into the catch block when the response has no message
                    jsonObject.getString("message");
                    Gson gson = new Gson();
                    AllTransaction allTransaction = gson.fromJson(data, AllTransaction.class);
                    // A null data list makes size() throw into the catch below. In that case
                    // the adapter is not touched and the empty-state text is shown.
                    list = allTransaction.getData();
                    if (list.size() != 0) {
                        // Each non-empty result gets a fresh adapter, so a repeat load replaces
                        // the list rather than appending to it.
                        mAdapter = new TransactionAdapter(list, getActivity());
                        walletRecycle.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The null check covers a reply that arrives after the views have been
                    // unbound.
                    if (tvNoData != null) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Returns early when the fragment is no longer attached, since every branch below
                // needs an activity context.
                if (getActivity() == null) {
                    return;
                }
                // When offline, the connection dialog is shown; any other failure shows the
                // throwable's message as a toast.
                if (!Utility.checkconnection(getActivity())) {
                    Utility.showconnectiondialog(getActivity(),null);
                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Bound to the balance label, but its case has no body, so a click has no effect.
     */
    @OnClick({R.id.tvTotalBalance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTotalBalance:


                break;
        }
    }
}
