/*
 * Signs a user in with Facebook or Google, or opens the email login screen or the emergency
 * screen. A social sign-in fills the shared userData field. socailApi then fetches a Firebase
 * instance-id token, and checkUserExist sends that token to the backend's socialLogin call. If the
 * account exists, its id and JSON are saved to PetHealthSharePrefernce, getServiceData is queued
 * and MainActivity is started. Otherwise RegisterFragment is opened with userData prefilled.
 * userData must be set before socailApi runs, and activity must be assigned before the Google
 * client is built.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.HomeActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch serves the login, facebook and gmail buttons; the ambulance row has its own
 * listener.
 */
public class SignUpAndLoginFragment extends Fragment implements View.OnClickListener {
    private ProgressDialog mProgress;
    /**
     * onActivityResult forwards every request code other than RC_SIGN_IN here, so this manager is
     * how Facebook login results get back to the registered callback.
     */
    private CallbackManager callbackManager;
    private HomeActivity activity;
    private String id;
    /**
     * Written by the Facebook and Google paths just before socailApi; checkUserExist and
     * callRegister read it, so neither may run before a sign-in has filled it.
     */
    private UserData userData;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell Google results
     * apart from Facebook ones.
     */
    private static final int RC_SIGN_IN = 1000;
    /**
     * Points at the "ServiceProviderId" preferences file, which getServiceData writes to.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LinearLayout lineAmbulanceService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_and_login, container, false);
        setHasOptionsMenu(true);
        // Retaining the instance keeps userData, callbackManager and the Google client across
        // configuration changes.
        setRetainInstance(true);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here.
        activity = (HomeActivity) getActivity();
        sharedPreferences = this.getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.gmail).setOnClickListener(this);
        lineAmbulanceService = view.findViewById(R.id.lineAmbulanceService);
        // Created during view creation so it already exists when a Facebook login result comes
        // back through onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        ((Button) view.findViewById(R.id.facebook)).setOnClickListener(this);
        // Needs activity, which is why it runs after the assignment above; building the client now
        // lets the gmail click just ask it for an intent.
        googlePlusIntegration(view);

        // The ambulance row skips sign-in and goes straight to EmergencyNewActivity.
        lineAmbulanceService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EmergencyNewActivity.class);
                intent.putExtra("IsHome",true);
                intent.putExtra("ISLOGIN",false);
                startActivity(intent);
            }
        });
        // Logs a Base64 SHA-1 digest of each signing certificate of this package, the key-hash
        // form Facebook login matches against; both exceptions are swallowed so the view is still
        // returned.
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    "hazel.com.petKonnect",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        return view;
    }

    /**
     * Requests email on top of the default sign-in, so account.getEmail() in handleSignInResult
     * has a value to read.
     */
    private void googlePlusIntegration(View view) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

    }

    /**
     * Only logs whether a Google account is already signed in; it neither skips this screen nor
     * starts the backend login.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account != null) {
            Log.e("google", account.getEmail());
        } else {
            Log.e("google", "Not logged in");
        }
    }

    /**
     * Login is started before the callback is registered; this still works because the result only
     * arrives later through onActivityResult and callbackManager. Each call registers a new
     * callback on the shared LoginManager.
     */
    private void facebookIntegration() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("API123", (AccessToken.getCurrentAccessToken() == null) + " ??");
                Log.e("facebook", loginResult.toString());
                // A fresh login continues exactly like a cached token: fetch the profile, then log
                // in to the backend.
                getFacebookData(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Log.e("sam", "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("sam", new Gson().toJson(e));
            }
        });
    }

    /**
     * The Graph request for id, name and email runs asynchronously. The returned Bundle is only
     * the request parameters, and the sign-in continues in onCompleted.
     */
    private Bundle getFacebookData(AccessToken accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email");

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Each field is read in its own try and defaults to an empty string, so a
                        // missing field, such as an absent email, still yields a UserData and
                        // still reaches socailApi.
                        String name = "";
                        String email = "";
                        String socialId = "";
                        try {
                            name = object.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            email = object.getString("email");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            socialId = object.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Facebook results pass "1" as the last argument, while the Google path
                        // passes "2".
                        userData = new UserData(name, "", email, "", socialId, "1");
                        socailApi();
                    }
                });
        request.setParameters(bundle);
        request.executeAsync();
        return bundle;
    }

    /**
     * Google results are handled here directly; every other request code goes to the Facebook
     * callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            try {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException on a failed sign-in, so failures are caught here
                // before handleSignInResult runs; that method reads the same completed task again,
                // and this local account is not used.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleSignInResult(task);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e("google", "signInResult:failed code=" + e.getStatusCode());
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent, new LoginFragment()).addToBackStack("SignUpAndLoginFragment").commit();
                break;

            case R.id.facebook:
                // true when no Facebook token is cached, so a fresh login is needed; otherwise the
                // cached token is reused directly for the profile request.
                boolean isLogin = false;
                if (AccessToken.getCurrentAccessToken() == null) {
                    // if null It's Mean user not currently logged in
                    isLogin = true;
                }
                // Without a connection neither path runs. The retry dialog is shown only while the
                // activity is not finishing.
                if (Utility.checkconnection(activity)) {
                    if (isLogin) {
                        facebookIntegration();
                    } else {
                        getFacebookData(AccessToken.getCurrentAccessToken());
                    }
                } else {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, this);
                }
                break;

            case R.id.gmail:
                // The chosen account comes back to onActivityResult under RC_SIGN_IN.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items added by the activity or earlier fragments, so this screen shows
        // no options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Builds UserData from the Google display name, email and account id, with "2" as the last
     * argument, then starts the backend login.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            userData = new UserData(account.getDisplayName(), "", account.getEmail(), "", account.getId(), "2");
            Log.d("UserData", userData.getEmail());
            socailApi();

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("sam", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Hands the social profile to RegisterFragment; the flag passed from checkUserExist is true,
     * marking a registration that started from a social sign-in. The transaction goes on the back
     * stack, so back returns here.
     */
    private void callRegister(boolean flag) {
        Fragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userData", userData);
        bundle.putBoolean("registerSocialFlag", flag);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent, fragment).addToBackStack(null).commit();
    }

    /**
     * The Firebase token is fetched first because socialLogin sends it. Registering the listener
     * with activity removes it when that activity stops, so a late token does not start the
     * backend call.
     */
    private void socailApi() {
        if (Utility.checkconnection(activity)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    Log.d("NewToken", newToken);
                    checkUserExist(newToken);

                }
            });

        } else {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog(activity, this);
        }
    }

    private void checkUserExist(String newToken) {
        // The dialog is dismissed at the top of both callbacks, so it never stays up past the
        // request.
        mProgress = Utility.showProgressDialog(activity);
        // Sends the social id, the Firebase token, the fixed "0", the current time and the email
        // taken from userData.
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).socialLogin(userData.getSocialId(), newToken, "0", Utility.getCurrentTime(), userData.getEmail());
// The network call will be executed in the background thread
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
// This is the main thread, so we can show the result here
                mProgress.dismiss();
                // A null body, as Retrofit gives for a non-2xx status, shows the HTTP status
                // message and stops; neither login nor registration follows.
                if (response.body() == null) {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Success means the backend knows this social account, so the user is stored and
                // enters the app; otherwise the user goes to registration with the social data
                // prefilled.
                if (response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    UserData u = response.body().getUserData();
                    Gson gson = new Gson();
                    String userJson = gson.toJson(u);
                    String uid = u.getId();
                    // The id has to be stored before getServiceData runs, because that request
                    // reads it back from preferences as user_id.
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "id", uid);
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "userData", userJson);
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "isServiceProvider", "0");
                    getServiceData();
                    // NEW_TASK with CLEAR_TASK drops the login screens from the back stack.
                    // getServiceData's request is already queued, and its listeners use the
                    // application context, so their toasts can still appear after this screen is
                    // gone.
                    startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    callRegister(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
// Error occurred, the network call failed
                mProgress.dismiss();
                // Connectivity is checked again here to choose between the retry dialog and
                // showing the raw error message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, SignUpAndLoginFragment.this);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.d("sam", "" + t.getMessage());
            }
        });

    }
    /**
     * Posts the stored user id to Config.getuserservice with Volley. When the response text
     * contains "success", it parses the "service" object and writes its fields through an editor
     * on the ServiceProviderId preferences.
     */
    public void getServiceData() {
        Log.d("LoginFragemnt", PetHealthSharePrefernce.getSharePrefernceData(getContext(), "id"));
        final Context appContext = activity.getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.getuserservice
                , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The choice rests on a plain substring test: any body containing "success" is
                // parsed, and a missing key or non-JSON text ends in the JSONException catch.
                if (response.contains("success")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("MessageResponse", jsonObject.getString("message"));
                        JSONObject result = jsonObject.getJSONObject("service");
                        String reg_ser_id = result.getString("reg_ser_id");
                        editor= sharedPreferences.edit();
                        editor.putString("ServiceId",result.getString("reg_ser_id"));
                        editor.putString("BusinessName",result.getString("business_name"));
                        editor.putString("Desc",result.getString("desc"));
                        editor.putString("Location",result.getString("locations"));
                        editor.putString("ServiceType",result.getString("service_type"));
                        editor.putString("avatar",result.getString("avatar"));
                        editor.clear();
                        editor.apply();
                        Toast.makeText(appContext, "Id"+reg_ser_id, Toast.LENGTH_LONG).show();
                        Log.d("BusinessName",result.getString("business_name"));
                        Log.d("Desc",result.getString("desc"));
                        Log.d("Location",result.getString("locations"));
                        Log.d("ServiceType",result.getString("service_type"));
                        Log.d("Avatar",result.getString("avatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(appContext, "No data found", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(appContext, "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params =new HashMap<>();
                params.put("email","YOUR_API_EMAIL");
                params.put("password","YOUR_API_PASSWORD");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(appContext, "id"));
                return params;

            }
        };
        // A new request queue is created on each call instead of reusing a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
