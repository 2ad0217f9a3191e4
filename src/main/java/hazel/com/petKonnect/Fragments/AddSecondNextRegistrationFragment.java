/*
 * Collects the dog's details as one step of a multi-page municipal dog registration and passes
 * them on with the applicant and owner data received from earlier pages. onCreateView binds the
 * views and copies every argument into fields. For an existing pet it prefills the name and
 * fetches the stored record to preselect the gender. It loads the breed list over the network.
 * Spinner listeners copy each selection into string fields, and the Next handler reads those
 * fields along with the text inputs. Next first runs isCheck and opens
 * AddThirdFourRegistrationFragment only when it passes. petInfoData is shared by both network
 * callbacks, which may return in either order.
 */
package hazel.com.petKonnect.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Interface.IOnBackPressed;
import hazel.com.petKonnect.Models.BmcBreed;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.MySpinnerAdapter;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSecondNextRegistrationFragment extends Fragment implements IOnBackPressed {
    //Edittext
    PetHealthEditText etdogname, etcolor, tvsinceDate, tvarvDate, etidmark, month, etMSVCno, leptospirosisDate, etverterinarydoctorname, otherBreed;
    Spinner genderspinner, dogspinner, dogAgespinner, dogCheckspinner;
    /**
     * Index 0 is a placeholder that isCheck rejects by its exact text, so changing this label also
     * means changing the comparison there; the pet-record callback finds Male and Female by a
     * case-insensitive search rather than by index.
     */
    String[] selectsex = {"Select Sex", "Male", "Female"};
    /**
     * Positions 1 to 5 line up with the cases in the dogCheckspinner switch, so reordering or
     * inserting entries changes which YES/NO flag each option sets.
     */
    String[] selectCheckValue = {"Select Option", "Is dog being transferred", "Is dog being bought", "Whether stray dog adopted", "Whether dog bought from outside Mumbai", "Is puppy born to owner’s dog"};
    /**
     * Ages are kept as text and forwarded unchanged, for example "0.7" is sent as the string
     * "0.7"; "Select Age" at index 0 is the placeholder refused by isCheck.
     */
    String[] selectAge = {"Select Age", "0.7", "0.8", "0.9", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    /**
     * These hold the selected spinner text and are filled only by the item-selected listeners; the
     * empty defaults keep the equals calls in isCheck from meeting null before a selection
     * arrives.
     */
    String strgenderSpinner, strdogspinner = "", strdogAgespinner = "", strdogCheckValuespinner = "";
    private Toolbar tool_registration;
    PetHealthTextView tvTitle, tvNext;
    PetHealthButton next;
    String driving;

    //DatePicker
    private int mYear, mMonth, mDay, mHour, mMinute;
    //radiogroup
    RadioGroup transferradiogroup, boughtradiogroup, dogradiogroup;
    //fetch ArrayList
    private ArrayList<BmcBreed> alBreedData;
    //array list name
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> namesList = new ArrayList<>();

    //For Next Fragment Data
    String registrationType = "";
    /**
     * Copied from the arguments in onCreateView and written back under the same keys when Next is
     * tapped, so the next page gets the earlier pages' values unchanged.
     */
    String strlicence, stryear, strapplicantradiobutton, strwardname, strfirstname, strmiddlename, strlastname;
    String strownerfirst, strownermiddle, strownerlast, strownerhouseno, strownerhousename,
            strstreetone, strstreettwo, strareatwo,
            strareaone, strcity, strpincode, strtelloff, strtellres, strmobile, strgmail, strfirmname,
            strstate, strcountry, strpancard, strgstnum, straadharnum, strtvoternum, dogDob;
    /**
     * Each of the five origin flags ends up "YES" or "NO" once an option other than the
     * placeholder is chosen; slectedOption keeps the chosen label so isCheck can reject the
     * placeholder.
     */
    String stroutside = "", strBornOwner = "", strTransferrd = "", strbought = "", stradopted = "", slectedOption = "";
    private PetInfoData petInfoData;
    /**
     * Stays empty for a new pet and is always forwarded under "petId", so the next page receives
     * an empty string rather than a missing key when no pet record was supplied.
     */
    private String petId = "";
    private UserData userData;
    /**
     * Reads the JSON stored under the "userData" preference key and turns it back into a UserData
     * object with Gson.
     */
    public void setUserData() {
        String userString = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(userString, UserData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById result below is kept in a field, because the listeners, isCheck and
        // the network callbacks all reach the views through these fields after this method has
        // returned.
        View view = inflater.inflate(R.layout.fragmentregistrationnextsecondadd, container, false);
        tool_registration = view.findViewById(R.id.toolbar);
        genderspinner = view.findViewById(R.id.genderspinner);
        dogspinner = view.findViewById(R.id.dogspinner);
        dogAgespinner = view.findViewById(R.id.dogAgespinner);
        dogCheckspinner = view.findViewById(R.id.dogCheckspinner);
        etdogname = view.findViewById(R.id.dogname);
        etcolor = view.findViewById(R.id.Color);
        etidmark = view.findViewById(R.id.Idmark);
        tvTitle = view.findViewById(R.id.tvTitle);
        month = view.findViewById(R.id.month);
        etMSVCno = view.findViewById(R.id.etMSVCno);
        leptospirosisDate = view.findViewById(R.id.leptospirosisDate);
        etverterinarydoctorname = view.findViewById(R.id.verterinaryname);
        transferradiogroup = view.findViewById(R.id.transferred);
        boughtradiogroup = view.findViewById(R.id.brought);
        dogradiogroup = view.findViewById(R.id.stray);
        otherBreed = view.findViewById(R.id.otherBreed);
        outside = view.findViewById(R.id.outside);
        owner = view.findViewById(R.id.owner);
        tvTitle.setText("Dog's Details");

        tool_registration.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed by touching outside it, so the user must choose
                // either Ok, which leaves registration, or Cancel, which stays on this page.
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_cancel_add_pet);

                TextView message = dialog.findViewById(R.id.message);
                message.setText("All changes will be discarded! Are you sure you want to exit from Muncipal registration ?");
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Pops the fragment back stack, which discards whatever was typed on this
                        // page.
                        onBackPressed();
                    }
                });

                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        //get first page data
        Bundle bundle = getArguments();
        // getArguments() is dereferenced without a check, so this fragment needs arguments set
        // before it is shown; a key that is absent simply yields a null string field.
        strlicence = bundle.getString("licenceno");
        stryear = bundle.getString("licenceyear");
        strapplicantradiobutton = bundle.getString("applicantradiogroup");
        strwardname = bundle.getString("applicantwardname");
        strfirstname = bundle.getString("applicantfirstname");
        strmiddlename = bundle.getString("applicantmiddlename");
        strlastname = bundle.getString("applicantlastname");

        //get Owner Data
        Bundle bundle1 = getArguments();
        // Both bundles refer to the same arguments object; the owner, address, contact and
        // identity values are read here only so they can be passed on when Next is tapped.
        strownerfirst = bundle1.getString("ownerfirst");
        strownermiddle = bundle1.getString("ownermiddle");
        strownerlast = bundle1.getString("ownerlast");
        strownerhouseno = bundle1.getString("ownerhouseno");
        strownerhousename = bundle1.getString("ownerhousename");
        strstreetone = bundle1.getString("ownerstreetone");
        strstreettwo = bundle1.getString("ownerstreettwo");
        strareaone = bundle1.getString("areafirst");
        strareatwo = bundle1.getString("areasecond");
        strcity = bundle1.getString("areacity");
        strpincode = bundle1.getString("pincode");
        strtelloff = bundle1.getString("telloff");
        strtellres = bundle1.getString("tellres");
        strmobile = bundle1.getString("mobile");
        strgmail = bundle1.getString("gmail");
        strfirmname = bundle1.getString("firmname");
        strstate = bundle1.getString("state");
        strcountry = bundle1.getString("country");
        strpancard = bundle1.getString("pancard");
        strgstnum = bundle1.getString("gstNo");
        straadharnum = bundle1.getString("adharNumber");
        strtvoternum = bundle1.getString("voterNumber");
        dogDob = bundle1.getString("dogDob");
        driving = bundle1.getString("driving");
        registrationType = bundle1.getString("registrationType");

        // A serialized PetInfoData in the arguments means an existing pet is being registered. Its
        // name is filled in at once, and its id is used to fetch the full record for the gender.
        if (bundle1.getSerializable("petInfoData") != null) {
            petInfoData = (PetInfoData) bundle1.getSerializable("petInfoData");
            etdogname.setText(petInfoData.getName());
            // Any exception here, such as a null id or gender passed to Log.e, is caught and
            // printed. Later steps in the block are then skipped, but the rest of onCreateView
            // still runs.
            try {
                petId = petInfoData.getId();
                Log.e("petId", petId);
                getPetInformation();
                Log.e("petId", petInfoData.getGender());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Dog BReed
        if(Utility.checkconnection(getActivity())){
            getDogBreed();
        }else{
            if(!getActivity().isFinishing()){
                Utility.showconnectiondialog(getActivity(),AddSecondNextRegistrationFragment.this);
            }
        }
        tvNext = view.findViewById(R.id.tvNext);
        // The argument keys below must match the ones the next fragment reads. Earlier page values
        // are copied from fields, and this page's values are read from the views at the moment of
        // the tap.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pass on first and second page data
                Bundle bundle = new Bundle();
                bundle.putString("licenceno", strlicence);
                bundle.putString("licenceyear", stryear);
                bundle.putString("applicantradiogroup", strapplicantradiobutton);
                bundle.putString("applicantwardname", strwardname);
                bundle.putString("applicantfirstname", strfirstname);
                bundle.putString("applicantmiddlename", strmiddlename);
                bundle.putString("applicantlastname", strlastname);
                bundle.putString("ownerfirst", strownerfirst);
                bundle.putString("ownermiddle", strownermiddle);
                bundle.putString("ownerlast", strownerlast);
                bundle.putString("ownerhouseno", strownerhouseno);
                bundle.putString("ownerhousename", strownerhousename);
                bundle.putString("ownerstreetone", strstreetone);
                bundle.putString("ownerstreettwo", strstreettwo);
                bundle.putString("areafirst", strareaone);
                bundle.putString("areasecond", strareatwo);
                bundle.putString("areacity", strcity);
                bundle.putString("pincode", strpincode);
                bundle.putString("telloff", strtelloff);
                bundle.putString("tellres", strtellres);
                bundle.putString("mobile", strmobile);
                bundle.putString("gmail", strgmail);
                bundle.putString("firmname", strfirmname);
                bundle.putString("state", strstate);
                bundle.putString("country", strcountry);
                bundle.putString("pancard", strpancard);
                bundle.putString("gstNo", strgstnum);
                bundle.putString("adharNumber", straadharnum);
                bundle.putString("voterNumber", strtvoternum);

                //send third page data
                bundle.putString("dogname", etdogname.getText().toString());
                // Spinner values come from the listener fields, not from the spinners. otherBreed
                // is always sent as an empty string, even though the otherBreed view is bound.
                bundle.putString("dogspinner", strdogspinner);
                bundle.putString("genderspinner", strgenderSpinner);
                bundle.putString("color", etcolor.getText().toString());
                bundle.putString("age", strdogAgespinner);
                bundle.putString("idmrk", etidmark.getText().toString());
                bundle.putString("sincedate", tvsinceDate.getText().toString());
                bundle.putString("arvdate", tvarvDate.getText().toString());
                bundle.putString("verterinarydoctorname", etverterinarydoctorname.getText().toString());
                bundle.putString("transferrede", strTransferrd);
                bundle.putString("broughtye", strbought);
                bundle.putString("strayn", stradopted);
                bundle.putString("boughtoutside", stroutside);
                bundle.putString("bornowner", strBornOwner);
                bundle.putString("otherBreed", "");
                bundle.putString("month", month.getText().toString());
                bundle.putString("doctorMSVCno", etMSVCno.getText().toString());
                bundle.putString("leptospirosisDate", leptospirosisDate.getText().toString());
                bundle.putString("driving", driving);
                bundle.putString("registrationType", registrationType);
                bundle.putString("petId", petId);
                // The bundle is built before validation but used only when isCheck passes. The
                // replace is added to the back stack, so Back from the next page returns here with
                // the typed values still in place.
                if (isCheck()) {
                    // Hides the soft keyboard first so it does not stay open over the next page.
                    hideKeyBoard();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    AddThirdFourRegistrationFragment secondfourfragment = new AddThirdFourRegistrationFragment();
                    secondfourfragment.setArguments(bundle);
                    ft.addToBackStack(null);
                    ft.replace(R.id.registrationframe, secondfourfragment).commit();
                }
            }
        });
        //SInce Date
        Log.e("PETRESGISTRATIONTYPE", Constants.PETRESGISTRATIONTYPE + "");
        // The value of Constants.PETRESGISTRATIONTYPE decides how this field is filled. With "1"
        // it shows the dogDob argument and tapping does nothing; with "0" tapping opens a picker;
        // other values leave it empty and inert.
        tvsinceDate = view.findViewById(R.id.sinceDate);
        if(Constants.PETRESGISTRATIONTYPE.equals("1"))
        tvsinceDate.setText(dogDob);
        tvsinceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(Constants.PETRESGISTRATIONTYPE.equals("0")) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from zero, hence the +1, and nothing is zero-padded:
                        // day 5 with monthOfYear 2 becomes "5-3-" followed by the year. This text
                        // has a different format from the dates set by datePicker.
                        String date=dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        tvsinceDate.setText(date);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
            }
        });
        //ARV Date

        tvarvDate = view.findViewById(R.id.arvDate);
        // The ARV date goes through datePicker, so the field shows dd-MMM-yyyy text and keeps a
        // yyyy-MM-dd copy in its tag.
        tvarvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                datePicker(tvarvDate);
            }
        });

        //Leptospirosis Date

        leptospirosisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Uses the same picker rules as the ARV date: only dates from one year ago up to
                // today can be chosen.
                datePicker(leptospirosisDate);

            }
        });

        //For Spinner ..
        //Gender
        MySpinnerAdapter genderAdapter = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, Arrays.asList(selectsex));
        // The gender and option adapters are built on FacebookSdk's application context, while the
        // age adapter below uses the hosting activity.
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderspinner.setAdapter(genderAdapter);
        //dog age
        MySpinnerAdapter ageAdapter = new MySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(selectAge));
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dogAgespinner.setAdapter(ageAdapter);

        //dog Check
        MySpinnerAdapter checkAdapter = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, Arrays.asList(selectCheckValue));
        checkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dogCheckspinner.setAdapter(checkAdapter);

        genderspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's text rather than its position, so isCheck and the next page
                // work with labels such as "Male".
                strgenderSpinner = genderspinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dogspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Until the breed request succeeds this spinner has no adapter, so no selection
                // event fires and strdogspinner stays empty. An empty value passes the "Select
                // Breed" check in isCheck.
                strdogspinner = dogspinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dogAgespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strdogAgespinner = dogAgespinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dogCheckspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("slectedOptionId", "id -->" + id + " position -->" + position);
                // Each case first sets all five flags to "NO" and then sets one to "YES". Position
                // 3, for example, leaves only stradopted as "YES". Position 0 matches no case, so
                // the flags keep their earlier values while slectedOption becomes the placeholder.
                switch (position) {
                    case 1:
                        strBornOwner = "NO";
                        strbought = "NO";
                        stradopted = "NO";
                        stroutside = "NO";
                        strTransferrd = "NO";
                        strTransferrd = "YES";
                        break;
                    case 2:
                        strBornOwner = "NO";
                        strbought = "NO";
                        stradopted = "NO";
                        stroutside = "NO";
                        strTransferrd = "NO";
                        strbought = "YES";
                        break;
                    case 3:
                        strBornOwner = "NO";
                        strbought = "NO";
                        stradopted = "NO";
                        stroutside = "NO";
                        strTransferrd = "NO";
                        stradopted = "YES";
                        break;
                    case 4:
                        strBornOwner = "NO";
                        strbought = "NO";
                        stradopted = "NO";
                        stroutside = "NO";
                        strTransferrd = "NO";
                        stroutside = "YES";
                        break;
                    case 5:
                        strBornOwner = "NO";
                        strbought = "NO";
                        stradopted = "NO";
                        stroutside = "NO";
                        strTransferrd = "NO";
                        strBornOwner = "YES";
                        break;
                }
                // The label is read after the switch, so isCheck sees "Select Option" whenever the
                // placeholder is selected, whatever the flags hold.
                slectedOption = dogCheckspinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    //get Dog Information
    public void getPetInformation(){
        // The Retrofit call runs asynchronously. Its result replaces the petInfoData taken from
        // the arguments, and the breed callback may read either copy depending on which response
        // arrives first.
        try {
            RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<Result> call = api.getPetData(petId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    try {
                        Gson gson = new Gson();
                        Log.e("PetProfile", gson.toJson(response.body()));
                        // A null body or a null gender raises an exception that the surrounding
                        // catch prints. In that case the gender spinner keeps its placeholder.
                        petInfoData = response.body().getPetInfoData();
                        // The gender is matched without regard to case against selectsex, so
                        // "MALE" selects index 1 and "female" selects index 2; any other value
                        // leaves the spinner unchanged.
                        if (petInfoData.getGender().equalsIgnoreCase("male")) {
                            for (int i = 0; i < selectsex.length; i++) {
                                if (selectsex[i].equalsIgnoreCase("male")) {
                                    genderspinner.setSelection(i);
                                }
                            }
                        } else {
                            if (petInfoData.getGender().equalsIgnoreCase("female")) {
                                for (int i = 0; i < selectsex.length; i++) {
                                    if (selectsex[i].equalsIgnoreCase("female")) {
                                        genderspinner.setSelection(i);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    try {
                        Log.e("coonectionError", "------------");
                        // Shows the Throwable's message. The try block guards against
                        // getActivity() returning null when the fragment has already been
                        // detached.
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //Hide Keyboard
    private void hideKeyBoard() {

        // The decor view's token belongs to the whole window, so the keyboard is hidden whichever
        // field currently has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Use the window's decor view to get a window token
        View view = getActivity().getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Writes the picked date into the given field in two forms: readable text such as a two-digit
     * day, a three-letter month and a four-digit year, and a yyyy-MM-dd copy in the view's tag.
     * Both formats use Locale.US so month names do not depend on the device language.
     */
    private void datePicker(final PetHealthEditText mDOB) {
        final Calendar ca = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        final SimpleDateFormat sendServerDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final Calendar minDate = Calendar.getInstance();
        // Sets the earliest selectable date to one year before the moment the dialog opens; the
        // maximum set below is that same moment, so future dates cannot be chosen.
        minDate.add(Calendar.YEAR, -1);
        final DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current time and replaces only the year, month and day. The time
                // of day is kept, which has no effect on the two date-only formats.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                mDOB.setText(dateFormatter.format(newDate.getTime()));
                mDOB.setTag(sendServerDateFormat.format(newDate.getTime()));
            }

        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)
        );
        // only dates within the last year can be picked
        d.getDatePicker().setMinDate(minDate.getTimeInMillis());
        d.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        d.show();
    }


    private RadioGroup outside, owner;
    RadioButton outsideradiobutton, ownerradiobutton;

    public void getDogBreed() {
        // A Volley POST whose body comes from getParams and whose headers come from getHeaders.
        // Only a response whose text contains "success" is parsed; any other reply leaves the
        // breed spinner as it was.
        StringRequest breedRequest = new StringRequest(Request.Method.POST, Config.BREED, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s.contains("success")) {
                    try {
                        // Each element of the "breed" array must have a "breed" string. A missing
                        // key throws JSONException, and then nothing after that point in the try
                        // runs, including the adapter update.
                        alBreedData = new ArrayList<BmcBreed>();
                        JSONObject jsonObject = new JSONObject(s);
                        String message = jsonObject.getString("message");
                        JSONArray jsonArray = jsonObject.getJSONArray("breed");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            BmcBreed bmcBreed = new BmcBreed();
                            JSONObject dataobject = jsonArray.getJSONObject(i);
                            bmcBreed.setBreed(dataobject.getString("breed"));
                            alBreedData.add(bmcBreed);
                        }
                        // The list is cleared before it is rebuilt, so a repeated request does not
                        // duplicate entries. "Select Breed" at index 0 shifts every server breed
                        // up by one, so the n-th breed is at position n.
                        namesList.clear();
                        namesList.add("Select Breed");
                        for (int i = 0; i < alBreedData.size(); i++) {
                            namesList.add(alBreedData.get(i).getBreed());

                        }
                        MySpinnerAdapter adapter = new MySpinnerAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, namesList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dogspinner.setAdapter(adapter);
                        // Preselects the pet's breed by a case-insensitive name match. If several
                        // entries match, the last one wins because the loop never stops early.
                        if (petInfoData != null) {
                            for (int i = 0; i < namesList.size(); i++) {

                                Log.e("petBreedName1", namesList.get(i));
                                if (namesList.get(i).equalsIgnoreCase(petInfoData.getBreedName())) {
                                    dogspinner.setSelection(i);
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Uses the application context, so the error toast can still be shown when the
                // fragment is no longer attached.
                Toast.makeText(FacebookSdk.getApplicationContext(), "OnError Response" + volleyError.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley sends these entries as HTTP request headers. The "id" parameter below
                // goes in the POST form body.
                Map<String, String> parms = new HashMap<>();
                parms.put("email", "YOUR_API_EMAIL");
                parms.put("password", "YOUR_API_PASSWORD");
                return parms;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();
                parms.put("id", "101");
                return parms;
            }
        };

        // The app's one request queue serves every call.
        App.requestQueue(FacebookSdk.getApplicationContext()).add(breedRequest);
    }

    /**
     * Most checks only set isValid to false, so several fields can be flagged in a single pass.
     * The two MSVC checks return false at once, so when one of them fails the date and
     * veterinarian fields are not checked on that tap.
     */
    private boolean isCheck() {
        boolean isValid = true;
        Animation shake = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.shake);
        // A leading space counts as empty, so " Rex" is rejected, while trailing spaces are
        // allowed.
        if (etdogname.getText().toString().isEmpty() || etdogname.getText().toString().startsWith(" ")) {
            etdogname.setAnimation(shake);
            etdogname.setError("Dog name is empty");
            isValid = false;
        }
        // strgenderSpinner has no initial value, so this check depends on the gender listener
        // having already stored a label.
        if (strgenderSpinner.equals("Select Sex")) {
            Toast.makeText(getActivity(), "select gender", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        if (etidmark.getText().toString().isEmpty() || etidmark.getText().toString().startsWith(" ")) {
            etidmark.setAnimation(shake);
            etidmark.setError("Id mark is empty");
            isValid = false;
        }
        if (strdogspinner.equals("Select Breed")) {
            Toast.makeText(getActivity(), "select Breed", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        if (strdogAgespinner.equals("Select Age")) {
            Toast.makeText(getActivity(), "select Age", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        if (slectedOption.equals("Select Option")) {
            Toast.makeText(getActivity(), "Select Option", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        if (etcolor.getText().toString().isEmpty() || etcolor.getText().toString().startsWith(" ")) {
            etcolor.setAnimation(shake);
            etcolor.setError("Color name is empty");
            isValid = false;
        }
        if(etMSVCno.getText().toString().isEmpty()){
            etMSVCno.setAnimation(shake);
            etMSVCno.setError("MSVC/VCL reg. No. is empty");
            return false;
        }
        // Requires at least four characters: "123" is rejected and "1234" passes. Only the length
        // is checked, not which characters are used.
        if(etMSVCno.getText().toString().length()<4){
            etMSVCno.setAnimation(shake);
            etMSVCno.setError("MSVC/VCL reg. No. is not valid");
            return false;
        }
        // Only checks that the field has text. Fields filled by a picker are not checked against
        // the dates the picker allows.
        if (tvsinceDate.getText().toString().isEmpty()) {
            tvsinceDate.setAnimation(shake);
            tvsinceDate.setError("Select date is empty");
            isValid = false;
        }

        if (tvarvDate.getText().toString().isEmpty()) {
            tvarvDate.setAnimation(shake);
            tvarvDate.setError("ARV date is empty");
            isValid = false;
        }
        if (leptospirosisDate.getText().toString().isEmpty()) {
            leptospirosisDate.setAnimation(shake);
            leptospirosisDate.setError("Leptospirosis date is empty");
            isValid = false;
        }
        if (etverterinarydoctorname.getText().toString().isEmpty() || etverterinarydoctorname.getText().toString().startsWith(" ")) {
            etverterinarydoctorname.setAnimation(shake);
            etverterinarydoctorname.setError("Veterinary name is empty");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Pops the activity's support fragment back stack, which returns to the page shown before this
     * one; the toolbar's confirmation dialog calls this after Ok.
     */
    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

    }
}
