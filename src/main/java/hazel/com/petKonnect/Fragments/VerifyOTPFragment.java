/*
 * Verifies a phone number by one-time code and then finishes whichever flow opened the screen:
 * changing an existing account's mobile, resetting a password, continuing a business claim or
 * service sign-up, or registering a new user. onCreateView reads the arguments to choose the
 * number and the flow flags, starts an SMS verification through the SendOtp library with this
 * fragment as listener, and wires up the code input and buttons. The library reports back through
 * onInitiated, onInitiationFailed, onVerified and onVerificationFailed. onVerified, or the verify
 * button once isVerfiedNumber is set, branches on flag, from, flag1 and flagData to changeMobile,
 * a next fragment, or getToken followed by registerApi. The network calls report their outcome
 * through toasts and a connection dialog.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.msg91.sendotpandroid.library.SendOtpVerification;
import com.msg91.sendotpandroid.library.Verification;
import com.msg91.sendotpandroid.library.VerificationListener;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the verification callback target and the click handler for the resend and call
 * buttons; the flow fields are set once in onCreateView and read later by the callbacks.
 */
public class VerifyOTPFragment extends Fragment implements VerificationListener, View.OnClickListener {

    /**
     * Holds the typed code; its text is mirrored digit by digit into mOTP.
     */
    private EditText mOTPEditText;
    private String TAG = "sam";
    /**
     * Four display boxes, one per code digit, filled by bindData; the verify button also assumes a
     * code length of four.
     */
    private TextView[] mOTP = new TextView[4];
    private AppCompatActivity activity;
    private Verification mVerification;
    private String mobile;
    private ProgressDialog mProgress;
    /**
     * flag selects the mobile-change flow; flagData selects the password-reset flow and is forced
     * true for claims.
     */
    private boolean flag, flagData;
    /**
     * bundle1 is the fragment's own arguments bundle, assigned only when no 'from' argument is
     * given.
     */
    private Bundle bundle1, bundle2;
    private UserData userData;
    private EditText et_otpNumber, referralCodeEt;
    private String referral_code = "";
    /**
     * joinAs decides which activity registration opens; flag1 is the string value under 'flag',
     * where '3' continues to service verification.
     */
    private String joinAs = "", flag1 = "";
    /**
     * Set by onVerified; once true, the verify button repeats the follow-up step instead of
     * verifying again, and later failure callbacks stay silent.
     */
    private boolean isVerfiedNumber = false;
    /**
     * from is 'claim' for a business claim and 'wrong' when the argument is missing;
     * claimed_contact and business_id default to a single space, so they are never null when
     * forwarded.
     */
    private String from, claimed_contact, business_id;
    private boolean claimed_b = false;
    private TextView referralTexxtView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_otp, container, false);


        setHasOptionsMenu(true);
        // Keeps this instance across configuration changes, so the verification object and
        // isVerfiedNumber survive a rotation.
        setRetainInstance(true);

        activity = (AppCompatActivity) getActivity();
        mOTPEditText = (EditText) view.findViewById(R.id.otp);
        referralCodeEt = (EditText) view.findViewById(R.id.referralCodeEt);
        referralTexxtView = (TextView) view.findViewById(R.id.referralTexxtView);

        // A non-empty 'back' preference is cleared, and the app then restarts MainActivity in a
        // fresh task instead of sending another code.
        if (!PetHealthSharePrefernce.getSharePrefernceData(activity, "back").isEmpty()) {
            PetHealthSharePrefernce.getSharePrefernceData(activity, "back");
            PetHealthSharePrefernce.setSharePrefernceData(activity, "back", null);

            startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {


            if (getArguments().getString("from") != null) {
                from = getArguments().getString("from");
                if (getArguments().getString("from").equals("claim")) {

                    from = getArguments().getString("from");

                }
            } else {

                // Without 'from', the arguments are kept in bundle1 for forwarding, and the 'flag'
                // key is read as a string into flag1.
                from = "wrong";

                bundle1 = new Bundle();
                bundle1 = this.getArguments();
                flag1 = bundle1.getString("flag");
            }


            if (getArguments().getString("claimed_contact") != null) {
                claimed_contact = getArguments().getString("claimed_contact");
            } else {
                claimed_contact = " ";
            }
            if (getArguments().getString("business_id") != null) {
                business_id = getArguments().getString("business_id");
            } else {
                business_id = " ";
            }


            // The same 'flag' key is read here as a boolean; a Bundle returns the default false
            // when the stored value is not a boolean, so a string flag leaves flag false.
            flag = getArguments().getBoolean("flag", false);
            flagData = getArguments().getBoolean("flagData", false);
            bindData(view);


            // A claim is then handled like the flagData path when the number is resolved below.
            if (from.equals("claim")) {
                flagData = true;
            }


            // Resolves which number gets the code. A mobile change uses the 'mobile' argument.
            // Otherwise userData supplies it, and it may be replaced by the claim contact, a
            // 'mobile' argument or the 'contact' entry of bundle1. The referral field is shown
            // only for claims and for the contact path.
            if (flag) {
                mobile = getArguments().getString("mobile");
                referralCodeEt.setVisibility(View.GONE);
                referralTexxtView.setVisibility(View.GONE);
            } else {
                if (getArguments().getSerializable("userData") != null) {
                    userData = (UserData) getArguments().getSerializable("userData");
                    Log.e("getmobileNumber", userData.getMobile());
                    mobile = userData.getMobile();
                }

                joinAs = getArguments().getString("joinAs");

                if (flagData) {
                    if (from.equals("claim")) {
                        mobile = getArguments().getString("claimed_contact");
                        referralCodeEt.setVisibility(View.VISIBLE);
                        referralTexxtView.setVisibility(View.VISIBLE);
                    } else {
                        if (getArguments().getString("mobile") != null) {
                            mobile = getArguments().getString("mobile");
                            referralCodeEt.setVisibility(View.GONE);
                            referralTexxtView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (getArguments().getString("contact") != null) {
                        // Reads 'contact' from bundle1, the copy of the arguments stored when
                        // 'from' was absent.
                        mobile = bundle1.getString("contact");
                        referralCodeEt.setVisibility(View.VISIBLE);
                        referralTexxtView.setVisibility(View.VISIBLE);
                    }

                }
            }

            ((TextView) view.findViewById(R.id.number)).setText("Sent OTP on" + " +91 " + mobile);

            view.findViewById(R.id.resend).setOnClickListener(this);
            view.findViewById(R.id.call).setOnClickListener(this);

            // Tapping anywhere on the digit boxes focuses the input, so the keyboard types into
            // it.
            view.findViewById(R.id.otp_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOTPEditText.requestFocus();
                }
            });
            mOTPEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change redraws all four boxes: they are cleared, then each character
                    // goes into its own box, so typing '12' shows '1' and '2' in the first two
                    // boxes and leaves the other two empty.
                    clearEditText();
                    String currentOTP = mOTPEditText.getText().toString();
                    for (int i = 0; i < s.length(); i++) {
                        mOTP[i].setText(currentOTP.substring(i, i + 1));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Builds the SMS verification for the number with '91' prepended, matching the +91
            // shown in the label, with HTTPS and automatic verification enabled; this fragment
            // receives the results.
            mVerification = SendOtpVerification.createSmsVerification(SendOtpVerification.config("91" + mobile)
                    .context(getActivity())
                    .httpsConnection(true)
                    .autoVerification(true)
                    .message("Welcome aboard PetKonnect! We hope you enjoy this world of pets, their parents & animal enthusiasts, " +
                            "filled with 'love,beyond words' \n Your OTP is ##OTP## ")

                    .build(), this);

            // Sends the first code; the outcome arrives in onInitiated or onInitiationFailed.
            mVerification.initiate();

            view.findViewById(R.id.otp_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before verification, the button submits the entered code only when it has
                    // exactly four characters; the answer comes back in onVerified or
                    // onVerificationFailed.
                    if (!isVerfiedNumber) {
                        if (mOTPEditText.getText().toString().length() == 4) {
                            mVerification.verify(mOTPEditText.getText().toString());
                        } else {
                            Toast.makeText(activity, "Please enter OTP", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // After verification, a press repeats the follow-up step: mobile change,
                        // password reset, or token fetch and registration; unlike onVerified,
                        // there is no claim or flag1 branch here.
                        if (flag) {

                            if(Utility.checkconnection(activity)) {


                                if (Utility.checkconnection(activity)) {

                                    changeMobile();
                                } else {
                                    if (!getActivity().isFinishing()) {
                                        Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                                    }
                                }
                            }
                            else
                            {
                                if (!getActivity().isFinishing()) {
                                    Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                                }
                            }





                        } else {

                            if (flagData) {
                                // Opens the password screen with the verified number and keeps
                                // this screen on the back stack.
                                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();

                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", mobile);

                                changePasswordFragment.setArguments(bundle);

                                activity.getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.parent_layout, changePasswordFragment)
                                        .addToBackStack(null)
                                        .commit();
                            } else {

                                getToken();

                            }
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes the host's menu items while this screen is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Empties the four digit boxes before they are refilled from the input.
     */
    private void clearEditText() {
        for (int i = 0; i < 4; i++) {
            mOTP[i].setText("");
        }
    }

    /**
     * Must run before the text watcher fires, because mOTP is filled only here; the id order
     * decides which box shows which digit.
     */
    public void bindData(View view) {
        int[] otpIds = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++) {
            mOTP[i] = (TextView) view.findViewById(otpIds[i]);
        }

    }

    @Override
    public void onInitiated(String response) {
        Toast.makeText(activity, "OTP Sent.", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onInitiationFailed(Exception paramException) {
        Log.e(TAG, "Initialized Failed!" + paramException.toString());
        // The error message is searched for a retry-limit marker; any other initiation error is
        // shown to the user as a wrong code.
        if (paramException.getMessage().contains("max_retry_count_exceeded")) {
            Toast.makeText(activity, "You have exceeded OTP for too many times. Please try again later.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Wrong OTP.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVerified(String response) {
        Log.d(TAG, "Verified!\n" + response);
        // Set first, so that later button presses and failure callbacks treat the number as
        // verified.
        isVerfiedNumber = true;


        // A mobile change needs a connection. When offline, the connection dialog is shown unless
        // the activity is closing, and a later button press repeats this step without a new code.
        if (flag) {


            if(Utility.checkconnection(activity)) {


                if (Utility.checkconnection(activity)) {

                    changeMobile();

                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                    }
                }
            }
            else
            {
                if (!getActivity().isFinishing()) {
                    Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                }
            }
        } else {


            Log.e("flag1", "flag1" + "  " + flag1);

            // A claim continues to service verification with flag '22', the business id and the
            // claimed contact, added to the back stack under the name 'AddProfileDataFragment'.
            if (from.equals("claim")) {
                ServiceVerificationFragment serviceVerificationFragment = new ServiceVerificationFragment();

                Bundle bundle = new Bundle();
                bundle.putString("flag", "22");
                bundle.putString("business_id", business_id);
                bundle.putString("claimed_contact", claimed_contact);


                serviceVerificationFragment.setArguments(bundle);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.parent_layout, serviceVerificationFragment)
                        .addToBackStack("AddProfileDataFragment")
                        .commit();

            } else {

                // A non-null flag1 navigates only when it is '3', forwarding the original
                // arguments unchanged; any other value leaves the user on this screen.
                if (flag1 != null) {

                    if (flag1.equals("3")) {
                        ServiceVerificationFragment serviceVerificationFragment = new ServiceVerificationFragment();
                        serviceVerificationFragment.setArguments(bundle1);

                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.parent_layout, serviceVerificationFragment)
                                .addToBackStack("AddProfileDataFragment")
                                .commit();
                    }
                } else {
                    // Otherwise, password reset goes to ChangePasswordFragment with the number,
                    // and a new sign-up fetches the push token and then registers.
                    if (flagData) {

                        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", mobile);

                        changePasswordFragment.setArguments(bundle);

                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.parent_layout, changePasswordFragment)
                                .addToBackStack(null)
                                .commit();
                    } else {

                        getToken();
                    }
                }
            }
        }
    }

    @Override
    public void onVerificationFailed(Exception paramException) {
        // Failures that arrive after a successful verification are ignored, so a late callback
        // does not show 'Invalid OTP'.
        if (!isVerfiedNumber) {
            isVerfiedNumber = false;
            Toast.makeText(activity, "Invalid OTP", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the 'id' and 'password' arguments with the verified number to change the account's
     * mobile. The host must be MainActivity, because success writes the new number into its user
     * data. Success then presses back twice, leaving this screen and the previous one.
     */
    private void changeMobile() {


        // Kept in the field so that both Retrofit callbacks can dismiss it.
        mProgress = Utility.showProgressDialog(activity);

        String userID = getArguments().getString("id");
        String pasword_db = getArguments().getString("password");
        ApiClient.getLiveClient()
                .create(RetrofitApi.class)
                .setNewPhoneNumber(userID, pasword_db, mobile)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        mProgress.dismiss();

                        // A null body, as Retrofit gives for an error status, gets a generic
                        // message; a body with success false shows the server's own message.
                        if (response.body() == null) {
                            Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                        } else if (response.body().getSuccess()) {
                            ((MainActivity) activity).getUserData().setMobile(mobile);
                            activity.onBackPressed();
                            activity.onBackPressed();
                            Toast.makeText(activity, "Mobile Changed Successfully.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                        mProgress.dismiss();

                        // On a failed call the connection is checked again: when offline the
                        // dialog is shown, otherwise the error's message is.
                        if(!Utility.checkconnection(activity))

                        {
                            if (!getActivity().isFinishing())
                                Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                        }

                        else
                        {
                            Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Fetches the Firebase instance token that registration sends. The listener is tied to the
     * activity, so it is removed when the activity stops, and only the success path continues to
     * registerApi.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        if (Utility.checkconnection(activity)) {
                            registerApi(token);
                        } else {
                            if (!getActivity().isFinishing()) {
                                Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                            }
                        }
                    }
                });
    }

    /**
     * Registers the user from userData, the token, a fixed '0', the referral field text and the
     * current time; userData must already be set from the 'userData' argument in onCreateView.
     */
    private void registerApi(String token) {

        mProgress = Utility.showProgressDialog(activity);


        referral_code = referralCodeEt.getText().toString();

        ApiClient.getLiveClient()
                .create(RetrofitApi.class)
                .registerUser(userData.getName(), userData.getEmail(), userData.getMobile(), userData.getPassword(),
                        userData.getSocialId(), userData.getSocialFlagData(), token, "0", referral_code, Utility.getCurrentTime())
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {

                        mProgress.dismiss();


                        // Any exception while handling the response, including one from a null
                        // body, lands in the catch and shows a generic failure toast.
                        try {

                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();


                            Log.e("register response", response.body().toString());
                            if (!response.body().getSuccess()) {
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            } else {

                                // The user returned by the server, not the local one, is saved:
                                // its id and full JSON go to preferences, and its referral code
                                // goes to Constants.
                                UserData userData = response.body().getUserData();

                                String fromUser = new Gson().toJson(userData);
                                String id = userData.getId();
                                Log.e("registerSucces", fromUser);
                                Constants.ReffralCode = userData.getReferral_code();

                                PetHealthSharePrefernce.setSharePrefernceData(activity, "id", id);
                                PetHealthSharePrefernce.setSharePrefernceData(activity, "userData", fromUser);

                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                                // joinAs chooses the home screen. The exact pet-parent label opens
                                // MainActivity as a non-provider; any other value marks a service
                                // provider and opens ServiceProviderActivity with fromOTPflag '1'.
                                // Both clear the task, so back cannot return here.
                                if (joinAs.equals("Join as PET - PARENT")) {

                                    PetHealthSharePrefernce.setSharePrefernceData(activity, "user_service_id", "");
                                    PetHealthSharePrefernce.setSharePrefernceData(activity, "isServiceProvider", "0");


                                    startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                } else {

                                    PetHealthSharePrefernce.setSharePrefernceData(activity, "isServiceProvider", "1");

                                    startActivity(new Intent(activity, ServiceProviderActivity.class).putExtra("fromOTPflag","1")
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Registration failed. Please try again.", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        mProgress.dismiss();


                        if(!Utility.checkconnection(activity))

                        {
                            if (!getActivity().isFinishing())
                                Utility.showconnectiondialog2(activity, VerifyOTPFragment.this);
                        }

                        else
                        {
                            Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();
                        }



                        Log.d("sam", "" + t.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The call button requests the code again by voice and the resend button by text, both on
        // the existing verification object.
        switch (v.getId()) {

            case R.id.call:
                mVerification.resend("voice");
                break;
            case R.id.resend:
                mVerification.resend("text");
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
