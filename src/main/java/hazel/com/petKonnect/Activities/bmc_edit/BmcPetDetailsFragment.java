/*
 * Loads a saved dog registration record, shows it for editing, and copies every value the user
 * sees or changes into static fields of BmcEditRegistrationActivity, which act as the state shared
 * with that activity. When the view is created, a JSON string is read from shared preferences and
 * turned into a BmcHistory.Data with Gson. setData then fills the text fields, hides each row
 * whose stored value is empty, builds the sex, age and acquisition-option spinners and preselects
 * them from the record. The text watchers, spinner listeners and date-picker callbacks it attaches
 * keep the activity's fields current as the user edits. getDogBreed fetches the breed list with
 * Volley, then fills and preselects the breed spinner when the response arrives.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Activities.BmcEditRegistrationActivity;
import hazel.com.petKonnect.Models.BmcBreed;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.MySpinnerAdapter;
import hazel.com.petKonnect.View.PetHealthEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps no reference to this fragment for reading input; instead, setData and every
 * listener attached here write straight into the activity's static fields, so those fields always
 * hold the latest value shown on screen.
 */
public class BmcPetDetailsFragment extends Fragment {
    @BindView(R.id.Idmark)
    EditText Idmark;
    @BindView(R.id.Color)
    PetHealthEditText Color;
    @BindView(R.id.verterinaryname)
    EditText verterinaryname;
    @BindView(R.id.etMSVCno)
    EditText etMSVCno;
    @BindView(R.id.sinceDate)
    EditText sinceDate;
    @BindView(R.id.arvDate)
    EditText arvDate;

    @BindView(R.id.leptospirosisDate)
    EditText leptospirosisDate;
    @BindView(R.id.dogname)
    EditText dogname;

    @BindView(R.id.dogspinner)
    Spinner dogspinner;
    @BindView(R.id.genderspinner)
    Spinner genderspinner;
    @BindView(R.id.dogCheckspinner)
    Spinner dogCheckspinner;
    @BindView(R.id.dogAgespinner)

    Spinner dogAgespinner;

    @BindView(R.id.dogNameView)
    LinearLayout dogNameView;
    @BindView(R.id.sexView)
    LinearLayout sexView;
    @BindView(R.id.dogIdView)
    LinearLayout dogIdView;
    @BindView(R.id.colorView)
    LinearLayout colorView;
    @BindView(R.id.doctoeNameView)
    LinearLayout doctoeNameView;
    @BindView(R.id.mscvView)
    LinearLayout mscvView;
    @BindView(R.id.rabiesView)
    LinearLayout rabiesView;
    @BindView(R.id.leptosisView)
    LinearLayout leptosisView;
    @BindView(R.id.dobView)
    LinearLayout dobView;
    @BindView(R.id.ageView)
    LinearLayout ageView;

    @BindView(R.id.breedView)
    LinearLayout breedView;

    private String strdogspinner = "";
    private String strdogAgespinner = "";

    private String strgenderSpinner;
    private String strdogCheckValuespinner = "";
    private Unbinder unbinder;
    String[] selectsex = {"Select Sex", "Male", "Female"};
    /**
     * The order here is tied to the switch in the acquisition-option listener: position 1 sets the
     * transferred flag, 2 bought, 3 adopted, 4 outside and 5 born-to-owner. Reordering or
     * inserting entries changes which flag becomes YES.
     */
    String[] selectCheckValue = {"Select Option", "Is dog being transferred",
            "Is dog being bought", "Whether stray dog adopted",
            "Whether dog bought from outside Mumbai", "Is puppy born to owner’s dog"
    };
    /**
     * These entries are matched as exact strings against the stored age after it is reformatted in
     * setData. Whole ages must therefore have no decimal part ("1", not "1.0"), and ages below 1
     * must match Java's float-to-string form, such as "0.7".
     */
    String[] selectAge = {"Select Age", "0.7", "0.8", "0.9", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    private ArrayList<BmcBreed> alBreedData;
    BmcHistory.Data data;


    String registrationType = "";
    String stroutside = "";
    String strBornOwner = "";
    String strTransferrd = "";
    String strbought = "";
    String stradopted = "";
    String slectedOption = "";

    /**
     * Backs the breed spinner adapter. Index 0 holds the prompt, and the remaining entries follow
     * the order of the server's breed array.
     */
    private ArrayList<String> namesList = new ArrayList<>();


    public BmcPetDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmc_pet_details, container, false);
        // Binding has to happen before setData, because every field it touches is one of the views
        // injected here.
        unbinder = ButterKnife.bind(this, view);

        // The record must already be stored under "bmcData". It is parsed once per view creation,
        // so later changes to that preference only appear the next time the view is created.
        String serialLizedData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "bmcData");


        data = new GsonBuilder().create().fromJson(serialLizedData, BmcHistory.Data.class);

        Log.e("serialLizedData", data.getDogName());
        // setData attaches the breed listener before getDogBreed starts its asynchronous request.
        // The listener is therefore in place when the response sets the adapter and the saved
        // selection.
        setData();
        getDogBreed();
        return view;
    }


    /**
     * Fills the form from the parsed record, then wires every input so that later edits flow into
     * BmcEditRegistrationActivity. The visibility blocks run first, the spinner adapters next,
     * then the listeners, and the preselection from the record runs last of these. After that, the
     * current text is seeded into the activity's fields and the text watchers are attached.
     */
    private void setData() {

        // Each block below follows the same rule: an empty stored value hides both the input and
        // its enclosing row, and any other value shows both. Text rows are also filled in. A
        // hidden input keeps empty text, so the seeding step later hands the activity "" for it.
        if (data.getDogName().isEmpty()) {
            dogname.setVisibility(View.GONE);
            dogNameView.setVisibility(View.GONE);
        } else {
            dogname.setVisibility(View.VISIBLE);
            dogNameView.setVisibility(View.VISIBLE);
            dogname.setText(data.getDogName());
        }


        if (data.getIdMark().isEmpty()) {
            Idmark.setVisibility(View.GONE);
            dogIdView.setVisibility(View.GONE);
        } else {
            Idmark.setVisibility(View.VISIBLE);
            dogIdView.setVisibility(View.VISIBLE);
            Idmark.setText(data.getIdMark());
        }


        if (data.getColor().isEmpty()) {
            Color.setVisibility(View.GONE);
            colorView.setVisibility(View.GONE);
        } else {
            Color.setVisibility(View.VISIBLE);
            colorView.setVisibility(View.VISIBLE);
            Color.setText(data.getColor());
        }


        // A date of "0000-00-00" is treated the same as an empty one, so that placeholder is never
        // passed to getFormattedDate.
        if (data.getDogDob().isEmpty() || data.getDogDob().equals("0000-00-00")) {
            sinceDate.setVisibility(View.GONE);
            dobView.setVisibility(View.GONE);
        } else {
            sinceDate.setVisibility(View.VISIBLE);
            dobView.setVisibility(View.VISIBLE);
            // The stored yyyy-MM-dd value is shown as day, short month name and year, in the dd
            // MMM yyyy pattern. If parsing fails, the field is left blank.
            sinceDate.setText(getFormattedDate(data.getDogDob()));
        }


        if (data.getDoctorName().isEmpty()) {
            verterinaryname.setVisibility(View.GONE);
            doctoeNameView.setVisibility(View.GONE);
        } else {
            verterinaryname.setVisibility(View.VISIBLE);
            doctoeNameView.setVisibility(View.VISIBLE);
            verterinaryname.setText(data.getDoctorName());
        }



        if (data.getVetdocMsvcVciRegNumber().isEmpty()) {
            etMSVCno.setVisibility(View.GONE);
            mscvView.setVisibility(View.GONE);
        } else {
            etMSVCno.setVisibility(View.VISIBLE);
            mscvView.setVisibility(View.VISIBLE);
            etMSVCno.setText(data.getVetdocMsvcVciRegNumber());
        }

        if (data.getArvDate().isEmpty()) {
            arvDate.setVisibility(View.GONE);
            rabiesView.setVisibility(View.GONE);
        } else {
            arvDate.setVisibility(View.VISIBLE);
            rabiesView.setVisibility(View.VISIBLE);
            arvDate.setText(getFormattedDate(data.getArvDate()));
        }

        if (data.getLeptospirosisVaccinationDate().isEmpty()) {
            leptospirosisDate.setVisibility(View.GONE);
            leptosisView.setVisibility(View.GONE);
        } else {
            leptospirosisDate.setVisibility(View.VISIBLE);
            leptosisView.setVisibility(View.VISIBLE);
            leptospirosisDate.setText(data.getLeptospirosisVaccinationDate());
        }


        // The sex, age and breed rows only toggle visibility here. Their values are applied later
        // by selecting a spinner position.
        if (data.getSex().isEmpty()) {
            sexView.setVisibility(View.GONE);
            genderspinner.setVisibility(View.GONE);
        } else {
            sexView.setVisibility(View.VISIBLE);
            genderspinner.setVisibility(View.VISIBLE);
        }

        Log.e("dogAge", data.getAge());
        // An age of "0.00" counts as no age, so the spinner row is hidden. The preselection loop
        // further down still runs for it.
        if (data.getAge().isEmpty() || data.getAge().equals("0.00")) {
            dogAgespinner.setVisibility(View.GONE);
            ageView.setVisibility(View.GONE);
        } else {
            dogAgespinner.setVisibility(View.VISIBLE);
            ageView.setVisibility(View.VISIBLE);
        }

        if (data.getBreed().isEmpty()) {
            breedView.setVisibility(View.GONE);
            dogspinner.setVisibility(View.GONE);
        } else {
            breedView.setVisibility(View.VISIBLE);
            dogspinner.setVisibility(View.VISIBLE);
        }

        MySpinnerAdapter myAdapter = new MySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(selectsex));
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderspinner.setAdapter(myAdapter);

        MySpinnerAdapter myCheckspinner = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, Arrays.asList(selectCheckValue));
        myCheckspinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dogCheckspinner.setAdapter(myCheckspinner);


        MySpinnerAdapter myAge = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, Arrays.asList(selectAge));
        myAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dogAgespinner.setAdapter(myAge);


        // Maps the "Select Breed" prompt to an empty string, so the activity receives "" rather
        // than the prompt text. Any other choice is passed on as the breed name.
        dogspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strdogspinner = dogspinner.getSelectedItem().toString();
                if (strdogspinner.contains("Select Breed")) {
                    strdogspinner = "";
                    BmcEditRegistrationActivity.breedStr = strdogspinner;
                } else {
                    strdogspinner = dogspinner.getSelectedItem().toString();
                    BmcEditRegistrationActivity.breedStr = strdogspinner;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Works like the breed listener: the "Select Age" prompt becomes "", and any other entry
        // is passed on as typed in selectAge, for example "0.8" or "12".
        dogAgespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strdogAgespinner = dogAgespinner.getSelectedItem().toString();
                if (strdogAgespinner.contains("Select Age")) {
                    strdogAgespinner = "";
                    BmcEditRegistrationActivity.ageStr = strdogAgespinner;
                } else {
                    strdogAgespinner = dogAgespinner.getSelectedItem().toString();
                    BmcEditRegistrationActivity.ageStr = strdogAgespinner;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The "Select Sex" prompt becomes "", otherwise the activity receives "Male" or "Female".
        genderspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strgenderSpinner = genderspinner.getSelectedItem().toString();
                if (strgenderSpinner.contains("Select Sex")) {
                    strgenderSpinner = "";
                    BmcEditRegistrationActivity.dogGenderStr = strgenderSpinner;
                } else {
                    strgenderSpinner = genderspinner.getSelectedItem().toString();
                    BmcEditRegistrationActivity.dogGenderStr = strgenderSpinner;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Converts the chosen acquisition option into five YES/NO flags on the activity and also
        // passes along the option's text.
        dogCheckspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("slectedOptionId", "id -->" + id + " position -->" + position);
                // For example, choosing "Is dog being bought" gives position 2: all five flags are
                // reset to NO, then strbought becomes YES, so exactly one flag is YES. Position 0,
                // the prompt, matches no case and leaves the flags as they were.
                switch (position) {
                    case 1:
                        BmcEditRegistrationActivity.strBornOwner = "NO";
                        BmcEditRegistrationActivity.strbought = "NO";
                        BmcEditRegistrationActivity.stradopted = "NO";
                        BmcEditRegistrationActivity.stroutside = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "YES";
                        break;
                    case 2:
                        BmcEditRegistrationActivity.strBornOwner = "NO";
                        BmcEditRegistrationActivity.strbought = "NO";
                        BmcEditRegistrationActivity.stradopted = "NO";
                        BmcEditRegistrationActivity.stroutside = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "NO";
                        BmcEditRegistrationActivity.strbought = "YES";
                        break;
                    case 3:
                        BmcEditRegistrationActivity.strBornOwner = "NO";
                        BmcEditRegistrationActivity.strbought = "NO";
                        BmcEditRegistrationActivity.stradopted = "NO";
                        BmcEditRegistrationActivity.stroutside = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "NO";
                        BmcEditRegistrationActivity.stradopted = "YES";

                        break;
                    case 4:
                        BmcEditRegistrationActivity.strBornOwner = "NO";
                        BmcEditRegistrationActivity.strbought = "NO";
                        BmcEditRegistrationActivity.stradopted = "NO";
                        BmcEditRegistrationActivity.stroutside = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "NO";
                        BmcEditRegistrationActivity.stroutside = "YES";
                        break;
                    case 5:
                        BmcEditRegistrationActivity.strBornOwner = "NO";
                        BmcEditRegistrationActivity.strbought = "NO";
                        BmcEditRegistrationActivity.stradopted = "NO";
                        BmcEditRegistrationActivity.stroutside = "NO";
                        BmcEditRegistrationActivity.strTransferrd = "NO";
                        BmcEditRegistrationActivity.strBornOwner = "YES";
                        break;
                }


                // The option text is sent separately from the flags, and the prompt text is turned
                // into "" the same way as in the other spinners.
                slectedOption = dogCheckspinner.getSelectedItem().toString();
                if (slectedOption.contains("Select Option")) {
                    slectedOption = "";
                    BmcEditRegistrationActivity.selectedOption = slectedOption;
                } else {
                    slectedOption = dogCheckspinner.getSelectedItem().toString();
                    BmcEditRegistrationActivity.selectedOption = slectedOption;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the saved option by checking the record's flags in a fixed order: transferred,
        // bought, adopted, outside, owner's dog. The first flag equal to YES, ignoring case,
        // decides the selection, and later ones are not checked.
        if (data.getDogTransferred().equalsIgnoreCase("YES")) {

            for (int i = 0; i < selectCheckValue.length; i++) {
                if (selectCheckValue[i].equals("Is dog being transferred")) {
                    dogCheckspinner.setSelection(i);
                }
            }
        } else if (data.getDogBought().equalsIgnoreCase("YES")) {

            for (int i = 0; i < selectCheckValue.length; i++) {
                if (selectCheckValue[i].equals("Is dog being bought")) {
                    dogCheckspinner.setSelection(i);
                }
            }
        } else if (data.getDogAdopted().equalsIgnoreCase("YES")) {

            for (int i = 0; i < selectCheckValue.length; i++) {
                if (selectCheckValue[i].equals("Whether stray dog adopted")) {
                    dogCheckspinner.setSelection(i);
                }
            }
        } else if (data.getOutsideMumbai().equalsIgnoreCase("YES")) {

            for (int i = 0; i < selectCheckValue.length; i++) {
                if (selectCheckValue[i].equals("Whether dog bought from outside Mumbai")) {
                    dogCheckspinner.setSelection(i);
                }
            }
        } else if (data.getOwnersDog().equalsIgnoreCase("YES")) {

            for (int i = 0; i < selectCheckValue.length; i++) {
                if (selectCheckValue[i].equals("Is puppy born to owner’s dog")) {
                    dogCheckspinner.setSelection(i);
                }
            }
        } else {

            // When no flag is YES, the prompt is selected. If getIsNewRegister() returns 0, the
            // spinner itself is also hidden, although its row container stays as it is.
            dogCheckspinner.setSelection(0);
            if (data.getIsNewRegister() == 0) {
                dogCheckspinner.setVisibility(View.GONE);
            }
        }

        // The empty check in the loop condition keeps Float.parseFloat from running on "". For
        // example, "0.00" parses to 0.0, which is below 1 and becomes "0.0"; that matches no
        // entry, so the spinner stays on the prompt. An age above 15 also matches nothing.
        for (int i = 0; !data.getAge().isEmpty() && i < selectAge.length; i++) {
            // The age is parsed as a float and truncated to match a whole-number entry. For
            // example, "2.50" becomes 2 and selects "2". A stored value below 1, such as "0.9",
            // selects its own entry.
            float age = Float.parseFloat(data.getAge());
            String ageStr = age < 1 ? String.valueOf(age) : String.valueOf((int) age);

            if (selectAge[i].equals(ageStr)) {
                dogAgespinner.setSelection(i);
            }
        }

        // Matching ignores case, so a stored "male" selects "Male". An empty sex matches no entry,
        // and the prompt stays selected.
        for (int i = 0; i < selectsex.length; i++) {
            if (selectsex[i].equalsIgnoreCase(data.getSex())) {
                genderspinner.setSelection(i);
            }
        }


        // Seeds the activity with the values just loaded, so a user who edits nothing still
        // submits the record's text fields. This runs before the watchers are attached, which is
        // why it is done by hand here.
        BmcEditRegistrationActivity.dogNameStr = dogname.getText().toString();
        BmcEditRegistrationActivity.dogGenderStr = strgenderSpinner;
        BmcEditRegistrationActivity.idMarkStr = Idmark.getText().toString();
        BmcEditRegistrationActivity.breedStr = strdogspinner;
        BmcEditRegistrationActivity.colorStr = Color.getText().toString();
        BmcEditRegistrationActivity.ageStr = strdogAgespinner;
        BmcEditRegistrationActivity.dobStr = sinceDate.getText().toString();
        BmcEditRegistrationActivity.doctorStr = verterinaryname.getText().toString();
        BmcEditRegistrationActivity.mscvStr = etMSVCno.getText().toString();
        BmcEditRegistrationActivity.rabiesStr = arvDate.getText().toString();
        BmcEditRegistrationActivity.leptosisStr = leptospirosisDate.getText().toString();

        Log.e("slectedAge", "age -->" + BmcEditRegistrationActivity.ageStr);


        // Each watcher copies the whole current text into the activity after every change,
        // including changes made by setText in the date picker.
        dogname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.dogNameStr = dogname.getText().toString();
            }
        });


        Idmark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.idMarkStr = Idmark.getText().toString();
            }
        });

        Color.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.colorStr = Color.getText().toString();
            }
        });


        verterinaryname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.doctorStr = verterinaryname.getText().toString();
            }
        });

        etMSVCno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.mscvStr = etMSVCno.getText().toString();
            }
        });

        arvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.rabiesStr = arvDate.getText().toString();
            }
        });

        leptospirosisDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                BmcEditRegistrationActivity.leptosisStr = leptospirosisDate.getText().toString();
            }
        });

        // Tapping either vaccination date opens the picker. The "arv" and "lep" tags choose which
        // activity field the picker writes.
        arvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(arvDate, "arv");
            }
        });

        leptospirosisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(leptospirosisDate, "lep");
            }
        });
    }

    /**
     * Turns a yyyy-MM-dd string into the dd MMM yyyy display form, using English month names when
     * parsing. Any exception, for example from an unparsable string, is printed and gives ""
     * instead of being thrown to the caller.
     */
    public static String getFormattedDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Parsing and the Calendar both use the device's default time zone, so the day shown
            // is the same day that was parsed.
            sdf.setTimeZone(TimeZone.getDefault());
            Date dateNew = sdf.parse(date);
            sdf.setTimeZone(TimeZone.getDefault());

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateNew.getTime());
            return DateFormat.format("dd MMM yyyy", cal).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens a date picker that starts on today. The chosen day is written into mDOB in two forms,
     * and the matching activity field is updated.
     */
    private void datePicker(EditText mDOB, String type) {
        Calendar mcurrentDate = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final SimpleDateFormat sendDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar calender = Calendar.getInstance();
        // The calendar moved back one year becomes the picker's minimum, so only dates from a year
        // ago up to today can be chosen.
        calender.add(Calendar.YEAR, -1);

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(selectedyear, selectedmonth, selectedday);
                // The visible text uses dd-MM-yyyy, while the tag keeps a yyyy-MM-dd copy. The
                // activity field is given the visible text, not the tag.
                mDOB.setText(dateFormatter.format(selectedDate.getTime()));
                mDOB.setTag(sendDate.format(selectedDate.getTime()));
                Log.e("arvDate1", mDOB.getTag().toString());
                Log.e("arvDate2", mDOB.getText().toString());
                // setText above has already fired that field's watcher, so this write stores the
                // same text a second time, picking the field by type.
                if (type.equals("arv")) {
                    BmcEditRegistrationActivity.rabiesStr = arvDate.getText().toString();
                } else {
                    BmcEditRegistrationActivity.leptosisStr = leptospirosisDate.getText().toString();

                }
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

        // The upper limit is the current moment, so future dates cannot be picked.
        mDatePicker.getDatePicker().setMinDate(calender.getTimeInMillis());
        mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Sends a POST request to Config.BREED for the breed list and builds the breed spinner from
     * the reply. The callback runs later, so until it arrives the breed spinner has no adapter.
     */
    public void getDogBreed() {

        StringRequest fetchBreedRequest = new StringRequest(Request.Method.POST, Config.BREED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only replies whose body contains the substring "success" are parsed. Any other
                // body is ignored silently, and the spinner stays empty.
                if (response.contains("success")) {

                    try {
                        JSONArray jsonArray;
                        // A new list is made for every successful reply. Each element of the
                        // "breed" array must be an object with a string "breed" key; a missing key
                        // throws JSONException, which stops parsing, and the spinner is left as it
                        // was.
                        alBreedData = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        jsonArray = jsonObject.getJSONArray("breed");

                        for (int index = 0; index < jsonArray.length(); index++) {
                            BmcBreed mBreed = new BmcBreed();
                            jsonObject = jsonArray.getJSONObject(index);
                            mBreed.setBreed(jsonObject.getString("breed"));
                            alBreedData.add(mBreed);
                        }

                        // The prompt goes in first so it sits at index 0, which is the text the
                        // breed listener maps to "". namesList is a field, so it is cleared
                        // before each successful response adds its entries.
                        namesList.clear();
                        namesList.add("Select Breed");
                        for (int index1 = 0; index1 < alBreedData.size(); index1++) {
                            namesList.add(alBreedData.get(index1).getBreed());
                        }
                        MySpinnerAdapter myBreed = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, namesList);
                        myBreed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dogspinner.setAdapter(myBreed);

                        // The stored breed is matched exactly, including case. If nothing matches,
                        // the spinner keeps position 0, the prompt, which the breed listener turns
                        // into "".
                        for (int i = 0; i < namesList.size(); i++) {
                            if (namesList.get(i).equals(data.getBreed())) {
                                dogspinner.setSelection(i);
                            }

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only show a long toast with Volley's message; the
                // breed spinner stays without entries.
                Toast.makeText(FacebookSdk.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            // Every request carries the same two fixed header entries, built fresh each time
            // Volley asks for them.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("email", "admin@example.com");
                params.put("password", "YOUR_API_PASSWORD");

                return params;
            }

            // The POST body has a single form field, "id", with a fixed value.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", "101");
                return params;
            }
        };


        // All calls share the app's one request queue.
        App.requestQueue(FacebookSdk.getApplicationContext()).add(fetchBreedRequest);

    }
}
