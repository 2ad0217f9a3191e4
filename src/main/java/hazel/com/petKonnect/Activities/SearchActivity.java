/*
 * Lists registered service providers for one service type and lets the user narrow them by city,
 * by free text, and through a filter dialog of service types, localities, home-visit flags and
 * review order. Chosen ids live in allId and allLocationId and are joined into comma strings on
 * submit. Their display names are saved as JSON in the default SharedPreferences, so the dialog
 * can rebuild its chips when it is reopened. GetFilterServiceList reads the current field values
 * when its request is sent and hands the parsed rows to SearchAdapter, whose text filter the
 * SearchView drives locally. Tapping a row either posts a contact request or loads that provider's
 * details into the ServiceProfileData preferences and opens AboutActivity.
 */
package hazel.com.petKonnect.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Adapters.SearchAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllCity;
import hazel.com.petKonnect.Models.GetAllRegisteredServicesData;
import hazel.com.petKonnect.Models.GetAllServices;
import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthCheckBox;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.lang.reflect.Type;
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

public class SearchActivity extends PetHealthActivity implements SearchAdapter.SearchAdapterListener {
    @BindView(R.id.getallServiceBtn)
    PetHealthButton getallServiceBtn;
    @BindView(R.id.tvcomingsoon)
    PetHealthTextView tvcomingsoon;
    @BindView(R.id.txtnoData)
    LinearLayout txtnoData;
    /**
     * Labels for the service-type spinner in the dialog. getServices puts the "Select Serivce"
     * header at index 0, so spinner position p maps to alAllServiceList index p - 1.
     */
    private ArrayList<String> names = new ArrayList<>();

    /**
     * Service-type ids currently chosen, seeded with the id from the launching intent. Submit
     * joins them with commas into ServiceTypeids. Removals go by value, so the callers wrap the id
     * in Integer.valueOf to get the remove(Object) overload rather than remove-by-index.
     */
    private ArrayList<Integer> allId = new ArrayList<>();

    /**
     * Locality spinner labels with "Select Locality" first, so spinner position p maps to
     * alLocality index p - 1.
     */
    private ArrayList<String> namesList = new ArrayList<>();

    /**
     * City spinner labels with "Select City" at index 0. The list is cleared before each city
     * reload, so a reply never appends a second header.
     */
    private ArrayList<String> city_names = new ArrayList<>();

    /**
     * Locality records from getLocality. They serve both the spinner index mapping and the lookup
     * that turns a closed chip's text back into a loc_id.
     */
    private ArrayList<Locality> alLocality = new ArrayList<>();

    /**
     * Locality ids chosen in the dialog, joined into LocationTypeids on submit. If this list is
     * empty when the dialog opens, the in-memory vendor names are dropped and reloaded from
     * preferences.
     */
    private ArrayList<Integer> allLocationId = new ArrayList<>();

    private ArrayList<String> alFilterPriority = new ArrayList<>();

    private Context context;
    /**
     * Comma-separated service-type ids, sent as service_type by both the city list request and the
     * filter request. It starts as the raw intent extra, e.g. "5", and becomes e.g. "5,9" after a
     * submit with two types.
     */
    String ServiceTypeids = "";
    /**
     * Comma-separated locality ids sent as location. When it is empty, the request sends no
     * locality restriction.
     */
    String LocationTypeids ="";
    private Dialog dialog;
    /**
     * Static, so the reference outlives this instance. Every branch in this class that touches it
     * sets it to GONE.
     */
    public static PetHealthTextView add_service;
    /**
     * Null until a city is picked in the city spinner. The dialog unboxes it only after a null
     * check, and it shows the checkforMumbai box only when the id equals 350.
     */
    Integer SelectedCityId;
    Integer SelectedServiceTypeId;
    Integer SelectedLocationTypeId;
    private Spinner spin, vendor_spinner;
    private LinearLayout locality, vendor;
    private View localityView, vendorView;
    private View FilterLocalityView, FilterVendorView;

    @BindView(R.id.toolbar_name)
    PetHealthTextView toolbar_name;
    private Toolbar tool_search;
    private RecyclerView search_recyclerview;
    private SearchAdapter searchAdapter;
    private SearchAdapter.SearchAdapterListener listener;
    private SearchView search_view;
    private SearchableSpinner city_spinner;

    private GetAllCity objGetAllCityData;
    private ArrayList<GetAllCity> alCityForFilter = new ArrayList<>();
    private ArrayList<String> alVendorListForFilter = new ArrayList<>();
    private ArrayList<String> alLocalityListForFilter = new ArrayList<>();
    private ArrayList<GetAllServices> alAllServiceList = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayAdapter;
    private Button main_current_location;




    private PetHealthButton submit_filter, clear_filter;
    private CheckBox chkAvailable, chkUnAvailable;


    /**
     * Set to "1" when the all-over box was ticked at the last submit, otherwise empty. It is sent
     * as all_over_mumbai and restores the box when the dialog is rebuilt.
     */
    private String isCheckForMumbai = "";

    private String service_type_name = "";
    /**
     * Last text from the SearchView. It is passed again through addData whenever a new result list
     * arrives, so fresh rows are filtered the same way.
     */
    private String searchedText = "";

    /**
     * Non-null only after a city is chosen. The filter request's getParams uses it to choose
     * between the city's coordinates and Constants.LATITUDE/LONGITUDE. Clearing the dialog or
     * tapping current location sets it back to null.
     */
    private String city_name;
    /**
     * Latitude and longitude strings copied from the chosen GetAllCity entry and sent with
     * city-based filter requests.
     */
    private String city_lat;
    private String city_lon;

    private Spinner spReview;
    /**
     * Raw label picked in the review spinner, saved as a JSON string under SpinnerSelection.
     */
    private String SelectedFeedbackvalue;
    /**
     * Review order sent as review: "desc" for "High To Low", "asc" for the other entry. It stays
     * empty until the review spinner reports a selection.
     */
    private String SelectedFeedback = "";
    /**
     * "1" or "0" flags for the two home-visit boxes. Submit recomputes both from the boxes before
     * mapping them into selectedHomeService.
     */
    String homevisitAvail = "";
    String homevisitUnAvail = "";
    /**
     * Sent as the name parameter of every filter request.
     */
    String name = "";
    /**
     * Home-visit parameter built on submit: "1,0", "1", "0" or empty.
     */
    String selectedHomeService = "";
    /**
     * Static filter button. onBackPressed makes it visible again after the activity finishes.
     */
    public static ImageView filter;
    /**
     * Progress dialog for sendContactInfo and setData. Their callbacks dismiss whatever dialog
     * this field holds when they run.
     */
    ProgressDialog mProgress;

    /**
     * Editor for the ServiceProfileData preferences, created in setData. onCreate declares a local
     * editor with the same name for the default preferences, and the dialog listeners all capture
     * that local one, not this field.
     */
    SharedPreferences.Editor editor;

    /**
     * One list is reused for every filter reply. It is cleared and refilled on the main thread,
     * then passed to searchAdapter.addData.
     */
    private ArrayList<GetAllRegisteredServicesData> arlGetAllRegisteredServicesList = new ArrayList<>();

    /**
     * The ServiceProfileData file that setData fills before opening AboutActivity.
     */
    SharedPreferences sharedPreferences;

    /**
     * Binds the views and seeds the filter with the intent's service type. It then wires the
     * toolbar, filter dialog, SearchView, current-location button and city spinner, and starts the
     * first filter and city requests when a connection is available. The dialog's spinners exist
     * only while the dialog is being built, so getServices and getLocality are called from the
     * dialog handler rather than here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);


        context = getApplicationContext();

        // The intent must carry service_type_id as one integer string. Integer.valueOf below
        // throws NumberFormatException for anything else, including null.
        ServiceTypeids = getIntent().getStringExtra("service_type_id");
        service_type_name = getIntent().getStringExtra("service_type_name");
        sharedPreferences = getApplicationContext().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        Log.e("service_type_id", ServiceTypeids);
        Log.e("service_type_name", service_type_name);
        toolbar_name.setText(service_type_name);
        search_recyclerview = (RecyclerView) findViewById(R.id.search_recyclerview);
        // Row taps come back through the ItemClickListner set below. itemClick posts a contact
        // request for the row's user id, and viewClick loads the provider's details and opens
        // AboutActivity.
        searchAdapter = new SearchAdapter(context, listener);
        search_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        search_recyclerview.setAdapter(searchAdapter);
        searchAdapter.setItemClick(new SearchAdapter.ItemClickListner() {
            @Override
            public void itemClick(int position, String userId) {
                sendContactInfo(userId);
            }

            @Override
            public void viewClick(String serbicIdenti) {
                setData(serbicIdenti);
            }
        });

        filter = findViewById(R.id.filter);
        tool_search = (Toolbar) findViewById(R.id.toolbar);
        add_service = findViewById(R.id.add_service);

        search_view = (SearchView) findViewById(R.id.search_view);

        city_spinner = (SearchableSpinner) findViewById(R.id.city_spinner);
        main_current_location = findViewById(R.id.main_current_location);

        tool_search.setTitle("");
        setSupportActionBar(tool_search);

        // The default preferences keep the dialog state between openings. ArraylistForVendor and
        // ArraylistForDialog hold JSON name lists, HomeAvail and HomeUnAvail hold "1" or "0", and
        // SpinnerSelection holds a JSON string. This local editor is the one the dialog listeners
        // capture.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = prefs.edit();
        // Seeds both the chip names and the id list with the launching service type, and saves the
        // name. A first opening of the dialog therefore already shows it as a chip, and a submit
        // keeps it in service_type.
        alVendorListForFilter.add(service_type_name);
        allId.add(Integer.valueOf(ServiceTypeids));
        editor.putString("ArraylistForVendor", new Gson().toJson(alVendorListForFilter)).apply();

        // Both branches hide add_service. When Constants.isBack is set, the filter button is
        // hidden as well before leaving.
        tool_search.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isBack){
                    add_service.setVisibility(View.GONE);
                    filter.setVisibility(View.GONE);
                }else {
                    add_service.setVisibility(View.GONE);
                }
                onBackPressed();
            }
        });

        // A non-empty user_service_id hides add_service. Otherwise Constants.isBack decides
        // whether the filter button is hidden too.
        if (!PetHealthSharePrefernce.getSharePrefernceData(this, "user_service_id").isEmpty()) {
            add_service.setVisibility(View.GONE);
        } else {
            if (Constants.isBack){
                add_service.setVisibility(View.GONE);
                filter.setVisibility(View.GONE);
            }else {
                add_service.setVisibility(View.GONE);
            }
        }


        // Each tap builds a fresh dialog with new chip views. Chips are rebuilt from the saved
        // name lists, while the id lists stay in memory, so every add and remove below has to
        // update both.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.floating_filter);
                ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
                LinearLayout custom_vendor_filter = (LinearLayout) dialog.findViewById(R.id.custom_vendor_filter);
                LinearLayout custom_locality_filter = (LinearLayout) dialog.findViewById(R.id.custom_locality_filter);
                PetHealthCheckBox checkforMumbai = (PetHealthCheckBox) dialog.findViewById(R.id.checkforMumbai);
                // Missing keys default to "0", so the boxes start unticked.
                String homeAvailPref = prefs.getString("HomeAvail","0");
                String homeUnAvailPref = prefs.getString("HomeUnAvail","0");
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The null check must come first: comparing a null Integer with an int literal
                // unboxes it and throws NullPointerException.
                if (SelectedCityId!=null && SelectedCityId==350){
                    checkforMumbai.setVisibility(View.VISIBLE);
                }else{
                    checkforMumbai.setVisibility(View.GONE);
                }

                PetHealthTextView clear = (PetHealthTextView) dialog.findViewById(R.id.clear);
                // Each part of clear acts only where chips exist. The vendor part needs a vendor
                // chip to have been inflated in this activity and the container to be non-empty,
                // and the locality part has the same test. Clear also drops city_name, so the next
                // request falls back to Constants.LATITUDE and LONGITUDE. Nothing is sent until
                // submit.
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vendorView != null && custom_vendor_filter.getChildCount() > 0) {
                            custom_vendor_filter.removeAllViews();
                            alVendorListForFilter.clear();
                            allId.clear();
                            ServiceTypeids = "";
                            city_name=null;
                            // If this changes the selection, the listener sees the header item and
                            // adds only a hidden chip, with no id.
                            vendor_spinner.setSelection(0);

                        }
                        if (localityView != null && custom_locality_filter.getChildCount() > 0) {
                            custom_locality_filter.removeAllViews();
                            alLocalityListForFilter.clear();
                            allLocationId.clear();
                            LocationTypeids = "";
                            spin.setSelection(0);
                        }

                        chkAvailable.setChecked(false);
                        chkUnAvailable.setChecked(false);
                        // With these keys removed, the next opening restores no chips and unticked
                        // boxes. SpinnerSelection is not removed, so the review order survives a
                        // clear.
                        editor.remove("ArraylistForDialog").apply();
                        editor.remove("ArraylistForVendor").apply();
                        editor.remove("HomeAvail").apply();
                        editor.remove("HomeUnAvail").apply();
                    }
                });

                // These are the same containers as custom_locality_filter and
                // custom_vendor_filter. The spinner listeners add their chips through these
                // fields.
                locality = (LinearLayout) dialog.findViewById(R.id.custom_locality_filter);
                vendor = (LinearLayout) dialog.findViewById(R.id.custom_vendor_filter);

                final LayoutInflater inflater = (LayoutInflater) getApplicationContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // spin and vendor_spinner must be assigned before getServices and getLocality run.
                // Those replies set adapters on whatever these fields hold when they arrive.
                spin = (Spinner) dialog.findViewById(R.id.spinner);
                vendor_spinner = (Spinner) dialog.findViewById(R.id.vendor_spinner);

                chkAvailable = (CheckBox)dialog.findViewById(R.id.chkAvailable);
                chkUnAvailable = (CheckBox)dialog.findViewById(R.id.chkUnavailable);

                // The boxes are restored before their change listeners are attached, so this
                // setChecked does not write back to preferences.
                if (homeAvailPref.equals("1")) {
                    chkAvailable.setChecked(true);
                    homevisitAvail = "1";
                } else {
                    chkAvailable.setChecked(false);
                    homevisitAvail = "0";
                }
                if (homeUnAvailPref.equals("1")){
                    chkUnAvailable.setChecked(true);
                    homevisitUnAvail ="1";
                }else {
                    chkUnAvailable.setChecked(false);
                    homevisitUnAvail = "0";
                }

                // With no locality chosen yet, the in-memory vendor names are discarded and the
                // block below reloads them from ArraylistForVendor. Example: right after onCreate
                // the list holds the intent's type name; it is cleared here and restored from the
                // JSON onCreate saved.
                if (allLocationId.size()==0){
                    alVendorListForFilter.clear();
                }
                if (custom_vendor_filter != null) {
                    Gson gson = new Gson();
                    final String v_json = prefs.getString("ArraylistForVendor", null);
                    String s_json = prefs.getString("SpinnerSelection",null);

                    if (v_json != null) {
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        // Saved names replace the list only when it is empty, so names chosen
                        // since the last save are not overwritten.
                        if (alVendorListForFilter.size() == 0)
                            alVendorListForFilter = gson.fromJson(v_json, type);

                        // Builds one chip per saved name. Closing a chip removes from allId the id
                        // of the first service whose title matches the chip text. That lookup uses
                        // alAllServiceList, which getServices fills, so until that reply arrives
                        // no id is found.
                        for (int i = 0; i < alVendorListForFilter.size(); i++) {
                            FilterVendorView = inflater.inflate(R.layout.vendor_round_text, null);
                            String itemText = alVendorListForFilter.get(i);
                            ((PetHealthTextView) FilterVendorView.findViewById(R.id.itemtextview_vendor)).setText(itemText);
                            custom_vendor_filter.addView(FilterVendorView);
                            (FilterVendorView.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The close icon's grandparent is the chip root, and the label
                                    // is the first child of the root's first child. This depends
                                    // on the nesting of the vendor_round_text layout.
                                    LinearLayout linear = (LinearLayout) v.getParent().getParent();
                                    custom_vendor_filter.removeView(linear);
                                    String textData = ((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0)))
                                            .getChildAt(0)).getText().toString();
                                    for (int i = 0; i < alAllServiceList.size(); i++) {
                                        if (alAllServiceList.get(i).getTitle().equals(textData)) {
                                            allId.remove(Integer.valueOf(alAllServiceList.get(i).getId()));
                                            break;
                                        }
                                    }
                                    alVendorListForFilter.remove(((PetHealthTextView)((LinearLayout)(linear.getChildAt(0))).getChildAt(0)).getText().toString());
                                    // The saved list is removed rather than rewritten with the
                                    // remaining names. The in-memory list still holds those
                                    // remaining names.
                                    editor.remove("ArraylistForVendor");
                                    editor.apply();
                                }
                            });

                        }
                    }
                    // The review order spinner has two fixed entries. The saved choice is a
                    // JSON-quoted string such as "\"Low To High\"", so contains is used instead of
                    // equals. Anything that does not contain "High To Low" selects index 1.
                    spReview = (Spinner) dialog.findViewById(R.id.spReview);
                    // Spinner Drop down elements
                    List<String> categories = new ArrayList<String>();
                    categories.add("High To Low");
                    categories.add("Low To High");

                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, categories);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spReview.setAdapter(dataAdapter);

                    if (s_json != null){
                        if (s_json.contains("High To Low")){
                            spReview.setSelection(0);
                        } else {
                            spReview.setSelection(1);
                        }
                    }
                }
                if (custom_locality_filter != null) {
                    Gson gson = new Gson();
                    // Same restore for localities: saved names fill the list only when it is
                    // empty, then one chip is built for each name.
                    String l_json = prefs.getString("ArraylistForDialog", null);
                    if (l_json != null) {
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        if (alLocalityListForFilter.size() == 0)
                            alLocalityListForFilter = gson.fromJson(l_json, type);
                    }
                    for (int i = 0; i < alLocalityListForFilter.size(); i++) {
                        FilterLocalityView = inflater.inflate(R.layout.round_text_custom, null);
                        String itemText = alLocalityListForFilter.get(i);

                        ((PetHealthTextView) FilterLocalityView.findViewById(R.id.itemtextview_locality)).setText(itemText);
                        custom_locality_filter.addView(FilterLocalityView);
                        ((ImageView) FilterLocalityView.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinearLayout linear = (LinearLayout) v.getParent().getParent();
                                custom_locality_filter.removeView(linear);
                                String textData = ((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0)))
                                        .getChildAt(0)).getText().toString();
                                // The chip text maps back to the first locality with that name,
                                // and that locality's loc_id is removed by value from
                                // allLocationId.
                                for (int j = 0; j < alLocality.size(); j++) {
                                    if (alLocality.get(j).getLocality().equals(textData)) {
                                        allLocationId.remove(Integer.valueOf(alLocality.get(j).getLoc_id()));
                                        break;
                                    }
                                }
                                alLocalityListForFilter.remove(((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0))).getChildAt(0)).getText().toString());
                                editor.remove("ArraylistForDialog");
                                editor.apply();
                            }
                        });
                    }
                }

                // Fires for every selection, including the header that a spinner reports after its
                // adapter is set. A new chip is inflated each time but added only while the
                // container holds fewer children than there are localities. That test caps the
                // total number of chips, hidden header chips included.
                spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        localityView = inflater.inflate(R.layout.round_text_custom, null);
                        ((ImageView) localityView.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinearLayout linear = (LinearLayout) v.getParent().getParent();
                                if (custom_locality_filter != null) {
                                    custom_locality_filter.removeView(linear);
                                    String textData = ((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0)))
                                            .getChildAt(0)).getText().toString();
                                    for (int j = 0; j < alLocality.size(); j++) {
                                        if (alLocality.get(j).getLocality().equals(textData)) {
                                            allLocationId.remove(Integer.valueOf(alLocality.get(j).getLoc_id()));
                                            break;
                                        }
                                    }
                                    alLocalityListForFilter.remove(((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0))).getChildAt(0)).getText().toString());
                                    editor.remove("ArraylistForDialog");
                                    editor.apply();
                                }
                            }
                        });

                        if (locality.getChildCount() != alLocality.size()) {

                            locality.addView(localityView);

                            PetHealthTextView itemTextView = ((PetHealthTextView) localityView.findViewById(R.id.itemtextview_locality));
                            LinearLayout lineLayout= ((LinearLayout)localityView.findViewById(R.id.lineLocation));
                            // The header label here is the same interned literal that getLocality
                            // adds, so the identity test matches it; the two strings must stay
                            // identical. Choosing the header adds only a hidden chip.
                            if (spin.getSelectedItem() == "Select Locality" ){
                                lineLayout.setVisibility(View.GONE);

                            }else {
                                String selectedItem = (String) spin.getSelectedItem();

                                itemTextView.setText(selectedItem);
                                // Spinner position is shifted by the header: position 3 is
                                // alLocality index 2. Its loc_id is appended to allLocationId, and
                                // the label goes to the saved name list.
                                SelectedLocationTypeId = alLocality.get(position - 1).getLoc_id();
                                allLocationId.add(SelectedLocationTypeId);
                                alLocalityListForFilter.add(selectedItem);

                                String jsonLocality = new Gson().toJson(alLocalityListForFilter);
                                editor.putString("ArraylistForDialog", jsonLocality);
                                editor.apply();
                                Log.d("AllLocationId",allLocationId.toString());
                            }



                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Same flow for service types. Chips are capped at the number of services, the
                // header adds a hidden chip, and position p maps to alAllServiceList index p - 1.
                vendor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        vendorView = inflater.inflate(R.layout.vendor_round_text, null);
                        PetHealthTextView itemTextView = ((PetHealthTextView) vendorView.findViewById(R.id.itemtextview_vendor));
                        LinearLayout linearLayoutService = ((LinearLayout) vendorView.findViewById(R.id.linear));
                        ((ImageView) vendorView.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinearLayout linear = (LinearLayout) v.getParent().getParent();

                                if (custom_vendor_filter != null) {
                                    custom_vendor_filter.removeView(linear);
                                    String textData = ((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0)))
                                            .getChildAt(0)).getText().toString();
                                    for (int i = 0; i < alAllServiceList.size(); i++) {
                                        if (alAllServiceList.get(i).getTitle().equals(textData)) {
                                            allId.remove(Integer.valueOf(alAllServiceList.get(i).getId()));
                                            break;
                                        }
                                    }
                                    alVendorListForFilter.remove(((PetHealthTextView) ((LinearLayout) (linear.getChildAt(0))).getChildAt(0)).getText().toString());
                                    editor.remove("ArraylistForVendor");
                                    editor.apply();
                                }

                            }
                        });
                        if (vendor.getChildCount() != alAllServiceList.size()) {
                            vendor.addView(vendorView);


                            // Identity test against the "Select Serivce" literal added in
                            // getServices. Both spellings must match exactly for the header to be
                            // recognised.
                            if (vendor_spinner.getSelectedItem()=="Select Serivce") {
                                linearLayoutService.setVisibility(View.GONE);
                            }else {
                                String selectedItem = (String) vendor_spinner.getSelectedItem();
                                itemTextView.setText(selectedItem);


                                // Example: choosing position 2 adds the id at alAllServiceList
                                // index 1 to allId and its title to the saved vendor names, so
                                // submit sends that id in service_type.
                                SelectedServiceTypeId = alAllServiceList.get(position - 1).getId();
                                allId.add(SelectedServiceTypeId);
                                alVendorListForFilter.add(selectedItem);
                                String jsonVendor = new Gson().toJson(alVendorListForFilter);
                                editor.putString("ArraylistForVendor", jsonVendor);
                                editor.apply();
                                Log.d("AllId",alVendorListForFilter.toString());
                            }






                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Each toggle is saved at once under HomeAvail, whether or not the dialog is later
                // submitted.
                chkAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if(isChecked){

                            homevisitAvail = "1";
                            editor.putString("HomeAvail",homevisitAvail);
                            editor.apply();
                        }else {
                            homevisitAvail = "0";
                            editor.putString("HomeAvail",homevisitAvail);
                            editor.apply();
                        }
                    }
                });

                // Saves the unavailable box under HomeUnAvail. The flag fields are recomputed from
                // both boxes on submit.
                chkUnAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if(isChecked){

                            homevisitAvail = "1";
                            editor.putString("HomeUnAvail",homevisitAvail);
                            editor.apply();
                        }else {
                            homevisitAvail = "0";
                            editor.putString("HomeUnAvail",homevisitAvail);
                            editor.apply();
                        }
                    }
                });

                // Service and locality lists are requested on every opening. Each reply clears and
                // refills its list and sets an adapter on this dialog's spinner.
                if (Utility.checkconnection(SearchActivity.this)) {
                    getServices();
                    getLocality();

                } else {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(SearchActivity.this, null);
                    }
                }
                // Spinners report their selection once laid out. SelectedFeedback therefore holds
                // "desc" or "asc" after the dialog has shown, even if the user never touches the
                // review spinner.
                spReview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        SelectedFeedbackvalue = adapterView.getSelectedItem().toString();
                        if (SelectedFeedbackvalue.contains("High To Low")) {
                            SelectedFeedback = "desc";

                        } else {
                            SelectedFeedback = "asc";
                        }
                        String spinnerSelection = new Gson().toJson(SelectedFeedbackvalue);
                        editor.putString("SpinnerSelection",spinnerSelection);
                        editor.apply();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Restores the box from the field set at the last submit. This value is not saved
                // in preferences, so it lasts only as long as the activity.
                if (isCheckForMumbai.equals("1")) {
                    checkforMumbai.setChecked(true);
                } else {
                    checkforMumbai.setChecked(false);
                }

                submit_filter = (PetHealthButton) dialog.findViewById(R.id.submit_filter);
                clear_filter = (PetHealthButton) dialog.findViewById(R.id.clear_filter);
                // Submit turns the in-memory selections into request fields and fires one filter
                // request. Example: allId [5, 9] and allLocationId [12] give ServiceTypeids "5,9"
                // and LocationTypeids "12".
                submit_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ServiceTypeids = TextUtils.join(",", allId);
                        LocationTypeids = TextUtils.join(",",allLocationId);
                        Log.e("allId",""+String.valueOf(allId));
                        Log.e("allLocId",""+String.valueOf(allLocationId));
                        Log.e("ServiceTypeIds",""+ServiceTypeids);
                        Log.e("LocationTypeIds",LocationTypeids);

                      if (chkAvailable.isChecked()){
                            homevisitAvail = "1";
                        } else {
                            homevisitAvail = "0";
                        }
                        if (chkUnAvailable.isChecked()){
                            homevisitUnAvail = "1";
                        } else {
                            homevisitUnAvail = "0";
                        }
                        // Home-visit mapping: both boxes give "1,0", only the unavailable box
                        // gives "0", only the available box gives "1", and neither gives the empty
                        // string.
                        if (homevisitAvail.equals("1") && homevisitUnAvail.equals("1")){
                            selectedHomeService = "1,0";
                        }else if (homevisitAvail.equals("0") && homevisitUnAvail.equals("1")){
                            selectedHomeService = "0";
                        }else if (homevisitAvail.equals("1") && homevisitUnAvail.equals("0")){
                            selectedHomeService = "1";
                        }else if (homevisitAvail.equals("0") && homevisitUnAvail.equals("0")){
                            selectedHomeService = "";
                        }
                        if (checkforMumbai.isChecked()) {
                            isCheckForMumbai = "1";
                        } else {
                            isCheckForMumbai = "";
                        }

                        if (Utility.checkconnection(SearchActivity.this)) {
                            // The task's request reads these fields in getParams, so they must be
                            // set before it runs. The dialog is dismissed right after, whether or
                            // not a connection was found.
                            new GetFilterServiceList().execute();
                        } else {
                            if (!isFinishing()) {
                                Utility.showconnectiondialog(SearchActivity.this, null);
                            }
                        }

                        dialog.dismiss();
                    }
                });

                // Only closes the dialog. Chips, ids and saved preferences stay as they are.
                clear_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });


        // Text search is local. Submit and every keystroke filter the adapter's current rows, and
        // the query is kept so later replies are filtered the same way.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchedText = query;
                searchAdapter.getFilter().filter(searchedText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchedText = query;
                searchAdapter.getFilter().filter(searchedText);
                return true;
            }
        });


        // Connects the view to the activity's searchable configuration and lets it span the full
        // toolbar width.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search_view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search_view.setMaxWidth(Integer.MAX_VALUE);



        // Drops the city choice, so the next request sends an empty city_id with
        // Constants.LATITUDE and LONGITUDE. It empties the city spinner by giving it an adapter
        // over the cleared list, then reloads both providers and cities.
        main_current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkconnection(SearchActivity.this)) {
                    city_name = null;
                    LocationTypeids = "";
                    alCityForFilter.clear();
                    city_names.clear();
                    search_view.clearFocus();

                    spinnerArrayAdapter = new ArrayAdapter<String>(
                            getApplicationContext(), android.R.layout.simple_spinner_item, city_names);

                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    city_spinner.setAdapter(spinnerArrayAdapter);

                    new GetFilterServiceList().execute();

                    new GetAllCityList().execute();

                } else {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(SearchActivity.this, null);
                    }
                }
            }
        });
        /*
         * Load the filtered services
         * and the city list
         * */
        if (Utility.checkconnection(this)) {
            // Initial load: the provider list for the intent's service type and the cities that
            // offer it. The two requests are sent without waiting for each other.
            alCityForFilter.clear();
            city_names.clear();
            new GetFilterServiceList().execute();
            new GetAllCityList().execute();
        } else {
            if (!isFinishing()) {
                Utility.showconnectiondialog(SearchActivity.this, null);
            }
        }

        // Position 0 is the "Select City" header and is skipped, as is any callback before cities
        // have arrived. For a real city, position i maps to alCityForFilter index i - 1. The loop
        // then finds that id to copy its coordinates and sends one filter request.
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // hideKeypad does nothing when the view passed in is null.
                hideKeypad(SearchActivity.this, view);
                if (alCityForFilter.size() != 0 && city_spinner.getSelectedItem() != "Select City") {

                            city_name = (String) city_spinner.getSelectedItem();
                            SelectedCityId = alCityForFilter.get(i - 1).getCity_id();

                            for (int j = 0; j < alCityForFilter.size(); j++) {
                                if (SelectedCityId == (alCityForFilter.get(j).getCity_id())) {
                                    city_lat = alCityForFilter.get(j).getLatitude();
                                    city_lon = alCityForFilter.get(j).getLongitude();
                                    new GetFilterServiceList().execute();
                                    break;
                                }
                            }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /*
     * Get All City
     * with the Service Type Id
     * */
    public class GetAllCityList extends AsyncTask<String, Void, String> {
        /**
         * Only builds and enqueues a Volley request and returns null. The listeners run later on
         * the main thread, which is where the spinner adapter gets replaced. The city lists are
         * cleared first, so a reply appends to empty lists.
         */
        @Override
        protected String doInBackground(String... strings) {
            alCityForFilter.clear();
            city_names.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.GETFILTERCITYBYCATEGORY,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A reply is parsed only if its text contains "success" somewhere. A
                            // JSON error leaves the cleared lists empty and the previous adapter
                            // in place.
                            if (response.contains("success")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("Service_type_response", response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("filter_data");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        objGetAllCityData = new GetAllCity();
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        objGetAllCityData.setCity_id(jsonObject1.getInt("city_id"));
                                        objGetAllCityData.setCity_name(jsonObject1.getString("city_name"));
                                        objGetAllCityData.setLatitude(jsonObject1.getString("latitude"));
                                        objGetAllCityData.setLongitude(jsonObject1.getString("longitude"));
                                        alCityForFilter.add(objGetAllCityData);

                                    }
                                    // The header at index 0 shifts every city by one, and the city
                                    // spinner listener undoes this with i - 1.
                                    city_names.add("Select City");
                                    for (int j = 0; j < alCityForFilter.size(); j++) {
                                        city_names.add(alCityForFilter.get(j).getCity_name());
                                    }

                                    spinnerArrayAdapter = new ArrayAdapter<String>(
                                            getApplicationContext(), android.R.layout.simple_spinner_item, city_names);

                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // The city listener ignores any selection reported for the new
                                    // adapter's header entry.
                                    city_spinner.setAdapter(spinnerArrayAdapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("onError", error.getMessage() + "");
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Credentials travel in email and password headers, and each Volley request in
                    // this class sends the same pair.
                    params.put("email", "API_EMAIL_PLACEHOLDER");
                    params.put("password", "API_PASSWORD_PLACEHOLDER");
                    return params;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Read when the request body is built, so the city list follows ServiceTypeids
                    // at that moment, e.g. "5,9" after a submit with two types.
                    params.put("service_type", ServiceTypeids);
                    return params;
                }
            };

            App.requestQueue(getApplicationContext()).add(stringRequest);
            return null;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Loads every service for the dialog's service-type spinner. The lists are cleared at call
     * time and refilled in the reply, which sets the adapter on vendor_spinner, so vendor_spinner
     * must already point at the open dialog's spinner. A failed request is ignored and leaves the
     * spinner without entries.
     */
    public void getServices() {

            alAllServiceList.clear();
            names.clear();
            StringRequest stringRequest=new StringRequest(Request.Method.POST,Config.SPGETALLSERVICES,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.contains("success")){

                                JSONObject jsonObject;

                                try {
                                    jsonObject = new JSONObject(response);
                                    Log.e("Service_type_response", response);
                                    JSONArray jsonArray=jsonObject.getJSONArray("services");

                                    for (int i=0;i<jsonArray.length();i++){
                                       GetAllServices getServicesData = new GetAllServices();
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        getServicesData.setId(jsonObject1.getInt("id"));
                                        getServicesData.setTitle(jsonObject1.getString("title"));
                                        getServicesData.setDescription(jsonObject1.getString("description"));
                                        getServicesData.setImage(jsonObject1.getString("image"));
                                        alAllServiceList.add(getServicesData);

                                    }
                                    // The header goes first, so spinner position p matches
                                    // alAllServiceList index p - 1.
                                    names.add("Select Serivce");
                                    for (int i = 0; i < alAllServiceList.size(); i++) {
                                        names.add(alAllServiceList.get(i).getTitle());
                                    }

                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(),
                                            android.R.layout.simple_spinner_item, names);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    vendor_spinner.setAdapter(dataAdapter);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", "API_EMAIL_PLACEHOLDER");
                    params.put("password", "API_PASSWORD_PLACEHOLDER");
                    return params;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params=new HashMap<>();

                    return params;
                }
            };

            App.requestQueue(getApplicationContext()).add(stringRequest);

        }

    /**
     * Loads localities for the dialog's locality spinner, using the same clear-then-refill order
     * as getServices, and sets the adapter on spin. The request always sends city as "350",
     * whatever city is chosen in the activity.
     */
    public void getLocality() {

            alLocality.clear();
            namesList.clear();
            StringRequest stringRequest=new StringRequest(Request.Method.POST,Config.SPDISPLAYCITY,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.contains("success")){

                                JSONObject jsonObject;

                                try {
                                    jsonObject = new JSONObject(response);
                                    // The message value is not kept, but reading it makes a reply
                                    // without message fall into the catch.
                                    jsonObject.getString("message");
                                    JSONArray jsonArray=jsonObject.getJSONArray("locality");
                                    for (int i=0;i<jsonArray.length();i++){
                                        Locality localityData = new Locality();

                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        localityData.setLoc_id(jsonObject1.getInt("loc_id"));
                                        localityData.setCity_id(jsonObject1.getString("city_id"));
                                        localityData.setLocality(jsonObject1.getString("locality"));
                                        alLocality.add(localityData);
                                    }
                                    namesList.add("Select Locality");
                                    for (int i = 0; i < alLocality.size(); i++) {
                                        namesList.add(alLocality.get(i).getLocality());
                                    }
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(),
                                            android.R.layout.simple_spinner_item, namesList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spin.setAdapter(dataAdapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", "API_EMAIL_PLACEHOLDER");
                    params.put("password", "API_PASSWORD_PLACEHOLDER");
                    return params;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params=new HashMap<>();
                    params.put("city","350");
                    return params;
                }
            };
            App.requestQueue(getApplicationContext()).add(stringRequest);

        }

    /**
     * Hides the soft keyboard for the view's window and ignores a null view.
     */
    public static void hideKeypad(Activity activity, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SearchAdapter listener callback. It shows the chosen row's business name, locations and
     * service type in a long toast.
     */
    @Override
    public void SearchAdapterSelected(GetAllRegisteredServicesData objData) {
        Toast.makeText(getApplicationContext(), "Selected: "
                + objData.getBusiness_name() + ", " + objData.getLocations()+","+objData.getService_type(), Toast.LENGTH_LONG).show();

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed runs first, then the static filter button is made visible and
     * add_service hidden. Constants.isBack is reset to false only when no user_service_id is
     * stored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    filter.setVisibility(View.VISIBLE);
        if (PetHealthSharePrefernce.getSharePrefernceData(this, "user_service_id").isEmpty()) {
            if (Constants.isBack){
                Constants.isBack = false;
                add_service.setVisibility(View.GONE);
            }else {
                add_service.setVisibility(View.GONE);
            }
        } else {
            add_service.setVisibility(View.GONE);
        }

    }

    public class GetFilterServiceList extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog tied to the activity. It is shown before the request and dismissed on
         * the reply and error paths below.
         */
        final ProgressDialog dialog = new ProgressDialog(SearchActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Processing...");
            dialog.show();
        }

        /**
         * Like GetAllCityList, this only enqueues the request. The parameters are taken from the
         * activity fields when Volley builds the body.
         */
        @Override
        protected String doInBackground(String... params) {


            StringRequest strRequest = new StringRequest(Request.Method.POST, Config.SPFILTERKEYWORD,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                // When success is true, the reply is rendered after a 700 ms delay
                                // through a Handler created on the main thread, where Volley
                                // delivers responses. When success is false, tvcomingsoon is shown
                                // and the list hidden. An exception while reading the reply, such
                                // as a missing success key, only dismisses the progress dialog.
                                if (jObj.getBoolean("success")) {

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                txtnoData.setVisibility(View.GONE);
                                                tvcomingsoon.setVisibility(View.GONE);
                                                search_recyclerview.setVisibility(View.VISIBLE);
                                            JSONArray jsonArray = new JSONObject(response).getJSONArray("filter_data");
                                            Log.e("filterdata",response);
                                            Log.e("filterdata",""+jsonArray.length());
                                            // The same list instance is cleared and refilled for
                                            // each reply on the main thread, then handed to the
                                            // adapter.
                                            arlGetAllRegisteredServicesList.clear();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                GetAllRegisteredServicesData objData = new GetAllRegisteredServicesData();
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // Both branches read the field with getString, so a
                                                // missing key throws JSONException and ends parsing.
                                                // The list then stays cleared or partly filled, and
                                                // the adapter is not handed it.
                                                if (!jsonObject.isNull("address") && !jsonObject.getString("address").equals("null")) {
                                                    objData.setAddress(jsonObject.getString("address"));
                                                } else {
                                                    objData.setAddress(jsonObject.getString("address"));
                                                }
                                                if (!jsonObject.isNull("user_id") && !jsonObject.getString("user_id").equals("null")) {
                                                    objData.setUser_id(jsonObject.getString("user_id"));
                                                } else {
                                                    objData.setUser_id(jsonObject.getString("user_id"));
                                                }
                                                if (!jsonObject.isNull("reg_ser_id") && !jsonObject.getString("reg_ser_id").equals("null")) {
                                                    objData.setReg_ser_id(jsonObject.getString("reg_ser_id"));
                                                } else {
                                                    objData.setReg_ser_id(jsonObject.getString("reg_ser_id"));
                                                }
                                                if (!jsonObject.isNull("service_type") && !jsonObject.getString("service_type").equals("null")) {
                                                    objData.setService_type(jsonObject.getString("service_type"));
                                                } else {
                                                    objData.setService_type(jsonObject.getString("service_type"));
                                                }
                                                if (!jsonObject.isNull("service_type_name") && !jsonObject.getString("service_type_name").equals("null")) {
                                                    objData.setService_type_name(jsonObject.getString("service_type_name"));
                                                } else {
                                                    objData.setService_type_name(jsonObject.getString("service_type_name"));
                                                }
                                                if (!jsonObject.isNull("business_name") && !jsonObject.getString("business_name").equals("null")) {
                                                    objData.setBusiness_name(jsonObject.getString("business_name"));
                                                } else {
                                                    objData.setBusiness_name(jsonObject.getString("business_name"));
                                                }
                                                if (!jsonObject.isNull("about") && !jsonObject.getString("about").equals("null")) {
                                                    objData.setAbout(jsonObject.getString("about"));
                                                } else {
                                                    objData.setAbout(jsonObject.getString("about"));
                                                }
                                                if (!jsonObject.isNull("working_days") && !jsonObject.getString("working_days").equals("null")) {
                                                    objData.setWorking_days(jsonObject.getString("working_days"));
                                                } else {
                                                    objData.setWorking_days(jsonObject.getString("working_days"));
                                                }
                                                if (!jsonObject.isNull("locations") && !jsonObject.getString("locations").equals("null")) {
                                                    objData.setLocations(jsonObject.getString("locations"));
                                                } else {
                                                    objData.setLocations(jsonObject.getString("locations"));
                                                }
                                                if (!jsonObject.isNull("avatar") && !jsonObject.getString("avatar").equals("null")) {
                                                    objData.setAvatar(jsonObject.getString("avatar"));
                                                } else {
                                                    objData.setAvatar(jsonObject.getString("avatar"));
                                                }
                                                if (!jsonObject.isNull("star") && !jsonObject.getString("star").equals("null")) {
                                                    objData.setStar(jsonObject.getString("star"));
                                                } else {
                                                    objData.setStar(jsonObject.getString("star"));
                                                }
                                                if (!jsonObject.isNull("contact") && !jsonObject.getString("contact").equals("null")) {
                                                    objData.setContact(jsonObject.getString("contact"));
                                                } else {
                                                    objData.setContact(jsonObject.getString("contact"));
                                                }
                                                // A JSON null status becomes 0 through optInt. Any
                                                // other value is read as a string and parsed as an
                                                // integer.
                                                if (!jsonObject.isNull("is_verify_status")) {
                                                    objData.setIs_verify_status(Integer.parseInt(jsonObject.getString("is_verify_status")));
                                                } else {
                                                    objData.setIs_verify_status(jsonObject.optInt("is_verify_status"));
                                                }
                                                if (!jsonObject.isNull("latitude") && !jsonObject.getString("latitude").equals("null")) {
                                                    objData.setLatitude(jsonObject.getString("latitude"));
                                                } else {
                                                    objData.setLatitude(jsonObject.getString("latitude"));
                                                }
                                                if (!jsonObject.isNull("longitude") && !jsonObject.getString("longitude").equals("null")) {
                                                    objData.setLongitude(jsonObject.getString("longitude"));
                                                } else {
                                                    objData.setLongitude(jsonObject.getString("longitude"));
                                                }
                                                // user_distance is optional. When present, the
                                                // number is stored as text, e.g. 2.5 becomes "2.5".
                                                if (jsonObject.has("user_distance")) {
                                                    objData.setUser_distance(String.valueOf(jsonObject.getDouble("user_distance")));
                                                }
                                                arlGetAllRegisteredServicesList.add(objData);
                                            }
                                            Log.e("sizeFilter","1 " +arlGetAllRegisteredServicesList.size());
                                                dialog.dismiss();
                                                // Passing searchedText lets the adapter apply the
                                                // current search to the new rows. isShimmer is
                                                // cleared before notifyDataSetChanged.
                                                searchAdapter.addData(arlGetAllRegisteredServicesList,searchedText);
                                                searchAdapter.isShimmer=false;
                                                searchAdapter.notifyDataSetChanged();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dialog.dismiss();
                                            }
                                        }
                                    }, 700);

                                } else {
                                    // An unsuccessful reply hides the list and getallServiceBtn
                                    // and shows tvcomingsoon instead.
                                    txtnoData.setVisibility(View.GONE);
                                    tvcomingsoon.setVisibility(View.VISIBLE);
                                    search_recyclerview.setVisibility(View.GONE);
                                    getallServiceBtn.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors also clear isShimmer and show a short toast.
                    dialog.dismiss();
                    searchAdapter.isShimmer=false;
                    searchAdapter.notifyDataSetChanged();
                    Toast.makeText(SearchActivity.this, "Unable to load services. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", "API_EMAIL_PLACEHOLDER");
                    params.put("password", "API_PASSWORD_PLACEHOLDER");
                    return params;
                }

                // With a chosen city (city_name non-null), the request carries SelectedCityId and
                // that city's coordinates. Otherwise city_id is empty and Constants.LATITUDE and
                // LONGITUDE are sent. Example: after picking a city with id 350 and submitting
                // with both home boxes ticked, city_id is "350" and home is "1,0".
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    if (!(city_name == null)) {

                        Map<String, String> params = new HashMap<>();
                        params.put("city_id", String.valueOf(SelectedCityId));
                        params.put("name", name);
                        params.put("review", SelectedFeedback);
                        params.put("location", LocationTypeids);
                        params.put("home", selectedHomeService);
                        params.put("service_type", ServiceTypeids);
                        params.put("all_over_mumbai", isCheckForMumbai);
                        params.put("latitude", city_lat);
                        params.put("longitude", city_lon);
                        Log.e("resquestData", params.toString());
                        return params;
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("city_id", "");
                        params.put("name", name);
                        params.put("review", SelectedFeedback);
                        params.put("location", LocationTypeids);
                        params.put("home", selectedHomeService);
                        params.put("service_type", ServiceTypeids);
                        params.put("all_over_mumbai", isCheckForMumbai);
                        params.put("latitude", Constants.LATITUDE);
                        params.put("longitude", Constants.LONGITUDE);
                        Log.e("resquestData", params.toString());
                        return params;
                    }
                }
            };
            App.requestQueue(getApplicationContext()).add(strRequest);
            return null;
        }
    }

    /**
     * Posts a contact request for the row's user id, together with the id stored under "id", then
     * toasts the server's message. Retrofit gives a null body for a non-success HTTP reply;
     * reading it throws inside the try, and only the stack trace is printed.
     */
    public void sendContactInfo(String request) {
            try {
                Log.e("searchAdapter","request:  " +request);
                Log.e("searchAdapter","userid:  " +PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "id"));
                mProgress = Utility.showProgressDialog(this);
                Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                        .sendContactNow(request, PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "id"));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        mProgress.dismiss();
                        try {
                            String objectRes = response.body().string();
                            Log.e("searchAdapter", objectRes);
                            JSONObject jsonObject = new JSONObject(objectRes);
                            Log.e("searchAdapter", jsonObject.toString());
                            final String msg = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mProgress.dismiss();
                        try {
                            Log.e("coonectionError", "------------");
                            Toast.makeText(SearchActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mProgress.dismiss();
            }
    }
    /**
     * Loads one registered service by its id, copies its fields into the ServiceProfileData
     * preferences, and opens AboutActivity with the same id and isViewEnable true. Every value is
     * read before apply, so a missing key throws before anything is saved, and no screen opens.
     */
    public void setData(String serbicIdenti) {
        mProgress=Utility.showProgressDialog(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Config.SPABOUTDISPLAYDATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();
                        if (response.contains("success")){
                            Log.e("myService",""+response);
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                jsonObject.getString("message");
                                JSONObject jsonObject1=jsonObject.getJSONObject("register_services");
                                // The value read here is discarded, but a reply without
                                // all_over_mumbai throws at this point.
                                jsonObject1.getString("all_over_mumbai");
                                editor=sharedPreferences.edit();
                                editor.putString("BusinessName",jsonObject1.getString("business_name"));
                                editor.putString("Description",jsonObject1.getString("desc"));
                                editor.putString("Avatar",jsonObject1.getString("avatar"));
                                editor.putString("ServiceType",jsonObject1.getString("service_type"));
                                editor.putString("locations",jsonObject1.getString("locations"));
                                editor.putString("DocumentType",jsonObject1.getString("document_type"));
                                editor.putString("DocumentNumber",jsonObject1.getString("document_number"));
                                editor.putString("ContactNo",jsonObject1.getString("contact"));
                                editor.putString("homeservice",jsonObject1.getString("home_service"));
                                editor.putString("City",jsonObject1.getString("city"));
                                editor.putString("ServiceId",jsonObject1.getString("reg_ser_id"));
                                editor.putString("allOverMumbai",jsonObject1.getString("all_over_mumbai"));
                                editor.apply();
                                        Intent intent = new Intent(context, AboutActivity.class);
                                        intent.putExtra("SERVICEID", serbicIdenti);
                                        intent.putExtra("isViewEnable", true);
                                        // The activity is started from the application context,
                                        // which requires FLAG_ACTIVITY_NEW_TASK.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        Log.e("myServiceid",serbicIdenti);
                                        Log.e("myServiceidd",jsonObject1.getString("reg_ser_id"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgress.dismiss();
                    }
                }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", "API_EMAIL_PLACEHOLDER");
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                // The id sent is the one the adapter passed to viewClick.
                params.put("id",serbicIdenti);
                Log.e("requesrprms", params.toString());
                return params;
            }
        };
        App.requestQueue(getApplicationContext()).add(stringRequest);

    }

    @OnClick(R.id.getallServiceBtn)
    public void onViewClicked() {

    }
}
