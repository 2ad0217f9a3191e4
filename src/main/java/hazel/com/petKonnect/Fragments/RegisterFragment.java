/*
 * Registration screen that collects name, email, phone, password and terms acceptance. It checks
 * those fields, asks the server through registerVerify whether the email and phone can be used,
 * and then hands the filled UserData to VerifyOTPFragment. Google and Facebook sign-in feed a
 * second path: the provider's profile becomes a UserData, a Firebase instance token is fetched,
 * and socialLogin asks whether the account is already known. For an unknown account the shared
 * field flag is set, which hides the password inputs, fills the form from the profile and skips
 * password checks. For a known account the user is signed out of both providers. The fragment
 * needs the arguments "userData", "registerSocialFlag" and "JoinAs".
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends Fragment implements View.OnClickListener {


    /**
     * Marks the Google sign-in result in onActivityResult; every other request code is passed to
     * the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 1000;

    PetHealthButton facebook, gmail;

    private EditText mName, mEmail, mPassword, mConfirmPassword, mPhone;
    private CheckBox mTerms, checkProviders;


    private UserData userData;

    private LoginActivity activity;
    private ProgressDialog mProgress;
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager callbackManager;

    private ImageView mPasswordIcon;
    /**
     * True in social-account mode: the password inputs are hidden and checkAllFields skips the
     * password and confirm checks. It starts from the "registerSocialFlag" argument and becomes
     * true when socialLogin reports no success.
     */
    private boolean flag;
    /**
     * Shown as the toolbar title and passed on to VerifyOTPFragment as "joinAs".
     */
    private String joinAs;
    private CheckBox mDonar;
    private LinearLayout lineAmbulanceService;
    private PetHealthTextView toobarName;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String id;
    /**
     * Created in every onStart and disconnected in onStop; logoutSocial signs out of Google
     * through it, so that call relies on a started fragment.
     */
    private GoogleApiClient mGoogleApiClient;
    private PetHealthTextView confirm_password_label, password_label;
    private LinearLayout confrim_password_layout, password_layout;

    public RegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Keeps the keyboard open and resizes the window so the lower fields stay reachable while
        // typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // getArguments must be non-null. In social mode the profile fields below are read from
        // this object, and registerApi later writes the form values into it.
        userData = (UserData) getArguments().getSerializable("userData");
        flag = getArguments().getBoolean("registerSocialFlag");
        joinAs = getArguments().getString("JoinAs");

        view.findViewById(R.id.register_button).setOnClickListener(this);
        activity = ((LoginActivity) getActivity());

        mEmail = view.findViewById(R.id.email);

        mTerms = view.findViewById(R.id.checkterm);

        facebook = view.findViewById(R.id.facebook);
        gmail = view.findViewById(R.id.gmail);

        toobarName = view.findViewById(R.id.toobarName);
        toobarName.setText(joinAs);

        // The checkbox label is HTML with two links; setting LinkMovementMethod on the next line
        // makes those links respond to taps.
        mTerms.setText(Html.fromHtml("I agree to all <a href=''><font color='#000'>Terms & Conditions</font></a> and <a href='https://pawlink.example/mobile/privacy'><font color='#000'>Privacy Policy</font></a> as laid out by PawLink ?"));
        mTerms.setMovementMethod(LinkMovementMethod.getInstance());

        checkProviders = view.findViewById(R.id.checkProviders);

        mName = view.findViewById(R.id.name);
        mPhone = view.findViewById(R.id.mobile);
        mPassword = view.findViewById(R.id.password);
        mConfirmPassword = view.findViewById(R.id.confirm_password);

        confirm_password_label = view.findViewById(R.id.confirm_password_label);
        password_label = view.findViewById(R.id.password_label);
        confrim_password_layout = view.findViewById(R.id.confrim_password_layout);
        password_layout = view.findViewById(R.id.password_layout);

        // Clear the name when it starts with a space
        mName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Only the first character is tested. Clearing the text fires this watcher again with
            // empty text, which the length check ignores, so the reset cannot loop.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                if (text.length() > 0) {
                    String startChar = text.subSequence(0, 1).toString();
                    if (startChar.equals(" ")) {
                        mName.setText("");
                    }
                }

            }
        });

        view.findViewById(R.id.visibility_password).setOnClickListener(this);
        view.findViewById(R.id.visibility_confirm_password).setOnClickListener(this);

        // Social mode hides both password inputs together with their labels and layouts, then
        // fills phone, name and email from the profile in userData.
        if (flag) {
            mPassword.setVisibility(View.GONE);
            mConfirmPassword.setVisibility(View.GONE);
            view.findViewById(R.id.confirm_password_label).setVisibility(View.GONE);
            view.findViewById(R.id.password_label).setVisibility(View.GONE);

            view.findViewById(R.id.confrim_password_layout).setVisibility(View.GONE);
            view.findViewById(R.id.password_layout).setVisibility(View.GONE);

            mPhone.setText(userData.getMobile());
            mName.setText(userData.getName());
            mEmail.setText(userData.getEmail());
        }


        sharedPreferences = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);

        callbackManager = CallbackManager.Factory.create();

        // Must run before the Google button can be tapped, because that click uses
        // mGoogleSignInClient.
        googlePlusIntegration(view);


        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result comes back through onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // check is true when there is no cached Facebook token. A cached token goes
                // straight to the profile request; otherwise the login flow starts first.
                boolean check = AccessToken.getCurrentAccessToken() == null;

                if (Utility.checkconnection(activity)) {

                    if (!check) {
                        getFacebookData(AccessToken.getCurrentAccessToken());
                    } else {
                        facebookIntegration();
                    }
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, RegisterFragment.this);
                    }

                }


            }
        });

        return view;
    }


    /**
     * Repeats the social-mode layout from onCreateView using the stored view fields. It is called
     * after socialLogin reports no success and sets flag, so the open form switches to social
     * registration with the profile filled in.
     */
    private void googleRegister() {


        if (flag) {
            mPassword.setVisibility(View.GONE);
            mConfirmPassword.setVisibility(View.GONE);
            confirm_password_label.setVisibility(View.GONE);
            password_label.setVisibility(View.GONE);

            confrim_password_layout.setVisibility(View.GONE);
            password_layout.setVisibility(View.GONE);

            mPhone.setText(userData.getMobile());
            mName.setText(userData.getName());
            mEmail.setText(userData.getEmail());
        }


    }


    private void googlePlusIntegration(View view) {
        // Requests the email scope, so the account handed to handleSignInResult carries an email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);


    }


    /**
     * Each start builds and connects a new client for logoutSocial to use. The last signed-in
     * Google account is only logged here and is not used to fill the form.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (acct != null) {
            String email = acct.getEmail();
            Log.e("google", email);

        } else {
            Log.e("google", "Not logged in");

        }
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }


    /**
     * Signs out of both Google and Facebook. It is used when the server says the social account
     * already exists, so the next provider tap asks for an account again.
     */
    private void logoutSocial() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                Log.e("logoutSocial", "true");


            }
        });
        LoginManager.getInstance().logOut();

    }


    /**
     * Asks for the email read permission and registers the callback that gets the result. The
     * result arrives only because onActivityResult forwards non-Google codes to callbackManager.
     */
    private void facebookIntegration() {

        LoginManager.getInstance().logInWithReadPermissions(RegisterFragment.this, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                boolean logFlag = AccessToken.getCurrentAccessToken() == null;
                Log.e("API123", logFlag + " ??");
                Log.e("facebook", loginResult.toString());
                // Uses the token from this login result to fetch the profile.
                getFacebookData(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e("sam", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("sam", new Gson().toJson(exception));
            }
        });
    }


    /**
     * Sends an asynchronous Graph "me" request limited to id, name and email. The returned bundle
     * is the parameter set attached to that request.
     */
    private Bundle getFacebookData(final AccessToken accessToken) {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,email");

        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // Each field is read in its own try, so a missing value such as an email
                        // that was not granted stays "" instead of stopping the other reads.
                        String fname = "", email = "", socailId = "";
                        try {
                            fname = jsonObject.getString("name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            email = jsonObject.getString("email");
                            Log.e("facebook", email);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            socailId = jsonObject.getString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The last argument is "1" on this Facebook path and "2" on the Google
                        // path in handleSignInResult; the other two arguments are left empty.
                        userData = new UserData(fname, "", email, "", socailId, "1");
                        socailApi();
                    }
                });
        request.setParameters(params);
        request.executeAsync();

        return params;
    }

    private void hideKeyBoard() {


        // Uses the window token of the activity's decor view, so the keyboard is hidden whichever
        // field has focus.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.getWindow()
                .getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Checks the connection, then fetches the Firebase instance token asynchronously and only then
     * checks the account. The listener is tied to the activity, so it is removed once the activity
     * stops.
     */
    private void socailApi() {

        if (Utility.checkconnection(activity)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    checkUserExist(newToken);
                }
            });


        } else {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(activity, RegisterFragment.this);
            }


        }
    }

    private void checkUserExist(String deviceToken) {

        mProgress = Utility.showProgressDialog(activity);
        // Sends the social id, the device token, a fixed "0", the current time and the email; the
        // progress dialog stays up until a callback dismisses it.
        ApiClient.getLiveClient().create(RetrofitApi.class).socialLogin(userData.getSocialId(), deviceToken, "0", Utility.getCurrentTime(), userData.getEmail())
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {

                        try {
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                            if (response != null) {
                                if (response.body() != null) {

                                    // A false success is treated as no existing account. The
                                    // server's message is shown and the form switches to social
                                    // registration. A true success means the account exists: the
                                    // user is told so and signed out of both providers.
                                    if (!response.body().getSuccess()) {
                                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                                        flag = true;
                                        googleRegister();


                                    } else {
                                        Toast.makeText(activity, "You have already account", Toast.LENGTH_LONG).show();
                                        logoutSocial();

                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // Tells an offline device apart from other failures: with no connection it
                        // shows the connection dialog (only while the activity is not finishing),
                        // otherwise it toasts the error message.
                        mProgress.dismiss();

                        if (!Utility.checkconnection(activity)) {
                            if (!getActivity().isFinishing()) {
                                Utility.showconnectiondialog(activity, RegisterFragment.this);
                            }

                        } else {
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("sam", "" + t.getMessage());
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are handled here. Every other request code goes to the Facebook callback
        // manager, which dispatches to the callback registered in facebookIntegration.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled, so
                // handleSignInResult is reached only with a signed-in account. The task is already
                // complete, so getResult returns at once.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleSignInResult(task);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.e("google", "signInResult:failed code=" + e.getStatusCode());

            }


        } else {
            // Pass the activity result back to the Facebook SDK
            callbackManager.onActivityResult(requestCode, resultCode, data);


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Reads the same completed task again; the account's display name, email and id fill
            // the new UserData.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            userData = new UserData(account.getDisplayName(), "", account.getEmail(), "", account.getId(), "2");
            Log.d("UserData", userData.getEmail());
            socailApi();

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("sam", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    @Override
    public void onClick(View view) {


        // Routes the two password-visibility icons and the register button; the social buttons
        // have their own listeners.
        switch (view.getId()) {

            case R.id.visibility_password:
                // The tapped icon is passed along with the field it belongs to; both icons share
                // the mPasswordIcon field.
                mPasswordIcon = (ImageView) view;
                Utility.changeVisibility(mPassword, mPasswordIcon);
                break;

            case R.id.visibility_confirm_password:
                mPasswordIcon = (ImageView) view;
                Utility.changeVisibility(mConfirmPassword, mPasswordIcon);
                break;


            case R.id.register_button:
                hideKeyBoard();
                // Checks run in a set order: field validation first, then the terms checkbox, then
                // connectivity. registerApi is called only when all three pass.
                if (checkAllFields()) {


                    if (mTerms.isChecked()) {

                        if (Utility.checkconnection(activity)) {

                            registerApi();
                        } else {

                            if (!getActivity().isFinishing()) {
                                Utility.showconnectiondialog(activity, RegisterFragment.this);
                            }

                        }

                    } else {

                        Toast.makeText(activity, "Please Check Terms and Condition.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Asks the server to verify the typed email and phone. On success it copies the current form
     * values into userData, including the password field even when that field is hidden in social
     * mode. It then replaces the "parent" container with VerifyOTPFragment and adds the step to
     * the back stack, so Back returns to this form.
     */
    public void registerApi(){
        Log.e("sam","registercall");
        mProgress = Utility.showProgressDialog(activity);
        ApiClient.getLiveClient().create(RetrofitApi.class).registerVerify(mEmail.getText().toString()
                , mPhone.getText().toString())
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {

                        try {
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                            if (response != null) {
                                if (response.body() != null) {

                                    // A false success keeps the user on the form and shows the
                                    // server's message; no navigation happens.
                                    if (!response.body().getSuccess()) {
                                        Log.e("REgister", "response message: " + response.body().getMessage());

                                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                                    } else {

                                        if (mName != null) {
                                            userData.setName(mName.getText().toString());
                                        }
                                        if (mPassword != null) {
                                            userData.setPassword(mPassword.getText().toString());
                                        }
                                        if (mEmail != null) {
                                            userData.setEmail(mEmail.getText().toString());
                                        }
                                        if (mPhone != null) {
                                            userData.setMobile(mPhone.getText().toString());
                                        }

                                        VerifyOTPFragment fragment = new VerifyOTPFragment();

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("userData", userData);
                                        bundle.putBoolean("flag", false);
                                        bundle.putString("joinAs",joinAs);
                                        fragment.setArguments(bundle);
                                        activity.getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.parent, fragment)
                                                .addToBackStack(null)
                                                .commit();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // Same split as in checkUserExist: a connection dialog when offline,
                        // otherwise a toast with the failure message.
                        mProgress.dismiss();
                        Log.e("sam","" + t.getMessage());
                        if (!Utility.checkconnection(activity)) {
                            if (!getActivity().isFinishing()) {
                                Utility.showconnectiondialog(activity, RegisterFragment.this);
                            }

                        } else {
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private boolean checkAllFields() {

        boolean flag = true;
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        if (mName.getText().toString().isEmpty()) {
            mName.setError("Full Name Cannot be empty.");
            mName.startAnimation(shake);
            flag = false;
        }
        String email = mEmail.getText().toString();
        if (email.isEmpty()) {
            mEmail.setError("Email Cannot be empty.");
            mEmail.startAnimation(shake);
            flag = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmail.setError("Enter Valid Email Address.");
            mEmail.startAnimation(shake);
            flag = false;
        }

        if (mPhone.getText().toString().isEmpty()) {
            mPhone.setError("Phone Cannot be empty.");
            mPhone.startAnimation(shake);
            flag = false;
        }
        // Password checks only apply when not registering through a social account
        if (mPassword.getText().toString().length() < 6) {

            // The length limit is 6 characters: "12345" fails and "123456" passes.
            if (!this.flag) {
                mPassword.setError("Password must be 6 or more words.");
                mPassword.startAnimation(shake);
                flag = false;
            }
        }
        // Compares the exact strings. "secret1" against "secret2" fails here outside social mode,
        // while any mismatch is ignored in social mode.
        if (!mConfirmPassword.getText().toString().equals(mPassword.getText().toString())) {

            if (!this.flag) {
                mConfirmPassword.setError("Password and confirm password does not match.");
                mConfirmPassword.startAnimation(shake);
                flag = false;
            }

        }

        return flag;

    }


}
