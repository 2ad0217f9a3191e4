/*
 * Lets the user view and replace five document images (rabies, leptospirosis, address, license and
 * a second address) for a registration being edited. Each preview first uses a File already held
 * in a static field of BmcEditRegistrationActivity, and otherwise the value stored in the
 * BmcHistory.Data record parsed from the "bmcData" preference. Tapping an image or its edit icon
 * stores a slot code in flag, asks camera or gallery, checks runtime permissions and launches
 * EasyImage. onActivityResult routes the returned file by flag into the matching activity static,
 * redraws the preview and starts a background compression task that later swaps that static for
 * the compressed file. flag is the state that links every step of this chain and is saved across
 * recreation.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.BmcEditRegistrationActivity;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class BmcDocumentDetailsFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are only usable between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.mimageLaptospirosis)
    ImageView mimageLaptospirosis;


    @BindView(R.id.linearLaptospirosis)
    LinearLayout linearLaptospirosis;

    @BindView(R.id.mimageRabies)
    ImageView mimageRabies;

    @BindView(R.id.linearRabies)
    LinearLayout linearRabies;

    @BindView(R.id.mimageAddress)
    ImageView mimageAddress;

    @BindView(R.id.linearLicense)
    LinearLayout linearLicense;

    @BindView(R.id.mimageAddressSecond)
    ImageView mimageAddressSecond;


    @BindView(R.id.linearAddress)
    LinearLayout linearAddress;

    @BindView(R.id.mimageLicense)
    ImageView mimageLicense;

    @BindView(R.id.linearAddressSecond)
    LinearLayout linearAddressSecond;

    /**
     * Edit icons for each slot; each one sets the same flag value as the preview image of its
     * slot, so both open the same picker flow.
     */
    @BindView(R.id.editLaptospirosis)
    ImageView editLaptospirosis;

    @BindView(R.id.editAddressSecond)
    ImageView editAddressSecond;

    @BindView(R.id.editRabies)
    ImageView editRabies;

    @BindView(R.id.editAddress)
    ImageView editAddress;

    @BindView(R.id.editLicense)
    ImageView editLicense;
    /**
     * Path of the most recent pick for each slot. The matching compression task reads this field
     * when it runs on a background thread, so it must be assigned before the task is executed.
     */
    private String rabiesFilePath;
    private String lincenseFilePath;
    private String addressFilePath;
    private String leptospirosisFilePath;
    private String addressFilePathSecond;
    /**
     * Slot code read by the permission, camera, gallery and result code: "1" rabies, "2"
     * leptospirosis, "3" address, "4" license, "5" second address; "0" means no slot chosen yet,
     * and any value outside "1" to "5" makes every branch do nothing.
     */
    private String flag="0";
    /**
     * Picker configured for a single item from camera or gallery, without copying images into the
     * public gallery; the same instance opens the picker and handles its result.
     */
    private EasyImage easyImage;

    /**
     * Registration record that supplies the fallback image sources and the getIsNewRegister value
     * that decides whether the license row is shown.
     */
    BmcHistory.Data data;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmc_document_details, container, false);
        getArguments();
        // flag is restored before any picker result is delivered, so a fragment recreated while
        // the camera or gallery was open still routes the returned file to the slot the user
        // tapped.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getString("flag", flag);
        }
        // Binding has to happen before the visibility toggles and setDate, since both touch the
        // bound view fields.
        unbinder = ButterKnife.bind(this, view);
       String sharePrefernceData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "bmcData");
        // Parsed into a new Data object each time the view is created, so it reflects whatever was
        // last written to the "bmcData" preference.
        data = new GsonBuilder().create().fromJson(sharePrefernceData, BmcHistory.Data.class);
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();

        // The license row and its image show only when getIsNewRegister() is exactly 0; any other
        // value, for example 1, sets both to GONE.
        if(data.getIsNewRegister()==0)
        {
            linearLicense.setVisibility(View.VISIBLE);
            mimageLicense.setVisibility(View.VISIBLE);

        }else {
            linearLicense.setVisibility(View.GONE);
            mimageLicense.setVisibility(View.GONE);


        }
        // Loads the five previews and attaches every click listener; this must run after binding
        // and after data is parsed, because the fallbacks read from data.
        setDate();
        return  view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen slot through process or configuration recreation; it pairs with the
        // restore in onCreateView.
        outState.putString("flag", flag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife references to the destroyed view hierarchy after the superclass
        // teardown.
        unbinder.unbind();
    }

    /**
     * For each slot, a File already held by the activity (picked earlier, possibly already
     * compressed) takes priority over the value in the record. Glide shows the pawprints drawable
     * when loading fails. Leptospirosis passes the File as a string path, while the other slots
     * pass the File object itself.
     */
    private void setDate() {
        if (BmcEditRegistrationActivity.leptospirosisFile != null) {
            Glide.with(getActivity()).load(BmcEditRegistrationActivity.leptospirosisFile.toString()).error(R.drawable.pawprints_mypets).into(mimageLaptospirosis); //Set imageview from selected file directly
        }else{
            Glide.with(getActivity()).load(data.getLeptospirosisVaccinationCertificateFile()).error(R.drawable.pawprints_mypets).into(mimageLaptospirosis);
        }
        if (BmcEditRegistrationActivity.rabiesFile != null) {
            Glide.with(getActivity()).load(BmcEditRegistrationActivity.rabiesFile).error(R.drawable.pawprints_mypets).into(mimageRabies); //Set imageview from selected file directly
        }else{
            Glide.with(getActivity()).load(data.getRabiesVaccinationCertificateFile()).error(R.drawable.pawprints_mypets).into(mimageRabies);
        }
        if (BmcEditRegistrationActivity.addressFile != null) {
            Glide.with(getActivity()).load(BmcEditRegistrationActivity.addressFile).error(R.drawable.pawprints_mypets).into(mimageAddress); //Set imageview from selected file directly
        }else {
            Glide.with(getActivity()).load(data.getAddressProof()).error(R.drawable.pawprints_mypets).into(mimageAddress);
        }
        if (BmcEditRegistrationActivity.lincenseFile != null) {
            Glide.with(getActivity()).load(BmcEditRegistrationActivity.lincenseFile).error(R.drawable.pawprints_mypets).into(mimageLicense); //Set imageview from selected file directly
        }else {
            Glide.with(getActivity()).load(data.getLicenseImage()).error(R.drawable.pawprints_mypets).into(mimageLicense);
        }

        if (BmcEditRegistrationActivity.addressSecond != null) {
            Glide.with(getActivity()).load(BmcEditRegistrationActivity.addressSecond).error(R.drawable.pawprints_mypets).into(mimageAddressSecond); //Set imageview from selected file directly
        }else {
            Glide.with(getActivity()).load(data.getAddress_proof_second()).error(R.drawable.pawprints_mypets).into(mimageAddressSecond);
        }

        // flag has to be set before chooseDialog, because the dialog, the permission check and the
        // later picker result all read it rather than receiving the slot as an argument.
        mimageRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="1";
                chooseDialog();
            }
        });
        editRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="1";
                chooseDialog();
            }
        });

        mimageLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="2";

                chooseDialog();
            }
        });
        editLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="2";

                chooseDialog();
            }
        });
        mimageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="3";

                chooseDialog();
            }
        });
        editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="3";

                chooseDialog();
            }
        });
        // The second address uses code "5" and the license uses "4", so the codes do not follow
        // the order of the slots on screen.
        mimageAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="5";
                chooseDialog();

            }
        });
        editAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="5";
                chooseDialog();

            }
        });
        mimageLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="4";
                chooseDialog();

            }
        });
        editLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag="4";
                chooseDialog();

            }
        });

    }

    /**
     * Builds a two-item chooser. Choices are dispatched by comparing the label text, so renaming a
     * label also means changing the matching equals check below.
     */
    private void chooseDialog() {
        List<CharSequence> charSequenceList = new ArrayList<>();

        charSequenceList.add("Take Photo");
        charSequenceList.add("Choose from Gallery");
        final CharSequence[] options = charSequenceList.toArray(new CharSequence[charSequenceList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
     * When storage access is missing, the code requests it again if Android says a rationale
     * should be shown. If the "storage" preference shows it was asked before, it shows an
     * explanatory alert instead. Otherwise, on a first request, it asks directly with request code
     * 1. When access is granted, any flag from "1" to "5" opens the gallery.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // requestPermissions runs only on API 23 and above, where storage permissions are
                // granted at runtime rather than at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                // Reached when the permission was asked before and no rationale is due, which is
                // how a denial with "don't ask again" looks; the alert uses code 1.
                Utility.alertConfirm(getActivity(),
                        "Need Storage Permission",
                        "This app needs storage permission.", 1, null);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
            }
            // Marks storage as asked after any of the three branches, so a later denial with no
            // rationale goes to the alert branch.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            // All five slots open the same gallery picker; the slot is told apart only by flag
            // when the result comes back.
            if (flag.equals("1")) {
                galleryIntent();

            } else if (flag.equals("2")) {

                galleryIntent();

            } else if (flag.equals("3")) {
                galleryIntent();

            } else if (flag.equals("4")) {
                galleryIntent();

            } else if (flag.equals("5")) {
                galleryIntent();

            }
        }
    }

    private void galleryIntent() {
        // The picked image comes back through onActivityResult, where this same easyImage instance
        // handles the result.
        easyImage.openGallery(getActivity());
    }

    private void requestCameraPermissions() {
        // The camera path needs both camera and storage permission, since the captured image is
        // written to a file.
        if (Utility.hasCameraPermission(getActivity()) && Utility.hasStoragePermission(getActivity())) {

            // Slots 3, 4 and 5 all use dispatchTakePictureIntentThree. All three dispatch methods
            // make the same openCameraForImage call, so only flag tells the slots apart.
            if (flag.equals("1")) {
                dispatchTakePictureIntentOne();

            } else if (flag.equals("2")) {
                dispatchTakePictureIntentTwo();

            } else if (flag.equals("3")) {
                dispatchTakePictureIntentThree();

            } else if (flag.equals("4")) {
                dispatchTakePictureIntentThree();

            } else if (flag.equals("5")) {
                dispatchTakePictureIntentThree();

            }

        } else {
            // A rationale due for either camera or write storage triggers a fresh request with
            // code 10, which covers all three permissions together.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera") &&
                    PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                // Shown only when both camera and storage were asked before and no rationale is
                // due; the alert uses code 100.
                Utility.alertConfirm(getActivity(),
                        "Need Camera & Storage Permission",
                        "This app needs Camera & Storage permission.",
                        100, null);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
            }
            // Both preferences are set after any branch, which also marks storage as asked for the
            // gallery path.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        }
    }


    /**
     * The three dispatch methods have identical bodies; the image is assigned to a slot later by
     * flag in onActivityResult.
     */
    private void dispatchTakePictureIntentOne() {
        easyImage.openCameraForImage(getActivity());
    }
    private void dispatchTakePictureIntentTwo() {
        easyImage.openCameraForImage(getActivity());
    }

    private void dispatchTakePictureIntentThree() {
        easyImage.openCameraForImage(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {

                // allowMultiple(false) limits the picker to one image, but the loop would handle
                // several; each pass writes to the slot chosen by flag, so the last file would
                // win.
                for (MediaFile file : imageFiles) {

                    Log.e("EasyImage", "Image file returned: " + file.getFile().toString());

                    // Each branch stores the uncompressed file in the activity's static for its
                    // slot, records its path for the compression task, starts compression, shows
                    // the preview and resets the activity's matching string field to "".
                    if (flag.equals("1")) {
                        // Stored before compression starts, so the activity holds the original
                        // file until the task's onPostExecute replaces it.
                        BmcEditRegistrationActivity.rabiesFile = file.getFile();
                        rabiesFilePath = BmcEditRegistrationActivity.rabiesFile.getPath();
                        // getPath returns the File's path string, so this branch runs for each
                        // returned file and the path field is set before the task reads it.
                        if (rabiesFilePath != null) {
                            callImageUploadApi1();
                        }
                        // The preview loads from the original file at once, without waiting for
                        // compression, so the user sees the image immediately.
                        Glide.with(getActivity()).load(file.getFile().toString()).error(R.drawable.pawprints_mypets).into(mimageRabies); //Set imageview from selected file directly
                        mimageRabies.setVisibility(View.VISIBLE);
                        BmcEditRegistrationActivity.strRabies="";

                    } else if (flag.equals("2")) {

                        // Same sequence as the rabies branch, using the leptospirosis fields and
                        // the second compression task.
                        BmcEditRegistrationActivity.leptospirosisFile = file.getFile();
                        leptospirosisFilePath = BmcEditRegistrationActivity.leptospirosisFile.getPath();

                        if (leptospirosisFilePath != null) {
                            callImageUploadApi2();
                        }

                        Glide.with(getActivity()).load(file.getFile().toString()).error(R.drawable.pawprints_mypets).into(mimageLaptospirosis); //Set imageview from selected file directly
                        mimageLaptospirosis.setVisibility(View.VISIBLE);
                        BmcEditRegistrationActivity.strLeptos="";

                    } else if (flag.equals("3")) {

                        // Address slot: the stored file is replaced later by
                        // ImageCompressionAsyncTask3 when compression succeeds.
                        BmcEditRegistrationActivity.addressFile = file.getFile();
                        addressFilePath = BmcEditRegistrationActivity.addressFile.getPath();

                        if (addressFilePath != null) {
                            callImageUploadApi3();
                        }

                        Glide.with(getActivity()).load(file.getFile().toString()).error(R.drawable.pawprints_mypets).into(mimageAddress); //Set imageview from selected file directly
                        mimageAddress.setVisibility(View.VISIBLE);
                        BmcEditRegistrationActivity.straddress="";

                    } else if (flag.equals("4")) {

                        // License slot, code "4"; its compression result goes back into
                        // lincenseFile.
                        BmcEditRegistrationActivity.lincenseFile = file.getFile();
                        lincenseFilePath = BmcEditRegistrationActivity.lincenseFile.getPath();

                        if (lincenseFilePath != null) {
                            callImageUploadApi4();
                        }

                        Glide.with(getActivity()).load(file.getFile().toString()).error(R.drawable.pawprints_mypets).into(mimageLicense); //Set imageview from selected file directly
                        mimageLicense.setVisibility(View.VISIBLE);
                        BmcEditRegistrationActivity.strLicense="";

                    }
                    else if (flag.equals("5")) {

                        // Second address slot, code "5"; it writes to the activity's addressSecond
                        // field and its preview.
                        BmcEditRegistrationActivity.addressSecond = file.getFile();
                        addressFilePathSecond = BmcEditRegistrationActivity.addressSecond.getPath();

                        if (addressFilePathSecond != null) {
                            callImageUploadApi5();
                        }

                        Glide.with(getActivity()).load(file.getFile().toString()).error(R.drawable.pawprints_mypets).into(mimageAddressSecond); //Set imageview from selected file directly
                        mimageAddressSecond.setVisibility(View.VISIBLE);
                        BmcEditRegistrationActivity.straddressSecond="";

                    }
                }

            }


            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                // The error is only printed; flag, the activity statics and the previews stay as
                // they were.
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }

    /**
     * Ensures the image directory exists before compression runs. The directory string passed to
     * execute reaches doInBackground as its argument, but the task reads the path field instead.
     */
    private void callImageUploadApi1() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask(getActivity())
                .execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Starts leptospirosis compression, which reads leptospirosisFilePath.
     */
    private void callImageUploadApi2() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask2(getActivity())
                .execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Starts address compression, which reads addressFilePath.
     */
    private void callImageUploadApi3() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask3(getActivity())
                .execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Starts license compression, which reads lincenseFilePath.
     */
    private void callImageUploadApi4() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask4(getActivity())
                .execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Starts second address compression, which reads addressFilePathSecond.
     */
    private void callImageUploadApi5() {
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask5(getActivity())
                .execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    /**
     * Compresses the latest rabies pick in the background. The task reads the outer rabiesFilePath
     * when it runs rather than when it is created, so a newer pick made before it runs changes
     * which file gets compressed.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... fileUrl) {
            // The source file path comes from the outer field set in onActivityResult, not from
            // the task's arguments.
            File actualImage = new File(rabiesFilePath);
            File compressedImageFile1 = null;
            try {
                // Compressor writes a new file at Constants.IMAGEQUALITY quality. On IOException
                // the result stays null, and onPostExecute then keeps the uncompressed file.
                compressedImageFile1 = new Compressor(mContext).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();
            return compressedImageFile1;
        }

        @Override
        protected void onPostExecute(File compressedImageFile) {

            // Runs on the main thread. When compression succeeded, it replaces the uncompressed
            // original stored in onActivityResult, so until this point the activity holds the original file.
            if (compressedImageFile != null) {
                BmcEditRegistrationActivity.rabiesFile = compressedImageFile;
            }
        }
    }
    /**
     * Leptospirosis counterpart of the rabies task; it reads leptospirosisFilePath and writes back
     * to leptospirosisFile.
     */
    class ImageCompressionAsyncTask2 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask2(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... fileUrl) {
            File actualImage = new File(leptospirosisFilePath);
            File compressedImageFile1 = null;
            try {
                // A failure returns null, so the original leptospirosis file stays in the
                // activity.
                compressedImageFile1 = new Compressor(mContext).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();
            return compressedImageFile1;
        }

        @Override
        protected void onPostExecute(File compressedImageFile) {

            // The compressed file replaces the original only on success.
            if (compressedImageFile != null) {
                BmcEditRegistrationActivity.leptospirosisFile = compressedImageFile;
            }
        }
    }

    /**
     * Address counterpart; it reads addressFilePath and writes back to addressFile.
     */
    class ImageCompressionAsyncTask3 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask3(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... fileUrl) {
            File actualImage = new File(addressFilePath);
            File compressedImageFile1 = null;
            try {
                compressedImageFile1 = new Compressor(mContext).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();
            return compressedImageFile1;
        }

        @Override
        protected void onPostExecute(File compressedImageFile) {

            // On a null result the uncompressed address file stays in the activity.
            if (compressedImageFile != null) {
                BmcEditRegistrationActivity.addressFile = compressedImageFile;
            }
        }
    }

    /**
     * License counterpart; it reads lincenseFilePath and writes back to lincenseFile.
     */
    class ImageCompressionAsyncTask4 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask4(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... fileUrl) {
            File actualImage = new File(lincenseFilePath);
            File compressedImageFile1 = null;
            try {
                compressedImageFile1 = new Compressor(mContext).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return compressedImageFile1;
        }

        @Override
        protected void onPostExecute(File compressedImageFile) {

            // On a null result the uncompressed license file stays in the activity.
            if (compressedImageFile != null) {
                BmcEditRegistrationActivity.lincenseFile = compressedImageFile;
            }
        }
    }
    /**
     * Second address counterpart; it reads addressFilePathSecond and writes back to addressSecond.
     */
    class ImageCompressionAsyncTask5 extends AsyncTask<String, Void, File> {
        Context mContext;

        public ImageCompressionAsyncTask5(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... fileUrl) {
            File actualImage = new File(addressFilePathSecond);
            File compressedImageFile1 = null;
            try {
                compressedImageFile1 = new Compressor(mContext).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> filesList = new ArrayList<>();
            return compressedImageFile1;
        }

        @Override
        protected void onPostExecute(File compressedImageFile) {

            // On a null result the uncompressed second address file stays in the activity.
            if (compressedImageFile != null) {
                BmcEditRegistrationActivity.addressSecond = compressedImageFile;
            }
        }
    }
}
