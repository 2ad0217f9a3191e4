/*
 * Shows the list of vets fetched from the server and lets the user request a paid vet call that is
 * charged to the wallet. onCreate loads the stored user, starts the asynchronous doctor-list
 * request and prepares the RecyclerView, then prints day and night call prices with GST added. A
 * Call Now tap opens a confirmation dialog. Its REQUEST button runs callDoctor, and the server's
 * answer opens a result dialog that either confirms the call or offers ways to top up. The
 * progress dialog, the user record and the two GST prices are fields set early and read later by
 * the callbacks and dialogs.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.wallet.AddMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Adapters.DrListAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.DoctorListModel;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorListActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.listRecycle)
    RecyclerView listRecycle;
    @BindView(R.id.relativeCallNow)
    RelativeLayout relativeCallNow;
    @BindView(R.id.walletView)
    LinearLayout walletView;
    @BindView(R.id.toolbarwalletamount)
    PetHealthTextView toolbarwalletamount;
    @BindView(R.id.callMesgText)
    PetHealthTextView callMesgText;
    @BindView(R.id.callNowButton)
    PetHealthTextView callNowButton;
    @BindView(R.id.viewMessaging)
    LinearLayout viewMessaging;

    /**
     * Built anew in each successful list response, replacing the adapter on the RecyclerView
     * rather than updating the old one.
     */
    private DrListAdapter mAdapter;
    private UserData userData;
    /**
     * Shared by getDoctorList and callDoctor. Each call replaces it with a fresh dialog, so a
     * callback dismisses whichever dialog was shown last.
     */
    private ProgressDialog mProgress;
    /**
     * Starts empty and is replaced, not appended to, by the server's list in getDoctorList.
     */
    private List<DoctorListModel.Data> list = new ArrayList<>();

    private MixpanelAPI mixpanel;

    private Context context;
    private  AppCompatActivity activity;

    private FirebaseAnalytics mFirebaseAnalytics;
    private String flag;
    /**
     * Call prices with GST added, set in onCreate and read again by callDoctorDialog, so onCreate
     * must have run before that dialog is built.
     */
    Double daywithGst, nightwithGst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        // Binding must come before any use of the bound views below, including toolbarwalletamount
        // and callMesgText.
        ButterKnife.bind(this);

        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);
        // Loaded before getDoctorList, whose response handler passes userData.getId() to the
        // adapter.
        setUserData();

        // Only enqueues the request. The response arrives later on the main thread, by which time
        // setAdapter has already given listRecycle its layout manager.
        getDoctorList();
        setAdapter();

        // Shows the balance held in Constants.mWallet. After a successful call request, callDoctor
        // overwrites this text with the server's current_amount.
        toolbarwalletamount.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);

        // Call charges including 18% GST
        daywithGst = Double.valueOf(Constants.DayCallCharges) * ((0.18)) + (Double.valueOf(Constants.DayCallCharges));
        // Each price is charge × 0.18 + charge. For example, a charge of 100 gives 100 × 0.18 +
        // 100 = 118.
        nightwithGst = Double.valueOf(Constants.NightCallCharges) * ((0.18)) + (Double.valueOf(Constants.NightCallCharges));

        // Built from the same GST-inclusive values that the confirmation dialog shows, so the
        // screen text and the dialog quote the same prices.
        callMesgText.setText("10am to 10pm - " + getResources().getString(R.string.Rs) + " " + daywithGst + " /call" + " (Including 18% GST)" +
                "\n10pm to 10am - " + getResources().getString(R.string.Rs) + " " + nightwithGst + " /call" + " (Including 18% GST)" +
                "\nA maximum single call duration is 20 minutes. " +
                "\nPlease note down the pet's details like age, weight, temperature, " +
                "previous history of any disease, etc. before requesting a call*. \n");
    }

    /**
     * Sets only the layout manager and animator. The adapter is attached in getDoctorList's
     * response handler once data exists.
     */
    private void setAdapter() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listRecycle.setLayoutManager(mLayoutManager);
        listRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    private void getDoctorList() {
        // Stored in the shared mProgress field so the callback below can dismiss it.
        mProgress = Utility.showProgressDialog(this);
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call = apiService.getDoctorList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the spinner goes away even if the body cannot be
                // read.
                mProgress.dismiss();
                try {
                    // Retrofit gives a null body for a non-2xx reply, so this throws and the catch
                    // below swallows it, leaving no list on screen.
                    String res = response.body().string();
                    Log.e("doctors_response", "" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws if the reply has no message key. That jumps to the catch
                    // and leaves the list unshown.
                    String msg = jsonObject.getString("message");
                    DoctorListModel obj = new Gson().fromJson(res, DoctorListModel.class);
                    list = obj.getData();

                    // The adapter receives mixpanel and the user id. If no user was stored,
                    // userData.getId() throws and the catch hides that too.
                    mAdapter = new DrListAdapter(list, getApplicationContext(), mixpanel, userData.getId());
                    listRecycle.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                // A connection dialog appears only when the device reports no connectivity and the
                // activity is not finishing. Any other failure leaves the screen with no list and
                // no message.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    }
                }
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.relativeCallNow, R.id.viewMessaging, R.id.walletView})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id. The four ids match those in the @OnClick annotation.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.relativeCallNow:

                // Logs the tap to Facebook twice: once as a custom event and once as a standard
                // add-to-cart event tagged with the content type.
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("Dr. Call");
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_type", "Dr. Call");
                logger.logEvent("fb_mobile_add_to_cart", bundle);

                firebaseAnalytics();

                // The dialog only asks for confirmation. Nothing is requested or charged until
                // REQUEST is pressed there.
                callDoctorDialog();

                // Records the balance in Constants.mWallet at tap time. Any exception, including
                // one from a null userData, is caught so the click still completes.
                try {
                    JSONObject props = new JSONObject();
                    props.put("UserId", userData.getId());
                    props.put("Wallet Balance", Constants.mWallet);
                    mixpanel.track("Dr. Call", props);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.walletView:
                Intent intent = new Intent(DoctorListActivity.this, WalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.viewMessaging:
                startActivity(new Intent(DoctorListActivity.this, DrCallHistoryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * Logs a select-content event with the Dr. Call content type, fetching the analytics instance
     * on each call.
     */
    private void firebaseAnalytics() {
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Dr. Call");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Requests a paid call for the stored user, tracking the request before sending it. On success
     * the toolbar balance is set from the server's current_amount, MainActivity's handler is sent
     * code 112233 and a confirmation dialog opens. When success is false, the server message is
     * shown with top-up options. A network failure is tracked and may show the connection dialog.
     */
    private void callDoctor() {
        mProgress = Utility.showProgressDialog(this);
        try {
            JSONObject props = new JSONObject();
            props.put("user_id", userData.getId());
            props.put("wallet_amount", Constants.mWallet);
            mixpanel.track("get_number_request", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        // Runs only after callDoctorDialog's REQUEST handler has checked that userData is not
        // null.
        Call<ResponseBody> call = apiService.callDoctor(userData.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                try {
                    String res = response.body().string();
                    Log.e("doctors_call_response", "" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.getString("message");
                    // getBoolean throws when success is missing or not a boolean. That lands in
                    // the outer catch and shows the retry toast instead of a dialog.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        String mess = jsonObject.getString("message");
                        String amount = jsonObject.getString("current_amount");
                        // Shows the balance returned by the server. Constants.mWallet itself is
                        // not changed here, so the tracking below reports the value held before
                        // the call.
                        toolbarwalletamount.setText(getResources().getString(R.string.Rs) + " " + amount);
                        // Mode 1 makes the result dialog show only the OK button.
                        callDoctorDialogRes(mess, 1);
                        try {
                            // Any exception in this signalling is caught here, so the success
                            // event below is still tracked.
                            if (MainActivity.NotificationHandler.obtainMessage() != null) {
                                Message message = MainActivity.NotificationHandler.obtainMessage();
                                message.what = 112233;
                                message.sendToTarget();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject props = new JSONObject();
                            props.put("Message", mess);
                            props.put("UserId", userData.getId());
                            props.put("Wallet Balance", Constants.mWallet);
                            mixpanel.track("Dr. Call Success", props);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Mode 0 shows the server message together with the Add Amount and Pay Via
                        // Card buttons.
                        callDoctorDialogRes(msg, 0);
                        try {
                            JSONObject props = new JSONObject();
                            props.put("Message", msg);
                            props.put("UserId", userData.getId());
                            props.put("Wallet Balance", Constants.mWallet);
                            mixpanel.track("Dr. Call Fail", props);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for an unreadable body or missing keys, after the spinner has
                    // already been dismissed above.
                    Toast.makeText(getApplicationContext(), "Could not request the call. Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                try {
                    JSONObject props = new JSONObject();
                    props.put("Message", t.getMessage());
                    props.put("UserId", userData.getId());
                    props.put("Wallet Balance", Constants.mWallet);
                    mixpanel.track("Dr. Call Fail", props);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in getDoctorList, the connection dialog appears only when no connectivity is
                // detected. The toast path runs only if the activity is finishing at that moment.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    } else {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Confirmation before a paid call. Here btnCall is labelled Cancel and btnSmsOrEmail is
     * REQUEST. callDoctorDialogRes maps the same ids the other way round, so each id plays a
     * different role in the two dialogs.
     */
    private void callDoctorDialog() {
        final Dialog dialog = new Dialog(DoctorListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside taps do not close this dialog. Because imgClose is hidden
        // below, only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        PetHealthTextView title = dialog.findViewById(R.id.title1);
        PetHealthButton cancelButton = dialog.findViewById(R.id.btnCall);
        PetHealthButton requestButton = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);

        imgClose.setVisibility(View.GONE);

        title.setText("10am to 10pm - "+getResources().getString(R.string.Rs)+
                " "+daywithGst+" /call " +
                "\n10pm to 10am - "+getResources().getString(R.string.Rs)+
                " "+nightwithGst+" /call " +
                "\n");

        cancelButton.setText("Cancel");
        requestButton.setText("REQUEST");

        // Closes the dialog in both branches. With no stored user it shows a logout toast and
        // sends nothing.
        requestButton.setOnClickListener(v -> {
            if (userData !=null){
                callDoctor();
            }else {
                Toast.makeText(getApplicationContext(), "You are logged out. Please login", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        });

        // Cancel only dismisses and tracks. If no user is stored, userData.getId() throws and the
        // catch drops the event.
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                JSONObject props = new JSONObject();
                props.put("UserId", userData.getId());
                props.put("Wallet Balance", Constants.mWallet);
                mixpanel.track("Dr. Call Cancel",props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }

    /**
     * Shows the outcome of callDoctor, with msg as the dialog body. i == 1 gives the success
     * layout with a single OK button. Any other value gives the failure layout, where Add Amount
     * opens WalletActivity and Pay Via Card opens AddMoneyActivity.
     */
    private void callDoctorDialogRes(String msg, int i) {
        final Dialog dialog = new Dialog(DoctorListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        PetHealthTextView title = dialog.findViewById(R.id.title1);
        PetHealthButton okOrPayButton = dialog.findViewById(R.id.btnCall);
        PetHealthButton addAmountButton = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);

        // The close icon stays visible here, so it is a way out of this non-cancelable dialog in
        // both layouts.
        imgClose.setVisibility(View.VISIBLE);

        if (i == 1) {
            addAmountButton.setVisibility(View.GONE);
            // The trailing space matters: the click handler below compares the label to exactly
            // "OK ", so both strings must change together.
            okOrPayButton.setText("OK ");
        } else {
            addAmountButton.setVisibility(View.VISIBLE);
            addAmountButton.setText("Add Amount");
            okOrPayButton.setText("Pay Via Card ");
        }

        title.setText(msg);

        addAmountButton.setOnClickListener(v -> {
            Intent intent = new Intent(DoctorListActivity.this, WalletActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            dialog.dismiss();
        });

        okOrPayButton.setOnClickListener(v -> {
            // Chooses the action from the label set above. "OK " only closes the dialog; any other
            // label means the failure layout and starts card payment.
            if (okOrPayButton.getText().equals("OK ")) {
                dialog.dismiss();
            } else {
                Intent intent = new Intent(DoctorListActivity.this, AddMoneyActivity.class);
                // AddMoneyActivity receives from=cardpay and a fixed int amount of 400.
                intent.putExtra("from", "cardpay");
                intent.putExtra("amount", 400);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        imgClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Reads the user JSON stored under the key userData and parses it with Gson. A null stored
     * string makes Gson return null, leaving userData null, which the REQUEST button checks for.
     */
    public void setUserData() {
        String json = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(json, UserData.class);
    }
}
