/*
 * Lets a service provider edit one team's name, description and avatar, then send the changes to
 * the server. onCreate reads a TeamData from the launching intent and the service id from shared
 * preferences, fills the form, and wires up the update button and the image view. Tapping the
 * image opens a chooser that goes through permission checks to either the camera or an in-app
 * gallery screen. The result handlers store the chosen image in imageFile and show it.
 * updateTeamToApi then sends a multipart request with the ids, the text fields, imagePath and the
 * optional file, and closes the screen on success.
 */
package hazel.com.petKonnect.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Models.Addteam;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.Params;
import hazel.com.petKonnect.Models.TeamData;
import hazel.com.petKonnect.Other.ImageUtils;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditTeamDataActivity extends AppCompatActivity {

    private static final int STORAGE_PERMISSION_CODE = 123;
    private PetHealthEditText etTeamName, etTeamDescription;
    private Toolbar toolbar;
    /**
     * REQUEST_IMAGE_CAPTURE is matched in onActivityResult, while the gallery screen is started
     * and matched with the literal request code 3.
     */
    static final int REQUEST_IMAGE_CAPTURE = 101, REQUEST_IMAGE_PET_IMAGES = 103;
    private SharedPreferences spservices;
    private SharedPreferences.Editor editor;
    private TeamData objTeamData;
    /**
     * SERVICEID is read once in onCreate from shared preferences and is an empty string when no id
     * was stored; it is sent unchanged with every update.
     */
    private String strAvatar, SERVICEID, strTeamName, strTeamDescription;
    private PetHealthButton btnUpdate;
    private ImageView imgAdd;
    private Uri filePath;
    private Bitmap bitmap;
    private ProgressDialog mProgress;
    /**
     * Stays null until a photo is taken or picked; while it is null, updateTeamToApi builds no
     * file part.
     */
    private File imageFile;
    /**
     * Copied from the intent's TeamData; TeamId is sent back unchanged so the server knows which
     * team to edit.
     */
    private String TeamName,TeamDescription,TeamAvatar,TeamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_data);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Data");
        etTeamName = findViewById(R.id.etTeamName);
        etTeamDescription = findViewById(R.id.etDesc);
        imgAdd = findViewById(R.id.imgAdd);
        btnUpdate = findViewById(R.id.btnUpdate);
        // The service id lives in the "ServiceProviderId" preferences file under the key
        // "ServiceId".
        spservices = getApplicationContext().getSharedPreferences("ServiceProviderId", MODE_PRIVATE);
        SERVICEID = spservices.getString("ServiceId", "");
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The launching intent must carry a TeamData under "teamdata", and its id, name,
        // description and avatar must be non-null, because the isEmpty calls below dereference
        // them.
        objTeamData = (TeamData) getIntent().getSerializableExtra("teamdata");
        TeamId=objTeamData.getTeam_id();
        TeamName=objTeamData.getName();
        TeamDescription=objTeamData.getDesc();
        TeamAvatar=objTeamData.getAvatar();

        // The "No Data Found" text is written into the editable field itself, so if the user
        // leaves it untouched, updateTeamToApi sends that text as the value.
        if (TeamName.isEmpty())
            etTeamName.setText("No Data Found");
        else
            etTeamName.setText(TeamName);
        if (TeamDescription.isEmpty())
            etTeamDescription.setText("No Data Found");
        else
            etTeamDescription.setText(TeamDescription);

        // With an empty avatar URL, the placeholder drawable is loaded, because Picasso cannot
        // load an empty path.
        if (TeamAvatar.isEmpty())
            Picasso.get().load(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imgAdd);
        else
            Picasso.get().load(TeamAvatar).placeholder(R.drawable.placeholder).into(imgAdd);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before any request is built; when offline, only the
                // connection dialog is shown, and only if the activity is not already finishing.
                if (Utility.checkconnection(EditTeamDataActivity.this)) {
                    updateTeamToApi();
                } else {
                    if (!EditTeamDataActivity.this.isFinishing()) {
                        Utility.showconnectiondialog(EditTeamDataActivity.this, null);
                    }
                }
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });
    }

    /**
     * imagePath is sent as its own form field and is reset to an empty string whenever a new image
     * is chosen.
     */
    String imagePath = "";
    String imgPath = "";
    private int PICK_IMAGE_REQUEST = 1;


    /**
     * The chosen option is matched by comparing its label text, so the strings added to the list
     * and the strings in the equals checks must stay identical.
     */
    private void chooseDialog() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Take Photo");
        arrayList.add("Choose from Gallery");
        final CharSequence[] options = arrayList.toArray(new CharSequence[arrayList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(EditTeamDataActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (options[which].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                }
            }
        });
        builder.show();
    }

    /**
     * Launches the camera only when both camera and storage are granted. Otherwise, a system
     * prompt is shown if a rationale applies or if this is the first request. When neither holds
     * and the "camera" flag shows the user was asked before, the app's own alert (code 100) is
     * shown instead.
     */
    private void requestCameraPermissions() {
        if (Utility.hasCameraPermission(getApplicationContext()) && Utility.hasStoragePermission(getApplicationContext())) {
            dispatchTakePictureIntent();
        } else { // check for the dont ask again
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 10 sends the answer to the camera branch of
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getApplicationContext(), "camera")) {
                Utility.alertConfirm(this, "Need Camera & Storage Permission",
                        "This app needs Camera & Storage permission.", 100, null);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
            // Both flags record that permission has been asked for once; on later attempts with no
            // rationale, this makes the alert appear instead of a system prompt.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "storage", true);
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing is started and the user gets no
        // feedback.
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Wraps the file as the multipart part named "avatar", using the file's own name and a
     * wildcard media type.
     */
    public MultipartBody.Part createBody( File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
    }

    /**
     * Wraps a string as a plain form-data part for the multipart request.
     */
    public RequestBody getbody(String body) {
        return RequestBody.create(MultipartBody.FORM, body);
    }

    /**
     * Mirrors the camera flow for storage only: it uses request code 1, the "storage" flag and
     * alert code 1, and opens the gallery straight away when permission is already held.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getApplicationContext())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getApplicationContext(), "storage")) {
                    Utility.alertConfirm(this, "Need Storage Permission", "This app needs storage permission.", 1, null);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

            PetHealthSharePrefernce.setSharePrefernceBoolean(getApplicationContext(), "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
        Params params = new Params();
        params.setTotal(1);
        // Both the total and the picker limit end up as 1 (1 + 0), so the gallery returns at most
        // one image.
        params.setPickerLimit(params.getTotal() + 0);
        intent.putExtra("PARAMS", params);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // For a camera result, the bitmap is decoded from the returned intent, shown, and written
        // to a file, whose path becomes imageFile for the upload.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            Bitmap bitmap = ImageUtils.getBitmapFromIntent(getApplicationContext(), imageReturnedIntent);
            imgAdd.setImageBitmap(bitmap);
            String stringFile = ImageUtils.createFile(getApplicationContext(), bitmap);
            imageFile = new File(stringFile);
            imagePath = "";
        } else if (requestCode == 3) {
            try {
                if (resultCode == RESULT_OK) {
                    handleResponseGalleryIntent(imageReturnedIntent);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only codes 10 (camera) and 1 (gallery) are handled. A denial with no rationale
        // available, meaning the user chose not to be asked again, ends in a toast.
        switch (requestCode) {
            case 10:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        Toast.makeText(this.getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        Toast.makeText(this.getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Expects the gallery screen to return a list under "BUNDLE_LIST". Only the first entry is
     * used; an empty list leaves the current image unchanged, and a missing extra gives null,
     * which size() would dereference.
     */
    private void handleResponseGalleryIntent(Intent data) throws IOException {
        ArrayList<Image> arrayList = new ArrayList<>();
        arrayList = data.getParcelableArrayListExtra("BUNDLE_LIST");

        if (arrayList.size() > 0) {
            imageFile = new File(arrayList.get(0).getImagePath());
            imagePath = "";
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), arrayList.get(0).getUri());
            imgAdd.setImageBitmap(bitmap);
        }
    }

    /**
     * Reads the current field text at call time, shows a progress dialog, and builds one form part
     * per field. The callback dismisses the dialog on both success and failure.
     */
    public void updateTeamToApi() {
        strTeamName = etTeamName.getText().toString();
        strTeamDescription = etTeamDescription.getText().toString();
        mProgress = Utility.showProgressDialog(this);
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        RequestBody teamId = getbody(TeamId);
        RequestBody serviceId = getbody(SERVICEID);
        RequestBody teamName = getbody(strTeamName);
        RequestBody desc = getbody(strTeamDescription);
        RequestBody imgPath = getbody(imagePath);
        // A file part is built only when imageFile is set; otherwise null is passed in place of
        // the avatar part.
        retrofit2.Call<Addteam> addTeamCall = api.EditTeam(teamId, serviceId, teamName, desc, imgPath, imageFile == null ? null : createBody(imageFile));
        addTeamCall.enqueue(new Callback<Addteam>() {
            @Override
            public void onResponse(retrofit2.Call<Addteam> call, Response<Addteam> response) {
                mProgress.dismiss();
                // On success the screen closes. Otherwise a message is shown and the
                // screen stays open so the user can retry.
                if (response.body() == null) {
                    // A null body, which Retrofit returns for non-2xx responses, gets a generic
                    // message because there is no server message to show.
                    Toast.makeText(EditTeamDataActivity.this.getApplicationContext(), "Unable to update team", Toast.LENGTH_LONG).show();
                    return;
                }
                if (response.body().getSuccess()) {
                    Toast.makeText(EditTeamDataActivity.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    Toast.makeText(EditTeamDataActivity.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Addteam> call, Throwable t) {
                // A failure is treated as a connectivity problem if the device is offline at that
                // moment; otherwise the throwable's message is shown.
                mProgress.dismiss();
                if (!Utility.checkconnection(EditTeamDataActivity.this.getApplicationContext())) {
                    if (!EditTeamDataActivity.this.isFinishing()) {
                        Utility.showconnectiondialog(EditTeamDataActivity.this.getApplicationContext(), null);
                    }
                } else {
                    Toast.makeText(EditTeamDataActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
