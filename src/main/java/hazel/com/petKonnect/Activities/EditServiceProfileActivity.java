/*
 * Lets a service provider edit a saved service profile, then passes the edited values to a
 * verification screen. onCreate fills the form from the "MyPref" SharedPreferences and starts a
 * chain of loads: getState (Retrofit) fills the state spinner and calls getCity, and each city
 * selection calls getLocality (Volley) to load locality suggestions. The service-type dialog calls
 * getServices each time it opens, ticks the types already chosen, and collects ticks in
 * serviceTypeList. The photo picker passes through permission checks to EasyImage, and
 * onActivityResult keeps the picked file. On submit, isCheckedValidation gates editServicesToapi,
 * which packs the fields into a Bundle and opens EditServiceVerificationProfileActivity; nothing
 * is uploaded from this screen.
 */
package hazel.com.petKonnect.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Activities.pet_care.ChooseServiceTypeAdapter;
import hazel.com.petKonnect.Activities.pet_care.CityModel;
import hazel.com.petKonnect.Adapters.ServiceCityArrayAdapter;
import hazel.com.petKonnect.Adapters.ServiceStateArrayAdapter;
import hazel.com.petKonnect.Models.CityData;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllServices;
import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.Models.StateModel;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthCheckBox;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state sits in fields that asynchronous callbacks and listeners both read and write, so
 * values such as stateName, selectedCityId and inputServices depend on which responses have
 * arrived by the time the user submits.
 */
public class EditServiceProfileActivity extends PetHealthActivity {
    private PetHealthEditText etBusinessName, etDesc, etDocumentNumber, etContactNo;
    private String BusinessName, descriptions, avatar, servicetype, DocumentType, DocumentNumber, HomeService, locations, OutputService, ContactNo, Output;
    private Spinner spCity, state, spDocumentType;
    private TextView textView;
    private RadioGroup rgMain;
    private RadioButton rbNo, rbYes, radioButton;
    private PetHealthTextView tvServiceType;
    private SharedPreferences.Editor editor;
    private SharedPreferences spservices;
    private Toolbar toolbar;
    private Dialog dialog;
    private PetHealthButton btnEdit;
    /**
     * Rebuilt by getServices each time the service-type dialog opens, and used as the backing list
     * of ChooseServiceTypeAdapter.
     */
    private ArrayList<GetAllServices> alAllServiceList = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    RecyclerView petAffairRecycler;
    private ChooseServiceTypeAdapter mAdapter;
    /**
     * Service titles joined with ", " such as "Grooming, Boarding". It starts as the stored
     * service type, is replaced on the dialog's submit, and is sent as "service_type".
     */
    private String inputServices;
    private String RadioText;
    private String SERVICEID;
    /**
     * Locality names shown as suggestions; cleared and refilled on each successful getLocality
     * response.
     */
    private ArrayList<String> namesList = new ArrayList<>();
    private ArrayList<Locality> alLocality;
    private MultiAutoCompleteTextView multiAutoCompleteTextViewLocality;
    /**
     * imagePath stays "" until a picture is picked, and is forwarded unchanged as the "imagePath"
     * extra.
     */
    private String inputLocality, imagePath = "";
    private SharedPreferences pref;
    private int PICK_IMAGE_REQUEST = 1;
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Null until onActivityResult receives a picked file; editServicesToapi then puts
     * String.valueOf of it into the bundle.
     */
    private File imageFile;

    /**
     * Filled by ButterKnife.bind in onCreate, which runs after setContentView so the view exists
     * to bind.
     */
    @BindView(R.id.checkforMumbai)
    PetHealthCheckBox checkforMumbai;

    private String SelectedServices;
    private Uri imageUri;
    private String strDocumentType;
    private ImageView imgProfileData;
    private String strHomeService;
    private String strContactNo;
    /**
     * Holds "1" or "0". It starts from the stored "allOverMumbai" value, is set to "0" when a city
     * outside the locality set is chosen, and is recomputed from the checkbox on submit.
     */
    private String isChkecMumbai = "";
    /**
     * Stays 0 until getCity finds the stored city or the user picks one. It is the "city" form
     * parameter of getLocality and the "city_id" extra.
     */
    int selectedCityId;
    private String stateName = "";
    EasyImage easyImage;
    /**
     * Stored city id parsed from the "City" preference. It stays 0 when that value is empty or not
     * a number, because the parse throws and is caught.
     */
    int cityIdData;
    private List<String> stateList;
    /**
     * Final and shared with the city spinner listener, which looks up the chosen city by spinner
     * position. Each getCity response clears it before refilling, so positions always match the
     * current adapter.
     */
    final ArrayList<CityData> arlCityData = new ArrayList<>();
    /**
     * Titles currently ticked in the service dialog. It is cleared when the dialog opens, seeded
     * from the getServices response, changed by adapter clicks, and joined on the dialog's submit.
     */
    private ArrayList<String> serviceTypeList = new ArrayList<>();

    /**
     * Inflates and binds the views, fills them from preferences, wires the listeners, and starts
     * the state and locality loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service_profile);
        // Binding must come after setContentView, because ButterKnife looks up checkforMumbai in
        // the inflated layout.
        ButterKnife.bind(this);
        // With IS_BACK at "1", toolbar navigation asks for confirmation before leaving.
        Constants.IS_BACK = "1";

        etBusinessName = findViewById(R.id.etBusinessName);
        etDesc = findViewById(R.id.etDesc);
        spCity = findViewById(R.id.city);
        state = findViewById(R.id.state);
        imgProfileData = findViewById(R.id.image);
        spDocumentType = findViewById(R.id.spDocumentType);
        etDocumentNumber = findViewById(R.id.etDocumentNumber);
        multiAutoCompleteTextViewLocality = findViewById(R.id.locality);
        tvServiceType = findViewById(R.id.tvServiceType);
        etContactNo = findViewById(R.id.etContactNo);
        rgMain = findViewById(R.id.rgMain);
        rbYes = findViewById(R.id.rbYes);
        rbNo = findViewById(R.id.rbNo);
        textView = findViewById(R.id.toolbar_name);

        int selectedId = rgMain.getCheckedRadioButtonId();


        // A single EasyImage instance opens the camera or gallery and also handles the result in
        // onActivityResult. It returns one image at a time and keeps it out of the public gallery.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();

        // Each tap builds a new dialog and clears serviceTypeList, then fetches the service list.
        // The recycler is filled only when that response arrives, which may be after dialog.show.
        tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceTypeList.clear();
                dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.dialog_choose_service_type);
                petAffairRecycler = dialog.findViewById(R.id.petAffairRecycler);
                PetHealthButton btnCancel = dialog.findViewById(R.id.btnCancel);
                PetHealthButton btnSubmit = dialog.findViewById(R.id.btnSubmit);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // List.toString gives "[Grooming, Boarding]", and removing the brackets
                        // leaves "Grooming, Boarding". An empty list gives "".
                        inputServices = serviceTypeList.toString().replace("[", "").replace("]", "");
                        Log.e("inputServices name", inputServices);
                        // When nothing is ticked, the stored service type is kept instead of an
                        // empty value, so the label and the submitted service_type never become
                        // blank this way.
                        if (inputServices.equals("") && inputServices.isEmpty()) {
                            tvServiceType.setText(servicetype);
                            inputServices = servicetype;

                        } else {
                            tvServiceType.setText(inputServices);

                        }
                        dialog.dismiss();
                    }
                });
                // getServices fills the recycler of the dialog just created. Without a connection,
                // the dialog still opens but shows no services.
                if (Utility.checkconnection(EditServiceProfileActivity.this))
                    getServices();
                else {
                    if (!isFinishing())
                        Utility.showconnectiondialog(EditServiceProfileActivity.this, null);
                }
                dialog.show();

            }
        });

        etBusinessName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any leading space clears the whole field: typing " abc" leaves "". The setText
                // call fires this method again with "", which stops because the length is 0.
                String userInput = charSequence.toString();
                if (userInput.length() > 0 && userInput.subSequence(0, 1).toString().equals(" ")) {
                    etBusinessName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        multiAutoCompleteTextViewLocality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String userInput = charSequence.toString();
                // The same leading-space rule as the business name, applied to the locality field.
                if (userInput.length() > 0 && userInput.subSequence(0, 1).toString().equals(" ")) {
                    multiAutoCompleteTextViewLocality.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        radioButton = findViewById(selectedId);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is blanked, and the visible heading is the toolbar_name
        // TextView.
        textView.setText("Edit Service");
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCreate sets IS_BACK to "1", so the confirmation dialog is shown. Any other
                // value falls through to onBackPressed.
                if (Constants.IS_BACK.equals("1")) {
                    Dialog dialog = new Dialog(view.getContext());
                    // Not cancelable, so only ok (which discards and finishes) or cancel (which
                    // stays) can close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.alert_cancel_add_pet);

                    TextView message = dialog.findViewById(R.id.message);
                    message.setText("All changes will be discarded! Are you sure you want to exit ?");

                    dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    onBackPressed();
                }
            }
        });

        // The order of these labels fixes the spinner positions. The stored DocumentType is
        // matched against them by exact string further down.
        List<String> listDocument = new ArrayList<String>();
        listDocument.add("Passport");
        listDocument.add("Driving Licence");
        listDocument.add("GSTIN");
        listDocument.add("PAN Number");
        listDocument.add("Aadhaar Card No");
        listDocument.add("Mscv Registration Number");
        // "MyPref" holds the profile being edited. Every field read here seeds a form value, and a
        // missing key gives "".
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        spservices = getApplicationContext().getSharedPreferences("ServiceProviderId", MODE_PRIVATE);
        SERVICEID = pref.getString("ServiceId", "");
        BusinessName = pref.getString("BusinessName", "");
        descriptions = pref.getString("Description", "");
        avatar = pref.getString("Avatar", "");
        servicetype = pref.getString("ServiceType", "");
        locations = pref.getString("locations", "");
        DocumentType = pref.getString("DocumentType", "");
        DocumentNumber = pref.getString("DocumentNumber", "");
        ContactNo = pref.getString("ContactNo", "");
        // HomeService only decides which radio button starts checked. strHomeService is the value
        // actually submitted, and the radio listener updates it.
        this.HomeService = pref.getString("homeservice", "");
        this.strHomeService = pref.getString("homeservice", "");
        isChkecMumbai = pref.getString("allOverMumbai", "");
        stateName = pref.getString("state", "");
        try {
            // For a stored "" or a non-numeric value, Integer.parseInt throws and cityIdData keeps
            // its default 0, so no city is preselected unless one has id 0.
            cityIdData = Integer.parseInt(pref.getString("City", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.e("home_service", "stateName  " + stateName);
        Log.e("home_service", "cityIdData  " + cityIdData);
        Log.e("home_service", HomeService);


        // Starts the chain getState → getCity → city selection → getLocality. The callbacks read
        // stateName and cityIdData, which are set just above.
        getState();
        etBusinessName.setText(BusinessName);
        etDesc.setText(descriptions);
        // An empty avatar URL shows the bundled paw-print drawable, and any other value is loaded
        // by Picasso as a URL.
        if (avatar.isEmpty()) {
            Picasso.get().load(R.drawable.pawprints_mypets).into(imgProfileData);
        } else {
            Picasso.get().load(avatar).into(imgProfileData);
        }
        etDocumentNumber.setText(DocumentNumber);
        multiAutoCompleteTextViewLocality.setText(locations);
        tvServiceType.setText(servicetype);
        // Seeding inputServices means a submit without opening the dialog still sends the stored
        // service types, and getServices ticks them when the dialog is opened.
        inputServices = servicetype;
        etContactNo.setText(ContactNo);
        // Only the exact string "1" checks the box; "" or any other value leaves it unchecked.
        if (isChkecMumbai.equals("1")) {
            checkforMumbai.setChecked(true);
        } else {
            checkforMumbai.setChecked(false);

        }

        // Only "1" selects Yes; an empty or unknown stored value selects No.
        if (HomeService.equals("1")) {
            rbYes.setChecked(true);
            rbNo.setChecked(false);
        } else {
            rbYes.setChecked(false);
            rbNo.setChecked(true);
        }

        // The listener is attached after the initial setChecked calls, so those calls do not
        // change strHomeService, which already holds the stored value.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rbYes) {
                    strHomeService = "1";
                } else {
                    strHomeService = "0";
                }
            }
        });


        btnEdit = findViewById(R.id.btnEdit);



        // Submitting needs a connection and a passing validation. editServicesToapi then only
        // opens the next screen.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkconnection(EditServiceProfileActivity.this)) {
                    if (isCheckedValidation()) {
                        Log.e("addprofile2", "fragment");
                        editServicesToapi();
                    }
                } else {
                    if (!isFinishing())
                        Utility.showconnectiondialog(EditServiceProfileActivity.this, null);
                }
            }
        });

        imgProfileData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });

        // Volley reads selectedCityId when it builds the request body, so this first load posts
        // whatever city id is held then, 0 unless a city has already been chosen.
        if (Utility.checkconnection(this)) {
            getLocality();
        } else {
            if (!isFinishing())
                Utility.showconnectiondialog(this, null);
        }


        // The adapter is created with the application context and the fixed document list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, listDocument);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDocumentType.setAdapter(dataAdapter);

        // Exact string match against the stored DocumentType. With no match, the spinner stays on
        // its first entry, "Passport".
        for (int i = 0; i < listDocument.size(); i++) {
            if (listDocument.get(i).equals(DocumentType)) {
                spDocumentType.setSelection(i);
            }
        }
        // strDocumentType follows the spinner, including the selection the spinner reports once it
        // is laid out.
        spDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strDocumentType = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches the state list through Retrofit, shows it in the state spinner, preselects the
     * stored state, and loads that state's cities. It then attaches a listener that reloads cities
     * whenever the state changes.
     */
    public void getState() {
        try {

            Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).getState();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // On an error status, response.body() is null, so this throws. The catch
                        // below logs it and the spinner stays empty.
                        String jsonData = response.body().string();
                        JSONObject json = new JSONObject(jsonData);
                        // getString throws JSONException when "message" is missing, which skips
                        // the rest of this block.
                        String message = json.getString("message");
                        Gson gson = new Gson();
                        // StateModel's list is exposed as getCity, and each entry supplies a state
                        // name through getStateName.
                        StateModel data = gson.fromJson(json.toString(), StateModel.class);
                        stateList = new ArrayList<>();
                        for (int i = 0; i < data.getCity().size(); i++) {
                            stateList.add(data.getCity().get(i).getStateName());
                        }
                        ArrayAdapter arrayAdapter = new ServiceStateArrayAdapter(EditServiceProfileActivity.this, R.layout.item_spinner, stateList);
                        state.setAdapter(arrayAdapter);

                        Log.e("home_service", "getStateName  " + stateName);

                        // Exact match on the stored name. If nothing matches, the first state
                        // stays shown, but getCity below is still called with the stored
                        // stateName.
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).equals(stateName)) {
                                state.setSelection(i);
                            }
                        }
                        getCity(stateName);
                        // The listener is attached after the initial selection. If the spinner
                        // reports that selection during layout, getCity runs again for the same
                        // state.
                        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Updating stateName here makes the submitted "stateName" follow
                                // the spinner.
                                stateName = stateList.get(position);
                                Log.e("state_list_response", stateList.get(position));
                                getCity(stateName);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(EditServiceProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the cities of the given state, rebuilds the city spinner from arlCityData, and
     * preselects the stored city id. It then attaches a listener that updates selectedCityId,
     * locality visibility and the locality suggestions.
     */
    public void getCity(String stateName) {
        try {
            Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).getCity(stateName);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body on an error status throws here and is caught below, which
                        // leaves the previous city list in place.
                        String jsonData = response.body().string();
                        Log.e("city_list_response", jsonData);
                        JSONObject json = new JSONObject(jsonData);
                        String message = json.getString("message");
                        Gson gson = new Gson();
                        CityModel data = gson.fromJson(json.toString(), CityModel.class);
                        // Cleared before refilling because arlCityData is final and shared with
                        // the listener, which maps spinner positions into it.
                        arlCityData.clear();
                        for (int i = 0; i < data.getCity().size(); i++)
                            arlCityData.add(new CityData(data.getCity().get(i).getCityId(), data.getCity().get(i).getCityName()));
                        ArrayAdapter arrayAdapter = new ServiceCityArrayAdapter(getApplicationContext(), R.layout.item_spinner, arlCityData);
                        spCity.setAdapter(arrayAdapter);


                        // Numeric id comparison with the stored city. After the user changes
                        // state, the stored id is normally absent from the new list, so the first
                        // city shows and the listener sets selectedCityId from it.
                        for (CityData cityData : arlCityData) {
                            if (cityData.getId() == cityIdData) {
                                selectedCityId = cityIdData;
                                Log.e("home_service", "getCityName  " + cityData.getCityName());
                                spCity.setSelection(arlCityData.indexOf(cityData));
                            }
                        }
                        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Positions line up with arlCityData because the adapter was built
                                // from that list.
                                selectedCityId = arlCityData.get(position).getId();
                                // Locality input is only offered for these city ids
                                if (selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365) {
                                    checkforMumbai.setVisibility(View.VISIBLE);
                                    multiAutoCompleteTextViewLocality.setVisibility(View.VISIBLE);
                                } else {
                                    checkforMumbai.setVisibility(View.GONE);
                                    multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
                                    // Leaving the locality cities resets this flag.
                                    // editServicesToapi also sends "0" while the checkbox is
                                    // hidden.
                                    isChkecMumbai = "0";
                                }
                                // Every city selection reloads suggestions for the new
                                // selectedCityId, even when the locality field is hidden.
                                getLocality();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        boolean isSuccess = data.getSuccess();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(EditServiceProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the selected city id to Config.SPDISPLAYCITY through Volley, with email and password
     * headers. It turns the "locality" array into suggestions for the comma-separated locality
     * field.
     */
    public void getLocality() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPDISPLAYCITY, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Any body containing the substring "success" is parsed. Other bodies are ignored
                // without a message, and the old suggestions stay.
                if (response.contains("success")) {
                    try {
                        // The list is replaced on every parsed response, so only localities of the
                        // latest city remain.
                        alLocality = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("locality");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Locality locality = new Locality();
                            JSONObject mJsonObject = jsonArray.getJSONObject(i);
                            // loc_id is read as an int and city_id as a string; a missing key
                            // throws and is caught below.
                            locality.setLoc_id(mJsonObject.getInt("loc_id"));
                            locality.setCity_id(mJsonObject.getString("city_id"));
                            locality.setLocality(mJsonObject.getString("locality"));
                            alLocality.add(locality);
                        }
                        namesList.clear();
                        for (int i = 0; i < alLocality.size(); i++) {
                            namesList.add(alLocality.get(i).getLocality());
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, namesList);
                        multiAutoCompleteTextViewLocality.setAdapter(adapter);
                        // The CommaTokenizer lets several localities be entered in one field; each
                        // chosen suggestion is ended with ", ".
                        multiAutoCompleteTextViewLocality.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("email", "API_EMAIL_PLACEHOLDER");
                header.put("password", "API_PASSWORD_PLACEHOLDER");
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("city", String.valueOf(selectedCityId));
                return header;
            }
        };
        // Uses the lazily created queue that onDestroy stops.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Loads every available service, ticks those already chosen, and shows them in the dialog's
     * recycler. A click listener keeps serviceTypeList in step with the ticks.
     */
    public void getServices() {
        // Cleared at the start so reopening the dialog does not list the services twice.
        alAllServiceList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPGETALLSERVICES, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response.contains("success")) {
                    try {
                        Log.e("addedService", response.toString());
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("services");

                        Log.e("22", servicetype);
                        Log.e("11", inputServices);
                        ArrayList<String> myList = new ArrayList<String>(Arrays.asList(servicetype.split(",")));
                        // inputServices is split on "," and each part is trimmed before comparing.
                        // For example, "Grooming, Boarding" gives "Grooming" and " Boarding", and
                        // both match their titles.
                        ArrayList<String> myList1 = new ArrayList<String>(Arrays.asList(inputServices.split(",")));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GetAllServices getAllServices = new GetAllServices();
                            JSONObject mJsonObject = jsonArray.getJSONObject(i);
                            getAllServices.setId(mJsonObject.getInt("id"));
                            getAllServices.setTitle(mJsonObject.getString("title"));
                            getAllServices.setDescription(mJsonObject.getString("description"));
                            // The stored service type is used only when inputServices is empty;
                            // otherwise the current selection decides the ticks.
                            if (inputServices.equals("") && inputServices.isEmpty()) {
                                for (int k = 0; k < myList.size(); k++)
                                    if (mJsonObject.getString("title").equals(myList.get(k))) {
                                        getAllServices.setCheck(true);
                                        // The contains check avoids duplicates when a title
                                        // appears more than once in the chosen list.
                                        if (!serviceTypeList.contains(mJsonObject.getString("title")))
                                            serviceTypeList.add(mJsonObject.getString("title"));
                                    }
                            } else {
                                for (int k = 0; k < myList1.size(); k++)
                                    if (mJsonObject.getString("title").equals(myList1.get(k).trim())) {
                                        getAllServices.setCheck(true);
                                        if (!serviceTypeList.contains(mJsonObject.getString("title")))
                                            serviceTypeList.add(mJsonObject.getString("title"));
                                    }
                            }
                            alAllServiceList.add(getAllServices);
                        }
                        // A new adapter is built for each response and attached to the recycler of
                        // the most recently opened dialog.
                        mAdapter = new ChooseServiceTypeAdapter(alAllServiceList, EditServiceProfileActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EditServiceProfileActivity.this);
                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        petAffairRecycler.setLayoutManager(mLayoutManager);
                        petAffairRecycler.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // Ticking adds a title once, and unticking removes it; List.remove does
                        // nothing when the title is absent.
                        mAdapter.setclickListner(new ChooseServiceTypeAdapter.clickListner() {
                            @Override
                            public void clickItem(int position, String servicetype, Boolean isCheck) {
                                Log.e("selectType", "position " + position + "  servicetype " + servicetype);
                                if (isCheck) {
                                    if (!serviceTypeList.contains(servicetype)) {
                                        serviceTypeList.add(servicetype);
                                    }
                                } else {
                                    if (!serviceTypeList.isEmpty()) {
                                        serviceTypeList.remove(servicetype);
                                    }
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("email", "API_EMAIL_PLACEHOLDER");
                header.put("password", "API_PASSWORD_PLACEHOLDER");
                return header;
            }

            // No form fields are sent, so the POST body is empty.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                return header;
            }
        };
        getRequestQueue().add(stringRequest);
    }


    /**
     * Offers camera or gallery. The choice is matched by label text, so changing a label here
     * means changing the comparison in onClick too.
     */
    private void chooseDialog() {
        ArrayList<String> OptionsList = new ArrayList<>();
        OptionsList.add("Take Photo");
        OptionsList.add("Choose from Gallery");
        final CharSequence[] options = OptionsList.toArray(new CharSequence[OptionsList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(EditServiceProfileActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();
    }

    /**
     * The camera needs both camera and storage permissions. If the system would show a rationale,
     * it asks again with request code 10. If the "camera" flag shows an earlier request, it shows
     * Utility.alertConfirm instead. Otherwise this is the first request, and it asks directly.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(getApplicationContext()) && Utility.hasStoragePermission(getApplicationContext())) {
            dispatchTakePictureIntent();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getApplicationContext(), "camera")) {
                Utility.alertConfirm(EditServiceProfileActivity.this, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
            // The flags are set after any request so the next denied attempt takes the
            // alertConfirm branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "storage", true);
        }
    }

    private void dispatchTakePictureIntent() {
        // The result comes back through onActivityResult and is handled by the same easyImage
        // instance.
        easyImage.openCameraForImage(EditServiceProfileActivity.this);
    }

    public MultipartBody.Part createBody(File file) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("avatar", file.getName(), reqFile);
    }

    public RequestBody getbody(String userId) {
        // Wraps a plain string as a form-encoded request body.
        return RequestBody.create(MultipartBody.FORM, userId);

    }

    /**
     * Like the camera path, but only storage permissions are requested, with request code 1, and
     * the "storage" flag chooses between asking again and showing alertConfirm.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getApplicationContext())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getApplicationContext(), "storage")) {
                    Utility.alertConfirm(EditServiceProfileActivity.this, "Need Storage Permission", "This app needs storage permission.", 1, null);
                } else {
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 1);
                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        easyImage.openGallery(EditServiceProfileActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to every attached fragment first, then EasyImage processes the same
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment frag : getSupportFragmentManager().getFragments()) {
            frag.onActivityResult(requestCode, resultCode, data);
            Log.e("chooseDialog", "7");
        }
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // allowMultiple(false) gives one file in practice. With several, the last one
                // would win.
                for (MediaFile imageFile1 : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + imageFile1.getFile().toString());
                    imageFile = imageFile1.getFile();
                    // The local path is kept for the bundle, and Glide previews the file in the
                    // avatar view.
                    imagePath = imageFile.getPath();
                    imgProfileData.setVisibility(View.VISIBLE);
                    Glide.with(EditServiceProfileActivity.this)
                            .load(imageFile1.getFile().toString())
                            .into(imgProfileData);
                }
            }

            @Override
            public void onImagePickerError(Throwable t, MediaSource source) {
                t.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The cases match the codes passed to requestPermissions: 10 for camera and 1 for gallery.
        // When permission is denied, no toast is shown while a rationale can still be shown. When
        // it cannot, for example after "don't ask again", a toast reports the failure.
        switch (requestCode) {
            case 10:
                if (Utility.validateGrantedPermissions(grantResults))
                    dispatchTakePictureIntent();

                else
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (Utility.validateGrantedPermissions(grantResults))
                    galleryIntent();
                else
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Collects the current form values and opens EditServiceVerificationProfileActivity with them
     * as extras. No request is sent from here, and this screen stays on the back stack.
     */
    public void editServicesToapi() {
        inputLocality = multiAutoCompleteTextViewLocality.getText().toString();

        // A checked box counts only while it is visible, so a hidden but checked box sends "0".
        if (checkforMumbai.isChecked() && checkforMumbai.getVisibility() == View.VISIBLE) {
            isChkecMumbai = "1";
        } else {
            isChkecMumbai = "0";
        }

        String businessName = etBusinessName.getText().toString();
        String contactNo = etContactNo.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("business_name", businessName);
        // The user id comes from the stored "id" preference, not from the "MyPref" profile.
        bundle.putString("user_id", PetHealthSharePrefernce.getSharePrefernceData(EditServiceProfileActivity.this, "id"));
        bundle.putString("service_type", inputServices);
        bundle.putString("locations", inputLocality);
        bundle.putString("imagePath", imagePath);
        // File.toString gives the file's path, and String.valueOf gives "null" when no picture was
        // picked.
        bundle.putString("imageFile", String.valueOf(imageFile));
        bundle.putString("contact", contactNo);
        bundle.putString("stateName", stateName);
        bundle.putString("home_service", strHomeService);
        bundle.putString("check_mumbai", String.valueOf(isChkecMumbai));
        // Sends "0" when no city was matched or selected.
        bundle.putString("city_id", String.valueOf(selectedCityId));


        Intent intent = new Intent(EditServiceProfileActivity.this, EditServiceVerificationProfileActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one field shakes and
     * shows an error at a time. The locality is required only for the same three city ids that
     * make the locality field visible.
     */
    private boolean isCheckedValidation() {

        final android.view.animation.Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        boolean validate = true;

        // A leading space cannot reach this check, because the text watcher clears such input, so
        // only an empty name fails.
        if (etBusinessName.getText().toString().isEmpty() || etBusinessName.getText().toString().equals("")) {
            etBusinessName.startAnimation(shake);
            etBusinessName.setError("Business Name can't be empty.");
            validate = false;
        } else if (etContactNo.getText().toString().isEmpty() || etContactNo.getText().toString().startsWith(" ")) {
            etContactNo.startAnimation(shake);
            etContactNo.setError("Contact Number can't be empty.");
            validate = false;
        } else if ((selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365) && (multiAutoCompleteTextViewLocality.getText().toString().isEmpty() || multiAutoCompleteTextViewLocality.getText().toString().startsWith(" "))) {
            multiAutoCompleteTextViewLocality.startAnimation(shake);
            multiAutoCompleteTextViewLocality.setError("Locality can't be empty.");
            validate = false;
        }

        return validate;
    }

    private com.android.volley.RequestQueue requestQueue;

    /**
     * The queue is created on first use from the application context, then shared by getLocality
     * and getServices.
     */
    private com.android.volley.RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads when the screen is destroyed. It is null
        // if no Volley request was made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
