/*
 * A fragment that shows a pet's health records in a list and lets the user add, edit, view or
 * delete one through full-screen dialogs. The add/edit dialog collects a name, a date, a category,
 * a description, camera or gallery images and PDF files. On save, a background task compresses the
 * images and packs them with the PDFs into multipart parts, then sends them to the add or update
 * endpoint. The returned full record list replaces the shown list. The dialog views, the
 * picked-file lists and the current dialog are fields that each new dialog rebinds, and all later
 * picker, validation and upload steps read them. When the "flag" argument is true, the records
 * come from the cached "basic" pet JSON, and every change is written back into it.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.ViewPdfActivity;
import hazel.com.petKonnect.Adapters.EhrRecyclerViewAdapter;
import hazel.com.petKonnect.Adapters.GalleryPetsAdapter;
import hazel.com.petKonnect.Adapters.PetFormAdapter;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.EHR;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.PetSpinnerData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.FileUtils;
import hazel.com.petKonnect.Other.PdfFileUtils;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Implements View.OnClickListener so the dialog's file_label and image views can route their
 * clicks to the shared onClick below.
 */
public class AddPetStepTwoFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mList;
    /**
     * Label showing how many records are listed, as "N Record(s) found".
     */
    private TextView mNumberOfItemSelect;
    /**
     * Host activity, set in onAttach and used as the Context for dialogs, toasts, preferences and
     * API helpers.
     */
    private AppCompatActivity activity;
    /**
     * Record waiting for deletion; the dialog's close button stores it here and delete() reads its
     * id.
     */
    private EHR ehr;
    /**
     * List adapter; add and update replace it with a new one built on the server's returned list.
     */
    private EhrRecyclerViewAdapter adapter;
    /**
     * The five views from here to mCategories are looked up again each time alertCDocumentForm
     * builds a dialog, so they always point at the most recently opened form.
     */
    private EditText mName;
    private EditText mDOB;
    private EditText mDesc;
    private Spinner mCategories;
    /**
     * Category choices with a "Select Category" placeholder at index 0, so a spinner position is
     * also an index into this list.
     */
    private ArrayList<PetSpinnerData> arrayList;
    private PetInfoData petInfoData;
    /**
     * Most recently opened dialog; delete, add and update dismiss whichever dialog this holds when
     * their responses arrive.
     */
    private Dialog dialog;
    /**
     * Fragment argument "flag": when true, records are read from and written back to the cached
     * "basic" JSON, and the Next menu item is hidden.
     */
    private boolean flag;
    /**
     * Pet id sent with every add and update call; it comes from the cached pet data or the "petId"
     * argument.
     */
    private String id = "";
    /**
     * Created by ImageCompressionAsyncTask's constructor and dismissed by the add/update
     * callbacks.
     */
    private ProgressDialog mProgress;
    private boolean isMedical;
    private ArrayList<EHR> ehrs;
    private TextView filesSelected;
    private TextView pictures;
    private final int REQUEST_CODE_GALLERY_IMAGE = 1003;
    /**
     * Images picked in the current dialog; they accumulate across picks and are compressed before
     * upload.
     */
    private ArrayList<File> imagesList = new ArrayList<File>();
    /**
     * PDFs picked in the current dialog; they are uploaded uncompressed, after the images.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Id of the record being edited, filled by getAllSpinnerData and sent to the update endpoint.
     */
    private String ehrId = "";
    private String OtherFile = "";
    private String URI = "";

    /**
     * Camera/gallery picker built in onCreateView; it is also asked first to handle every activity
     * result.
     */
    EasyImage easyImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_add_pet_step_two, container, false);
        setHasOptionsMenu(true);
        // Keeps this fragment instance across configuration changes, so the fields above survive a
        // rotation.
        setRetainInstance(true);

        // Offers camera and gallery in one chooser with multiple selection, and does not copy
        // picked images into the public gallery.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .build();


        mNumberOfItemSelect = (TextView)view.findViewById(R.id.no_data);
        mList = view.findViewById(R.id.recyclerview_ehr);
        mList.setLayoutManager(new LinearLayoutManager(activity));

        // Opens an empty add form; the false passed below selects the add layout and, on save, the
        // add endpoint.
        view.findViewById(R.id.add_erh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesList.clear();
                files.clear();
                alertCDocumentForm(new EHR(), false);
            }
        });


        // Arguments must be set and carry "flag", or getArguments() would return null and throw
        // here.
        flag = getArguments().getBoolean("flag");
        if (flag) {
            String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
            Gson gson = new GsonBuilder().create();
            petInfoData = gson.fromJson(string, PetInfoData.class);
            Log.e("petTwo", string);
            // If the cached JSON yields null, no adapter is set and the list stays empty.
            if (petInfoData != null) {
                id = petInfoData.getId();
                ehrs = new ArrayList<>();
                ehrs.addAll(petInfoData.getEhr());
                adapter = new EhrRecyclerViewAdapter(activity, ehrs, true, this);
                mList.setAdapter(adapter);
                // The list is a fresh copy, so later removals and replacements do not change
                // petInfoData's own list.
                mNumberOfItemSelect.setText(petInfoData.getEhr().size() + " Record found");
            }
        } else {
            // In the add-pet flow the list starts empty and is filled from the first add response.
            id = getArguments().getString("petId");
            setHasOptionsMenu(true);
            setRetainInstance(true);
        }

        ViewCompat.setNestedScrollingEnabled(mList, false);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops menu items added by the host so that only this fragment's items show.
        menu.clear();
        // The Next item exists only in the add-pet flow (flag false).
        if (!getArguments().getBoolean("flag")) {
            inflater.inflate(R.menu.menu_next, menu);
            Utility.setFontMenu(activity, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Next forwards "petId" to step three and replaces this fragment in parent_layout; no
        // back-stack entry is added, so Back does not return here.
        if (item.getItemId() == R.id.action_next) {
            Bundle bundle = new Bundle();
            bundle.putString("petId", getArguments().getString("petId"));
            Fragment petFragment = new AddPetStepThreeFragment();
            petFragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, petFragment).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void datePicker() {
        final Calendar mCalender = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar mchoosenDate = Calendar.getInstance();
                // The picker's month is zero-based, and Calendar.set takes it the same way, so no
                // adjustment is needed here.
                mchoosenDate.set(year, month, day);
                // The text shows dd-MMM-yyyy, while the tag holds yyyy-MM-dd; the upload sends the
                // tag. For example, the 5th of March shows "05-Mar-" plus the year, and the tag is
                // the year plus "-03-05".
                mDOB.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(mchoosenDate.getTime()));
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                mDOB.setTag(formate.format(mchoosenDate.getTime()));
                mDOB.setError(null);
                mDOB.setCompoundDrawables(null, null, activity.getResources().getDrawable(android.R.drawable.ic_menu_my_calendar), null);
            }
        }, mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH), mCalender.get(Calendar.DAY_OF_MONTH));
        // Limits the picker to today or earlier, so a future record date cannot be chosen.
        mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // Reopens at the earlier choice by parsing the tag; this assumes the tag is yyyy-MM-dd
        // whenever the text is non-empty.
        if (!mDOB.getText().toString().isEmpty()){
            String[] d = mDOB.getTag().toString().split("-");
            // Tag months are 1-based while the picker is 0-based, so "03" becomes month index 2.
            mDatePicker.getDatePicker().updateDate(Integer.parseInt(d[0]),Integer.parseInt(d[1])-1,Integer.parseInt(d[2]));
        }
        mDatePicker.show();
    }

    /**
     * flag true opens the edit layout with a delete button and, on save, calls the update
     * endpoint; false opens the add layout and calls the add endpoint.
     */
    public void alertCDocumentForm(final EHR selectEhr, final boolean flag) {
        // Clears picks from any earlier dialog so they are not uploaded with this record.
        imagesList.clear();
        files.clear();
        dialog = new Dialog(activity);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (flag) {
            dialog.setContentView(R.layout.dialog_view_ehr);
        } else {
            dialog.setContentView(R.layout.dialog_add_ehr);
        }
        // Stretches the dialog to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCategories = dialog.findViewById(R.id.type);
        mDOB = (EditText) dialog.findViewById(R.id.dob);
        mDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });
        filesSelected = (TextView) dialog.findViewById(R.id.file);
        pictures = (TextView) dialog.findViewById(R.id.image);
        mName = (EditText) dialog.findViewById(R.id.name);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // If the name starts with a space, the whole field is cleared. The nested setText
                // runs this watcher again with an empty string, which fails the length check and
                // stops there.
                if (str.length() > 0 && str.subSequence(0, 1).toString().equals(" ")) {
                    mName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDesc = (EditText) dialog.findViewById(R.id.desc);
        mDesc.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        final ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scrollView1);
        // While the description field has focus, keep the parent from taking its touch events.
        mDesc.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mDesc.hasFocus()) {
                    // Stops the parent from stealing touches while the description has focus, so
                    // its own text can scroll.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // A generic-motion scroll hands interception back to the parent and is
                    // consumed here.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            }
        });
        if (mDesc.hasFocus()) {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        mDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        dialog.findViewById(R.id.file_label).setOnClickListener(this);
        // Must run after mName, mDOB, mDesc, filesSelected and pictures are bound, since it fills
        // them from the record.
        getAllSpinnerData(selectEhr);
        pictures.setOnClickListener(this);
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compression and upload start only when isCheck passes; the task then picks add
                // or update using this dialog's flag.
                if (isCheck()) {
                    Utility.checkDirExistsifnotcreate("/PetHealth/Images");
                    new ImageCompressionAsyncTask(activity, flag).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
                }
            }
        });
        if (flag) {
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkconnection(activity)) {
                        // Stores the record in ehr, which delete() reads once the user confirms.
                        ehr = selectEhr;
                        Utility.alertConfirm(activity, "Are you sure You want to delete this ?", AddPetStepTwoFragment.this);
                    } else {
                        if (!getActivity().isFinishing()) {
                            // When offline, no delete is attempted; a connection dialog is shown
                            // unless the activity is finishing.
                            Utility.showconnectiondialog(activity, activity.getSupportFragmentManager().getPrimaryNavigationFragment());
                        }
                    }

                }
            });
        }
        dialog.show();
    }

    /**
     * Read-only details dialog; nothing here changes the record or the list.
     */
    public void alertViewDocument(final EHR selectEhr) {
        imagesList.clear();
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_view_ehr_healt_record);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvcategory = (TextView) dialog.findViewById(R.id.tvCategoryName);
        TextView tvdob = dialog.findViewById(R.id.dob);
        TextView tvDoc = (TextView) dialog.findViewById(R.id.tvDocument);
        TextView tvViewDocument = (TextView) dialog.findViewById(R.id.tvViewDocument);
        TextView tv = (TextView) dialog.findViewById(R.id.tvDescription);
        TextView noImage = (TextView) dialog.findViewById(R.id.tvNoImage);
        RecyclerView recyclerViewPhotos = (RecyclerView) dialog.findViewById(R.id.recyclerview_photos);
        if (selectEhr != null) {
            tvName.setText(selectEhr.getRecordName());
            tvcategory.setText(selectEhr.getCategoryName());
            tv.setText(selectEhr.getDescription());

            // This parser uses the default locale. A null or unparsable date throws, and the catch
            // shows the raw value instead.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = fromUser.parse(selectEhr.getDocumentDate());
                tvdob.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date.getTime()));
            } catch (Exception e) {
                tvdob.setText(selectEhr.getDocumentDate());
            }

            // Shows "No file selected" for zero files, otherwise the count, for example "2 file(s)
            // Selected".
            tvDoc.setText(selectEhr.getOtherFiles().size() == 0 ? "No file selected" : selectEhr.getOtherFiles().size() + " file(s) Selected");

            if (selectEhr.getOtherFiles().size() == 0) {
                tvViewDocument.setVisibility(View.GONE);
            } else {
                tvViewDocument.setVisibility(View.VISIBLE);
            }
            tvViewDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first attached file is opened, passed to ViewPdfActivity as
                    // "doc_url".
                    Intent intent = new Intent(getActivity(), ViewPdfActivity.class).putExtra("doc_url", selectEhr.getOtherFiles().get(0));
                    startActivity(intent);
                }
            });

            // Comparing the size's string with "0" is the same test as size() == 0.
            if (String.valueOf(selectEhr.getImages().size()).equals("0")) {
                noImage.setVisibility(View.VISIBLE);
            } else {
                noImage.setVisibility(View.GONE);
            }


            recyclerViewPhotos.setHasFixedSize(true);
            recyclerViewPhotos.setItemViewCacheSize(20);
            recyclerViewPhotos.setDrawingCacheEnabled(true);
            recyclerViewPhotos.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Horizontal strip of the record's images; the PagerSnapHelper below snaps to one
            // image per swipe.
            recyclerViewPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            GalleryPetsAdapter paymentsAdapter = new GalleryPetsAdapter(getActivity(), selectEhr.getImages());
            recyclerViewPhotos.setAdapter(paymentsAdapter);

            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewPhotos);
            paymentsAdapter.notifyDataSetChanged();
        }
        dialog.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and close icons both only cancel the dialog.
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Deletes the record held in ehr. On success it removes the record from the list by equals,
     * refreshes the count and, in the edit-pet flow (flag true), rewrites the cached "basic" JSON
     * with the new list.
     */
    public void delete() {
        ApiClient.getLiveClient().create(RetrofitApi.class).deleteEHR(ehr.getId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // On a reported failure, only the server's message is shown and the list stays
                // unchanged.
                if (response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    ehrs.remove(ehr);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    mNumberOfItemSelect.setText(ehrs.size() + " Record(s) found");
                    if (flag) {
                        String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
                        Gson gson = new GsonBuilder().create();
                        PetInfoData petinfo = gson.fromJson(string, PetInfoData.class);
                        petinfo.setEhr(ehrs);
                        String json = new Gson().toJson(petinfo);
                        PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", json);
                    }
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Failure path: when offline it shows the connection dialog, otherwise it shows the
            // throwable's message; the add and update callbacks follow the same pattern.
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, AddPetStepTwoFragment.this);
                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the category spinner from the cached "spinnerData" JSON and, for a given record,
     * pre-fills every form field. Its name does not reflect that second part.
     */
    public void getAllSpinnerData(EHR selectEhr) {
        String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "spinnerData");
        Gson gson = new GsonBuilder().create();
        AllSpinnerData allSpinnerData = gson.fromJson(string, AllSpinnerData.class);
        // The placeholder's id "0" sits at index 0; isCheck rejects that position.
        PetSpinnerData petSpinnerData = new PetSpinnerData("0", "Select Category");
        arrayList = new ArrayList<>();
        arrayList.add(petSpinnerData);
        arrayList.addAll(allSpinnerData.getCategories());
        PetFormAdapter adapter = new PetFormAdapter(activity, R.layout.item_spinner, arrayList);
        mCategories.setAdapter(adapter);
        if (selectEhr != null) {
            ehrId = selectEhr.getId();
            mName.setText(selectEhr.getRecordName());

            // The server date goes into the tag unchanged, and datePicker and the upload both
            // expect it as yyyy-MM-dd.
            mDOB.setTag(selectEhr.getDocumentDate());

            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = fromUser.parse(selectEhr.getDocumentDate());
                mDOB.setText(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date.getTime()));
            } catch (Exception e) {
                mDOB.setText(selectEhr.getDocumentDate());
            }

            mDesc.setText(selectEhr.getDescription());
            filesSelected.setText(selectEhr.getOtherFiles().size() == 0 ? "No file selected" : selectEhr.getOtherFiles().size() + " file(s) Selected");

            // Shows the record's existing image count; newly picked images later replace this text
            // with the new pick count.
            pictures.setText(selectEhr.getImages().size() == 0 ? "No Image selected" : selectEhr.getImages().size() + " Image(s) Selected");
            PetSpinnerData spinnerData = new PetSpinnerData(selectEhr.getCategoryId(), selectEhr.getCategoryName());
            if (selectEhr.getCategoryName() != null) {
                // indexOf compares with equals, so whether the record's category is found depends
                // on how PetSpinnerData defines equality.
                int index = arrayList.indexOf(spinnerData);
                // index > 0 skips both "not found" (-1) and the placeholder, leaving "Select
                // Category" selected in those cases.
                if (index > 0) {
                    mCategories.setSelection(index);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both cases follow the same permission flow and differ only in request codes: 1002/1001
        // for PDFs, 1/100 for images.
        switch (v.getId()) {
            case R.id.file_label:
                if (!Utility.hasStoragePermission(activity)) {
                    // When the system would show a rationale, permission is simply requested
                    // again; the return skips setting the "storage" marker.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                        return;
                    } else {
                        // The "storage" marker means permission was asked before. With no
                        // rationale showing, a further request would be refused without a prompt,
                        // so the user is sent to app settings instead.
                        if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            // set title
                            alertDialogBuilder.setTitle("Need Storage Permission");
                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("This app needs storage permission.");
                            alertDialogBuilder.setPositiveButton("Go to Setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    // Code 1001 makes onActivityResult check the permission again
                                    // and open the PDF picker if it is now granted.
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            alertDialogBuilder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialogBuilder.show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                        }
                    }
                    // Records that storage permission has been asked, which selects the settings
                    // dialog on the next denied attempt.
                    PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                } else {
                    fileIntent();
                }

                break;
            case R.id.image:
                if (!Utility.hasStoragePermission(activity)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    } else {
                        if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            // set title
                            alertDialogBuilder.setTitle("Need Storage Permission");
                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("This app needs storage permission.");
                            alertDialogBuilder.setPositiveButton("Go to Setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    // Code 100 makes onActivityResult check again and open the
                                    // image chooser if granted.
                                    startActivityForResult(intent, 100);
                                }
                            });
                            alertDialogBuilder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialogBuilder.show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
                } else {
                    galleryIntent();
                }
                break;
        }
    }

    private void fileIntent() {
        // Clears both lists, so choosing PDFs discards images picked earlier in the same dialog.
        files.clear();
        imagesList.clear();
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 101 routes the chosen PDF(s) to handleResponseFileIntent.
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), 101);
    }


    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    private boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissionsCompat(String[] permissionsArray, int requestCode) {
        // Sends the request through the activity rather than Fragment.requestPermissions, unlike
        // the storage requests in onClick.
        ActivityCompat.requestPermissions(getActivity(), permissionsArray, requestCode);
    }

    public void galleryIntent() {
        // Only PDFs are cleared, so images keep accumulating across several picks in one dialog.
        files.clear();

        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (arePermissionsGranted(permissions)) {
            easyImage.openChooser(this);
        } else {
            requestPermissionsCompat(permissions, CHOOSER_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the chooser request, only the first result (camera) is checked before opening the
        // chooser; code 7459 then falls to the switch's default case.
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                easyImage.openChooser(this);
            }
        }
        switch (requestCode) {
            case 1:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            case 1002:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    fileIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage examines each result first; when the result belongs to its chooser, the picked
        // files come back through onMediaFilesPicked.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                for (MediaFile file : imageFiles) {
                    Log.e("EasyImage", "Image file returned: " + file.getFile().toString());
                    Uri.fromFile(file.getFile());
                    // Appends each picked file and refreshes both labels after each one; after an
                    // add the image count is at least 1.
                    imagesList.add(file.getFile());
                    if (imagesList.size() > 0) {
                        pictures.setText(imagesList.size() + " Image(s) selected");
                    } else {
                        pictures.setText("No Image selected");
                    }

                    if (files.size() == 0) {
                        filesSelected.setText("No file selected");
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

        switch (requestCode) {
            case 101:
                // Accepts a multi-select result (ClipData) or a single Uri, but only when the
                // result is OK.
                if (resultCode == Activity.RESULT_OK && data.getClipData() != null
                        || resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Log.e("getFile", (data.getData() != null ? data.getData().getPath() : null) + "");
                    handleResponseFileIntent(data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling only resets the label; fileIntent already emptied the lists.
                    filesSelected.setText("No file selected");
                }
                break;
            case REQUEST_CODE_GALLERY_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        handleResponseGalleryIntent(data);
                    }
                }
                break;
        }
        // Returning from app settings (codes 100 and 1001) retries the matching picker if storage
        // permission was granted there.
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
    }

    /**
     * Only refreshes the labels; the images themselves are already in imagesList through
     * EasyImage.
     */
    private void handleResponseGalleryIntent(Intent data) {
        Log.e("AddPetStep", "Image size 1 " + imagesList.size());
        if (imagesList.size() > 0) {
            pictures.setText(imagesList.size() + " Image(s) selected");
        } else {
            pictures.setText("No Image selected");
        }

        if (files.size() == 0) {
            filesSelected.setText("No file selected");
        }
    }

    private void handleResponseFileIntent(Intent data) {
        // Total size in MB of all chosen files, used with count to accept or reject the whole
        // selection.
        float size = 0;
        int count = 0;
        try {
            if (imagesList.size() > 0) {
                pictures.setText(imagesList.size() + " Image(s) selected");
            } else {
                pictures.setText("No Image selected");
            }
            if (data.getData() != null) {
                Uri uri = data.getData();
                File mFile = PdfFileUtils.getFile(getActivity(), uri);
                files.add(PdfFileUtils.getFile(getActivity(), uri));
                // Bytes over 1024*1024 give MB; for example, 5,242,880 bytes count as 5.0 MB.
                float  totalSizeMb = mFile.length() / (float) (1024 * 1024);
                size = totalSizeMb + size;
                count = 1;
            }
            else {
                // Multi-select path: items whose Uri is null are skipped and not counted.
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri mUri = clipData.getItemAt(i).getUri();
                    if (mUri != null) {
                        File mFile = FileUtils.getFileFromUri(activity, mUri);
                        files.add(mFile);
                        float totalSizeMb = mFile.length() / (float) (1024 * 1024);
                        size += totalSizeMb;
                        count++;
                    }
                }
            }

            // A total of 0 (for example, files whose length reads as 0) clears the selection as
            // unsupported.
            if (size == 0) {
                files.clear();
                filesSelected.setText("No file selected");
                Toast.makeText(activity, "File doesn't support.", Toast.LENGTH_SHORT).show();
            }else if (size < 10) {
                filesSelected.setText(count + " file(s) selected");
            } else {
                files.clear();
                filesSelected.setText("No file selected");
                Toast.makeText(activity, "The files Size must be less than 10 mb", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getStackTrace();
            Toast.makeText(activity, "Cannot perform action", Toast.LENGTH_LONG).show();
        }
    }

    private void updateEHR(ArrayList<MultipartBody.Part> list) {
        // "1" tells the server that no new images or files came with this update, "0" that parts
        // follow.
        String noFileFlag = list.size() == 0 ? "1" : "0";
        // The form closes before the request is sent; the progress dialog stays until the callback
        // dismisses it.
        dialog.dismiss();
        // Argument order must match the RetrofitApi.updateEhr signature exactly.
        ApiClient.getLiveClient().create(RetrofitApi.class).updateEhr(
                getbody(ehrId),
                getbody(id),
                getbody(noFileFlag),
                getbody(mName.getText().toString()),
                getbody(arrayList.get(mCategories.getSelectedItemPosition()).getId()),
                getbody(mDesc.getText().toString()),
                list,
                getbody(mDOB.getTag().toString())
        ).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                if (response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Rebuilds the list from the server's full record list instead of editing the
                    // changed entry in place.
                    ehrs = new ArrayList<>();
                    ehrs.addAll(response.body().getAllEHRLists());
                    adapter = new EhrRecyclerViewAdapter(activity, ehrs, false, AddPetStepTwoFragment.this);
                    mList.setAdapter(adapter);
                    mNumberOfItemSelect.setText(ehrs.size() + " Record(s) found");
                    dialog.dismiss();
                    // In the edit-pet flow, the cached "basic" JSON gets the new list so the other
                    // steps see it.
                    if (flag) {
                        String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
                        Gson gson = new GsonBuilder().create();
                        PetInfoData petinfo = gson.fromJson(string, PetInfoData.class);
                        petinfo.setEhr(response.body().getAllEHRLists());
                        String json = new Gson().toJson(petinfo);
                        PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", json);
                    }
                } else {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, AddPetStepTwoFragment.this);
                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e("sam", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Checks date, name and category in turn, so every failing field shakes and shows its error at
     * once. The result is true only when all three pass: the category test decides false on its
     * own, otherwise isTrue carries the date and name result.
     */
    public boolean isCheck() {
        Animation animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        boolean isTrue = true;
        if (mDOB.getText().toString().isEmpty()) {
            mDOB.startAnimation(animShake);
            mDOB.setError("Please Select Record Date.");
            isTrue = false;
        }
        if (mName.getText().toString().isEmpty()) {
            mName.startAnimation(animShake);
            mName.setError("Please Enter Record Name.");
            isTrue = false;
        }
        if (mCategories.getSelectedItemPosition() == 0) {
            // The cast assumes the spinner's item view is a TextView.
            TextView errorText = (TextView) mCategories.getSelectedView();
            errorText.startAnimation(animShake);
            errorText.setError("Please Category Records.");
        } else {
            return isTrue;
        }
        return false;
    }


    public ArrayList<MultipartBody.Part> createBody(ArrayList<File> fileS) {
        File file;
        RequestBody mBody;
        MultipartBody.Part mPart;
        ArrayList<MultipartBody.Part> arrayList = new ArrayList<>();
        for (int i = 0; i < fileS.size(); i++) {
            file = fileS.get(i);
            mBody = RequestBody.create(MediaType.parse("*/*"), file);
            mPart = MultipartBody.Part.createFormData("doc[]", fileS.get(i).getName(), mBody);
            arrayList.add(mPart);
        }
        return arrayList;
    }

    /**
     * Wraps a text value as a form-data part, since the endpoints take every field as multipart.
     */
    public RequestBody getbody(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Same request as updateEHR but without a record id or the no-file flag; the pet id is the
     * first field.
     */
    public void addEHRToApi(ArrayList<MultipartBody.Part> list) {
        ApiClient.getLiveClient().create(RetrofitApi.class).addEhr(
                getbody(id),
                getbody(mName.getText().toString()),
                getbody(arrayList.get(mCategories.getSelectedItemPosition()).getId()),
                getbody(mDesc.getText().toString()),
                list,
                getbody(mDOB.getTag().toString())
        ).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                Log.e("AddPetStep", response.body().toString());
                // On success the list, count and cached "basic" JSON are refreshed just as after
                // an update.
                if (response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    ehrs = new ArrayList<>();
                    ehrs.addAll(response.body().getAllEHRLists());
                    adapter = new EhrRecyclerViewAdapter(activity, ehrs, false, AddPetStepTwoFragment.this);
                    mList.setAdapter(adapter);
                    mNumberOfItemSelect.setText(ehrs.size() + " Record(s) found");
                    dialog.dismiss();
                    if (flag) {
                        String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
                        Gson gson = new GsonBuilder().create();
                        PetInfoData petinfo = gson.fromJson(string, PetInfoData.class);
                        petinfo.setEhr(response.body().getAllEHRLists());
                        String json = new Gson().toJson(petinfo);
                        PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", json);
                    }
                } else {
                    Log.e("AddPetStep", response.body().getMessage());
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                Log.e("sam", String.valueOf(t.getMessage()));
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, AddPetStepTwoFragment.this);
                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs image compression off the main thread and then calls the add or update endpoint on the
     * main thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {
        private Context mContext;
        /**
         * True means update an existing record, false means add; this is the dialog's flag,
         * separate from the fragment's field.
         */
        private boolean flag;
        ArrayList<File> finalImages = new ArrayList<>();
        ArrayList<MultipartBody.Part> list = new ArrayList<>();

        public ImageCompressionAsyncTask(Context context, boolean flag) {
            // The constructor runs on the calling thread, shows the progress dialog and stores it
            // where the API callbacks can dismiss it.
            mProgress = Utility.showProgressDialog(activity);

            mContext = context;
            this.flag = flag;
        }

        @Override
        protected String doInBackground(String... fileUrls) {

            for (int i = 0; i < imagesList.size(); i++) {
                File file = imagesList.get(i);
                try {
                    // Each image is compressed at Constants.IMAGEQUALITY; an image whose
                    // compression throws is logged and left out of the upload.
                    File actualImage = new Compressor(activity).setQuality(Constants.IMAGEQUALITY).compressToFile(file);
                    finalImages.add(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (files.size() > 0) {
                // PDFs are appended after the compressed images, unchanged.
                finalImages.addAll(files);
            }
            if (finalImages.size() > 0) {
                list.addAll(createBody(finalImages));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String jsonObject) {
            if (!flag) {
                // Connection is checked again after compression; when offline, the connection
                // dialog is shown in place of the request.
                if (Utility.checkconnection(activity)) {
                    addEHRToApi(list);
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, AddPetStepTwoFragment.this);
                    }
                }
            } else {
                if (Utility.checkconnection(activity)) {
                    updateEHR(list);
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, AddPetStepTwoFragment.this);
                    }
                }

            }
        }
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete, which File.delete
     * requires.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files.length != 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }
}
