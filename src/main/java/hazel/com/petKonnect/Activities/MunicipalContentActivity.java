/*
 * Shows pet licence prices for the city held in Constants, then leads the user through a document
 * checklist dialog, a registration-type and date dialog, and on to a registration or renewal
 * screen. Prices live in static Constants fields: onCreate builds the labels from them, and
 * GetCityFees can overwrite them through getTotalAmount after a city is picked. The confirm
 * handler turns the chosen date into a year count with getDiffYears2 and calculateAge. It computes
 * a pre-tax total and an 18% GST total, writes both back into Constants and calls
 * registerMuniciple, which starts the next activity and logs a Mixpanel event. Dialog state is
 * spread over activity fields (pkyearlyAmount, selectedPosition, isPetSelected) and the static
 * Constants.PETRESGISTRATIONTYPE, so the working order is: choose a type, then a date, then
 * confirm.
 */
package hazel.com.petKonnect.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Adapters.AllPetSpinnerAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllCity;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MunicipalContentActivity extends AppCompatActivity {

    private ImageView imgBack;
    private ImageView history;
    private Toolbar tool_registration;
    private LinearLayout walletView;
    /**
     * Price labels filled once in onCreate from Constants; they are not recomputed when
     * GetCityFees later changes those values.
     */
    private TextView firsttime_charges, renewal_charges, understanding_charges, withigst;
    private FirebaseAnalytics mFirebaseAnalytics;
    PetHealthButton btnRegister, btnHistory;
    private MixpanelAPI mixpanel;
    private UserData userData;
    private ArrayList<PetInfoData> userPets;
    private TextView selected_city;
    private TextView confirmButton;
    private Spinner spPetName;
    private ArrayList<String> myPetList;
    private Spinner city_spinner;
    private String city_name;
    private ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * Scratch object used by GetAllCityList while parsing; each loop pass replaces it with a new
     * instance before adding it to alCityForFilter.
     */
    private GetAllCity objGetAllCityData;
    private TextView yearlyAmountTxt;
    /**
     * Yearly platform charge as a whole number, truncated from
     * Constants.PetRegistationYearlyAmount. Zero acts as a not-ready flag: the date field refuses
     * to open the picker while it is 0, and both Cancel and the under-age path set it to 0 until a
     * registration type is chosen again.
     */
    int pkyearlyAmount = 0;
    /**
     * Set only for cities other than Mumbai City, to the same text that yearlyAmountTxt shows.
     */
    String yearlyAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_municipal_content);
        AppEventsLogger.newLogger(this).logEvent("Municipal Registration");
        firebaseAnalytics();
        // Truncates rather than rounds, so a stored "99.9" gives 99. A non-numeric value makes
        // parseFloat throw NumberFormatException, which nothing here catches.
        pkyearlyAmount = (int) Float.parseFloat(Constants.PetRegistationYearlyAmount);

        selected_city = findViewById(R.id.city_name);
        btnRegister = findViewById(R.id.btnRegister);
        btnHistory = findViewById(R.id.btnHistory);
        walletView = findViewById(R.id.walletView);
        imgBack = findViewById(R.id.imgBack);
        firsttime_charges = findViewById(R.id.firsttime_charges);
        renewal_charges = findViewById(R.id.renewal_charges);
        withigst = findViewById(R.id.gstAmountTxt);
        yearlyAmountTxt = findViewById(R.id.yearlyAmountTxt);
        understanding_charges = findViewById(R.id.understanding_charges);
        history = findViewById(R.id.histroyImg);
        confirmButton = findViewById(R.id.toolbarwalletamount);
        myPetList = new ArrayList<>();
        // Each pricing choice below compares Constants.city with the exact string "Mumbai City";
        // any other value, including a different case, takes the general branch.
        selected_city.setText(Constants.city);
        // Platform yearly charge plus city charge, grossed up by 18% GST. With city_charge 500 and
        // a yearly amount of "100", fir is 600 * 1.18, about 708. The "##.##" pattern keeps at
        // most two decimals and drops trailing zeros, and the same figure is shown for both
        // first-time and renewal.
        double fir = (Constants.city_charge + (int) Float.parseFloat(Constants.PetRegistationYearlyAmount)) * 1.18;

        firsttime_charges.setText("First time registration: INR " + new DecimalFormat("##.##").format(fir) + " including 18% GST");
        renewal_charges.setText("Renewal per year: INR " + new DecimalFormat("##.##").format(fir) + " including 18% GST");
        // The GST label is hidden before either branch sets its text. In the general branch the
        // raw double is concatenated directly, without the DecimalFormat used above.
        withigst.setVisibility(View.GONE);
        if (Constants.city.equals("Mumbai City")) {
            withigst.setText("Licence Fee with GST: 18% ");
        } else {
            withigst.setText("Licence Fee with GST: 18% \nLicencing total charges = Rs " + ((Constants.city_charge + (int) Float.parseFloat(Constants.PetRegistationYearlyAmount)) * 1.18));
        }

        if (Constants.city.equals("Mumbai City")) {
            yearlyAmountTxt.setVisibility(View.GONE);
        } else {
            // Outside Mumbai City this wording stands on its own line; in Mumbai City the same
            // wording is folded into understanding_charges instead.
            yearlyAmount = "Pricing includes Municipal charges, Furbuddy convenience charges and applicable taxes";
            yearlyAmountTxt.setText("Pricing includes Municipal charges, Furbuddy convenience charges and applicable taxes");
        }
        if (Constants.city.equals("Mumbai City")) {
            // Figure for the note text: the platform amount plus four times city_charge, taxed and
            // truncated to an int. With yearly 100 and city_charge 500, (100 + 2000) * 1.18 =
            // 2478.
            int th = (int) ((pkyearlyAmount + Constants.city_charge * 4) * 1.18);
            understanding_charges.setText("(excluding thane and Navi Mumbai) \n" +
                    "Please Note: When a pet is registered for the first time, the local government authority charges renewal fees against the age of the animal. \n" +
                    " (For eg. A 5 year old pet would be charged a first time registration fee of INR " + Constants.city_charge + " + 4 renewal fees of INR " + Constants.renewalamount + " = INR " + th + ") \n" +
                    "Pricing includes Municipal charges, Furbuddy convenience charges and applicable taxes)");
        } else {
            understanding_charges.setVisibility(View.GONE);
        }
        // Loads the user record from preferences; registerMuniciple later reads userData.getId()
        // for the tracked event.
        setUserData();
        // Used only by registerMuniciple to track the calculation event.
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        walletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Register starts the dialog chain: first the document checklist, then the type-and-date
        // dialog, then the next screen.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForPreDesription();
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if BmcHistoryActivity is already in the back stack, the
                // activities above it are finished and it comes forward instead of a second copy
                // being stacked.
                Intent intent = new Intent(getApplicationContext(), BmcHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }


    /**
     * Rebuilds the pet spinner from the JSON list stored under "petData". Position 0 is the
     * "Select Pet" placeholder, and only pets whose type is exactly "Dog" follow it. Spinner
     * positions therefore do not line up with userPets indexes, which is why the selection
     * listener matches by name. Must run after spPetName is bound to the current dialog's view.
     */
    private void getPet() {

        // Cleared first because getPet runs each time the date dialog opens; without this the
        // names would pile up.
        myPetList.clear();
        myPetList.add("Select Pet");
        String petData = PetHealthSharePrefernce.getSharePrefernceData(this, "petData");
        Gson gson = new Gson();
        // userPets keeps every stored pet, not only dogs. If it comes back null, the loop is
        // skipped and the spinner shows only the placeholder.
        userPets = gson.fromJson(petData, new TypeToken<ArrayList<PetInfoData>>() {
        }.getType());

        if (userPets != null) {
            for (int i = 0; i < userPets.size(); i++) {
                if (userPets.get(i).getPetType().equals("Dog")) {
                    myPetList.add(userPets.get(i).getName());
                }
            }
        }
        AllPetSpinnerAdapter addressSpinnerAdapter = new AllPetSpinnerAdapter(this, R.layout.item_spinner, myPetList);
        addressSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPetName.setAdapter(addressSpinnerAdapter);
    }

    /**
     * Deserialises the "userData" preference into a UserData with a default Gson; onCreate calls
     * it once.
     */
    public void setUserData() {
        String userdata = PetHealthSharePrefernce.getSharePrefernceData(getApplication(), "userData");
        Gson gson = new GsonBuilder()
                .create();
        userData = gson.fromJson(userdata, UserData.class);
    }

    /**
     * Opens a date picker on today that cannot go past today, then writes the pick into mDOB
     * twice. The visible text is dd-MMM-yyyy in US English, the form that calculateAge and the
     * confirm handler parse. The tag holds the yyyy-MM-dd form.
     */
    private void datePicker(PetHealthEditText mDOB) {
        final Calendar c = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        final SimpleDateFormat dateFormatterTag = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, like Calendar.MONTH, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                mDOB.setText(dateFormatter.format(newDate.getTime()));
                mDOB.setTag(dateFormatterTag.format(newDate.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Because future dates are blocked, a chosen birth or expiry date is never after today.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());//set max date is current date
        datePickerDialog.show();

    }


    /**
     * Copies the fee response into static Constants fields: the platform charge to pk_charge and
     * PetRegistationYearlyAmount, the city charge to city_charge, and the city renewal fee to
     * renewalamount. Every read comes before any write. A missing key or wrong type therefore
     * throws JSONException before the first assignment and leaves all four values as they were.
     * The other strings read here are not stored.
     */
    private void getTotalAmount(JSONObject pkObject, JSONObject cityObject) {
        try {
            String pk_Id = String.valueOf(pkObject.getInt("id"));
            String pk_city_id = String.valueOf(pkObject.getInt("city_id"));
            int pk_Charge = pkObject.getInt("charge");
            int pk_renewal_fee = pkObject.getInt("renewal_fee");
            String pk_charges_string = pkObject.getString("charges_string");
            String pk_renewals_string = pkObject.getString("renewals_string");
            String pk_city_name = pkObject.getString("city_name");

            String id = String.valueOf(cityObject.getInt("city_id"));
            String city_id = String.valueOf(cityObject.getInt("city_id"));
            int charge = cityObject.getInt("charge");
            int renewal_fee = cityObject.getInt("renewal_fee");
            String charges_string = cityObject.getString("charges_string");
            String renewals_string = cityObject.getString("renewals_string");
            String city_name = cityObject.getString("city_name");
            // These values feed the next radio-button change, which re-reads
            // PetRegistationYearlyAmount into pkyearlyAmount. They also feed the confirm handler,
            // which reads Constants.city_charge directly.
            Constants.pk_charge = pk_Charge;
            Constants.city_charge = charge;
            Constants.renewalamount = renewal_fee;
            // Stored as the int's string form, so a charge of 120 gives "120", which the float
            // parses in onCreate and the radio listener accept.
            Constants.PetRegistationYearlyAmount = String.valueOf(pk_Charge);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the type-and-date dialog. Choosing a pet fills the date from its stored birth date,
     * and choosing a city fetches fees. The radio group sets the registration type, and Confirm
     * turns type plus date into a year count and totals before calling registerMuniciple. Back
     * press cannot close it, so Cancel or a Confirm with a date is the only way out.
     */
    private void dialogForDob() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dog_dob_dialog);
        PetHealthEditText dob = (PetHealthEditText) dialog.findViewById(R.id.dob);
        PetHealthButton cancel = (PetHealthButton) dialog.findViewById(R.id.btnCancel);
        PetHealthButton ok = (PetHealthButton) dialog.findViewById(R.id.btnOkay);
        RadioGroup mRadioGroup = dialog.findViewById(R.id.radioGroup);
        PetHealthTextView title = dialog.findViewById(R.id.title1);
        // A field, not a local: getPet fills this spinner and the listener below reads it.
        spPetName = dialog.findViewById(R.id.spPetName);
        city_spinner = dialog.findViewById(R.id.spCityName);
        // Must follow the spinner lookup above, since getPet sets the adapter on spPetName.
        getPet();

        int radiovalue = mRadioGroup.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) mRadioGroup.findViewById(radiovalue);
        spPetName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 0 is the placeholder, and choosing it clears the date. Matching is by
                // case-insensitive name over all of userPets, so with two pets of the same name
                // the last match wins in selectedPosition.
                if (pos != 0) {
                    String petName = spPetName.getSelectedItem().toString();
                    Log.e("selected_petId", "" + pos);
                    Log.e("selected_petname", petName);
                    for (int i = 0; i < userPets.size(); i++) {
                        if (userPets.get(i).getName().equalsIgnoreCase(petName)) {
                            // getFormattedDate converts the stored birth date to dd-MMM-yyyy. A
                            // format it does not recognise gives an empty string, which Confirm
                            // then treats as no date chosen.
                            dob.setText(getFormattedDate(userPets.get(i).getDob()));
                            selectedPosition = i;

                        }
                    }
                    // Stays true for the rest of the activity, even if the placeholder is picked
                    // later; registerMuniciple uses it with selectedPosition to attach the pet.
                    isPetSelected = true;
                }else {
                    dob.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 of city_names is "Select city", so spinner position p maps to
                // alCityForFilter entry p - 1. GetCityFees empties alCityForFilter when it runs,
                // so the size check stops later picks from starting another request until the list
                // is filled again.
                if (position != 0) {
                    if (alCityForFilter.size() != 0 && city_spinner.getSelectedItem() != "Select city") {
                        city_name = (String) city_spinner.getSelectedItem();
                        SelectedCityId = alCityForFilter.get(position - 1).getCity_id();
                        // SelectedCityId must be set first, because the task reads it when it
                        // builds the request URL.
                        new GetCityFees().execute();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both choices re-read PetRegistationYearlyAmount. A fee response received since
                // onCreate takes effect here, and a 0 left by Cancel or the under-age path is
                // replaced. The type is kept in a static string: "0" for Renewal, "1" for any
                // other button text.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    if (rb.getText().toString().equals("Renewal")) {
                        pkyearlyAmount = (int) Float.parseFloat(Constants.PetRegistationYearlyAmount);
                        title.setText("Pet Certificate Expiry Date");
                        dob.setHint("Pet Certificate Expiry Date");
                        Constants.PETRESGISTRATIONTYPE = "0";
                    } else {
                        title.setText("Add Dog Birth Date");
                        dob.setHint("Add Dog Birth Date");
                        Constants.PETRESGISTRATIONTYPE = "1";
                        pkyearlyAmount = (int) Float.parseFloat(Constants.PetRegistationYearlyAmount);
                    }
                }
            }
        });

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After Cancel or the under-age message, pkyearlyAmount is 0 until a radio button
                // is checked again, so the picker stays closed until then.
                if (pkyearlyAmount != 0) {
                    datePicker(dob);
                } else {
                    Toast.makeText(MunicipalContentActivity.this, "Please select registration type", Toast.LENGTH_LONG).show();
                }

            }
        });

        cancel.setText("Cancel");
        ok.setText("Confirm");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null is tested, and the field is static, so a type chosen in an earlier
                // opening of this dialog still counts here.
                if (Constants.PETRESGISTRATIONTYPE != null) {
                    if (!dob.getText().toString().isEmpty()) {
                        // Today is formatted and then parsed back below, so both dates are
                        // compared in the same format at the start of the day.
                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                        Log.e("currentDate", currentDate);
                        Log.e("selectedDate", dob.getText().toString());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        Log.e("date_age", "" + calculateAge(dob.getText().toString()));
                        String diffYears = "0";
                        try {
                            Date oldDate = null;
                            // Type "1" counts from the birth date; a renewal counts from the day
                            // after the certificate expiry date.
                            if (Constants.PETRESGISTRATIONTYPE.equals("1")) {
                                oldDate = dateFormat.parse(dob.getText().toString());
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime((dateFormat.parse(dob.getText().toString())));
                                calendar.add(Calendar.DATE, 1);
                                String nextdate = dateFormat.format(calendar.getTime());
                                Log.e("increament_date", "" + nextdate);
                                oldDate = dateFormat.parse(nextdate);
                            }

                            Date currentDate1 = dateFormat.parse(currentDate);
                            Log.e("date_diffrences", "" + getDiffYears(currentDate1, oldDate));
                            Log.e("date_diffrences", "" + "2" + "--" + getDiffYears2(currentDate1, oldDate));
                            // getDiffYears2 returns oldYear - currentYear + 1, ignoring day and
                            // month, and the sign is stripped next. A birth this year gives 1,
                            // last year gives 0 (raised to 1 below), and three years back gives
                            // -2, stored as "2". After these steps diffYears is never "0". It
                            // stays "0" only when a parse in this block threw before this
                            // assignment.
                            diffYears = String.valueOf(getDiffYears2(currentDate1, oldDate));
                            if (diffYears.contains("-")) {
                                diffYears = diffYears.replace("-", "");
                            }

                            if (diffYears.equals("0")) {
                                diffYears = "1";
                            }
                            Calendar date = getCalendar(oldDate);
                            int monthDob = date.get(Calendar.MONTH);

                            // Calendar.MONTH is zero-based, so values 0 to 2 are January to March,
                            // and such dates add one more year. A birth in February three years
                            // back therefore becomes "3".
                            if (monthDob < 3) {
                                int time = Integer.parseInt(diffYears);
                                diffYears = String.valueOf(time + 1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Splits the "years-months-days" string from calculateAge; index 1 is the
                        // month count.
                        String date_age = calculateAge(dob.getText().toString());
                        String[] splitDate = date_age.split("-");
                        int pet_month = Integer.parseInt(splitDate[1]);
                        if (Constants.PETRESGISTRATIONTYPE.equals("1")) {
                            // Under-age check, applied to first registrations only: zero whole
                            // years and at most 5 months. "0-5-20" is refused and "0-6-0" passes.
                            // A refusal shows downAgeDialog, zeroes pkyearlyAmount so the picker
                            // stays locked, and skips registration, yet this dialog still closes
                            // below.
                            if (splitDate[0].equals("0") && pet_month <= 5) {
                                downAgeDialog();
                                pkyearlyAmount = 0;
                            } else {
                                // Taken only when diffYears stayed "0" because a parse failed
                                // above; the non-zero branch is the usual path.
                                if (diffYears.equals("0")) {
                                    if (Constants.city.equals("Mumbai City")) {
                                        int pk_again_charge = 1;
                                        // The trailing + 1 adds one unit. With
                                        // yearly 100 and city_charge 500 the total is 601.
                                        // M_charge is added after the 18% GST, not taxed.
                                        int totalcharges = pkyearlyAmount + Constants.city_charge * pk_again_charge + 1;
                                        // pkTotalCharges holds the platform part alone, and
                                        // totalLicenceCharges the tax-inclusive amount;
                                        // registerMuniciple receives the pre-tax total as a
                                        // string.
                                        Constants.pkTotalCharges = pkyearlyAmount;
                                        Constants.totalLicenceCharges = totalcharges * 1.18 + Constants.M_charge;
                                        Constants.year = "1";
                                        Constants.dob = dob.getText().toString();
                                        registerMuniciple(String.valueOf(totalcharges), "1", dob.getText().toString());
                                    } else {
                                        // Outside Mumbai City the total does not depend on the
                                        // year count: yearly 100 and city_charge 500 give 600, or
                                        // 708 with GST.
                                        int totalcharges = pkyearlyAmount + Constants.city_charge;
                                        Constants.pkTotalCharges = pkyearlyAmount;
                                        Constants.totalLicenceCharges = totalcharges * 1.18;
                                        Constants.year = "1";
                                        Constants.dob = dob.getText().toString();
                                        registerMuniciple(String.valueOf(totalcharges), "1", dob.getText().toString());
                                    }


                                } else {
                                    if (Constants.city.equals("Mumbai City")) {
                                        // A first registration in Mumbai City charges city_charge
                                        // for diffYears + 1 years but adds the platform amount
                                        // only once to the total, while pkTotalCharges is the
                                        // platform amount times diffYears. With yearly 100,
                                        // city_charge 500 and diffYears "2", the total is 100 +
                                        // 1500 = 1600, the GST total is 1888 and pkTotalCharges is
                                        // 200.
                                        int pk_year = Integer.parseInt(diffYears);
                                        pk_year += 1;
                                        int totalcharges = pkyearlyAmount + Constants.city_charge * pk_year;
                                        Constants.pkTotalCharges = pkyearlyAmount * Integer.parseInt(diffYears);
                                        Constants.totalLicenceCharges = totalcharges * 1.18;
                                        Constants.year = diffYears;
                                        Constants.dob = dob.getText().toString();
                                        registerMuniciple(String.valueOf(totalcharges), diffYears, dob.getText().toString());
                                    } else {
                                        // Same flat sum as the other non-Mumbai branches, but
                                        // Constants.year keeps the computed count, for example
                                        // "3".
                                        int totalcharges = pkyearlyAmount + Constants.city_charge;
                                        Constants.pkTotalCharges = pkyearlyAmount;
                                        Constants.totalLicenceCharges = totalcharges * 1.18;
                                        Constants.year = diffYears;
                                        Constants.dob = dob.getText().toString();
                                        registerMuniciple(String.valueOf(totalcharges), diffYears, dob.getText().toString());
                                    }


                                }
                            }
                        } else {
                            // The renewal branches mirror the first-registration ones, except that
                            // the zero-year Mumbai City case here adds no M_charge to the GST
                            // total.
                            if (diffYears.equals("0")) {
                                if (Constants.city.equals("Mumbai City")) {
                                    int pk_again_charge = 1;
                                    int totalcharges = pkyearlyAmount + Constants.city_charge * pk_again_charge + 1;
                                    Constants.pkTotalCharges = pkyearlyAmount;
                                    Constants.totalLicenceCharges = totalcharges * 1.18;
                                    Constants.year = "1";
                                    Constants.dob = dob.getText().toString();
                                    registerMuniciple(String.valueOf(totalcharges), "1", dob.getText().toString());
                                } else {
                                    int totalcharges = pkyearlyAmount + Constants.city_charge;
                                    Constants.pkTotalCharges = pkyearlyAmount;
                                    Constants.totalLicenceCharges = totalcharges * 1.18;
                                    Constants.year = "1";
                                    Constants.dob = dob.getText().toString();
                                    registerMuniciple(String.valueOf(totalcharges), "1", dob.getText().toString());
                                }

                            } else {
                                if (Constants.city.equals("Mumbai City")) {

                                    // Renewal in Mumbai charges city_charge once for each year.
                                    // With yearly 100, city_charge 500 and diffYears "4", the
                                    // total is 100 + 500 * 4 = 2100.
                                    int totalcharges = pkyearlyAmount + Constants.city_charge * Integer.parseInt(diffYears);
                                    // pkTotalCharges scales with the year count, for example 100 *
                                    // 4 = 400, apart from the total above.
                                    Constants.pkTotalCharges = pkyearlyAmount * Integer.parseInt(diffYears);
                                    Constants.totalLicenceCharges = totalcharges * 1.18;
                                    Constants.year = diffYears;
                                    Constants.dob = dob.getText().toString();
                                    registerMuniciple(String.valueOf(totalcharges), diffYears, dob.getText().toString());
                                } else {
                                    int totalcharges = pkyearlyAmount + Constants.city_charge;
                                    Constants.pkTotalCharges = pkyearlyAmount;
                                    Constants.totalLicenceCharges = totalcharges * 1.18;
                                    Constants.year = diffYears;
                                    Constants.dob = dob.getText().toString();
                                    registerMuniciple(String.valueOf(totalcharges), diffYears, dob.getText().toString());
                                }


                            }
                        }
                        // Reached on every path that has a date, including the under-age refusal.
                        dialog.dismiss();
                    } else {
                        // The message wording follows the chosen type, naming either the birth
                        // date or the certificate expiry date.
                        if (Constants.PETRESGISTRATIONTYPE.equals("1")) {
                            Toast.makeText(MunicipalContentActivity.this, "Please Add dog birth date", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MunicipalContentActivity.this, "Please Add Pet Certificate expiry date", Toast.LENGTH_LONG).show();
                        }

                    }

                } else {
                    Toast.makeText(MunicipalContentActivity.this, "Please select registration type", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Cancel zeroes pkyearlyAmount, so after reopening, the date field opens no picker until a
        // type is chosen, though PETRESGISTRATIONTYPE keeps its old value.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pkyearlyAmount = 0;
            }
        });
        dialog.show();
    }

    /**
     * Returns the age between a dd-MMM-yyyy date and now as "years-months-days". If parsing fails,
     * date stays null, the getTime call throws, the outer catch takes it, and "0-0-0" is returned.
     */
    public static String calculateAge(String strDate) {
        int years = 0;
        int months = 0;
        int days = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Date date = null;
            try {
                date = sdf.parse(strDate);
                long timeMilliseconds = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //create calendar object for birth day
            Calendar birthDay = Calendar.getInstance();
            birthDay.setTimeInMillis(date.getTime());

            //create calendar object for current day
            long currentTime = System.currentTimeMillis();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTime);

            //Get difference between years
            years = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
            int currMonth = now.get(Calendar.MONTH) + 1;
            int birthMonth = birthDay.get(Calendar.MONTH) + 1;
            //Get difference between months
            months = currMonth - birthMonth;

            //if month difference is in negative then reduce years by one and calculate the number of months.
            if (months < 0) {
                years--;
                // Birth month 11 and current month 2 give 12 - 11 + 2 = 3 months, one less when
                // today's day of month is before the birth day.
                months = 12 - birthMonth + currMonth;
                if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE))
                    months--;
            } else if (months == 0 && now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
                // Same month, but the day is not reached yet, so the year is not complete and 11
                // months are counted.
                years--;
                months = 11;
            }
            //Calculate the days
            if (now.get(Calendar.DATE) > birthDay.get(Calendar.DATE))
                days = now.get(Calendar.DATE) - birthDay.get(Calendar.DATE);
            else if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
                int today = now.get(Calendar.DAY_OF_MONTH);
                // Borrows from the previous month by moving now back one month and using that
                // month's length. With today the 10th, birth day the 20th and a previous month of
                // 30 days: 30 - 20 + 10 = 20 days.
                now.add(Calendar.MONTH, -1);
                days = now.getActualMaximum(Calendar.DAY_OF_MONTH) - birthDay.get(Calendar.DAY_OF_MONTH) + today;
            } else {
                days = 0;
                if (months == 12) {
                    years++;
                    months = 0;
                }
            }

            // a later month whose day is not yet reached counts one month less
            if (currMonth > birthMonth) {
                // This applies only when the month difference was positive; with birth on the 20th
                // of March and today the 10th of May, months falls from 2 to 1, giving "Y-1-20".
                if (birthDay.get(Calendar.DATE) > now.get(Calendar.DATE))
                    months--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (years + "-" + months + "-" + days);
    }

    /**
     * Whole years from first to last: the year difference, less one when first's day of year is
     * later than last's. The confirm handler only logs it; getDiffYears2 drives the pricing.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        return diff;
    }

    /**
     * Calendar-year difference plus one, ignoring month and day. With first in year Y and last in
     * Y - 3, the result is -3 + 1 = -2; the caller strips the sign.
     */
    public static int getDiffYears2(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        return diff + 1;
    }

    /**
     * A Calendar in US locale and the default time zone, set to the given instant; its MONTH field
     * is zero-based.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Starts the next screen by registration type, then logs the calculation. Type "1" opens
     * RegistrationActivity with the dog's date and, if a pet was picked, the whole PetInfoData;
     * any other type opens PetRenewalActivity with only the pet id. totalamount is the pre-GST sum
     * from the confirm handler.
     */
    private void registerMuniciple(String totalamount, String years, String dob) {
        if (Constants.PETRESGISTRATIONTYPE.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), RegistrationActivity.class);
            intent.putExtra("dog_dob", dob);
            intent.putExtra("registrationType", "1");
            // selectedPosition indexes userPets, not the filtered spinner list, so it points at
            // the pet matched by name.
            if (isPetSelected){
                intent.putExtra("petInfo", userPets.get(selectedPosition));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // Tracking comes after startActivity, and any exception while building the properties
            // is caught and printed, so it cannot undo the navigation already started.
            try {
                // Track an event.
                JSONObject props = new JSONObject();
                props.put("Type", "1");
                props.put("UserId", userData.getId());
                props.put("DOB", dob);
                props.put("BMC Calculated Amount", totalamount);
                props.put("Wallet Balance", Constants.mWallet);
                mixpanel.track("BMC Calculation", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Intent menuInent = new Intent(getApplicationContext(), PetRenewalActivity.class);
            menuInent.putExtra("dog_dob", dob);
            menuInent.putExtra("registrationType", "0");
            if (isPetSelected){
                menuInent.putExtra("petId", userPets.get(selectedPosition).getId());
            }
            menuInent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menuInent);
            try {
                JSONObject props = new JSONObject();
                props.put("Type", "1");
                props.put("UserId", userData.getId());
                props.put("DOB", dob);
                props.put("BMC Calculated Amount", totalamount);
                props.put("Wallet Balance", Constants.mWallet);
                mixpanel.track("BMC Calculation", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Server id of the chosen city, written by the city spinner listener and read by GetCityFees
     * when it builds its URL.
     */
    private int SelectedCityId;
    /**
     * Set once a pet is chosen in the spinner and never reset in this class.
     */
    private boolean isPetSelected = false;
    /**
     * Index into userPets of the last name match; 0 until a pet is chosen.
     */
    private int selectedPosition = 0;

    /**
     * Spinner labels: "Select city" first, then one name per entry of alCityForFilter in the same
     * order.
     */
    private ArrayList<String> city_names = new ArrayList<>();
    private ArrayList<GetAllCity> alCityForFilter = new ArrayList<>();


    /**
     * Fetches the cities that offer registration and fills city_spinner. doInBackground only
     * clears the lists and queues a Volley request, returning at once. The response arrives later
     * on the main thread, which is why the listener may set the spinner adapter. Each call makes a
     * new RequestQueue.
     */
    public class GetAllCityList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String apiURL = Config.GETPETREGISTRATIONCITIES;
            alCityForFilter.clear();
            city_names.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, apiURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A plain substring test on the body: any response containing
                            // "success" is parsed. A missing "data" or "cities" key raises
                            // JSONException, which is caught, leaving the spinner unchanged.
                            if (response.contains("success")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    JSONArray jsonCities = jsonData.getJSONArray("cities");

                                    for (int i = 0; i < jsonCities.length(); i++) {
                                        objGetAllCityData = new GetAllCity();
                                        JSONObject jsonActivity = jsonCities.getJSONObject(i);
                                        objGetAllCityData.setCity_id(jsonActivity.getInt("city_id"));
                                        objGetAllCityData.setCity_name(jsonActivity.getString("city_name"));
                                        alCityForFilter.add(objGetAllCityData);
                                    }
                                    // The placeholder is added after the cities are parsed, so
                                    // city_names is one longer than alCityForFilter and the
                                    // spinner listener subtracts one.
                                    city_names.add("Select city");
                                    for (int i = 0; i < alCityForFilter.size(); i++) {
                                        city_names.add(alCityForFilter.get(i).getCity_name());
                                    }

                                    spinnerArrayAdapter = new ArrayAdapter<>(MunicipalContentActivity.this, android.R.layout.simple_spinner_item, city_names);
                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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
                            // Connectivity decides the message: the Volley error text when a
                            // connection exists, the no_internet string otherwise.
                            if (Utility.checkconnection(getApplicationContext())) {
                                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }) {
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            return null;
        }
    }

    /**
     * Requests the platform and city charges for SelectedCityId and passes them to getTotalAmount,
     * which stores them in Constants. It also empties alCityForFilter and city_names before
     * sending.
     */
    public class GetCityFees extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            alCityForFilter.clear();
            city_names.clear();
            // The query comes from the field at run time, so id 7 gives the fee endpoint followed
            // by "?city_id=7".
            String api_res = Config.GETPETREGISTRATIONFEES + "?city_id=" + SelectedCityId;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, api_res,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.contains("success")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    // Both objects must be present; if either is missing, the
                                    // JSONException is caught here and Constants keep their old
                                    // charges.
                                    JSONObject pkObj = jsonData.getJSONObject("petKonnectCharges");
                                    JSONObject citycharge = jsonData.getJSONObject("cityCharges");
                                    getTotalAmount(pkObj, citycharge);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (Utility.checkconnection(getApplicationContext())) {
                                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }) {
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            return null;
        }
    }


    /**
     * Shows the documents to gather, with only an Ok button. Ok opens dialogForDob first and then
     * dismisses this dialog. The shared R.layout.dialog is reused, so its second button and close
     * icon are hidden.
     */
    private void dialogForPreDesription() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        LinearLayout lineatTitle = dialog.findViewById(R.id.lineatTitle);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton cancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton ok = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgClose);
        imgCross.setVisibility(View.GONE);
        lineatTitle.setVisibility(View.VISIBLE);
        title.setGravity(Gravity.START);
        title.setText("Keep the following documents with you while you fill out the form:\n\n" +
                "1)Pan Card (optional)\n" +
                "2)Driving licence (optional)\n" +
                "3)Aadhar card (compulsory)\n" +
                "4)Voters card number (compulsory)\n" +
                "5)Rabies vaccination certificate (compulsory)\n" +
                "6)Vaccination certificate of leptospirosis (compulsory)");
        // Hidden, so the user has no way to reach its listener below.
        cancel.setVisibility(View.GONE);

        ok.setText("Ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForDob();
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Logs a SELECT_CONTENT event whose content type marks this screen; onCreate calls it before
     * any view is looked up.
     */
    private void firebaseAnalytics() {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Municipal Registration");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

    }

    /**
     * Two-button dialog about a low wallet balance. Add Amount opens WalletActivity with
     * FLAG_ACTIVITY_NEW_TASK and closes the dialog; Cancel only closes it.
     */
    private void noAmountWallet(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton cancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton ok = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgClose);
        imgCross.setVisibility(View.GONE);
        title.setText("You don't have sufficient balance in your wallet,\nadd amount in your wallet to register pet.");
        ok.setText("Add Amount");
        cancel.setText("Cancel ");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MunicipalContentActivity.this, WalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Message dialog for dogs under six months, shown by the confirm handler. Its single OK closes
     * only this dialog; the caller does the state reset (pkyearlyAmount = 0).
     */
    private void downAgeDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton cancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton ok = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgClose);
        imgCross.setVisibility(View.GONE);
        title.setText("Your dog has to be 6 months old and above for registration");
        cancel.setVisibility(View.GONE);

        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Normalises a stored date to dd-MMM-yyyy in US English, the form that calculateAge and the
     * confirm handler parse. Patterns are tried in order, and the first that parses and formats
     * back to the same text wins. If none matches, tdate stays null, the call on it throws, and
     * the catch returns an empty string.
     */
    public static String getFormattedDate(String dateFromAPI) {
        try {
            SimpleDateFormat tdate = null;
            if (isValidFormat("yyyy-MM-dd", dateFromAPI)) {
                tdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            } else if (isValidFormat("dd MMM yyyy", dateFromAPI)) {
                tdate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            } else if (isValidFormat("dd-MM-yyyy", dateFromAPI)) {
                tdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            } else if (isValidFormat("dd-MMM-yyyy", dateFromAPI)) {
                tdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

            } else if (isValidFormat("dd/MM/yyyy", dateFromAPI)) {
                tdate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            }

            // Parses in the default time zone, the same zone the Calendar below uses, so the
            // output keeps the input's calendar day.
            tdate.setTimeZone(TimeZone.getDefault());
            Date convertedDate = tdate.parse(dateFromAPI);

            tdate.setTimeZone(TimeZone.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(convertedDate.getTime());

            Calendar dt = Calendar.getInstance();

            // Output uses US month abbreviations whatever the device locale, matching the parsers
            // elsewhere in this class.
            String str = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal.getTime());

            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only when value parses with format and formats back to exactly the same string, which
     * rejects lenient roll-overs and unpadded fields. A day-first numeric string fails
     * "yyyy-MM-dd" because the parse rolls its large day number into later months and the round
     * trip differs. It uses the default locale, so "MMM" names must be in the device language.
     */
    public static boolean isValidFormat(String format, String value) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(value);
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null;
    }
}
