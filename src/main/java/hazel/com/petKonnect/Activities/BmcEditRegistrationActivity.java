/*
 * Loads a saved pet registration record, lets the user edit it across three fragment tabs, checks
 * the edits, and resubmits everything as one multipart request. onCreate parses the record from
 * the "bmcData" shared preference into the data field before anything else runs, because checkData
 * and callApi both read it. The edited values live in public static fields that checkData and
 * callApi read. A tap on tvEdit runs checkData and, only when it returns true, callApi. A
 * successful reply opens BmcHistoryActivity, and results from other activities are handed to every
 * attached fragment.
 */
package hazel.com.petKonnect.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.bmc_edit.BmcDocumentDetailsFragment;
import hazel.com.petKonnect.Activities.bmc_edit.BmcOwernerDetailsFragment;
import hazel.com.petKonnect.Activities.bmc_edit.BmcPetDetailsFragment;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BmcEditRegistrationActivity extends AppCompatActivity {
    @BindView(R.id.tvEdit)
    PetHealthTextView tvEdit;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.tvTitle)
    PetHealthTextView tvTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ProgressDialog pDialog;

    /**
     * Current edited values, read by checkData and callApi. Because they are static they outlive
     * any one instance of this activity, and onDestroy clears only the File fields, so these
     * strings keep their last values when the screen is opened again.
     */
    public static String categoryStr, wartStr, owenerNameStr, houseAddStr, pincodeStr, teleOfcStr, teleResStr, mobileStr, emailStr, frimStr, dogNameStr, breedStr, dogGenderStr, colorStr, ageStr, idMarkStr, dobStr, doctorStr, rabiesStr, panCardStr, voterStr, aadharStr, leptosisStr, gstStr, mscvStr, selectedOption, drivingStr;

    /**
     * These start as empty strings rather than null and are sent as form fields exactly as they
     * are.
     */
    public static String strTransferrd = "", strbought = "", stradopted = "", stroutside = "", strBornOwner = "";
    public static String straddress = "", straddressSecond = "", strRabies = "", strLeptos = "", strLicense = "";
    /**
     * Files to upload. callApi adds a file part only when the matching field is non-null.
     * onDestroy nulls every one of them so a later edit cannot resend an old file.
     */
    public static File addressFile, addressSecond, rabiesFile, leptospirosisFile, lincenseFile;
    /**
     * Record being edited, parsed in onCreate. Most checks in checkData only require a field when
     * this record's value for it is non-empty.
     */
    BmcHistory.Data data;

    /**
     * Checked by substring in checkData. Some entries appear more than once, which does not change
     * the result.
     */
    private String[] pincodes = {"400612", "400604", "400703", "400601", "400601", "400603", "400603", "400705",
            "400607", "400706", "400602", "400603", "400709", "400614", "400612", "400703", "400606",
            "600602", "400701", "400612", "400608", "400610", "400708", "400615"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before the views below are looked up, because
        // ButterKnife.bind fills the @BindView fields from it.
        setContentView(R.layout.activity_bmc_edit_registration);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.viewpager);
        pDialog = new ProgressDialog(this);

        tabLayout = findViewById(R.id.tabs);
        // Called before the adapter exists. TabLayout's default setup listens for adapter changes,
        // so the tabs fill in when addTabs sets the adapter.
        tabLayout.setupWithViewPager(viewPager);

        getIntent();
        String bmcData = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "bmcData");
        Gson gson = new GsonBuilder().create();
        // If the stored JSON is missing or malformed, data is not a usable record and the getters
        // below would fail. Every later method assumes a parsed record.
        data = gson.fromJson(bmcData, BmcHistory.Data.class);
        Log.e("bmc_amount", data.getAmount());
        Log.e("request_get ", "" + data.getIsNewRegister());

        // An empty owner first name on the stored record picks the renew title. Any other value
        // picks the new licence title.
        if (data.getOwnerFirstName().isEmpty()) {
            tvTitle.setText("Renew Licence Edit");
        } else {
            tvTitle.setText("New Licence Edit");
        }

        addTabs(viewPager);
    }

    /**
     * Builds the three tabs in a fixed order: owner, pet, documents. The page index matches the
     * order of the addFrag calls.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // One empty Bundle is shared as the arguments of all three fragments, so the fragments get
        // no record data through it.
        Bundle args = new Bundle();

        BmcOwernerDetailsFragment ownerDetails = new BmcOwernerDetailsFragment();
        ownerDetails.setArguments(args);

        BmcPetDetailsFragment petDetails = new BmcPetDetailsFragment();
        petDetails.setArguments(args);

        BmcDocumentDetailsFragment docDetails = new BmcDocumentDetailsFragment();
        docDetails.setArguments(args);

        adapter.addFrag(ownerDetails, "Owner's Details");
        adapter.addFrag(petDetails, "Pet Details");
        adapter.addFrag(docDetails, "Document Details");

        // Setting the adapter after all addFrag calls means getCount already reports three pages
        // when the pager first asks.
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.back_icon, R.id.tvEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                onBackPressed();
                break;

            case R.id.tvEdit:
                // The request is sent only when validation passes, so a failed check leaves no
                // dialog shown and no call made.
                if (checkData())
                    callApi();
                break;
        }
    }

    /**
     * Validates the static fields in a fixed order and shows one toast per failure. Most failures
     * return false at once. House name, an empty pincode and a short mobile number only clear
     * isTrue and let later checks run, so several toasts can stack before the final return.
     */
    private boolean checkData() {
        if (!data.getApplicationCategory().isEmpty() && (categoryStr == null || categoryStr.isEmpty())) {
            Toast.makeText(getApplicationContext(), "Please select Category of application", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The startsWith(" ") test rejects values with a leading space, such as " Ram". A trailing
        // space is still accepted.
        if (!data.getOwnerFirstName().isEmpty() && (owenerNameStr == null || owenerNameStr.isEmpty() || owenerNameStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Owner first name is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        //house address
        boolean isTrue = true;
        // The empty check applies only when the stored record had a house name. A leading space is
        // rejected even when it did not.
        if (!data.getHouseName().isEmpty() && (houseAddStr == null || houseAddStr.isEmpty())) {
            Toast.makeText(getApplicationContext(), "House name address empty", Toast.LENGTH_SHORT).show();
            isTrue = false;
        } else if (houseAddStr != null && houseAddStr.startsWith(" ")) {
            Toast.makeText(getApplicationContext(), "House name address empty", Toast.LENGTH_SHORT).show();
            isTrue = false;
        }

        // Pincode is required whatever the stored record holds. A non-empty value that does not
        // start with "400" fails at once with the pincodeCheck string.
        if (pincodeStr == null || pincodeStr.isEmpty() || pincodeStr.startsWith(" ")) {
            Toast.makeText(getApplicationContext(), "Pin code is empty", Toast.LENGTH_SHORT).show();
            isTrue = false;
        } else if (!pincodeStr.startsWith("400")) {
            Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
            return false;
        }

        // Traces: "" clears isTrue above, then fails here as shorter than 6 and returns false. A
        // null pincode skips the inner branch, so only isTrue is false. "40061" returns false here
        // as too short.
        if (pincodeStr == null || pincodeStr.length() < 6) {
            if (pincodeStr != null && pincodeStr.length() < 6) {
                Toast.makeText(getApplicationContext(), "Pincode must be 6 digit.", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // pin codes in this list are rejected
            for (String pincode : pincodes) {
                // contains, not equals, is used, so "400612" is rejected and so is any longer
                // input that includes a listed code, such as "4006129". "400001" matches no entry
                // and passes.
                if (pincodeStr.contains(pincode)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        if (!data.getMobile().isEmpty() && (mobileStr == null || mobileStr.isEmpty() || mobileStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Mobile is empty", Toast.LENGTH_SHORT).show();
            return false;
        }
        // This sets isTrue instead of returning, so "98765" shows this toast and checking goes on
        // to the email and later fields.
        if (!data.getMobile().isEmpty() && (mobileStr == null || mobileStr.length() < 10)) {
            Toast.makeText(getApplicationContext(), "Mobile must be 10 digit.", Toast.LENGTH_SHORT).show();
            isTrue = false;
        }

        //email
        if (!data.getEmail().isEmpty() && (emailStr == null || emailStr.isEmpty() || emailStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Email is empty", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!data.getEmail().isEmpty() && (emailStr == null || !Patterns.EMAIL_ADDRESS.matcher(emailStr).matches())) {
            Toast.makeText(getApplicationContext(), "Enter Valid Email Address.", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!data.getAadharNumber().isEmpty() && (aadharStr == null || aadharStr.isEmpty())) {
            Toast.makeText(getApplicationContext(), "Aadhar card number is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only the length is checked: any value of 12 or more characters passes, digits or not.
        if (!data.getAadharNumber().isEmpty() && (aadharStr == null || aadharStr.length() < 12)) {
            Toast.makeText(getApplicationContext(), "Aadhar card number is not valid", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getVoterCardNumber().isEmpty() && (voterStr == null || voterStr.isEmpty() || voterStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Voter card number is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getDogName().isEmpty() && (dogNameStr == null || dogNameStr.isEmpty() || dogNameStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Dog name is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Sex and breed count as missing when the value is empty or still the spinner prompt text,
        // such as "Select Sex".
        if (!data.getSex().isEmpty() && (dogGenderStr.isEmpty() || dogGenderStr.equals("Select Sex"))) {
            Toast.makeText(getApplicationContext(), "select gender", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getBreed().isEmpty() && (breedStr.isEmpty() || breedStr.equals("Select Breed"))) {
            Toast.makeText(getApplicationContext(), "select Breed", Toast.LENGTH_SHORT).show();
            return false;

        }

        // The age check is skipped only when the stored age is exactly the string "0.00". A value
        // like "0" still makes the check apply.
        if (!data.getAge().equals("0.00") && (ageStr.isEmpty() || ageStr.equals("Select Age"))) {
            Toast.makeText(getApplicationContext(), "select Age", Toast.LENGTH_SHORT).show();
            return false;

        }

        // Option and colour are required only for a record whose isNewRegister flag is 1, whatever
        // the other stored fields hold.
        if (data.getIsNewRegister() == 1 && (selectedOption.isEmpty() || selectedOption.equals("Select Option"))) {
            Toast.makeText(getApplicationContext(), "select Option", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (data.getIsNewRegister() == 1 && (colorStr == null || colorStr.isEmpty() || colorStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Color name is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getVetdocMsvcVciRegNumber().isEmpty() && (mscvStr == null || mscvStr.isEmpty())) {
            Toast.makeText(getApplicationContext(), "MSVC/VCL reg. No. is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getVetdocMsvcVciRegNumber().isEmpty() && (mscvStr == null || mscvStr.length() < 4)) {
            Toast.makeText(getApplicationContext(), "MSVC/VCL reg. No. is not valid", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!data.getIdMark().isEmpty() && (idMarkStr == null || idMarkStr.isEmpty() || idMarkStr.startsWith(" "))) {
            Toast.makeText(getApplicationContext(), "Id mark is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The vaccination dates and the vet name are required for every record, with no test
        // against the stored data.
        if (rabiesStr == null || rabiesStr.isEmpty()) {
            Toast.makeText(getApplicationContext(), "ARV date is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (leptosisStr == null || leptosisStr.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Leptospirosis date is empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (doctorStr == null || doctorStr.isEmpty() || doctorStr.startsWith(" ")) {
            Toast.makeText(getApplicationContext(), "Veterinary name is empty", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Reached only when no early return fired. It is false if any of the non-returning checks
        // above failed.
        return isTrue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared files so a later instance starts with none attached. The static
        // strings are not reset here.
        rabiesFile = null;
        leptospirosisFile = null;
        addressFile = null;
        lincenseFile = null;
        addressSecond = null;
    }

    /**
     * Keeps fragments and titles in two parallel lists with matching indices. addFrag appends to
     * both, so a position always maps to the same page and title.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position at or beyond getCount, so pages must
            // be added before the pager asks for them.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows the progress dialog and sends the edit as a multipart form. Record-level values such
     * as licence number, year, streets, areas, date of birth, id and isNewRegister come from the
     * stored record. The rest come from the static fields.
     */
    private void callApi() {
        Log.e("request_isnew ", "" + data.getIsNewRegister());
        pDialog.show();
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        // The user id comes from the "id" shared preference. If that entry is missing the value
        // may be null, and getbody then sends it as an empty string.
        RequestBody userId = getbody(PetHealthSharePrefernce.getSharePrefernceData(this, "id"));
        RequestBody licence = getbody(data.getLicenceNo());
        RequestBody year = getbody(data.getYear());
        RequestBody category = getbody(categoryStr);
        RequestBody ward = getbody(wartStr);
        // The owner name fills both the first-name fields. Middle and last names and the house
        // number are always sent empty.
        RequestBody afirst = getbody(owenerNameStr);
        RequestBody amiddle = getbody("");
        RequestBody alast = getbody("");
        RequestBody ofirst = getbody(owenerNameStr);
        RequestBody omiddle = getbody("");
        RequestBody olast = getbody("");
        RequestBody houseNo = getbody("");
        RequestBody houseName = getbody(houseAddStr);
        RequestBody streetOne = getbody(data.getStreetOne());
        RequestBody streetTwo = getbody(data.getStreetTwo());
        RequestBody areaOne = getbody(data.getAreaOne());
        RequestBody areaTwo = getbody(data.getAreaTwo());
        // City, country and state are fixed values and never come from the form.
        RequestBody city = getbody("Mumbai");
        RequestBody pincode = getbody(pincodeStr);
        RequestBody telofc = getbody(teleOfcStr);
        RequestBody telres = getbody(teleResStr);
        RequestBody mobile = getbody(mobileStr);
        RequestBody email = getbody(emailStr);
        RequestBody firmName = getbody(frimStr);
        RequestBody dogName = getbody(dogNameStr);
        RequestBody dogBreed = getbody(breedStr);
        RequestBody dogSex = getbody(dogGenderStr);
        RequestBody dogColor = getbody(colorStr);
        RequestBody dogAge = getbody(ageStr);
        RequestBody dogId = getbody(idMarkStr);
        RequestBody dogDate = getbody(data.getDogDob());
        RequestBody vetdoc = getbody(doctorStr);
        RequestBody arvDate = getbody(rabiesStr);
        RequestBody dogTrans = getbody(strTransferrd);
        RequestBody dogBgt = getbody(strbought);
        RequestBody dogAdpt = getbody(stradopted);
        RequestBody dogOut = getbody(stroutside);
        RequestBody dogOwn = getbody(strBornOwner);
        RequestBody country = getbody("India");
        RequestBody state = getbody("Maharashtra");
        RequestBody panCardNumber = getbody(panCardStr);
        RequestBody voterCardNumber = getbody(voterStr);
        RequestBody aadharNumber = getbody(aadharStr);
        RequestBody otherBreed = getbody("");
        RequestBody vetdocMsvcVciRegNumber = getbody(mscvStr);
        RequestBody dogAgeMonth = getbody("");
        RequestBody rabiesVaccinationCertificateFile = getbody(strRabies);
        // Each file is sent twice: its stored name or path as a text field, and the file itself as
        // a part, but the part only when the File is non-null.
        MultipartBody.Part rabiesVaccinationCertificateFilePart = rabiesFile == null ? null : createBody_rabies(rabiesFile);
        RequestBody leptospirosisVaccinationCertificateFile = getbody(strLeptos);
        MultipartBody.Part leptospirosisVaccinationCertificateFilePart = leptospirosisFile == null ? null : createBody_leptospirosis(leptospirosisFile);
        RequestBody addressProof = getbody(straddress);
        MultipartBody.Part addressProofPart = addressFile == null ? null : createBody_address_proof(addressFile);
        RequestBody addressProofSecond = getbody(straddressSecond);
        MultipartBody.Part addressProofSecondPart = addressSecond == null ? null : createBody_address_proof2(addressSecond);
        RequestBody licenseImage = getbody(strLicense);
        MultipartBody.Part licenseImagePart = lincenseFile == null ? null : createBody_license_img(lincenseFile);
        RequestBody leptospirosisVaccinationDate = getbody(leptosisStr);
        // Integer values are turned into strings by concatenation, so an isNewRegister of 1 is
        // sent as "1".
        RequestBody isNewRegister = getbody(data.getIsNewRegister()+"");
        RequestBody drivingLicense = getbody(drivingStr);
        RequestBody petRegisterId = getbody(data.getId()+"");

        // Arguments are passed by position, so their order here must match the parameter order of
        // editPetRegister exactly.
        Call<ResponseBody> editRegistration = api.editPetRegister(userId, licence, year, category, ward, afirst,
                amiddle, alast, ofirst, omiddle, olast, houseNo, houseName, streetOne, streetTwo, areaOne,
                areaTwo, city, pincode, telofc, telres, mobile, email, firmName,
                dogName, dogBreed, dogSex, dogColor, dogAge, dogId, dogDate, vetdoc, arvDate,
                dogTrans, dogBgt, dogAdpt, dogOut, dogOwn, country, state, panCardNumber, voterCardNumber, aadharNumber, otherBreed
                , vetdocMsvcVciRegNumber, dogAgeMonth, rabiesVaccinationCertificateFile, rabiesVaccinationCertificateFilePart, leptospirosisVaccinationCertificateFile, leptospirosisVaccinationCertificateFilePart, addressProof, addressProofPart, addressProofSecond, addressProofSecondPart,
                licenseImage, licenseImagePart, leptospirosisVaccinationDate, isNewRegister, drivingLicense, petRegisterId);

        // Retrofit runs both callbacks on the main thread, which is why they can dismiss the
        // dialog and show toasts directly.
        editRegistration.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing so the dialog goes away even if parsing throws.
                pDialog.dismiss();
                try {
                    Log.e("Municiple ", response.toString());
                    // Retrofit gives a null body for a non-2xx response. That throws here and
                    // lands in the catch, so the user gets an error toast and no navigation. This local
                    // shadows the data field.
                    String data = response.body().string();
                    Log.e("Municiple_response", data);
                    JSONObject object = new JSONObject(data);
                    // The reply must be JSON with a "message" key. If the key is missing getString
                    // throws, and the catch shows the error toast.
                    String success = object.getString("message");
                    Toast.makeText(getApplicationContext(), success, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), BmcHistoryActivity.class);
                    // CLEAR_TOP brings an existing BmcHistoryActivity in the task to the front and
                    // removes the activities above it, including this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Edit could not be saved. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                Log.e("fail", "" + t.getMessage());
                // With no connection the user gets the connection dialog. An online failure
                // gets a toast.
                if (!Utility.checkconnection(BmcEditRegistrationActivity.this)) {
                    // Once the activity is finishing, a dialog can no longer be attached to it, so
                    // the throwable's message is shown as a toast instead.
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(BmcEditRegistrationActivity.this, null);
                    } else {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Edit could not be saved. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Turns a value into a plain form-data text part. Null becomes "", so a field the user never
     * filled is still sent, just empty.
     */
    public RequestBody getbody(String value) {
        RequestBody body;
        if (value == null) {
            value = "";
        }
        // MultipartBody.FORM is the multipart/form-data media type. It is used here only as the
        // text part's content type.
        body = RequestBody.create(MultipartBody.FORM, value);
        return body;
    }

    /**
     * Wraps a file in a form part named "rabies_vaccination_certificate_file" with the file's own
     * name and a wildcard content type. The four createBody methods below work the same way and
     * differ only in the part name.
     */
    public MultipartBody.Part createBody_rabies(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("rabies_vaccination_certificate_file", file.getName(), requestFile);
        return body;
    }

    public MultipartBody.Part createBody_leptospirosis(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("leptospirosis_vaccination_certificate_file", file.getName(), requestFile);
        return body;
    }

    public MultipartBody.Part createBody_address_proof(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("address_proof", file.getName(), requestFile);
        return body;
    }

    public MultipartBody.Part createBody_address_proof2(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("address_proof_second", file.getName(), requestFile);
        return body;
    }

    public MultipartBody.Part createBody_license_img(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("license_image", file.getName(), requestFile);
        return body;
    }

    /**
     * Forwards every result to each fragment in the support fragment manager. Each fragment sees
     * every request code and must ignore the ones it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("dataGer", "here");
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // getFragments returns the fragments currently added. Pages the adapter has not yet
        // created get no result.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
