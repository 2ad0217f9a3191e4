/*
 * Collects a pet owner's details for municipal registration, checks them, and passes them to the
 * next registration step as a fragment. onCreate prefills the name, email and mobile from the user
 * saved in shared preferences. It reads the dog's birth date, the registration type and optional
 * pet info from the launching intent. It then shows either a ward spinner or a typed ward field,
 * depending on Constants.city. The two spinner listeners keep cartoryName and strwardname in step
 * with the selections; the Next tap packs every field into a Bundle, runs isCheck, and opens
 * AddSecondNextRegistrationFragment with that Bundle only when isCheck passes.
 */
package hazel.com.petKonnect.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Fragments.AddSecondNextRegistrationFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.MySpinnerAdapter;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.Arrays;
import java.util.Calendar;

public class RegistrationActivity extends AppCompatActivity {
    static Dialog d;
    //region view's bind
    PetHealthButton b, next;
    PetHealthTextView tvTitle, tvNext;
    PetHealthEditText oFirst, ettelloff,
            ettellres, etfirmname, etpincode, etownerhousename,
            etmobile, etgmail, etpancard, etGstNo, etAdharNumber, etVoterNumber, etDrivingNumber;
    Spinner spinnerCategory;
    /**
     * Stays "" unless the launching intent carries "dog_dob". It is then passed on unchanged under
     * the "registrationType" key.
     */
    String registrationType="";
    //endregion

    int year = Calendar.getInstance().get(Calendar.YEAR); //Current year
    /**
     * Holds the spinner's ward, or "" while the prompt is selected. The Next handler may overwrite
     * it with the typed ward before isCheck reads it.
     */
    String strwardname = "";
    /**
     * Index 0 is a prompt, not a category. The category spinner's listener maps it to "" so
     * isCheck rejects it.
     */
    String[] category = {"Select Category of Application", "Individual", "Institution"};
    Spinner spinnerwardname;
    RelativeLayout spinnerWard, manualward;
    PetHealthTextView txtKonwYourward, txtKonwYourwardspinner;
    PetHealthEditText etward;
    /**
     * Index 0 is a prompt. The ward spinner's listener maps it to "" so the manual ward field or
     * isCheck takes over.
     */
    String[] wardname = {"Select Ward", "A Ward", "B Ward", "C Ward", "D Ward", "E Ward",
            "FN Ward", "FS Ward", "GN Ward", "GS Ward", "HE Ward", "HW Ward",
            "KE Ward", "KW Ward", "L Ward", "ME Ward", "MW Ward", "N Ward", "PN Ward", "PS Ward",
            "RC Ward", "RN Ward", "RS Ward", "S Ward", "T Ward"};
    /**
     * cartoryName is assigned only by the category spinner's listener. isCheck calls isEmpty on
     * it, so that listener must have fired before the first Next tap is validated.
     */
    String cartoryName, strapplicantradiobutton;
    private Toolbar tool_registration;
    private UserData userData;
    /**
     * Reads the JSON stored under "userData" in shared preferences. onCreate calls this before
     * filling the name, email and mobile fields from it.
     */
    public void setUserData() {
        String sharePrefernceData = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        Gson gson = new GsonBuilder().create();
        this.userData = gson.fromJson(sharePrefernceData, UserData.class);
    }

    /**
     * Blocked pincodes. They are only compared against input that begins with "400" (see isCheck), and
     * one listed match is enough to reject.
     */
    private String[] pincodes = {"400105", "400612", "400604", "400703", "400601", "400601", "400603", "400603", "400705",
            "400607", "400706", "400602", "400603", "400709", "400614", "400612", "400703", "400606", "600602", "400701",
            "400612", "400608", "400610", "400708", "400615"};

    String dogDob = "";
    private PetInfoData petInfoData;
    private int mYear, mMonth, mDay;
    private RadioButton radioSexButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        tool_registration=findViewById(R.id.toolbar);
        // Must run before the name, email and mobile fields below are prefilled from userData.
        setUserData();
        // registrationType is read only inside this check, so an intent that carries a
        // registration type but no "dog_dob" leaves it as "".
        if (getIntent().getStringExtra("dog_dob")!=null)
        {
            dogDob=getIntent().getStringExtra("dog_dob");
            registrationType=getIntent().getStringExtra("registrationType");
        }
        // When "petInfo" is absent, petInfoData stays null and the Bundle built on Next leaves out
        // the "petInfoData" key.
        if (getIntent().getSerializableExtra("petInfo")!=null)
            petInfoData=(PetInfoData)getIntent().getSerializableExtra("petInfo");
        spinnerwardname = findViewById(R.id.txtwardnamespinner);
        spinnerWard = findViewById(R.id.spinnerWard);
        manualward = findViewById(R.id.manualward);
        etward = findViewById(R.id.txtwardname);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        txtKonwYourward = findViewById(R.id.txtKonwYourward);
        txtKonwYourwardspinner = findViewById(R.id.txtKonwYourwardspinner);
        tvTitle = findViewById(R.id.tvTitle);
        tvNext = findViewById(R.id.tvNext);
        oFirst = findViewById(R.id.oFirst);



        etownerhousename = findViewById(R.id.HouseName);
        etfirmname = findViewById(R.id.Firmname);
        etpincode = findViewById(R.id.Pincode);
        ettelloff = findViewById(R.id.Teloff);
        ettellres = findViewById(R.id.Telres);
        etmobile = findViewById(R.id.Mobile);
        etgmail = findViewById(R.id.Email);
        etpancard = findViewById(R.id.etpancard);
        etGstNo = findViewById(R.id.etGstNo);
        etAdharNumber = findViewById(R.id.etAdharNumber);
        etVoterNumber = findViewById(R.id.etVoterNumber);
        etDrivingNumber = findViewById(R.id.etDrivingNumber);
        oFirst.setText(userData.getName());
        etgmail.setText(userData.getEmail());
        etmobile.setText(userData.getMobile());
        txtKonwYourward.setClickable(true);
        // LinkMovementMethod lets the link spans in these texts respond to taps; setClickable
        // alone would not follow them.
        txtKonwYourward.setMovementMethod(LinkMovementMethod.
                getInstance());

        txtKonwYourwardspinner.setClickable(true);
        txtKonwYourwardspinner.setMovementMethod(LinkMovementMethod.
                getInstance());

        // Exactly one ward input is visible at a time. The Next handler checks whether manualward
        // is visible to decide whether the typed ward replaces the spinner value.
        if (Constants.city.equals("Mumbai City")) {
            manualward.setVisibility(View.GONE);
            spinnerWard.setVisibility(View.VISIBLE);

        } else {
            spinnerWard.setVisibility(View.GONE);
            manualward.setVisibility(View.VISIBLE);
        }

        tvTitle.setText("Owner's Details");

        //region exit confirmation
        tool_registration.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, so only its ok or cancel button closes it. Ok
                // closes it and then calls onBackPressed, which pops a pushed fragment first if
                // one is on the back stack and otherwise leaves the screen.
                final Dialog alert = new Dialog(view.getContext());
                alert.setCancelable(false);
                alert.setContentView(R.layout.alert_cancel_add_pet);
                ((TextView) alert.findViewById(R.id.message)).setText("All changes will be discarded! Are you sure you want to exit from Muncipal registration ?");
                alert.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        onBackPressed();
                    }
                });
                alert.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        });

        //  endregion
        //region dropdown(ward)
        MySpinnerAdapter adapter = new MySpinnerAdapter(getApplicationContext(),
                android.R.layout.simple_spinner_item,
                Arrays.asList(wardname));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The adapter lists wardname in array order, so position 0 is the "Select Ward" prompt,
        // which the listener below turns into "".
        spinnerwardname.setAdapter(adapter);
        spinnerwardname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder becomes "" so that an unchosen ward counts as empty in isCheck
                // and in the Next tap handler.
                strwardname = spinnerwardname.getSelectedItem().toString();
                if (strwardname.contains("Select Ward")) {
                    strwardname = "";
                } else {
                    strwardname = spinnerwardname.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region Spinner(category of application)
        MySpinnerAdapter dataAdapter = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item,
                Arrays.asList(category));
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(dataAdapter);

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cartoryName = spinnerCategory.getSelectedItem().toString();
                if (cartoryName.contains("Select Category of Application")) {
                    cartoryName = "";
                } else {
                    cartoryName = spinnerCategory.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion
        next = findViewById(R.id.next);
        // The try covers only registering the listener. Anything thrown inside onClick happens
        // later, on a tap, and is not caught here.
        try {
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty spinner value, from the placeholder or the hidden spinner outside
                    // Mumbai, falls back to the typed ward. Outside Mumbai the typed ward is read
                    // again on every tap.
                    if (strwardname.isEmpty() || manualward.getVisibility() == View.VISIBLE) {
                        strwardname = etward.getText().toString();
                    }
                    // These keys are what the next fragment receives. "licenceno", "licenceyear",
                    // "ownermiddle" and "ownerlast" are always sent empty, and the first name is
                    // sent under both "ownerfirst" and "applicantfirstname".
                    Bundle b = new Bundle();
                    b.putString("licenceno", "");
                    b.putString("licenceyear", "");
                    b.putString("applicantradiogroup", cartoryName);
                    b.putString("applicantwardname", strwardname);
                    b.putString("ownerfirst", oFirst.getText().toString());
                    b.putString("applicantfirstname", oFirst.getText().toString());
                    b.putString("ownermiddle", "");
                    b.putString("ownerlast", "");
                    b.putString("dogDob", dogDob);
                    b.putString("registrationType",registrationType);

                    if (petInfoData!=null)
                        b.putSerializable("petInfoData", petInfoData);

                    b.putString("ownerhousename", etownerhousename.getText().toString());
                    b.putString("pincode", etpincode.getText().toString());
                    b.putString("telloff", ettelloff.getText().toString());
                    b.putString("tellres", ettellres.getText().toString());
                    b.putString("mobile", etmobile.getText().toString());
                    b.putString("pancard", etpancard.getText().toString());
                    b.putString("gstNo", etGstNo.getText().toString());
                    b.putString("adharNumber", etAdharNumber.getText().toString());
                    b.putString("voterNumber", etVoterNumber.getText().toString());
                    b.putString("gmail", etgmail.getText().toString());
                    b.putString("driving", etDrivingNumber.getText().toString());


                    b.putString("firmname", etfirmname.getText().toString());

                    Log.d("RegistrationActivity", "applicantradiogroup" + cartoryName);
                    Log.d("RegistrationActivity", "applicantwardname" + strwardname);
                    Log.d("RegistrationActivity", "ownerfirst" + oFirst.getText().toString());
                    // The Bundle is built before validation, so a failed check simply drops it.
                    // Only the error markers and toasts from isCheck are left on screen.
                    if (isCheck()) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        AddSecondNextRegistrationFragment firstNextSecoud = new AddSecondNextRegistrationFragment();
                        firstNextSecoud.setArguments(b);
                        // Replacing the frame with a back-stack entry lets the back action return
                        // to this owner form with its fields as they were.
                        ft.replace(R.id.registrationframe, firstNextSecoud).addToBackStack(null).commit();
                        ft.addToBackStack(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when every rule passes. Category, ward and first name are checked in turn,
     * and the method returns at the first of them that fails. After that, all remaining fields are
     * checked in one pass and failures are collected in first, so several fields can show errors
     * from a single tap. The one exception is a blocked pincode, which returns false at once.
     */
    private boolean isCheck() {
        // One shake animation is loaded for each call and shared by every field that fails.
        final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        if (cartoryName.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select Category of application",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (strwardname.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select Ward",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (oFirst.getText().toString().isEmpty() || oFirst.getText().toString().startsWith(" ")) {
            oFirst.setAnimation(shake);
            oFirst.setError("Owner first name is empty");
            return false;
        } else {
            // Starts true and is only ever set to false, so any failed rule below makes the method
            // return false.
            boolean first = true;
            if (etownerhousename.getText().toString().isEmpty() || etownerhousename.getText().toString().startsWith(" ")) {
                first = false;
                etownerhousename.setAnimation(shake);
                etownerhousename.setError("House name address empty");
            }

            if (etpincode.getText().toString().isEmpty()) {
                first = false;
                etpincode.setAnimation(shake);
                etpincode.setError("Pin code is empty");
            }

            // Pincodes beginning with "400" are checked against the blocked list and must be 6
            // digits. For example, "400612" is rejected and "400001" passes.
            if (etpincode.getText().toString().startsWith("400")){
                // pincodes in this list are rejected
                for (String opt : pincodes) {
                    // The match uses contains, so longer input that holds a blocked code is also
                    // caught. For example, "4006121" contains "400612" and is rejected here,
                    // before the length check runs.
                    if (etpincode.getText().toString().contains(opt)) {
                        etpincode.setError("Pincode not accepted.");
                        etpincode.startAnimation(shake);
                        first = false;
                        Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                // This test applies only to "400" pincodes and requires exactly 6 characters. For
                // example, "40012" and "4000011" both fail here.
                if (etpincode.getText().toString().length() != 6) {
                    etpincode.setError("Pincode must be 6 digit.");
                    etpincode.startAnimation(shake);
                    first = false;
                }
            }else {
                // An empty pincode also lands here. Its error text becomes "Pincode must be 6
                // digit.", replacing the "Pin code is empty" one set above.
                if (etpincode.getText().toString().length() < 6) {
                    // Outside the "400" prefix, only too-short input fails, because the test is "<
                    // 6". A 7-character pincode such as "5600011" passes this step.
                    etpincode.setError("Pincode must be 6 digit.");
                    etpincode.startAnimation(shake);
                    first = false;
                }else if (Constants.PETRESGISTRATIONTYPE.equals("0")){
                    if (!etpincode.getText().toString().startsWith("400")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
                        etpincode.startAnimation(shake);
                        first = false;
                    }
                }
            }

            // Only a minimum length is enforced. For example, 9 digits fails, while 10 or more
            // pass.
            if (etmobile.getText().toString().isEmpty()) {
                first = false;
                etmobile.setAnimation(shake);
                etmobile.setError("Mobile is empty");
            } else if (etmobile.getText().toString().length() < 10) {
                etmobile.setError("Mobile must be 10 digit.");
                etmobile.startAnimation(shake);
                first = false;
            }


            String email = etgmail.getText().toString();
            if (email.isEmpty()) {
                first = false;
                etgmail.setAnimation(shake);
                etgmail.setError("Email is empty");
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etgmail.setError("Enter Valid Email Address.");
                etgmail.startAnimation(shake);
                first = false;
            }

            // At least one of Aadhaar or voter id is required. Because the rule spans two fields,
            // it is reported as a toast rather than as an error on either field.
            if (etAdharNumber.getText().toString().isEmpty() && etVoterNumber.getText().toString().isEmpty()){
                Toast.makeText(this, "please add Aadhar card number or Voter id number", Toast.LENGTH_SHORT).show();
                first = false;
            }
            // Only a filled-in Aadhaar number is length-checked, and it needs 12 or more
            // characters. The voter id, PAN, GST and driving numbers are not checked here.
            if (!etAdharNumber.getText().toString().isEmpty() && etAdharNumber.getText().toString().length() < 12) {
                first = false;
                etAdharNumber.setAnimation(shake);
                etAdharNumber.setError("Aadhar card number is not valid");
            }

            return first;
        }
    }


}
