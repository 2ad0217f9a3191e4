/*
 * Collects a pet-care provider's business profile and passes it to VerifyOTPFragment in a Bundle;
 * the profile itself is not sent to a server from this class. The "flag" argument picks the mode.
 * "22" claims an already listed business and shows only contact, terms and submit. Other values
 * first need a successful business-name check, which reveals the rest of the form and loads
 * services, states and localities. State, city and locality load in a chain: each selection starts
 * the next request, and they share selectedCityId, stateName and cityName. A photo from camera or
 * gallery lands in imageFile, and a background task later swaps a camera photo for a compressed
 * copy.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import hazel.com.petKonnect.Activities.GalleryActivity;
import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Activities.SearchActivity;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Activities.pet_care.ChooseServiceTypeAdapter;
import hazel.com.petKonnect.Activities.pet_care.CityModel;
import hazel.com.petKonnect.Adapters.MyhubViewAdapter;
import hazel.com.petKonnect.Adapters.ServiceCityArrayAdapter;
import hazel.com.petKonnect.Adapters.ServiceStateArrayAdapter;
import hazel.com.petKonnect.Models.CityData;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllServices;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.Models.Params;
import hazel.com.petKonnect.Models.Service;
import hazel.com.petKonnect.Models.StateModel;
import hazel.com.petKonnect.Other.ImageUtils;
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

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a host that is a PetHealthActivity containing R.id.parent_layout, where the OTP step is
 * swapped in. The "flag" argument must be present, because onViewCreated and the submit handler
 * call equals on it directly.
 */
public class AddProfileDataFragment extends PetHealthFragment {

    /**
     * Request code that onActivityResult matches to recognise the camera's result; the gallery
     * path uses the literal 3 instead.
     */
    static final int REQUEST_IMAGE_CAPTURE = 101;
    private static final int STORAGE_PERMISSION_CODE = 123;
    static final int REQUEST_IMAGE_PET_IMAGES = 103;
    /**
     * The chosen photo file. It is set from the gallery pick or from the saved camera bitmap, then
     * replaced by the compressed copy when ImageCompressionAsyncTask finishes. It is sent on as
     * String.valueOf(imageFile), which is the text "null" when no photo was picked.
     */
    private File imageFile;
    private String cityId = "";
    private String localityId = "";
    private Bitmap bitmap;
    private String value = "";
    /**
     * Non-empty only for a camera photo whose compression is still pending. onActivityResult sets
     * it and the compression task reads it. It is reset to "" when that task finishes or when a
     * gallery image is picked.
     */
    private String imagePath = "";
    private String imgPath = "";
    PetHealthFragment fragment;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private PetHealthEditText mDesc, etContactNo, etDocumentNumber, mBusinessName;
    private PetHealthButton btnSubmit;
    private Spinner spDocumentType;
    /**
     * strHomeService holds "1" when rbYes is checked and "0" otherwise; its "0" default matches
     * rbNo being checked in onCreateView.
     */
    private String strDocumentType, strDescriptions, strLocations, strServiceType, strGetBusinessName, strContactNo, strDocumentNumber, strHomeService = "0",
            avatar, BusinessName, Description, Locations, ServiceType, ServiceId, stId, stravatar;
    private ImageView mimage;
    private PetHealthCheckBox checkterm, checkforMumbai;
    private RadioGroup rgMain;
    private RadioButton rbYes, rbNo, radioButton;
    private String RadioText;
    private MultiAutoCompleteTextView multiSelectServiceType, multiAutoCompleteTextViewLocality;
    private String Output, OutputService, inputServices, inputLocality, cityName, stateName;

    private LinearLayout state_layout, city_layout, all_over_mumbai_layout, desc_layout, yes_no_layout;
    private Spinner state;
    /**
     * Service titles from the last getServices response, offered as comma-separated suggestions in
     * multiSelectServiceType.
     */
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Locality names from the last successful getLocality response, backing the locality field's
     * suggestions; cleared and refilled on each such response.
     */
    private ArrayList<String> namesList = new ArrayList<>();
    /**
     * Titles ticked in the service-type dialog, kept without duplicates. The list is emptied each
     * time the dialog opens and joined into tvServiceType when the dialog's submit is pressed.
     */
    private ArrayList<String> serviceTypeList = new ArrayList<>();
    private ChooseServiceTypeAdapter mAdapter;
    private Dialog dialog;
    RecyclerView recycle;

    private PetHealthActivity activity;
    private int PICK_IMAGE_REQUEST = 1;
    private Uri filePath;
    private ProgressBar mProgress;

    private ArrayList<Locality> alLocality;
    private ArrayList<Service> servicePets;
    private ArrayList<GetAllServices> alAllServiceList;
    MyhubViewAdapter objMyviewAdapter;
    RecyclerView petAffairRecycler;
    private String SelectedLocality, SelectedServices;
    private Spinner city;

    private List<String> stateList;
    private Button check_avail_btn;
    private Toolbar toolbar;
    /**
     * Set only in the claim flow ("22") from the arguments: business_id is forwarded to the OTP
     * step and business_name fills the locked name field.
     */
    private String business_id, business_name;
    private String claimed_contact;
    /**
     * Id of the city picked in the city spinner. It stays 0 until a city is selected, so a
     * getLocality call made earlier posts city=0. It also decides whether locality is required in
     * isCheckedValidation.
     */
    int selectedCityId;
    Boolean Inserted;
    private PetHealthTextView tvServiceType;
    private View service_view;
    /**
     * Shared Volley queue, created by the first getLocality or getServices call and stopped and
     * dropped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The cast makes attaching to any other kind of host fail with ClassCastException. The
        // reference is then used for toasts, dialogs, preferences and fragment transactions.
        activity = (PetHealthActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_profile_data, container, false);
        ButterKnife.bind(this, view);

        sharedPreferences = getActivity().getSharedPreferences("ServiceProviderIdInserted", Context.MODE_PRIVATE);

        Constants.IS_BACK = "1";
        Constants.isBack = true;
        PetHealthSharePrefernce.setSharePrefernceData(activity, "back", null);
        tvServiceType = (PetHealthTextView) view.findViewById(R.id.tvServiceType);
        service_view = (View) view.findViewById(R.id.service_view);
        etContactNo = (PetHealthEditText) view.findViewById(R.id.etContactNo);
        check_avail_btn = (Button) view.findViewById(R.id.check_avail_btn);
        // The button starts with its neutral label and white, normal-weight text;
        // getBusinessNameAvailable later changes its text and background to show the result.
        check_avail_btn.setText("Check availability");
        check_avail_btn.setTextColor(Color.WHITE);
        check_avail_btn.setTypeface(check_avail_btn.getTypeface(), Typeface.NORMAL);

        state_layout = (LinearLayout) view.findViewById(R.id.state_layout);
        city_layout = (LinearLayout) view.findViewById(R.id.city_layout);
        all_over_mumbai_layout = (LinearLayout) view.findViewById(R.id.all_over_mumbai_layout);
        desc_layout = (LinearLayout) view.findViewById(R.id.desc_layout);
        yes_no_layout = (LinearLayout) view.findViewById(R.id.yes_no_layout);


        mDesc = (PetHealthEditText) view.findViewById(R.id.etDesc);
        btnSubmit = (PetHealthButton) view.findViewById(R.id.submit);
        mimage = (ImageView) view.findViewById(R.id.image);
        mBusinessName = (PetHealthEditText) view.findViewById(R.id.etBusinessName);
        spDocumentType = (Spinner) view.findViewById(R.id.spDocumentType);
        etDocumentNumber = (PetHealthEditText) view.findViewById(R.id.etDocumentNumber);

        rgMain = (RadioGroup) view.findViewById(R.id.rgMain);
        rbYes = (RadioButton) view.findViewById(R.id.rbYes);
        rbNo = (RadioButton) view.findViewById(R.id.rbNo);
        // rbNo must be checked before the group is asked for its checked id. With nothing checked
        // the id is -1, findViewById finds no view, and radioButton.getText would throw. RadioText
        // is read once here and is not refreshed when the choice changes; strHomeService follows
        // the choice instead.
        rbNo.setChecked(true);
        radioButton = (RadioButton) view.findViewById(rgMain.getCheckedRadioButtonId());
        RadioText = radioButton.getText().toString();

        city = (Spinner) view.findViewById(R.id.city);
        state = (Spinner) view.findViewById(R.id.state);
        checkforMumbai = (PetHealthCheckBox) view.findViewById(R.id.checkforMumbai);
        checkterm = (PetHealthCheckBox) view.findViewById(R.id.checkterm);
        // The label is HTML so that the Terms & Conditions text becomes a link; the
        // setMovementMethod call below makes that link respond to taps.
        checkterm.setText(Html.fromHtml("I agree to all <a href='https://pet-app.example/mobile/t&c'>Terms & Conditions</a> and Privacy Policy as laid out by Pawlink. \n" + getActivity().getString(R.string.note)));
        checkterm.setMovementMethod(LinkMovementMethod.getInstance());
        multiAutoCompleteTextViewLocality = (MultiAutoCompleteTextView) view.findViewById(R.id.locality);
        multiSelectServiceType = (MultiAutoCompleteTextView) view.findViewById(R.id.serviceType);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);


        // Every field after the business name starts hidden. The normal flow reveals them after a
        // successful availability check, while the claim flow reveals only contact, terms and
        // submit in onViewCreated.
        tvServiceType.setVisibility(View.GONE);
        service_view.setVisibility(View.GONE);
        etContactNo.setVisibility(View.GONE);
        state_layout.setVisibility(View.GONE);
        city_layout.setVisibility(View.GONE);
        multiSelectServiceType.setVisibility(View.GONE);
        multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
        all_over_mumbai_layout.setVisibility(View.GONE);
        desc_layout.setVisibility(View.GONE);
        yes_no_layout.setVisibility(View.GONE);
        checkterm.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);


        // Fixed list of identity document kinds; the spinner's listener copies the selected label
        // into strDocumentType.
        List<String> categories = new ArrayList<String>();
        categories.add("Passport");
        categories.add("Driving License");
        categories.add("GSTIN");
        categories.add("PAN Number");
        categories.add("Aadhaar Card No");
        categories.add("Mscv Registration Number");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spDocumentType.setAdapter(dataAdapter);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The "flag" argument chooses the mode. "1" hides SearchActivity's static filter and add
        // views, "22" is the claim flow, and any other non-null value hides
        // ServiceProviderActivity's static add view. Those static views must already exist, or
        // these calls throw.
        if (getArguments() != null) {
            if (getArguments().getString("flag") != null) {
                Log.e("flag", getArguments().getString("flag"));
                if (getArguments().getString("flag").equals("1")) {
                    SearchActivity.filter.setVisibility(View.GONE);
                    SearchActivity.add_service.setVisibility(View.GONE);

                } else if (getArguments().getString("flag").equals("22")) {
                    // Claim flow: the business is already listed, so its name is shown but made
                    // unfocusable. The availability button is hidden, and only the contact number,
                    // terms and submit are offered.
                    business_id = getArguments().getString("business_id");
                    business_name = getArguments().getString("business_name");
                    mBusinessName.setText(business_name);
                    mBusinessName.setFocusable(false);
                    check_avail_btn.setVisibility(View.GONE);

                    etContactNo.setVisibility(View.VISIBLE);
                    checkterm.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);

                } else {
                    ServiceProviderActivity.add_service.setVisibility(View.GONE);
                }
            }
        }


        // When offline on entry, the connection dialog is shown as long as the host activity is
        // not finishing.
        if (!Utility.checkconnection(activity)) {
            if (!activity.isFinishing()) {
                Utility.showconnectiondialog(activity, this);
            } else {
                Call<hazel.com.petKonnect.Models.Result> allCity = ApiClient.getLiveClient().create(RetrofitApi.class).getAllCity();
                ApiClient.callApi(activity, allCity, this, 0);
            }
        }


        // Outside the claim flow, editing the business name cancels any earlier availability
        // result. After "Available" appears, typing one more letter sets the label back to Check
        // availability, and afterTextChanged hides every revealed field, so the user must check
        // again before submitting. Clearing the text to empty also hides the fields but keeps the
        // old label, because onTextChanged resets it only for non-empty text.
        if (!getArguments().getString("flag").equals("22")) {
        /*Check availability function in editTextListener*/
            mBusinessName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().length() > 0) {
                        check_avail_btn.setText("Check availability");
                        check_avail_btn.setBackgroundResource(R.drawable.rounded_background);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    tvServiceType.setVisibility(View.GONE);
                    service_view.setVisibility(View.GONE);
                    etContactNo.setVisibility(View.GONE);
                    state_layout.setVisibility(View.GONE);
                    city_layout.setVisibility(View.GONE);
                    multiSelectServiceType.setVisibility(View.GONE);
                    multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
                    all_over_mumbai_layout.setVisibility(View.GONE);
                    desc_layout.setVisibility(View.GONE);
                    yes_no_layout.setVisibility(View.GONE);
                    checkterm.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);

                }
            });
        }
        // Stops a locality entry from starting with a space: if the first character is " ", the
        // whole field is cleared. Typing " Alpha" empties it at the first keystroke, while "Alpha
        // West", with its inner space, is kept.
        multiAutoCompleteTextViewLocality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() > 0 && str.subSequence(0, 1).toString().equals(" ")) {
                    multiAutoCompleteTextViewLocality.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Tapping the toolbar starts ServiceProviderActivity; this screen is not finished.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceProviderActivity.class);
                startActivity(intent);
            }
        });

        // Hides the keyboard, then sends the name exactly as typed, even when it is empty, to the
        // availability check.
        check_avail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getBusinessNameAvailable(mBusinessName.getText().toString());
            }
        });


        mimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog();
            }
        });
        // Builds a fresh service-type dialog on every tap. serviceTypeList is emptied first, so
        // earlier ticks are not carried over. petAffairRecycler is pointed at this dialog's list
        // before getServices runs, because the getServices response fills whatever recycler that
        // field holds when it arrives.
        tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceTypeList.clear();
                dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.dialog_choose_service_type);

                petAffairRecycler = (RecyclerView) dialog.findViewById(R.id.petAffairRecycler);
                PetHealthButton btnCancel = (PetHealthButton) dialog.findViewById(R.id.btnCancel);
                // This local btnSubmit is the dialog's button; inside this listener it shadows the
                // form's submit field.
                PetHealthButton btnSubmit = (PetHealthButton) dialog.findViewById(R.id.btnSubmit);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list's toString is "[A, B]", and stripping the brackets gives "A,
                        // B". That string becomes inputServices for the OTP bundle and the text
                        // that isCheckedValidation tests. An empty list gives "", which fails that
                        // check.
                        inputServices = serviceTypeList.toString().replace("[", "").replace("]", "");
                        Log.e("inputServices name", inputServices);
                        tvServiceType.setText(inputServices);

                        dialog.dismiss();
                    }
                });


                // Loads the service list after the dialog's buttons are wired; the recycler stays
                // empty until the response arrives.
                getServices();
                dialog.show();

            }
        });

        // Submit runs only when online. The claim flow ("22") needs the terms box and a contact
        // number; the normal flow needs the terms box plus every check in isCheckedValidation.
        // Both then call addServicesToapi, which moves to the OTP screen.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(getActivity())) {
                    if (getArguments().getString("flag").equals("22")) {
                        if (checkterm.isChecked()) {
                            if (isCheckClaimedValidation()) {
                                addServicesToapi();
                            }
                        } else {
                            Toast.makeText(activity, "Please Check Terms and Condition.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (checkterm.isChecked()) {
                            if (isCheckedValidation()) {
                                addServicesToapi();
                            }

                        } else {
                            Toast.makeText(activity, "Please Check Terms and Condition.", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    if (!activity.isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), AddProfileDataFragment.this);
                    }
                }
            }
        });

        // The spinner also reports its initial item, so strDocumentType holds the first document
        // kind until the user picks another.
        spDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strDocumentType = parent.getSelectedItem().toString();
                Log.e("strDocumentType", strDocumentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Keeps strHomeService in step with the radio group: "1" for rbYes and "0" for any other
        // checked id.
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


    }

    /**
     * Hides the soft keyboard for whichever view has focus; when nothing is focused it does
     * nothing.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping and nulling the queue means any later getLocality or getServices call builds a
        // new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
/*Check availability of given business name*/

    public void getBusinessNameAvailable(String name) {
        // Asks the server whether the typed business name is free. A non-null body with a
        // "success" key reveals the form and starts loading services, states and localities. A
        // null body, which Retrofit gives for an unsuccessful HTTP status, marks the name Not
        // Available and hides all fields. A body without "success" leaves the screen unchanged,
        // and a network failure only shows a toast.
        Call<JsonObject> objCall = ApiClient.getLiveClient().create(RetrofitApi.class).getBusinessName(name);
        objCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                final Gson gson = new GsonBuilder().create();
                if (response.body() != null) {
                    try {
                        if (response.body().has("success")) {
                            check_avail_btn.setText("Available");
                            check_avail_btn.setBackgroundResource(R.drawable.available_background);

                            // multiSelectServiceType stays hidden here. The locality field is left
                            // to the city listener, which shows it only for city ids 350, 351 and
                            // 365.
                            tvServiceType.setVisibility(View.VISIBLE);
                            service_view.setVisibility(View.VISIBLE);
                            etContactNo.setVisibility(View.VISIBLE);
                            state_layout.setVisibility(View.VISIBLE);
                            city_layout.setVisibility(View.VISIBLE);
                            all_over_mumbai_layout.setVisibility(View.VISIBLE);
                            desc_layout.setVisibility(View.VISIBLE);
                            yes_no_layout.setVisibility(View.VISIBLE);
                            checkterm.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);

                            // Connectivity is checked again before the three follow-up requests;
                            // when offline, the fields stay visible but their lists stay empty.
                            if (Utility.checkconnection(getActivity())) {
                                getServices();
                                // getState leads on to getCity and from there to getLocality for
                                // the chosen city. The direct getLocality call below therefore
                                // uses whatever selectedCityId holds now, which is 0 on the first
                                // check.
                                getState();
                                getLocality();
                            } else {
                                if (!activity.isFinishing()) {
                                    Utility.showconnectiondialog(getActivity(), AddProfileDataFragment.this);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }

                } else {
                    check_avail_btn.setText("Not Available");
                    check_avail_btn.setBackgroundResource(R.drawable.radiogradientbackgr);
                    tvServiceType.setVisibility(View.GONE);
                    service_view.setVisibility(View.GONE);
                    etContactNo.setVisibility(View.GONE);
                    state_layout.setVisibility(View.GONE);
                    city_layout.setVisibility(View.GONE);
                    multiSelectServiceType.setVisibility(View.GONE);
                    multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
                    all_over_mumbai_layout.setVisibility(View.GONE);
                    desc_layout.setVisibility(View.GONE);
                    yes_no_layout.setVisibility(View.GONE);
                    checkterm.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only the throwable's message is shown; the button label and the fields keep
                // their previous state.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

/*Get All State*/

    public void getState() {
        // Loads all states into the state spinner. The raw body must parse as a JSON object with a
        // "message" key. Otherwise, or when the body is null, the exception is printed and the
        // spinner keeps its old adapter.
        try {
            Call<ResponseBody> objCall = ApiClient.getLiveClient().create(RetrofitApi.class).getState();
            objCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String strResult = response.body().string();
                        JSONObject obj = new JSONObject(strResult);
                        String strMsg = obj.getString("message");

                        Gson gson = new Gson();
                        // In StateModel, the list returned by getCity() holds the state entries.
                        // Only their names go into stateList, which the spinner and its listener
                        // index by position.
                        StateModel objStateModel = gson.fromJson(obj.toString(), StateModel.class);
                        stateList = new ArrayList<String>();
                        for (int k = 0; k < objStateModel.getCity().size(); k++) {
                            stateList.add(objStateModel.getCity().get(k).getStateName());
                        }

                        state.setAdapter(new ServiceStateArrayAdapter(getActivity(), R.layout.item_spinner, stateList));

                        // Picking a state stores stateName and requests its cities, which in turn
                        // reload the city spinner and the locality list.
                        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                stateName = stateList.get(position);
                                Log.e("state_list_response", stateList.get(position));
                                getCity(stateName);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Preselects "Maharashtra" when the list contains it; setSelection fires
                        // the listener above, so its cities load without user input. If the name
                        // appeared twice the last match would win, and if it is absent the spinner
                        // keeps its first entry.
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).equals("Maharashtra")) {
                                state.setSelection(i);
                            }
                        }

                        objStateModel.getSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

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

/*Get City of selected state*/

    public void getCity(String name) {
        // Loads the named state's cities into arlCityData and the city spinner. The JSON must
        // carry a "message" key. A parse failure or a null body is printed and leaves the city
        // list unchanged, because the list is cleared only after parsing succeeds. Transport
        // failures are ignored silently.
        try {
            Call<ResponseBody> objCall = ApiClient.getLiveClient().create(RetrofitApi.class).getCity(name);
            objCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String strResult = response.body().string();
                        Log.e("city_list_response", strResult);
                        JSONObject obj = new JSONObject(strResult);
                        String strMsg = obj.getString("message");

                        Gson gson = new Gson();
                        CityModel objCityModel = gson.fromJson(obj.toString(), CityModel.class);
                        // arlCityData is reused rather than replaced, so the spinner adapter and
                        // the listener below read the same list instance; clearing it first drops
                        // the previous state's cities.
                        arlCityData.clear();
                        for (int k = 0; k < objCityModel.getCity().size(); k++) {
                            arlCityData.add(new CityData(objCityModel.getCity().get(k).getCityId(), objCityModel.getCity().get(k).getCityName()));
                        }

                        city.setAdapter(new ServiceCityArrayAdapter(getActivity(), R.layout.item_spinner, arlCityData));
                        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                // Records the chosen city's id and name. For ids 350, 351 and 365
                                // the locality field and checkbox are shown. For any other id both
                                // are hidden and isChcekcMumbai drops to "0". Either way, the
                                // localities for the new id are then fetched.
                                selectedCityId = arlCityData.get(position).getId();
                                cityName = arlCityData.get(position).getCityName();
                                // Only these cities offer the locality field and the all-over-Mumbai option
                                if (selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365) {
                                    checkforMumbai.setVisibility(View.VISIBLE);
                                    multiAutoCompleteTextViewLocality.setVisibility(View.VISIBLE);
                                } else {
                                    checkforMumbai.setVisibility(View.GONE);
                                    multiAutoCompleteTextViewLocality.setVisibility(View.GONE);
                                    isChcekcMumbai = "0";
                                }

                                getLocality();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Preselects the city with id 350 when this state's list contains it,
                        // which fires the listener and loads its localities; otherwise the first
                        // city stays selected.
                        for (int i = 0; i < arlCityData.size(); i++) {
                            if (arlCityData.get(i).getId() == 350) {
                                city.setSelection(i);
                            }
                        }
                        boolean status = objCityModel.getSuccess();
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

    /*Get Locality for city*/

    public void getLocality() {
        // POSTs selectedCityId as the form field "city" to Config.SPDISPLAYCITY and fills the
        // locality field's suggestions. getParams reads selectedCityId when Volley asks for the
        // body, not when this method is called.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, Config.SPDISPLAYCITY,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body is parsed only if its text contains "success" anywhere. The
                            // "locality" array must then give loc_id as an int and city_id and
                            // locality as strings; otherwise the JSONException stops the update
                            // and the old suggestions stay.
                            if (response.contains("success")) {
                                alLocality = new ArrayList<Locality>();
                                JSONObject json = new JSONObject(response);
                                JSONArray data = json.getJSONArray("locality");
                                for (int i = 0; i < data.length(); i++) {
                                    Locality objPets = new Locality();

                                    JSONObject object = data.getJSONObject(i);
                                    objPets.setLoc_id(object.getInt("loc_id"));
                                    objPets.setCity_id(object.getString("city_id"));
                                    objPets.setLocality(object.getString("locality"));
                                    alLocality.add(objPets);
                                }

                                namesList.clear();
                                for (int i = 0; i < alLocality.size(); i++) {
                                    namesList.add(alLocality.get(i).getLocality());
                                }

                                // The adapter is set only while the fragment is attached, because
                                // getActivity() is null after it detaches. CommaTokenizer lets the
                                // user enter several localities separated by commas.
                                if (getActivity() != null) {
                                    //Creating the ArrayAdapter instance having the locality list
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, namesList);
                                    multiAutoCompleteTextViewLocality.setAdapter(arrayAdapter);
                                    multiAutoCompleteTextViewLocality.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // Volley errors are ignored, so the previous suggestions stay in place.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request carries email and password headers with these fixed values;
                // getServices sends the same pair.
                HashMap<String, String> headers = new HashMap<>();
                String username = "YOUR_API_EMAIL";
                String password = "YOUR_API_PASSWORD";
                headers.put("email", username);
                headers.put("password", password);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("city", String.valueOf(selectedCityId));
                return params;
            }

        };
        // The fragment's request queue is created on first use and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(stringRequest);
    }

    /*Get list of all service types*/

    public void getServices() {
        // POSTs an empty form to Config.SPGETALLSERVICES. A body containing "success" is read from
        // its "services" array (int id, string title and description) into a new alAllServiceList.
        // That list feeds both the dialog's checklist and the service-type suggestions.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, Config.SPGETALLSERVICES,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("success")) {
                            try {
                                alAllServiceList = new ArrayList<GetAllServices>();
                                JSONObject json = new JSONObject(response);
                                JSONArray data = json.getJSONArray("services");

                                for (int i = 0; i < data.length(); i++) {
                                    GetAllServices objPets = new GetAllServices();

                                    JSONObject object = data.getJSONObject(i);
                                    objPets.setId(object.getInt("id"));
                                    objPets.setTitle(object.getString("title"));
                                    objPets.setDescription(object.getString("description"));

                                    alAllServiceList.add(objPets);
                                }

                                // Each response creates a new adapter and click listener, bound to
                                // the recycler held in petAffairRecycler, which is the one from
                                // the dialog opened most recently.
                                mAdapter = new ChooseServiceTypeAdapter(alAllServiceList, getActivity());
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                petAffairRecycler.setLayoutManager(layoutManager);
                                petAffairRecycler.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                mAdapter.setclickListner(new ChooseServiceTypeAdapter.clickListner() {
                                    @Override
                                    public void clickItem(int position, String serviceType, Boolean isselected) {
                                        Log.e("selectType", "position " + position + "  servicetype " + serviceType);
                                        // Ticking adds a title once, and unticking removes it if
                                        // present. For example, ticking A, ticking B and then
                                        // unticking A leaves [B].
                                        if (isselected) {
                                            if (!serviceTypeList.contains(serviceType)) {
                                                serviceTypeList.add(serviceType);
                                            }
                                        } else {
                                            if (!serviceTypeList.isEmpty()) {
                                                serviceTypeList.remove(serviceType);
                                            }
                                        }
                                    }
                                });
                                //Creating the ArrayAdapter instance having the service title list
                                names.clear();
                                for (int k = 0; k < alAllServiceList.size(); k++) {
                                    names.add(alAllServiceList.get(k).getTitle());
                                }
                                ArrayAdapter arrayAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, names);
                                multiSelectServiceType.setAdapter(arrayAdapter1);
                                multiSelectServiceType.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String username = "YOUR_API_EMAIL";
                String password = "YOUR_API_PASSWORD";
                headers.put("email", username);
                headers.put("password", password);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // The same lazy creation as in getLocality, here using the activity as the context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * City entries of the current state. The field is final, so the city spinner's adapter and
     * listener share one instance, which getCity clears and refills.
     */
    final ArrayList<CityData> arlCityData = new ArrayList<>();
    /**
     * Set at submit to "1" when the checkbox is ticked and "0" otherwise; the city listener also
     * resets it to "0" for cities other than 350, 351 and 365. It is sent as check_mumbai.
     */
    String isChcekcMumbai = "0";


    /*open ChooseDialog for camara or gallary*/

    private void chooseDialog() {
        // The two labels serve both as the dialog's items and as the keys compared on click, so
        // renaming an item means updating its comparison too.
        final CharSequence[] options;
        ArrayList<String> list = new ArrayList<>();
        list.add("Take Photo");
        list.add("Choose from Gallery");
        options = list.toArray(new CharSequence[list.size()]);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                if (options[which].equals("Take Photo")) {
                    requestCameraPermissions();

                } else if (options[which].equals("Choose from Gallery")) {

                    requestGalleryPermissions();


                }
            }

        });
        builder.show();
    }

    private void requestCameraPermissions() {

        // The camera path needs both camera and storage permission. If either is missing and the
        // system says a rationale should be shown, permission is requested again with code 10.
        // Otherwise the stored "camera" flag decides: on a first request (flag false) it asks, and
        // on a later one (flag true) it shows Utility.alertConfirm with code 100.
        if (Utility.hasCameraPermission(getActivity()) && Utility.hasStoragePermission(getActivity())) {
            dispatchTakePictureIntent();
        } else {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)  //If opted to never ask again
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);


            } else {


                if (!PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);


                } else {
                    Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, AddProfileDataFragment.this);

                }


            }

            // These flags are set after every attempt that lacks permission, so from the second
            // attempt on, a request without a rationale goes to the confirm dialog. "storage" is
            // set as well because this request also covers storage.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        }


    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starts the camera only if some app can handle ACTION_IMAGE_CAPTURE; otherwise the tap
        // has no effect.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }

    }

    public MultipartBody.Part createBody(File imageFile) {
        RequestBody file = RequestBody.create(MediaType.parse("*/*"), imageFile);
        MultipartBody.Part mBody = MultipartBody.Part.createFormData("avatar", imageFile.getName(), file);
        return mBody;
    }

    /**
     * Wraps a string as a request body typed as a multipart form.
     */
    public RequestBody getbody(String str) {
        RequestBody strBody = RequestBody.create(MultipartBody.FORM, str);
        return strBody;
    }


    private void requestGalleryPermissions() {

        // Follows the same scheme as the camera path, with request code 1 and the "storage" flag.
        // When a rationale is offered, or on a first request, it asks the system again; a repeat
        // request without a rationale shows Utility.alertConfirm with code 1.
        if (Utility.hasStoragePermission(getActivity())) {
            galleryIntent();
        } else {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {

                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {

                    Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, AddProfileDataFragment.this);


                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        }
    }

    private void galleryIntent() {
        // Opens the app's own GalleryActivity limited to one image (total 1, picker limit 1 + 0 =
        // 1); its result comes back under request code 3.
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        Params params = new Params();
        params.setTotal(1);
        params.setPickerLimit(params.getTotal() + 0);
        intent.putExtra("PARAMS", params);
        startActivityForResult(intent, 3);

    }

    private void callImageUploadApi() {

        // Makes sure /PetHealth/Images exists under external storage, then starts
        // ImageCompressionAsyncTask, which compresses the file at imagePath and stores the result
        // in imageFile.
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        String pathDir = Environment.getExternalStorageDirectory() + "/PetHealth/Images";
        new ImageCompressionAsyncTask(getActivity()).execute(pathDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera result: the bitmap is shown and written to a file whose path fills both imageFile
        // and imagePath, and then compression starts. Both must be set before callImageUploadApi,
        // because the task reads imagePath.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = ImageUtils.getBitmapFromIntent(getActivity(), data);


            mimage.setImageBitmap(bitmap);

            String path = ImageUtils.createFile(getActivity(), bitmap);
            imageFile = new File(path);
            imagePath = imageFile.getPath();
            callImageUploadApi();

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

            // Gallery result (code 3): an IOException while decoding the preview is printed, and
            // the picked file stays in imageFile. Cancelled results and other request codes change
            // nothing.
            try {
                handleResponseGalleryIntent(data);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 1 continues the gallery path and code 10 the camera path, once every requested
        // permission is granted. On denial, the toast appears only when the system no longer
        // offers a rationale. Other request codes are ignored here.
        switch (requestCode) {
            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();


                } else {

                    if (!
                            (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {


                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();


                    }


                }
            }
            break;

            case 10: {

                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();

                } else {

                    if (!
                            (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {


                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();

                    }


                }
            }
        }
    }


    /**
     * Takes the first image of the "BUNDLE_LIST" result. Its path becomes imageFile and imagePath
     * is cleared, so gallery images skip compression and the OTP step receives an empty imagePath.
     * The preview is decoded at full size from the image's Uri.
     */
    private void handleResponseGalleryIntent(Intent data) throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        images = data.getParcelableArrayListExtra("BUNDLE_LIST");
        if (images.size() > 0) {
            imageFile = new File(images.get(0).getImagePath());
            imagePath = "";
            Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), images.get(0).getUri());
            mimage.setImageBitmap(bitmap);

        }

    }

 /*Add Service Api*/

    public void addServicesToapi() {
        // Copies the form into fields and a Bundle for VerifyOTPFragment. inputServices comes from
        // the service-type dialog, not from a text field. city_id and city come from the city
        // spinner and stay 0 and null if no city was picked.
        BusinessName = mBusinessName.getText().toString();
        Description = mDesc.getText().toString();
        strDocumentNumber = etDocumentNumber.getText().toString();
        strContactNo = etContactNo.getText().toString();
        claimed_contact = etContactNo.getText().toString();
        inputLocality = multiAutoCompleteTextViewLocality.getText().toString();
        Log.e("address", inputLocality + " " + cityName);
        List<String> stringList = new ArrayList<>();
        stringList.addAll(Collections.singleton(inputLocality));
        String listString = TextUtils.join(",", stringList);

        // check_mumbai is taken from the checkbox at submit time, replacing whatever the city
        // listener set earlier.
        if (checkforMumbai.isChecked()) {
            isChcekcMumbai = "1";
        } else {
            isChcekcMumbai = "0";
        }
        Bundle bundle = new Bundle();
        bundle.putString("business_name", BusinessName);
        // user_id comes from the stored "id" preference.
        bundle.putString("user_id", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        bundle.putString("service_type", inputServices);
        bundle.putString("locations", inputLocality);
        bundle.putString("imagePath", imagePath);
        bundle.putString("imageFile", String.valueOf(imageFile));
        bundle.putString("contact", strContactNo);
        bundle.putString("home_service", strHomeService);
        bundle.putString("check_mumbai", isChcekcMumbai);
        bundle.putString("city_id", String.valueOf(selectedCityId));
        bundle.putString("flag", getArguments().getString("flag"));
        bundle.putString("city", cityName);
        bundle.putString("state", stateName);

        Log.e("add profile", imagePath);
        // Claim flow: the OTP step gets a separate bundle with only the claim details: from,
        // claimed_contact, business_id, a boolean flag of false, and joinAs. The profile bundle
        // built above is not passed.
        if (getArguments().getString("flag").equals("22")) {
            Fragment fragment = new VerifyOTPFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("from", "claim");
            bundle1.putString("claimed_contact", claimed_contact);
            bundle1.putString("business_id", business_id);
            bundle1.putBoolean("flag", false);
            bundle1.putString("joinAs", "Join as PET - CARE PROVIDER");


            fragment.setArguments(bundle1);
            // Replacing parent_layout and adding the transaction to the back stack lets Back
            // return to this form.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
        } else {

            // Normal flow: the full profile bundle, with joinAs added, goes to the OTP step; here
            // "flag" is the string from this fragment's own arguments.
            Fragment fragment = new VerifyOTPFragment();
            bundle.putString("joinAs", "Join as PET - CARE PROVIDER");
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * Claim-flow check: only the contact number must be non-empty; an empty one shakes the field
     * and shows an inline error.
     */
    private boolean isCheckClaimedValidation() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean valid = true;

        if (etContactNo.getText().toString().isEmpty()) {
            etContactNo.startAnimation(shake);
            etContactNo.setError("Contact Number can't be empty.");
            valid = false;
        }
        return valid;
    }

    /**
     * Runs every check instead of stopping at the first failure, so all bad fields are flagged at
     * once. For example, an empty name and an empty contact both shake and show errors, and false
     * is returned.
     */
    private boolean isCheckedValidation() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean valid = true;

        // A name that starts with a space fails just like an empty one; for example, " Alpha" is
        // rejected.
        if (mBusinessName.getText().toString().isEmpty() || mBusinessName.getText().toString().startsWith(" ")) {
            mBusinessName.startAnimation(shake);
            mBusinessName.setError("Business Name can't be empty.");
            valid = false;
        }

        // Service type is read from tvServiceType, which only the dialog's submit fills; a failure
        // here is reported by toast.
        if (tvServiceType.getText().toString().equals("")) {
            Toast.makeText(activity, "Service type can't be empty.", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (etContactNo.getText().toString().isEmpty()) {
            etContactNo.startAnimation(shake);
            etContactNo.setError("Contact Number can't be empty.");
            valid = false;
        }
        // Locality is required only for city ids 350, 351 and 365, the same ids for which the city
        // listener shows the locality field.
        if (selectedCityId == 350 || selectedCityId == 351 || selectedCityId == 365) {
            if (multiAutoCompleteTextViewLocality.getText().toString().isEmpty() || multiAutoCompleteTextViewLocality.getText().toString().startsWith(" ")) {
                multiAutoCompleteTextViewLocality.setError("Please add locality");
                valid = false;
            }
        }

        return valid;
    }


    /**
     * Compresses the camera photo off the main thread and swaps the result into imageFile.
     * doInBackground reads imagePath when it runs, so imagePath must be set before execute is
     * called.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File file = new File(imagePath);
            File compressedImageFile = null;
            try {
                // Compressor writes the output at Constants.IMAGEQUALITY, using the fragment's
                // activity as the context.
                compressedImageFile = new Compressor(getActivity())
                        .setQuality(Constants.IMAGEQUALITY)
                        .compressToFile(file);
            } catch (IOException ex) {
                ex.printStackTrace();
                compressedImageFile = file;
            }
            // The uncompressed file is returned when compression throws IOException.
            return compressedImageFile;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread. A submit after this point sends the compressed file with an
            // empty imagePath; a submit before it still sends the original path in both fields.
            imagePath = "";
            imageFile = file;
        }
    }

}
