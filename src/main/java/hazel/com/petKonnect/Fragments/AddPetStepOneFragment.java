/*
 * Lets the user add a new pet or edit an existing one, with the "flag" argument choosing the mode:
 * absent or false gives add mode, with a Next menu item and a custom toolbar title; true gives
 * edit mode, prefilled from the "basic" JSON in shared preferences and showing an edit button and
 * a delete icon. Pet types, breeds and blood groups come from the "spinnerData" JSON, and picking
 * a type fills the breed and blood lists with the entries for that type. Each chosen entry's id is
 * kept in a string field. A photo comes from the camera, the gallery or the pet image screen and
 * is shown in the circular image view; a picked file is compressed in the background before it is
 * sent as the multipart "profile" part. Submitting runs validation, then either posts a new pet,
 * appends it to the cached "petData" list and moves to step two, or posts an update, rewrites
 * "basic" and broadcasts "updatePetProfile".
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.PetImgesActivity;
import hazel.com.petKonnect.Adapters.PetFormAdapter;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.PetSpinnerData;
import hazel.com.petKonnect.Models.Result;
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
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the edit button only, whose click validates the form and
 * sends an update.
 */
public class AddPetStepOneFragment extends Fragment implements View.OnClickListener {
    Toolbar tool_add;
    LinearLayout type_txt;
    private ArrayList<PetSpinnerData> arrayList;
    private AutoCompleteTextView mAutoPetType , mAutoPetBreed, mAutoBloodGroup;
    private LinearLayout mBreedLayout;
    private PetFormAdapter mPetTypeAdapter, mPetBreedAdapter, mBloodGroupAdapter;
    private EditText mDOB, mName;
    private TextView mBloodLabel;
    private RelativeLayout tvAddPhoto;
    /**
     * Ids of the entries chosen in the autocomplete fields. An empty string means the typed text
     * matched no entry. All four are sent as form fields on add and update.
     */
    private String petTypeId = "", petTypeName = "", breedId = "", bloodId = "";
    private EditText mWeight, mRegisterNumber;
    private RadioGroup mSex;
    private View view;
    private PetInfoData petInfoData;
    private AllSpinnerData result;
    private ArrayList<PetSpinnerData> mBreedList, mBloodList;
    private MixpanelAPI mixpanel;
    private boolean flag, stableFlag;
    private Button mEdit;
    private MainActivity activity;
    /**
     * File sent as the "profile" multipart part. When it is null, the request carries no file
     * part, and onResume falls back to imageUri for display.
     */
    private File imageFile;
    private ProgressDialog mProgress;
    /**
     * Compared in onActivityResult to show imageUri after a camera capture with this code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 101;
    EasyImage easyImage;
    private Uri imageUri;
    /**
     * Request code passed when PetImgesActivity is started from the chooser and checked again in
     * onActivityResult.
     */
    static final int REQUEST_IMAGE_PET_IMAGES = 103;
    /**
     * Sent as the "profImg" text field. It holds the picked file's path until compression finishes
     * and is cleared to "" then. After a pet-images pick it holds the string returned by that
     * screen.
     */
    private String imagePath = "";
    private ImageView image, delete_pet;
    private String imgPath = "";
    /**
     * Host-supplied callback, told the pet id before the delete request is sent.
     */
    public deletePetListner listner;
    public void setPetListner(deletePetListner listner) {
        this.listner = listner;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    public AddPetStepOneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_pet_step_one, container, false);
        // getArguments() must be non-null here. In add mode only, the fragment enables its options
        // menu, is retained across configuration changes and puts a bold "Add Pet" title in the
        // activity's action bar. This assumes the host is a MainActivity.
        if(!getArguments().getBoolean("flag", false)){
            setHasOptionsMenu(true);
            setRetainInstance(true);
            activity=(MainActivity)getActivity();
            activity.enableViews(true);
            TextView tool_title = new TextView(FacebookSdk.getApplicationContext());
            tool_title.setText("Add Pet");
            tool_title.setTextSize(18);
            tool_title.setTextColor(Color.BLACK);
            tool_title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "josefinsans_bold.ttf"));
            activity.getSupportActionBar().setCustomView(tool_title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.MIXPANEL_TOKEN);
        mBloodLabel = view.findViewById(R.id.blood_label);
        mBreedLayout = view.findViewById(R.id.breed_layout);
        mDOB = view.findViewById(R.id.dob);
        mEdit = view.findViewById(R.id.edit_button);
        mEdit.setOnClickListener(this);
        // The tag holds the yyyy-MM-dd value sent to the server, while the text holds the
        // dd-MMM-yyyy display form. The tag stays "" until a date is picked or edit data is
        // loaded.
        mDOB.setTag("");
        mName = view.findViewById(R.id.name);
        mName.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blocks a leading space: typing " Rex" empties the field. The setText call
                // re-enters this watcher with an empty string, whose length 0 ends the check.
                String noSpacesString = s.toString();
                if ((noSpacesString.length() > 0)
                        && (noSpacesString.subSequence(0, 1).toString().equals(" "))
                        ) {
                    mName.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }));
        type_txt = view.findViewById(R.id.type_txt);
        mWeight = view.findViewById(R.id.weight);
        mRegisterNumber = view.findViewById(R.id.register_number);
        image = view.findViewById(R.id.image);
        delete_pet = view.findViewById(R.id.delete_pet);
        tvAddPhoto = view.findViewById(R.id.tvAddPhoto);
        mAutoPetBreed = view.findViewById(R.id.auto_breed);
        mAutoPetType = view.findViewById(R.id.auto_type);
        mAutoBloodGroup = view.findViewById(R.id.auto_blood_group);
        mSex = view.findViewById(R.id.gender);
        // The gender radio buttons get the regular font loaded from assets, matching the bold
        // title font.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "josefinsans_regular.ttf");
        RadioButton button = view.findViewById(R.id.male);
        button.setTypeface(typeface);
        RadioButton button1 = view.findViewById(R.id.female);
        button1.setTypeface(typeface);
        mDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker();
            }
        });

        // EasyImage is set up for a single image from either camera or gallery, without copying it
        // to the public gallery. Its results arrive through onActivityResult.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                // Chooser type: CAMERA, GALLERY or CAMERA_AND_GALLERY
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();
        // Backing list for the pet type suggestions. getAllSpinnerData fills it and notifies
        // mPetTypeAdapter, so the adapter must be created before that call.
        arrayList = new ArrayList<>();
        mPetTypeAdapter = new PetFormAdapter(getActivity(), R.layout.item_spinner, arrayList);
        // Suggestions appear after one typed character, and any focus change also opens the full
        // dropdown.
        mAutoPetType.setThreshold(1);
        mAutoPetType.setAdapter(mPetTypeAdapter);
        mAutoPetType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mAutoPetType.showDropDown();
            }
        });
        // Spinner data is loaded before edit data, and the type watcher is attached afterwards.
        // setBreedAndBloodGroup reads result, so result must be set before any type lookup runs.
        getAllSpinnerData();
        setEditData();
        mAutoPetType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearFocus();
                // Finds the typed name in the type list using PetSpinnerData.equals on a probe
                // with an empty id and the text. A match therefore depends on how that equals
                // compares the two objects.
                int pos = arrayList.indexOf(new PetSpinnerData("", charSequence.toString()));
                // A result of -1 hides and clears the breed and blood fields; any other index
                // shows them and filters them by that type.
                setAutoAdapterData(pos);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The image and the add-photo placeholder both open the same chooser dialog.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog();
            }
        });
        tvAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the chosen photo after returning from another screen. A local imageFile (picked
        // or compressed) wins over imageUri (from the pet image screen), and the add-photo
        // placeholder is hidden in either case.
        Log.e("petImage 1 ", "" + imageUri);
        if (imageFile != null) {
            imageUri = Uri.fromFile(imageFile);
            Glide.with(getActivity()).load(imageUri).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(image);
            tvAddPhoto.setVisibility(View.GONE);
        } else if (imageUri != null) {
            Glide.with(getActivity()).load(imageUri).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(image);
            tvAddPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * Confirmation dialog built on the shared dialog layout. btnCall acts as Cancel and
     * btnSmsOrEmail as Delete. The close icon is hidden and the dialog cannot be cancelled, so one
     * of the two buttons has to be pressed.
     */
    private void deletepetDialog(View view, final String petName,  String petId) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title1;
        PetHealthButton btnCall, btnSms;
        final String id = petId;
        title1 =  dialog.findViewById(R.id.title1);
        btnCall =  dialog.findViewById(R.id.btnCall);
        btnSms =  dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose =  dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title1.setText("Are you sure want to delete your " + petName + "?");
        btnCall.setText("Cancel");
        btnSms.setText("Delete");
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if set, is told first; the server delete follows whether or not a
                // listener exists, and then the dialog closes.
                if(listner!=null){
                    Log.e("deletePet_", ""+id);
                    listner.deletePet(id);
                }
                deleteUserPet(id);
                dialog.dismiss();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private void deleteUserPet( String petId) {
        // Deletes the pet for the user id stored under "id". Any response with a readable body
        // restarts MainActivity with CLEAR_TOP and NEW_TASK, whatever the body says. If reading
        // the body throws, the exception is printed and no navigation happens.
        String userid = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id");
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<ResponseBody> call = api.deletePet(userid, petId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.e("deletePet_response", response.body().string());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On failure, the connection dialog appears only when the device is offline and
                // the activity isn't finishing. Other failures are silent.
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), null);
                    }
                }
            }
        });
    }




    /**
     * Applies the result of a type lookup. A match stores the type's id and name, shows the breed
     * and blood widgets and refilters their lists. With -1, the ids are emptied and the breed and
     * blood texts are cleared; once their watchers are attached, that clearing also resets breedId
     * and bloodId to "".
     */
    private void setAutoAdapterData(int position) {
        if (position != -1) {
            petTypeId = arrayList.get(position).getId();
            petTypeName = arrayList.get(position).getName();
            mAutoPetBreed.setVisibility(View.VISIBLE);
            mAutoBloodGroup.setVisibility(View.VISIBLE);
            mBreedLayout.setVisibility(View.VISIBLE);
            mBloodLabel.setVisibility(View.VISIBLE);
            setBreedAndBloodGroup(arrayList.get(position).getId());
        } else {
            mAutoPetBreed.setVisibility(View.GONE);
            mAutoBloodGroup.setVisibility(View.GONE);
            mBreedLayout.setVisibility(View.GONE);
            mBloodLabel.setVisibility(View.GONE);
            petTypeName = "";
            petTypeId = "";
            mAutoPetBreed.setText("");
            mAutoBloodGroup.setText("");
        }

    }

    /**
     * Drops focus from the free-text fields whenever an autocomplete value changes.
     */
    private void clearFocus() {
        mName.clearFocus();
        mWeight.clearFocus();
        mRegisterNumber.clearFocus();
    }

    /**
     * Rebuilds the breed and blood lists from result, keeping entries whose getPetTypeId equals
     * petId; for example, petId "2" keeps only entries of type "2". result must be non-null. New
     * adapters are created on the new lists each time.
     */
    private void setBreedAndBloodGroup(String petId) {
        mBreedList = new ArrayList<>();
        for (PetSpinnerData petData : result.getPetBreeds()) {
            if (petData.getPetTypeId().equals(petId)) {
                mBreedList.add(petData);
            }
        }
        mAutoPetBreed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Maps the typed breed text to breedId by the same equals-based lookup used for
                // types, and stores "" when nothing matches.
                clearFocus();
                int pos = mBreedList.indexOf(new PetSpinnerData("", charSequence.toString()));
                if (pos == -1) {
                    breedId = "";
                } else {
                    breedId = mBreedList.get(pos).getId();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBloodList = new ArrayList<>();
        for (PetSpinnerData petSpinnerData : result.getBloodTypes()) {
            if (petSpinnerData.getPetTypeId().equals(petId)) {
                mBloodList.add(petSpinnerData);
            }
        }
        mAutoBloodGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same lookup for blood groups, storing the match's id in bloodId or "" on no
                // match.
                clearFocus();
                int pos = mBloodList.indexOf(new PetSpinnerData("", charSequence.toString()));
                if (pos == -1) {
                    bloodId = "";
                } else {
                    bloodId = mBloodList.get(pos).getId();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBloodGroupAdapter = new PetFormAdapter(getActivity(), R.layout.item_spinner, mBloodList);
        mAutoBloodGroup.setThreshold(1);
        mAutoBloodGroup.setAdapter(mBloodGroupAdapter);
        mAutoBloodGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mAutoBloodGroup.showDropDown();
            }
        });
        mPetBreedAdapter = new PetFormAdapter(getActivity(), R.layout.item_spinner, mBreedList);
        mAutoPetBreed.setThreshold(1);
        mAutoPetBreed.setAdapter(mPetBreedAdapter);
        mAutoPetBreed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mAutoPetBreed.showDropDown();
            }
        });
        // In edit mode, the saved breed and blood group are preselected when an entry with the
        // stored id and name is found in the filtered lists. Setting the text also fires the
        // watchers above, which set the ids again.
        if (getArguments().getBoolean("flag", false)) {
            if (petInfoData != null) {
                PetSpinnerData breedSpinnerData = new PetSpinnerData(petInfoData.getBreedId(), petInfoData.getBreedName());
                int breedpos = mBreedList.indexOf(breedSpinnerData);
                if (breedpos > -1)
                    mAutoPetBreed.setText(mBreedList.get(breedpos).getText());
                PetSpinnerData bloodSpinnerData = new PetSpinnerData(petInfoData.getBloodId(), petInfoData.getBloodGroup());
                int bloodpos = mBloodList.indexOf(bloodSpinnerData);
                if (bloodpos > -1)
                    mAutoBloodGroup.setText(mBloodList.get(bloodpos).getText());
                mBloodGroupAdapter.notifyDataSetChanged();
                mPetBreedAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Opens a date picker starting at today, with no later date allowed. A pick sets the display
     * text as dd-MMM-yyyy and the tag as yyyy-MM-dd. The picker's month is zero-based, so month
     * index 2 becomes "03" in the tag.
     */
    private void datePicker() {
        Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        final SimpleDateFormat sendDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);
                mDOB.setText(dateFormatter.format(newDate.getTime()));
                mDOB.setTag(sendDate.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        dateDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // When a date is already shown, the picker starts on it. The tag "Y-03-05" splits into
        // year Y, month 3 minus 1 = 2, and day 5. This relies on the tag being yyyy-MM-dd whenever
        // the text is non-empty.
        if (!mDOB.getText().toString().isEmpty()) {
            String[] date = mDOB.getTag().toString().split("-");
            dateDialog.getDatePicker().updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        dateDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first, so only this fragment's items remain. The Next item is
        // inflated in add mode only, and the menu fonts are then applied through Utility.
        menu.clear();
        if (!getArguments().getBoolean("flag", false))
            inflater.inflate(R.menu.menu_next, menu);
        Utility.setFontMenu(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("Id", String.valueOf(item.getItemId()));
        switch (item.getItemId()) {
            case R.id.action_next:
                // Next adds the pet only after validation passes and a connection is present. When
                // offline, the connection dialog is shown unless the activity is finishing.
                if (isCheckedValidation()) {
                    if (Utility.checkconnection(getActivity())) {
                        addPetToAPI();
                    } else {
                        if (!getActivity().isFinishing()) {
                            Utility.showconnectiondialog(getActivity(), this);
                        }
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles whether the form can be edited. The radio buttons are switched through clickable
     * rather than enabled.
     */
    private void enableAllView(boolean enable){
        mDOB.setEnabled(enable);
        mName.setEnabled(enable);
        mRegisterNumber.setEnabled(enable);
        mWeight.setEnabled(enable);
        mAutoBloodGroup.setEnabled(enable);
        mAutoPetBreed.setEnabled(enable);
        mAutoPetType.setEnabled(enable);
        image.setEnabled(enable);
        view.findViewById(R.id.male).setClickable(enable);
        view.findViewById(R.id.female).setClickable(enable);
    }
    /**
     * Checks every rule without stopping at the first failure, so each bad field shakes and shows
     * its error together. Name and weight are always required. Type and breed ids are required in
     * add mode only, since edit mode hides those fields. Date of birth, blood group and register
     * number are optional.
     */
    private boolean isCheckedValidation() {
        boolean  flag =true;
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        if (mName.getText().toString().isEmpty()) {
            mName.startAnimation(shake);
            mName.setError("Name can't be empty.");
            flag =false;
        }
        if (!getArguments().getBoolean("flag", false)) {
            if (petTypeId.isEmpty()) {
                mAutoPetType.startAnimation(shake);
                mAutoPetType.setError("Pet Type Not Available.");
                flag =false;
            }
            if (breedId.isEmpty()) {
                mAutoPetBreed.setError("Breed Not Available.");
                mAutoPetBreed.startAnimation(shake);
                flag =false;
            }
        }
        if (mWeight.getText().toString().isEmpty()) {
            mWeight.startAnimation(shake);
            mWeight.setError("Weight can't be empty.");
            flag =false;
        }
        return flag;
    }

    /**
     * Parses the "spinnerData" preference into result and appends its pet types to the suggestion
     * list. A missing or unparsable value throws inside the try; the exception is printed and the
     * type list stays unfilled.
     */
    public void getAllSpinnerData() {
        try {
            String spinnerData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "spinnerData");
            Gson gson = new GsonBuilder().create();
            result = gson.fromJson(spinnerData, AllSpinnerData.class);
            if (arrayList != null)
                arrayList.addAll(result.getPetTypes());
            mPetTypeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In edit mode, the type and breed inputs are hidden, and the stored ids are copied so an
     * update sends them unchanged. The form is filled from the "basic" JSON and the delete icon is
     * wired. In add mode, only the edit button is hidden.
     */
    private void setEditData() {
        if (getArguments().getBoolean("flag", false)) {
            mBreedLayout.setVisibility(View.GONE);
            mAutoPetBreed.setVisibility(View.GONE);
            mAutoPetType.setVisibility(View.GONE);
            type_txt.setVisibility(View.GONE);
            String basicData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "basic");
            Gson gson = new GsonBuilder().create();
            petInfoData = gson.fromJson(basicData, PetInfoData.class);
            if (petInfoData != null) {
                petTypeId = petInfoData.getPetTypeId();
                petTypeName = petInfoData.getPetType();
                breedId = petInfoData.getBreedId();
                bloodId = petInfoData.getBloodId();
                try {
                    mName.setText(petInfoData.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                        // The tag keeps the raw stored date for sending. The text shows it
                        // reformatted, e.g. "Y-03-05" becomes "05-Mar-Y". If parsing fails, the
                        // text is left empty while the tag keeps the raw value.
                        mDOB.setTag(petInfoData.getDob());
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = formatter1.parse(petInfoData.getDob());
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    mDOB.setText(dateFormatter.format(date.getTime()));
                } catch (Exception e) {
                    mDOB.setText("");
                }
                mWeight.setText(petInfoData.getWeight());
                mRegisterNumber.setText(petInfoData.getRegisterNumber());
                // Only the exact value "male" checks the male button. Any other value checks
                // female.
                if(petInfoData.getGender().equals("male")){
                    RadioButton main_male_rb =  view.findViewById(R.id.male);
                    main_male_rb.setChecked(true);
                }else{
                    RadioButton main_female_rb =  view.findViewById(R.id.female);
                    main_female_rb.setChecked(true);
                }
                // A non-empty profile value is loaded as the pet's photo, with the paw icon as
                // placeholder, and the add-photo placeholder is hidden.
                if (!petInfoData.getProfile().equals("")) {
                    Glide.with(getActivity()).load(petInfoData.getProfile()).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(image);
                    tvAddPhoto.setVisibility(View.GONE);
                }
                // The delete icon asks for confirmation using the saved pet's name and id.
                delete_pet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletepetDialog(v, petInfoData.getName(), petInfoData.getId());
                    }
                });
            }
        }else {
            mEdit.setVisibility(View.GONE);
        }
    }


    public void updatePetToAPI() {
        // Requires a gender button to be checked, since its tag supplies the sex value. Validation
        // does not check this field.
        int id = mSex.getCheckedRadioButtonId();
        View sexButton = view.findViewById(id);
        final String sex = sexButton.getTag().toString();
        // The progress dialog is dismissed in both callbacks before anything else runs.
        mProgress = Utility.showProgressDialog(getActivity());
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        //api call
        RequestBody userid = getbody(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        RequestBody pname = getbody(mName.getText().toString());
        RequestBody petid = getbody(petInfoData.getId()) ;
        RequestBody petTypeid = getbody(petTypeId) ;
        RequestBody breedid = getbody(breedId)  ;
        RequestBody petSex = getbody(sex) ;
        RequestBody dob = getbody(mDOB.getTag().toString()) ;
        RequestBody weight = getbody(mWeight.getText().toString()) ;
        RequestBody bloodType = getbody(bloodId);
        RequestBody aggesive = getbody("");
        RequestBody displayId = getbody(mRegisterNumber.getText().toString());
        RequestBody profImg = getbody(imagePath);
        // Every field goes as a multipart text part, including an empty "aggesive" value. The
        // photo file part is added only when imageFile is set.
        api.updatePet(userid, pname, petid, petTypeid, breedid, petSex, dob, weight, bloodType, aggesive, displayId,profImg,imageFile == null ? null :
                createBody(imageFile))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        mProgress.dismiss();
                        try {
                            Log.e("updatePOst",new Gson().toJson(response.body()).toString());
                            // On success, the cached "basic" copy is updated with the form values
                            // plus the age and profile returned by the server, then saved.
                            // "updatePetProfile" is broadcast locally so other screens can
                            // refresh. Any exception while reading the response is printed.
                            if (response.body().getSuccess()) {
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                                petInfoData.setName(mName.getText().toString());
                                petInfoData.setPetTypeId(petTypeId);
                                petInfoData.setPetType(petTypeName);
                                petInfoData.setBreedId(breedId);
                                petInfoData.setGender(sex);
                                petInfoData.setAge(response.body().getPetInfoData().getAge());
                                petInfoData.setDob(mDOB.getTag().toString());
                                petInfoData.setWeight(mWeight.getText().toString());
                                petInfoData.setBloodId(bloodId);
                                petInfoData.setRegisterNumber(mRegisterNumber.getText().toString());
                                petInfoData.setProfile(response.body().getPetInfoData().getProfile());
                                String petData = new Gson().toJson(petInfoData);
                                PetHealthSharePrefernce.setSharePrefernceData(getActivity(), "basic", petData);
                                Intent intent = new Intent();
                                intent.setAction("updatePetProfile");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            } else {

                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        mProgress.dismiss();
                        // Failures show the connection dialog when offline, or otherwise toast the
                        // throwable's message.
                        if (!Utility.checkconnection(getActivity())) {
                            if (!getActivity().isFinishing()) {
                                Utility.showconnectiondialog(getActivity(),AddPetStepOneFragment.this);
                            }
                        } else {
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }


    /**
     * Builds the same form as an update, without a pet id. It has the same precondition that a
     * gender button is checked.
     */
    public void addPetToAPI() {
        int id = mSex.getCheckedRadioButtonId();
        View sexButton = view.findViewById(id);
        final String sex = sexButton.getTag().toString();
        mProgress = Utility.showProgressDialog(getActivity());
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        RequestBody userid = getbody(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
        RequestBody pName = getbody(mName.getText().toString());
        RequestBody petType1 = getbody(petTypeId);
        RequestBody breedID = getbody(breedId);
        RequestBody gender = getbody(sex);
        RequestBody dob = getbody(mDOB.getTag().toString());
        RequestBody weight = getbody(mWeight.getText().toString());
        RequestBody bloodType = getbody(bloodId);
        RequestBody aggesive = getbody("");
        RequestBody displayId = getbody(mRegisterNumber.getText().toString());
        RequestBody profImg = getbody(imagePath);
        api.add(userid, pName, petType1, breedID, gender, dob, weight, bloodType, aggesive
                , displayId,profImg, imageFile == null ? null : createBody(imageFile)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                try {
                    Log.e("addPetResponse", new Gson().toJson(response.body()));
                    // On success, the new pet's id is passed to step two, the server's pet record
                    // is appended to the cached "petData" list, and this fragment is replaced in
                    // parent_layout.
                    if (response.body().getSuccess()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("petId", response.body().getPetInfoData().getId());
                        AddPetStepTwoFragment stepTwo = new AddPetStepTwoFragment();
                        stepTwo.setArguments(bundle);
                        // add the new pet to the pets stored in shared preferences
                        String petsData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(),"petData");
                        Type listOfPets = new TypeToken<ArrayList<PetInfoData>>() {}.getType();
                        ArrayList<PetInfoData> petDatas=new Gson().fromJson(petsData,listOfPets);
                        PetInfoData petInfoData=response.body().getPetInfoData();
                        // An absent or empty "petData" preference parses to null, so a new list
                        // holding just this pet is saved.
                        if(petDatas==null){
                            petDatas=new ArrayList<>();
                            petDatas.add(petInfoData);
                        }else{
                            petDatas.add(petInfoData);
                        }
                        String data = new Gson().toJson(petDatas,new TypeToken<ArrayList<PetInfoData>>() {}.getType());
                        PetHealthSharePrefernce.setSharePrefernceData(getActivity(),"petData",data);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, stepTwo).commit();
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(),AddPetStepOneFragment.this);
                    }
                } else {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Edit button path: validate, then send an update when a connection is present, or show
        // the connection dialog otherwise.
        if (isCheckedValidation()) {
            if (Utility.checkconnection(getActivity())) {
                updatePetToAPI();
            } else {
                if (!getActivity().isFinishing()) {
                    Utility.showconnectiondialog(getActivity(), this);
                }
            }
        }
    }

    private void dispatchTakePictureIntent() {
        // Launches the camera through EasyImage; the result comes back in onActivityResult.
        easyImage.openCameraForImage(this);
    }
    private void callImageUploadApi() {
        // Shows a progress dialog, makes sure the images directory exists, then compresses the
        // file at imagePath off the main thread. The dialog is dismissed when the task finishes.
        mProgress = Utility.showProgressDialog(getActivity());
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new ImageCompressionAsyncTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * Inner task that reads the fragment's imagePath in the background and writes imageFile back
     * on the main thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, File> {
        Context mContext;
        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }
        @Override
        protected File doInBackground(String... fileUri) {
            File cpmpressedFile = null;
            File actualImage = new File(imagePath);
            try {
                // The compression quality comes from Constants.IMAGEQUALITY. An IOException leaves
                // the result null.
                cpmpressedFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(actualImage);

            } catch (IOException e) {
                e.printStackTrace();
            }
            List<File> multipartBodyList = new ArrayList<>();
            return cpmpressedFile;
        }

        @Override
        protected void onPostExecute(File copressedFile) {
            if (mProgress != null)
                mProgress.dismiss();
            // The compressed file replaces the picked one and imagePath is emptied. If compression
            // failed, imageFile becomes null and no file part is sent.
            imagePath = "";
            imageFile = copressedFile;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage handles its own request codes first. The checks below then handle the camera
        // code 101, the gallery code 3 and the pet image code 103.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] files, MediaSource source) {
                // Single selection is set, so normally one file arrives. If more arrived, each
                // would overwrite the fields and start another compression, and the last one would
                // be kept.
                for (MediaFile f:files) {
                    Log.e("EasyImage", "Image file returned: " + f.getFile().toString());
                    imageFile = f.getFile();
                    imagePath = imageFile.getPath();
                    Uri image = Uri.fromFile(imageFile);
                    Glide.with(getActivity()).load(image).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(AddPetStepOneFragment.this.image);
                    tvAddPhoto.setVisibility(View.GONE);
                    callImageUploadApi();
                }
            }

            @Override
            public void onImagePickerError(Throwable e, MediaSource source) {
                e.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            Glide.with(getActivity()).load(imageUri).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(image);
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            try {
                handleResponseGalleryIntent(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }  else if((requestCode == REQUEST_IMAGE_PET_IMAGES) && (resultCode == Activity.RESULT_OK)) {
            // A pet-images pick clears imageFile so no file part is sent and onResume shows
            // imageUri. The returned "data" string goes to the server as the profImg field.
            imageFile =null;
            imageUri = Uri.parse(data.getStringExtra("data"));
            imagePath = data.getStringExtra("data");
            Glide.with(getActivity()).load(imageUri).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(image);
            Log.e("petImage", data.getStringExtra("data"));
            Log.e("petImage", ""+imageUri);
        }
    }

    /**
     * Uses only the first returned image. imageFile points to its path and imagePath is emptied,
     * so the file is sent as the "profile" part. The bitmap is loaded from its content uri for
     * display.
     */
    private void handleResponseGalleryIntent(Intent data) throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        images = data.getParcelableArrayListExtra("BUNDLE_LIST");
        if (images.size() > 0) {
            imageFile = new File(images.get(0).getImagePath());
            imagePath = "";
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), images.get(0).getUri());
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * The third option appears only in edit mode. Clicks are dispatched by label text, so any
     * label other than the first two opens the pet image screen.
     */
    private void chooseDialog() {
        List<CharSequence> chooseOptions = new ArrayList<>();
        chooseOptions.add("Take Photo");
        chooseOptions.add("Choose from Gallery");
        if (getArguments().getBoolean("flag", false))
            chooseOptions.add("Choose from Pet Images");
        final CharSequence[] items = chooseOptions.toArray(new CharSequence[chooseOptions.size()]);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    requestCameraPermissions();
                } else if (items[item].equals("Choose from Gallery")) {
                    requestGalleryPermissions();
                } else {
                    startActivityForResult(new Intent(getActivity(), PetImgesActivity.class), REQUEST_IMAGE_PET_IMAGES);
                }
            }
        });
        builder.show();
    }

    /**
     * Wraps a value as a multipart/form-data text part for the Retrofit calls.
     */
    public RequestBody getbody(String value) {
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, value);

        return requestBody;
    }

    public MultipartBody.Part createBody(File file) {
        // Wraps the file as the "profile" form part with a wildcard media type and the file's own
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile", file.getName(), requestBody);
        return body;
    }
  //requesting permissions........
    private void requestGalleryPermissions() {
        // Request code 1 is answered in onRequestPermissionsResult. The "storage" preference
        // records that the permission was asked for before. If it was asked before and no
        // rationale is due, an explanation alert is shown instead of a new request; on the first
        // attempt, the request goes out directly.
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                    Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.", 1, this);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
                }
            }
            // Set on every denied path, so the next attempt without a rationale shows the alert.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            galleryIntent();
        }
    }

    private void requestCameraPermissions() {
        // Both camera and storage permission are needed to take a photo. Requests use code 10, the
        // explanation alert uses code 100, and both preference flags are marked afterwards.
        if (!Utility.hasCameraPermission(getActivity()) || !Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 10);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {
                    Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, this);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 10);
                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            dispatchTakePictureIntent();
        }
    }
  //gallery intent
    private void galleryIntent() {
        // Opens the EasyImage gallery picker; the pick returns through onActivityResult.
        easyImage.openGallery(this);
    }

    //permission results......
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 10 match the gallery and camera requests. When all permissions are granted,
        // the matching picker opens. When denied and no rationale is due, a toast reports it.
        // Other codes are ignored.
        switch (requestCode) {
            case 1:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 10:
                if (Utility.validateGrantedPermissions(grantResults)) {
                    dispatchTakePictureIntent();

                } else {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Lets the host react to a deletion, receiving the pet id before the delete request is sent.
     */
    public interface deletePetListner{
        public void deletePet(String petId);

    }

}
