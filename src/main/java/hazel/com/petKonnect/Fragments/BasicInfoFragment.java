/*
 * Shows a service provider's saved profile from the "MyPref" preferences in disabled fields,
 * unlocks them when the edit view is tapped, and passes the edited values to
 * EditServiceVerificationProfileActivity as intent extras. Loading runs as a chain of asynchronous
 * calls: onViewCreated fills the fields and calls getState, whose response preselects the saved
 * state and calls getCity, and a city selection sets selectedCityId and calls getLocality to feed
 * the locality suggestions. Service types are picked in a dialog that getServices fills; picks
 * collect in serviceTypeList and are committed to inputServices on submit. A new photo goes
 * through chooseDialog, the permission checks and EasyImage, and onActivityResult keeps the picked
 * file for the hand-off, while the submit button runs isCheckedValidation before
 * editServicesToapi.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Activities.EditServiceVerificationProfileActivity;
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
 * Fields hold two kinds of state: widget references found in onCreateView, and a working copy of
 * the profile. The Strings read in onViewCreated keep the saved values. inputServices, stateName,
 * selectedCityId, strHomeService and isChkecMumbai are overwritten by user actions and then read
 * by editServicesToapi, so anything that changes them changes what is handed to the verification
 * screen.
 */
public class BasicInfoFragment extends Fragment {
    private PetHealthTextView tvServiceType;
    private MultiAutoCompleteTextView multiAutoCompleteTextViewLocality;
    /**
     * Starts as "" and is replaced first by the saved "state" preference and later by each state
     * spinner selection; getCity is called with it and editServicesToapi sends its latest value as
     * "stateName".
     */
    private String stateName = "";
    private ArrayList<String> names = new ArrayList<String>();
    /**
     * Suggestion list behind the locality autocomplete; each successful getLocality response
     * clears it and refills it with the new city's locality names.
     */
    private ArrayList<String> namesList = new ArrayList<String>();
    /**
     * Rebuilt on each getState response; index i holds the name shown at spinner position i, which
     * is how a selected position is turned back into a state name.
     */
    private List<String> stateList;
    private Spinner spState, spCity;
    private RadioGroup rgMain;
    private PetHealthCheckBox checkforMumbai;
    private SharedPreferences pref;
    /**
     * Holds "1" or "0" once set. It starts from the "allOverMumbai" preference, is forced to "0"
     * when a city outside the listed ids is picked, and is recomputed from the checkbox in
     * editServicesToapi.
     */
    private String isChkecMumbai = "";
    private RadioButton radioButton;
    private String RadioText;
    /**
     * "1" when rbYes is checked and "0" otherwise; the saved "homeservice" value is used until the
     * radio group listener overwrites it.
     */
    private String strHomeService;
    private static EditServiceVerificationProfileActivity instance;
    private Button btnSubmit;
    /**
     * Saved profile values from the preferences, each "" when its key is missing. ServiceType also
     * serves as the fallback whenever the dialog's selection ends up empty.
     */
    private String SERVICEID, BusinessName, Description, ServiceType, Locations,
            strDocumentType, strDocumentNumber, strContactNo, avatar;
    private PetHealthEditText mBusinessName, mDesc, etContactNo;
    private ImageView imgProfileData;
    /**
     * Saved city id parsed from the "City" preference; it stays 0 if that value is missing or not
     * a number, and getCity uses it to preselect the city spinner.
     */
    private int cityIdData;
    EasyImage easyImage;
    private PetHealthTextView edit;
    private LinearLayout home_layout;
    private RadioButton rbYes, rbNo;
    /**
     * Backing list of the city spinner; positions match spinner positions, and each getCity
     * response clears and refills it rather than replacing the list object.
     */
    private final ArrayList<CityData> arlCityData = new ArrayList<>();

    /**
     * The host is cast to AboutActivity in onCreateView, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private AboutActivity activity;
    private Dialog dialog;
    private MultiAutoCompleteTextView multiSelectServiceType;
    /**
     * Current picks in the service type dialog; it is rebuilt from inputServices every time the
     * dialog opens and changed only through the adapter's clickItem callback.
     */
    private ArrayList<String> serviceTypeList = new ArrayList<>();
    private RecyclerView petAffairRecycler;
    private ChooseServiceTypeAdapter mAdapter;
    private ArrayList<Locality> alLocality;
    /**
     * Stays null until EasyImage returns a file, so editServicesToapi then passes the text "null"
     * as "imageFile" and an empty imagePath.
     */
    private File imageFile;
    private String imagePath = "";
    static final int REQUEST_IMAGE_CAPTURE = 101;
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Comma-separated service titles currently chosen, seeded from ServiceType in onViewCreated
     * and replaced when the dialog's submit button is pressed.
     */
    private String inputServices;
    /**
     * 0 until getCity finds the saved city or the user picks one; it is posted as "city" by
     * getLocality, sent as "city_id", and decides whether locality is required.
     */
    int selectedCityId;
    /**
     * Entries shown in the dialog's recycler; getServices clears it before each request so titles
     * from an earlier opening are not listed twice.
     */
    private ArrayList<GetAllServices> alAllServiceList = new ArrayList<>();
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue lazily on the application context rather than on the activity;
     * onDestroy stops it and clears the field, so a later call builds a fresh queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_basic_info_layout, container, false);
        ButterKnife.bind(this, view);

        Constants.IS_BACK = "1";

        // Same preference file that onViewCreated reads the saved profile from.
        pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        activity = (AboutActivity) getActivity();
        // EasyImage is set up for one file at a time, offering camera and gallery in a chooser,
        // without copying images into the public gallery; it is used by galleryIntent,
        // dispatchTakePictureIntent and onActivityResult.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        edit = view.findViewById(R.id.edit);
        imgProfileData = view.findViewById(R.id.image);
        // Profile fields start disabled and only the edit view's click listener enables them, so
        // the screen stays read-only until edit is tapped; the locality field and the checkbox are
        // not disabled here.
        imgProfileData.setEnabled(false);
        mBusinessName = view.findViewById(R.id.etBusinessName);
        mBusinessName.setEnabled(false);
        etContactNo = view.findViewById(R.id.etContactNo);
        etContactNo.setEnabled(false);
        tvServiceType = view.findViewById(R.id.tvServiceType);
        tvServiceType.setEnabled(false);
        spState = view.findViewById(R.id.state);
        spState.setEnabled(false);
        spCity = view.findViewById(R.id.city);
        spCity.setEnabled(false);
        multiAutoCompleteTextViewLocality = view.findViewById(R.id.locality);
        rgMain = view.findViewById(R.id.rgMain);
        home_layout = view.findViewById(R.id.home_layout);
        // The home service radio group is hidden until edit is tapped.
        home_layout.setVisibility(View.GONE);
        checkforMumbai = view.findViewById(R.id.checkforMumbai);
        rbYes = view.findViewById(R.id.rbYes);
        rbNo = view.findViewById(R.id.rbNo);
        // rbNo is checked before reading the group's checked id, so getCheckedRadioButtonId
        // returns rbNo's id instead of -1; with -1 findViewById would give null and getText would
        // throw.
        rbNo.setChecked(true);
        int radioId = rgMain.getCheckedRadioButtonId();
        radioButton = view.findViewById(radioId);
        RadioText = radioButton.getText().toString();
        // This field is bound to the btnEdit view; the dialog's submit button created in the
        // service type listener is a separate local variable with the same name.
        btnSubmit = view.findViewById(R.id.btnEdit);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every key falls back to "", so a first run with no saved profile shows empty fields and
        // an empty ServiceType.
        SERVICEID = pref.getString("ServiceId", "");
        BusinessName = pref.getString("BusinessName", "");
        Description = pref.getString("Description", "");
        avatar = pref.getString("Avatar", "");
        ServiceType = pref.getString("ServiceType", "");
        Locations = pref.getString("locations", "");
        strDocumentType = pref.getString("DocumentType", "");
        strDocumentNumber = pref.getString("DocumentNumber", "");
        strContactNo = pref.getString("ContactNo", "");
        strHomeService = pref.getString("homeservice", "");
        strHomeService = pref.getString("homeservice", "");
        isChkecMumbai = pref.getString("allOverMumbai", "");
        stateName = pref.getString("state", "");

        // An empty avatar shows the bundled placeholder drawable; otherwise Picasso loads the
        // saved avatar string.
        if (avatar.isEmpty()) {
            Picasso.get().load(R.drawable.pawprints_mypets).into(imgProfileData);
        } else {
            Picasso.get().load(avatar).into(imgProfileData);
        }
        // An empty or non-numeric "City" value throws NumberFormatException, which is only
        // printed, so cityIdData keeps 0 and no saved city is preselected unless a city has id 0.
        try {
            cityIdData = Integer.parseInt(pref.getString("City", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Log.e("home_service", "stateName  " + stateName);
        Log.e("home_service", "cityIdData  " + cityIdData);
        Log.e("home_service", strHomeService);
        mBusinessName.setText(BusinessName);
        // Starts the asynchronous state → city → locality chain; the lines after it run before any
        // response arrives.
        getState();
        multiAutoCompleteTextViewLocality.setText(Locations);
        tvServiceType.setText(ServiceType);
        // Seeding inputServices with the saved types makes the dialog's first opening start with
        // those titles selected.
        inputServices = ServiceType;
        etContactNo.setText(strContactNo);

        // Only the exact value "1" selects yes; an empty or other value selects no. The radio
        // group listener is attached further down, so these calls do not touch strHomeService,
        // which already holds the saved value.
        if (strHomeService.equals("1")) {
            rbYes.setChecked(true);
            rbNo.setChecked(false);
        } else {
            rbYes.setChecked(false);
            rbNo.setChecked(true);
        }

        // Enables the fields that start disabled and shows the home service group; nothing in this
        // fragment disables them again.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgProfileData.setEnabled(true);
                mBusinessName.setEnabled(true);
                etContactNo.setEnabled(true);
                tvServiceType.setEnabled(true);
                spState.setEnabled(true);
                spCity.setEnabled(true);
                home_layout.setVisibility(View.VISIBLE);

            }
        });
        // Clears the locality field whenever its first character is a space, so its text never
        // begins with one; isCheckedValidation also rejects a leading space.
        multiAutoCompleteTextViewLocality.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String edt_string = s.toString();
                // setText("") makes this callback run again with an empty string, which stops at
                // the length check, so clearing does not loop. Example: typing " " into an empty
                // field clears it at once.
                if (edt_string.length() > 0) {
                    String edt_char = edt_string.subSequence(0, 1).toString();
                    if (edt_char.equals(" ")) {
                        multiAutoCompleteTextViewLocality.setText("");
                    }
                }
            }
        });
        tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection list is refilled from inputServices each time the dialog opens,
                // and the adapter's clickItem callback adds or removes titles from it. A submit
                // that leaves it empty falls back to ServiceType.
                serviceTypeList.clear();
                // Splits on commas, trims each entry and skips blanks and repeats; for example "A,
                // B, ,A" yields [A, B].
                for (String service : inputServices.split(",")) {
                    if (!service.trim().isEmpty() && !serviceTypeList.contains(service.trim()))
                        serviceTypeList.add(service.trim());
                }
                // A new dialog is built on each click and the dialog field always points to the
                // latest one, which the cancel and submit listeners dismiss.
                dialog = new Dialog(v.getContext());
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
                        // List.toString joins titles as "[A, B]", and stripping the brackets
                        // leaves "A, B"; an empty list gives "[]" and so "", which takes the
                        // fallback branch.
                        inputServices = serviceTypeList.toString()
                                .replace("[", "")
                                .replace("]", "");
                        Log.e("inputServices name", inputServices);
                        if (!inputServices.equals("") && !inputServices.isEmpty()) {
                            tvServiceType.setText(inputServices);
                        } else {
                            tvServiceType.setText(ServiceType);
                            inputServices = ServiceType;
                        }
                        dialog.dismiss();
                    }
                });

                // getServices fills the dialog's recycler only when its response arrives, after
                // dialog.show; without a connection the dialog still opens with an empty list.
                if (Utility.checkconnection(getActivity())) {
                    getServices();
                } else {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(getActivity(), null);

                }


                dialog.show();
            }
        });

        // Clicks only reach this listener once the edit view has enabled the image.
        imgProfileData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });

        // Tracks the user's choice as "1" for rbYes and "0" for any other checked button;
        // editServicesToapi sends the latest value.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbYes) {
                    strHomeService = "1";
                } else {
                    strHomeService = "0";
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the connection first, then validation, and only when both pass hands the
                // values over; a failed validation leaves the error shown on the offending field.
                if (Utility.checkconnection(getActivity())) {
                    if (isCheckedValidation()) {
                        Log.e("addprofile2", "fragment");
                        editServicesToapi();
                    }
                } else {
                    if (!getActivity().isFinishing())
                        Utility.showconnectiondialog(getActivity(), null);

                }
            }
        });
    }


    /**
     * Stops the Volley dispatchers and drops the queue reference; getRequestQueue would build a
     * new queue if asked again.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to EasyImage, which reports picks, errors or cancellation through
        // the callback below.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // With allowMultiple(false) a single file is expected; if several arrive, the last
                // one is kept as imageFile and shown.
                for (MediaFile mediaFile : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + mediaFile.getFile().toString());
                    imageFile = mediaFile.getFile();
                    imagePath = imageFile.getPath();
                    imgProfileData.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(mediaFile.getFile().toString()).into(imgProfileData);
                }
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from requestGalleryPermissions and code 10 from requestCameraPermissions;
        // other codes are ignored.
        switch (requestCode) {
            // On grant the gallery opens at once; on denial a toast is shown only when the system
            // no longer offers a rationale for storage, which is the case after the user has
            // chosen not to be asked again.
            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // The camera needs every requested permission granted; the toast shows only when
            // neither camera nor storage would show a rationale any more.
            case 10: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), Manifest.permission.CAMERA) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    // Hands the edited details over to the verification screen.
    public void editServicesToapi() {
        // The locality text is sent exactly as typed, including the comma-separated tokens added
        // by the autocomplete.
        String locality = multiAutoCompleteTextViewLocality.getText().toString();
        // The checkbox state at submit time decides the flag, overriding the saved "allOverMumbai"
        // value.
        if (checkforMumbai.isChecked()) {
            isChkecMumbai = "1";

        } else {
            isChkecMumbai = "0";

        }

        String businessName = mBusinessName.getText().toString();
        String contactNo = etContactNo.getText().toString();


        // "From" is set to "Edit"; the rest are the current field values, the working copy of the
        // profile and the user id from PetHealthSharePrefernce.
        Bundle bundle = new Bundle();
        bundle.putString("From", "Edit");
        bundle.putString("business_name", businessName);
        bundle.putString("user_id", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        bundle.putString("service_type", inputServices);
        bundle.putString("locations", locality);
        bundle.putString("imagePath", imagePath);
        // String.valueOf on a null file yields "null", so this extra is never null even when no
        // photo was picked.
        bundle.putString("imageFile", String.valueOf(imageFile));
        bundle.putString("contact", contactNo);
        bundle.putString("stateName", stateName);

        bundle.putString("home_service", strHomeService);
        bundle.putString("check_mumbai", isChkecMumbai);
        // Sent as "0" when no city has been matched or selected yet.
        bundle.putString("city_id", String.valueOf(selectedCityId));

        Intent mIntent = new Intent(getActivity(), EditServiceVerificationProfileActivity.class);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * Fetches states through Retrofit asynchronously; the response fills stateList and the state
     * spinner, preselects the saved state, loads its cities, and only then attaches the selection
     * listener.
     */
    public void getState() {
        try {
            RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<ResponseBody> call = api.getState();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A response without a body is ignored, leaving the state spinner empty.
                        if (response != null && response.body() != null) {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);

                            StateModel stateModel = new Gson().fromJson(jsonObject.toString(), StateModel.class);
                            stateList = new ArrayList<>();
                            // Each entry returned by StateModel.getCity() supplies one name
                            // through getStateName.
                            for (int i = 0; i < stateModel.getCity().size(); i++) {
                                stateList.add(stateModel.getCity().get(i).getStateName());
                            }
                            spState.setAdapter(new ServiceStateArrayAdapter(getActivity(), R.layout.item_spinner, stateList));
                            // The loop does not stop at a match, so with duplicate names the last
                            // one is selected; with no match, including an empty saved state, the
                            // spinner stays at position 0.
                            for (int i = 0; i < stateList.size(); i++) {
                                if (stateList.get(i).equals(stateName)) {
                                    spState.setSelection(i);
                                }
                            }
                            // Loads cities for the saved state name, even if that name matched no
                            // spinner entry.
                            getCity(stateName);
                            spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                    // A user pick replaces stateName, which editServicesToapi
                                    // sends, and reloads the city list for it.
                                    stateName = stateList.get(position);
                                    Log.e("state_list_response", stateList.get(position));
                                    getCity(stateName);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                    } catch (Exception e) {
                        // Any parse failure is only printed, leaving the spinner as it was before
                        // this response.
                        e.printStackTrace();

                    }
                }

                // The toast is wrapped in try so an exception such as a missing context after the
                // fragment is detached is only printed.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLocality() {

        // Posts the current selectedCityId to Config.SPDISPLAYCITY and turns the returned
        // "locality" array into suggestions for the locality field.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPDISPLAYCITY,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Nothing is updated once the fragment has no activity, since the
                            // adapter needs a context.
                            if (response != null && getActivity() != null) {
                                // A raw substring test on the response text; any body containing
                                // "success" is parsed, and a missing "locality" array then throws
                                // JSONException, which is only printed.
                                if (response.contains("success")) {

                                    alLocality = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("locality");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Locality locality = new Locality();
                                        JSONObject receiptObjects = jsonArray.getJSONObject(i);
                                        locality.setLoc_id(receiptObjects.getInt("loc_id"));
                                        locality.setCity_id(receiptObjects.getString("city_id"));
                                        locality.setLocality(receiptObjects.getString("locality"));

                                        alLocality.add(locality);
                                    }
                                    // Cleared first so suggestions from a previously selected city
                                    // do not remain.
                                    namesList.clear();
                                    for (int i = 0; i < alLocality.size(); i++) {
                                        namesList.add(alLocality.get(i).getLocality());


                                    }
                                    // A new adapter over namesList is set on each response, so the
                                    // dropdown shows only the latest city's localities.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, namesList);
                                    multiAutoCompleteTextViewLocality.setAdapter(adapter);
                                    // The comma tokenizer completes only the text after the last
                                    // comma and appends ", ", which lets several localities be
                                    // entered in one field.
                                    multiAutoCompleteTextViewLocality.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", "YOUR_API_EMAIL");
                params.put("password", "YOUR_API_PASSWORD");

                return params;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city", String.valueOf(selectedCityId));

                return params;
            }
        };

        // Requests go on the shared lazy queue, so they stop being dispatched once onDestroy has
        // stopped it.
        getRequestQueue().add(stringRequest);
    }

    public void getServices() {
        // Cleared before the request so the list holds only this response's services.
        alAllServiceList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPGETALLSERVICES,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Like getLocality, this tests the raw text for "success" before
                            // parsing the "services" array.
                            if (response.contains("success")) {
                                Log.e("addedService", response.toString());
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("services");


                                Log.e("22", ServiceType);
                                Log.e("11", inputServices);

                                // Both lists come from comma splits; entries of latestServiceType
                                // are trimmed when compared, so "A, B" matches titles "A" and "B".
                                List<String> originalServiceType = new ArrayList<String>(Arrays.asList(ServiceType.split(",")));
                                List<String> latestServiceType = new ArrayList<String>(Arrays.asList(inputServices.split(",")));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GetAllServices getAllServices = new GetAllServices();
                                    JSONObject receiptObjects = jsonArray.getJSONObject(i);
                                    getAllServices.setId(receiptObjects.getInt("id"));
                                    getAllServices.setTitle(receiptObjects.getString("title"));
                                    getAllServices.setDescription(receiptObjects.getString("description"));
                                    // While inputServices holds any text, a service is marked
                                    // checked when its title equals a trimmed entry of it;
                                    // otherwise the untrimmed entries of ServiceType are compared.
                                    if (!(inputServices.equals("") || inputServices.isEmpty())) {
                                        for (int j = 0; j < latestServiceType.size(); j++) {
                                            if (receiptObjects.getString("title").equals(latestServiceType.get(j).trim())) {
                                                getAllServices.setCheck(true);
                                            }
                                        }
                                    } else {

                                        for (int j = 0; j < originalServiceType.size(); j++) {

                                            if (receiptObjects.getString("title").equals(originalServiceType.get(j))) {
                                                getAllServices.setCheck(true);
                                            }
                                        }
                                    }
                                    alAllServiceList.add(getAllServices);

                                }
                                // A new adapter is bound to the recycler of the most recently
                                // opened dialog, which is the one that started this request.
                                mAdapter = new ChooseServiceTypeAdapter(alAllServiceList, getActivity());
                                RecyclerView.LayoutManager lLayoutManager;
                                lLayoutManager = new LinearLayoutManager(getActivity());
                                ((LinearLayoutManager) lLayoutManager).setOrientation(RecyclerView.VERTICAL);
                                petAffairRecycler.setLayoutManager(lLayoutManager);
                                petAffairRecycler.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();


                                // Checking adds the title once and unchecking removes it; the
                                // change reaches inputServices only when the dialog's submit is
                                // pressed, and cancel leaves inputServices unchanged because the
                                // next opening rebuilds serviceTypeList.
                                mAdapter.setclickListner(new ChooseServiceTypeAdapter.clickListner() {
                                    @Override
                                    public void clickItem(int pos, String serviceType, Boolean isCheck) {
                                        Log.e("selectType", "position " + pos + "  servicetype " + serviceType);

                                        if (isCheck) {
                                            if (!serviceTypeList.contains(serviceType))
                                                serviceTypeList.add(serviceType);

                                        } else {
                                            if (!serviceTypeList.isEmpty()) {
                                                serviceTypeList.remove(serviceType);
                                            }

                                        }
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", "YOUR_API_EMAIL");
                params.put("password", "YOUR_API_PASSWORD");

                return params;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        getRequestQueue().add(stringRequest);
    }

    /**
     * The two options are told apart by their label text, so a renamed label must be changed in
     * both the array and the comparisons.
     */
    private void chooseDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
     * Without storage permission: a pending rationale leads to a direct request with code 1; a
     * "storage" flag already set leads to Utility.alertConfirm; a first attempt also requests
     * directly. The flag exists because shouldShowRequestPermissionRationale returns false both
     * before the first request and after the user has chosen not to be asked again.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(activity)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                Utility.alertConfirm(activity, "Need Storage Permission", "This app needs storage permission.", 1, null);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            // Marks storage as requested, so later denials without a rationale take the
            // alertConfirm branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void requestCameraPermissions() {
        // Either permission missing triggers the request, and the camera request always includes
        // the storage permissions with code 10.
        if (!Utility.hasCameraPermission(activity) || !Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "camera")) {
                // This branch passes 100 to alertConfirm while the direct requests use 10;
                // onRequestPermissionsResult handles only 1 and 10.
                Utility.alertConfirm(activity, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
            // Both flags are set because this request covers camera and storage, so a later
            // gallery request also takes its alertConfirm branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Opening from the fragment makes the result arrive in this fragment's onActivityResult.
     */
    private void galleryIntent() {
        easyImage.openGallery(BasicInfoFragment.this);
    }


    /**
     * Fetches the cities of the given state through Retrofit, refills the city spinner, preselects
     * the saved city, and attaches a listener that sets selectedCityId and loads localities on
     * each selection.
     */
    public void getCity(String stateName) {
        try {
            RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<ResponseBody> call = api.getCity(stateName);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response != null && response.body() != null) {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The value is discarded, but a response without "message" throws
                            // here, so the whole city update is skipped and the exception is only
                            // printed.
                            jsonObject.getString("message");
                            CityModel cityModel = new Gson().fromJson(jsonObject.toString(), CityModel.class);
                            // Clearing removes the previous state's cities before the new ones are
                            // added.
                            arlCityData.clear();
                            for (int j = 0; j < cityModel.getCity().size(); j++) {
                                arlCityData.add(new CityData(cityModel.getCity().get(j).getCityId(), cityModel.getCity().get(j).getCityName()));
                            }
                            spCity.setAdapter(new ServiceCityArrayAdapter(getActivity(), R.layout.item_spinner, arlCityData));
                            // selectedCityId is set only when the saved city id is among this
                            // state's cities; otherwise it keeps whatever value it had before.
                            for (CityData cityDatalocal : arlCityData) {
                                if (cityDatalocal.getId() == cityIdData) {
                                    selectedCityId = cityIdData;
                                    Log.e("home_service", "getCityName  " + cityDatalocal.getCityName());
                                    spCity.setSelection(arlCityData.indexOf(cityDatalocal));

                                }
                            }

                            // The listener is set after the preselection, and every pick,
                            // including one for a city that hides the locality field, triggers
                            // getLocality.
                            spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    CityData cityData = arlCityData.get(position);
                                    selectedCityId = cityData.getId();
                                    // Locality and the city-wide option are only offered for these cities
                                    if (!(selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365)) {

                                        checkforMumbai.setVisibility(View.GONE);
                                        // Unchecking the hidden checkbox makes editServicesToapi
                                        // compute "0" for it even though it was set to "0" here as
                                        // well.
                                        checkforMumbai.setChecked(false);
                                        multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
                                        isChkecMumbai = "0";
                                    } else {
                                        checkforMumbai.setVisibility(View.VISIBLE);
                                        multiAutoCompleteTextViewLocality.setVisibility(View.VISIBLE);

                                    }
                                    // Loads localities for the newly selected city id on every
                                    // selection, so the suggestions follow the spinner.
                                    getLocality();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            if (cityModel.getSuccess()) {

                            } else {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which gets a shake animation
     * and an error message; locality is checked only for the three listed city ids, and any other
     * id passes once name and contact are filled.
     */
    private boolean isCheckedValidation() {

        Animation mAnimation;
        // One shake animation is loaded per call and shared by whichever field fails.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);


        if (mBusinessName.getText().toString().isEmpty() || mBusinessName.getText().toString().equals("")) {
            mBusinessName.startAnimation(mAnimation);
            mBusinessName.setError("Business Name can't be empty.");
            return false;
        } else if (etContactNo.getText().toString().isEmpty() || etContactNo.getText().toString().startsWith(" ")) {
            etContactNo.startAnimation(mAnimation);
            etContactNo.setError("Contact Number can't be empty.");
            return false;
        } else if (selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365) {
            if (multiAutoCompleteTextViewLocality.getText().toString().isEmpty() || multiAutoCompleteTextViewLocality.getText().toString().startsWith(" ")) {
                multiAutoCompleteTextViewLocality.startAnimation(mAnimation);
                multiAutoCompleteTextViewLocality.setError("Locality can't be empty.");
                return false;
            }
        }


        return true;
    }



    /**
     * Opens the camera through EasyImage from the fragment, so the photo returns through
     * onActivityResult.
     */
    private void dispatchTakePictureIntent() {
        easyImage.openCameraForImage(BasicInfoFragment.this);
    }

    /**
     * The part name is taken from the file's own name.
     */
    @NonNull
    public MultipartBody.Part createBody(File file) {

        // "*/*" lets any type of file be sent
        RequestBody reqBody = RequestBody.create(MediaType.parse("*/*"), file);

        // The file is sent under the form field name "avatar"
        return MultipartBody.Part.createFormData("avatar", file.getName(), reqBody);
    }

    /**
     * Wraps a plain string as a request body with the multipart/form-data media type, the text
     * counterpart of the file part built by createBody.
     */
    public RequestBody getbody(String postID) {
        return RequestBody.create(MultipartBody.FORM, postID);
    }
}
