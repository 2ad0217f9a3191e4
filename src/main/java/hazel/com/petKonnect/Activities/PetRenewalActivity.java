/*
 * Collects the details for renewing a dog licence, checks them, and hands them on in a Bundle to
 * PetRenewalUpoadDocActivity when the Next text is tapped. isCheck() does the checking: it stops
 * at the first field that fails, marks that field and returns false. A photo of the old licence
 * can be taken with the camera or picked from the gallery through EasyImage, after camera or
 * storage permission is requested. The picked file is shown with Glide and then compressed on an
 * AsyncTask. Two fields are shared along the way: onActivityResult sets lincenseFilePath before
 * the task reads it, and the task's result replaces lincenseFile. The same pDialog is shown before
 * the compression starts and dismissed when it finishes.
 */
package hazel.com.petKonnect.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class PetRenewalActivity extends AppCompatActivity {
    private Toolbar tool_registration;
    PetHealthButton btnsubmit;
    PetHealthEditText leptospirosisDate, tvarvDate;
    /**
     * Set to today's date each time datePicker runs, so the picker always opens on the current
     * day.
     */
    private int mYear, mMonth, mDay;
    PetHealthEditText etlicenceno, etownerhousename, txtpinCode, licenceyear,etMSVCno, etAdharNumber, etverterinarydoctorname;
    PetHealthTextView tvNext, txtKonwYourward, tvTitle, chooseOldLicense;
    /**
     * Filled only when Next is tapped, just before the Bundle is built.
     */
    String strlicence, stryear, strpincode;
    ProgressDialog pDialog;
    EasyImage easyImage;
    /**
     * Each of these starts as an empty string, so a missing extra is sent on as "" rather than
     * null.
     */
    String dogDob = "", strLicense = "",registrationType="",petId="";
    private MixpanelAPI mixpanel;
    private ImageView mimageLicense;
    /**
     * Holds the picked file first. Once compression finishes it holds the compressed file, or null
     * if compression threw an IOException.
     */
    private File lincenseFile;
    private String lincenseFilePath;
    static Dialog d;
    /**
     * Pincodes that isCheck rejects once the input starts with "400". Repeated entries make no
     * difference, because the first match already returns.
     */
    private String pincodes[] = {"400612", "400604", "400703", "400601", "400601", "400603", "400603", "400705", "400607", "400706", "400602", "400603", "400709", "400614", "400612", "400703", "400606", "600602", "400701", "400612", "400608", "400610", "400708", "400615"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_renewal);
        tool_registration = findViewById(R.id.toolbar);
        btnsubmit = findViewById(R.id.btnsubmit);
        chooseOldLicense = findViewById(R.id.chooseOldLicense);
        mimageLicense = findViewById(R.id.mimageLicense);
        tvNext = findViewById(R.id.tvNext);
        etownerhousename = findViewById(R.id.HouseName);
        etAdharNumber = findViewById(R.id.etAdharNumber);
        etMSVCno = findViewById(R.id.etMSVCno);
        leptospirosisDate = findViewById(R.id.leptospirosisDate);
        etverterinarydoctorname = findViewById(R.id.verterinaryname);
        tvarvDate = findViewById(R.id.arvDate);
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);

        // registrationType is copied only when the dog_dob extra is present; otherwise it keeps
        // its "" default.
        if (getIntent().getStringExtra("dog_dob") != null) {
            dogDob = getIntent().getStringExtra("dog_dob");
            registrationType=getIntent().getStringExtra("registrationType");
        }
        if (getIntent().getStringExtra("petId") != null) {
            petId = getIntent().getStringExtra("petId");
        } else {
            petId="";
        }
        // One dialog instance, shared by callImageUploadApi4 (which shows it) and
        // ImageCompressionAsyncTask4.onPostExecute (which dismisses it).
        pDialog = new ProgressDialog(PetRenewalActivity.this);
        // Built for a single image from a chooser offering camera and gallery, without copying
        // into the public gallery. openGallery, openCameraForImage and handleActivityResult all go
        // through this same instance.
        easyImage = new EasyImage.Builder(getApplicationContext())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        etlicenceno = (PetHealthEditText) findViewById(R.id.txtlicence);
        txtpinCode = (PetHealthEditText) findViewById(R.id.Pincode);
        licenceyear = (PetHealthEditText) findViewById(R.id.txtyear);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Renewal Dog Licence");
        // The toolbar's back arrow asks for confirmation first. The dialog cannot be cancelled, so
        // the user must tap ok or cancel to close it.
        tool_registration.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(view.getContext());
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_cancel_add_pet);
                TextView messgaeTxt = dialog.findViewById(R.id.message);
                messgaeTxt.setText("All changes will be discarded! Are you sure you want to exit from Muncipal registration ?");
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before onBackPressed leaves the screen, so it is
                        // not left attached to a closing window.
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The year field shows the dog_dob extra, or stays empty when none was passed. An empty
        // value fails the "Year is empty" check.
        licenceyear.setText(dogDob);
        licenceyear.setClickable(false);
        // Both the placeholder text and the image open the chooser, so an already picked photo can
        // be replaced by tapping the image.
        chooseOldLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog();
             }
        });
        mimageLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog();
            }
        });
        // The submit button only runs the checks, so invalid fields get marked. Moving to the next
        // screen happens through tvNext.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck();
            }
        });
        // Both date fields are filled only through datePicker, which writes the display text and a
        // tag.
        tvarvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(tvarvDate);
            }
        });
        leptospirosisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(leptospirosisDate);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every key the next screen reads is put in the Bundle, even fields this screen
                // does not collect. Those go in as empty strings.
                strlicence = etlicenceno.getText().toString();
                stryear = licenceyear.getText().toString();
                strpincode = txtpinCode.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("licenceno", strlicence);
                bundle.putString("licenceyear", stryear);
                bundle.putString("applicantradiogroup", "");
                bundle.putString("applicantwardname", "");
                bundle.putString("ownerfirst", "");
                bundle.putString("ownermiddle", "");
                bundle.putString("ownerlast", "");
                bundle.putString("dogDob", dogDob);
                bundle.putString("ownerhousename", etownerhousename.getText().toString());
                bundle.putString("pincode", strpincode);
                bundle.putString("telloff", "");
                bundle.putString("tellres", "");
                bundle.putString("mobile", "");
                bundle.putString("pancard", "");
                bundle.putString("gstNo", "");
                bundle.putString("adharNumber", etAdharNumber.getText().toString());
                bundle.putString("voterNumber", "");
                bundle.putString("gmail", "");
                bundle.putString("driving", "");



                bundle.putString("doctorMSVCno",etMSVCno.getText().toString());
                bundle.putString("verterinarydoctorname",etverterinarydoctorname.getText().toString());
                bundle.putString("leptospirosisDate",leptospirosisDate.getText().toString());
                bundle.putString("arvdate",tvarvDate.getText().toString());
                bundle.putString("registrationType",registrationType);
                bundle.putString("petId",petId);
                // The Bundle is built first, but the next screen opens only if every check passes.
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                // PetRenewalUpoadDocActivity in the task.
                if (isCheck()) {
                    Intent intent = new Intent(getApplicationContext(), PetRenewalUpoadDocActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens a date picker that starts on today and only allows dates from one year ago up to now.
     * It writes the chosen date into mDOB in two formats.
     */
    private void datePicker(final PetHealthEditText mDOB) {
        final Calendar c = Calendar.getInstance();
        Calendar ChoosedDate = Calendar.getInstance();
        mYear = ChoosedDate.get(Calendar.YEAR);
        mMonth = ChoosedDate.get(Calendar.MONTH);
        mDay = ChoosedDate.get(Calendar.DAY_OF_MONTH);
        // Example: year Y, monthOfYear 2, day 5 becomes the text "05-Mar-Y" and the tag "Y-03-05",
        // because Calendar months start at 0.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        final SimpleDateFormat mindatecheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog pd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mDOB.setText(dateFormatter.format(newDate.getTime()));
                mDOB.setTag(mindatecheck.format(newDate.getTime()));
            }
        }, mYear, mMonth, mDay);
        // The lower bound is now minus one year. The upper bound is c, captured when the method
        // started.
        Calendar ch = Calendar.getInstance();
        ch.add(Calendar.YEAR, -1);
        Long until = ch.getTimeInMillis();
        pd.getDatePicker().setMinDate(until);
        pd.getDatePicker().setMaxDate(c.getTimeInMillis());
        pd.show();
    }

    /**
     * Runs the checks in a fixed order and returns false at the first failure, so only one field
     * is marked per call. Most failures shake the field and set an error on it; pincode failures
     * show a toast instead.
     */
    private boolean isCheck() {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // The blank and leading-space licence check applies only when
        // Constants.PETRESGISTRATIONTYPE is "0".
        if (Constants.PETRESGISTRATIONTYPE.equals("0")) {
            if (etlicenceno.getText().toString().isEmpty() || etlicenceno.getText().toString().startsWith(" ")) {
                etlicenceno.setAnimation(shake);
                etlicenceno.setError("License Number is empty");
                return false;
            }
        }
        // This length check runs for every registration type. With any other type, an empty
        // licence number fails here with the "not valid" message.
        if (etlicenceno.getText().toString().length() < 9) {
            etlicenceno.setAnimation(shake);
            etlicenceno.setError("License Number is not valid");
            return false;
        }
        if (licenceyear.getText().toString().isEmpty()) {
            licenceyear.setAnimation(shake);
            licenceyear.setError("Year is empty");
            return false;
        }
        if (txtpinCode.getText().toString().isEmpty()) {
            txtpinCode.setAnimation(shake);
            txtpinCode.setError("Pincode is empty");
            return false;
        }
        // When the type is "0", the pincode must also begin with "400".
        if (Constants.PETRESGISTRATIONTYPE.equals("0")) {
            if (!txtpinCode.getText().toString().startsWith("400")) {
                Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
                txtpinCode.startAnimation(shake);
                return false;
            }
        }
        // The match uses contains, not equals. For example, "400612" is rejected because it is in
        // the list, "4006121" is rejected because it contains "400612", and "400001" passes.
        if (txtpinCode.getText().toString().startsWith("400")) {
            for (String aStr : pincodes) {

                if (txtpinCode.getText().toString().contains(aStr)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.pincodeCheck), Toast.LENGTH_LONG).show();
                    txtpinCode.startAnimation(shake);
                    return false;
                }
            }
        }
        if (etownerhousename.getText().toString().isEmpty() || etownerhousename.getText().toString().startsWith(" ")) {
            etownerhousename.setAnimation(shake);

            etownerhousename.setError("House name address empty");
            return false;
        }
        // The empty check comes first so an empty entry gets its own message. After that, anything
        // shorter than 12 characters is rejected as not valid.
        if (etAdharNumber.getText().toString().isEmpty()) {
            etAdharNumber.setAnimation(shake);

            etAdharNumber.setError("Aadhar card number is empty");
            return false;
        }
        if (etAdharNumber.getText().toString().length()<12) {
            etAdharNumber.setAnimation(shake);
            etAdharNumber.setError("Aadhar card number is not valid");
            return false;
        }
        if (etverterinarydoctorname.getText().toString().isEmpty() || etverterinarydoctorname.getText().toString().startsWith(" ")) {
            etverterinarydoctorname.setAnimation(shake);
            etverterinarydoctorname.setError("Veterinary name is empty");
            return false;
        }
        // Same pattern as the Aadhar field: empty first, then at least 4 characters.
        if (etMSVCno.getText().toString().isEmpty()) {
            etMSVCno.setAnimation(shake);
            etMSVCno.setError("MSVC/VCL reg. No. is empty");
            return false;
        }
        if (etMSVCno.getText().toString().length()<4) {
            etMSVCno.setAnimation(shake);
            etMSVCno.setError("MSVC/VCL reg. No. is not valid");
            return false;
        }
        // The two date fields are checked last, ARV before leptospirosis.
        if (tvarvDate.getText().toString().isEmpty()) {
            tvarvDate.setAnimation(shake);
            tvarvDate.setError("ARV date is empty");
            return false;
        }
        if (leptospirosisDate.getText().toString().isEmpty()) {
            leptospirosisDate.setAnimation(shake);
            leptospirosisDate.setError("Leptospirosis date is empty");
            return false;
        }
        return true;
    }

    /**
     * shows camera or gallery option dialog
     */
    private void chooseDialog() {
        // The click handler compares the chosen label with these exact strings, so a label changed
        // here must be changed there too.
        final List<String> optionStrings = new ArrayList<>();
        optionStrings.add("Take Photo");
        optionStrings.add("Choose from Gallery");

        CharSequence[] options = optionStrings.toArray(new CharSequence[optionStrings.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(PetRenewalActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();
    }


//open gallery
    private void requestGalleryPermissions() {
        // Opens the gallery straight away when storage permission is held. Otherwise it asks for
        // READ and WRITE storage with request code 1.
        if (Utility.hasStoragePermission(PetRenewalActivity.this)) {
            galleryIntent();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //open popup
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    {
                        PetRenewalActivity.this.requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                }
            } else {
                // The "storage" flag records that a request was already made. If it is set and no
                // rationale is allowed, an alert with code 1 is shown instead of another request.
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(PetRenewalActivity.this, "storage")) {
                    Utility.alertConfirm(PetRenewalActivity.this, "Need Storage Permission", "This app needs storage permission.", 1, null);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        {
                            PetRenewalActivity.this.requestPermissions(new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    }
                }
            }
            // Set after every attempt without permission, so the next refused attempt takes the
            // alert path.
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalActivity.this, "storage", true);
        }
    }

    private void galleryIntent() {
        easyImage.openGallery(PetRenewalActivity.this);
    }

    /**
     * Needs both camera and storage permission before opening the camera. Requests use code 10;
     * the alert uses code 100.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(PetRenewalActivity.this) && Utility.hasStoragePermission(PetRenewalActivity.this)) {
            dispatchTakePictureIntentOne();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalActivity.this,
                    Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PetRenewalActivity.this.requestPermissions(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
            } else {
                // The camera flag being set means the user has been asked before. With no rationale
                // allowed, a new request would be ignored, so the alert (request code 100) is
                // shown instead.
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(PetRenewalActivity.this, "camera")) {
                    Utility.alertConfirm(PetRenewalActivity.this, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
                } else {
                    PetRenewalActivity.this.requestPermissions(new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                }
            }
            // Both flags are set, so a later gallery attempt without rationale also shows its
            // alert instead of asking again.
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalActivity.this, "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalActivity.this, "storage", true);
        }
    }

    private void dispatchTakePictureIntentOne() {
        easyImage.openCameraForImage(PetRenewalActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage checks the request code itself and calls the callback only for its own picker
        // results. Other results pass through without effect.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("chooseDialog", "6");
        easyImage.handleActivityResult(requestCode, resultCode, data, PetRenewalActivity.this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // With allowMultiple(false) the array is expected to hold one file. Each file
                // overwrites lincenseFile and lincenseFilePath.
                for (MediaFile imageFile : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + imageFile.getFile().toString());
                    lincenseFile = imageFile.getFile();
                    lincenseFilePath = lincenseFile.getAbsolutePath();
                    if (lincenseFilePath != null) {
                        // Compression is started before Glide loads the image. The ImageView shows
                        // the original picked file, not the compressed one.
                        callImageUploadApi4();
                    }
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.dogies)
                            .into(mimageLicense);
                    // Swaps the "choose" text for the image preview.
                    mimageLicense.setVisibility(View.VISIBLE);
                    chooseOldLicense.setVisibility(View.GONE);
                    strLicense = "";
                }
            }
            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                // Picker errors are only printed; lincenseFile keeps its previous value.
                error.printStackTrace();
            }
            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }

    /**
     * Wraps a plain string as a RequestBody with the multipart form media type, for use as a text
     * part of a multipart request.
     */
    public RequestBody getbody(String url) {
        RequestBody body = RequestBody.create(MultipartBody.FORM, url);
        return body;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, makes sure the /PetHealth/Images folder
     * exists, then compresses the file at lincenseFilePath in the background. No network request
     * is made here.
     */
    private void callImageUploadApi4() {
        pDialog.setMessage("Processing...");
        pDialog.show();
        pDialog.setCancelable(false);
        String folderPath = "/PetHealth/Images";
        Utility.checkDirExistsifnotcreate(folderPath);

        new PetRenewalActivity.ImageCompressionAsyncTask4(getApplicationContext()).execute(
                Environment.getExternalStorageDirectory() + "/PetHealth/Images"
        );
    }

    /**
     * An inner class, so it reads the activity's lincenseFilePath and pDialog directly.
     * lincenseFilePath must be set before execute is called.
     */
    class ImageCompressionAsyncTask4 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask4(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... params) {
            File newFile = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File actualImage = new File(lincenseFilePath);

            File compressedImage = null;
            try {
                // Compressor with its default settings writes a compressed copy. On an
                // IOException, compressedImage stays null and null is returned.
                compressedImage = new Compressor(getApplicationContext())
                                .compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesToSend = new ArrayList<>();
            return compressedImage;
        }

        @Override
        protected void onPostExecute(File result) {
            // Runs on the main thread. It closes the progress dialog, then replaces lincenseFile
            // with the compressed file, or with null if compression failed.
            pDialog.dismiss();

            lincenseFile = result;
        }
    }

}
