/*
 * Collects photos of a pet's licence-renewal documents, shrinks large ones in the background, and
 * submits them with form values carried in from earlier screens as one multipart request. Tapping
 * a slot's prompt or thumbnail stores a slot code in flag and opens a camera-or-gallery chooser.
 * The chooser checks permissions and then opens EasyImage, whose result comes back through
 * onActivityResult and is routed by flag. Each picked image goes into that slot's File field, its
 * path is copied into bundle2, and a compression task is started that later replaces the field
 * with its result. Submit and preview check that the required File fields are set; submit turns
 * every extra and file into multipart parts and shows the server's message. The flag, the per-slot
 * File and path fields, bundle2 and the single progress dialog are state shared by the listeners,
 * tasks and callbacks.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.mixpanel.android.mpmetrics.ExceptionHandler;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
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
 * Keeps one File field and one path field per document slot. A slot counts as filled only while
 * its File field is non-null, and that same field is what gets uploaded.
 */
public class PetRenewalUpoadDocActivity extends AppCompatActivity {
/**
 * Each chooseDoc view is a prompt shown until its slot gets an image. The pick handler hides the
 * prompt and shows the thumbnail instead; after that, the thumbnail itself reopens the chooser.
 */
private PetHealthTextView chooseDocRabies,chooseDocLaptospirosis,chooseDocAddress, chooseOwner, choosePet,
            chooseOldLicense, chooseDocAddressSecond, tvTitle, tvImageAddress, tvImageAddressSecond;
    private PetHealthButton btnsubmit, btnPreview;
    private ImageView mimageRabies, mimageAddress, mimageAddressSecond, mimageOwn, mimagePet, mimageLicense, mimageLaptospirosis;
    private LinearLayout linearRabies,linearLaptospirosis, linearAddress, SecondlinearAddress, linearLicense;
    private Uri rabiesUri, addressUri, laptosUri;
    /**
     * The str* text values here and on the next line go out as text parts next to their file
     * parts. The pick handler resets the matching one to an empty string whenever its slot gets an
     * image.
     */
    String strOwn = "", strPet = "", registrationType = "",driving;
    String strRabies = "", strLeptos = "", straddress = "", straddressSecond = "", strLicense = "";
    private Bundle bundle2;
    /**
     * Copied one-to-one from the launching intent's extras in onCreate and passed to getbody when
     * submitting. Any key the extras lack stays null, and getbody sends it as an empty string.
     */
    private String strlicence, stryear, strapplicantradiobutton, strwardname,strfirstname,strmiddlename,strlastname, strownerfirst, strownermiddle, strownerlast, strownerhouseno,strownerhousename, strstreetone,strstreettwo,strareaone,strareatwo, strcity, strpincode, strtelloff, strtellres, strmobile, strgmail,strfirmname, strdogname, strdogspinner,strgenderSpinner,strcolor,strage,stridmark, strsincedate,strvetername,stravrdate,strtransyes,strboughtyes,strstrayyes,strstate,strcountry,strpancard,strgstnum, straadharnum, strtvoternum, strotherBreed, strmonth, strdoctorMSVCno, strleptospirosisDate;
    // Which document slot the next picked image belongs to
    private String flag = "0";
    /**
     * Set in the pick handler just before a compression task starts. Each task reads its path from
     * these fields when it runs rather than from its execute argument, so a second pick before the
     * task runs changes which file it compresses.
     */
    private String ownerFilePath, petFilePath,rabiesFilePath,addressFilePath;
    private String secondaddressFilePath;
    /**
     * Null until a pick for that slot. It is then replaced by the compression task's result, which
     * is null if compression threw. A null field fails validation for required slots and leaves
     * that file part out of the upload.
     */
    private File ownerFile;
    private File petFile;
    private File rabiesFile,secondaddressFile;
    private File addressFile;
    private File leptospirosisFile;
    private String leptospirosisFilePath;

    /**
     * Holds an empty string throughout this class. It is sent under the pet_id key in the logged
     * JSON and as the last multipart argument.
     */
    private String petId = "";
    private MixpanelAPI mixpanel;
    private Toolbar tool_registration;
    private File lincenseFile;
    private String lincenseFilePath;
    private EasyImage easyImage;
    String strowner,stroutside;
/**
 * A single progress dialog shared by the compression tasks and the upload. Every task's
 * onPostExecute dismisses it, and so do both upload callbacks.
 */
ProgressDialog pDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending slot code. If the activity is recreated while the camera or gallery
        // is open, the returned image still lands in the slot that was tapped.
        if (savedInstanceState != null)
            flag = savedInstanceState.getString("flag", flag);
        // Sets a Mixpanel ExceptionHandler as the default handler for uncaught exceptions on all
        // threads of the process. It runs again on every creation of this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        setContentView(R.layout.activity_pet_renewal_upoad_doc);
        tool_registration = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        chooseOwner=findViewById(R.id.chooseOwner);
        choosePet=findViewById(R.id.choosePet);
        mimageRabies = findViewById(R.id.mimageRabies);
        mimageLaptospirosis = findViewById(R.id.mimageLaptospirosis);
        mimageAddress = findViewById(R.id.mimageAddress);
        tvImageAddress = findViewById(R.id.tvImageAddress);
        mimageLicense = findViewById(R.id.mimageLicense);
        mimageAddressSecond = findViewById(R.id.mimageAddressSecond);
        tvImageAddressSecond = findViewById(R.id.tvImageAddressSecond);
        chooseDocRabies = findViewById(R.id.chooseDocRabies);
        chooseDocLaptospirosis = findViewById(R.id.chooseDocLaptospirosis);
        chooseDocAddress = findViewById(R.id.chooseDocAddress);
        chooseOldLicense = findViewById(R.id.chooseOldLicense);
        chooseDocAddressSecond = findViewById(R.id.chooseDocAddressSecond);
        linearRabies= findViewById(R.id.linearRabies);
        linearLaptospirosis= findViewById(R.id.linearLaptospirosis);
        linearAddress= findViewById(R.id.linearAddress);
        SecondlinearAddress= findViewById(R.id.linearAddressSecond);
        linearLicense= findViewById(R.id.linearLicense);


        // This instance tracks the submission outcome under the event name used in both upload
        // callbacks.
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.MIXPANEL_TOKEN);
pDialog=new ProgressDialog(this);

        // Builds the picker that opens camera or gallery, returns one image per pick and does not
        // copy pictures into the public gallery. The same instance must also handle the result in
        // onActivityResult, which is why it is kept in a field.
        easyImage = new EasyImage.Builder(PetRenewalUpoadDocActivity.this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        // Each slot has two views, a prompt and a thumbnail, that set the same code before opening
        // the chooser. The codes are 1 for rabies, 2 for leptospirosis, 3 for the first address
        // proof, 4 for the old licence and 5 for the second address proof.
        chooseDocRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "1";
                chooseDialog();
            }
        });
        mimageRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "1";
                chooseDialog();
            }
        });

        // Code 2 routes the next picked image into leptospirosisFile.
        chooseDocLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "2";
                chooseDialog();
            }
        });
        mimageLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "2";
                chooseDialog();
            }
        });

        // Code 3 is the first address proof. Picking it also reveals the second address thumbnail.
        chooseDocAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "3";
                chooseDialog();
            }
        });
        mimageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "3";
                chooseDialog();
            }
        });


        // Code 5 fills the second address proof, which the validation step does not require.
        chooseDocAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "5";
                chooseDialog();
            }
        });
        mimageAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "5";
                chooseDialog();
            }
        });
        // Code 4 is the old licence. Its row is only visible when registrationType is "0".
        chooseOldLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "4";
                chooseDialog();
            }
        });
        mimageLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "4";
                chooseDialog();
            }
        });


        tool_registration.setTitle("");
        tvTitle.setText("Documents");
        // Asks for confirmation before leaving, since the picked files and extras live only in
        // this activity. The dialog cannot be cancelled by tapping outside it, so the user must
        // pick OK or Cancel.
        tool_registration.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_cancel_add_pet);
                TextView message =  dialog.findViewById(R.id.message);
                message.setText("All changes will be discarded! Are you sure you want to exit from Muncipal registration ?");
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Dismissing first keeps the dialog from outliving the activity that
                        // onBackPressed finishes.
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


        btnsubmit = findViewById(R.id.btnsubmit);

        btnPreview=findViewById(R.id.btnPreview);
        // The launching intent must carry extras, and they must include a registrationType value.
        // Otherwise the null bundle or the equals call below throws a NullPointerException.
        bundle2 = getIntent().getExtras();
        strlicence = bundle2.getString("licenceno");
        stryear = bundle2.getString("licenceyear");
        strapplicantradiobutton = bundle2.getString("applicantradiogroup");
        strwardname = bundle2.getString("applicantwardname");
        strfirstname = bundle2.getString("applicantfirstname");
        strmiddlename = bundle2.getString("applicantmiddlename");
        strlastname = bundle2.getString("applicantlastname");
        strownerfirst = bundle2.getString("ownerfirst");
        strownermiddle = bundle2.getString("ownermiddle");
        strownerlast = bundle2.getString("ownerlast");
        strownerhouseno = bundle2.getString("ownerhouseno");
        strownerhousename = bundle2.getString("ownerhousename");
        strstreetone = bundle2.getString("ownerstreetone");
        strstreettwo = bundle2.getString("ownerstreettwo");
        strareaone= bundle2.getString("areafirst");
        strareatwo = bundle2.getString("areasecond");
        strcity = bundle2.getString("areacity");
        strpincode = bundle2.getString("pincode");
        strtelloff = bundle2.getString("telloff");
        strtellres = bundle2.getString("tellres");
        strmobile = bundle2.getString("mobile");
        strgmail = bundle2.getString("gmail");
        strfirmname=bundle2.getString("firmname");
        strdogname= bundle2.getString("dogname");
        strdogspinner = bundle2.getString("dogspinner");
        strgenderSpinner = bundle2.getString("genderspinner");
        strcolor = bundle2.getString("color");
        strage = bundle2.getString("age");
        stridmark = bundle2.getString("idmrk");
        strsincedate = bundle2.getString("sincedate");
        strvetername = bundle2.getString("verterinarydoctorname");
        stravrdate = bundle2.getString("arvdate");
        strtransyes =bundle2.getString("transferrede");
        strboughtyes = bundle2.getString("broughtye");
        strstrayyes = bundle2.getString("strayn");
        strstate = bundle2.getString("state");
        strcountry = bundle2.getString("country");
        strpancard = bundle2.getString("pancard");
        strgstnum = bundle2.getString("gstNo");
        straadharnum = bundle2.getString("adharNumber");
        strtvoternum = bundle2.getString("voterNumber");
        strotherBreed = bundle2.getString("otherBreed");
        strmonth = bundle2.getString("month");
        strdoctorMSVCno = bundle2.getString("doctorMSVCno");
        strleptospirosisDate = bundle2.getString("leptospirosisDate");
        // boughtoutside and bornowner are read here and sent later as separate text parts, right
        // after the stray flag.
        stroutside = bundle2.getString("boughtoutside");
        strowner= bundle2.getString("bornowner");
        driving=bundle2.getString("driving");
        registrationType = bundle2.getString("registrationType");
        // A registrationType of "0" shows the old-licence row, so that slot can be filled. Any
        // other value hides the row.
        if (registrationType.equals("0"))
            linearLicense.setVisibility(View.VISIBLE);
        else
            linearLicense.setVisibility(View.GONE);

        // The connection is checked before validation. Offline, no toast about documents appears;
        // the connection dialog is shown instead, unless the activity is finishing.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(PetRenewalUpoadDocActivity.this)) {
                    // When validation fails, the user sees one toast per missing slot from
                    // isCheckedValidation and then this general toast.
                    if (isCheckedValidation())
                        addPetRegister();
                    else
                        Toast.makeText(getApplicationContext(), "Please Add  all documents", Toast.LENGTH_SHORT).show();
                } else if (!isFinishing())
                    Utility.showconnectiondialog(PetRenewalUpoadDocActivity.this, null);

            }
        });
        // Runs the same connection and validation gate as submit, then opens the preview instead
        // of uploading.
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkconnection(PetRenewalUpoadDocActivity.this)) {
                    if (isCheckedValidation())
                    {
                        Intent preview = new Intent(getApplicationContext(), BmcPreviewActivity.class);
                        // bundle2 now holds the original extras plus the file path strings added
                        // in the pick handler. The preview receives all of them.
                        preview.putExtras(bundle2);
                        preview.putExtra("history", false);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing preview instance in the back
                        // stack instead of stacking another one on top.
                        preview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(preview);
                    }else
                        Toast.makeText(getApplicationContext(), "Please Add  all documents", Toast.LENGTH_SHORT).show();
                } else if (!isFinishing())
                    Utility.showconnectiondialog(PetRenewalUpoadDocActivity.this, null);
            }
        });

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("flag", flag);
    }

    /**
     * The two options are matched by their label text in the click handler. Renaming a label means
     * changing the matching comparison too, or that option will do nothing.
     */
    private void chooseDialog() {
        ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add("Take Photo");
        arrayList.add("Choose from Gallery");

        final CharSequence[] options = arrayList.toArray(new CharSequence[arrayList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(PetRenewalUpoadDocActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The click handler compares label strings, not the item index.
                if (options[item].equals("Take Photo")) {
                    requestCameraPermissions();


                } else if (options[item].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();

    }
    /**
     * Opens the gallery when storage permission is held. Otherwise it either requests the
     * permission or shows an alert; in that case the gallery is not opened during this call.
     */
    private void requestGalleryPermissions() {
        // The rationale check returns true only after an earlier denial that did not block further
        // prompts. In that case the permission is simply requested again with request code 1.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalUpoadDocActivity.this,
                "android.permission.WRITE_EXTERNAL_STORAGE");

        if (!Utility.hasStoragePermission(PetRenewalUpoadDocActivity.this)) {
            if (shouldProvideRationale) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                            1);
            } else {
                // The saved "storage" preference is true after any earlier attempt. Combined with
                // no rationale, that means the system will not prompt again, so an alert is shown
                // instead of a request.
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "storage")) {
                    Utility.alertConfirm(PetRenewalUpoadDocActivity.this, "Need Storage Permission", "This app needs storage permission.", 1, null);
                } else {
                    // On a first attempt the preference is still false, so the system permission
                    // prompt is shown. The SDK check is there because requestPermissions on
                    // Activity exists only from Android M.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestPermissions(
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                1);
                }
            }
            // Written after every path through the missing-permission branch. The next call
            // without permission therefore takes the alert route unless a rationale is due.
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "storage", true);
        } else {
            // Every valid code opens the same gallery. The slot is chosen later from flag when the
            // result arrives, and an unknown code opens nothing.
            if (flag.equals("1"))
                galleryIntent();
            else if (flag.equals("2"))
                galleryIntent();
            else if (flag.equals("3"))
                galleryIntent();
            else if (flag.equals("4"))
                galleryIntent();
            else if (flag.equals("5"))
                galleryIntent();
        }
    }
    /**
     * EasyImage starts the gallery activity. The chosen image comes back through onActivityResult.
     */
    private void galleryIntent() {
        easyImage.openGallery(PetRenewalUpoadDocActivity.this);
    }

    /**
     * The camera needs both camera and storage permission. If either is missing, a request or an
     * alert is shown and the camera is not opened during this call.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(this) && Utility.hasStoragePermission(PetRenewalUpoadDocActivity.this)) {
            // The slot codes map onto three dispatch methods, and codes 3, 4 and 5 share the
            // third. All three methods make the same EasyImage call, so the slot is decided only
            // by flag.
            if (flag.equals("1"))
                dispatchTakePictureIntentOne();
            else if (flag.equals("2"))
                dispatchTakePictureIntentTwo();
            else if (flag.equals("3"))
                dispatchTakePictureIntentThree();
            else if (flag.equals("4"))
                dispatchTakePictureIntentThree();
            else if (flag.equals("5"))
                dispatchTakePictureIntentThree();
        } else {
            boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalUpoadDocActivity.this,
                    "android.permission.CAMERA");

            // A due rationale for either camera or write storage leads to a request for all three
            // permissions together with request code 10.
            if (shouldProvideRationale || ActivityCompat.shouldShowRequestPermissionRationale(PetRenewalUpoadDocActivity.this,"android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermissions(
                        new String[]{"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                        10);

            } else {
                // Camera permission has not been asked for yet. Request it directly.
                if (!PetHealthSharePrefernce.getSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "camera") &&
                        !PetHealthSharePrefernce.getSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "storage")) {
                    // Only when neither the camera nor the storage preference has been set yet is
                    // this treated as a first attempt. If either was set, the alert below is shown
                    // instead.
                    requestPermissions(new String[]{"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
                } else {
                    // Request code 100 is passed to the alert helper, separate from code 10 used
                    // by the direct requests.
                    Utility.alertConfirm(PetRenewalUpoadDocActivity.this, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
                }
            }
            // Both preferences are marked as asked. The gallery path also reads the storage flag,
            // so asking for the camera changes how a later gallery request behaves.
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(PetRenewalUpoadDocActivity.this, "storage", true);
        }
    }
    /**
     * The three dispatch methods all make the same camera call, and the slot comes from flag.
     */
    private void dispatchTakePictureIntentOne() {
        easyImage.openCameraForImage(PetRenewalUpoadDocActivity.this);
    }

    private void dispatchTakePictureIntentTwo() {
        easyImage.openCameraForImage(PetRenewalUpoadDocActivity.this);
    }

    private void dispatchTakePictureIntentThree() {
        easyImage.openCameraForImage(PetRenewalUpoadDocActivity.this);
    }


    /**
     * All activity results go through EasyImage, which only calls back for its own requests. The
     * picked file is routed by the current flag, so flag must not change between opening the
     * picker and this result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImage.handleActivityResult(requestCode, resultCode, data, PetRenewalUpoadDocActivity.this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // allowMultiple(false) normally yields one file. If more came back, each would
                // overwrite the same slot and the last one would win.
                for (MediaFile imageFile : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + imageFile.getFile().toString());
                if (flag.equals("-1")) {//Owner_Image
                    ownerFile = imageFile.getFile();
                    bundle2.putString("ownerFile", ownerFile.toString());
                    ownerFilePath = ownerFile.getPath();
                    if (ownerFilePath!=null)
                        callImageUploadApi11();
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageOwn);
                    mimageOwn.setVisibility(View.VISIBLE);
                    chooseOwner.setVisibility(View.GONE);
                    strOwn = "";

                } else if (flag.equals("0")) {//PET_IMAGES
                    petFile = imageFile.getFile();
                    petFilePath = petFile.getPath();
                    bundle2.putString("petFile", petFile.toString());
                    if (petFilePath!=null)
                        callImageUploadApi0();
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimagePet);
                    mimagePet.setVisibility(View.VISIBLE);
                    choosePet.setVisibility(View.GONE);
                    strPet = "";

                } else if (flag.equals("1")) {//RABIES
                    // The picked original is stored first, so validation already passes for this
                    // slot. The compression task replaces the field later; a submit before the
                    // task finishes uploads the original.
                    rabiesFile = imageFile.getFile();
                    rabiesFilePath = rabiesFile.getPath();
                    bundle2.putString("rabiesFile", rabiesFile.toString());
                    // Starts compression only; no request is sent from here.
                    if (rabiesFilePath!=null)
                        callImageUploadApi1();

                    // Glide loads the thumbnail from the file path. If loading fails, it shows the
                    // pawprint drawable.
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageRabies);
                    mimageRabies.setVisibility(View.VISIBLE);
                    chooseDocRabies.setVisibility(View.GONE);
                    // An empty text part is sent for this slot next to the file part.
                    strRabies="";

                } else if (flag.equals("2")) {//LEPTOS DOC
                    leptospirosisFile = imageFile.getFile();
                    bundle2.putString("leptospirosisFile", leptospirosisFile.toString());
                    leptospirosisFilePath = leptospirosisFile.getPath();
                    if (leptospirosisFilePath!=null)
                        callImageUploadApi2();
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageLaptospirosis);
                    mimageLaptospirosis.setVisibility(View.VISIBLE);
                    chooseDocLaptospirosis.setVisibility(View.GONE);
                    strLeptos="";

                } else if (flag.equals("3")) {//ADDRESS
                    // The address proof is stored in addressFile. The path string is also added to
                    // bundle2 under addressFile for the preview.
                    addressFile = imageFile.getFile();
                    addressFilePath = addressFile.getPath();
                    bundle2.putString("addressFile", addressFile.toString());
                    if (addressFilePath!=null)
                        callImageUploadApi3();
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageAddress);
                    mimageAddress.setVisibility(View.VISIBLE);
                    tvImageAddress.setVisibility(View.VISIBLE);
                    chooseDocAddress.setVisibility(View.GONE);
                    // Filling the first address slot reveals the second one with an add icon and
                    // its label. The user can then tap it to add a second proof under code 5.
                    Glide.with(getApplicationContext())
                            .load(R.drawable.ic_add_black_24dp)
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageAddressSecond);
                    mimageAddressSecond.setVisibility(View.VISIBLE);
                    tvImageAddressSecond.setVisibility(View.VISIBLE);
                    straddress="";

                } else if (flag.equals("4")) { ///LICENCE IMAGE

                    // This slot does not add a path to bundle2. Only the File and path fields are
                    // set before compression starts.
                    lincenseFile = imageFile.getFile();

                    lincenseFilePath = lincenseFile.getPath();
                    if (lincenseFilePath!=null)
                        callImageUploadApi4();
                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageLicense);
                    mimageLicense.setVisibility(View.VISIBLE);
                    chooseOldLicense.setVisibility(View.GONE);
                    strLicense="";

                }
                else if (flag.equals("5"))
                {
                    // The second proof's path goes into bundle2 under "SecondaddressFile", with a
                    // capital S, unlike the other keys.
                    secondaddressFile = imageFile.getFile();
                    secondaddressFilePath = secondaddressFile.getPath();
                    bundle2.putString("SecondaddressFile", secondaddressFile.toString());
                    if (secondaddressFilePath!=null)
                        callImageUploadApi5();

                    Glide.with(getApplicationContext())
                            .load(imageFile.getFile().toString())
                            .error(R.drawable.pawprints_mypets)
                            .into(mimageAddressSecond);
                    mimageAddressSecond.setVisibility(View.VISIBLE);
                    tvImageAddressSecond.setVisibility(View.VISIBLE);
                    chooseDocAddressSecond.setVisibility(View.GONE);
                    straddressSecond="";

                }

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
    }
    /**
     * Compresses the owner image off the main thread and stores the result back in ownerFile. It
     * shares the threshold and quality rules with the other five tasks below.
     */
    class ImageCompressionAsyncTask11 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask11(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            // The path is read from the field when the task runs. An empty path gives a File whose
            // length() is 0, so it is returned uncompressed.
            File photoOriginalFile = new File(ownerFilePath);
            Log.e("compressedImageFile-1", "" + photoOriginalFile.length() / 1024);
            // Integer division floors the size to whole kilobytes before comparing. A 614400-byte
            // file gives 600 and is compressed; a 524800-byte file gives 512, which is not above
            // 512, so the original is returned.
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    // Compressor writes a new compressed copy at Constants.IMAGEQUALITY and
                    // returns that file. The original is left as it was.
                    photoCompressFile = new Compressor(getApplicationContext())
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile-1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If compressToFile threw, photoCompressFile is still null, so null is returned.
                // onPostExecute then clears the slot's field.
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            // Runs on the main thread after doInBackground. Dismiss has no effect when the dialog
            // is not showing.
            pDialog.dismiss();
            // The compressed or original file replaces the picked one, and this is the file the
            // upload sends.
            ownerFile = file;
        }
    }

    /**
     * Same size rule as the owner task, applied to petFilePath. The result goes back into petFile.
     */
    class ImageCompressionAsyncTask0 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask0(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(petFilePath);
            Log.e("compressedImageFile0", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile0", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            petFile=file;
        }
    }

    /**
     * Compresses the rabies image named by rabiesFilePath. The result replaces rabiesFile, which
     * validation requires.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(rabiesFilePath);
            Log.e("compressedImageFile", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            // A null result here clears rabiesFile. The rabies slot then fails validation even
            // though its thumbnail is still shown, until the user picks again.
            rabiesFile=file;
            if (rabiesFile != null)
                Log.e("fileSize_rabiesFile", "" + rabiesFile.length() / 1024);
        }
    }
    /**
     * Compresses the leptospirosis image named by leptospirosisFilePath. The result goes into
     * leptospirosisFile, which validation requires.
     */
    class ImageCompressionAsyncTask2 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask2(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(leptospirosisFilePath);
            Log.e("compressedImageFile", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            // A null result clears the slot, and validation will then ask for the document again.
            leptospirosisFile=file;
            if (leptospirosisFile != null)
                Log.e("fileSize_leptospirosis", "" + leptospirosisFile.length() / 1024);
        }
    }
    /**
     * Compresses the first address proof. The result replaces addressFile, which validation
     * requires.
     */
    class ImageCompressionAsyncTask3 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask3(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(addressFilePath);
            Log.e("compressedImageFile", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            addressFile=file;
            if (addressFile != null)
                Log.e("fileSize_addressFile", "" + addressFile.length() / 1024);
        }
    }
    /**
     * Compresses the old-licence image. The result replaces lincenseFile, which validation
     * requires only when the registration type constant is "0".
     */
    class ImageCompressionAsyncTask4 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask4(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(lincenseFilePath);
            Log.e("compressedImageFile", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            lincenseFile=file;
            if (lincenseFile != null)
                Log.e("fileSize_lincenseFile", "" + lincenseFile.length() / 1024);
        }
    }
    /**
     * Compresses the second address proof. The result replaces secondaddressFile, which is
     * uploaded when present but never required.
     */
    class ImageCompressionAsyncTask5 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask5(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... strings) {

            File dir=new File(Environment.getExternalStorageDirectory()+"/PetHealth/Images");
            File photoCompressFile = null;
            File photoOriginalFile = new File(secondaddressFilePath);
            Log.e("compressedImageFile", "" + photoOriginalFile.length() / 1024);
            if (photoOriginalFile.length() / 1024 > 512) {
                try {
                    photoCompressFile = new Compressor(PetRenewalUpoadDocActivity.this)
                            .setQuality(Constants.IMAGEQUALITY)
                            .compressToFile(photoOriginalFile);
                    Log.e("compressedImageFile1", "" + photoCompressFile.length() / 1024);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return photoCompressFile;
            } else
                return photoOriginalFile;

        }

        @Override
        protected void onPostExecute(File file) {

            pDialog.dismiss();
            secondaddressFile=file;
            if (secondaddressFile != null)
                Log.e("fileSize_secondaddress", "" + secondaddressFile.length() / 1024);
        }
    }

    /**
     * Sets the progress message, makes sure the images directory exists, then starts the owner
     * compression task with that directory path as its argument.
     */
    private void callImageUploadApi11() {
        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show-1");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask11 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask11(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    private void callImageUploadApi0() {
        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show0");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask0 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask0(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * The rabies variant creates the directory and starts its task without setting a dialog
     * message. Each callImageUploadApi method compresses only, and the upload happens in
     * addPetRegister.
     */
    private void callImageUploadApi1() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

    }

    /**
     * Starts compression for the leptospirosis slot in the same way as the rabies variant.
     */
    private void callImageUploadApi2() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask2 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask2(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * Starts compression for the first address slot.
     */
    private void callImageUploadApi3() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask3 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask3(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Starts compression for the old-licence slot.
     */
    private void callImageUploadApi4() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask4 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask4(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * Starts compression for the second address slot.
     */
    private void callImageUploadApi5() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        PetRenewalUpoadDocActivity.ImageCompressionAsyncTask5 imageCompressionAsyncTask = new PetRenewalUpoadDocActivity.ImageCompressionAsyncTask5(getApplicationContext());
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }


    /**
     * Returns false if any required file field is null. Rabies, leptospirosis and first address
     * are always required, and the licence only when the global registration type constant is "0".
     * The second address proof is never checked.
     */
    private boolean isCheckedValidation() {
        boolean isvalid = true;
        try {
            // Each check sits in its own try block and none returns early. Every missing slot
            // therefore adds its own toast, so two missing slots show two toasts before the
            // caller's.
            if (rabiesFile == null) {
                Toast.makeText(getApplicationContext(), "please add all documents", Toast.LENGTH_SHORT).show();
                isvalid = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (leptospirosisFile == null) {
                Toast.makeText(getApplicationContext(), "please add all documents", Toast.LENGTH_SHORT).show();
                isvalid = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (addressFile == null) {
                Toast.makeText(getApplicationContext(), "please add all documents", Toast.LENGTH_SHORT).show();
                isvalid = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The licence requirement follows Constants.PETRESGISTRATIONTYPE, not the
            // registrationType extra that controls whether the licence row is visible. A null
            // constant skips the licence check.
            if (Constants.PETRESGISTRATIONTYPE != null && Constants.PETRESGISTRATIONTYPE.equals("0")) {
                if (lincenseFile == null) {
                    Toast.makeText(getApplicationContext(), "please add all documents", Toast.LENGTH_SHORT).show();
                    isvalid = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isvalid;
    }
    /**
     * Turns one text value into a multipart part typed multipart/form-data. Null becomes an empty
     * string, so a missing extra is still sent as an empty field instead of being dropped.
     */
    public RequestBody getbody(String value) {
        if (value == null)
            value = "";
        RequestBody body = RequestBody.create(MultipartBody.FORM, value);
        return body;
    }

    /**
     * Shows the progress dialog, builds a JSON summary for logging and analytics, then enqueues
     * the multipart upload. The JSON itself is never sent to the server.
     */
    private void addPetRegister() {
         Log.e("new_resgistration2",Constants.PETRESGISTRATIONTYPE);
        pDialog.setMessage("Processing...");
        pDialog.show();
        pDialog.setCancelable(false);
        // Only a subset of fields goes into this object. It is used for the log line and later as
        // the Request property in the analytics event.
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "id"));
            request.put("licence", strlicence);
            request.put("year", stryear);
            request.put("house_name", strownerhousename);
            request.put("pincode", strpincode);
            request.put("vetdoc", strvetername);
            request.put("arv_date", stravrdate);
            request.put("vetdoc_msvc_vci_reg_number", strdoctorMSVCno);
            request.put("aadhar_number", straadharnum);
            request.put("is_new_register", registrationType);
            request.put("leptospirosis_vaccination_date", strleptospirosisDate);
            request.put("pet_id", petId);
            Log.e("renewalRequest", request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the live API client. Each call creates a fresh service from it.
        RetrofitApi apiService = ApiClient.getLiveClient().create(RetrofitApi.class);

        // The arguments are positional and must follow the order of the parameters declared on
        // RetrofitApi.addPetRegister. Several positions send fixed literals or Constants.city_id
        // instead of extras. A null file field passes null for its part, which Retrofit leaves out
        // of the request.
        Call<ResponseBody> responseBodyCall = apiService.addPetRegister(getbody(PetHealthSharePrefernce.getSharePrefernceData(PetRenewalUpoadDocActivity.this, "id")), getbody(strlicence), getbody(stryear), getbody(strapplicantradiobutton), getbody(strwardname),
                getbody(strfirstname), getbody(strmiddlename), getbody(strlastname), getbody(strownerfirst), getbody(strownermiddle), getbody(strownerlast), getbody(strownerhouseno), getbody(strownerhousename), getbody(strstreetone), getbody(strstreettwo), getbody(strareaone), getbody(strareatwo)
                , getbody(Constants.city_id), getbody("Mumbai"), getbody(strpincode), getbody(strtelloff), getbody(strtellres), getbody(strmobile), getbody(strgmail), getbody(strfirmname),
                getbody(strdogname), getbody(strdogspinner), getbody(strgenderSpinner), getbody(strcolor), getbody(strage), getbody(stridmark), getbody("0000-00-00"),
                getbody(strvetername), getbody(stravrdate), getbody(strtransyes), getbody(strboughtyes), getbody(strstrayyes), getbody(stroutside),
                getbody(strowner), getbody("India"), getbody("Maharashtra"), getbody(strpancard), getbody(strtvoternum),
                getbody(straadharnum), getbody(strotherBreed), getbody(strdoctorMSVCno), getbody(strmonth), getbody(strOwn),
                ownerFile == null ? null : createBody_owner(ownerFile), getbody(strPet), petFile == null ? null : createBody_pet(petFile),
                getbody(strRabies), rabiesFile == null ? null : createBody_rabies(rabiesFile),
                getbody(strLeptos), leptospirosisFile == null ? null : createBody_leptospirosis(leptospirosisFile),
                getbody(straddress), addressFile == null ? null : createBody_address_proof(addressFile),
                getbody(straddressSecond), secondaddressFile == null ? null : createBody_address_proof2(secondaddressFile),
                getbody(strLicense), lincenseFile == null ? null : createBody_license_img(lincenseFile),getbody(strleptospirosisDate),getbody(registrationType),getbody(strgstnum),getbody(driving),getbody(petId));

        // Retrofit on Android runs these callbacks on the main thread, which lets them dismiss the
        // dialog and show toasts directly.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                try {
                    // Retrofit gives a null body for a non-2xx reply, so the user is told the
                    // submission failed and nothing is parsed.
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Submission failed, please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // string() consumes the body stream, so the body can be read only once.
                    String responseString = response.body().string();
                    response.raw().sentRequestAtMillis();
                    response.raw().receivedResponseAtMillis();

                    // A reply without a message or success key throws JSONException. The outer
                    // catch only prints it, so the dialog is already gone and nothing is shown to
                    // the user.
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("message");
                    // On success the server's message appears in a modal dialog. Otherwise it
                    // appears as a long toast.
                    if (jsonObject.getBoolean("success"))
                    {
                       bmcRegistrationDialog(status);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
                    }
                    // Each parsed reply is logged to analytics with the request summary and the
                    // stored user id, whether it succeeded or not. Analytics errors are caught
                    // separately so they cannot affect what the user saw.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("Response", status);
                        properties.put("Request", request.toString());
                        properties.put("UserId", PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "id"));
                        mixpanel.track("BMC API Response", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                Log.e("fail", String.valueOf(t.getMessage()));
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Response", t.getMessage());
                    properties.put("UserId", PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "id"));
                    mixpanel.track("BMC API Response", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A lost connection shows the connection dialog, unless the activity is finishing.
                // Any other failure shows the exception message as a toast.
                if (!Utility.checkconnection(PetRenewalUpoadDocActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(PetRenewalUpoadDocActivity.this, null);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reuses a generic dialog layout. It hides the close icon and the call button and turns the
     * second button into OK. The dialog cannot be cancelled, so OK is the only way out.
     */
    private void bmcRegistrationDialog(String status) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title1 = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton btnCall = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton btnSmsOrEmail = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title1.setText(status);
        btnCall.setVisibility(View.GONE);
        btnSmsOrEmail.setText("OK");
        btnSmsOrEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Starts MainActivity as a fresh task and clears the existing one, which removes
                // this activity and the earlier registration screens.
                Intent intent = new Intent(PetRenewalUpoadDocActivity.this.getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public MultipartBody.Part createBody_owner(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("owner_vaccination_certificate_file", file.getName(), requestBody);
    }


    /**
     * Same wrapping as the owner part, under pet_vaccination_certificate_file.
     */
    public MultipartBody.Part createBody_pet(File petFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), petFile);
        return MultipartBody.Part.createFormData("pet_vaccination_certificate_file", petFile.getName(), requestBody);
    }

    /**
     * Sent under rabies_vaccination_certificate_file. The file is whatever rabiesFile holds at
     * submit time, either the compressed copy or the original.
     */
    public MultipartBody.Part createBody_rabies(File rabiesFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), rabiesFile);
        return MultipartBody.Part.createFormData("rabies_vaccination_certificate_file", rabiesFile.getName(), requestBody);
    }

    /**
     * Sent under leptospirosis_vaccination_certificate_file.
     */
    public MultipartBody.Part createBody_leptospirosis(File leptospirosisFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), leptospirosisFile);
        return MultipartBody.Part.createFormData("leptospirosis_vaccination_certificate_file", leptospirosisFile.getName(), requestBody);
    }

    /**
     * Sent under address_proof for the first address slot.
     */
    public MultipartBody.Part createBody_address_proof(File addressFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), addressFile);
        return MultipartBody.Part.createFormData("address_proof", addressFile.getName(), requestBody);
    }
    /**
     * Same as the first address part but under address_proof_second. It is only called when
     * secondaddressFile is non-null.
     */
    public MultipartBody.Part createBody_address_proof2(File addressFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), addressFile);
        return MultipartBody.Part.createFormData("address_proof_second", addressFile.getName(), requestBody);
    }

    /**
     * Sent under license_image for the old-licence slot.
     */
    public MultipartBody.Part createBody_license_img(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("license_image", file.getName(), requestBody);
    }

}
