/*
 * Runs the home screen. It inflates a set of tiles that each open a feature activity, logs the
 * visit to several analytics services, and loads the user's pets and reminders from the server.
 * Permission and GPS checks start in SetPermission. From there the permission result, the return
 * from location settings, or the GoogleApiClient connection made in onStart stores a latitude and
 * longitude, and getRemindersAndPets runs again. That method sends the coordinates and the last
 * known push token. It also refreshes the token on the server, which then fetches due
 * notifications. onSuccess parses the reply, caches pets as JSON in shared preferences and copies
 * account values into static Constants fields.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.networking.Api;
import hazel.com.networking.ApiClients;
import hazel.com.networking.ApiResponseListener;
import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.LicenseActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MarketPlaceActivity;
import hazel.com.petKonnect.Activities.SocialPetworkActivity;
import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Activities.pet_care.ServiceTypeActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own GoogleApiClient connection and failure listener, as the listener for fused
 * location updates, and as the ApiResponseListener for the reminders request, so the server reply
 * comes back to onSuccess, serverError or onFailure below.
 */
public class HomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ApiResponseListener {

    PetHealthTextView txtsubtitle2, txttitle2, social;

    PetHealthTextView our_title, out_subtitle, service_title, service_subtitle, emergency_title, municiple_title, emergency_subtitle, municiple_subtitle;

    /**
     * Each of these layouts is a clickable tile; onCreateView attaches a listener to each that
     * starts one feature activity.
     */
    LinearLayout social_petwork, marketPlace, service_provider, emergency, our_blog, municiple;
    PetHealthTextView social_text;
    private MainActivity activity;
    private GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    /**
     * Coordinates are kept as strings and start empty, so any reminders request sent before a
     * location is read carries empty lat and lng values.
     */
    private String lat = "", lng = "";
    private LocationRequest mLocationRequest;
    /**
     * Both intervals are in milliseconds, so location updates are asked for about every 10 seconds
     * and no more often than that.
     */
    private long UPDATE_INTERVAL = 10000;
    private long FASTEST_INTERVAL = 10000;
    /**
     * Holds the last push token delivered by the Firebase success listener; it stays empty until
     * that listener has run at least once.
     */
    private String newToken = "";
    private MixpanelAPI mixpanel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Logs a SELECT_CONTENT event with content type Home. onCreateView calls it, so it fires each
     * time the view is created.
     */
    private void firebaseAnalytics() {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast requires the host to be MainActivity, or it throws ClassCastException. The
        // helpers below use this reference for the toolbar, user data, permissions and
        // preferences.
        activity = (MainActivity) getActivity();
        activity.setToolbar("Home");
        activity.enableViews(false);
        // Turns on SDK debug output for app events and completes SDK initialization before the
        // deferred app link fetch and the event loggers below use it.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        // The deferred link is fetched on every view creation, and its result is only logged.
        AppLinkData.fetchDeferredAppLinkData(getActivity(),
                getString(R.string.facebook_app_id),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                        Log.e("homeFramentLink", "appLinkData: " + appLinkData);
                    }
                });


        // Mixpanel setup declares JSONException; it is caught here so a failure there does not
        // stop the rest of the view setup.
        try {
            trackMixPanelLog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppEventsLogger logger;
        logger=AppEventsLogger.newLogger(getActivity());
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Home");
        // Logs the standard added-to-cart event tagged with content type Home, then a second,
        // named event carrying an INR currency parameter.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART , params);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
        parameters.putString("0", "1");
        logger.logEvent("fb_mobile_complete_registration ", parameters);
        firebaseAnalytics();
        // The options menu flag makes the host call onCreateOptionsMenu, which empties the menu
        // while this screen shows.
        setHasOptionsMenu(true);
        // A retained instance survives configuration changes, so lat, lng and newToken keep their
        // values while the view is rebuilt.
        setRetainInstance(true);

        social_text = view.findViewById(R.id.social_text);
        social = view.findViewById(R.id.social);
        txtsubtitle2 = view.findViewById(R.id.txtSubtitle2);
        txttitle2 = view.findViewById(R.id.txtTitle2);
        service_title = view.findViewById(R.id.service_title);
        service_subtitle = view.findViewById(R.id.service_subtitle);
        emergency_title = view.findViewById(R.id.emergency_title);
        municiple_title = view.findViewById(R.id.municiple_title);
        emergency_subtitle = view.findViewById(R.id.emergency_subtitle);
        municiple_subtitle = view.findViewById(R.id.municiple_subtitle);
        our_title = view.findViewById(R.id.our_title);
        out_subtitle = view.findViewById(R.id.our_subtitle);

        social_petwork = view.findViewById(R.id.social_petwork);
        marketPlace = view.findViewById(R.id.marketPlace);
        service_provider = view.findViewById(R.id.service_provider);
        emergency = view.findViewById(R.id.emergency);
        our_blog = view.findViewById(R.id.our_blog);
        municiple = view.findViewById(R.id.municiple);
        // Resets the stored "basic" value to an empty string; the same reset is repeated just
        // before the view is returned.
        PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", "");

        // Titles get the bold font and subtitles the italic one; each Typeface is loaded
        // separately from the app's assets.
        Typeface Social_text = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        social_text.setTypeface(Social_text);

        Typeface Social = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        social.setTypeface(Social);

        Typeface TXT_SUBTITLE2 = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        txtsubtitle2.setTypeface(TXT_SUBTITLE2);

        Typeface TXT_Title2  = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        txttitle2.setTypeface(TXT_Title2);

        Typeface service_Title = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        service_title.setTypeface(service_Title);

        Typeface service_SubTitle = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        service_subtitle.setTypeface(service_SubTitle);

        Typeface emergency_Title = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        emergency_title.setTypeface(emergency_Title);

        Typeface municiple_Title = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        municiple_title.setTypeface(municiple_Title);

        Typeface emergency_SubTitle = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        emergency_subtitle.setTypeface(emergency_SubTitle);

        Typeface municiple_SubTitle = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        municiple_subtitle.setTypeface(municiple_SubTitle);

        Typeface Pet_Title = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf");
        our_title.setTypeface(Pet_Title);

        Typeface Pets_SubTitle = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Italic.ttf");
        out_subtitle.setTypeface(Pets_SubTitle);

        social_petwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("fragmentTransection", "InvitePetsFragment");
                Intent i = new Intent(getActivity(), SocialPetworkActivity.class);
                startActivity(i);
            }
        });

        marketPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MarketPlaceActivity.class);
                startActivity(i);
            }
        });
        service_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ServiceTypeActivity.class);
                startActivity(i);
            }
        });

        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), EmergencyNewActivity.class);
                startActivity(i);
            }
        });

        our_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SubPetAffairActivity.class);
                startActivity(i);
            }
        });

        municiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LicenseActivity.class);
                startActivity(i);
            }
        });

        // The client is only built here; onStart connects it, and onConnected then reads the
        // location once the connection is up.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        // SetPermission may open a permission prompt, but the reminders request below is sent at
        // once with the current coordinates. It is sent again when a location arrives through
        // onConnected or getCurrentlocation, so one visit can make several requests.
        SetPermission();
        getRemindersAndPets();
        PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", "");
        return view;
    }

    /**
     * Identifies the user to Mixpanel and sets email and mobile profile properties, but only when
     * the user has a non-null id.
     */
    private void trackMixPanelLog() throws JSONException {
        if (activity.getUserData().getId() != null) {
            mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.MIXPANEL_TOKEN);
            mixpanel.identify(activity.getUserData().getId());
            mixpanel.getPeople().set("Email", activity.getUserData().getEmail());
            mixpanel.getPeople().set("Mobile", activity.getUserData().getMobile());
        }
    }

    /**
     * Prompts for location access when neither fine nor coarse location is granted. When at least
     * one is granted, it checks that GPS is on and offers the settings dialog if not.
     */
    private void SetPermission() {
        Log.e("checkPermission", "permission");
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Every branch asks for both location permissions under request code 11, which
                // onRequestPermissionsResult handles.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "location")) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                }
            }
            // Records that location was requested once. onRequestPermissionsResult reads this flag
            // to decide whether to ask again after a denial.
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "location", true);
        } else {
            if (!Utility.checkGPSStatus(activity)) {
                buildAlertMessageNoGps();
            }
        }
    }

    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {

        // Builds a high-accuracy request using the interval fields. The updates go to
        // onLocationChanged, which does nothing, so lat and lng are set only from last-known
        // locations.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        // Stops before requesting updates when neither location permission is held. Without this,
        // the fused API would reject the request.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

    }

    /**
     * Runs once the client from onStart has connected. It asks for updates, reads the last known
     * location and then reloads reminders. If no location is known yet, updates are requested
     * again and lat and lng stay unchanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation == null) {
            startLocationUpdates();
        }
        if (mLocation != null) {
            // String concatenation turns the doubles into text; for example, a latitude of 12.5
            // becomes "12.5".
            lat = mLocation.getLatitude() + "";
            lng = mLocation.getLongitude() + "";
            Log.e("latlongs", lat + " <==> " + lng);
        }
        // Runs whether or not a location was found, so the server gets a request even when lat and
        // lng are still empty.
        getRemindersAndPets();

    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client built in onCreateView is connected on each start, and the connection is
        // dropped in onStop below.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting only a connected client leaves a client that is still connecting alone.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item the host added, so this screen shows no options menu entries.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Starts two independent flows. The Firebase token lookup is asynchronous: on success it
     * stores the token and pushes it to the server with status 0. The reminders request below is
     * sent right away, so it carries whatever newToken holds at that moment, empty until a
     * previous lookup has succeeded.
     */
    public void getRemindersAndPets() {

        Log.e("userId", activity.getUserData().getId());
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {

                newToken = instanceIdResult.getToken();
                updateFcmToken(activity.getUserData().getId(), 0, newToken);
                Log.e("deviceToken", "device token: " + newToken);
            }
        });
        // The reply goes to this fragment's ApiResponseListener methods with request code 10; "0"
        // is sent as a fixed argument.
        Api.getInstance().call(ApiClients.getInterface().getReminders(activity.getUserData().getId(), lat,
                lng, "0", newToken), this, 10);
    }

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Reads the last known location through the fused provider client. It updates lat and lng only
     * when a location is returned, and then reloads reminders either way. The permission check
     * below returns early when neither location permission is held.
     */
    @SuppressLint("MissingPermission")
    private void getCurrentlocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    lat = location.getLatitude() + "";
                    lng = location.getLongitude() + "";
                }

                getRemindersAndPets();
            }
        });

    }

    // call to update the FCM token on the server for push notifications
    private void updateFcmToken(String userId, int statusCode, String newToken) {
        RetrofitApi retrofitInterface = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<JsonObject> call = retrofitInterface.updateFcmToken(userId, String.valueOf(statusCode), newToken);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                getDueNotifications(activity.getUserData().getId());
                new GsonBuilder().create();
                response.body();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    //get the due notification for reminder
    private void getDueNotifications(String user_id) {
        Log.e("user_id", user_id);
        RetrofitApi retrofitInterface = ApiClient.getLiveClient().create(RetrofitApi.class);

        Call<JsonObject> call = retrofitInterface.getDueNotifications(user_id);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("HomeFragment1", "response: " + response.toString());
                Log.e("HomeFragment1", "response: " + String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 11, used by every permission request here, is handled; any other code
        // goes to the superclass.
        switch (requestCode) {
            case 11:
                // When the grant is confirmed, the location is read if GPS is on, or the
                // enable-GPS dialog is offered first.
                if (Utility.validateGrantedPermissions(grantResults)) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (Utility.checkGPSStatus(activity)) {
                        getCurrentlocation();
                    } else {
                        buildAlertMessageNoGps();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                } else if (!PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "location")) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows the enable-GPS dialog only while the "gps" flag is unset. Both buttons set it, so the
     * dialog appears at most once until that preference is cleared. Once the flag is set, it
     * reloads reminders when a connection is available, or shows the connection dialog while the
     * activity is not finishing.
     */
    private void buildAlertMessageNoGps() {
        if (!PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "gps")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog cannot be dismissed by back or outside touch, so the user must choose Yes
            // or No. Yes opens the system location settings with request code 1010, which
            // onActivityResult handles.
            builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "gps", true);
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1010);

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "gps", true);
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            if (Utility.checkconnection(activity)) {
                getRemindersAndPets();
            } else {
                if (!getActivity().isFinishing())
                    Utility.showconnectiondialog(activity, this);

            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 requires both fine and coarse location to be granted. It then reads the
        // location, or offers the GPS dialog again when GPS is still off; otherwise it asks for
        // permissions under code 11.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (Utility.checkGPSStatus(activity)) {
                    getCurrentlocation();
                } else {
                    buildAlertMessageNoGps();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        } else if (requestCode == 1010) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (Utility.checkGPSStatus(activity)) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCurrentlocation();
                        }
                    }, 10000);
                } else {
                    buildAlertMessageNoGps();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        }
    }

    /**
     * Handles the reminders reply; requestCode is not checked. It parses the JSON into Result and
     * updates cached values according to getSuccess. When getSuccess is false, it stores only
     * wallet and referral values and clears the cached pets. When it is true, it caches the pet
     * list and copies charges, the yearly registration amount and the current coordinates into
     * Constants.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        Log.e("getAllPetsRemind", response.toString());
        Result result = new Gson().fromJson(response, Result.class);
        if (!result.getSuccess()) {
            Constants.mWallet = result.getWallet_amount();
            Constants.ReffralCode = result.getReferral_code();
            List<PetInfoData> petinfo = new ArrayList<>();
            petinfo.add(new PetInfoData("", "No Pet Added.", "", "", "", ""));
            PetHealthSharePrefernce.setSharePrefernceData(activity, "petData", "");
            List<String> remind = new ArrayList<>();
            remind.add("No Reminders And Updates.");
        } else {
            // The TypeToken fixes the serialized type as an ArrayList of PetInfoData, so the
            // cached JSON can be read back as that list type.
            String json = new Gson().toJson(result.getUserPets(), new TypeToken<ArrayList<PetInfoData>>() {
            }.getType());
            PetHealthSharePrefernce.setSharePrefernceData(activity, "petData", json);
            List<PetInfoData> petinfo = new ArrayList<>();
            List<String> remind = new ArrayList<>();
            String userPets = new Gson().toJson(result.getUserPets());
            Constants.mWallet = result.getWallet_amount();
            Constants.ReffralCode = result.getReferral_code();
            Constants.DayCallCharges = (result.getDay_charges_amount());
            Constants.NightCallCharges = (result.getNight_charges_amount());
            Constants.PetRegistationYearlyAmount = result.getPetRegistationYearlyAmount();
            // Stores the coordinates held when the reply arrives, which may still be empty strings
            // if no location has been read.
            Constants.LATITUDE = lat;
            Constants.LONGITUDE = lng;
            // An empty pet list would first be cached as "[]"; this step replaces it with an empty
            // string, so readers see the same value as in the failure branch.
            if (result.getUserPets().size() == 0) {
                PetHealthSharePrefernce.setSharePrefernceData(activity, "petData", "");
                petinfo.add(new PetInfoData("", "No Pet Added.", "", "", "", ""));
            }
            // Reminders are copied into a local list, with a single placeholder message when the
            // server returns none.
            if (result.getReminders().size() == 0) {
                remind.add("No Reminders And Updates.");
            } else {
                remind.addAll(result.getReminders());
            }
        }
    }

    @Override
    public void serverError(String errorMsg, int statusCode, int requestCode) {
        Log.e("serverFiled", errorMsg.toString());
    }

    @Override
    public void onFailure(Throwable t, int requestCode) {
        Log.e("OnFailure", String.valueOf(t.getMessage()));
    }

}
