/*
 * Shows the owner part of a stored record for editing and copies each field's text into static
 * fields of BmcEditRegistrationActivity. onCreateView inflates and binds the layout, then parses
 * the JSON kept in shared preferences under "bmcData" into a BmcHistory.Data. It then fills the
 * ward field and calls setDate, which shows only the fields that have values, fills them and sets
 * up the category spinner. getDataFromFeild copies the current texts into the activity's statics
 * and adds TextWatchers so later typing keeps them in step. It runs at the end of setDate and
 * again on every tap of the submit button, so fragment and activity share state through those
 * class fields rather than through arguments.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.BmcEditRegistrationActivity;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.MySpinnerAdapter;
import hazel.com.petKonnect.View.PetHealthEditText;

import java.util.Arrays;
import java.util.Objects;

public class BmcOwernerDetailsFragment extends Fragment {
    /**
     * Category text as last chosen in the spinner. Only the spinner listener writes it: "" when
     * the placeholder is chosen, null until the first selection callback arrives.
     */
    String cartoryName;
    /**
     * Record parsed from shared preferences. Its getters decide both which views are visible and
     * their starting text.
     */
    BmcHistory.Data data;
    /**
     * Ward text as read by the latest getDataFromFeild call.
     */
    String strwardname;
    @BindView(R.id.spinnerCategory)
    Spinner spinnerCategory;
    /**
     * Callback handed in through setData.
     */
    public updata listnerUpdate;
    PetHealthEditText etward;
    String[] wardname = {"Select Ward", "A Ward", "B Ward", "C Ward", "D Ward", "E Ward", "FN Ward", "FS Ward", "GN Ward",
            "GS Ward", "HE Ward", "HW Ward", "KE Ward", "KW Ward", "L Ward", "ME Ward", "MW Ward",
            "N Ward", "PN Ward", "PS Ward", "RC Ward", "RN Ward", "RS Ward", "S Ward", "T Ward"};

    /**
     * Order matters: the match loop in setDate uses the index in this array as the spinner
     * position, and index 0 is the placeholder that the listener turns into "".
     */
    String[] category = {"Select Category of Application", "Individual", "Institution"};
    private String[] pincodes = {"400612", "400604", "400703", "400601", "400601", "400603", "400603", "400705",
            "400607", "400706", "400602", "400603", "400709", "400614", "400612", "400703",
            "400606", "600602", "400701", "400612", "400608", "400610", "400708", "400615"};
    /*
     * Butter knife bindings */
    private Unbinder unbinder;
    @BindView(R.id.registrationframe)
    FrameLayout registrationframe;
    @BindView(R.id.Email)
    PetHealthEditText Email;
    @BindView(R.id.Teloff)
    PetHealthEditText Teloff;
    @BindView(R.id.oFirst)
    PetHealthEditText oFirst;
    @BindView(R.id.Telres)
    PetHealthEditText Telres;
    @BindView(R.id.HouseName)
    PetHealthEditText HouseName;
    @BindView(R.id.Mobile)
    PetHealthEditText Mobile;
    @BindView(R.id.Pincode)
    PetHealthEditText Pincode;


    @BindView(R.id.etpancard)
    PetHealthEditText etpancard;
    @BindView(R.id.etGstNo)
    PetHealthEditText etGstNo;
    @BindView(R.id.etAdharNumber)
    PetHealthEditText etAdharNumber;
    @BindView(R.id.etVoterNumber)
    PetHealthEditText etVoterNumber;
    @BindView(R.id.Firmname)
    PetHealthEditText Firmname;
    @BindView(R.id.etDrivingNumber)
    PetHealthEditText etDrivingNumber;
    /**
     * Looked up by hand in onCreateView; its click listener reruns getDataFromFeild.
     */
    private Button final_submit;

    /**
     * Each wrapper layout from here on is hidden or shown together with the field it holds, as
     * setDate decides.
     */
    @BindView(R.id.categoryView)
    LinearLayout categoryView;
    @BindView(R.id.wardView)
    LinearLayout wardView;
    @BindView(R.id.onameView)
    LinearLayout onameView;
    @BindView(R.id.emailView)
    LinearLayout emailView;
    @BindView(R.id.teleOfficeView)
    LinearLayout teleOfficeView;
    @BindView(R.id.teleResView)
    LinearLayout teleResView;
    @BindView(R.id.mobileView)
    LinearLayout mobileView;
    @BindView(R.id.addressView)
    LinearLayout addressView;
    @BindView(R.id.pincodeView)
    LinearLayout pincodeView;
    @BindView(R.id.panCardView)
    LinearLayout panCardView;
    @BindView(R.id.aadharView)
    LinearLayout aadharView;
    @BindView(R.id.voterIdView)
    LinearLayout voterIdView;
    @BindView(R.id.firmNameView)
    LinearLayout firmNameView;
    @BindView(R.id.drivingView)
    LinearLayout drivingView;
    @BindView(R.id.gstView)
    LinearLayout gstView;

    /**
     * Stores the callback in listnerUpdate; nothing else in this class sets it.
     */
    public void setData(updata data) {
        this.listnerUpdate = data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated detached (false) because the fragment system attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_bmc_owerner_details, container, false);
        // Binding must come before setDate and getDataFromFeild, which use the bound fields
        // directly.
        unbinder = ButterKnife.bind(this, view);
        final_submit = view.findViewById(R.id.final_submit);
        etward = view.findViewById(R.id.txtwardname);
        oFirst = (PetHealthEditText) view.findViewById(R.id.oFirst);
        // The record must already be stored under "bmcData": the log line below and setDate call
        // getters on data with no null check.
        String getdatestring = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "bmcData");
        Gson gson = new GsonBuilder().create();
        data = gson.fromJson(getdatestring, BmcHistory.Data.class);
        Log.e("serialLizedData", String.valueOf(data.getApplicantFirstName()));
        // A tap re-copies every field into the activity's statics and shows a toast. The handler
        // sends nothing anywhere itself.
        final_submit.setOnClickListener(v -> {
            getDataFromFeild();
            Toast.makeText(getActivity(), "updated value", Toast.LENGTH_SHORT).show();
        });

        // Example: a ward name of "A Ward" is put in the field as is, while null or "" puts
        // Constants.editward there instead.
        if (data.getWardName() != null) {
            if (!data.getWardName().isEmpty() && !data.getWardName().equals("")) {
                etward.setText(data.getWardName());
            } else {
                etward.setText(Constants.editward);
            }
        } else {
            etward.setText(Constants.editward);
        }
        // Runs after the ward text is set, because the getDataFromFeild call at the end of setDate
        // reads etward.
        setDate();
        return view;
    }

    /**
     * For each owner field, an empty value hides both the field and its wrapper layout; otherwise
     * both are shown and the field gets the value. Only TelResidence, GstNumber and WardName are
     * checked for null here, so the other string getters must return non-null strings.
     */
    private void setDate() {
        if (data.getOwnerFirstName().isEmpty()) {
            oFirst.setVisibility(View.GONE);
            onameView.setVisibility(View.GONE);
        } else {
            oFirst.setVisibility(View.VISIBLE);
            onameView.setVisibility(View.VISIBLE);
            oFirst.setText(data.getOwnerFirstName());
        }
        if (data.getEmail().isEmpty()) {
            Email.setVisibility(View.GONE);
            emailView.setVisibility(View.GONE);
        } else {
            Email.setVisibility(View.VISIBLE);
            emailView.setVisibility(View.VISIBLE);
            Email.setText(data.getEmail());
        }
        if (data.getTelOffice().isEmpty()) {
            Teloff.setVisibility(View.GONE);
            teleOfficeView.setVisibility(View.GONE);
        } else {
            Teloff.setVisibility(View.VISIBLE);
            teleOfficeView.setVisibility(View.VISIBLE);
            Teloff.setText(data.getTelOffice());
        }
        // Null and "" both hide the residence phone row.
        if (data.getTelResidence() == null || data.getTelResidence().isEmpty()) {
            Telres.setVisibility(View.GONE);
            teleResView.setVisibility(View.GONE);
        } else {
            Telres.setVisibility(View.VISIBLE);
            teleResView.setVisibility(View.VISIBLE);
            Telres.setText(data.getTelResidence());
        }
        if (data.getMobile().isEmpty()) {
            Mobile.setVisibility(View.GONE);
            mobileView.setVisibility(View.GONE);
        } else {
            Mobile.setVisibility(View.VISIBLE);
            mobileView.setVisibility(View.VISIBLE);
            Mobile.setText(data.getMobile());
        }

        if (data.getHouseName().isEmpty()) {
            HouseName.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
        } else {
            HouseName.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
            HouseName.setText(data.getHouseName());
        }


        // The pincode is an int, so 0 stands for "no value". For example, 400612 is shown as the
        // text "400612" through string concatenation.
        if (data.getPincode() == 0) {
            Pincode.setVisibility(View.GONE);
            pincodeView.setVisibility(View.GONE);
        } else {
            Pincode.setVisibility(View.VISIBLE);
            pincodeView.setVisibility(View.VISIBLE);
            Pincode.setText(data.getPincode() + "");
        }
        if (data.getPanCardNumber().isEmpty()) {
            etpancard.setVisibility(View.GONE);
            panCardView.setVisibility(View.GONE);
        } else {
            etpancard.setVisibility(View.VISIBLE);
            panCardView.setVisibility(View.VISIBLE);
            etpancard.setText(data.getPanCardNumber());
        }
        if (data.getAadharNumber().isEmpty()) {
            etAdharNumber.setVisibility(View.GONE);
            aadharView.setVisibility(View.GONE);
        } else {
            etAdharNumber.setVisibility(View.VISIBLE);
            aadharView.setVisibility(View.VISIBLE);
            etAdharNumber.setText(data.getAadharNumber());
        }
        if (data.getVoterCardNumber().isEmpty()) {
            voterIdView.setVisibility(View.GONE);
            etVoterNumber.setVisibility(View.GONE);
        } else {
            etVoterNumber.setVisibility(View.VISIBLE);
            voterIdView.setVisibility(View.VISIBLE);
            etVoterNumber.setText(data.getVoterCardNumber());
        }
        if (data.getFirmName().isEmpty()) {
            Firmname.setVisibility(View.GONE);
            firmNameView.setVisibility(View.GONE);
        } else {
            Firmname.setVisibility(View.VISIBLE);
            firmNameView.setVisibility(View.VISIBLE);
            Firmname.setText(data.getFirmName());
        }
        if (data.getDrivingLicense().isEmpty()) {
            etDrivingNumber.setVisibility(View.GONE);
            drivingView.setVisibility(View.GONE);
        } else {
            etDrivingNumber.setVisibility(View.VISIBLE);
            drivingView.setVisibility(View.VISIBLE);
            etDrivingNumber.setText(data.getDrivingLicense());
        }
        // A null GST number is handled like an empty one: both hide the row.
        if (data.getGstNumber() != null) {
            if (data.getGstNumber().isEmpty()) {
                etGstNo.setVisibility(View.GONE);
                gstView.setVisibility(View.GONE);
            } else {
                etGstNo.setVisibility(View.VISIBLE);
                gstView.setVisibility(View.VISIBLE);
                etGstNo.setText(data.getGstNumber());
            }
        } else {
            etGstNo.setVisibility(View.GONE);
            gstView.setVisibility(View.GONE);
        }
        // Only visibility is set here. When the ward name is null or empty, onCreateView has
        // already put Constants.editward in the hidden field, and getDataFromFeild still copies
        // that text into wartStr.
        if (data.getWardName() == null || data.getWardName().isEmpty()) {
            etward.setVisibility(View.GONE);
            wardView.setVisibility(View.GONE);
        } else {
            etward.setVisibility(View.VISIBLE);
            wardView.setVisibility(View.VISIBLE);
        }
        // Hiding the category row leaves the adapter and listener below in place, so categoryStr
        // is still set through the spinner.
        if (data.getApplicationCategory().isEmpty()) {
            spinnerCategory.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
        } else {
            spinnerCategory.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
        }

        // The spinner lists the category array in order, so its positions match the array indexes
        // used by the match loop below.
        MySpinnerAdapter categoryAdapter = new MySpinnerAdapter(
                getActivity(),
                android.R.layout.simple_spinner_item,
                Arrays.asList(category));
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categoryAdapter);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets categoryStr in the activity as soon as the user picks an item, separately
                // from getDataFromFeild.
                cartoryName = spinnerCategory.getSelectedItem().toString();
                // Choosing the placeholder clears cartoryName and categoryStr.
                if (cartoryName.contains("Select Category of Application")) {
                    cartoryName = "";
                    BmcEditRegistrationActivity.categoryStr = cartoryName;
                } else {
                    cartoryName = spinnerCategory.getSelectedItem().toString();
                    BmcEditRegistrationActivity.categoryStr = cartoryName;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picks the spinner position whose entry equals the stored category, ignoring case. For
        // example, "individual" selects position 1. With no match the spinner stays at position 0,
        // the placeholder, which the listener maps to "".
        for (int i = 0; i < category.length; ++i) {
            if (category[i].equalsIgnoreCase(data.getApplicationCategory())) {
                // Spinner delivers the selection callback later rather than inside setSelection,
                // so cartoryName may still be null when getDataFromFeild runs just below.
                spinnerCategory.setSelection(i);
            }
        }
        // Copies the starting values into the activity's statics and installs the watchers, after
        // every field has been filled.
        getDataFromFeild();
    }

    /**
     * Takes a snapshot of every field into BmcEditRegistrationActivity's static fields, then keeps
     * them live with watchers. Hidden fields are copied too, with whatever text they hold.
     */
    public void getDataFromFeild() {


        // requireNonNull turns a null getText() result into a NullPointerException here instead of
        // at toString().
        strwardname = Objects.requireNonNull(etward.getText()).toString();


        BmcEditRegistrationActivity.owenerNameStr = oFirst.getText().toString();
        // Copies cartoryName as it stands, which is null before the spinner's first callback and
        // "" for the placeholder.
        BmcEditRegistrationActivity.categoryStr = cartoryName;
        BmcEditRegistrationActivity.wartStr = strwardname;
        BmcEditRegistrationActivity.emailStr = Email.getText().toString();
        BmcEditRegistrationActivity.teleOfcStr = Teloff.getText().toString();
        BmcEditRegistrationActivity.teleResStr = Telres.getText().toString();
        BmcEditRegistrationActivity.mobileStr = Mobile.getText().toString();
        BmcEditRegistrationActivity.houseAddStr = HouseName.getText().toString();
        BmcEditRegistrationActivity.pincodeStr = Pincode.getText().toString();
        BmcEditRegistrationActivity.panCardStr = etpancard.getText().toString();
        BmcEditRegistrationActivity.gstStr = etGstNo.getText().toString();
        BmcEditRegistrationActivity.aadharStr = etAdharNumber.getText().toString();
        BmcEditRegistrationActivity.voterStr = etVoterNumber.getText().toString();
        BmcEditRegistrationActivity.frimStr = Firmname.getText().toString();
        BmcEditRegistrationActivity.drivingStr = etDrivingNumber.getText().toString();
        // Every call adds another watcher to each of the thirteen fields. After n submit taps a
        // field has n + 1 watchers, all writing the same value to the same static.
        addTextWatcher(oFirst, Email, Teloff, Telres, Mobile, HouseName, Pincode, etpancard,
                etGstNo, etAdharNumber, etVoterNumber, Firmname, etDrivingNumber);
    }

    /**
     * Installs one watcher per field. Only afterTextChanged does work: it copies the field's whole
     * current text into the matching static, so each edit overwrites the static rather than
     * appending to it.
     */
    private void addTextWatcher(PetHealthEditText oFirst, PetHealthEditText email, PetHealthEditText teloff, PetHealthEditText telres,
                                PetHealthEditText mobile, PetHealthEditText houseName, PetHealthEditText pincode, PetHealthEditText etpancard,
                                PetHealthEditText etGstNo, PetHealthEditText etAdharNumber, PetHealthEditText etVoterNumber,
                                PetHealthEditText firmname, PetHealthEditText etDrivingNumber) {

        oFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The parameter oFirst shadows the field of the same name. The call passes the
                // fields in, so both refer to the same view.
                BmcEditRegistrationActivity.owenerNameStr = oFirst.getText().toString();
            }
        });
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field Email rather than the parameter email, which refers to the same
                // view, so the result does not change.
                BmcEditRegistrationActivity.emailStr = Email.getText().toString();
            }
        });
        teloff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.teleOfcStr = Teloff.getText().toString();
            }
        });

        telres.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.teleResStr = Telres.getText().toString();
            }
        });
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.mobileStr = Mobile.getText().toString();
            }
        });

        houseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.houseAddStr = HouseName.getText().toString();
            }
        });
        pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The pincode is kept as a String here, even though the record stores it as an
                // int.
                BmcEditRegistrationActivity.pincodeStr = Pincode.getText().toString();
            }
        });
        etpancard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.panCardStr = etpancard.getText().toString();
            }
        });
        etGstNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.gstStr = etGstNo.getText().toString();
            }
        });
        etAdharNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.aadharStr = etAdharNumber.getText().toString();
            }
        });
        etVoterNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.voterStr = etVoterNumber.getText().toString();
            }
        });

        firmname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.frimStr = Firmname.getText().toString();
            }
        });

        etDrivingNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is the last of the thirteen watchers. Each one writes a single static of
                // BmcEditRegistrationActivity, and none of them changes visibility.
                BmcEditRegistrationActivity.drivingStr = etDrivingNumber.getText().toString();
            }
        });

    }

    /**
     * Type of the callback accepted by setData, with a single updateData method.
     */
    interface updata {

        public void updateData();
    }
}
