/*
 * Lets the user pick a city and locality to look up ambulance or help services, then hands the
 * choice to AmbulanceServiceListFragment. A click on either button sets the service type and
 * requests all cities. The reply tagged 0 in successResult builds a dialog with a city field, and
 * picking a listed city requests its localities, tagged 1, which fill the second field. The chosen
 * ids live in cityId and localityId, and isCheck requires both before submit builds the arguments
 * bundle. A View All button in the dialog fetches every ambulance for the current type straight
 * into the dialog's list.
 */
package hazel.com.petKonnect.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Adapters.CityAndLocalityAdapter;
import hazel.com.petKonnect.Adapters.GetAllAmbulanceAdapter;
import hazel.com.petKonnect.Models.AllAmbulanceData;
import hazel.com.petKonnect.Models.AmbulanceDatum;
import hazel.com.petKonnect.Models.CityAndLocality;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmbulanceServiceFragment extends PetHealthFragment {


    private PetHealthActivity activity;
    Toolbar toolbar;
    private AutoCompleteTextView mCities, mLocalities;

    /**
     * Empty string means no city is selected; isCheck treats it as missing and blocks submit.
     */
    private String cityId = "";
    /**
     * Cleared on every edit of the city field, so a locality from an earlier city never survives a
     * city change.
     */
    private String localityId = "";
    /**
     * Service type sent onward: "1" for the ambulance button, "0" for the help button.
     */
    private String value = "";

    private RecyclerView rcvAllData;
    private PetHealthButton btnViewAll;

    private ProgressDialog mProgress;
    /**
     * Replaced with a fresh list on each successful View All response rather than appended to.
     */
    private ArrayList<AmbulanceDatum> arlAllData = new ArrayList<>();
    /**
     * Read from the "AmbulanceFlag" argument; chooses between the fragment's own toolbar and the
     * host activity's action bar.
     */
    private boolean isFlag;


    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host is not a PetHealthActivity, so this
        // fragment can only be attached there.
        activity = (PetHealthActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ambulance, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is dereferenced directly, so the fragment must always be created with an
        // arguments bundle.
        isFlag = getArguments().getBoolean("AmbulanceFlag");
        if (isFlag) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("Ambulance Services");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            // Without the flag the host's action bar is reused for the title, and the layout's own
            // toolbar stays hidden.
            activity.getSupportActionBar().show();
            activity.getSupportActionBar().setTitle("Ambulance Services");
            setHasOptionsMenu(true);
            setRetainInstance(true);
        }
        return view;
    }

    @OnClick({R.id.help, R.id.ambulance})
    void callAmbulance(View view) {
        // Any id other than help counts as the ambulance button; for example, tapping
        // R.id.ambulance sets value to "1".
        if (view.getId() != R.id.help)
            value = "1";
        else
            value = "0";
        // Without a connection no request is made, and the dialog is only shown while the activity
        // is not finishing.
        if (!Utility.checkconnection(activity)) {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog(activity, this);
        } else {
            final Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getAllCity();
            // Tag 0 marks the city request, so successResult routes its reply to alert.
            ApiClient.callApi(activity, call, this, 0);
        }
    }

    /**
     * Builds a new dialog on each call and rebinds mCities, mLocalities, btnViewAll and rcvAllData
     * to its views, so these fields always refer to the most recent dialog.
     */
    public void alert(final ArrayList<CityAndLocality> cities) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_city_area);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mCities = (AutoCompleteTextView) dialog.findViewById(R.id.city);

        mLocalities = (AutoCompleteTextView) dialog.findViewById(R.id.location);

        btnViewAll = (PetHealthButton) dialog.findViewById(R.id.btnViewAll);
        rcvAllData = (RecyclerView) dialog.findViewById(R.id.rcvAllData);

        // Copied into a final local so the text watcher below matches against the same list the
        // adapter shows.
        final ArrayList<CityAndLocality> cityList = new ArrayList<CityAndLocality>();
        cityList.addAll(cities);
        CityAndLocalityAdapter cityAdapter = new CityAndLocalityAdapter(activity, R.layout.item_spinner, cityList);
        // Suggestions appear after the first typed character.
        mCities.setThreshold(1);
        mCities.setAdapter(cityAdapter);
        mCities.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
                // indexOf relies on CityAndLocality.equals, so whether a probe with an empty id
                // matches a listed city depends on that method.
                int index = cityList.indexOf(new CityAndLocality("", s.toString()));
                // Any edit resets the locality, even when the text still names the same city.
                localityId = "";
                if (index >= 0) {
                    cityId = cityList.get(index).getId();
                    // A known city was chosen: load its localities
                    if (!Utility.checkconnection(activity)) {
                        if (!getActivity().isFinishing())
                            Utility.showconnectiondialog(activity, AmbulanceServiceFragment.this);
                    } else {
                        final Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getAllLocality(cityId);
                        // Tag 1 marks the locality request, so successResult routes its reply to
                        // setUiForLocality.
                        ApiClient.callApi(activity, call, AmbulanceServiceFragment.this, 1);
                    }
                } else {
                    // Text that matches no listed city hides the locality field and clears the
                    // city id.
                    mLocalities.setVisibility(View.GONE);
                    cityId = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and navigation happens only when both ids are set.
                if (isCheck()) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    // Both the typed names and the matched ids are passed on, along with the
                    // service type held in value.
                    bundle.putString("city", mCities.getText().toString());
                    bundle.putString("locality", mLocalities.getText().toString());
                    bundle.putString("cityId", cityId);
                    bundle.putString("localityId", localityId);
                    bundle.putString("type", value);
                    bundle.putBoolean("isFlagHome", true);
                    AmbulanceServiceListFragment ambulanceServiceListFragment = new AmbulanceServiceListFragment();
                    ambulanceServiceListFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.parent_layout, ambulanceServiceListFragment).addToBackStack(null).commit();
                }

            }
        });

        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the type chosen by the button that opened the dialog.
                getAllAmbulanceList(value);
            }
        });

        dialog.show();

    }

    /**
     * Runs both checks before returning, so an empty city and an empty locality are flagged
     * together with a shake and an error message.
     */
    public boolean isCheck() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean flag = true;
        if (cityId.equals("")) {
            mCities.startAnimation(shake);
            mCities.setError("Please Select City.");
            flag = false;
        }
        if (localityId.equals("")) {
            mLocalities.startAnimation(shake);
            mLocalities.setError("Please Select Locality.");
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the locality field and wires its suggestions; a typed locality only counts once it
     * matches an entry in this list.
     */
    private void setUiForLocality(ArrayList<CityAndLocality> localities) {
        mLocalities.setVisibility(View.VISIBLE);
        final ArrayList<CityAndLocality> localityList = new ArrayList<CityAndLocality>();
        localityList.addAll(localities);
        CityAndLocalityAdapter localityAdapter = new CityAndLocalityAdapter(activity, R.layout.item_spinner, localityList);
        mLocalities.setThreshold(1);
        mLocalities.setAdapter(localityAdapter);
        mLocalities.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
                // Same lookup as for cities; a mismatch clears localityId, so partial text cannot
                // pass isCheck.
                int index = localityList.indexOf(new CityAndLocality("", s.toString()));
                if (index >= 0) {
                    localityId = localityList.get(index).getId();
                } else {
                    localityId = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void successResult(Result body, int methodname) {
        // Any tag other than 0 is treated as the locality reply.
        if (methodname != 0) {
            setUiForLocality(body.getLocalities());
        } else {
            alert(body.getCities());
        }
    }

    @Override
    public void failedResult(Result body, int methodname) {
        // Shows the server's message for the failed call.
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
        if (methodname == 0 && mLocalities != null) {
            mLocalities.setVisibility(View.GONE);
        }
    }

    private void getAllAmbulanceList(String value) {
        // The progress dialog is dismissed on both success and failure paths below.
        mProgress = Utility.showProgressDialog(activity);
        ApiClient.getLiveClient().create(RetrofitApi.class).getAllAmbulanceList(value, "").enqueue(new Callback<AllAmbulanceData>() {
            @Override
            public void onResponse(Call<AllAmbulanceData> call, Response<AllAmbulanceData> response) {
                // A null body or an unsuccessful flag leaves the list as it was and only dismisses
                // the progress dialog.
                if (response.body() != null && response.body().getSuccess()) {
                    arlAllData = new ArrayList<>();
                    // An empty AmbulanceDatum is placed at index 0 ahead of the server rows; for
                    // example, 3 ambulances give the adapter 4 entries.
                    arlAllData.add(new AmbulanceDatum());
                    arlAllData.addAll(response.body().getAmbulanceData());
                    rcvAllData.setVisibility(View.VISIBLE);
                    rcvAllData.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rcvAllData.setAdapter(new GetAllAmbulanceAdapter(activity, arlAllData));
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<AllAmbulanceData> call, Throwable t) {
                mProgress.dismiss();
                // A failure with no connection shows the connection dialog; otherwise the
                // throwable's message is shown as a toast.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(activity, AmbulanceServiceFragment.this);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
