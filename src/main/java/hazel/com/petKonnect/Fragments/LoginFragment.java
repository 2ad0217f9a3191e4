/*
 * Runs the login screen. It checks the phone and password fields, fetches a Firebase instance
 * token, then posts the credentials plus that token through Retrofit. On success it saves the user
 * id and a Gson copy of the user data in preferences, starts MainActivity on a fresh task, and
 * requests the user's registered service through Volley. The register and forgot-password buttons
 * instead swap another fragment into the R.id.parent container and push this one onto the back
 * stack. Every callback goes through the activity saved in onAttach, and the progress dialog
 * opened by loginApi is dismissed by whichever Retrofit callback runs.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the login button, the register link and the password visibility
 * icon, telling them apart by view id in onClick.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach and used by every later callback for toasts, dialogs, fragment transactions
     * and preference access.
     */
    private AppCompatActivity activity;

    private EditText mPhone;
    private EditText mPassword;
    private ProgressDialog mProgress;
    private PetHealthTextView txtforgot_password;
    private ImageView mPasswordIcon;
    /**
     * Holds the user id from the most recent successful login; onClick declares a local of the
     * same name that hides it there.
     */
    String id;


    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not extend
        // AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    /**
     * Opened on the "ServiceProviderId" preferences file in onCreateView, and written through the
     * editor when the service response arrives.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mPhone = view.findViewById(R.id.phone);
        view.findViewById(R.id.register).setOnClickListener(this);
        mPassword = view.findViewById(R.id.password);
        mPasswordIcon = view.findViewById(R.id.visibility_login);
        mPasswordIcon.setOnClickListener(this);
        txtforgot_password = view.findViewById(R.id.forgot_password);
        // This makes onCreateOptionsMenu run, and that method empties the menu while this screen
        // is shown.
        setHasOptionsMenu(true);
        // The fragment instance, with its fields, survives configuration changes instead of being
        // recreated.
        setRetainInstance(true);
        sharedPreferences = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);

        view.findViewById(R.id.login_button).setOnClickListener(this);
        txtforgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-stack entry lets the Back key pop forgot-password and return to this
                // login screen.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent, new ForgotPasswordFragment()).addToBackStack("LoginFragment").commit();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field id and holds only the clicked view's resource id.
        int id = v.getId();
        if (id == R.id.login_button) {
            if (checkAllFields()) {
                // Getting the token is asynchronous, and the login request is sent only from
                // inside this success callback. Binding the listener to the activity ties its
                // delivery to that activity's lifecycle.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String device_token = instanceIdResult.getToken();
                        Log.e("LoginActivity", "device token: " + device_token);
                        // Connectivity is checked only once the token has arrived; when offline,
                        // the connection dialog appears unless the activity is already finishing.
                        if (Utility.checkconnection(activity)) {
                            loginApi(device_token);
                        } else if (!getActivity().isFinishing()) {
                            Utility.showconnectiondialog(activity, LoginFragment.this);
                        }
                    }
                });

            }
        } else if (id == R.id.register) {
            // Opens registration with a blank UserData and the social flag false, so the register
            // form starts empty.
            callRegister(false, new UserData("", "", "", "", "", "0"));
        } else {
            // Only the visibility icon reaches this branch, because forgot-password has its own
            // listener and the other two ids are handled above.
            Utility.changeVisibility(mPassword, mPasswordIcon);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items the activity put into the menu, so this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void loginApi(String device_token) {
        mProgress = Utility.showProgressDialog(activity);

        // The phone text goes in as both the first and the last argument. The request runs on
        // Retrofit's queue, and the callbacks below come back on the main thread.
        ApiClient.getLiveClient().create(RetrofitApi.class).login(mPhone.getText().toString(), mPassword.getText().toString(), device_token, "0", Utility.getCurrentTime(),mPhone.getText().toString()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Log.e("LoginFragment", "url: " + response.raw().request().url().toString());
                // A null body happens for non-2xx responses or an empty body, so the HTTP status
                // message is shown instead.
                if (response.body() == null) {
                    mProgress.dismiss();
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                Log.e("LoginFragment", "response: " + response.body().toString());
                mProgress.dismiss();
                // When the server reports failure, its own message is shown and nothing is stored.
                if (!response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    UserData userData = response.body().getUserData();

                    id = userData.getId();
                    // Stored under the key "id", which getServiceData later reads back as its
                    // user_id parameter.
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "id", id);
                    Log.e("UserId", id);
                    String obj = new Gson().toJson(userData);

                    PetHealthSharePrefernce.setSharePrefernceData(activity, "userData", obj);
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "isServiceProvider", "0");
                    // NEW_TASK together with CLEAR_TASK removes this login activity from the task,
                    // so Back from MainActivity does not come back here.
                    startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    // Called only after the id has been saved above, so getParams finds it.
                    getServiceData();

                }


            }


            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Retrofit calls this for network errors and for failures while converting the
                // response; the progress dialog is closed before deciding which message to show.
                mProgress.dismiss();
                Log.d("sam", "" + t.getMessage());
                // When offline, the retry dialog is offered; any other failure shows the
                // throwable's message as a toast.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, LoginFragment.this);
                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void callRegister(boolean registerSocialFlag, UserData userData) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so UserData must implement it for this call to
        // compile.
        bundle.putSerializable("userData", userData);
        bundle.putBoolean("registerSocialFlag", registerSocialFlag);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent, fragment).addToBackStack("LoginFragment").commit();
    }

    /**
     * The phone and password checks are independent, so both fields can show errors in one pass.
     * For example, phone "12345" with an empty password marks both fields, shakes both, and
     * returns false.
     */
    private boolean checkAllFields() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean flag = true;
        if (mPhone.getText().toString().isEmpty()) {
            flag = false;
            mPhone.setError("Phone Number cannot be empty.");
            mPhone.startAnimation(shake);
        } else if (mPhone.getText().toString().length() != 10) {
            flag = false;
            mPhone.setError("Enter Valid Phone Number.");
            mPhone.startAnimation(shake);
        }
        if (mPassword.getText().toString().isEmpty()) {
            flag = false;
            mPassword.setError("Password cannot be empty.");
            mPassword.startAnimation(shake);
        }
        return flag;
    }





   // Fetches the logged-in user's registered service and caches its details in preferences
   public void getServiceData()
   {
       // The endpoint URL comes from Config, and the request is sent as a form-encoded POST.
       String url = Config.getuserservice;

       StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
               // This is a plain substring test on the raw text before parsing, so any response
               // containing "success" anywhere goes on to parsing.
               if(response.contains("success"))
               {
                   try {
                       // A malformed body, or a missing "message", "service" or field key, throws
                       // a JSONException that is caught below and only printed.
                       JSONObject obj = new JSONObject(response);

                       Log.d("MessageResponse",obj.getString("message"));
                       JSONObject objService = obj.getJSONObject("service");

                       objService.getString("reg_ser_id");

                       editor = sharedPreferences.edit();
                       editor.putString("ServiceId", objService.getString("reg_ser_id"));

                       editor.putString("BusinessName",objService.getString("business_name"));
                       editor.putString("Desc", objService.getString("desc"));
                       editor.putString("Location", objService.getString("locations"));
                       editor.putString("ServiceType", objService.getString("service_type"));
                       editor.putString("avatar", objService.getString("avatar"));
                       editor.clear();
                       editor.apply();


                   } catch (Exception e) {
                       e.printStackTrace();


                   }
               }
               else{
                   Toast.makeText(activity, "No data found", Toast.LENGTH_LONG).show();
               }




           }
       }, new com.android.volley.Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {

               // The Volley error message is appended directly to the fixed text and may be null.
               Toast.makeText(activity, "OnError Response"+error.getMessage(), Toast.LENGTH_LONG).show();

           }
       })
       {
           @Override
           public Map<String, String> getHeaders() throws AuthFailureError {

               Map<String,String> par = new HashMap<String,String>();

               par.put("email","YOUR_API_EMAIL");
               par.put("password","YOUR_API_PASSWORD");

               return par;
           }

           @Override
           protected Map<String, String> getParams() throws AuthFailureError {


              Map<String,String> par1 = new HashMap<String,String>();

              // The value is read when Volley builds the request body, so it reflects the id that
              // loginApi saved.
              par1.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(activity,"id"));

              return par1;

           }
       };

           // The app's one request queue serves every call.
           App.requestQueue(getActivity()).add(stringRequest);

   }
}
