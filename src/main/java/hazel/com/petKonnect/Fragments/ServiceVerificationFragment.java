/*
 * Collects a service provider's identity document (type, number, date of birth, father's name and
 * address) plus up to two document photos, then posts everything as one multipart form. When the
 * arguments carry flag "22" the screen claims an existing business: its details are fetched by id
 * through Volley and the form goes to addClaimProfileData, after which AboutActivity opens. Any
 * other flag brings the business details in the bundle, geocodes the locality to latitude and
 * longitude, and posts to addProfileData. Tapping a photo slot sets isFile, passes through the
 * permission checks into EasyImage, and onActivityResult stores the picked file before a
 * background task swaps it for a compressed copy. After a successful registration, displayInfo
 * re-reads the business, keepBusiness stores it in preferences, and the app moves to the next
 * screen.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Models.AddServiceProfile;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.GeoCodingLocation;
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
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceVerificationFragment extends PetHealthFragment {
    private PetHealthButton btnSubmit;
    private ProgressDialog mProgress;
    PetHealthEditText etDocumentNumber;
    PetHealthEditText etFatherName;

    PetHealthEditText etAddress;
    PetHealthEditText etDOB;
    private Spinner spDocumentType;
    private String strDocumentType;
    private String strDocumentNumber;
    private Toolbar toolbar;
    /**
     * Which photo slot the next picked image fills: 1 is the front (imageFile, mimage) and 2 is
     * the back (imageFile2, mimage2). The click handlers set it before chooseDialog opens, and
     * onActivityResult reads it. With the starting value 0, a picked image matches neither branch
     * and is dropped.
     */
    int isFile = 0;
    /**
     * Front document photo. onActivityResult first stores the picked original here, then
     * ImageCompressionAsyncTask replaces it with the compressed copy. If compression throws, the
     * task hands back null, so this returns to null.
     */
    private File imageFile;
    /**
     * Avatar file, built from the bundle's "imageFile" path; it is null when that argument is the
     * text "null". It is sent as the "avatar" part. In claim mode nothing assigns it, so it stays
     * null and no avatar part is sent.
     */
    private File userFile;
    private File imageFile2;
    private ImageView mimage;
    /**
     * Path of the original front photo. It is sent as a text part beside the file part and is
     * reset to "" once compression finishes, so a submit made after compression carries an empty
     * path.
     */
    String imagePath = "";
    private ImageView mimage2;
    String imagePath2 = "";
    /**
     * Avatar path text sent as its own part. It comes from the bundle's "imagePath", or in claim
     * mode from the server's "avatar" value.
     */
    private String userimagePath = "";
    private String userimageFile;

    String city;
    String state;
    /**
     * Both stay 0.0 until GeocoderHandler parses a geocoding result. Claim mode never geocodes, so
     * its form always carries "0.0" for each coordinate.
     */
    private double latitude;
    private double longitude;
    /**
     * The "MyPref" preferences file, opened in onCreateView and handed to keepBusiness when
     * displayInfo succeeds.
     */
    SharedPreferences sharedPreferences;
    private String strContactNo;

    private String strHomeService;

    PetHealthTextView chooseDoc, chooseDoc2;
    EasyImage easyImage;
    /**
     * Id of the business being claimed. It is set only when flag is "22" and is used three ways:
     * to fetch the business details, as a field of the claim form, and as the stored
     * "claimed_business" value after a successful claim.
     */
    private String reg_ser_id;
    private String user_id;
    private String BusinessName;
    private String city_id;
    /**
     * "22" selects the claim flow for both loading and submitting. After registration, displayInfo
     * treats "3" as an edit that returns to AboutActivity; any other value goes to MainActivity.
     */
    private String flag;
    private PetHealthActivity activity;
    private String claimed_contact;
    private String SelectedServices;
    private String SelectedLocality;
    private String check_mumbai;

    @Override
    public void onCreate(Bundle savedInstanceState)   {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The cast runs before super.onAttach, so a host that is not a PetHealthActivity throws
        // ClassCastException at attach time.
        activity = (PetHealthActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife binds after inflation; every view used below is also looked up by id by
        // hand, so the binding and the lookups act on the same inflated tree.
        final View view = inflater.inflate(R.layout.fragment_service_verification, container, false);
        ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Global back-navigation flags are raised while this screen is alive. onDestroy and a
        // successful submit set isBack back to false.
        Constants.IS_BACK = "2";
        Constants.isBack = true;
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Service Provider-verification");
        // One EasyImage instance serves both photo slots: single selection, camera or gallery, and
        // no copy into the public gallery. onActivityResult has to use this same instance to
        // receive the result.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
            // Arguments are required and must include "flag". A missing bundle or flag makes the
            // flag.equals call below throw NullPointerException.
            Bundle bundle = this.getArguments();
        PetHealthSharePrefernce.setSharePrefernceData(activity, "back", "yes");


        flag = bundle.getString("flag");
        // Claim mode loads the business fields asynchronously, so BusinessName and the rest stay
        // null until the response arrives. addServicesToClaimapi checks for that before sending.
        if (flag.equals("22")) {
            reg_ser_id = bundle.getString("business_id");
            // The contact the claimant entered. It is sent as a separate claimed_contact part
            // beside the business's own stored contact.
            claimed_contact = bundle.getString("claimed_contact");

            getOverviewAboutData(reg_ser_id);

        } else {
            // Registration mode receives every business field from the previous screen instead of
            // the server.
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
            flag = bundle.getString("flag");
            city = bundle.getString("city");
            state = bundle.getString("state");
            // The geocoding query joins locality, city and state with spaces, and addressLatLng
            // then appends " India". For example, "Andheri", "Mumbai" and "Maharashtra" become
            // "Andheri Mumbai Maharashtra India". A null piece appears as the text "null".
            addressLatLng(SelectedLocality + " " + city + " " + state);

            // "No avatar" arrives as the literal string "null", not as a Java null. A real null
            // here would throw NullPointerException.
            if (!userimageFile.equals("null")) {
                userFile = new File(userimageFile);
            } else userFile = null;
        }


        chooseDoc = (PetHealthTextView) view.findViewById(R.id.chooseDoc);
        chooseDoc2 = (PetHealthTextView) view.findViewById(R.id.chooseDoc2);
        spDocumentType = (Spinner) view.findViewById(R.id.spDocumentType);
        btnSubmit = (PetHealthButton) view.findViewById(R.id.submit);
        mimage = (ImageView) view.findViewById(R.id.mimage);
        mimage2 = (ImageView) view.findViewById(R.id.mimage2);

        etDocumentNumber = (PetHealthEditText) view.findViewById(R.id.etDocumentNumber);
        etFatherName = (PetHealthEditText) view.findViewById(R.id.etFatherName);
        etAddress = (PetHealthEditText) view.findViewById(R.id.etAddress);
        etDOB = (PetHealthEditText) view.findViewById(R.id.etDOB);

        // The listener and the click handler share this Calendar, so the picker reopens on the
        // last chosen date. On the first open it shows today.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits and separators fixed whatever the device locale is.
                // For example, year 1990, monthOfYear 4 (months start at zero) and day 7 give
                // "1990-05-07".
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                etDOB.setText(sdf.format(myCalendar.getTime()));
                Log.e("FromDate", etDOB.getText().toString().trim());
            }
        };

        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // Capping the picker at the current time stops a date of birth in the future from
                // being chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // The text prompt and the image preview of each slot open the same chooser. Once a photo
        // is picked the prompt is hidden, so tapping the preview becomes the way to pick that slot
        // again.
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
                isFile = 1;
                chooseDialog();

            }
        });
        mimage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFile = 2;
                chooseDialog();
            }
        });

        // The chosen label itself, such as "Driving License", becomes strDocumentType and is sent
        // as written.
        final List<String> spinnerArray = new ArrayList<String>();

        spinnerArray.add("Passport");
        spinnerArray.add("Driving License");
        spinnerArray.add("GSTIN");
        spinnerArray.add("PAN Number");
        spinnerArray.add("Aadhaar Card No");
        spinnerArray.add("Mscv Registration Number");


        // Requests the city list through ApiClient.callApi, passing this fragment and tag 0.
        // Without a connection it shows the connection dialog instead, but only while the activity
        // is not finishing, because a dialog cannot attach to a finishing activity.
        if (Utility.checkconnection(activity)) {
            Call<hazel.com.petKonnect.Models.Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getAllCity();
            ApiClient.callApi(activity, call, this, 0);
        } else {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(activity, this);
            }
        }


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked at tap time, not at load time, because the network may
                // have dropped since the screen opened.
                if (Utility.checkconnection(getActivity())) {

                    // A claim is sent only when isCheckedValidation passes, which means at least
                    // one document photo has been picked.
                    if (flag.equals("22")) {
                        if (isCheckedValidation()) {
                            addServicesToClaimapi();
                        } else {
                            Toast.makeText(activity, "Please Add information", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isCheckedValidation()) {
                            addServicesToapi();
                        } else {
                            if (imageFile != null) {
                                addServicesToapi();
                            } else {
                                Toast.makeText(activity, "Please Add  document image or document information", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), ServiceVerificationFragment.this);
                    }
                }


            }
        });


        if (!Utility.checkconnection(getActivity())) {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(getActivity(), this);
            }

        }

        // Adapter over the fixed label list. Its dropdown uses the platform's standard spinner row
        // layouts.
        ArrayAdapter<String> ArrayAdapte = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, spinnerArray);

        ArrayAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDocumentType.setAdapter(ArrayAdapte);
        spDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the label from the adapter view, so strDocumentType always matches what
                // the spinner shows.
                strDocumentType = adapterView.getSelectedItem().toString();
                Log.e("strDocumentType", strDocumentType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the back flag raised in onCreateView when the fragment is destroyed.
        Constants.isBack = false;
    }

    /**
     * Returns true as soon as either photo exists, and in that case the text fields are never
     * checked. Only when both photos are missing does it go through every rule. Both photo toasts
     * then show, each empty text field shakes and shows its error, and the result is false.
     */
    private boolean isCheckedValidation() {
        boolean result = true;
        // One shake animation is loaded per call and reused for every empty field.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        if ((imageFile != null) || (imageFile2 != null)) {
            return true;
        } else {
            if (imageFile == null) {
                Toast.makeText(activity, "Please Add  document front image or document information", Toast.LENGTH_SHORT).show();
                result = false;
            }
            if (imageFile2 == null) {
                Toast.makeText(activity, "Please Add  document back image or document information", Toast.LENGTH_SHORT).show();
                result = false;
            }
            if (etDocumentNumber.getText().toString().isEmpty()) {
                etDocumentNumber.startAnimation(shake);
                etDocumentNumber.setError("Document Number can't be empty.");
                result = false;
            }
            if (etDOB.getText().toString().isEmpty()) {
                etDOB.startAnimation(shake);
                etDOB.setError("Date of birth can't be empty.");
                result = false;
            }
            if (etFatherName.getText().toString().isEmpty()) {
                etFatherName.startAnimation(shake);
                etFatherName.setError("Father's name can't be empty.");
                result = false;
            }
            if (etAddress.getText().toString().isEmpty()) {
                etAddress.startAnimation(shake);
                etAddress.setError("Address can't be empty.");
                result = false;
            }

            return result;
        }

    }


    /**
     * The item tapped is matched back by its label text, so the strings added to the list and the
     * strings compared in the lambda must stay identical.
     */
    private void chooseDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Take Photo");
        list.add("Choose from Gallery");
        final CharSequence[] photo = list.toArray(new CharSequence[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(photo, (dialog, item) -> {
            if (photo[item].equals("Take Photo")) {
                requestCameraPermissions();
            } else if (photo[item].equals("Choose from Gallery")) {
                requestGalleryPermissions();
            }

        });
        builder.show();
    }

    /**
     * Runs when either the camera or the storage permission is missing. If Android would show a
     * rationale, the permissions are requested with code 10. If the "camera" preference shows they
     * were asked for before and no rationale is offered, the user has chosen not to be asked
     * again, so alertConfirm is shown with code 100. Otherwise this is the first request, also
     * with code 10.
     */
    private void requestCameraPermissions() {
        if (!Utility.hasCameraPermission(getActivity()) || !Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {
                Utility.alertConfirm(getActivity(),
                        "Need Camera & Storage Permission",
                        "This app needs Camera & Storage permission.",
                        100, this);

            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }

            // Records that the permissions have been asked for. On the next refusal without a
            // rationale, the alert branch is taken instead of a request that the system would
            // ignore.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);

        } else {
            // With every permission already held, the camera opens directly and no dialog appears.
            dispatchTakePictureIntent();

        }
    }


    private void dispatchTakePictureIntent() {
        easyImage.openCameraForImage(this);
    }

    /**
     * Wraps the avatar file as the "avatar" form part, using the file's own name and a wildcard
     * media type.
     */
    public MultipartBody.Part createBody(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
    }

    /**
     * Front photo part for registration, named "adhar_card_image". The claim form names the same
     * photo "doc_front" instead.
     */
    public MultipartBody.Part createBody_adhar(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("adhar_card_image", file.getName(), requestBody);
    }

    /**
     * Back photo part for registration, named "document_back_side". The claim form uses
     * "doc_back".
     */
    public MultipartBody.Part createBody_adhar2(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("document_back_side", file.getName(), requestBody);
    }


    /**
     * Wraps a string as a text part. The form field each part fills is decided by its argument
     * position in the RetrofitApi method it is passed to.
     */
    public RequestBody getbody(String key) {
        return RequestBody.create(MultipartBody.FORM, key);
    }

    /**
     * Same pattern as the camera path, but only for storage and with request code 1. The request
     * itself is made only on Android M or later, where permissions are granted at run time. The
     * alert variant passes code 1 and no listener.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, null);

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            }
            // Marks storage as asked, so a later refusal without a rationale leads to the alert.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);

        } else {
            galleryIntent();
        }
    }


    private void galleryIntent() {
        easyImage.openGallery(this);
    }


    /**
     * Shows a progress dialog, makes sure the images directory exists, and compresses the front
     * photo in the background. The dialog is dismissed in the task's onPostExecute.
     */
    private void callImageUploadApi() {
        mProgress = Utility.showProgressDialog(getActivity());
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ServiceVerificationFragment.ImageCompressionAsyncTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * Same steps as callImageUploadApi, for the back photo through ImageCompressionAsyncTask2.
     */
    private void callImageUploadApi2() {
        mProgress = Utility.showProgressDialog(getActivity());
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ServiceVerificationFragment.ImageCompressionAsyncTask2(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // EasyImage checks whether the result belongs to its own request. The callback receives
        // the picked files, a picker error, or a cancel.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // With allowMultiple(false), one file normally arrives. Each file is routed by the
                // current isFile value.
                for (MediaFile file : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + file.getFile().toString());

                    // Slot 1 stores the file and path, shows the preview, hides the prompt, then
                    // starts compression. The path must be set first because the compression task
                    // reads imagePath when it runs.
                    if (isFile == 1) {
                        imageFile = file.getFile();
                        imagePath = imageFile.getPath();
                        mimage.setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .load(file.getFile().toString())
                                .into(mimage)
                        ;
                        chooseDoc.setVisibility(View.GONE);
                        // Compression starts after Glide has been given the original path, so the
                        // preview shows the uncompressed picture.
                        callImageUploadApi();
                    } else if (isFile == 2) {
                        imageFile2 = file.getFile();
                        imagePath2 = imageFile2.getPath();

                        mimage2.setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .load(file.getFile().toString())
                                .into(mimage2)
                        ;
                        chooseDoc2.setVisibility(View.GONE);
                        callImageUploadApi2();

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


    public void addServicesToapi() {
        strDocumentNumber = etDocumentNumber.getText().toString();
        String dob = etDOB.getText().toString();
        String father_name = etFatherName.getText().toString();
        String address_as_per_doc = etAddress.getText().toString();


        mProgress = Utility.showProgressDialog(getActivity());
        Log.e("thow", "userFile " + userFile);

        Log.e("thow", "imageFile " + imageFile);
        Log.e("thow", "imagePath " + imagePath);
        Log.e("thow", "imageFile2 " + imageFile2);
        Log.e("thow", "imagePath2 " + imagePath2);

        Log.e("thow", "--- " + BusinessName);
        Log.e("thow", "--- " + PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        Log.e("thow", "--- " + SelectedServices);
        Log.e("thow", "--- " + SelectedLocality);
        Log.e("thow", "--- " + strDocumentType);
        Log.e("thow", "--- " + strDocumentNumber);
        Log.e("thow", "--- " + strContactNo);
        Log.e("thow", "--- " + strHomeService);
        Log.e("thow", "--- " + check_mumbai);
        Log.e("thow", "--- " + city_id);
        Log.e("thow", "--- " + father_name);
        Log.e("thow", "--- " + dob);
        Log.e("thow", "--- " + address_as_per_doc);
        Log.e("thow", "--- " + String.valueOf(latitude));
        Log.e("thow", "--- " + String.valueOf(longitude));
        Log.e("thow", "--- " + state);

        // A fresh RetrofitApi is created from the live client on each submit.
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);


        // The fifth argument is always an empty text part.
        Call<AddServiceProfile> call = api.addProfileData(
                getbody(BusinessName),
                getbody(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id")),
                getbody(SelectedServices),
                getbody(SelectedLocality),
                getbody(""),
                getbody(strDocumentType),
                getbody(strDocumentNumber),
                getbody(userimagePath),
                userFile == null ? null : createBody(userFile),
                getbody(imagePath),
                imageFile == null ? null : createBody_adhar(imageFile),
                getbody(imagePath2),
                imageFile2 == null ? null : createBody_adhar2(imageFile2),
                getbody(strContactNo),
                getbody(strHomeService),
                getbody(check_mumbai),
                getbody(city_id),
                getbody(father_name),
                getbody(dob),
                getbody(address_as_per_doc),
                getbody(String.valueOf(latitude)),
                getbody(String.valueOf(longitude)),
                getbody(state)

        );


        // The progress dialog is dismissed before anything that can throw, so a null body (non-2xx
        // reply) or a missing service id ends in the catch block, which tells the user.
        // user_service_id must be saved before displayInfo runs, because displayInfo's getParams
        // reads it back from preferences.
        call.enqueue(new Callback<AddServiceProfile>() {
            @Override
            public void onResponse(Call<AddServiceProfile> call, Response<AddServiceProfile> response) {
                mProgress.dismiss();
                Log.e("createService", response.toString());
                try {
                    Constants.isBack = false;
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    String  user_service_id = String.valueOf(response.body().getRegisterServices().getServiceId());
                    PetHealthSharePrefernce.setSharePrefernceData(getActivity(),"user_service_id",user_service_id);
                    displayInfo();
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to register service. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddServiceProfile> call, Throwable t) {


                mProgress.dismiss();
                Log.e("thow", "" + t.getMessage());
                // On failure, a lost connection brings up the connection dialog. Any other error
                // shows the throwable's message.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), ServiceVerificationFragment.this);
                    }
                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }


    /**
     * POSTs the form field id=business_id to SPABOUTDISPLAYDATA and copies the returned business
     * into the same fields that registration mode reads from the bundle, so the claim form can
     * reuse them. Failures are only logged and give no message on screen, which is why the claim
     * submit checks BusinessName and asks again.
     */
    public void getOverviewAboutData(String business_id) {
        Log.e("ServiceVerification", "request:  " + business_id);
        final StringRequest request = new StringRequest(Request.Method.POST,
                Config.SPABOUTDISPLAYDATA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success is judged by the substring "success" anywhere in the raw text. A
                        // JSONException while parsing is logged and leaves the fields as they
                        // were, possibly only partly filled.
                        if (response.contains("success")) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String MessageResponse = jsonObject.getString("message");
                                Log.e("ServiceVerification", "response:  " + jsonObject);
                                Log.e("MessageResponse", MessageResponse);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("register_services");

                                BusinessName = jsonObject1.getString("business_name");
                                // user_id is set to the text "null". The claim form takes the user
                                // id from preferences instead.
                                user_id = "null";
                                SelectedServices = jsonObject1.getString("service_type");
                                SelectedLocality = jsonObject1.getString("locations");
                                userimagePath = jsonObject1.getString("avatar");
                                // The avatar value is stored as text in both fields, but userFile
                                // is not rebuilt from it, so the claim sends the avatar as a text
                                // part only.
                                userimageFile = jsonObject1.getString("avatar");

                                strContactNo = jsonObject1.getString("contact");
                                strHomeService = jsonObject1.getString("home_service");
                                check_mumbai = jsonObject1.getString("all_over_mumbai");
                                // city_id and city both take the server's "city" value.
                                city_id = jsonObject1.getString("city");
                                city = jsonObject1.getString("city");
                                state = jsonObject1.getString("state");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ServiceVerification", "onError" + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both Volley requests in this fragment send the same email and password headers.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("email", "YOUR_API_EMAIL");
                headers.put("password", "YOUR_API_PASSWORD");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams makes Volley encode the id as a form body on this POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", business_id);
                return params;
            }
        };
        // The request runs on the app-wide queue. Both listeners are called back on the main
        // thread, so they may update fields and UI directly.
        App.requestQueue(getContext()).add(request);
    }


    public MultipartBody.Part createBody_front(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("doc_front", file.getName(), requestBody);
    }

    public MultipartBody.Part createBody_back(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("doc_back", file.getName(), requestBody);
    }

    /**
     * Claim submit. It gathers the same text fields as registration, but sends them with
     * reg_ser_id and claimed_contact and names the document photo parts doc_front and doc_back.
     */
    public void addServicesToClaimapi() {
        strDocumentNumber = etDocumentNumber.getText().toString();
        String dob = etDOB.getText().toString();
        String father_name = etFatherName.getText().toString();
        String address_as_per_doc = etAddress.getText().toString();

        // A null BusinessName means the details lookup has not filled the fields yet, or has
        // failed. The method fetches them again and returns before any progress dialog is shown,
        // so the user has to press submit again once the data has arrived.
        if (BusinessName == null) {
            Toast.makeText(activity, "Business details are still loading. Please try again.", Toast.LENGTH_SHORT).show();
            getOverviewAboutData(reg_ser_id);
            return;
        }

        mProgress = Utility.showProgressDialog(getActivity());
        Log.e("thow", "userFile :" + userFile);

        Log.e("thow", "imageFile :" + imageFile);
        Log.e("thow", "imagePath :" + imagePath);
        Log.e("thow", "business_name :" + BusinessName);
        Log.e("thow", "reg_ser_id :" + reg_ser_id);
        Log.e("thow", "user_id :" + PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        Log.e("thow", "service_type :" + SelectedServices);
        Log.e("thow", "locations :" + SelectedLocality);
        Log.e("thow", "document_type :" + strDocumentType);
        Log.e("thow", "document_number :" + strDocumentNumber);
        Log.e("thow", "claimed_contact :" + claimed_contact);
        Log.e("thow", "contact :" + strContactNo);
        Log.e("thow", "home_service :" + strHomeService);
        Log.e("thow", "all_over_mumbai :" + check_mumbai);
        Log.e("thow", "city_id :" + city_id);
        Log.e("thow", "father_name :" + father_name);
        Log.e("thow", "dob :" + dob);
        Log.e("thow", "address_as_per_doc :" + address_as_per_doc);
        Log.e("thow", "latitude :" + String.valueOf(latitude));
        Log.e("thow", "longitude :" + String.valueOf(longitude));
        Log.e("thow", "state :" + state);

        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);


        // Argument order differs from addProfileData: the user id comes first, and reg_ser_id and
        // claimed_contact are extra parts. The order must match the RetrofitApi signature exactly.
        Call<ResponseBody> call = api.addClaimProfileData(

                getbody(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id")),
                getbody(BusinessName),
                getbody(SelectedServices),
                getbody(reg_ser_id),
                getbody(SelectedLocality),
                getbody(""),
                getbody(strDocumentType),
                getbody(strDocumentNumber),
                getbody(userimagePath),
                userFile == null ? null : createBody(userFile),
                getbody(imagePath),
                imageFile == null ? null : createBody_front(imageFile),
                getbody(imagePath2),
                imageFile2 == null ? null : createBody_back(imageFile2),
                getbody(claimed_contact),
                getbody(strContactNo),
                getbody(strHomeService),
                getbody(check_mumbai),
                getbody(city_id),
                getbody(father_name),
                getbody(dob),
                getbody(address_as_per_doc),
                getbody(String.valueOf(latitude)),
                getbody(String.valueOf(longitude)),
                getbody(state)

        );


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                Log.e("createService", response.toString());
                try {
                    // A reply that is not 2xx leaves body() null. The resulting
                    // NullPointerException, like a JSONException, lands in the catch block and is
                    // only logged.
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    Log.e("claimService", jsonObject.toString());


                    // Success is judged by "true" appearing anywhere in the raw text; a body such
                    // as {"status":true} qualifies. The app then records the claimed business and
                    // opens AboutActivity with FLAG "22", clearing the task so that Back cannot
                    // return to this form.
                    if (responseString.contains("true")) {
                        Constants.isBack = false;
                        Constants.FROM = "22";
                        PetHealthSharePrefernce.setSharePrefernceData(activity, "claimed_business", reg_ser_id);
                        startActivity(new Intent(activity, AboutActivity.class).putExtra("FLAG", "22").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        // Otherwise the server's "message" is shown. If that key is missing, the
                        // JSONException is caught and logged.
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                Log.e("thow", "" + t.getMessage());
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), ServiceVerificationFragment.this);
                    }
                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }


    /**
     * Copies the business that getRegisterServices answers into "MyPref", where Basic info, adding
     * a team member and adding a service read it.
     */
    public static void keepBusiness(SharedPreferences sharedPreferences, JSONObject register_services) throws JSONException {
        // Each getString throws JSONException when its key is absent. The exception escapes before
        // apply(), so an incomplete object writes nothing.
        SharedPreferences.Editor preference_editor = sharedPreferences.edit();
        // The stored keys are renamed from the server fields. For example, "desc" becomes
        // "Description", "reg_ser_id" becomes "ServiceId", and "all_over_mumbai" becomes
        // "allOverMumbai".
        preference_editor.putString("BusinessName", register_services.getString("business_name"));
        preference_editor.putString("Description", register_services.getString("desc"));
        preference_editor.putString("Avatar", register_services.getString("avatar"));
        preference_editor.putString("ServiceType", register_services.getString("service_type"));
        preference_editor.putString("locations", register_services.getString("locations"));
        preference_editor.putString("DocumentType",register_services.getString("document_type"));
        preference_editor.putString("DocumentNumber", register_services.getString("document_number"));
        preference_editor.putString("ContactNo", register_services.getString("contact"));
        preference_editor.putString("homeservice", register_services.getString("home_service"));
        preference_editor.putString("City", register_services.getString("city"));
        preference_editor.putString("ServiceId", register_services.getString("reg_ser_id"));
        preference_editor.putString("allOverMumbai", register_services.getString("all_over_mumbai"));
        preference_editor.putString("adhar_card_image",register_services.getString("adhar_card_image"));
        // An empty back-side value is not written, so any document_back_side stored earlier stays
        // in place.
        if(!register_services.getString("document_back_side").equals("")){
            preference_editor.putString("document_back_side",register_services.getString("document_back_side"));
        }
        preference_editor.putString("address_as_per_doc",register_services.getString("address_as_per_doc"));
        preference_editor.putString("father_name",register_services.getString("father_name"));
        preference_editor.putString("dob",register_services.getString("dob"));
        preference_editor.putString("state",register_services.getString("state"));
        // apply() commits all the puts together and writes them to disk asynchronously.
        preference_editor.apply();
    }

    /**
     * POSTs the saved user_service_id to the same endpoint as the claim lookup. On a reply
     * containing "success" it stores the business through keepBusiness and leaves the screen.
     * Volley errors are ignored, so the screen stays open without a message.
     */
    public void displayInfo() {
        StringRequest request = new StringRequest(Request.Method.POST,
                Config.SPABOUTDISPLAYDATA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("success")) {
                            Log.e("myService", "displayInfo" + response);
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response);
                                JSONObject register_services = jsonObj.getJSONObject("register_services");
                                keepBusiness(sharedPreferences, register_services);

                                // Flag "3" marks the user as not a service provider
                                // ("isServiceProvider" set to "0") and returns to AboutActivity in
                                // edit mode with FLAG "22". Every other flag opens MainActivity.
                                // Both paths clear the task.
                                if (flag.equals("3")) {
                                    PetHealthSharePrefernce.setSharePrefernceData(activity, "isServiceProvider", "0");
                                    Intent new_intent = new Intent(getActivity(), AboutActivity.class);
                                    new_intent.putExtra("is_user_edit","1");
                                    new_intent.putExtra("FLAG", "22");
                                    new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(new_intent);
                                } else {
                                    startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("email", "YOUR_API_EMAIL");
                headers.put("password", "YOUR_API_PASSWORD");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Read at send time, so the id saved in addServicesToapi's onResponse is the one
                // sent.
                params.put("id", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "user_service_id"));
                Log.e("requesrprms",params.toString());
                return params;
            }
        };

        App.requestQueue(getActivity()).add(request);
    }

    /**
     * Handles the two codes this fragment requests: 10 for camera and storage, 1 for storage
     * alone. When everything is granted, the matching picker opens. When it is refused and Android
     * no longer offers a rationale, the user has blocked further prompts and a toast says so.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;

            }
        }
    }


    /**
     * Appends " India" to the query. GeocodingLocation reports back through a Handler created
     * here; it is created during onCreateView, so its messages arrive on the main thread.
     */
    private void addressLatLng(String address) {
        GeocoderHandler geocoderHandler;
        GeoCodingLocation locationAddress = new GeoCodingLocation();
        geocoderHandler = new GeocoderHandler();
        locationAddress.getAddressFromLocation(address + " India", getActivity(), geocoderHandler);
    }

    /**
     * Receives the geocoding result. Only message code 1 is handled, and any other code is
     * ignored.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String locationAddress;
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    locationAddress = bundle.getString("address");
                    String lat = bundle.getString("latitude");
                    String lang = bundle.getString("longitude");

                    try {
                        // A null latitude or longitude means no match, and the user is asked to
                        // change the address. An unparsable number is caught, leaving the
                        // coordinates at their previous values, 0.0 if never set.
                        if (lat == null || lang == null) {
                            Toast.makeText(getActivity(), " Unable to find Location.Please change address", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("get_Lat", lat);
                            Log.e("get_long", lang);
                            latitude = Double.parseDouble(lat);
                            longitude = Double.parseDouble(lang);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }


    /**
     * Compresses the front photo away from the main thread, then hands the result back on the main
     * thread in onPostExecute.
     */
    private class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... args) {
            // Reads imagePath when the task runs instead of taking it as an argument, so
            // onActivityResult must set imagePath before starting the task.
            File imgFile1 = new File(imagePath);
            File imgFileCompressed1 = null;
            try {
                // Compression quality comes from Constants.IMAGEQUALITY. An IOException is logged
                // and the task returns null.
                imgFileCompressed1 = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(imgFile1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            List<File> fileList = new ArrayList<>();
            return imgFileCompressed1;
        }

        @Override
        protected void onPostExecute(File file) {
            // Dismisses whichever progress dialog mProgress currently holds.
            if (mProgress != null)
                mProgress.dismiss();
            // Swaps the original for the compressed file and clears the path, so later submits
            // send the compressed file with an empty path text. After a failed compression the
            // file becomes null.
            imagePath = "";
            imageFile = file;
        }

    }

    /**
     * Same steps as ImageCompressionAsyncTask, applied to imagePath2 and imageFile2 for the back
     * photo.
     */
    private class ImageCompressionAsyncTask2 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask2(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... args) {
            File imgFile2 = new File(imagePath2);
            File imgFileCompressed2 = null;
            try {
                imgFileCompressed2 = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(imgFile2);
            } catch (IOException e) {
                e.printStackTrace();
            }

            List<File> fileList = new ArrayList<>();
            return imgFileCompressed2;
        }

        @Override
        protected void onPostExecute(File file) {
            if (mProgress != null) mProgress.dismiss();
            // Clears the back path and stores the compressed back file, or null if compression
            // failed.
            imagePath2 = "";
            imageFile2 = file;
        }
    }
}
