/*
 * Asks the server whether a mobile number is registered and, if so, opens VerifyOTPFragment for
 * that number. The submit button first checks that the field is non-empty and exactly 10
 * characters long, then checks connectivity before calling checkMobileExist through Retrofit. A
 * progress dialog covers the call and is dismissed in both the response and the failure callbacks.
 * The activity reference used throughout is stored in onAttach.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends Fragment {
    private Toolbar tool_registration;
    /**
     * Set in onAttach, which runs before onCreateView, so click handlers and callbacks can use it;
     * the cast requires the host to be an AppCompatActivity.
     */
    private AppCompatActivity activity;
    /**
     * Created anew for each request and dismissed in whichever callback Retrofit calls.
     */
    private ProgressDialog mProgress;
    PetHealthEditText etMobileNumber;
    PetHealthButton btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget, container, false);
        tool_registration = (Toolbar) v.findViewById(R.id.toolbar);
        tool_registration.setTitle("Forgot Password");
        // Tapping anywhere on the toolbar acts as the system back action.
        tool_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        ///// Find Ids /////
        etMobileNumber = v.findViewById(R.id.etMobileNumber);
        btnSubmit = v.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs first; the connection is checked only when the number passes.
                if (checkAllFields()) {
                    if (Utility.checkconnection(activity))
                        checkMobileExist(etMobileNumber.getText().toString());

                    else {
                        if (!getActivity().isFinishing())
                            Utility.showconnectiondialog(activity, ForgotPasswordFragment.this);
                    }
                }
            }
        });
        return v;
    }


    /**
     * Returns true only for a non-empty value of exactly 10 characters: "98765" fails the length
     * check. Each failure sets an error on the field and shakes it.
     */
    private boolean checkAllFields() {
        Animation shaking = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean result = false;
        if (etMobileNumber.getText().toString().isEmpty()) {
            etMobileNumber.setError("Phone Number cannot be empty.");
            etMobileNumber.startAnimation(shaking);

        } else if (etMobileNumber.getText().toString().length() != 10) {
            etMobileNumber.setError("Enter Valid Phone Number.");
            etMobileNumber.startAnimation(shaking);

        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    private void checkMobileExist(String mobileNo) {
      // The progress dialog must be shown before enqueue so both callbacks have one to dismiss.
      mProgress= Utility.showProgressDialog(activity);
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> resultCall = api.checkForgetPassword(mobileNo);

        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
               mProgress.dismiss();
                // A null body, for example from a non-2xx reply, falls back to the HTTP status
                // message in the toast.
                if (response.body() == null) {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                } else if (response.body().getSuccess()) {
                    VerifyOTPFragment verifyOTP = new VerifyOTPFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", etMobileNumber.getText().toString());
                    // The number and a true "flagData" flag are handed to VerifyOTPFragment
                    // through its arguments.
                    bundle.putBoolean("flagData",true);
                    verifyOTP.setArguments(bundle);
                    // commitAllowingStateLoss lets the switch go through even if the reply arrives
                    // after the activity has saved its state; addToBackStack lets back return to
                    // this screen.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.parent_layout, verifyOTP).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // Connectivity is checked again so that a lost connection shows the dialog, while
                // other failures show the error text.
                if (!Utility.checkconnection(activity)) {
                    Utility.showconnectiondialog(activity, ForgotPasswordFragment.this);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
