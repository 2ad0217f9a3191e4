/*
 * Shows a read-only preview of a dog licence application as text rows, document thumbnails and a
 * four-step progress bar. onCreate picks where the data comes from. An application id in the
 * intent starts a server fetch in getHistory, a true history flag reads the record cached in
 * shared preferences, and otherwise getData reads every value from intent extras. The first two
 * paths end in setData, which renders the shared data field, while getData renders its own string
 * fields. Both rendering paths wire image taps to openImage, and setData also wires document links
 * to alertViewDocument or a PDF screen; getFormattedDate and isValidFormat turn stored date
 * strings into one display format.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kofigyan.stateprogressbar.StateProgressBar;

import hazel.com.petKonnect.Adapters.PhotoGalleryAdapter2;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BmcPreviewActivity extends AppCompatActivity {

    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.licenstIdTxt)
    PetHealthTextView licenstIdTxt;
    @BindView(R.id.licenstYearTxt)
    PetHealthTextView licenstYearTxt;
    @BindView(R.id.categoryTxt)
    PetHealthTextView categoryTxt;
    @BindView(R.id.wardTxt)
    PetHealthTextView wardTxt;


    /**
     * Label under the first progress step; setData recolours it together with tvtwo, tvthree and
     * tvfour to match the verify status.
     */
    @BindView(R.id.tvone)
    PetHealthTextView tvone;
    @BindView(R.id.owenerNameTxt)
    PetHealthTextView owenerNameTxt;
    @BindView(R.id.emailTxt)
    PetHealthTextView emailTxt;
    @BindView(R.id.mobileTxt)
    PetHealthTextView mobileTxt;
    @BindView(R.id.telePhoneOfcTxt)
    PetHealthTextView telePhoneOfcTxt;
    @BindView(R.id.telephoneResTxt)
    PetHealthTextView telephoneResTxt;
    @BindView(R.id.houseAddressTxt)
    PetHealthTextView houseAddressTxt;
    @BindView(R.id.pincodeTxt)
    PetHealthTextView pincodeTxt;
    @BindView(R.id.gstTxt)
    PetHealthTextView gstTxt;
    @BindView(R.id.aadharTxt)
    PetHealthTextView aadharTxt;
    @BindView(R.id.voterIdText)
    PetHealthTextView voterIdText;
    @BindView(R.id.drivingTxt)
    PetHealthTextView drivingTxt;
    @BindView(R.id.rejectReasonText)
    PetHealthTextView rejectReasonText;
    @BindView(R.id.tvTitle)
    PetHealthTextView tvTitle;
    /**
     * Edit link whose visibility is set by the verify status in setData, or by the registration
     * type in getData; its click either opens the edit screen or goes back.
     */
    @BindView(R.id.tvEdit)
    PetHealthTextView tvEdit;
    /**
     * Edit link inside the reject row; it is hidden for cancelled applications (status 5) and
     * otherwise behaves exactly like tvEdit.
     */
    @BindView(R.id.tvrejectEdit)
    PetHealthTextView tvrejectEdit;
    @BindView(R.id.firmNameTxt)
    PetHealthTextView firmNameTxt;
    @BindView(R.id.dogNameTxt)
    PetHealthTextView dogNameTxt;
    @BindView(R.id.dogGenderTxt)
    PetHealthTextView dogGenderTxt;
    @BindView(R.id.dogMarkTxt)
    PetHealthTextView dogMarkTxt;
    @BindView(R.id.dogBreedTxt)
    PetHealthTextView dogBreedTxt;
    @BindView(R.id.dogColorTxt)
    PetHealthTextView dogColorTxt;
    @BindView(R.id.dogAgeTxt)
    PetHealthTextView dogAgeTxt;
    @BindView(R.id.dogDobTxt)
    PetHealthTextView dogDobTxt;
    @BindView(R.id.doctorNameTxt)
    PetHealthTextView doctorNameTxt;
    @BindView(R.id.msvcTxt)
    PetHealthTextView msvcTxt;
    @BindView(R.id.rabiesVaccDateTxt)
    PetHealthTextView rabiesVaccDateTxt;
    @BindView(R.id.leptospisosisDateTxt)
    PetHealthTextView leptospisosisDateTxt;
    @BindView(R.id.doctorNameTxt2)
    PetHealthTextView doctorNameTxt2;
    @BindView(R.id.msvcTxt2)
    PetHealthTextView msvcTxt2;
    @BindView(R.id.rabiesVaccDateTxt2)
    PetHealthTextView rabiesVaccDateTxt2;
    @BindView(R.id.leptospisosisDateTxt2)
    PetHealthTextView leptospisosisDateTxt2;
    /**
     * Step indicator whose current step and colours come from the second verify-status switch in
     * setData; getData leaves it untouched.
     */
    @BindView(R.id.your_state_progress_bar_id)
    StateProgressBar stateProgressBar;
    @BindView(R.id.addharProofImage)
    ImageView addharProofImage;
    @BindView(R.id.addharProofSecondImage)
    ImageView addharProofSecondImage;
    @BindView(R.id.rabiesVaccinationImage)
    ImageView rabiesVaccinationImage;
    @BindView(R.id.leptospirosisImage)
    ImageView leptospirosisImage;
    @BindView(R.id.oldLicenseImage)
    ImageView oldLicenseImage;
    @BindView(R.id.btnsubmit)
    PetHealthButton btnsubmit;
    @BindView(R.id.linearLicenceId)
    LinearLayout linearLicenceId;
    @BindView(R.id.linearLicenceYear)
    LinearLayout linearLicenceYear;
    @BindView(R.id.acknowledgeView)
    LinearLayout acknowledgeView;
    @BindView(R.id.oldLicenceView)
    LinearLayout oldLicenceView;
    @BindView(R.id.licenceStatusView)
    LinearLayout licenceStatusView;
    @BindView(R.id.dogLicenceView)
    LinearLayout dogLicenceView;
    @BindView(R.id.dobView)
    LinearLayout dobView;
    @BindView(R.id.secondAddressView)
    LinearLayout secondAddressView;
    @BindView(R.id.rejectView)
    LinearLayout rejectView;
    @BindView(R.id.customeTextView)
    LinearLayout customeTextView;
    @BindView(R.id.dogNameView)
    LinearLayout dogNameView;
    @BindView(R.id.dogGenderView)
    LinearLayout dogGenderView;
    @BindView(R.id.dogMarkView)
    LinearLayout dogMarkView;
    @BindView(R.id.breedView)
    LinearLayout breedView;
    @BindView(R.id.colorView)
    LinearLayout colorView;
    @BindView(R.id.ageView)
    LinearLayout ageView;
    /**
     * Text link that opens the licence certificate; its row, dogLicenceView, is shown only for
     * approved applications that have a certificate URL.
     */
    @BindView(R.id.dogLicenceDoc)
    PetHealthTextView dogLicenceDoc;
    /**
     * Text link that opens the acknowledgement document; its row is shown only for status 3 or 4
     * with a non-empty acknowledgement URL.
     */
    @BindView(R.id.ackDocument)
    PetHealthTextView ackDocument;
    @BindView(R.id.licenseIdView)
    LinearLayout licenseIdView;
    @BindView(R.id.selectOptionView)
    LinearLayout selectOptionView;
    /**
     * Stays empty in the server and history paths; getData replaces it with the registrationType
     * extra, and both edit links branch on whether it is empty.
     */
    String registrationType = "";

    String[] descriptionData = {"Received", "Reviewed", "Submitted", "Approved"};
    String[] descriptionDataCancel = {"Received", "Cancelled", "Submitted", "Approved"};

    /**
     * Created in onCreate and dismissed in both getHistory callbacks, so the callbacks rely on
     * onCreate having created it first.
     */
    ProgressDialog pDialog;

    /**
     * Parsed from the JSON string stored under userData; getHistory sends its id, so setUserData
     * has to run before any fetch.
     */
    private UserData userData;
    /**
     * Record rendered by setData, set either from the server response or from the cached bmcData
     * JSON; the document-link listeners read this field when tapped, not when they are created.
     */
    BmcHistory.Data data;

    /**
     * Reads the user JSON saved in shared preferences and maps it with Gson onto UserData,
     * replacing whatever userData held before.
     */
    public void setUserData(){
        String data = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(data, UserData.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmc_preview);
        // Binding has to come first, because the branches below call methods that write to the
        // bound views.
        ButterKnife.bind(this);
        tvEdit=findViewById(R.id.tvEdit);
        // Loads userData before the branch below, since getHistory needs the user id for its
        // request.
        setUserData();
        pDialog = new ProgressDialog(this);

        // An application id takes priority: the record is fetched from the server and the other
        // extras are ignored.
        if(getIntent().getStringExtra("appId") != null){
            Log.e("applicationId", getIntent().getStringExtra("appId"));
            getHistory(getIntent().getStringExtra("appId"));
        }
        else if (getIntent().getExtras().getBoolean("history")){
            if(getIntent() != null){
                // History records can't be edited here, so the edit link is hidden before setData
                // runs; setData's status switch can show it again for status 0 or 2.
                tvEdit.setVisibility(View.GONE);
                String bmcData = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "bmcData");
                Gson gson = new GsonBuilder().create();
                data = gson.fromJson(bmcData, BmcHistory.Data.class);
                setData();
            }
        }else {
            // Preview mode: data comes only from the extras, and the licence id row is hidden
            // before getData fills the other rows.
            licenseIdView.setVisibility(View.GONE);
            getData();
        }

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty registrationType means the record came from the server or the cache, so
                // the edit screen is opened in a new task; in preview mode the previous screen is
                // the form, so going back returns to it.
                if (registrationType.isEmpty()){
                    Intent intent = new Intent(getApplicationContext(), BmcEditRegistrationActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    onBackPressed();
                }

            }
        });

        tvrejectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the tvEdit listener: open the edit screen for stored records, go
                // back to the form in preview mode.
                if (registrationType.isEmpty()){
                    Intent intent = new Intent(getApplicationContext(), BmcEditRegistrationActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    onBackPressed();
                }

            }
        });

    }

    /**
     * Requests the application history for the current user and application id, then caches and
     * renders the first record. Nothing is drawn until the response arrives.
     */
    private void getHistory(String applicationId) {
        ApiClient.getLiveClient().create(RetrofitApi.class).getBmcHistory(userData.getId(), applicationId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any exception here, such as a null body, malformed JSON, a missing
                        // message key or an empty data list, is only printed, and the screen stays
                        // unfilled.
                        try {
                            pDialog.dismiss();
                            String jsonResponse = response.body().string();
                            Log.e("bmc_response", jsonResponse);
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // getString throws JSONException when the message key is absent, which
                            // ends the handler before Gson parsing runs.
                            jsonObject.getString("message");
                            BmcHistory history = new Gson().fromJson(jsonResponse, BmcHistory.class);
                            if (history.getSuccess()){
                                // Only the first entry of the returned list is shown.
                                data = history.getData().get(0);
                                // Caching the record lets later openings in history mode render it
                                // without a request.
                                PetHealthSharePrefernce.setSharePrefernceData(getApplicationContext(), "bmcData", new Gson().toJson(data));
                                setData();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pDialog.dismiss();
                        // User feedback is given only when the device reports no connection; with
                        // a connection present, a failure is silent apart from dismissing the
                        // dialog.
                        if (!Utility.checkconnection(getApplicationContext())) {
                            // The connection dialog is shown while the activity is alive; once it
                            // is finishing, only a toast with the error message is shown.
                            if(!isFinishing()) {
                                Utility.showconnectiondialog(getApplicationContext(), null);
                            }else{
                                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * Renders the data field into every text row, image and link. It sets row visibility from
     * field emptiness, and sets the status text, the progress bar and the new-or-renewal layout
     * from verifyStatus and isNewRegister.
     */
    private void setData() {
        licenstIdTxt.setText(data.getLicenceNo());
        licenstYearTxt.setText(data.getYear());
        categoryTxt.setText(data.getApplicationCategory());
        wardTxt.setText(data.getWardName());
        owenerNameTxt.setText(data.getOwnerFirstName());
        emailTxt.setText(data.getEmail());
        mobileTxt.setText(data.getMobile());
        telePhoneOfcTxt.setText(data.getTelOffice());
        telephoneResTxt.setText(data.getTelResidence());
        houseAddressTxt.setText(data.getHouseName());
        // String concatenation turns the pincode into text whatever its declared type.
        pincodeTxt.setText(""+data.getPincode());
        gstTxt.setText(data.getGstNumber());
        aadharTxt.setText(data.getAadharNumber());
        voterIdText.setText(data.getVoterCardNumber());
        drivingTxt.setText(data.getDrivingLicense());
        firmNameTxt.setText(data.getFirmName());

        dogNameTxt.setText(data.getDogName());
        dogGenderTxt.setText(data.getSex());
        dogMarkTxt.setText(data.getIdMark());
        dogBreedTxt.setText(data.getBreed());
        dogColorTxt.setText(data.getColor());
        dogAgeTxt.setText(data.getAge());
        // Dates pass through getFormattedDate, which returns an empty string for any value it
        // can't parse, so an unparseable date shows as a blank row.
        dogDobTxt.setText(getFormattedDate(data.getDogDob()));

        doctorNameTxt.setText(data.getDoctorName());
        msvcTxt.setText(data.getVetdocMsvcVciRegNumber());
        rabiesVaccDateTxt.setText(getFormattedDate(data.getArvDate()));
        leptospisosisDateTxt.setText(getFormattedDate(data.getLeptospirosisVaccinationDate()));

        // The old licence image is loaded only when a URL exists; Glide swaps in the paw-print
        // drawable if loading fails.
        if (!data.getLicenseImage().isEmpty()){
            Glide.with(getApplicationContext()).load(data.getLicenseImage())
                    .error(R.drawable.pawprints_mypets)
                    .into(oldLicenseImage);
        }

        // The first option equal to YES, checked in this order, picks the label. For example,
        // transferred NO and bought YES gives "Is dog being bought" even if later options are also
        // YES.
        if (data.getDogTransferred().equals("YES")){
            selectedOptionText.setText("Is dog being transferred");
        }else if(data.getDogBought().equals("YES")){
            selectedOptionText.setText("Is dog being bought");
        }else if(data.getDogAdopted().equals("YES")){
            selectedOptionText.setText("Whether stray dog adopted");
        }else if(data.getOutsideMumbai().equals("YES")){
            selectedOptionText.setText("Whether dog bought from outside Mumbai");
        }else if(data.getOwnersDog().equals("YES")){
            selectedOptionText.setText("Is puppy born to owner’s dog");
        }else {
            selectedOptionText.setText("");
        }

        // Status code to status text: 0 received, 1 verified, 2 unverified, 3 submitted to
        // authority, 4 approved. Code 5 keeps the text and uses the reject row instead, and any
        // other code leaves the text unchanged.
        switch (data.getVerifyStatus()) {
            case 0:
                licenstStatusTxt.setText("Application received");
                break;
            case 1:
                licenstStatusTxt.setText("Application verified");
                break;
            case 2:
                licenstStatusTxt.setText("Application unverified");
                // The reject row is shown only when the server supplied a reason for the
                // unverified status.
                if (!data.getUnverifyReason().isEmpty()){
                    rejectView.setVisibility(View.VISIBLE);
                    rejectReasonText.setText(""+data.getUnverifyReason());
                }else {
                    rejectView.setVisibility(View.GONE);
                }

                break;
            case 3:
                licenstStatusTxt.setText("Application submitted to authority");
                // Submitted applications show the acknowledgement link only when its URL is
                // non-empty.
                if (!data.getAcknowledgmentDocumentUrl().isEmpty()){
                    acknowledgeView.setVisibility(View.VISIBLE);
                }else {
                    acknowledgeView.setVisibility(View.GONE);
                }
                break;
            case 4:
                licenstStatusTxt.setText("Application approved");
                if (!data.getAcknowledgmentDocumentUrl().isEmpty()){
                    acknowledgeView.setVisibility(View.VISIBLE);
                }else {
                    acknowledgeView.setVisibility(View.GONE);
                }
                // Approved applications also get the certificate link, again only when a URL
                // exists.
                if (!data.getLicenceCertificateDocumentUrl().isEmpty()){
                    dogLicenceView.setVisibility(View.VISIBLE);
                }else {
                    dogLicenceView.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Cancellation reuses the reject row with fixed text and hides its edit link, so a
                // cancelled application can't be edited from here.
                rejectView.setVisibility(View.VISIBLE);
                tvrejectEdit.setVisibility(View.GONE);
                rejectReasonText.setText("Cancelled");
                break;
        }

        ackDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("acknowledge_doc", data.getAcknowledgmentDocumentUrl());
                // Takes the suffix from the last dot. For example, a URL ending in cert.pdf yields
                // .pdf.
                String str= data.getAcknowledgmentDocumentUrl().substring(data.getAcknowledgmentDocumentUrl().lastIndexOf("."));
                Log.e("extention", str);
                // Only lowercase .jpg and .png open in the in-app image dialog; every other
                // suffix, including .JPG or .jpeg, goes to ViewPdfActivity under the doc_url
                // extra.
                if (str.equals(".jpg") || str.equals(".png")){
                    alertViewDocument(data.getAcknowledgmentDocumentUrl());
                }else {
                    startActivity(new Intent(BmcPreviewActivity.this, ViewPdfActivity.class).putExtra("doc_url", data.getAcknowledgmentDocumentUrl()));
                }


            }
        });
        dogLicenceDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same suffix rule as the acknowledgement link, applied to the licence certificate
                // URL.
                String str= data.getLicenceCertificateDocumentUrl().substring(data.getLicenceCertificateDocumentUrl().lastIndexOf("."));
                Log.e("extention", str);
                if (str.equals(".jpg") || str.equals(".png")){
                    alertViewDocument(data.getLicenceCertificateDocumentUrl());
                }else {
                    startActivity(new Intent(BmcPreviewActivity.this, ViewPdfActivity.class).putExtra("doc_url", data.getLicenceCertificateDocumentUrl()));
                }


            }
        });
        // The first address proof is loaded without an emptiness check; an empty or failing URL
        // ends with the paw-print error drawable.
        Glide.with(getApplicationContext()).load(data.getAddressProof())
                .error(R.drawable.pawprints_mypets)
                .into(addharProofImage);

        // The second address proof row appears only when a second URL exists.
        if (!data.getAddress_proof_second().isEmpty()){
            Glide.with(getApplicationContext()).load(data.getAddress_proof_second())
                    .error(R.drawable.pawprints_mypets)
                    .into(addharProofSecondImage);
            secondAddressView.setVisibility(View.VISIBLE);
        }else {
            secondAddressView.setVisibility(View.GONE);
        }

        Glide.with(getApplicationContext()).load(data.getLicenseImage())
                .error(R.drawable.pawprints_mypets)
                .into(oldLicenseImage);

        Glide.with(getApplicationContext()).load(data.getLeptospirosisVaccinationCertificateFile())
                .error(R.drawable.pawprints_mypets)
                .into(leptospirosisImage);

        Glide.with(getApplicationContext()).load(data.getRabiesVaccinationCertificateFile())
                .error(R.drawable.pawprints_mypets)
                .into(rabiesVaccinationImage);

        // Each detail row below is hidden when its value is null or empty, so blank fields don't
        // show as empty label rows.
        if (data.getApplicationCategory() != null && !data.getApplicationCategory().isEmpty()) {
            categoryView.setVisibility(View.VISIBLE);
            Log.e("visible", "category");
        } else {
            categoryView.setVisibility(View.GONE);
            Log.e("gone", "category");
        }

        if (data.getOwnerFirstName() != null && !data.getOwnerFirstName().isEmpty()) {
            owenerNameView.setVisibility(View.VISIBLE);
        } else {
            owenerNameView.setVisibility(View.GONE);
        }

        if (data.getWardName() != null && !data.getWardName().isEmpty()) {
            wardView.setVisibility(View.VISIBLE);
        } else {
            wardView.setVisibility(View.GONE);
        }

        if (data.getEmail() != null && !data.getEmail().isEmpty()) {
            emailView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
        }

        if (data.getMobile() != null && !data.getMobile().isEmpty()) {
            mobileView.setVisibility(View.VISIBLE);
        } else {
            mobileView.setVisibility(View.GONE);
        }

        if (data.getTelOffice() != null && !data.getTelOffice().isEmpty()) {
            teleOfcView.setVisibility(View.VISIBLE);
        } else {
            teleOfcView.setVisibility(View.GONE);
        }

        if (data.getTelResidence() != null && !data.getTelResidence().isEmpty()) {
            teleResView.setVisibility(View.VISIBLE);
        } else {
            teleResView.setVisibility(View.GONE);
        }

        if (data.getVoterCardNumber() != null && !data.getVoterCardNumber().isEmpty()) {
            voterIdView.setVisibility(View.VISIBLE);
        } else {
            voterIdView.setVisibility(View.GONE);
        }

        if (data.getDrivingLicense() != null && !data.getDrivingLicense().isEmpty()) {
            drvingLicView.setVisibility(View.VISIBLE);
        } else {
            drvingLicView.setVisibility(View.GONE);
        }

        if (data.getFirmName() != null && !data.getFirmName().isEmpty()) {
            firmNameView.setVisibility(View.VISIBLE);
        } else {
            firmNameView.setVisibility(View.GONE);
        }

        if (data.getDogName() != null && !data.getDogName().isEmpty()) {
            dogNameView.setVisibility(View.VISIBLE);
        } else {
            dogNameView.setVisibility(View.GONE);
        }
        if (data.getSex() != null && !data.getSex().isEmpty()) {
            dogGenderView.setVisibility(View.VISIBLE);
        } else {
            dogGenderView.setVisibility(View.GONE);
        }
        if (data.getIdMark() != null && !data.getIdMark().isEmpty()) {
            dogMarkView.setVisibility(View.VISIBLE);
        } else {
            dogMarkView.setVisibility(View.GONE);
        }
        if (data.getBreed() != null && !data.getBreed().isEmpty()) {
            breedView.setVisibility(View.VISIBLE);
        } else {
            breedView.setVisibility(View.GONE);
        }
        if (data.getColor() != null && !data.getColor().isEmpty()) {
            colorView.setVisibility(View.VISIBLE);
        } else {
            colorView.setVisibility(View.GONE);
        }
        if (data.getGstNumber() != null && !data.getGstNumber().isEmpty()) {
            gstView.setVisibility(View.VISIBLE);
        } else {
            gstView.setVisibility(View.GONE);
        }
        // Age also counts as missing when it is the literal string 0.00.
        if (data.getAge() != null && (!data.getAge().isEmpty() && !data.getAge().equals("0.00"))) {
            ageView.setVisibility(View.VISIBLE);
        } else {
            ageView.setVisibility(View.GONE);
        }
        // The option row depends only on dogTransferred being non-empty, so a NO there still shows
        // the row, with whatever label the option chain above chose.
        if (data.getDogTransferred()!= null && !data.getDogTransferred().isEmpty()){
            selectOptionView.setVisibility(View.VISIBLE);
        }else {
            selectOptionView.setVisibility(View.GONE);
        }

        // Wires the thumbnails to the current record's URLs once data is set.
        setImageClick2(data);

        // Maps status onto the four steps: 0 is step one, 1, 2 and 5 are step two, 3 is step three
        // and 4 is step four. Codes 2 and 5 draw in red, and the labels up to the current step
        // turn black or red.
        switch (data.getVerifyStatus()) {
            case 0:
                // Received applications can still be edited, so the edit link is shown.
                tvEdit.setVisibility(View.VISIBLE);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.grey));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.colorPrimary));
                tvone.setTextColor(getResources().getColor(R.color.black));
                tvtwo.setTextColor(getResources().getColor(R.color.grey));
                tvthree.setTextColor(getResources().getColor(R.color.grey));
                tvfour.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 1:
                tvEdit.setVisibility(View.GONE);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.grey));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.colorPrimary));
                tvone.setTextColor(getResources().getColor(R.color.black));
                tvtwo.setTextColor(getResources().getColor(R.color.black));
                tvthree.setTextColor(getResources().getColor(R.color.grey));
                tvfour.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 2:
                // Unverified applications show the edit link again so the applicant can correct
                // them; step two turns red with the Reviewed label.
                tvEdit.setVisibility(View.VISIBLE);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.red));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.grey));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.red));
                tvone.setTextColor(getResources().getColor(R.color.red));
                tvtwo.setTextColor(getResources().getColor(R.color.red));
                tvtwo.setText("Reviewed");
                tvthree.setTextColor(getResources().getColor(R.color.grey));
                tvfour.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 3:
                tvEdit.setVisibility(View.GONE);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.grey));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.colorPrimary));
                tvone.setTextColor(getResources().getColor(R.color.black));
                tvtwo.setTextColor(getResources().getColor(R.color.black));
                tvthree.setTextColor(getResources().getColor(R.color.black));
                tvfour.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 4:
                // Approved is the only state in which all step descriptions use the primary
                // colour.
                tvEdit.setVisibility(View.GONE);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.colorPrimary));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.colorPrimary));
                tvone.setTextColor(getResources().getColor(R.color.black));
                tvtwo.setTextColor(getResources().getColor(R.color.black));
                tvthree.setTextColor(getResources().getColor(R.color.black));
                tvfour.setTextColor(getResources().getColor(R.color.black));
                break;
            case 5:
                tvEdit.setVisibility(View.GONE);
                // Cancellation stops at step two, red, and relabels it Cancelled; the edit link
                // stays hidden.
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                stateProgressBar.setForegroundColor(getResources().getColor(R.color.red));
                stateProgressBar.setStateDescriptionColor(getResources().getColor(R.color.grey));
                stateProgressBar.setCurrentStateDescriptionColor(getResources().getColor(R.color.red));
                tvone.setTextColor(getResources().getColor(R.color.red));
                tvtwo.setTextColor(getResources().getColor(R.color.red));
                tvtwo.setText("Cancelled");
                tvthree.setTextColor(getResources().getColor(R.color.grey));
                tvfour.setTextColor(getResources().getColor(R.color.grey));
                break;

        }

        // isNewRegister 0 means a renewal of an existing licence: old licence, id and year rows
        // are shown, dob is hidden, and the title uses the dog name. Any other value hides those
        // rows, shows dob, and titles with the licence number.
        if (data.getIsNewRegister() == 0){
            oldLicenceView.setVisibility(View.VISIBLE);
            oldLicenseImage.setVisibility(View.VISIBLE);
            licenceStatusView.setVisibility(View.VISIBLE);
            linearLicenceId.setVisibility(View.VISIBLE);
            linearLicenceYear.setVisibility(View.VISIBLE);
            dobView.setVisibility(View.GONE);
            tvTitle.setText(data.getDogName()+" Licence Details");
        }else {
            dobView.setVisibility(View.VISIBLE);
            oldLicenceView.setVisibility(View.GONE);
            oldLicenseImage.setVisibility(View.GONE);
            linearLicenceId.setVisibility(View.GONE);
            linearLicenceYear.setVisibility(View.GONE);
            licenceStatusView.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getLicenceNo()+" Licence Details");
        }

    }

    /**
     * Binds each thumbnail to openImage with the URL from the record passed in. The parameter
     * shadows the field, so each listener keeps the record from the time of this call.
     */
    private void setImageClick2(BmcHistory.Data data) {
        rabiesVaccinationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data.getRabiesVaccinationCertificateFile());
            }
        });

        leptospirosisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data.getLeptospirosisVaccinationCertificateFile());
            }
        });

        oldLicenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data.getLicenseImage());
            }
        });

        addharProofImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data.getAddressProof());
            }
        });

        addharProofSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data.getAddress_proof_second());
            }
        });
    }

    /**
     * Preview-mode counterpart of setImageClick2. These listeners read the file fields when
     * tapped, so getData must have filled them first.
     */
    private void setImageClick() {

        rabiesVaccinationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(rabiesFile);
            }
        });

        leptospirosisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(leptospirosisFile);
            }
        });

        oldLicenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(lincenseFile);
            }
        });

        addharProofImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(addressFile);
            }
        });

        addharProofSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(secondaddressFile);
            }
        });
    }

    /**
     * Shows one document image full screen in a horizontal pager dialog, with a close button that
     * dismisses it.
     */
    public void alertViewDocument(String docUrl) {
        //Set custom alert dialog
        ArrayList<String> list = new ArrayList<>();
        // The gallery adapter takes a list, so the single URL is wrapped in a one-element list.
        list.add(docUrl);
        AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        // Reads the visible display frame through the dialog's window so the inflated layout can
        // be sized to it below.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View alertLay = inflater.inflate(R.layout.imagealertbuilder, null);
        // A factor of 1 makes the minimum size equal to the whole visible frame.
        alertLay.setMinimumWidth((int) (displayRectangle.width() * 1f));
        alertLay.setMinimumHeight((int) (displayRectangle.height() * 1f));
        ImageView alertCloseBtn = (ImageView) alertLay.findViewById(R.id.closealertdialog);
        RecyclerView galleryRecyclerView = (RecyclerView) alertLay.findViewById(R.id.galleryRecyclerPhotos);
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PhotoGalleryAdapter2 photoGalleryAdapter = new PhotoGalleryAdapter2(list, this);
        galleryRecyclerView.setAdapter(photoGalleryAdapter);
        // PagerSnapHelper snaps the list to one page per fling.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(galleryRecyclerView);
        ImageView prevButton = alertLay.findViewById(R.id.btnPrevImage);
        ImageView nextButton = alertLay.findViewById(R.id.btnNextImage);
        // With a single item there is nothing to page to, so both arrows are hidden.
        prevButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        dialog.setView(alertLay);
        // Must be requested before show, which is why it comes ahead of dialog.show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens one image in a full-screen dialog with a close button. Any exception during setup is
     * printed and no dialog appears.
     */
    private void openImage(String imageurl) {

        try {
            final AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
            LayoutInflater inflater = LayoutInflater.from(this);
            Rect displayRectangle = new Rect();
            Window window = dialog.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            View alertLayout = inflater.inflate(R.layout.imageopen, null);
            alertLayout.setMinimumWidth((int) (displayRectangle.width() * 1f));
            alertLayout.setMinimumHeight((int) (displayRectangle.height() * 1f));
            ImageView close = alertLayout.findViewById(R.id.closealertdialog);
            ImageView imageView = alertLayout.findViewById(R.id.imageViewOpen);

            // An empty URL shows the paw-print drawable directly; a null URL throws at equals and
            // ends in the catch block without a dialog.
            if (!imageurl.equals("")) {
                Glide.with(this).load(imageurl).dontAnimate().placeholder(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).into(imageView);
            } else {
                Glide.with(this).load(R.drawable.pawprints_mypets).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(imageView);
            }
            dialog.setView(alertLayout);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values copied from the intent extras by getData, one per form field; some are only read in
     * here and never displayed.
     */
    private String strapplicantradiobutton, strwardname, strstreettwo, strtelloff, strtellres, strmobile, strgmail,
            strareatwo, strfirmname, strdogname, strdogspinner, strgenderSpinner, strcolor, strage,
            stridmark, strstate, strcity, strstreetone, strareaone, strcountry,
            strpincode, strgstnum, strvetername, straadharnum, strtvoternum, strpancard, strsincedate,
            stravrdate, strleptospirosisDate, strotherBreed, strlastname, strfirstname, strmiddlename,
            strownerlast, strownerfirst, strownermiddle, strownerhousename, strownerhouseno,
            strdoctorMSVCno, strmonth, strlicence, stryear, strboughtradiobutton, strdoggender, strstrayradiobutton;
    /**
     * Default to empty strings, but getData overwrites them with whatever the extras hold.
     */
    private String strtransyes = "", strboughtyes = "", strstrayyes = "";
    String stroutside = "", strowner = "";
    /**
     * Image sources from the extras; setImageClick reads these fields at tap time.
     */
    private String addressFile, lincenseFile, leptospirosisFile, rabiesFile;
    String driving;
    private String secondaddressFile;

    /**
     * Bound by the same ButterKnife.bind call as the fields at the top, even though they are
     * declared after the methods.
     */
    @BindView(R.id.teleOfcView)
    LinearLayout teleOfcView;
    @BindView(R.id.teleResView)
    LinearLayout teleResView;
    @BindView(R.id.voterIdView)
    LinearLayout voterIdView;
    @BindView(R.id.drvingLicView)
    LinearLayout drvingLicView;
    @BindView(R.id.firmNameView)
    LinearLayout firmNameView;
    @BindView(R.id.gstView)
    LinearLayout gstView;
    @BindView(R.id.emailView)
    LinearLayout emailView;
    @BindView(R.id.mobileView)
    LinearLayout mobileView;
    @BindView(R.id.licenstStatusTxt)
    PetHealthTextView licenstStatusTxt;
    @BindView(R.id.tvtwo)
    PetHealthTextView tvtwo;
    @BindView(R.id.tvthree)
    PetHealthTextView tvthree;
    @BindView(R.id.tvfour)
    PetHealthTextView tvfour;
    @BindView(R.id.owenerNameView)
    LinearLayout owenerNameView;
    @BindView(R.id.wardView)
    LinearLayout wardView;
    @BindView(R.id.categoryView)
    LinearLayout categoryView;
    @BindView(R.id.otherDetalView)
    LinearLayout otherDetalView;
    @BindView(R.id.petDetailView)
    LinearLayout petDetailView;
    @BindView(R.id.selectedOptionText)
    PetHealthTextView selectedOptionText;
    /**
     * Preview path: reads every form value from the intent extras, sets the layout from
     * registrationType, fills the text and image views, and sets row visibility from emptiness.
     * The extras bundle must be present, because getExtras is used without a null check.
     */
    private void getData() {
        //All Text
        Bundle extras = getIntent().getExtras();
        strlicence = extras.getString("licenceno");
        stryear = extras.getString("licenceyear");
        strapplicantradiobutton = extras.getString("applicantradiogroup");
        strwardname = extras.getString("applicantwardname");
        strfirstname = extras.getString("applicantfirstname");
        strmiddlename = extras.getString("applicantmiddlename");
        strlastname = extras.getString("applicantlastname");
        strownerfirst = extras.getString("ownerfirst");
        strownermiddle = extras.getString("ownermiddle");
        strownerlast = extras.getString("ownerlast");
        strownerhouseno = extras.getString("ownerhouseno");
        strownerhousename = extras.getString("ownerhousename");
        strstreetone = extras.getString("ownerstreetone");
        strstreettwo = extras.getString("ownerstreettwo");
        strareaone = extras.getString("areafirst");
        strareatwo = extras.getString("areasecond");
        strcity = extras.getString("areacity");
        strpincode = extras.getString("pincode");
        strtelloff = extras.getString("telloff");
        strtellres = extras.getString("tellres");
        strmobile = extras.getString("mobile");
        strgmail = extras.getString("gmail");
        strfirmname = extras.getString("firmname");
        strdogname = extras.getString("dogname");
        strdogspinner = extras.getString("dogspinner");
        strgenderSpinner = extras.getString("genderspinner");
        strcolor = extras.getString("color");
        strage = extras.getString("age");
        stridmark = extras.getString("idmrk");
        strsincedate = extras.getString("sincedate");
        strvetername = extras.getString("verterinarydoctorname");
        stravrdate = extras.getString("arvdate");
        strtransyes = extras.getString("transferrede");
        strboughtyes = extras.getString("broughtye");
        strstrayyes = extras.getString("strayn");
        stroutside = extras.getString("boughtoutside");

        strstate = extras.getString("state");
        strcountry = extras.getString("country");
        strpancard = extras.getString("pancard");
        strgstnum = extras.getString("gstNo");
        straadharnum = extras.getString("adharNumber");
        strtvoternum = extras.getString("voterNumber");
        strotherBreed = extras.getString("otherBreed");

        strmonth = extras.getString("month");
        strdoctorMSVCno = extras.getString("doctorMSVCno");
        strleptospirosisDate = extras.getString("leptospirosisDate");

        strowner = extras.getString("bornowner");
        driving = extras.getString("driving");
        // Stored in the field so the edit listeners in onCreate can tell preview mode apart from
        // stored records.
        registrationType = extras.getString("registrationType");

        //Images
        addressFile = extras.getString("addressFile");
        lincenseFile = extras.getString("lincenseFile");
        leptospirosisFile = extras.getString("leptospirosisFile");
        rabiesFile = extras.getString("rabiesFile");
        secondaddressFile = extras.getString("SecondaddressFile");
        // Type 0 shows the old-licence rows and the other-details section, hides the pet-details
        // section, titles with the licence number and allows editing. Every other type does the
        // reverse.
        if (registrationType.equals("0")){
            oldLicenceView.setVisibility(View.VISIBLE);
            oldLicenseImage.setVisibility(View.VISIBLE);
            otherDetalView.setVisibility(View.VISIBLE);
            petDetailView.setVisibility(View.GONE);
            licenceStatusView.setVisibility(View.VISIBLE);
            linearLicenceId.setVisibility(View.VISIBLE);
            linearLicenceYear.setVisibility(View.VISIBLE);
            tvTitle.setText(strlicence+" Licence Details");
            tvEdit.setVisibility(View.VISIBLE);

        }else {
            licenceStatusView.setVisibility(View.GONE);
            linearLicenceYear.setVisibility(View.GONE);
            linearLicenceId.setVisibility(View.GONE);
            oldLicenceView.setVisibility(View.GONE);
            oldLicenseImage.setVisibility(View.GONE);
            otherDetalView.setVisibility(View.GONE);
            petDetailView.setVisibility(View.VISIBLE);
            tvTitle.setText(strdogname+" Licence Details");
            tvEdit.setVisibility(View.GONE);
        }

        // Text
        licenstIdTxt.setText(strlicence);
        licenstYearTxt.setText(stryear);
        categoryTxt.setText(strapplicantradiobutton);
        wardTxt.setText(strwardname);
        owenerNameTxt.setText(strownerfirst);
        emailTxt.setText(strgmail);
        mobileTxt.setText(strmobile);
        telePhoneOfcTxt.setText(strtelloff);
        telephoneResTxt.setText(strtellres);
        houseAddressTxt.setText(strownerhousename);
        // Concatenation makes the pincode a string even though it is already one.
        pincodeTxt.setText(""+strpincode);
        aadharTxt.setText(straadharnum);
        voterIdText.setText(strtvoternum);
        drivingTxt.setText(driving);
        firmNameTxt.setText(strfirmname);

        dogNameTxt.setText(strdogname);
        dogGenderTxt.setText(strgenderSpinner);
        dogMarkTxt.setText(stridmark);
        dogBreedTxt.setText(strdogspinner);
        dogColorTxt.setText(strcolor);
        dogAgeTxt.setText(strage);
        dogDobTxt.setText(strsincedate);

        doctorNameTxt.setText(strvetername);
        msvcTxt.setText(strdoctorMSVCno);
        rabiesVaccDateTxt.setText(stravrdate);
        leptospisosisDateTxt.setText(strleptospirosisDate);

        // The same four vet values fill the second set of vet rows as well as the first.
        doctorNameTxt2.setText(strvetername);
        msvcTxt2.setText(strdoctorMSVCno);
        rabiesVaccDateTxt2.setText(stravrdate);
        leptospisosisDateTxt2.setText(strleptospirosisDate);

        Glide.with(getApplicationContext()).load(addressFile)
                .error(R.drawable.pawprints_mypets)
                .into(addharProofImage);
        Glide.with(getApplicationContext()).load(lincenseFile)
                .error(R.drawable.pawprints_mypets)
                .into(oldLicenseImage);

        Glide.with(getApplicationContext()).load(leptospirosisFile)
                .error(R.drawable.pawprints_mypets)
                .into(leptospirosisImage);
        Glide.with(getApplicationContext()).load(rabiesFile)
                .error(R.drawable.pawprints_mypets)
                .into(rabiesVaccinationImage);

        // The second address proof and its row are shown only when the extra holds a non-empty
        // value.
        if (secondaddressFile != null && !secondaddressFile.isEmpty()){
            addharProofSecondImage.setVisibility(View.VISIBLE);
            secondAddressView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(secondaddressFile)
                    .error(R.drawable.pawprints_mypets)
                    .into(addharProofSecondImage);
        }else {
            addharProofSecondImage.setVisibility(View.GONE);
            secondAddressView.setVisibility(View.GONE);
        }

        // Attaches the thumbnail clicks after the file fields are filled, since the listeners read
        // those fields.
        setImageClick();
        // Cleared first so that types other than 1 leave no option label.
        selectedOptionText.setText("");
        // Type 1 hides the old-licence views, shows Not Available for the licence id and year, and
        // picks the option label by the first YES, as setData does. Any other type shows the
        // old-licence views again.
        if (registrationType.equals("1")){
            oldLicenseImage.setVisibility(View.GONE);
            oldLicenceView.setVisibility(View.GONE);
            licenstIdTxt.setText("Not Available");
            licenstYearTxt.setText("Not Available");

            if (strtransyes.equals("YES")){
                selectedOptionText.setText("Is dog being transferred");
            }else if(strboughtyes.equals("YES")){
                selectedOptionText.setText("Is dog being bought");
            }else if(strstrayyes.equals("YES")){
                selectedOptionText.setText("Whether stray dog adopted");
            }else if(stroutside.equals("YES")){
                selectedOptionText.setText("Whether dog bought from outside Mumbai");
            }else if(strowner.equals("YES")){
                selectedOptionText.setText("Is puppy born to owner’s dog");
            }else {
                selectedOptionText.setText("");
            }
        }else {
            oldLicenseImage.setVisibility(View.VISIBLE);
            oldLicenceView.setVisibility(View.VISIBLE);
        }


        // Each row is hidden when its extra is null or empty, matching the rules setData applies
        // to server records.
        if (strapplicantradiobutton != null && !strapplicantradiobutton.isEmpty()) {
            categoryView.setVisibility(View.VISIBLE);
            Log.e("visible", "category");
        } else {
            categoryView.setVisibility(View.GONE);
            Log.e("gone", "category");
        }

        if (strownerfirst != null && !strownerfirst.isEmpty()) {
            owenerNameView.setVisibility(View.VISIBLE);
        } else {
            owenerNameView.setVisibility(View.GONE);
        }

        if (strwardname != null && !strwardname.isEmpty()) {
            wardView.setVisibility(View.VISIBLE);
        } else {
            wardView.setVisibility(View.GONE);
        }

        if (strgmail != null && !strgmail.isEmpty()) {
            emailView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
        }

        if (strmobile != null && !strmobile.isEmpty()) {
            mobileView.setVisibility(View.VISIBLE);
        } else {
            mobileView.setVisibility(View.GONE);
        }

        if (strtelloff != null && !strtelloff.isEmpty()) {
            teleOfcView.setVisibility(View.VISIBLE);
        } else {
            teleOfcView.setVisibility(View.GONE);
        }

        if (strtellres != null && !strtellres.isEmpty()) {
            teleResView.setVisibility(View.VISIBLE);
        } else {
            teleResView.setVisibility(View.GONE);
        }

        if (strtvoternum != null && !strtvoternum.isEmpty()) {
            voterIdView.setVisibility(View.VISIBLE);
        } else {
            voterIdView.setVisibility(View.GONE);
        }

        if (driving != null && !driving.isEmpty()) {
            drvingLicView.setVisibility(View.VISIBLE);
        } else {
            drvingLicView.setVisibility(View.GONE);
        }

        if (strfirmname != null && !strfirmname.isEmpty()) {
            firmNameView.setVisibility(View.VISIBLE);
        } else {
            firmNameView.setVisibility(View.GONE);
        }

        if (strgstnum != null && !strgstnum.isEmpty()) {
            gstView.setVisibility(View.VISIBLE);
        } else {
            gstView.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife routes taps on the back icon here, and the tap behaves like the system back
     * action.
     */
    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Returns true only when the value parses with the pattern and formats back to exactly the
     * same text. For example, a day of 32 is rolled into the next month by the default lenient
     * parsing, the reformatted text differs, and the value is rejected. A parse failure is printed
     * and returns false.
     */
    public static boolean isValidFormat(String format, String value) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(value);
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date != null;
    }

    /**
     * Converts a date string in one of five known patterns to dd MMM yyyy. Any value that matches
     * none of them, or is null, ends in the catch block and returns an empty string.
     */
    public static String getFormattedDate(String date) {
        String formattedDate = "";
        try {

            SimpleDateFormat sdf = null;

            // Patterns are tried in this order and the first round-trip match wins, so a value is
            // parsed with exactly one pattern.
            if (isValidFormat("yyyy-MM-dd", date)) {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            } else if (isValidFormat("dd MMM yyyy", date)) {
                sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            } else if (isValidFormat("dd-MM-yyyy", date)) {
                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            } else if (isValidFormat("dd-MMM-yyyy", date)) {
                sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            } else if (isValidFormat("dd/MM/yyyy", date)) {
                sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            }

            // Parsing and the Calendar below both use the default time zone, so the day shown is
            // the same as the day in the input.
            sdf.setTimeZone(TimeZone.getDefault());
            Date d = sdf.parse(date);
            sdf.setTimeZone(TimeZone.getDefault());

            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(d.getTime());

            // Android's DateFormat writes the stored instant as a two-digit day, a short month
            // name and a four-digit year.
            formattedDate = DateFormat.format("dd MMM yyyy", cal).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

}
