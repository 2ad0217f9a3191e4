/*
 * Runs the screen where a user writes a feed post for one pet and sends it with a square-cropped
 * image and an optional place name. Images come from the camera or the gallery through EasyImage,
 * go through the CropImage activity, and are then compressed on a background task.
 * onActivityResult is the single hub for every returned result. It moves the chosen path into
 * imagePath and the file into imageFile, which addPOst later reads. Posting is allowed only once
 * imagePath is non-empty. On success the screen returns RESULT_OK to its caller and closes.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPostActivity extends AppCompatActivity {
    @BindView(R.id.imageViewPost)
    ImageView mimage;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.etContent)
    PetHealthEditText etContent;
    @BindView(R.id.tvAddress)
    PetHealthTextView tvAddress;
    @BindView(R.id.addPostButton)
    PetHealthTextView addPostButton;
    @BindView(R.id.addImage)
    PetHealthTextView addImage;
    /**
     * Set only from the "pet_obj" extra in onCreate; addPOst reads its id, so posting depends on
     * that extra being present.
     */
    PetInfoData petInfoData;
    private ProgressBar progressBar;
    /**
     * Request codes compared in onActivityResult; codes 10 and 1 in onRequestPermissionsResult
     * match the permission requests made below.
     */
    static final int REQUEST_IMAGE_CAPTURE = 101;
    static final int REQUEST_IMAGE_PET_IMAGES = 103;
    private Uri imageUri;
    RadioButton rb_friend, rb_public;
    EasyImage easyImage;
    private hazel.com.petKonnect.Models.UserData userData;
    private ProgressDialog mProgress;
    /**
     * Empty string means "no image yet", and the post button checks exactly that. It is set by
     * imageResize, by the crop result and by the gallery handler, and reset to "" when compression
     * fails.
     */
    private String imagePath = "";
    /**
     * The file uploaded as the "post_image" part. The compression task replaces it with the
     * compressed copy, and a null value sends the post without a file part.
     */
    private File imageFile;
    /**
     * "0" when the friends option is chosen, "1" for public; sent unchanged as the post_privacy
     * field.
     */
    String privacy = "0";
    String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        ButterKnife.bind(this);
        progressBar = findViewById(R.id.progressbarr);
        rb_friend = findViewById(R.id.rb_friend);
        rb_public = findViewById(R.id.rb_public);
        setUserData();
        // Single-image picker offering both camera and gallery, with no copy made into the public
        // gallery; its results arrive in onActivityResult and are passed to imageResize.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        // The pet's name becomes the toolbar title, e.g. "Bella - Add Feed".
        if (getIntent().getSerializableExtra("pet_obj") != null) {
            petInfoData = (PetInfoData) getIntent().getSerializableExtra("pet_obj");
            Log.e("PET_name", petInfoData.getName());
            toolbarLable.setText(petInfoData.getName() + " - Add Feed");
        }
        // Seeds privacy from the radio state as laid out; after that, only the two click listeners
        // change it.
        if (rb_friend.isChecked()) {
            privacy = "0";
        } else {
            privacy = "1";
        }

        rb_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacy = "0";
            }
        });

        rb_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacy = "1";
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddressFromGoogleApi();
            }
        });
    }

    /**
     * Opens the fullscreen Places autocomplete, asking for id, address, components, name and
     * coordinates. The result returns under request code 11, and only the place name is copied
     * into tvAddress.
     */
    private void getAddressFromGoogleApi() {
        // Initialize Places.
        if (!Places.isInitialized()) {
            Places.initialize(this, "YOUR_GOOGLE_PLACES_API_KEY");
        }

        // Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.ADDRESS,
                Place.Field.ADDRESS_COMPONENTS, Place.Field.NAME, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, 11);

    }

    /**
     * Rebuilds the signed-in user from the JSON string stored under "userData" in shared
     * preferences; addPOst sends its id.
     */
    public void setUserData() {
        String mUser = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        Gson gson = new GsonBuilder().create();
        UserData user = gson.fromJson(mUser, UserData.class);
        userData = user;
    }

    /**
     * Wraps a plain string as a multipart form-data body, used for every text field of the post.
     */
    public RequestBody getbody(String data) {
        return RequestBody.create(MultipartBody.FORM, data);

    }

    /**
     * Sends the post as one multipart request. The latitude and longitude come from Constants, not
     * from the place picked in getAddressFromGoogleApi. The progress dialog shown here is
     * dismissed in both callbacks.
     */
    private void addPOst() {
        String latitude = Constants.LATITUDE;
        String longitude = Constants.LONGITUDE;
        mProgress = Utility.showProgressDialog(this);
        Log.e("addpost " + userData.getId(), " \n->" + petInfoData.getId() + " \n->" + StringEscapeUtils.escapeJava(etContent.getText().toString()) +
                "\n  \n" + imagePath);

        RetrofitApi service = ApiClient.getLiveClient().create(RetrofitApi.class);
        RequestBody user_id = getbody(userData.getId());
        RequestBody pet_id = getbody(petInfoData.getId());
        // escapeJava turns quotes, line breaks and non-ASCII characters into escape sequences
        // before upload, so a typed newline is sent as a backslash followed by n.
        RequestBody post_content = getbody(StringEscapeUtils.escapeJava(etContent.getText().toString()));
        RequestBody post_privacy = getbody(privacy);
        RequestBody image_name = getbody(imagePath);
        // With no imageFile, the part is null and Retrofit leaves it out of the request.
        MultipartBody.Part multiPart = imageFile == null ? null : createBody(imageFile);
        RequestBody address = getbody(tvAddress.getText().toString());
        RequestBody mLatitude = getbody(latitude);
        RequestBody mLogitude = getbody(longitude);
        Call<ResponseBody> call = service.addPostTest(user_id, pet_id, post_content, post_privacy, image_name, multiPart, address,
                mLatitude, mLogitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                try {
                    // An error HTTP status gives a null body. That, or any JSON without "message"
                    // or "success", lands in the catch and shows the generic retry toast.
                    String data = response.body().string();
                    Log.e("post_response", data);
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    boolean suscess = jsonObject.getBoolean("success");
                    if (suscess) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        // Hands the launching intent back with an "ADDPOST" extra so the caller
                        // can tell that a post was created.
                        Intent intent = getIntent();
                        intent.putExtra("ADDPOST", "ADDPOST");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to add post, please try again", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                // Offline failures get the connection dialog, skipped if the activity is already
                // finishing; other failures show the throwable's message.
                if (!(Utility.checkconnection(AddPostActivity.this))) {
                    if (!AddPostActivity.this.isFinishing()) {
                        Utility.showconnectiondialog(AddPostActivity.this, null);

                    }
                } else {
                    Toast.makeText(AddPostActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Form part named "post_image" carrying the file under its own name with a wildcard media
     * type.
     */
    public MultipartBody.Part createBody(File file) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("post_image", file.getName(), reqFile);
    }

    /**
     * Click entry point for the back arrow, post button, add-image label and preview image, wired
     * by AddPostActivity_ViewBinding.
     */
    @OnClick({R.id.imgBack, R.id.addPostButton, R.id.addImage, R.id.imageViewPost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.addPostButton:
                // A post without a chosen image is refused here, before any request is built.
                if (!imagePath.isEmpty()) {
                    addPOst();
                } else {
                    Toast.makeText(getApplicationContext(), "Please add image", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.addImage:
                chooseDialog();
                break;
            case R.id.imageViewPost:
                chooseDialog();
                break;

        }
    }

    /**
     * Both options are matched by their label text, so the strings added here must stay identical
     * to those compared in onClick.
     */
    private void chooseDialog() {
        ArrayList<CharSequence> temp = new ArrayList<>();
        temp.add("Take Photo");
        temp.add("Choose from Gallery");
        final CharSequence[] options = temp.toArray(new CharSequence[temp.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(AddPostActivity.this);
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

    /**
     * Opens the camera when camera and storage permission are both held. Otherwise it asks again
     * with code 10 if the system wants a rationale, or asks when neither the "camera" nor the
     * "storage" preference flag is set. In every other case it shows the settings alert with code
     * 100.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(AddPostActivity.this) && (Utility.hasStoragePermission(AddPostActivity.this))) {
            dispatchTakePictureIntent();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AddPostActivity.this, android.Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(AddPostActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Runtime permission requests exist only from Android M, so on older versions this
                // branch asks for nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                if (!(PetHealthSharePrefernce.getSharePrefernceBoolean(this, "camera")) && !(PetHealthSharePrefernce.getSharePrefernceBoolean(getApplicationContext(), "storage"))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10
                        );

                    }

                } else {
                    Utility.alertConfirm(this, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, null);
                }
            }
        }
    }

    /**
     * Same flow for gallery access with request code 1. The "storage" preference flag records that
     * a request has happened, so a later denial without rationale shows the alert instead of a
     * silent re-request.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(this)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(this, "storage")) {
                    Utility.alertConfirm(this, "Need Storage Permission", "This app needs storage permission.", 1, null);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                    }
                }
            }
            // Set after any request attempt while permission is missing, which is what switches
            // the next attempt to the alert branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(this, "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        easyImage.openGallery(this);
    }

    private void dispatchTakePictureIntent() {
        easyImage.openCameraForImage(this);
    }

    /**
     * Makes a uniquely named temp JPEG in the app's private Pictures folder. The prefix uses the
     * yyyyMMdd_HHmmss timestamp and createTempFile adds random digits before ".jpg". The absolute
     * path is remembered in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    private void setImage() {
        Glide.with(getApplicationContext())
                .load(imageUri)
                .into(mimage);
        addImage.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage first checks whether the result belongs to it. Each picked file goes to
        // imageResize, errors are only printed and a cancel leaves state unchanged.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                for (MediaFile data : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + data.getFile().toString());
                    imageResize(data);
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

        // The cropped file's path replaces imagePath, the preview shows it, and compression starts
        // on it.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Log.e("CropImage", "CropImage");
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                imagePath = result.getUri().getPath();
                Glide.with(getApplicationContext())
                        .load(result.getUri().getPath())
                        .into(mimage);
                addImage.setVisibility(View.GONE);

                if (imagePath != null) {
                    callImageUploadApi();
                }
            }

        }
        // Compression runs before the preview; a missing imageUri only asks the user to retake the
        // photo.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (imagePath != null) {
                callImageUploadApi();

            }
            if (imageUri != null) {

                Glide.with(getApplicationContext())
                        .load(imageUri)
                        .into(mimage);
                addImage.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "Please take image again", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                handleResponseGalleryIntent(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            Log.e("Place: ", place.getName() + ", " + place.getAddressComponents() + ", " + place.getAddress());
            tvAddress.setText(place.getName());
        }
    }

    /**
     * Records the picked file and its path, then hands the path to the cropper; the crop result
     * later overwrites imagePath.
     */
    public void imageResize(MediaFile data) {
        imageFile = data.getFile();
        imagePath = imageFile.getPath();
        openCropImageActivity(imagePath);
    }

    /**
     * A 100:100 ratio forces a square crop; the result returns under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void openCropImageActivity(String outputFilePath) {
        File file = new File(outputFilePath);
        CropImage.activity(Uri.fromFile(file))
                .setAspectRatio(100, 100)
                .start(this);
    }

    /**
     * Makes no network call itself. It shows the progress dialog, makes sure the storage folder
     * exists, and starts compressing whatever imagePath holds when the task runs.
     */
    private void callImageUploadApi() {
        mProgress = Utility.showProgressDialog(this);
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        String getExternalStorageDirectory = Environment.getExternalStorageDirectory() + "/PetHealth/Images";
        new ImageCompressionAsyncTask(this).execute(getExternalStorageDirectory);
    }

    /**
     * Reads imagePath from the activity when doInBackground runs. It compresses that file at
     * Constants.IMAGEQUALITY and returns null if compression throws.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected File doInBackground(String... fileDirPath) {
            File actualImage = new File(imagePath);
            File compressedImage = null;
            try {
                compressedImage = new Compressor(getApplicationContext())
                        .setQuality(Constants.IMAGEQUALITY)
                        .compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> mListFile = new ArrayList<File>();
            return compressedImage;
        }

        /**
         * Runs on the main thread, so it can close the dialog opened by callImageUploadApi and
         * update the activity's fields.
         */
        @Override
        protected void onPostExecute(File result) {
            if (mProgress != null) {
                mProgress.dismiss();
            }

            // A null result clears imageFile and imagePath, so the user is asked to add the image again.
            imageFile = result;
            if (result == null) {
                imagePath = "";
                Toast.makeText(getApplicationContext(), "Unable to process image, please add it again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Code 10 continues to the camera and code 1 to the gallery once every result is granted. On
     * denial, a toast appears only when no rationale is due, which covers permanent denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(AddPostActivity.this, android.Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(AddPostActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Turns the gallery URI into a file path through the MediaStore DATA column. With no row, or
     * no such column, nothing changes and the image is not set.
     */
    private void handleResponseGalleryIntent(Intent data) throws IOException {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // Leaves imagePath and imageFile untouched when the provider lacks the column.
            if (columnIndex < 0)  // no column index
                return;
            imagePath = cursor.getString(columnIndex);
            imageFile = new File(imagePath);
            callImageUploadApi();
            Glide.with(getApplicationContext())
                    .load(selectedImage)
                    .into(mimage);
            cursor.close();
            addImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
