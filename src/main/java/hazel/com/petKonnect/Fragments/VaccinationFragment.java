/*
 * Shows a pet's vaccination schedule in a list and lets the user record a vaccination with a date,
 * category, description and optional attachment. onCreateView starts getAllVacination, whose
 * Retrofit callback fills vaccinationData and sets a VaccinationAdapter that is handed this
 * fragment. The adapter can then call datePicker for a row. datePicker opens a form dialog whose
 * views are stored in fields, so isCheck, the pickers and onActivityResult all work on the same
 * form. Saving calls changeVaccinationApi, which uploads the form as multipart parts plus vaccFile
 * and rebuilds the list from the response. The document picker, the EasyImage camera/gallery
 * chooser and the permission flows all write into the shared vaccFile and strVacc fields.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.PetFormAdapter;
import hazel.com.petKonnect.Adapters.VaccinationAdapter;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Models.EHR;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.PetSpinnerData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.VaccinationData;
import hazel.com.petKonnect.Other.FileUtils;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for one pet's vaccinations. State set by one dialog session (the form views, vaccFile,
 * strVacc, SelectedId) lives in fields and is read by later callbacks, so only one form is
 * expected to be open at a time.
 */
public class VaccinationFragment extends Fragment {


    private RecyclerView mVaccinatioList;
    private AppCompatActivity activity;
    private PetInfoData pet;
    /**
     * Rows handed to VaccinationAdapter. A VaccinationData built with 1 is inserted as a marker
     * before each non-empty group. datePicker indexes this list by adapter position, so the marker
     * rows are counted.
     */
    private ArrayList<VaccinationData> vaccinationData;
    private TextView mNoData;
    /**
     * Category spinner of the open form; isCheck treats position 0 as "nothing chosen".
     */
    private Spinner mCategories;
    /**
     * Replaced on each request, so a dismiss always acts on the dialog shown by the latest call.
     */
    private ProgressDialog mProgress;
    /**
     * Category id taken from the spinner's selected item id. It stays null until a selection event
     * fires, and getbody turns null into an empty part.
     */
    String SelectedId;
    String id;
    private PetHealthEditText etDesc, etName, etDob;
    private PetHealthTextView txtImage, txtFile, file_label;
    /**
     * Attachment sent by changeVaccinationApi. Document picks and EasyImage picks both write here,
     * so the later pick replaces the earlier one.
     */
    private File vaccFile;
    private String vaccFilePath;
    /**
     * Sent as its own text part in changeVaccinationApi. It is reset to empty when a single
     * document or an image is picked.
     */
    private String strVacc;
    /**
     * Request code for the camera/storage request made by galleryIntent; a grant reopens the
     * EasyImage chooser.
     */
    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;
    /**
     * Holds the package Uri built for the app-settings screen; the save handler only logs it.
     */
    Uri uri;
    EasyImage easyImage;
    private final int REQUEST_CODE_GALLERY_IMAGE = 1003;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry a PetInfoData under "data"; its id and type id drive every
        // request.
        View view = inflater.inflate(R.layout.fragment_vaccination, container, false);
        pet = (PetInfoData) getArguments().getSerializable("data");
        activity = (AppCompatActivity) getActivity();

        // Chooser offers both camera and gallery, allows a single pick, and does not copy images
        // to the public gallery. The result comes back through easyImage.handleActivityResult in
        // onActivityResult.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        if (Utility.checkconnection(activity)) {
            // Retrofit enqueue callbacks run later on the main thread, after the views below have
            // been assigned, so the callback can use mNoData and mVaccinatioList.
            getAllVacination(pet.getId(), pet.getPetTypeId());

        } else {
            if (!getActivity().isFinishing()) {
                // Offline at creation: no request is made, and the list stays without an adapter
                // until something retries.
                Utility.showconnectiondialog(activity, VaccinationFragment.this);

            }
        }
        // Lets onCreateOptionsMenu run so it can clear the menu. Retaining the instance keeps pet
        // and vaccinationData across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        mNoData = view.findViewById(R.id.no_data);
        mVaccinatioList = view.findViewById(R.id.recycle_vaccination);
        mVaccinatioList.setLayoutManager(new LinearLayoutManager(activity));
        return view;
    }


    /**
     * Loads the pet's reminders and completed/missed records and rebuilds the whole adapter from
     * them. The progress dialog is dismissed on both outcomes.
     */
    private void getAllVacination(String id, String typeId) {
        mProgress = Utility.showProgressDialog(activity);
        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> call = retrofitApi.getVaccination(id, typeId);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // When the body is missing or success is false, the list still gets one marker
                // row and the no-data text is shown.
                if (response.body() != null && response.body().getSuccess()) {
                    // Rebuilt from scratch on each response. Example: 2 reminders and 3 completed
                    // records give 7 rows: marker, 2 reminders, marker, 3 records. If both lists
                    // are empty the list stays empty and mNoData keeps its current visibility.
                    vaccinationData = new ArrayList<>();
                    String s = new Gson().toJson(response.body());
                    Log.e("response-----In API  ", s);

                    if (response.body().getVaccinationRimenders().size() > 0) {
                        VaccinationData header = new VaccinationData(1);
                        vaccinationData.add(header);
                        vaccinationData.addAll(response.body().getVaccinationRimenders());
                    }


                    if (response.body().getCompletedAndMissed().size() > 0) {
                        VaccinationData header = new VaccinationData(1);
                        vaccinationData.add(header);

                        vaccinationData.addAll(response.body().getCompletedAndMissed());
                    }
                    // The age from the response is written into the shared pet object before it is
                    // passed to the adapter.
                    pet.setAge(response.body().getAge());

                    mVaccinatioList.setAdapter(new VaccinationAdapter(activity, vaccinationData, pet, VaccinationFragment.this));
                } else {
                    vaccinationData = new ArrayList<>();

                    VaccinationData header = new VaccinationData(1);
                    vaccinationData.add(header);
                    if (response.body() != null) {
                        pet.setAge(response.body().getAge());
                    }

                    mVaccinatioList.setAdapter(new VaccinationAdapter(activity, vaccinationData, pet, VaccinationFragment.this));
                    mNoData.setVisibility(View.VISIBLE);
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // On failure the connection is checked again, so a lost network gets the retry
                // dialog and any other error shows the throwable's message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, VaccinationFragment.this);

                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point from the adapter for the row at position with the given status. The picker
     * starts on today and cannot go past today. Choosing a date opens the record form, prefilled
     * from that row, and its Save button sends status and date to changeVaccinationApi.
     */
    public void datePicker(final int position, final String status) {
        Calendar cal = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Dialog dialog = new Dialog(getActivity());
                ArrayList<String> spinnerCategory = new ArrayList<>();
                ArrayList<String> Record = new ArrayList<>();

                dialog.setContentView(R.layout.medical_information);
                // The form views go into fields rather than locals because isCheck,
                // handleResponseFileIntent and the EasyImage callback update them from outside
                // this listener.
                etName = dialog.findViewById(R.id.name);
                etDob = dialog.findViewById(R.id.dob);
                etDesc = dialog.findViewById(R.id.desc);
                txtFile = dialog.findViewById(R.id.file);
                txtImage = dialog.findViewById(R.id.image);
                file_label = dialog.findViewById(R.id.file_label);
                final Calendar calendar = Calendar.getInstance();
                // Holds the picked date. It is shown here as day, short month, year, and sent on
                // save as yyyy-MM-dd.
                calendar.set(year, month, dayOfMonth);
                EHR ehr = new EHR();
                // Clears any attachment left from an earlier form, so an old file is not uploaded
                // with this record.
                vaccFile = null;
                final VaccinationData Vdata = vaccinationData.get(position);
                etName.setText(Vdata.getName());
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                etDob.setText(dateFormat.format(calendar.getTime()));
                etDesc.setText(Vdata.getDesc());
                if (ehr.getOtherFiles().size() == 0) {
                    txtFile.setText("No file slelected");
                } else {
                    txtFile.setText(ehr.getOtherFiles().size() + " file Selected");
                }
                if (ehr.getImages().size() == 0) {
                    txtImage.setText("No Image slelected");
                } else {
                    txtImage.setText(ehr.getImages().size() + " Image Selected");
                }
                mCategories = dialog.findViewById(R.id.type);

                // Categories come from JSON cached in shared preferences under "spinnerData". A
                // placeholder with id "0" is put at index 0 so that isCheck can reject it.
                String json = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "spinnerData");
                Gson gson = new GsonBuilder().create();
                AllSpinnerData data = gson.fromJson(json, AllSpinnerData.class);
                PetSpinnerData petSpinnerData = new PetSpinnerData("0", "Select Category");
                ArrayList<PetSpinnerData> categoryList = new ArrayList<>();
                categoryList.add(0, petSpinnerData);
                categoryList.addAll(data.getCategories());
                PetFormAdapter categoryAdapter = new PetFormAdapter(getActivity(), R.layout.item_spinner, categoryList);
                mCategories.setAdapter(categoryAdapter);
                // Preselects a fixed position in the category list. This only works if the cached
                // list has enough entries to reach that index.
                mCategories.setSelection(9);
                mCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the adapter's item id, not the list position, as the category value
                        // that is sent.
                        SelectedId = String.valueOf(parent.getSelectedItemId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                View btnSave = dialog.findViewById(R.id.save);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked again at save time. Offline, the form is
                        // dismissed and its input is lost. Online but invalid, the form stays open
                        // with field errors.
                        if (Utility.checkconnection(getActivity())) {
                            if (isCheck()) {
                                System.out.println("PetId--------" + pet.getId());
                                System.out.println("status--------" + status);
                                System.out.println("vaccinationdate--------" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
                                System.out.println("petType--------" + pet.getPetTypeId());
                                System.out.println("vaccinationId--------" + Vdata.getId());
                                System.out.println("recordName--------" + etName.getText().toString());
                                System.out.println("category--------" + SelectedId);
                                System.out.println("description--------" + etDesc.getText().toString());
                                System.out.println("document--------" + uri);

                                // The last argument is passed as an empty string. The date is
                                // reformatted as yyyy-MM-dd for the request, while the form shows
                                // a different format.
                                changeVaccinationApi(Vdata.getId(), status, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()), etDesc.getText().toString(), SelectedId, etName.getText().toString(), "");
                                dialog.dismiss();
                            }
                        } else {
                            if (!getActivity().isFinishing()) {
                                // The retry dialog is given the activity's primary navigation
                                // fragment instead of this fragment.
                                Utility.showconnectiondialog(getActivity(), ((AppCompatActivity) getActivity()).getSupportFragmentManager().getPrimaryNavigationFragment());
                            }
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();
                // Document picking. With permission it opens fileIntent. If the system wants a
                // rationale, the request is made again (code 1002). Otherwise the "storage" flag
                // decides: once set, the user is sent to the app settings screen (code 1001); on
                // the first pass a plain request is made. The flag is set after the first pass.
                file_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utility.hasStoragePermission(activity)) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                VaccinationFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                            } else {
                                if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Need Storage Permission");
                                    builder.setMessage(
                                            "This app needs storage permission.");
                                    builder.setPositiveButton(
                                            "Go to Setting",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    uri = Uri.fromParts("package", activity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 1001);
                                                }
                                            });

                                    builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    VaccinationFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                                }
                                // Marks that a storage request has been made, so the next denial
                                // without a rationale leads to the settings prompt.
                                PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                            }
                        } else {
                            fileIntent();
                        }

                    }
                });
                // Same permission flow as the document label, but with codes 1 and 100, and it
                // ends in galleryIntent instead of fileIntent.
                txtImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utility.hasStoragePermission(activity)) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                VaccinationFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Need Storage Permission");
                                    builder.setMessage(
                                            "This app needs storage permission.");
                                    builder.setPositiveButton(
                                            "Go to Setting",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    uri = Uri.fromParts("package", activity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 100);
                                                }
                                            });

                                    builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    VaccinationFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }
                                PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                            }
                        } else {
                            galleryIntent();
                        }


                    }
                });

            }


        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

        // Caps the picker at the current moment, so no future vaccination date can be picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.setTitle("Select Date for Vaccination");
        dialog.show();
    }

    /**
     * Accepts either a single Uri or a multi-select ClipData. Sizes are totalled in MB as bytes /
     * 1048576. For example, 5,242,880 bytes counts as 5.0. A total of 0 is reported as
     * unsupported, and under 10 MB the count is shown; 10 MB or more clears vaccFile. Otherwise
     * vaccFile ends up holding only the last file read. Any exception is reduced to a generic toast.
     */
    private void handleResponseFileIntent(Intent data) {
        // Filled nowhere below; only vaccFile and the running totals carry the result.
        ArrayList<Uri> mArrayUri = new ArrayList<>();
        try {
            float allFileSizeInMb = 0;
            int countOfFileSelectedCorrect = 0;


            if (data.getData() != null) {
                vaccFile = FileUtils.getFileFromUri(activity, data.getData());
                // Only the single-Uri path resets strVacc; the multi-select path leaves it as it
                // was.
                strVacc = "";
                allFileSizeInMb = allFileSizeInMb + (vaccFile.length() / (1024 * 1024f));
                countOfFileSelectedCorrect++;

            } else {
                ClipData cc = data.getClipData();
                // Items with a null Uri are skipped and not counted, so the shown count can be
                // lower than the number of items returned.
                for (int i = 0; i < cc.getItemCount(); i++) {
                    Uri uriItem = cc.getItemAt(i).getUri();
                    if (uriItem != null) {

                        vaccFile = FileUtils.getFileFromUri(activity, uriItem);
                        allFileSizeInMb = allFileSizeInMb + (vaccFile.length() / (1024 * 1024f));
                        countOfFileSelectedCorrect++;
                    }
                }
            }
            if (allFileSizeInMb == 0) {
                txtFile.setText("No file selected");
                Toast.makeText(activity, "File doesn't support.", Toast.LENGTH_SHORT).show();

            } else if (allFileSizeInMb < 10) {
                txtFile.setText(countOfFileSelectedCorrect + " file(s) selected");

            } else {
                vaccFile = null;
                txtFile.setText("No file selected");
                Toast.makeText(activity, "The files Size must be less than 10 mb", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Only reads the trace and discards it; the toast is the sole sign of failure.
            e.getStackTrace();
            Toast.makeText(activity, "Cannot perform action", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // This check runs on its own before the switch. It looks only at the first result, and
        // 7459 then also falls through to the default branch.
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openChooser(VaccinationFragment.this);
        }
        switch (requestCode) {
            case 1: {
                // Code 1 comes from the image label and 1002 from the document label. Each reopens
                // its picker when every requested permission was granted.
                if ((Utility.validateGrantedPermissions(grantResults))) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1002: {
                if ((Utility.validateGrantedPermissions(grantResults))) {
                    fileIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 101 is the document chooser from fileIntent. Either a multi-select ClipData or a single
        // Uri is accepted, and cancelling resets the file label.
        if (requestCode == 101) {
            if ((resultCode == Activity.RESULT_OK && data.getClipData() != null) || (resultCode == Activity.RESULT_OK && data.getData() != null)) {
                handleResponseFileIntent(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                txtFile.setText("No file selected");
            }
        }
        // 100 and 1001 return from the app settings screen. The matching picker is reopened only
        // if write storage is now granted.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                galleryIntent();
            }
        }
        if (requestCode == 1001) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                fileIntent();
            }
        }


        // Runs for every request code, so EasyImage can pick out its own results.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] files, MediaSource source) {
                for (MediaFile mediaFile : files) {
                    Log.e("EasyImage", "Image file returned: " + mediaFile.getFile().toString());
                    // The picked image replaces vaccFile, so it replaces any document picked
                    // earlier. With allowMultiple(false) this loop sees one file.
                    vaccFile = mediaFile.getFile();
                    vaccFilePath = vaccFile.getPath();
                    txtImage.setText("1 Image(s) Selected");
                    strVacc = "";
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
     * Asks for documents through ACTION_GET_CONTENT with multiple selection allowed.
     * EXTRA_MIME_TYPES narrows the wildcard type to PDF, Word (doc and docx) and text. The result
     * returns to onActivityResult as request 101.
     */
    private void fileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "text/*", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        VaccinationFragment.this.startActivityForResult(Intent.createChooser(intent, "Select Document"), 101);
    }

    /**
     * Opens the EasyImage chooser only when both camera and write storage are granted. Otherwise
     * it requests them under CHOOSER_PERMISSIONS_REQUEST_CODE.
     */
    public void galleryIntent() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (arePermissionsGranted(permissions)) {
            easyImage.openChooser(VaccinationFragment.this);

        } else {
            requestPermissionsCompat(permissions, CHOOSER_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void requestPermissionsCompat(String[] permissions, int requestCode) {
        // The request goes through the host activity rather than through
        // Fragment.requestPermissions, as the label handlers use.
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the file as the multipart form field "document", using the file's own name and a
     * wildcard media type.
     */
    public MultipartBody.Part createBody(File file) {
        RequestBody requestBody;
        MultipartBody.Part part;
        requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        part = MultipartBody.Part.createFormData("document", file.getName(), requestBody);
        return part;
    }

    /**
     * Turns null into an empty string, so each text part in changeVaccinationApi is still sent as
     * a form part.
     */
    public RequestBody getbody(String s) {
        if (s == null) {
            s = "";
        }
        return RequestBody.create(MultipartBody.FORM, s);
    }


    /**
     * Runs every check without stopping early, so all failing fields shake and show an error
     * together. Returns true only when the date and name are non-empty and a real category (not
     * position 0) is chosen.
     */
    public boolean isCheck() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake); // Shake animation for fields that fail validation
        boolean test = true;
        if (etDob.getText().toString().isEmpty()) {
            etDob.startAnimation(shakeAnimation);
            etDob.setError("Please Select Record Date.");
            test = false;
        }
        if (etName.getText().toString().isEmpty()) {
            etName.startAnimation(shakeAnimation);
            etName.setError("Please Enter Record Name.");
            test = false;
        }


        if (mCategories.getSelectedItemPosition() == 0) {
            // The cast assumes the spinner's selected view, inflated from item_spinner, is a
            // TextView.
            TextView errorText = (TextView) mCategories.getSelectedView();
            errorText.startAnimation(shakeAnimation);
            errorText.setError("Please Category Records.");
            test = false;
        }

        return test;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu before the super call, so the menu is empty while
        // this fragment is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Sends the record as multipart: pet id, status, date, pet type, vaccination id, name,
     * category, description, strVacc and the optional vaccFile part. The list is rebuilt from the
     * response in the same way as getAllVacination.
     */
    public void changeVaccinationApi(String vaccId, String status, String vDate, String vDesc, String vCategory, String vName, String s) {
        Log.e("PetId--------In API  ", pet.getId());
        Log.e("status--------In API  ", status);
        Log.e("vaccinationdate-In API ", vDate);
        Log.e("petType--------In API  ", pet.getPetTypeId());
        Log.e("vaccinationId--In API  ", vaccId);
        Log.e("recordName-----In API ", vName);
        Log.e("category--------In API ", vCategory);
        Log.e("description---In API  ", vDesc);
        mProgress = Utility.showProgressDialog(activity);
        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> call = retrofitApi.changeVaccinationStatus(getbody(pet.getId()),
                getbody(status),
                getbody(vDate),
                getbody(pet.getPetTypeId()),
                getbody(vaccId),
                getbody(vName),
                getbody(vCategory),
                getbody(vDesc),
                getbody(strVacc),
                (vaccFile == null) ? null : createBody(vaccFile));
        // Unlike getAllVacination, this callback does not update the pet's age. On success it also
        // hides mNoData.
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Dismissed before the body is read, so the dialog closes on every response,
                // including unsuccessful ones.
                mProgress.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    String s = new Gson().toJson(response.body());
                    Log.e("update vaccination", s);
                    vaccinationData = new ArrayList<>();

                    if (response.body().getVaccinationRimenders().size() > 0) {
                        VaccinationData header = new VaccinationData(1);
                        vaccinationData.add(header);
                        vaccinationData.addAll(response.body().getVaccinationRimenders());

                    }
                    if (response.body().getCompletedAndMissed().size() > 0) {
                        VaccinationData header = new VaccinationData(1);
                        vaccinationData.add(header);
                        vaccinationData.addAll(response.body().getCompletedAndMissed());
                    }
                    mVaccinatioList.setAdapter(new VaccinationAdapter(activity, vaccinationData, pet, VaccinationFragment.this));
                    mNoData.setVisibility(View.GONE);
                } else {
                    // An unsuccessful response replaces the list with a single marker row and
                    // shows the no-data text, even though the list had rows before.
                    vaccinationData = new ArrayList<>();

                    VaccinationData header = new VaccinationData(1);
                    vaccinationData.add(header);
                    mVaccinatioList.setAdapter(new VaccinationAdapter(activity, vaccinationData, pet, VaccinationFragment.this));
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // Same failure handling as the load request: retry dialog when offline, otherwise
                // the error message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, VaccinationFragment.this);

                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


}
