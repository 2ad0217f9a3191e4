/*
 * Collects a service provider's identity-document details and up to two document photos, then
 * sends them as one multipart edit request for an existing service profile. The request also
 * carries profile fields passed in through the launching intent. Values saved in the "MyPref"
 * preferences prefill the form and show any stored images. A photo pick runs through a chooser
 * dialog, a runtime-permission flow, EasyImage and a background compression task; the isFile flag,
 * set before the chooser opens, decides whether the front or back slot gets the result. After a
 * response to the edit, the profile is fetched again with Volley, stored through
 * ServiceVerificationFragment.keepBusiness, and AboutActivity is opened.
 */
package hazel.com.petKonnect.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Fragments.ServiceVerificationFragment;
import hazel.com.petKonnect.Models.AddServiceProfile;
import hazel.com.petKonnect.Models.CityData;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class EditServiceVerificationProfileActivity extends AppCompatActivity {
    /**
     * Front-side document file. The picker first sets it to the raw picked file, and
     * ImageCompressionAsyncTask then replaces it with the compressed file. While it is null, the
     * adhar_card_image file part is left out of the request.
     */
    private File imageFile;
    /**
     * Back-side counterpart of imageFile. The picker sets it and ImageCompressionAsyncTask2
     * replaces it; while null, the document_back_side file part is omitted.
     */
    private File imageFile2;
    /**
     * Shared by both compression tasks and the edit request. Each call that shows a dialog
     * overwrites this reference, so any later dismiss reaches only the most recently shown dialog.
     */
    private ProgressDialog mProgress;
    private PetHealthTextView chooseDoc,chooseDoc2;
    private Spinner spDocumentType;
    private EasyImage easyImage;
    SharedPreferences sharedPreferences;
    /**
     * Most of these come unchanged from intent extras in onCreate and go out as text parts.
     * SERVICEID and DocumentType are read from preferences, and strDocumentType is written only by
     * the spinner listener.
     */
    private String SelectedServices,SelectedLocality,BusinessName,SERVICEID,DocumentType,
            DocumentNumber,strDocumentNumber,strDocumentType,user_id,userimagePath,userimageFile,check_mumbai,strContactNo,strHomeService,city_id;
    private File userFile;
    private Toolbar toolbar;
    private PetHealthButton btnSubmit;
    private ImageView mimage,mimage2;
    private Activity activity;
    private String from;
    private String father_name,dob,address_as_per_doc;
    private PetHealthEditText etDocumentNumber,etFatherName,etAddress,etDOB;
    private String AdharImage, DucumentImage;
    private LinearLayout linearDoc,linearDoc2,linearDocView;
    /**
     * Routes the next picked image: 1 sends it to the front slot and 2 to the back slot. Any other
     * value, including the initial 0, means a picked file is ignored.
     */
    int isFile;
    private PetHealthTextView tvBackImgTxt;
    /**
     * Raw path of the last picked front or back image, which the compression task reads. The task
     * clears it to "" when it finishes, so the request's path text part is empty whenever a
     * compressed file is attached.
     */
    private String imagePath="",imagePath2="";
    private String stateName = "";
    private SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service_verification_profile);
        // Opens the same "MyPref" file as pref below. This handle is the one later passed to
        // keepBusiness.
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        activity = this;
        // Launching the activity without extras leaves bundle null, and the getString calls below
        // would then throw. Callers must always supply these extras.
        Bundle bundle = getIntent().getExtras();
        isFile = 0;
        // One chooser covers both camera and gallery, with single selection and no copy into the
        // public gallery. This same instance must handle the result in onActivityResult, so it is
        // built before any pick can start.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        from = bundle.getString("From");
        BusinessName = bundle.getString("business_name");
        user_id = bundle.getString("user_id");
        SelectedServices = bundle.getString("service_type");
        SelectedLocality = bundle.getString("locations");
        userimagePath = bundle.getString("imagePath");
        userimageFile = bundle.getString("imageFile");
        strContactNo = bundle.getString("contact");
        strHomeService = bundle.getString("home_service");
        check_mumbai = bundle.getString("check_mumbai");
        city_id = bundle.getString("city_id");
        stateName = bundle.getString("stateName");
        Log.e("verification4", "SelectedServices  "+SelectedServices);
        Log.e("EditService", stateName);
        // The literal string "null" marks that there is no profile photo, and any other value is
        // taken as a file path. A null userFile drops the avatar file part, while userimagePath is
        // still sent as text.
        if (!userimageFile.equals("null")) {
            userFile = new File(userimageFile);
            Log.e("verification4","0");
        }else{
            Log.e("verification4","1");
            userFile = null;
        }
        chooseDoc = findViewById(R.id.chooseDoc);
        chooseDoc2 = findViewById(R.id.chooseDoc2);
        spDocumentType = findViewById(R.id.spDocumentType);
        btnSubmit = findViewById(R.id.submit);
        mimage = findViewById(R.id.mimage);
        mimage2 = findViewById(R.id.mimage2);
        etDocumentNumber = findViewById(R.id.etDocumentNumber);
        etFatherName = findViewById(R.id.etFatherName);
        etAddress = findViewById(R.id.etAddress);
        etDOB = findViewById(R.id.etDOB);
        linearDoc = findViewById(R.id.linearDoc);
        linearDoc2 = findViewById(R.id.linearDoc2);
        toolbar = findViewById(R.id.toolbar);
        linearDocView = findViewById(R.id.linearDocView);
        tvBackImgTxt = findViewById(R.id.tvBackImgTxt);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // An empty default here passes the "null" check in addServicesToapi, so a missing saved id
        // is still sent.
        SERVICEID = pref.getString("ServiceId", "");
        DocumentType = pref.getString("DocumentType", "");

        DocumentNumber = pref.getString("DocumentNumber", "");
        father_name = pref.getString("father_name", "");
        dob = pref.getString("dob", "");
        address_as_per_doc = pref.getString("address_as_per_doc", "");
        // Stored image locations are loaded with Picasso. An empty string means nothing has been
        // saved for that side yet.
        AdharImage = pref.getString("adhar_card_image", "");
        DucumentImage = pref.getString("document_back_side", "");

        etDocumentNumber.setText(DocumentNumber);
        etFatherName.setText(father_name);
        etDOB.setText(dob);
        etAddress.setText(address_as_per_doc);

        // With no stored front image, the picker container is shown and the empty preview hidden.
        // Otherwise the preview loads and the container hides, and tapping the preview picks a
        // replacement.
        if (AdharImage.isEmpty()) {
            linearDoc.setVisibility(View.VISIBLE);
            mimage.setVisibility(View.GONE);
        } else {
            Picasso.get().load(AdharImage).into(mimage);
            linearDoc.setVisibility(View.GONE);
        }

        Log.e("document_back_side",DucumentImage);
        // The back side follows the same rule and also hides its caption tvBackImgTxt. When an
        // image exists, the whole linearDocView is shown.
        if (DucumentImage.isEmpty() || DucumentImage == null) {
            Log.e("document_back_side","1");
            linearDoc2.setVisibility(View.VISIBLE);
            mimage2.setVisibility(View.GONE);
            tvBackImgTxt.setVisibility(View.GONE);
        } else {
            Log.e("document_back_side","2");
            Picasso.get().load(DucumentImage).into(mimage2);
            linearDoc2.setVisibility(View.GONE);
            linearDocView.setVisibility(View.VISIBLE);
        }

        if (from.equals("Edit")) {
            btnSubmit.performClick();
        }

        // The calendar is shared by the listener and the dialog, so reopening the picker starts at
        // the last chosen date. Before any choice it starts at today.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Months are zero-based in Calendar. For example, picking 5 March 1990 gives
                // monthOfYear 2 and the text "05-03-1990". Locale.US keeps the digits in ASCII
                // whatever the device locale.
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                etDOB.setText(sdf.format(myCalendar.getTime()));
                Log.e("FromDate",etDOB.getText().toString().trim());
            }
        };
        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dateD = new DatePickerDialog(EditServiceVerificationProfileActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping at the current time prevents choosing a future birth date.
                dateD.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateD.show();
            }
        });

        // Each chooser view and each preview sets isFile before opening the dialog. The flag is
        // only read when the picked file returns, so the slot tapped last decides where the image
        // goes.
        chooseDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFile = 1;
                chooseDialog();
            }
        });

        chooseDoc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFile = 2;
                chooseDialog();
            }
        });

        mimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("chooseDialog", "1");
                isFile = 1;
                chooseDialog();
            }
        });

        mimage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("chooseDialog", "1");
                isFile = 2;
                chooseDialog();
            }
        });

        List<CityData> CityListResult = new ArrayList<>();
        CityListResult.add(new CityData(350, "Mumbai City"));
        CityListResult.add(new CityData(351, "Navi Mumbai"));
        CityListResult.add(new CityData(365, "Thane"));

        // List order fixes the spinner indices. The saved DocumentType is matched against these
        // labels by exact string below, so renaming one breaks preselection.
        List<String> documentList = new ArrayList<>();
        documentList.add("Passport");
        documentList.add("Driving License");
        documentList.add("GSTIN");
        documentList.add("PAN Number");
        documentList.add("Aadhaar Card No");
        documentList.add("Mscv Registration Number");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting does nothing unless Utility.checkconnection reports a connection. No
                // message is shown in that case.
                if (Utility.checkconnection(EditServiceVerificationProfileActivity.this))
                addServicesToapi();
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, documentList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDocumentType.setAdapter(dataAdapter);

        // When no label matches, the spinner stays at index 0. strDocumentType is filled only by
        // the listener below, which the Spinner also calls for its initial selection once laid
        // out.
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).equals(DocumentType))
                spDocumentType.setSelection(i);
        }

        spDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strDocumentType = adapterView.getSelectedItem().toString();
                Log.e("strDocumentType", strDocumentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds a two-choice dialog. The click handler picks its branch by comparing the chosen text,
     * so the labels here and in the comparisons must stay identical.
     */
    private void chooseDialog(){
        final List<CharSequence> charSequenceArrayList = new ArrayList<>();

        charSequenceArrayList.add("Take Photo");
        charSequenceArrayList.add("Choose from Gallery");

        final CharSequence[] options = charSequenceArrayList.toArray(new CharSequence[charSequenceArrayList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                if (options[item].equals("Take Photo")) {
                    Log.e("chooseDialog", "2");
                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {
                    Log.e("chooseDialog", "3");
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();

    }

    /**
     * Launches the camera when both camera and storage permissions are held. Otherwise the
     * rationale state and the stored "camera"/"storage" flags separate a first request from a
     * denial the system no longer prompts for. Permission requests use code 10, which
     * onRequestPermissionsResult maps back to the camera.
     */
    private void requestCameraPermissions() {
        // Check if Camera permission has been granted and start taking a picture otherwise
        if (Utility.hasCameraPermission(getApplication()) && Utility.hasStoragePermission(getApplication())) {
            Log.e("chooseDialog", "4");
            dispatchTakePictureIntent();
        } else {
            // Request permission to use the Camera otherwise => that will bring the Permission dialog
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!PetHealthSharePrefernce.getSharePrefernceBoolean(getApplication(), "camera")
                        || !PetHealthSharePrefernce.getSharePrefernceBoolean(getApplication(), "storage")) {
                    // Never asked before, so request the permissions
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    // Asked before and no rationale is shown any more, so explain
                    Utility.alertConfirm(this, "Need Camera & Storage Permission",
                            "This app needs Camera & Storage permission.",
                            100, null);
                }
            } else {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
            // Both flags are set after every branch that did not open the camera, including the
            // alert branch. From then on, a denial without a rationale leads to the explanatory
            // alert instead of a system prompt.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplication(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplication(), "storage", true);
        }
    }

    /*
     * This method should only be called when permissions READ_EXTERNAL_STORAGE & WRITE_EXTERNAL_STORAGE & CAMERA
     * have been granted.
     */
    private void dispatchTakePictureIntent() {
        // The captured image comes back through onActivityResult, where EasyImage hands it to the
        // callback.
        easyImage.openCameraForImage(EditServiceVerificationProfileActivity.this);
    }

    public MultipartBody.Part createBody(File fileUrl) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileUrl);
        return MultipartBody.Part.createFormData("avatar", fileUrl.getName(), requestBody);
    }

    public MultipartBody.Part createBody_adhar(File fileUrl) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileUrl);
        return MultipartBody.Part.createFormData("adhar_card_image", fileUrl.getName(), requestBody);
    }

    public MultipartBody.Part createBody_adhar2(File fileUrl) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileUrl);
        return MultipartBody.Part.createFormData("document_back_side", fileUrl.getName(), requestBody);
    }

    /**
     * Wraps a string as a plain form text part. Every non-file field of the edit request goes
     * through here.
     */
    public RequestBody getbody(String val) {
        return RequestBody.create(MultipartBody.FORM, val);
    }

    /**
     * Opens the gallery when storage permission is held. Otherwise it requests read and write
     * storage under code 1, or shows an alert if the "storage" flag says a request was already
     * made and no rationale is due. Runtime requests are guarded to API 23 and up, because
     * requestPermissions on Activity only exists from that level.
     */
    private void requestGalleryPermissions() {

        if (!Utility.hasStoragePermission(getApplication())) {
            // Request permission to use the Storage otherwise => that will bring the Permission dialog
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getApplication(), "storage")) {
                // Asked before and no rationale is shown any more, so explain
                Utility.alertConfirm(this, "Need Storage Permission",
                        "This app needs storage permission.",
                        1, null);
            } else {
                // Never asked before, so request the permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            }
            // Setting the flag after the first attempt makes the next denial without a rationale
            // take the alert branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplication(), "storage", true);
        } else {
            galleryIntent();
        }

    }

    private void galleryIntent() {
        easyImage.openGallery(EditServiceVerificationProfileActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage checks whether this result belongs to a camera or gallery request it started.
        // If so, it reports through the callback below.
        easyImage.handleActivityResult(requestCode, resultCode, data, EditServiceVerificationProfileActivity.this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                for (MediaFile imageFile : imageFiles) {
                    //Handle individual images
                    Log.e("EasyImage", "Image file returned: " + imageFile.getFile().toString());
                    // The loop variable shadows the imageFile field, hence the qualified
                    // assignment. imagePath must be set before callImageUploadApi, because the
                    // background task reads that field when it runs.
                    if (isFile == 1) {
                        EditServiceVerificationProfileActivity.this.imageFile = imageFile.getFile();
                        imagePath = EditServiceVerificationProfileActivity.this.imageFile.getPath();
                        mimage.setVisibility(View.VISIBLE);
                        // The preview loads the raw file immediately, while compression continues
                        // in the background.
                        Glide.with(EditServiceVerificationProfileActivity.this).load(imageFile.getFile().toString()).into(mimage);
                        chooseDoc.setVisibility(View.GONE);
                        callImageUploadApi();
                    } else if (isFile == 2) {
                        imageFile2 = imageFile.getFile();
                        imagePath2 = imageFile2.getPath();
                        mimage2.setVisibility(View.VISIBLE);
                        // The back-side caption appears only once a back image exists, matching
                        // its hidden state in onCreate.
                        tvBackImgTxt.setVisibility(View.VISIBLE);
                        Glide.with(EditServiceVerificationProfileActivity.this).load(imageFile.getFile().toString()).into(mimage2);
                        chooseDoc2.setVisibility(View.GONE);
                        callImageUploadApi2();
                    }
                }

            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                //Some error handling
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }

    /**
     * Shows progress, ensures the image directory exists and starts compression of the front
     * image. Nothing is sent here; the compressed file goes out only with the next submit. The
     * task takes its input from the imagePath field rather than from the string passed to execute.
     */
    private void callImageUploadApi() {
        mProgress = Utility.showProgressDialog(EditServiceVerificationProfileActivity.this);
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        ImageCompressionAsyncTask imageCompressionAsyncTask = new ImageCompressionAsyncTask(EditServiceVerificationProfileActivity.this);
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory()
                + "/PetHealth/Images");
    }

    /**
     * Back-side version of callImageUploadApi, driven by imagePath2 and
     * ImageCompressionAsyncTask2.
     */
    private void callImageUploadApi2() {
        mProgress = Utility.showProgressDialog(EditServiceVerificationProfileActivity.this);
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        ImageCompressionAsyncTask2 imageCompressionAsyncTask2 = new ImageCompressionAsyncTask2(EditServiceVerificationProfileActivity.this);
        imageCompressionAsyncTask2.execute(Environment.getExternalStorageDirectory()
                + "/PetHealth/Images");
    }

    /**
     * Reads the current form values and sends them with the intent-supplied profile fields and any
     * picked files as one multipart edit request. On a response it chains into displayInfo.
     */
    public void addServicesToapi() {

        strDocumentNumber = etDocumentNumber.getText().toString();
        String dateOfBirth = etDOB.getText().toString();
        String fatherName = etFatherName.getText().toString();
        String address = etAddress.getText().toString();

        Log.e("request data", "\n business_name:  "+BusinessName+"\n user_id:  "+PetHealthSharePrefernce.getSharePrefernceData(this, "id")+
                "\n service_id:  "+SERVICEID+"\n service_type:  "+SelectedServices+"\n locations:  "+SelectedLocality+
                "\n description:  "+"\n document_type:  "+strDocumentType+"\n document_number:  "+strDocumentNumber+
                "\n avatar:  "+"\n adhar_card_image:  "+"\n document_back_side:  "+"\n contact:  "+strContactNo+
                "\n home_service:  "+strHomeService+"\n all_over_mumbai:  "+check_mumbai+"\n city_id:  "+
                city_id+"\n father_name:  "+fatherName+"\n dob:  "+dateOfBirth+"\n state:  "+stateName+
                "\n address_as_per_doc:  "+address);

        // Only the literal string "null" blocks the request, and in that case the toast below is
        // shown instead.
        if (!SERVICEID.equals("null")) {
            mProgress = Utility.showProgressDialog(this);
            // Not cancelable, so the dialog stays until the callback dismisses it.
            mProgress.setCancelable(false);
            RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);
            // Arguments are positional and must follow the parameter order of editProfileData.
            // user_id is read from the "id" preference rather than the user_id extra. Each picture
            // has a text part followed by a file part, and Retrofit leaves out a null file part.
            // If submit comes before compression finishes, the raw path and raw file are sent.
            retrofit2.Call<AddServiceProfile> call = apiService.editProfileData
                            (
                            getbody(BusinessName),
                            getbody(PetHealthSharePrefernce.getSharePrefernceData(this, "id")),
                            getbody(SERVICEID),
                            getbody(SelectedServices),
                            getbody(SelectedLocality),
                            getbody(""),
                            getbody(strDocumentType),
                            getbody(strDocumentNumber),
                            getbody(userimagePath),
                            (userFile == null ? null : createBody(userFile)),
                            getbody(imagePath),
                            (imageFile == null ? null : createBody_adhar(imageFile)),
                            getbody(imagePath2),
                            (imageFile2 == null ? null : createBody_adhar2(imageFile2)),
                            getbody(strContactNo),
                            getbody(strHomeService),
                            getbody(check_mumbai),
                            getbody(city_id),
                            getbody(fatherName),
                            getbody(dateOfBirth),
                            getbody(address),
                            getbody(stateName)
                    );
            call.enqueue(new retrofit2.Callback<AddServiceProfile>() {
                @Override
                public void onResponse(retrofit2.Call<AddServiceProfile> call, final retrofit2.Response<AddServiceProfile> response) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        // displayInfo starts for every response, whatever its HTTP status. A null
                        // body on an error status makes the toast line throw, and the catch
                        // absorbs that.
                        AddServiceProfile addServiceProfile = response.body();
                        Gson gson = new Gson();
                        String jsonInString = gson.toJson(addServiceProfile);
                        Log.e("EditService", jsonInString);
                        displayInfo();
                        Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<AddServiceProfile> call, Throwable t) {
                    // When still connected, the failure message is toasted. Otherwise the
                    // connection dialog is shown, unless the activity is already finishing.
                    mProgress.dismiss();
                    Log.e("fail", "" + t.getMessage());
                    if (Utility.checkconnection(getApplication())) {
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isFinishing())
                            Utility.showconnectiondialog(getApplication(), null);
                    }
                }
            });
        } else {
            Toast.makeText(getApplication(), "service id is empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POSTs the saved SERVICEID to Config.SPABOUTDISPLAYDATA with header credentials. It only acts
     * when the reply text contains "success": it parses register_services, stores it through
     * keepBusiness, and then opens AboutActivity in edit mode. Volley errors are ignored without
     * any message.
     */
    public void displayInfo() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPABOUTDISPLAYDATA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // This is a substring test on the raw body, not a parsed status field. The
                        // word anywhere in the reply passes it.
                        if (response.contains("success")) {
                            Log.e("myService", response);
                            try {
                                JSONObject bodyObject = new JSONObject(response);
                                JSONObject jsonObject = bodyObject.getJSONObject("register_services");
                                // Throws when a key is missing, before anything is stored or the
                                // profile opens.
                                ServiceVerificationFragment.keepBusiness(sharedPreferences, jsonObject);
                                Log.e("myServiceidd", jsonObject.getString("reg_ser_id"));

                                Intent intent = new Intent(getApplication(), AboutActivity.class);
                                intent.putExtra("is_user_edit", "1");
                                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                // existing AboutActivity in the task. This screen is therefore
                                // removed when one is already on the stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } catch (JSONException e) {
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
            @Override
            public Map   <String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("email", "<API_EMAIL>");
                headers.put("password", "<API_PASSWORD>");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server identifies the service by the id this screen has just saved.
                params.put("id", SERVICEID);
                Log.e("requesrprms", params.toString());
                return params;
            }
        };

        // A new request queue is created on every call instead of reusing a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
        requestQueue.add(stringRequest);

    }

    //For Image Compression
    class ImageCompressionAsyncTask2 extends AsyncTask<String, Void, File> {

        Context mContext;

        public ImageCompressionAsyncTask2(Context context) {
            mContext = context;
        }

        /**
         * Runs off the main thread and reads imagePath2 at run time, not when the task was
         * created. Compressor writes a copy at Constants.IMAGEQUALITY. An IOException is only
         * logged and leaves the result null.
         */
        @Override
        protected File doInBackground(String... strings) {
            String strOriginalPath1 = imagePath2;

            File imgFile = new File(strOriginalPath1);
            File compressedImageFile = null;
            try {
                compressedImageFile = new Compressor(EditServiceVerificationProfileActivity.this).setQuality(Constants.IMAGEQUALITY).compressToFile(imgFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();

            return compressedImageFile;
        }

        /**
         * Runs on the main thread. Clearing imagePath2 makes the request send an empty path text
         * alongside the compressed file. If compression failed, imageFile2 becomes null and no
         * back-side file is sent.
         */
        @Override
        protected void onPostExecute(File compressedFile) {
            if (mProgress != null) {
                mProgress.dismiss();
            }
            imagePath2 = "";
            imageFile2 = compressedFile;

        }
    }
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        /**
         * Same as the back-side task but reads imagePath. Its result replaces imageFile in
         * onPostExecute below.
         */
        @Override
        protected File doInBackground(String... strings) {
            String strOriginalPath1 = imagePath;

            File imgFile = new File(strOriginalPath1);
            File compressedImageFile = null;
            try {
                compressedImageFile = new Compressor(EditServiceVerificationProfileActivity.this).setQuality(Constants.IMAGEQUALITY).compressToFile(imgFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();

            return compressedImageFile;
        }

        /**
         * Clears imagePath and installs the compressed front file. A null result from a failed
         * compression removes the adhar_card_image part from the next submit.
         */
        @Override
        protected void onPostExecute(File compressedFile) {
            if (mProgress != null) {
                mProgress.dismiss();
            }
            imagePath = "";
            imageFile = compressedFile;

        }
    }

    /**
     * Code 10 comes from the camera flow and code 1 from the gallery flow. When
     * Utility.validateGrantedPermissions accepts the results, the pick continues automatically. A
     * denial without a rationale shows a toast, and a denial that still has a rationale is silent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Toast.makeText(getApplication(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Toast.makeText(getApplication(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
