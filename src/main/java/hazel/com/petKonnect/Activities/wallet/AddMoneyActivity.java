/*
 * Lets the user top up a wallet balance through a Razorpay checkout. The amount comes from one of
 * two places. If the launching intent has "from" equal to "cardpay", the order is created at once
 * from the intent's amount, rounded up. Otherwise the user picks one of four preset cards or types
 * a figure, and both paths write the shared globalAmount string. Submitting calls getOrderId,
 * whose server reply feeds startPayment. Razorpay then calls onPaymentSuccess, which passes the
 * signature and payment id to add_wallet; a successful reply stores the new balance in
 * Constants.mWallet and finishes the screen.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.RazorIdModel;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMoneyActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTotalBalance)
    PetHealthTextView tvTotalBalance;
    @BindView(R.id.etAmount)
    PetHealthEditText etAmount;
    @BindView(R.id.tvSubmit)
    PetHealthTextView tvSubmit;
    @BindView(R.id.checkOne)
    CheckBox checkOne;
    @BindView(R.id.cvOne)
    CardView cvOne;
    @BindView(R.id.checkTwo)
    CheckBox checkTwo;
    @BindView(R.id.cvTwo)
    CardView cvTwo;
    @BindView(R.id.checkThree)
    CheckBox checkThree;
    @BindView(R.id.cvThree)
    CardView cvThree;
    @BindView(R.id.checkFour)
    CheckBox checkFour;
    @BindView(R.id.cvFour)
    CardView cvFour;

    @BindView(R.id.txtone)
    PetHealthTextView txtone;
    @BindView(R.id.txtTwo)
    PetHealthTextView txtTwo;
    @BindView(R.id.txtThree)
    PetHealthTextView txtThree;
    @BindView(R.id.txtFour)
    PetHealthTextView txtFour;

    /**
     * Found with findViewById, not ButterKnife; made visible only when there is no intent or its
     * "from" extra is null.
     */
    private LinearLayout amountlayout;

    private ProgressDialog mProgress;
    private UserData userData;
    /**
     * Chosen amount as text in whole units of INR. It is written by the preset cards, the text
     * watcher and getOrderId, and read by submit and add_wallet; an empty string means nothing is
     * chosen.
     */
    private String globalAmount = "";
    private MixpanelAPI mixpanel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ScrollView scroll;

    /**
     * Overwritten by the intent extra, so it becomes null when the extra is absent; onCreate
     * treats null as a manual top-up.
     */
    private String from = " ";
    private double finalamount = 0;

    /**
     * Rereads the extras on every start. The amount is read with getIntExtra, so only an int extra
     * is picked up here and any other type sets finalamount to 0.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            Intent intent = getIntent();
            if (intent != null) {
                from = intent.getStringExtra("from");
                finalamount = intent.getIntExtra("amount", 0);


            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        amountlayout = findViewById(R.id.amountlayout);
        scroll = findViewById(R.id.scroll);

        try {
            // When the extra is an int, getDoubleExtra meets a type mismatch and returns its
            // default, the int value. Either form therefore lands in finalamount; for example, int
            // 499 becomes 499.0.
            Intent intent = getIntent();
            if (intent != null) {
                from = intent.getStringExtra("from");
                // The vet call puts "amount" as an int, a licence fee as a double.
                finalamount = intent.getDoubleExtra("amount", intent.getIntExtra("amount", 0));
                tvTotalBalance.setText(getResources().getString(R.string.Rs) + " "+ finalamount);

            }
            else {
                amountlayout.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        setUserData();

        if (from != null) {
            if (from.equals("cardpay")) {
                // Rounds up before sending. For example, 249.5 becomes 250.0, then "250.0", which
                // getOrderId strips to "250" and sends as "25000".
                getOrderId(String.valueOf(Math.ceil(finalamount)));
            }

        } else {
            amountlayout.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.VISIBLE);
        }
        // Fills the @BindView fields and routes clicks to onViewClicked through
        // AddMoneyActivity_ViewBinding.
        ButterKnife.bind(this);
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("Wallet Credit");
        firebaseAnalytics();
        // The boxes only mirror the selection, which changes through the cards and the code, never
        // by tapping a box directly.
        checkOne.setClickable(false);
        checkTwo.setClickable(false);
        checkFour.setClickable(false);
        checkThree.setClickable(false);
        txtone.setText(getResources().getString(R.string.Rs) + " 100.00");
        txtTwo.setText(getResources().getString(R.string.Rs) + " 200.00");
        txtThree.setText(getResources().getString(R.string.Rs) + " 300.00");
        txtFour.setText(getResources().getString(R.string.Rs) + " 400.00");

        setEditTextAmount();
        // Replaces any amount shown above with the stored wallet balance, which add_wallet updates
        // after a successful top-up.
        tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);

    }

    private void firebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Wallet Credit");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setEditTextAmount() {
        // Touching an empty field clears the preset selection and the amount, so switching from a
        // card to typing starts from nothing.
        etAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etAmount.getText().toString().isEmpty()) {
                    checkOne.setChecked(false);
                    checkTwo.setChecked(false);
                    checkFour.setChecked(false);
                    checkThree.setChecked(false);
                    globalAmount = "";
                }

                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typed character deselects all presets; the amount itself is taken in
                // afterTextChanged.
                if (charSequence.length() > 0) {
                    checkOne.setChecked(false);
                    checkTwo.setChecked(false);
                    checkFour.setChecked(false);
                    checkThree.setChecked(false);
                } else {
                    globalAmount = "";
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0) {
                    globalAmount = editable.toString();
                }
            }


        });

    }

    /**
     * Rejects only strings made entirely of zeros, one to eight digits long. For example, "000"
     * fails, while "050" and "" pass, and submit checks for the empty string separately.
     */
    private boolean amountValidation() {
        if (globalAmount.equals("0") || globalAmount.equals("00") || globalAmount.equals("000") || globalAmount.equals("0000") ||
                globalAmount.equals("0000") || globalAmount.equals("00000") || globalAmount.equals("000000") ||
                globalAmount.equals("0000000") || globalAmount.equals("00000000")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the user JSON saved under "userData" with Gson; userData supplies the id, name, email
     * and mobile for both requests and the checkout.
     */
    public void setUserData() {
        String jsondata = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        userData = new GsonBuilder().create().fromJson(jsondata, UserData.class);
    }

    /**
     * Returns "rcptid_" followed by a number from 0 to 99, so values can repeat across calls.
     */
    private String getRandomNumber() {
        Random rand = new Random();
        int rand_int = rand.nextInt(100);
        return "rcptid_" + rand_int;
    }

    /*API intergation*/
    private void getOrderId(String amount) {
        // Drops the ".0" that String.valueOf(double) adds. Storing the result in globalAmount lets
        // add_wallet report the same amount later.
        amount = amount.replace(".0", "");
        globalAmount = amount;
        mProgress = Utility.showProgressDialog(this);
        // Appending "00" multiplies by 100 as text, so "250" is sent as "25000".
        String newAmount = amount + "00";
        int rcptId = 1;
        Callback<ResponseBody> responseBodyCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Warms up the checkout before startPayment may open it.
                Checkout.preload(getApplicationContext());
                try {
                    mProgress.dismiss();
                    // A non-2xx reply has a null body under Retrofit, so this throws and the outer
                    // catch only prints the trace.
                    String result = response.body().string();
                    Log.e("razor_response", result);
                    JSONObject jobject = null;
                    try {
                        jobject = new JSONObject(result);
                        String msg = jobject.getString("message");
                        String data = jobject.getString("data");
                        boolean success = jobject.getBoolean("success");
                        // When success is false, nothing is shown and the progress dialog is
                        // already gone.
                        if (success) {
                            Gson gson = new Gson();

                            RazorIdModel razorIdModel = gson.fromJson(data, RazorIdModel.class);
                            // The amount and id come from the server's order, not from the local
                            // text, so the checkout charges what the order holds.
                            startPayment(razorIdModel.getAmount(), razorIdModel.getId());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure with a live connection shows the error message; without one, a
                // connection dialog is shown unless the activity is closing.
                mProgress.dismiss();
                if (Utility.checkconnection(AddMoneyActivity.this)) {
                    Toast.makeText(AddMoneyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddMoneyActivity.this, null);
                    }
                }
            }
        };
        ApiClient.getLiveClient().create(RetrofitApi.class)
                .razorOrder(userData.getId(), newAmount, "INR", getRandomNumber(), String.valueOf(rcptId)).enqueue(responseBodyCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the data the checkout library keeps for this user when the screen is destroyed.
        Checkout.clearUserData(getApplicationContext());
    }

    @OnClick({R.id.cvOne, R.id.cvTwo, R.id.cvThree, R.id.cvFour, R.id.etAmount, R.id.tvSubmit, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.cvOne:
                itemClickOne();
                break;
            case R.id.cvTwo:
                itemClickTwo();
                break;
            case R.id.cvThree:
                itemClickThree();
                break;
            case R.id.cvFour:
                itemClickfour();
                break;
            case R.id.etAmount:
                enterAmount();
                break;
            case R.id.tvSubmit:
                // An empty amount and an all-zero amount get the same message; any other string
                // goes to getOrderId.
                if (!globalAmount.equals("")) {
                    if (amountValidation()) {
                        Log.e("selectedAmount", globalAmount);

                        getOrderId(globalAmount);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select Amount", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please select Amount", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Tapping the field deselects the presets but keeps globalAmount, so typed text still counts.
     */
    private void enterAmount() {
        checkOne.setChecked(false);
        checkTwo.setChecked(false);
        checkThree.setChecked(false);
        checkFour.setChecked(false);
    }

    private void itemClickOne() {
        checkOne.setChecked(true);
        checkTwo.setChecked(false);
        checkThree.setChecked(false);
        checkFour.setChecked(false);
        // Clearing the text fires the watcher, which empties globalAmount, so the preset value
        // must be assigned after this line.
        etAmount.setText("");
        etAmount.setHint(getString(R.string.enter_other_amount));
        globalAmount = "100";

    }

    private void itemClickTwo() {
        checkOne.setChecked(false);
        checkTwo.setChecked(true);
        checkThree.setChecked(false);
        checkFour.setChecked(false);
        etAmount.setText("");
        etAmount.setHint(getString(R.string.enter_other_amount));
        globalAmount = "200";
    }

    private void itemClickThree() {
        checkOne.setChecked(false);
        checkTwo.setChecked(false);
        checkThree.setChecked(true);
        checkFour.setChecked(false);
        etAmount.setText("");
        etAmount.setHint(getString(R.string.enter_other_amount));
        globalAmount = "300";
    }

    private void itemClickfour() {
        checkOne.setChecked(false);
        checkTwo.setChecked(false);
        checkThree.setChecked(false);
        checkFour.setChecked(true);
        etAmount.setText("");
        etAmount.setHint(getString(R.string.enter_other_amount));
        globalAmount = "400";
    }

    //Razor pay integration

    public void startPayment(int amount, String order_Id) {
        /**
         * You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = AddMoneyActivity.this;
        // co.open hands the result back to this activity through onPaymentSuccess or
        // onPaymentError. The amount is passed on exactly as the order reply gave it.
        final Checkout co = new Checkout();
        co.setImage(R.drawable.app_launcher_icon);
        try {
            JSONObject options = new JSONObject();
            options.put("name", userData.getName());
            options.put("description", getString(R.string.app_name));
            options.put("currency", "INR");
            options.put("amount", amount);
            options.put("order_id", order_Id);

            JSONObject preFill = new JSONObject();
            preFill.put("email", userData.getEmail());
            preFill.put("contact", userData.getMobile());

            options.put("prefill", preFill);
            JSONObject theme = new JSONObject();
            theme.put("color", "#fec143");
            theme.put("emi_mode", true);
            options.put("theme", theme);
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("onPaymentError", e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        /*
        Called when payment successful. Use paymentId to fetch payment details
         */
        try {
            // The signature and payment id are the proof add_wallet sends to the server to credit
            // the wallet.
            add_wallet(paymentData.getSignature(), paymentData.getPaymentId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
            // Logs only the error code; nothing is shown to the user, and globalAmount stays set,
            // so submitting again reuses it.
            Log.e("onPaymentError", "" + i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Credits the wallet with globalAmount in whole units, unlike getOrderId, which sends it times
     * 100.
     */
    private void add_wallet(String authentication, String transaction_key) {
        mProgress = Utility.showProgressDialog(this);
        String newAmount = globalAmount + "00";
        Log.e("newAmount", newAmount);

        // Built only for the Mixpanel event below; the server call passes the same values as
        // separate arguments.
        JSONObject request = new JSONObject();


        try {
            request.put("user_id", userData.getId());
            request.put("authentication", authentication);
            request.put("transaction_key", transaction_key);
            request.put("amount", globalAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("rcptId", getRandomNumber());

        Callback<ResponseBody> responseBodyCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    mProgress.dismiss();
                    String result = response.body().string();
                    Log.e("addWallet_response", result);
                    JSONObject jobject = null;
                    try {
                        jobject = new JSONObject(result);
                        String msg = jobject.getString("message");
                        boolean success = jobject.getBoolean("success");
                        if (success) {
                            // current_amount becomes the shared balance that onCreate shows the
                            // next time the screen opens.
                            Constants.mWallet = jobject.getString("current_amount");
                            tvTotalBalance.setText("INR " + Constants.mWallet);
                            Toast.makeText(AddMoneyActivity.this, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddMoneyActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Tracks the request and the server message whether success was true or
                        // false.
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("UserId", userData.getId());
                            obj.put("Response", msg);
                            obj.put("Request", request.toString());
                            mixpanel.track("Wallet Added Amount", obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                // Records the failure with Mixpanel before the same connection check used in
                // getOrderId.
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("UserId", userData.getId());
                    obj.put("message", t.getMessage());
                    mixpanel.track("Wallet Added Amount fail", obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Utility.checkconnection(AddMoneyActivity.this)) {
                    Toast.makeText(AddMoneyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddMoneyActivity.this, null);
                    }
                }
            }
        };

        ApiClient.getLiveClient().create(RetrofitApi.class)
                .addWallet(userData.getId(), authentication, transaction_key, globalAmount).enqueue(responseBodyCallback);
    }
}
