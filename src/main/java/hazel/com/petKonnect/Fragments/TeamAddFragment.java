/*
 * Collects a team's name, description and optional picture, and posts them as one multipart
 * request for the current service. Tapping the picture opens a two-choice dialog; each choice
 * passes a permission check and then opens either the camera or the in-app gallery picker, and
 * onActivityResult stores the chosen file in imageFile and shows it. Submitting checks both text
 * fields, then uploads with the service id read when the view was created. On success a new
 * TeamFragment is added into teamFrame.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import hazel.com.petKonnect.Activities.GalleryActivity;
import hazel.com.petKonnect.Models.Addteam;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.Params;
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

public class TeamAddFragment extends Fragment {
    PetHealthEditText addteamname, addteamdescription;
    PetHealthButton addmembersubmit;
    Toolbar toolbar;
    SharedPreferences spservices;
    String SERVICEID, TeamName, TeamDescription;
    /**
     * Null until a picture is taken or picked; while null, no avatar part is built in
     * addTeamToapi.
     */
    private File imageFile;
    /**
     * imagePath is reset to "" each time a new picture is chosen and is still sent as its own text
     * part.
     */
    private String imagePath = "", imgPath = "";
    private static final int STORAGE_PERMISSION_CODE = 123;
    static final int REQUEST_IMAGE_CAPTURE = 101;
    static final int REQUEST_IMAGE_PET_IMAGES = 103;
    ImageView imgAddTeam;
    private ProgressDialog mProgress;
    String strTeamId, strName, strDescription, strAvatar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_team, container, false);
        addteamname = view.findViewById(R.id.addteamname);
        addteamdescription = view.findViewById(R.id.addteamdescription);
        addmembersubmit = view.findViewById(R.id.addmembersubmit);
        imgAddTeam = view.findViewById(R.id.imgAddTeam);
        imgAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });

        // The id is fixed here, once per view; a later change to either preference store is not
        // seen until the view is rebuilt.
        spservices = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        } else {

            SERVICEID = spservices.getString("ServiceId", "");
        }

        addmembersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked before any request is built, so an invalid form never
                // shows the progress dialog.
                if (isCheckTeam()) {
                    addTeamToapi();
                    TeamName = addteamname.getText().toString();
                    TeamDescription = addteamdescription.getText().toString();


                }

            }
        });
        return view;

    }


    /**
     * Both fields are always checked, so both errors can show at once. A value is rejected when
     * empty or when it starts with a space: " Max" fails, while "Max " passes.
     */
    private boolean isCheckTeam() {
        boolean check = true;
        String strName = addteamname.getText().toString();

        if (strName.isEmpty() || strName.startsWith(" ")) {
            addteamname.setError("Enter Member Name");
            check = false;
        }
        String Position = addteamdescription.getText().toString();

        if (Position.isEmpty() || Position.startsWith(" ")) {
            addteamdescription.setError("Enter Member Description");
            check = false;
        }

        return check;

    }

    private void chooseDialog() {
        final CharSequence[] options;
        ArrayList<String> imagesList = new ArrayList<>();

        imagesList.add("Take Photo");
        imagesList.add("Choose from Gallery");

//Convert the objects from the arrayList to charSequence Array
        options = imagesList.toArray(new CharSequence[imagesList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by its label text, so these strings must stay equal to the
                // ones added to imagesList above.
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
     * Goes straight to the camera only when camera and storage are both held. Otherwise, if a
     * rationale is due or the camera flag is not set yet, the system prompt is shown with code 10. If
     * no rationale is due but the camera flag records an earlier request, the confirm dialog with code 100 is
     * shown instead of the prompt.
     */
    private void requestCameraPermissions() {
        if (!Utility.hasCameraPermission(getActivity()) || !Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {
                // The "camera" flag is set after the first attempt, so a later attempt with no
                // rationale due goes to this confirm dialog instead of a system prompt.
                Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, this);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            // The camera path also sets the "storage" flag, so after one camera attempt the
            // gallery path also opens its confirm dialog when no rationale is due.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);

        } else {
            dispatchTakePictureIntent();
        }

    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }

    }

    public MultipartBody.Part createBody(File file) {
        // The file is sent with a wildcard media type under the form field "avatar", keeping its
        // own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
    }

    public RequestBody getbody(String s) {
        // Plain text fields use the multipart form type, so each string goes as its own part.
        return RequestBody.create(MultipartBody.FORM, s);
    }


    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                // Uses code 1, the same code as the system prompt, for its callback.
                Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, this);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);

        } else {
            galleryIntent();
        }

    }

    private void galleryIntent() {
        Intent intent1 = new Intent(getActivity(), GalleryActivity.class);
        Params params = new Params();
        params.setTotal(1);
        // Total and limit are both one, so the picker returns at most one image and only the first
        // entry is read back.
        params.setPickerLimit(params.getTotal() + 0);
        intent1.putExtra("PARAMS", params);
        // Code 3 must match the check in onActivityResult.
        startActivityForResult(intent1, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = ImageUtils.getBitmapFromIntent(getActivity(), data);
            imgAddTeam.setImageBitmap(bitmap);
            // The camera bitmap is written to a file here, because the upload takes a File, not a
            // Bitmap.
            String imgFilePath = ImageUtils.createFile(getActivity(), bitmap);
            imageFile = new File(imgFilePath);
            imagePath = "";
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            try {
                // An IOException while decoding the chosen image keeps the previous picture and
                // file, and shows a toast.
                handleResponseGalleryIntent(data);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only codes 1 (gallery) and 10 (camera) are acted on; a grant goes straight on to the
        // matching picker.
        switch (requestCode) {
            case 1:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            case 10:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void handleResponseGalleryIntent(Intent data) throws IOException {

        ArrayList<Image> images = new ArrayList<>();
        images = data.getParcelableArrayListExtra("BUNDLE_LIST");

        // An empty result leaves the earlier picture and imageFile unchanged.
        if (images.size() > 0) {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), images.get(0).getUri());
            // The uploaded file comes from the image's path, while the preview is decoded from its
            // content Uri.
            imageFile = new File(images.get(0).getImagePath());
            imagePath = "";
            imgAddTeam.setImageBitmap(bitmap);

        }

    }

    public void addTeamToapi() {
        strName = addteamname.getText().toString();
        strDescription = addteamdescription.getText().toString();

        // The progress dialog stays up until one of the callbacks below dismisses it.
        mProgress = Utility.showProgressDialog(getActivity());
        RetrofitApi retrofitAPI = ApiClient.getLiveClient().create(RetrofitApi.class);

        // Parts are sent in this order: service id, name, description, the empty image path, then
        // the avatar file, or null when nothing was picked.
        Call<Addteam> call = retrofitAPI.addTeam(getbody(SERVICEID), getbody(strName), getbody(strDescription), getbody(imagePath), imageFile == null ? null : createBody(imageFile));
        call.enqueue(new Callback<Addteam>() {
            @Override
            public void onResponse(Call<Addteam> call, Response<Addteam> response) {
                // Dismissed first, so every branch below leaves the dialog closed.
                mProgress.dismiss();
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                } else if (response.body().getSuccess()) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // TeamFragment is added on top of this fragment rather than in its place; its
                    // own onCreateView fetches the list again, so the new team shows.
                    getFragmentManager().beginTransaction().add(R.id.teamFrame, new TeamFragment()).commit();
                } else {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<Addteam> call, Throwable t) {
                mProgress.dismiss();
                // Returns early when the fragment is no longer attached, since the dialog and
                // toast below need an activity.
                if (getActivity() == null) {
                    return;
                }

                // Without a connection a retry dialog is shown, unless the activity is finishing.
                // With a connection, the failure's own message is shown.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), TeamAddFragment.this);
                    }
                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
