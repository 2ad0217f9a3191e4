/*
 * Shows the ambulance services for the service type passed in the "type" argument, and lets the
 * user narrow them by city through a searchable spinner or by locality through a dialog.
 * onCreateView reads the arguments and wires the listeners. It then loads the list by locality id
 * when "isFlagHome" is true, or the full list with an empty city id otherwise, and starts the city
 * fetch. The city fetch, the spinner listener and the reset button share city_names and
 * alCityForFilter. city_names carries one extra leading "Select City" entry, so spinner position p
 * maps to alCityForFilter index p - 1. Both list loaders empty arlAllData, refill it and rebind
 * mList with a fresh adapter.
 */
package hazel.com.petKonnect.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hazel.com.petKonnect.Activities.SearchActivity;
import hazel.com.petKonnect.Activities.pet_care.SelectServiceTypeAdapter;
import hazel.com.petKonnect.Adapters.GetAllAmbulanceAdapter;
import hazel.com.petKonnect.Models.AllAmbulanceData;
import hazel.com.petKonnect.Models.Ambulance;
import hazel.com.petKonnect.Models.AmbulanceDatum;
import hazel.com.petKonnect.Models.GetAllCity;
import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Of the RetrofitCallback methods, only failedResult does anything, showing the no-data text.
 */
public class AmbulanceServiceListFragment extends PetHealthFragment implements RetrofitCallback{

    /**
     * Set in onAttach and used for the connection check and dialog while the view is created.
     */
    private AppCompatActivity appCompatActivity;
    RecyclerView petAffairRecycler;
    @BindView(R.id.toolbar_name)
    TextView toolbarName;
    Toolbar toolbar;
    ImageView filter;
    private RecyclerView rcvAllData;
    private ArrayList<Ambulance> filterAllData = new ArrayList<>();
    /**
     * Null means no city has been picked. In that case getLocality falls back to the "cityId"
     * argument, and the reset button puts it back to null.
     */
    Integer SelectedCityId;
    private Dialog dialog;
    /**
     * Backing list for mList's adapter; each loader clears it before adding the new rows, so
     * results never accumulate.
     */
    private ArrayList<AmbulanceDatum> arlAllData = new ArrayList<>();

    @BindView(R.id.recycle)
    RecyclerView mList;
    @BindView(R.id.name)
    TextView mName;
    private ProgressDialog mProgress;
    /**
     * Service type from the "type" argument; it is sent as the type of all three requests.
     */
    private String value = "";
    @BindView(R.id.no_data)
    TextView mNoData;
    private String emergency_type;
    private SelectServiceTypeAdapter mAdapter;
    /**
     * From the "isFlagHome" argument. When true, the toolbar stays hidden, a selection message is
     * shown, and the first load filters by the "localityId" argument instead of by city.
     */
    private boolean isFlag;
    private String city;
    /**
     * Reused across dialog openings and cleared on each locality response.
     */
    private ArrayList<Locality> alLocality = new ArrayList<>();
    private String locality;
    private GetAllCity objGetAllCityData;
    /**
     * Display strings for the spinner: the placeholder first, then one name per entry of
     * alCityForFilter in the same order.
     */
    private ArrayList<String> city_names = new ArrayList<>();
    private ArrayList<Integer> allCityId = new ArrayList<>();
    private ArrayList<GetAllCity> alCityForFilter = new ArrayList<>();
    private SearchableSpinner city_spinner;
    private SearchView search_view;
    private Button main_current_location;
    private Toolbar tool_search;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity fails here with a ClassCastException.
        this.appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ambulance_service_list, container, false);
        // Must run before toolbarName, mList, mName or mNoData are touched, since it fills them
        // from the inflated view.
        ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle; a null bundle makes this line
        // throw.
        value = getArguments().getString("type");
        city = getArguments().getString("city");
        isFlag = getArguments().getBoolean("isFlagHome");
        value = getArguments().getString("type");
        emergency_type = getArguments().getString("emergency_type");
        city_spinner = (SearchableSpinner) view.findViewById(R.id.city_spinner);
        search_view = (SearchView) view.findViewById(R.id.search_view);
        main_current_location = (Button)view.findViewById(R.id.main_current_location);
        filter = (ImageView) view.findViewById(R.id.filter);
        // Only screens not opened from home get the toolbar, titled with "emergency_type", whose
        // navigation arrow acts as a back press.
        if (!isFlag) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbarName.setText(emergency_type);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

        }


        // Resets the city filter. Both city lists and the picked city are emptied and the spinner
        // is rebound to an empty adapter, so no stale index can map into alCityForFilter. Then
        // the list reloads with an empty city id and the cities are fetched again.
        main_current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkconnection(getActivity())) {
                    city_names.clear();
                    alCityForFilter.clear();
                    SelectedCityId = null;
                    search_view.clearFocus();
                    Log.e("cityList", " " + city_names.size());
                    ArrayAdapter adapter = new ArrayAdapter<>(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, city_names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    city_spinner.setAdapter(adapter);
                    getAllAmbulanceList(value,"");
                    new GetAllCityList().execute();
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), null);
                    }
                }
            }
        });

        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hides the keyboard whenever the spinner reports a selection.
                SearchActivity.hideKeypad(getActivity(), view);
                // An empty city list, as right after a reset or before the fetch returns, makes
                // the selection do nothing.
                if (alCityForFilter.size() != 0) {
                    if (city_spinner.getSelectedItem() != "Select City") {
                        // position 0 is the "Select City" placeholder
                        SelectedCityId = alCityForFilter.get(position - 1).getCity_id();
                        // The loop only confirms the id is present and sends at most one request,
                        // returning after the first match. Example: with cities A (id 5) and B (id
                        // 9), picking position 2 gives index 1, so the list reloads with city id
                        // "9".
                        for (int j = 0; j < alCityForFilter.size(); j++) {
                            if (SelectedCityId == alCityForFilter.get(j).getCity_id()) {
                                getAllAmbulanceList(value, String.valueOf(SelectedCityId));
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Its recycler is stored before getLocality
                // runs because the locality response fills petAffairRecycler and dismisses this
                // dialog.
                dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.dialog_service_type);
                petAffairRecycler = dialog.findViewById(R.id.petAffairRecycler);
                getLocality();
                dialog.show();

            }
        });



        // A placeholder layout manager; both loaders replace it when their data arrives.
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isFlag) {
            // Built from the "city" and "locality" arguments as passed in.
            mName.setText("You have selected "+getArguments().getString("city") +" city and "+  getArguments().getString("locality") + " locality for Ambulance need.");
        }
        // Offline, neither the list nor the cities are requested until the user acts again.
        if (!Utility.checkconnection(appCompatActivity)) {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(appCompatActivity,this);
            }
        } else {
            if (isFlag) {
                filterAmulance(getArguments().getString("localityId"));
            } else {
                getAllAmbulanceList(value,"");
            }
            // The city fetch runs alongside the list load, so the spinner fills independently of
            // the list.
            new GetAllCityList().execute();
        }
        return view;
    }



    /**
     * POSTs the picked city, else the one passed in "cityId", with credentials in headers. The
     * parsed localities fill the dialog's list, and picking one closes the dialog and filters
     * ambulances by that locality id.
     */
    public void getLocality() {

        // POST to Config.SPDISPLAYCITY. The body is parsed by hand, not through Gson.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPDISPLAYCITY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a body containing the word "success" is parsed; anything else, and any JSON
                // error, leaves the dialog list unchanged.
                if (response.contains("success")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonServiceTypeArray = jsonObject.getJSONArray("locality");
                        // Cleared first so reopening the dialog does not repeat localities.
                        alLocality.clear();
                        for (int i = 0; i < jsonServiceTypeArray.length(); i++) {
                            Locality objData = new Locality();
                            JSONObject jsonObject1 = jsonServiceTypeArray.getJSONObject(i);
                            objData.setLoc_id(jsonObject1.getInt("loc_id"));
                            objData.setCity_id(jsonObject1.getString("city_id"));
                            objData.setLocality(jsonObject1.getString("locality"));
                            alLocality.add(objData);
                        }
                        // A new adapter per response. The click listener is attached after
                        // binding, and each click carries the locality id as a string.
                        mAdapter = new SelectServiceTypeAdapter(alLocality, getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        petAffairRecycler.setLayoutManager(mLayoutManager);
                        petAffairRecycler.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setclickListner(new SelectServiceTypeAdapter.clickListner() {
                            @Override
                            public void clickItem(String LocalityId, String aLocality_type) {

                                Log.e("selectType", "position " + LocalityId + "  servicetype " + aLocality_type);
                                // Dismissed before filtering so the progress dialog from
                                // filterAmulance is not stacked over it.
                                dialog.dismiss();
                                filterAmulance(LocalityId);

                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("onError", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent with every request as header fields named "email" and "password".
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("email", "API_EMAIL_PLACEHOLDER");
                headers.put("password", "API_PASSWORD_PLACEHOLDER");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("city", SelectedCityId == null ? getArguments().getString("cityId") : String.valueOf(SelectedCityId));
                return params;
            }

        };
        // A new request queue is created per call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    private void getAllAmbulanceList(String type, String cityId) {
        // mProgress holds the dialog opened here; both the success and failure paths dismiss it.
        mProgress = Utility.showProgressDialog(getContext());
        ApiClient.getLiveClient().create(RetrofitApi.class).getAllAmbulanceList(type,cityId).enqueue(new Callback<AllAmbulanceData>() {
            @Override
            public void onResponse(Call<AllAmbulanceData> call, retrofit2.Response<AllAmbulanceData> response) {
                // Logs the body before checking success. An error status has no body: its code is
                // logged instead, and the list stays as it was.
                Log.e("EmergencyActivity", "response:  " + (response.body() == null ? response.code() : new Gson().toJson(response.body().getAmbulanceData())));
                // Replaces the rows only on a body that reports success; otherwise the previous
                // rows stay on screen.
                if (response.body() != null && response.body().getSuccess()) {
                    arlAllData.clear();
                    arlAllData.addAll(response.body().getAmbulanceData());
                    mList.setLayoutManager(new LinearLayoutManager(getContext()));
                    GetAllAmbulanceAdapter objAmbulanceAdapter = new GetAllAmbulanceAdapter(getContext(),arlAllData);
                    mList.setAdapter(objAmbulanceAdapter);
                    objAmbulanceAdapter.notifyDataSetChanged();
                    Log.e("EmergencyActivity", "datasize: " + arlAllData.size());
                }
               // Runs on every response, successful or not, so the spinner never stays open after
               // a reply.
               mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<AllAmbulanceData> call, Throwable t) {
                // Dismissed before the isAdded check so a detached fragment still closes its
                // dialog. The early return follows because getContext and getActivity give null
                // once detached.
                mProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                // Separates losing the connection, which shows the connection dialog, from other
                // failures, which show the error message as a toast.
                if (!Utility.checkconnection(getContext())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getContext(), null);
                    }
                } else {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads ambulances for the current type and a locality id, reading the raw body instead of a
     * typed model.
     */
    private void filterAmulance(String locality_Id) {
        Log.e("EmergencyActivity", "request: " + value);
        Log.e("EmergencyActivity", "request: locality_Id " + locality_Id);

        filterAllData.clear();
        mProgress = Utility.showProgressDialog(getContext());
        ApiClient.getLiveClient().create(RetrofitApi.class).getAllAmbulances(value,locality_Id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // An error status yields a null body. The exception that follows is caught
                    // below, so the list keeps its old rows and the progress dialog still closes.
                    String jsonString = response.body().string();
                    JSONObject object = new JSONObject(jsonString);
                    Log.e("EmergencyActivity", "response:filter  " + object );
                    // The "ambulance_info" array is turned back into text and parsed by Gson
                    // through a TypeToken, because a generic list type cannot be passed as a plain
                    // class.
                    ArrayList<AmbulanceDatum> dataSet = new Gson().fromJson(object.getJSONArray("ambulance_info").toString(), new TypeToken<List<AmbulanceDatum>>() {
                    }.getType());
                    arlAllData.clear();
                    arlAllData.addAll(dataSet);
                    mList.setLayoutManager(new LinearLayoutManager(getContext()));
                    GetAllAmbulanceAdapter objAmbulanceAdapter = new GetAllAmbulanceAdapter(getContext(),arlAllData);
                    mList.setAdapter(objAmbulanceAdapter);
                    objAmbulanceAdapter.notifyDataSetChanged();
                    Log.e("EmergencyActivity", "datasize: " + arlAllData.size());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                if (!Utility.checkconnection(getContext())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getContext(), null);
                    }
                } else {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void failedResult(Result result, int code) {
        // The only shown reaction to a failed result: the no-data text becomes visible.
        mNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void successResult(Result result, int code) {

    }


    /**
     * doInBackground only enqueues a Volley request and returns null. Volley delivers the response
     * on the main thread, where the lists and the spinner adapter are updated, and no
     * onPostExecute is defined.
     */
    private class GetAllCityList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            alCityForFilter.clear();
            city_names.clear();
            // POSTs the service type to BASE_URL + "filterCityByAmbulanceType"; the cities come
            // back under "filter_data".
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "filterCityByAmbulanceType", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response.contains("success")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Service_type_response", response);
                            JSONArray jsonArray = jsonObject.getJSONArray("filter_data");
                            // Emptied here, where they are filled, so a second request in flight
                            // (the first load plus a reset tap) does not append its cities again.
                            alCityForFilter.clear();
                            city_names.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                objGetAllCityData = new GetAllCity();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                objGetAllCityData.setCity_id(jsonObject1.getInt("city_id"));
                                objGetAllCityData.setCity_name(jsonObject1.getString("city_name"));
                                alCityForFilter.add(objGetAllCityData);
                            }
                            // The placeholder is added after parsing and before the names, which
                            // creates the offset of one used by the spinner listener.
                            city_names.add("Select City");
                            for (int i = 0; i < alCityForFilter.size(); i++) {
                                city_names.add(alCityForFilter.get(i).getCity_name());
                            }
                            Log.e("cityList", "1 " + city_names.size());
                            ArrayAdapter arrayAdapter = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, city_names);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // A new adapter bound to city_names replaces the empty one set by the
                            // reset button.
                            city_spinner.setAdapter(arrayAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("onError", "" + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("email", "API_EMAIL_PLACEHOLDER");
                    headers.put("password", "API_PASSWORD_PLACEHOLDER");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", value);
                    return params;
                }

            };
            // Built on the application context rather than the fragment's, so creating the queue
            // does not need the fragment to be attached.
            RequestQueue requestQueue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());
            requestQueue.add(stringRequest);
            return null;
        }
    }
}
