/*
 * Shows one pet's dog licence certificates and lets the user add, edit or delete them through a
 * dialog form. The pet record is cached as JSON under the "basic" preference; setListData reads
 * that cache, and getPetInformation refreshes it from the server and then calls setListData again.
 * The form dialog, the picked file in selectFile and the imageFlage flag are shared fields that
 * the save button, the pickers and the network callbacks all read. A picked camera or gallery
 * image first goes through ImageCompressionAsyncTask, which then sends the add or edit request. A
 * document from the file picker is uploaded as it is.
 */
package hazel.com.petKonnect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import droidninja.filepicker.FilePickerBuilder;

import hazel.com.petKonnect.Activities.BmcHistoryActivity;
import hazel.com.petKonnect.Activities.MunicipalContentActivity;
import hazel.com.petKonnect.Adapters.DogLiceseAdapter;
import hazel.com.petKonnect.Models.Certificate;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
 * Also serves as the click listener for the form's file and image labels, so onClick tells them
 * apart by view id.
 */
public class DogLicenceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Configured in onCreate to offer camera and gallery with a single pick; its results are
     * delivered through onActivityResult.
     */
    EasyImage easyImage;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    private Activity activity;
    @BindView(R.id.tvTitle)
    PetHealthTextView tvTitle;

    @BindView(R.id.btnRegisteryourPet)
    PetHealthButton btnRegisteryourPet;

    @BindView(R.id.btnlicenceHistory)
    PetHealthButton btnlicenceHistory;

    @BindView(R.id.licenseList)
    RecyclerView licenseList;

    @BindView(R.id.noLicenseData)
    PetHealthTextView noLicenseData;

    @BindView(R.id.btnAddCertificate)
    PetHealthButton btnAddCertificate;

    /**
     * The form dialog currently open; each call to alertCDocumentForm replaces it, and the add,
     * edit and delete callbacks close this one.
     */
    private Dialog dialog;
    private TextView file;
    private TextView image;
    private EditText licenceyear;
    private EditText licensename;
    /**
     * Rebuilt from the cached pet record in setListData; the adapter is given the pet's own
     * certificate list, not this copy.
     */
    private ArrayList<Certificate> licenseArrayList;
    private ImageView imgDelete;
    private TextView mNumberOfItemSelect;
    private ProgressDialog mProgress;
    private UserData userData;
    /**
     * Set only from the "data" extra and used only for the title; petInfoData is the record the
     * list and refetches use.
     */
    private PetInfoData pet;
    private PetInfoData petInfoData;
    /**
     * The document or image to upload, or null when nothing has been picked in the current form;
     * compression may replace it with the compressed copy.
     */
    private File selectFile;
    private DogLiceseAdapter adapter;
    /**
     * Holds the id of the certificate being deleted or edited, set just before deleteLicenceDialog
     * or the edit request reads it.
     */
    private String certificate_id;

    /**
     * Opens the form in add mode with an empty Certificate, so none of the view-mode prefilling
     * runs.
     */
    private void addCertificate() {
        Certificate certificate = new Certificate();
        alertCDocumentForm(certificate, false);
    }

    /**
     * Parses the JSON stored under "userData" into userData, whose id is sent as the user part of
     * the add and edit requests.
     */
    public void setUserData() {
        Gson gson = new GsonBuilder().create();
        String getUserData = "";
        getUserData = PetHealthSharePrefernce.getSharePrefernceData(this.getApplicationContext(), "userData");
        userData = gson.fromJson(getUserData, UserData.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog_licence);
        ButterKnife.bind(this);
        activity = this;
        setUserData();
        licenseArrayList = new ArrayList<>();
        // A full pet object in the intent is used for the title and id, and the list comes from
        // the cached "basic" record. Given only a "petId" string, the record is fetched from the
        // server first. With neither extra, petId stays empty and the list stays empty.
        if (getIntent().getSerializableExtra("data") != null) {
            pet = (PetInfoData) getIntent().getSerializableExtra("data");
            tvTitle.setText(pet.getName() + " (" + pet.getPetType() + ") ");
            petId = pet.getId();
            setListData();
        } else if (getIntent().getStringExtra("petId") != null) {
            getPetInformation(getIntent().getStringExtra("petId"));
            petId = getIntent().getStringExtra("petId");
            // The progress dialog is shown after the request is queued, but the callback runs
            // later on the main thread, so getPetInformation can still dismiss it.
            mProgress = Utility.showProgressDialog(activity);
        }
        this.licenseList.setLayoutManager(new LinearLayoutManager(this.activity));

        easyImage = new EasyImage.Builder(DogLicenceActivity.this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
    }

    /**
     * Butter Knife routes the four bound views here; the licence history screen is opened with
     * FLAG_ACTIVITY_CLEAR_TOP so an existing instance in the back stack is reused.
     */
    @OnClick({R.id.back_icon, R.id.btnRegisteryourPet, R.id.btnlicenceHistory, R.id.btnAddCertificate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                onBackPressed();
                break;
            case R.id.btnAddCertificate:

                addCertificate();
                break;
            case R.id.btnRegisteryourPet:
                startActivity(new Intent(getApplicationContext(), MunicipalContentActivity.class));
                break;
            case R.id.btnlicenceHistory:
                Intent intent = new Intent(getApplicationContext(), BmcHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the add form (isView false) or the view/edit form (isView true) for a certificate.
     * The save button validates, then either compresses a newly picked image or sends the request
     * directly. In view mode it also prefills the fields and wires the delete icon.
     */
    public void alertCDocumentForm(Certificate petinfo, boolean isView) {
        dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (isView) {
            dialog.setContentView(R.layout.dialog_view_dog_lincense);
        } else {
            dialog.setContentView(R.layout.dialog_add_dog_license);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // A form starts with nothing picked.
        selectFile = null;
        imageFlage = false;
        file = (TextView) dialog.findViewById(R.id.file);
        image = (TextView) dialog.findViewById(R.id.image);
        licensename = dialog.findViewById(R.id.licensename);
        licenceyear = dialog.findViewById(R.id.licenceyear);
        imgDelete = dialog.findViewById(R.id.imgDelete);
        // These look up the same view ids as file and image, so the label fields and these locals
        // refer to the same two views.
        PetHealthTextView filename = (PetHealthTextView) dialog.findViewById(R.id.file);
        final PetHealthTextView imagename = (PetHealthTextView) dialog.findViewById(R.id.image);

        if (isView) {
            licensename.setText(petinfo.getLicenseName());
            licenceyear.setText(petinfo.getCertificateYear());
            // The document type is judged by the text after the last dot of the stored URL. For
            // example ".../licence.png" gives ".png" and counts as an image, while
            // ".../licence.pdf" gives ".pdf" and counts as a file.
            if (!petinfo.getDocumentUrl().isEmpty()) {
                String fileType = petinfo.getDocumentUrl().substring(petinfo.getDocumentUrl().lastIndexOf("."));
                if (fileType.equals(".jpg") || fileType.equals(".png") || fileType.equals(".jfif")) {
                    imagename.setText("1 Image(s) Selected");
                    filename.setText("No file selected");

                } else {
                    imagename.setText("No Image selected");
                    filename.setText("1 file(s) Selected");
                }
            }
            // The delete icon only records the certificate id and asks for confirmation; the
            // request is sent from deleteLicenceDialog's Yes button.
            dialog.findViewById(R.id.imgDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkconnection(activity)) {
                        certificate_id = String.valueOf(petinfo.getId());
                        deleteLicenceDialog();
                    } else
                        Toast.makeText(activity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                }
            });

        }
        // Both pickers go through this activity's onClick, which checks storage permission before
        // opening anything.
        dialog.findViewById(R.id.file_label).setOnClickListener(this);
        licensename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                // A name that starts with a space is wiped entirely. For example typing " a"
                // clears the field. The resulting empty text fails the length check, so the reset
                // does not loop.
                if (str.length() > 0 && str.subSequence(0, 1).toString().equals(" ")) {
                    licensename.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        image.setOnClickListener(this);
        // The save handler reads imageFlage and selectFile as left by the last pick in this form;
        // both were reset when the form opened.
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes sure the images folder exists on external storage before any compression
                // is started.
                Utility.checkDirExistsifnotcreate("/PetHealth/Images");
                if (Utility.checkconnection(activity)) {
                    if (isView) {
                        // Edit mode accepts the form without a new pick as long as the certificate
                        // already has a document URL; the old document is kept when no new file is
                        // sent.
                        if (update_isCheck(petinfo.getDocumentUrl())) {
                            certificate_id = String.valueOf(petinfo.getId());
                            // A picked image is compressed first, and the task itself sends the
                            // edit request when it finishes. A document from the file picker, or
                            // no new pick at all, is sent right away.
                            if (imageFlage) {
                                new ImageCompressionAsyncTask(getApplicationContext(), isView).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
                            } else {
                                EditLicenseCertificate();
                            }
                        }
                    } else {
                        // Add mode requires a picked file or image, checked by isCheck through
                        // selectFile.
                        if (isCheck()) {
                            if (imageFlage) {
                                new ImageCompressionAsyncTask(getApplicationContext(), isView).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
                            } else {
                                addLicenseCertificate();
                            }
                        }
                    }
                } else {
                    Utility.showconnectiondialog(activity, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Yes/No confirmation built on the shared dialog layout, with its call and SMS buttons
     * relabelled. The local dialog here shadows the form field, so its buttons close only this
     * confirmation.
     */
    private void deleteLicenceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView alertTitle = dialog.findViewById(R.id.title1);
        PetHealthButton btnCall = dialog.findViewById(R.id.btnCall);
        PetHealthButton btnSms = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        alertTitle.setText("Are you sure you want to delete Dog Licence?");
        btnCall.setText("No");
        btnSms.setText("Yes");
        btnSms.setTypeface(null, Typeface.BOLD);
        btnCall.setTypeface(null, Typeface.BOLD);
        // Both buttons get 24 raw pixels, not scaled sp.
        btnSms.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);
        btnCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);
        // Yes sends the delete request and closes the confirmation; the form dialog stays open
        // until the request succeeds.
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLicence_api();
                dialog.dismiss();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes the certificate whose id is in certificate_id. On success it closes the form and
     * refetches the pet so the list drops the entry.
     */
    public void deleteLicence_api() {
        mProgress = Utility.showProgressDialog(activity);
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call = apiService.deleteLicence(certificate_id);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply is expected to be JSON with "message" and "success". A null body
                    // or a missing key lands in the catch, and the progress dialog is still
                    // dismissed below it.
                    String responseString = response.body().string();
                    Log.e("delete_licence_response", responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        dialog.dismiss();
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        // The refetch uses the id from petInfoData, the record the list was built
                        // from.
                        getPetInformation(petInfoData.getId());
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgress.dismiss();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(activity)) {
                    Utility.showconnectiondialog(activity, null);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Rebuilds the list from the cached "basic" preference rather than from any field, so
     * getPetInformation has to store the fresh record before calling this. When nothing is cached,
     * petInfoData is null and the screen is left unchanged.
     */
    private void setListData() {
        String basicDetails = "";
        Gson gson = new GsonBuilder().create();
        basicDetails = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
        petInfoData = gson.fromJson(basicDetails, PetInfoData.class);
        Log.e("licenceList", basicDetails);
        if (petInfoData != null) {
            licenseArrayList = new ArrayList<>();
            licenseArrayList.addAll(petInfoData.getPet_certificate());
            if (licenseArrayList.size() != 0) {
                noLicenseData.setVisibility(View.GONE);
                // A new adapter is created on every refresh, and this activity is passed to it so
                // a row can open alertCDocumentForm in view mode.
                adapter = new DogLiceseAdapter(activity, petInfoData.getPet_certificate(), this);
                licenseList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                int size = licenseArrayList.size();
                if (size >= 2) {
                    btnAddCertificate.setVisibility(View.VISIBLE);
                } else {
                    btnAddCertificate.setVisibility(View.VISIBLE);
                }
            } else {
                // With no certificates the empty-state text is shown in place of the list.
                noLicenseData.setVisibility(View.VISIBLE);
                btnAddCertificate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Validates the add form. Every check runs even after one fails, so all errors show at once.
     * For example an empty year, a filled name and no file give one shake, one error and a toast,
     * and the result is false.
     */
    public boolean isCheck() {
        boolean valid = true;
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        Log.e("addFile1", "Please upload file or image");
        // A value that begins with a space is treated as empty, the same rule the name field's
        // watcher enforces while typing.
        if (licenceyear.getText().toString().isEmpty() || licenceyear.getText().toString().startsWith(" ")) {
            licenceyear.startAnimation(shake);
            licenceyear.setError("Please Enter licence year");
            valid = false;

        }
        if (licensename.getText().toString().isEmpty() || licensename.getText().toString().startsWith(" ")) {
            licensename.startAnimation(shake);
            licensename.setError("Please Enter licence name");
            valid = false;

        }
        // The upload check uses selectFile, so only a pick made in this form counts.
        if (selectFile == null) {
            Log.e("addFile1", "Please upload file or image");
            Toast.makeText(activity, "Please upload file or image", Toast.LENGTH_SHORT).show();

            valid = false;

        }
        return valid;
    }

    /**
     * Validates the edit form the same way as isCheck. The file requirement is met by the
     * certificate's existing document URL, so an empty URL fails even when a new file has been
     * picked.
     */
    public boolean update_isCheck(String certificate) {
        boolean valid = true;
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        Log.e("addFile1", "Please upload file or image");
        if (licenceyear.getText().toString().isEmpty() || licenceyear.getText().toString().startsWith(" ")) {
            licenceyear.startAnimation(shake);
            licenceyear.setError("Please Enter licence year");
            valid = false;

        }
        if (licensename.getText().toString().isEmpty() || licensename.getText().toString().startsWith(" ")) {
            licensename.startAnimation(shake);
            licensename.setError("Please Enter licence name");
            valid = false;

        }
        if (certificate.isEmpty()) {
            valid = false;
            Toast.makeText(activity, "Please upload file or image", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * True only while the current pick came from the camera or gallery chooser; the file picker
     * sets it false. It decides whether saving goes through compression, and whether add and edit
     * open their own progress dialog.
     */
    private boolean imageFlage = false;

    /**
     * Sends the new certificate as multipart form parts: user id, pet id, year, name, an
     * always-empty issued field and the document. A successful reply triggers a refetch that
     * redraws the list.
     */
    private void addLicenseCertificate() {
        // When an image was compressed, the task's constructor has already shown a progress
        // dialog, so a second one is not opened here; the callbacks below dismiss whichever is
        // stored in mProgress.
        if (!imageFlage) {
            mProgress = Utility.showProgressDialog(activity);
        }
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        RequestBody userId = getbody(userData.getId());
        RequestBody petId1 = getbody(petId);
        RequestBody certificate_year = getbody(licenceyear.getText().toString());
        RequestBody licensenames = getbody(licensename.getText().toString());
        RequestBody certificate_issued = getbody("");
        // The document part is null when nothing is picked. In add mode isCheck has already
        // required a file.
        MultipartBody.Part body = selectFile == null ? null : createBody(selectFile);
        Call<ResponseBody> call = apiService.addLicense(userId, petId1, certificate_year, licensenames, certificate_issued, body);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog and the form are closed, and imageFlage and the picked file
                // are reset before parsing, so this happens even when the reply can't be parsed.
                mProgress.dismiss();
                dialog.cancel();
                imageFlage = false;
                selectFile = null;
                try {
                    String responseString = response.body().string();
                    Log.e("license_response", responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    String message = jsonObject.getString("message");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        getPetInformation(petInfoData.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.cancel();
                    Log.e("license_response", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                Log.e("post_onFailure", "" + t.getMessage());
                if (!Utility.checkconnection(activity)) {
                    Utility.showconnectiondialog(activity, null);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Wraps the file as the multipart field "document_url", using the file's own name as the
     * upload filename and a wildcard content type.
     */
    @NonNull
    public MultipartBody.Part createBody(File documentFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), documentFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("document_url", documentFile.getName(), requestBody);
        return body;
    }

    /**
     * Turns a plain string into a form-data text part for the multipart requests; the add and edit
     * calls pass the empty string for the issued date through this.
     */
    @NonNull
    public RequestBody getbody(String data) {
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, data);
        return requestBody;
    }

    /**
     * Fetches the pet record by id, stores it as JSON under "basic", and rebuilds the list from
     * that cache. It needs mProgress to have been shown by its caller, because both callbacks
     * dismiss it.
     */
    public void getPetInformation(String pet_id) {
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> call = apiService.getPetData(pet_id);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                try {
                    Log.e("PetProfile", new Gson().toJson(response.body()));
                    // A null body or a missing pet record throws into the catch, which leaves the
                    // title, cache and list as they were.
                    petInfoData = response.body().getPetInfoData();
                    tvTitle.setText(petInfoData.getName() + " (" + petInfoData.getPetType() + ") ");
                    String petDetails = "";
                    Gson gson = new GsonBuilder().create();
                    petDetails = gson.toJson(petInfoData);
                    PetHealthSharePrefernce.setSharePrefernceData(getApplicationContext(), "basic", petDetails);
                    // Cleared here even though setListData also creates a fresh list when a record
                    // is cached.
                    licenseArrayList.clear();
                    setListData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(getApplicationContext())) {
                    Utility.showconnectiondialog(activity, null);
                } else {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sent as the pet part of add and edit requests; it is filled in onCreate from the intent.
     */
    private String petId = "";

    /**
     * Updates the certificate in certificate_id with the form's values, sending the same parts as
     * the add request plus the id. The document part is null when no new file was picked, and the
     * existing URL was checked by update_isCheck.
     */
    private void EditLicenseCertificate() {

        if (!imageFlage) {
            mProgress = Utility.showProgressDialog(activity);
        }
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
        RequestBody certificate_id1 = getbody(certificate_id);
        RequestBody userId = getbody(userData.getId());
        RequestBody petId1 = getbody(petId);
        RequestBody certificate_year = getbody(licenceyear.getText().toString());
        RequestBody licensenames = getbody(licensename.getText().toString());
        RequestBody certificate_issued = getbody("");
        MultipartBody.Part body = selectFile == null ? null : createBody(selectFile);
        Call<ResponseBody> call = apiService.editLicense(certificate_id1, userId, petId1, certificate_year, licensenames, certificate_issued, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                dialog.cancel();
                imageFlage = false;
                try {
                    String responseString = response.body().string();
                    Log.e("update license_response", responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    String message = jsonObject.getString("message");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // Unlike the add callback, the picked file is cleared only after the message
                    // has been read, so a reply that fails to parse leaves selectFile set.
                    selectFile = null;
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        getPetInformation(petInfoData.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.cancel();
                    Log.e("license_response", e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                Log.e("post_onFailure", "" + t.getMessage());

                if (!Utility.checkconnection(activity)) {
                    Utility.showconnectiondialog(activity, null);
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Handles the file label and image label in the form. Both branches follow the same permission
     * steps, differing only in request code (1002 for documents, 1 for images) and in which picker
     * opens once storage permission is held.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.file_label) {
            if (!Utility.hasStoragePermission(activity)) {
                // When Android says a rationale is due, the permission is simply requested again.
                // The result comes back to onRequestPermissionsResult under this branch's code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                    }
                } else {
                    // The "storage" preference records that permission has been requested before.
                    // Once it is set and no rationale is due, the user is sent to the app's
                    // settings page instead of being asked again.
                    if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission.");
                        builder.setPositiveButton("Go to Setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 1001);
                            }
                        });
                        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        //just request the permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                        }
                    }
                    // The flag is set after either path, so the first request is made directly and
                    // later refusals go to the settings dialog.
                    PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                }
            } else {

                fileIntent();
            }
        } else if (i == R.id.image) {
            if (!Utility.hasStoragePermission(activity)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                } else {
                    if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission.");
                        builder.setPositiveButton("Go to Setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                            }
                        });
                        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        //just request the permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                }
            } else {

                galleryIntent();
            }
        }
    }

    /**
     * Opens the document picker for a single file, preselecting the paths from the previous pick;
     * the result arrives in onActivityResult with request code 10001.
     */
    private void fileIntent() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(filePath)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(this, 10001);
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;

    private void requestPermissionsCompat(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The camera chooser needs camera and storage permission. If either is missing it asks for
     * both and returns, and the chooser is then opened from onRequestPermissionsResult.
     */
    public void galleryIntent() {
        String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!arePermissionsGranted(PERMISSIONS)) {
            requestPermissionsCompat(PERMISSIONS, CHOOSER_PERMISSIONS_REQUEST_CODE);
            return;
        }
        easyImage.openChooser(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result of the chooser's request is checked. For example, camera granted
        // with storage refused still opens the chooser.
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openChooser(activity);
        }
        switch (requestCode) {
            case 1:
                // After storage permission is granted for the image label, galleryIntent runs
                // again, and it may now ask for camera permission under its own code.
                if (Utility.validateGrantedPermissions(grantResults)) {

                    galleryIntent();


                } else {
                    // Toasts only when Android will no longer show a rationale. That happens once
                    // the user has refused with "don't ask again", so a plain refusal stays
                    // silent.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;
            case 1002:
                if (Utility.validateGrantedPermissions(grantResults)) {

                    fileIntent();


                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * EasyImage gets every result first and ignores request codes it did not start; the document
     * picker's result is then handled in the switch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImage.handleActivityResult(requestCode, resultCode, data, activity, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                // allowMultiple is false, so this normally runs once. The picked image becomes the
                // upload, and imageFlage makes saving compress it first.
                for (MediaFile mediaFile : mediaFiles) {

                    Log.e("EasyImage", "Image file returned: " + mediaFile.getFile().toString());
                    Uri uriFromFile = Uri.fromFile(mediaFile.getFile());
                    selectFile = mediaFile.getFile();
                    imageFlage = true;
                    image.setText(" 1 Image(s) Selected");
                    file.setText("No file selected");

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
        switch (requestCode) {
            case 10001:
                try {
                    // The list is replaced on every result, so a cancelled pick with no data also
                    // clears the preselection for the next picker.
                    filePath = new ArrayList<>();
                    if (data != null) {
                        if (data.getStringArrayListExtra("SELECTED_DOCS") != null) {
                            filePath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                            Log.e("selectedDocu", filePath.get(0).toString());
                            Log.e("selectedDocu", new File(filePath.get(0).toString()).toString());
                            // Only the first selected path is used; with a max count of 1 that is
                            // the whole selection. The image label is left as it was.
                            selectFile = new File(filePath.get(0));
                            imageFlage = false;
                            file.setText(filePath.size() + " file(s) selected");
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Paths from the last document pick, passed back to the picker as preselected files.
     */
    private ArrayList<String> filePath = new ArrayList<>();
    private final int REQUEST_CODE_GALLERY_IMAGE = 1003;

    /**
     * Compresses selectFile off the main thread, then sends the add request (flag false) or the
     * edit request (flag true) on the main thread. The flag is the form's isView value.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        ArrayList<File> finalImages = new ArrayList<>();
        ArrayList<MultipartBody.Part> list = new ArrayList<>();
        Context mContext;
        private boolean flag = false;

        /**
         * Runs on the thread that creates the task, which is the save click on the main thread, so
         * the progress dialog is shown before compression starts and is later dismissed by the
         * request callbacks.
         */
        public ImageCompressionAsyncTask(Context mContext, boolean isFlag) {
            mProgress = Utility.showProgressDialog(activity);
            this.mContext = mContext;
            this.flag = isFlag;
        }

        /**
         * Works on the shared selectFile rather than on the path argument. The quality comes from
         * Constants.IMAGEQUALITY.
         */
        @Override
        protected String doInBackground(String... params) {
            File actualImage = selectFile;
            File compressedImage = null;
            try {
                compressedImage = new Compressor(activity).setQuality(Constants.IMAGEQUALITY)
                        .compressToFile(actualImage);
                // The upload then uses the compressed copy; if compression throws, selectFile
                // keeps the original image and that is sent instead.
                selectFile = compressedImage;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String selectedImage) {
            // Connectivity is checked again because compression takes time after the save button's
            // check. When offline, the progress dialog from the constructor is left showing.
            if (!flag) {
                if (Utility.checkconnection(activity)) {
                    addLicenseCertificate();
                } else {
                    Utility.showconnectiondialog(activity, null);
                }
            } else {
                if (Utility.checkconnection(activity)) {
                    EditLicenseCertificate();
                } else {
                    Utility.showconnectiondialog(activity, null);
                }
            }
        }
    }
}
