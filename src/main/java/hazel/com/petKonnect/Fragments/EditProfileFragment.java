/*
 * Edits the user's name and email, starting from a UserData passed in the "data" argument. It also
 * keeps a verification label in sync with the email field. The update action validates email, then
 * name. setUpdateUser then sends both to setUpdateProfile. On success the same UserData object is
 * updated, stored as JSON in shared preferences, MainActivity's copy is refreshed, and the screen
 * is popped.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.MainActivity;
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

public class EditProfileFragment extends Fragment implements TextWatcher {
    /**
     * Read from the arguments in onCreateView; both text watchers and the save callback depend on
     * it being set.
     */
    private UserData userData;
    private EditText mEmail, mName;
    private TextView mVerify;
    private AppCompatActivity activity;
    private ProgressDialog mProgress;
    private View view;

    public EditProfileFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle data) {

        view = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        // Replaces the context set in onAttach with the host cast to MainActivity, so this
        // fragment only works inside MainActivity.
        activity = (MainActivity) getActivity();
        ((MainActivity) activity).setToolbar("Edit Profile");

        mEmail = view.findViewById(R.id.email_edit);
        mEmail.addTextChangedListener(this);
        mName = view.findViewById(R.id.name_edit);
        mVerify = view.findViewById(R.id.verify);

        // Must be assigned before mEmail.setText, because the email watcher added above reads
        // userData on that first text change.
        userData = (UserData) getArguments().getSerializable("data");
        mEmail.setText(userData.getEmail());
        mName.setText(userData.getName());

        setHasOptionsMenu(true);
        setRetainInstance(true);


        // This watcher is added after the initial setText, so the prefilled name is not checked.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String name = charSequence.toString();
                // A leading space clears the whole field, e.g. typing " Tom" empties it; the
                // nested setText("") re-enters this watcher with empty text, which stops the loop.
                if (name.length() > 0 && name.subSequence(0, 1).toString().equals(" ")) {
                    mName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the verified state is set here; otherwise the label keeps the layout's default
        // text.
        if (userData.getIsVerified()) {
            mVerify.setText("Verified");
            mVerify.setTextColor(activity.getResources().getColor(R.color.green));
        }


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_update, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Filled during validation and read by setUpdateUser's callback so the saved values match what
     * was sent.
     */
    private String email, name;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            email = mEmail.getText().toString();

            // The checks stop at the first failure, so at most one field shows an error per tap.
            if (email.isEmpty()) {
                mEmail.setError("Email Cannot be empty.");
                mEmail.startAnimation(shake);
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    mEmail.setError("Enter Valid Email Address.");
                    mEmail.startAnimation(shake);
                } else {
                    // The startsWith(" ") test repeats the watcher's leading-space rule in case
                    // such text reaches the field some other way.
                    if (mName.getText().toString().isEmpty() || mName.getText().toString().startsWith(" ")) {
                        mName.setError("Enter name");
                        mName.startAnimation(shake);
                    } else {
                        name = mName.getText().toString();
                        if (Utility.checkconnection(activity))
                            setUpdateUser();
                        else if (!getActivity().isFinishing())
                            Utility.showconnectiondialog(activity, this);
                    }
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpdateUser() {
        mProgress = Utility.showProgressDialog(activity);
        ApiClient.getLiveClient().create(RetrofitApi.class).setUpdateProfile(userData.getId(), name, email).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                // On success the in-memory UserData takes the new values before being serialized,
                // so the preference "userData" and MainActivity's refreshed data both reflect the
                // edit.
                if (response.body() != null && response.body().getSuccess()) {
                    userData.setName(name);
                    userData.setEmail(email);
                    Log.e("userData", "userData");
                    String userDatas = new Gson().toJson(userData);
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "userData", userDatas);
                    ((MainActivity) activity).setUserData();
                    activity.onBackPressed();
                } else {
                    // The server message is used when a body exists, otherwise the HTTP status
                    // message.
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // The connection is checked again after a failure to choose between the retry
                // dialog and the error text.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, EditProfileFragment.this);
                } else
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Typing back the saved email restores "Verified" for a verified account, while any other
        // text shows a red "Not Verified"; for an unverified account the matching email leaves the
        // label unchanged.
        if (userData.getEmail().equals(charSequence.toString())) {
            if (userData.getIsVerified()) {
                mVerify.setText("Verified");
                mVerify.setTextColor(activity.getResources().getColor(R.color.green));
            }
        } else {
            mVerify.setText("Not Verified");
            mVerify.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
