/*
 * Lets the stored user transfer wallet money to another mobile number, using a country code
 * picker, an amount field and the cached balance, which is refreshed on resume. onCreate binds the
 * views, creates the Mixpanel client, loads the user and seeds countryCode, which the picker
 * listener then keeps in step with the chosen country. Submitting checks the number and amount
 * fields, then walletTrasnfer sends the user id, phone, code and amount. On a successful reply the
 * new balance is stored in the shared Constants.mWallet and shown, a Mixpanel event is logged and
 * the screen closes. Otherwise the server's message is shown, and a network failure logs a
 * separate event.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMoneyActivity extends AppCompatActivity {

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    @BindView(R.id.etMobileNumber)
    PetHealthEditText etMobileNumber;
    @BindView(R.id.etAmount)
    PetHealthEditText etAmount;
    @BindView(R.id.tvSubmit)
    PetHealthTextView tvSubmit;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTotalBalance)
    PetHealthTextView tvTotalBalance;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.cvUpdateProfile)
    CardView cvUpdateProfile;
    private Context context;
    private UserData userData;
    /**
     * Shown for the duration of the transfer request and dismissed first thing in both callbacks.
     */
    private ProgressDialog mProgress;
    /**
     * Always "+" followed by the picker's phone code digits; it is sent with every transfer.
     */
    private String countryCode;
    private MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
        ButterKnife.bind(this);
        // Every tracking block in the transfer callbacks uses this client, so it is created before
        // any submit can happen.
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);
        setUserData();
        // Preselects the picker by phone code 91. The listener is registered afterwards, so this
        // does not update countryCode; it is seeded from the picker's default code instead.
        ccp.setCountryForPhoneCode(91);
        countryCode = "+" + ccp.getDefaultCountryCode();
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {

                // For example, picking a country with phone code 44 sets countryCode to "+44".
                countryCode = "+" + selectedCountry.getPhoneCode();
                Log.e("country_selected", countryCode);
                Log.e("country_selected", selectedCountry.getPhoneCode());
            }
        });
    }

    public void setUserData() {
        String data = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a balance changed elsewhere through Constants.mWallet
        // shows up here.
        tvTotalBalance.setText("INR" + " " + Constants.mWallet);
    }

    @OnClick({R.id.imgBack, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.tvSubmit:

                // Only emptiness is checked; the number is sent as typed, and the country code
                // travels as a separate argument.
                if (etMobileNumber.getText().toString().length() == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.enter_mobile_no), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (etAmount.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.enter_other_amount), Toast.LENGTH_LONG).show();
                    return;
                }

                // editTextValidation also rejects amounts made only of zeros, from one to eight of
                // them; for example, "000" fails while "10" passes.
                if (editTextValidation()) {

                    walletTrasnfer(etMobileNumber.getText().toString());

                }
                break;

        }
    }

    /**
     * Returns true only when the amount text is non-empty and is not a run of one to eight zeros;
     * each rejection shows the same toast. Nothing is parsed as a number, so the server receives
     * the text as typed.
     */
    private boolean editTextValidation() {
        if (TextUtils.isEmpty((etAmount.getText().toString()))) {
            Toast.makeText(getApplicationContext(), "Enter valid Amount", Toast.LENGTH_LONG).show();
            return false;
        } else if (etAmount.getText().toString().equals("0")) {
            Toast.makeText(getApplicationContext(), "Enter valid Amount", Toast.LENGTH_LONG).show();
            return false;
        } else if (etAmount.getText().toString().equals("0") || etAmount.getText().toString().equals("00") ||
                etAmount.getText().toString().equals("000") || etAmount.getText().toString().equals("0000") || etAmount.getText().toString().equals("0000") ||
                etAmount.getText().toString().equals("00000") || etAmount.getText().toString().equals("000000") || etAmount.getText().toString().equals("0000000")
                || etAmount.getText().toString().equals("00000000")) {
            Toast.makeText(getApplicationContext(), "Enter valid Amount", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void walletTrasnfer(String phone) {
        Log.e("wallet_req", userData.getId() + " " + phone);
        // The progress dialog uses the activity itself as its context.
        mProgress = Utility.showProgressDialog(SendMoneyActivity.this);
        RetrofitApi mApiInterface = ApiClient.getLiveClient().create(RetrofitApi.class);
        // The amount is read from the field again at send time, as raw text.
        Call<ResponseBody> call = mApiInterface.walletTranfer(userData.getId(), phone, countryCode, etAmount.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Dismissed before parsing so the dialog closes even when parsing throws.
                    mProgress.dismiss();
                    String data = response.body().string();
                    Log.e("wallet_response", data);

                    JSONObject jsonObject = new JSONObject(data);
                    // Both "message" and "success" are required. If either is missing, the code
                    // throws, no balance update happens and a generic error toast is shown.
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // current_amount becomes the new shared balance, which the transaction
                        // screens read from Constants.mWallet.
                        Constants.mWallet = jsonObject.getString("current_amount");

                        tvTotalBalance.setText(getResources().getString(R.string.Rs) + " " + Constants.mWallet);


                        //Mixpanel
                        try {
                            // Tracking errors are caught here so a Mixpanel failure cannot stop
                            // the screen from closing.
                            JSONObject properties = new JSONObject();
                            properties.put("UserId", userData.getId());
                            properties.put("Response", message);
                            properties.put("To Number", phone);
                            properties.put("Amount", etAmount.getText().toString());

                            mixpanel.track("Wallet Transfer Amount", properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Mixpanel END
                        onBackPressed();

                    } else {

                        // The server refused the transfer: its message is shown and tracked under
                        // the same event name as a success, with the message as the response.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                        //Mixpanel
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("UserId", userData.getId());
                            properties.put("Response", message);
                            properties.put("To Number", phone);
                            properties.put("Amount", etAmount.getText().toString());

                            mixpanel.track("Wallet Transfer Amount", properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Mixpanel END

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached by a null body, bad JSON or a missing key; the dialog is already
                    // dismissed and the balance stays unchanged.
                    Toast.makeText(getApplicationContext(), "Could not confirm the transfer, please check your balance", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No usable HTTP reply arrived, so this is tracked under a separate fail event
                // that carries the throwable's message.
                mProgress.dismiss();
                //Mixpanel
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("UserId", userData.getId());
                    properties.put("Message", t.getMessage());
                    properties.put("To Number", phone);
                    properties.put("Amount", etAmount.getText().toString());

                    mixpanel.track("Wallet Transfer Amount fail", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Mixpanel END


                if (!Utility.checkconnection(getApplicationContext())) {

                    // The dialog is attempted only while the activity is not finishing.
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(getApplicationContext(), null);
                    }

                } else {

                    // Online but failed, so the raw error message is shown as a toast.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
