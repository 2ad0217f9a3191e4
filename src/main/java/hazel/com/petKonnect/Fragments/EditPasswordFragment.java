/*
 * Changes the account password from an options-menu "update" action. isCheck validates the
 * current, new and confirmation fields first. If a connection is available, updatePassword then
 * sends the shared-preference id, the current password and the new password to the setNewPassword
 * endpoint. On success the screen is popped and a confirmation toast is shown; otherwise the
 * server or HTTP message is shown.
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

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPasswordFragment extends Fragment implements View.OnClickListener {


    private AppCompatActivity activity;
    /**
     * The current, new and confirmation inputs; only the first two are sent, while the
     * confirmation is used only in isCheck.
     */
    private EditText mPassword, mNewPassword, mConfirmPassword;
    private ProgressDialog mProgress;

    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setRetainInstance(true);
        activity.getSupportActionBar().setTitle("Change Password");
        View view = inflater.inflate(R.layout.fragment_edit_password, container, false);
        mPassword = view.findViewById(R.id.pass);
        mNewPassword = view.findViewById(R.id.pass_new);
        mConfirmPassword = view.findViewById(R.id.pass_confirm);


        // Each of the three eye icons toggles its own field in onClick, so all three listeners
        // must be registered here.
        view.findViewById(R.id.visibility_pass_confirm).setOnClickListener(this);
        view.findViewById(R.id.visibility_pass).setOnClickListener(this);
        view.findViewById(R.id.visibility_pass_new).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_update, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_update) {
            // updatePassword runs only after validation passes and a connection is present;
            // otherwise the connection dialog appears unless the activity is finishing.
            if (isCheck()) {
                if (Utility.checkconnection(activity)) {
                    if (Utility.checkconnection(activity)) {
                        updatePassword();
                    } else if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, this);
                    }
                } else if (!getActivity().isFinishing()) {
                    Utility.showconnectiondialog(activity, this);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void updatePassword() {
        mProgress = Utility.showProgressDialog(activity);

        ApiClient.getLiveClient().create(RetrofitApi.class).setNewPassword(PetHealthSharePrefernce.getSharePrefernceData(activity, "id"), mPassword.getText().toString(), mNewPassword.getText().toString()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                // A null body, for example after an error status, falls back to the HTTP status
                // message.
                if (response.body() == null) {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                } else if (response.body().getSuccess()) {
                    // Going back before the toast removes this screen, and the toast stays visible
                    // because it is tied to the activity.
                    activity.onBackPressed();
                    Toast.makeText(activity, "Password Changed Successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // Connectivity is checked again after a failure: offline shows the retry dialog,
                // anything else shows the throwable's message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, EditPasswordFragment.this);
                } else
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isCheck() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String pswrd = mPassword.getText().toString();
        String newPswrd = mNewPassword.getText().toString();
        String confirm = mConfirmPassword.getText().toString();
        boolean isCheck = true;

        // The current and new passwords each need at least 6 characters, and both can be flagged
        // in one pass.
        if (pswrd.length() < 6) {
            mPassword.setError("Password must be 6 or more words.");
            mPassword.startAnimation(shake);
            isCheck = false;
        }

        if (newPswrd.length() < 6) {
            mNewPassword.setError("New Password must be 6 or more words.");
            mNewPassword.startAnimation(shake);
            isCheck = false;
        } else {
            // The match check runs only when the new password is long enough: new "abc12" shows
            // only the length error, while "abc123" against confirm "abc124" shows the mismatch.
            if (!newPswrd.equals(confirm)) {
                mConfirmPassword.setError("Both passwords don't match.");
                mConfirmPassword.startAnimation(shake);
                isCheck = false;
            }
        }
        return isCheck;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.visibility_pass:
                Utility.changeVisibility(mPassword, (ImageView) view);
                break;
            case R.id.visibility_pass_confirm:
                Utility.changeVisibility(mConfirmPassword, (ImageView) view);
                break;
            // Only three icons have this listener, so the default case is visibility_pass_new and
            // it toggles mNewPassword.
            default:
                Utility.changeVisibility(mNewPassword, (ImageView) view);
        }
    }
}
