/*
 * Sets a new password for the mobile number passed in the arguments. A submit tap runs isCheck,
 * then a connectivity check, then savePassword, which posts mobile and password through Retrofit
 * with a progress dialog shown. On success the forgotten-password screens are popped back to
 * login; otherwise the server message or the error is shown. The host activity is captured in
 * onAttach and used by all the callbacks.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the forgotten password: a new password for the mobile whose OTP was verified, then
 * back to the login screen.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach; the cast fails unless the host is an AppCompatActivity.
     */
    private AppCompatActivity activity;
    private EditText mNewPassword, mConfirmPassword;
    /**
     * Created in savePassword and dismissed in both Retrofit callbacks.
     */
    private ProgressDialog mProgress;
    private String mobile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // The fragment must be created with arguments; null arguments throw here.
        mobile = getArguments().getString("mobile");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Change Password");
        // A tap anywhere on the toolbar acts as Back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        mNewPassword = view.findViewById(R.id.pass_new);
        mConfirmPassword = view.findViewById(R.id.pass_confirm);
        view.findViewById(R.id.visibility_pass_new).setOnClickListener(this);
        view.findViewById(R.id.visibility_pass_confirm).setOnClickListener(this);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // One listener serves the two eye icons and the submit button, told apart by view id.
        switch (view.getId()) {
            case R.id.visibility_pass_new:
                Utility.changeVisibility(mNewPassword, (ImageView) view);
                break;
            case R.id.visibility_pass_confirm:
                Utility.changeVisibility(mConfirmPassword, (ImageView) view);
                break;
            case R.id.btnSubmit:
                // Validation runs first, and the network check only after it passes, so input
                // errors show even offline.
                if (isCheck()) {
                    if (Utility.checkconnection(activity)) {
                        savePassword();
                    } else if (!activity.isFinishing()) {
                        Utility.showconnectiondialog(activity, this);
                    }
                }
                break;
        }
    }

    private void savePassword() {
        mProgress = Utility.showProgressDialog(activity);
        // The new password is sent exactly as typed, untrimmed.
        ApiClient.getLiveClient().create(RetrofitApi.class).savePassword(mobile, mNewPassword.getText().toString()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                // Retrofit gives a null body for non-2xx replies; the HTTP status message is shown
                // instead.
                if (response.body() == null) {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                if (response.body().getSuccess()) {
                    // Pops the forgotten-password screens, which LoginFragment put on the back
                    // stack under its own name.
                    activity.getSupportFragmentManager().popBackStack("LoginFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Toast.makeText(activity, "Password Changed Successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // A failure with no connectivity offers the connection dialog; any other failure
                // shows the throwable's message.
                if (!Utility.checkconnection(activity)) {
                    if (!activity.isFinishing())
                        Utility.showconnectiondialog(activity, ChangePasswordFragment.this);
                } else
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the first failing rule is flagged. Example: "abc" fails the length rule; "abcdef" with
     * "abcdeg" passes length and fails the match. Length is counted in characters.
     */
    private boolean isCheck() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String newPswrd = mNewPassword.getText().toString();
        boolean isCheck = true;
        if (newPswrd.length() < 6) {
            mNewPassword.setError("New Password must be 6 or more words.");
            mNewPassword.startAnimation(shake);
            isCheck = false;
        } else if (!newPswrd.equals(mConfirmPassword.getText().toString())) {
            mConfirmPassword.setError("Both passwords don't match.");
            mConfirmPassword.startAnimation(shake);
            isCheck = false;
        }
        return isCheck;
    }
}
