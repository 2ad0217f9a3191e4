/*
 * Shows the splash layout while the shared spinner data is downloaded, and then routes the user
 * on. A non-null response is saved as JSON under "spinnerData", and two seconds later the user
 * goes to LoginActivity, MainActivity or ServiceProviderActivity. The target depends on
 * Utility.isNotLogin and the stored isServiceProvider flag. With no connection, at start or after
 * a failed call, the retry dialog is shown instead and nothing is scheduled.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashFragment extends Fragment {

    private AppCompatActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // Retained so the instance, and the activity it captured, is kept across configuration
        // changes while the request is pending.
        setRetainInstance(true);
        activity = (AppCompatActivity) getActivity();
        // The request is started before the layout is inflated; its callbacks only need activity,
        // not the view.
        if (Utility.checkconnection(activity)) {
            getAllSpinnerData();
        } else {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog2(activity, this);

        }
        return inflater.inflate(R.layout.activity_splash2, container, false);
    }

    public void getAllSpinnerData() {
        Call<AllSpinnerData> call = ApiClient.getLiveClient().create(RetrofitApi.class).getAllSpinnerData();

// The network call will be executed in the background thread
        call.enqueue(new Callback<AllSpinnerData>() {
            @Override
            public void onResponse(@NonNull Call<AllSpinnerData> call, @NonNull Response<AllSpinnerData> response) {
// This is the main thread, so we can show the result here
                try {
                    Log.e("Splash", "url: " + response.raw().request().url().toString());
                    Log.e("Splash", "response: " + response.body());

                    // Only a non-null body schedules navigation; an error status just shows its
                    // message and the app stays on the splash.
                    if (response.body() != null) {
                        // The Handler binds to the looper of the calling thread; Retrofit delivers
                        // onResponse on the main thread, so run executes there too.
                        new Handler().postDelayed(new Runnable() {

                            /*
                             * Showing splash screen with a timer.
                             */

                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                // The splash was left before the delay ran out: it routes nowhere.
                                if (!isAdded()) {
                                    return;
                                }
                                if (Utility.isNotLogin(activity)) {
                                    startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    // Any stored value other than "0" leads to
                                    // ServiceProviderActivity; SignUpAndLoginFragment stores "0"
                                    // after a social login.
                                    if (PetHealthSharePrefernce.getSharePrefernceData(getContext(), "isServiceProvider").equals("0")) {
                                        startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    } else {
                                        startActivity(new Intent(activity, ServiceProviderActivity.class).putExtra("fromOTPflag", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    }
                                }

                            }
                        }, 2000);
                        // The data is saved right after navigation is scheduled, well within the
                        // 2000 ms delay, so the next screen can read spinnerData.
                        AllSpinnerData r = response.body();

                        Gson gson = new Gson();
                        String spinnerJson = gson.toJson(r);
                        PetHealthSharePrefernce.setSharePrefernceData(activity, "spinnerData", spinnerJson);

                    } else {
                        Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<AllSpinnerData> call, @NonNull Throwable t) {
                // Connectivity is checked again so that a dropped connection offers a retry, while
                // other failures only log and toast the error.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog2(activity, SplashFragment.this);
                } else {
                    Log.e("SPlashPetKonnect", "" + t.getMessage());
                    Log.e("SPlashPetKonnect", t.toString());
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}
