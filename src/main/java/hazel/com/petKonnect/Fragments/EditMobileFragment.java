/*
 * Lets the user change the account's mobile number from an options-menu "update" action. The
 * fields are validated locally, and a connection check comes next. The user id from shared
 * preferences, the password and the new number then go to the verifyPasswordAndPhone endpoint. On
 * success it opens VerifyOTPFragment with the entered values. The "data" argument must be
 * supplied, because it decides whether the password inputs are shown.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditMobileFragment extends Fragment implements View.OnClickListener{

    private ProgressDialog mProgress;
    private EditText mMobile, mPassword;
    /**
     * Set in onAttach and used by every later callback for the action bar, dialogs, toasts and
     * fragment transactions; onAttach's cast throws ClassCastException if the host is not an
     * AppCompatActivity.
     */
    private AppCompatActivity activity;

    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle data) {
        setHasOptionsMenu(true);
        // The retained instance survives configuration changes, while onAttach refreshes activity
        // for the new host.
        setRetainInstance(true);
        activity.getSupportActionBar().setTitle("Change Mobile");

        View view = inflater.inflate(R.layout.fragment_edit_moile, parent, false);
        mMobile = view.findViewById(R.id.mobile);
        mPassword = view.findViewById(R.id.password);

        view.findViewById(R.id.visibility_password).setOnClickListener(this);
        // getArguments() must not be null and should carry "data"; when it is false only the
        // password inputs are hidden, but mPassword is still read and sent by callOTP.
        if (!getArguments().getBoolean("data")) {
            view.findViewById(R.id.password_layout).setVisibility(View.GONE);
            view.findViewById(R.id.password_label).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host or other fragments, so only the update menu
        // from menu_update is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_update, menu);
        Utility.setFontMenu(activity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update) {
            // The request is only sent when isCheck passes and a connection is available; offline,
            // the connection dialog is shown unless the activity is finishing.
            if (isCheck()) {
                if (Utility.checkconnection(activity))
                    callOTP();
                else if (!getActivity().isFinishing())
                    Utility.showconnectiondialog(activity, this);

            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void callOTP() {
        mProgress = Utility.showProgressDialog(activity);
        // The id sent to the server comes from shared preferences under "id", while the id passed
        // on to VerifyOTPFragment comes from MainActivity's user data.
        ApiClient.getLiveClient().create(RetrofitApi.class).verifyPasswordAndPhone(PetHealthSharePrefernce.getSharePrefernceData(activity, "id"), mPassword.getText().toString(), mMobile.getText().toString()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    Fragment fragment = new VerifyOTPFragment();
                    Bundle data = new Bundle();
                    data.putString("password", mPassword.getText().toString());
                    data.putString("mobile", mMobile.getText().toString());
                    data.putString("id", ((MainActivity) activity).getUserData().getId());
                    // The "flag" extra set to true is the only value that differs from what the
                    // user typed.
                    data.putBoolean("flag", true);
                    fragment.setArguments(data);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
                } else {
                    // Uses the server's message when a body exists, otherwise the HTTP status
                    // message, e.g. for a 500 with no parsable body.
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // After a failure the connection is checked again, so a dropped network shows the
                // dialog and any other error shows the throwable's message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, EditMobileFragment.this);
                } else
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isCheck() {
        String mobile = mMobile.getText().toString();
        String pswrd = mPassword.getText().toString();

        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Every check runs, even after an earlier one has failed, so each invalid field gets its
        // own error.
        boolean isCheck = true;

        if (mobile.isEmpty()) {
            mMobile.setError("Phone Cannot be empty.");
            mMobile.startAnimation(shake);
            isCheck = false;
        } else if (mobile.length() != 10) {
            mMobile.setError("Invalid Phone Number.");
            mMobile.startAnimation(shake);
            isCheck = false;
        }

        // A password shorter than 6 characters is rejected only for an account with a password
        // (social flag "0"). For a social account any password passes, including an empty one.
        // Phone and password errors can both show at once.
        if (!(pswrd.length() < 6)) {
        } else if (((MainActivity) activity).getUserData().getSocialFlag()) {
            mPassword.setError("Wrong Password.");
            mPassword.startAnimation(shake);
            isCheck = false;
        }
        return isCheck;
    }

    @Override
    public void onClick(View view) {
        // Only the visibility_password icon is given this listener, so the cast view is always
        // that ImageView and it toggles mPassword.
        Utility.changeVisibility(mPassword, (ImageView) view);
    }
}
