/*
 * Shows the signed-in user's pets in a two-column grid and offers a menu action that opens the
 * add-pet flow. onCreateView binds the views, puts a custom title in the action bar, reads the
 * stored user and then starts the fetch. The fetch first waits for a Firebase instance token, then
 * sends the user id, fixed coordinates, "0" and that token to the reminders endpoint. On success
 * the pet list is cached under "petData", patched with any pet the profile screen saved under
 * "basic", cached again and handed to the adapter.
 */
package hazel.com.petKonnect.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Adapters.PetsVacinationAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PetFragment extends Fragment {

    @BindView(R.id.recycle_pets)
    RecyclerView mPetsList;
    @BindView(R.id.no_data)
    TextView mNoData;

    private PetHealthActivity activity;
    /**
     * Replaced wholesale by the list in each successful response; it starts empty so the field is
     * never null before the first reply.
     */
    private ArrayList<PetInfoData> userPets = new ArrayList<>();
    private Dialog dialog;
    private PetsVacinationAdapter adapter;
    private UserData userData;
    /**
     * Starts empty and changes only when a token lookup succeeds, so after a failed lookup the
     * request sends the last token received or an empty string.
     */
    private String newToken = "";
    private ProgressDialog mProgress;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PetHealthActivity; any other host throws ClassCastException here.
        // Later steps use it for the action bar, assets, preferences and fragment transactions.
        activity = (PetHealthActivity) context;
    }

    public PetFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pet, container, false);
        ButterKnife.bind(this, view);
        // The title is built as a view because the action bar is about to show only a custom view,
        // which hides its normal title.
        TextView tv = new TextView(FacebookSdk.getApplicationContext());
        tv.setText("My Pets");
        tv.setTextSize(18);
        tv.setTextColor(Color.BLACK);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "josefinsans_bold.ttf");
        tv.setTypeface(typeface);
        // setDisplayOptions replaces every display flag with only the custom-view flag, which also
        // clears the up arrow; the next two calls must come after it, or the title and arrow would
        // be wiped.
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        activity.getSupportActionBar().setCustomView(tv);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up to 20 off-screen item views are kept ready, so scrolling back over a small pet list
        // does not rebind them.
        mPetsList.setHasFixedSize(true);
        mPetsList.setItemViewCacheSize(20);
        mPetsList.setDrawingCacheEnabled(true);
        mPetsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Two pets per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mPetsList.setLayoutManager(gridLayoutManager);
        // Without this call the fragment would not get onCreateOptionsMenu, and the add action
        // would not appear.
        setHasOptionsMenu(true);
        // Must run before getRemindersAndPets, because the request reads userData.getId().
        setUserData();
        getRemindersAndPets();
        return view;
    }

    public void setUserData() {
        // The user was saved as JSON under "userData"; it is parsed into the field that the
        // request reads later.
        String data = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void getRemindersAndPets() {
        // Coordinates come from Constants and not from the device's location.
        final String latitude = Constants.LATITUDE;
        final String longitude = Constants.LONGITUDE;
        // The token arrives asynchronously. The request below is sent once the lookup completes,
        // while the fragment is still added. If it fails, the request uses whatever an earlier
        // callback stored, initially an empty string.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // The token can arrive after the user has left this screen; in that case
                        // no dialog is shown and no request is sent, because both need an attached
                        // fragment.
                        if (!isAdded()) return;
                        if (task.isSuccessful() && task.getResult() != null) {
                            newToken = task.getResult().getToken();
                            Log.e("deviceToken", "device token received");
                        }
        // The progress dialog appears only once the token step has finished, so the wait for the
        // token is not shown.
        mProgress = Utility.showProgressDialog(activity);
        ApiClient.getLiveClient().create(RetrofitApi.class).getReminders(userData.getId(), latitude, longitude, "0",newToken).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    // Only a reply whose success flag is set changes the screen; any other reply
                    // just closes the dialog and leaves the list and the no-data label as they
                    // were.
                    if (response != null && response.body() != null && response.body().getSuccess()) {
                        // A TypeToken is needed so Gson writes the generic ArrayList<PetInfoData>
                        // with its element type. This first write caches the server list
                        // unchanged.
                        String pets = new Gson().toJson(response.body().getUserPets(),
                                new TypeToken<ArrayList<PetInfoData>>() {
                                }.getType());
                        PetHealthSharePrefernce.setSharePrefernceData(FacebookSdk.getApplicationContext(),
                                "petData", pets);

                        userPets = response.body().getUserPets();
                        if (userPets != null) {
                            // An empty list shows the no-data label and sets no adapter.
                            if (userPets.size() == 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                // The profile screen saves the pet it last loaded under "basic".
                                // That copy can be newer than this list, so its name, type, photo
                                // and age overwrite the matching entry.
                                String petData = PetHealthSharePrefernce.getSharePrefernceData(activity,
                                        "basic");
                                if (!petData.isEmpty()) {
                                    Gson gson = new GsonBuilder().create();
                                    PetInfoData info = gson.fromJson(petData, PetInfoData.class);
                                    // The match relies on PetInfoData.equals. A result of -1 means
                                    // the saved pet is not in this user's list, and nothing is
                                    // patched.
                                    int index = userPets.indexOf(info);
                                    if (index > -1) {
                                        userPets.get(index).setName(info.getName());
                                        userPets.get(index).setPetType(info.getPetType());
                                        userPets.get(index).setProfile(info.getProfile());
                                        userPets.get(index).setAge(info.getAge());
                                    }
                                }
                                // Overwrites the "petData" cache from a few lines up with the
                                // patched list, so readers of "petData" see the profile screen's
                                // edits.
                                String pet = new Gson().toJson(userPets,
                                        new TypeToken<ArrayList<PetInfoData>>() {
                                        }.getType());
                                PetHealthSharePrefernce.setSharePrefernceData(activity, "petData", pet);
                                // A new adapter is made on every successful fetch, so each return
                                // to this screen rebuilds the grid from fresh data.
                                adapter = new PetsVacinationAdapter(getActivity(), userPets, userData.getId());
                                Log.e("userPets_size1",""+userPets.size());
                                mPetsList.setAdapter(adapter);
                            }
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A network failure only closes the dialog. No message is shown and the no-data
                // label stays hidden.
                mProgress.dismiss();
            }
        });
                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items that the activity or an earlier fragment put in the shared
        // menu, so only the add action is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_add_pet, menu);
        Utility.setFontMenu(activity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            TextView tv = new TextView(FacebookSdk.getApplicationContext());
            tv.setText("My Pets");
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "josefinsans_bold.ttf");
            tv.setTypeface(typeface);

            Bundle bundle = new Bundle();
            // The add flow is opened with "flag" set to false.
            bundle.putBoolean("flag",false);
            Fragment fragment = new AddPetStepOneFragment();
            fragment.setArguments(bundle);
            // The fragment is replaced inside parent_layout and the transaction is added to the
            // back stack. When Back returns here, onCreateView runs again and the pets are fetched
            // again.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment)
                    .addToBackStack(null).commit();
        }
        // Returns the base result, so the add action is not reported as consumed.
        return super.onOptionsItemSelected(item);
    }
}
