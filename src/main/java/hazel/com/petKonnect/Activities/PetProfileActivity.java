/*
 * Shows one pet's profile. On every resume it fetches the pet named by the "petId" extra, and
 * successResult stores the returned PetInfoData in petInfoData, caches it as JSON under "basic",
 * and redraws the header, text lines, photo area and dog-licence card. The medical, vaccination
 * and dog-licence cards, the edit icon and the photo links either start other activities or swap
 * fragments into parent_layout, and several of them read petInfoData, so they depend on a finished
 * fetch. The intent extras "flag", "isFriend", "isNotification", "isUser" and "Mypets" decide
 * which controls show. Other code can ask for a reload through the static updateDataHandler, which
 * onDestroy replaces.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import hazel.com.petKonnect.DogLicenceActivity;
import hazel.com.petKonnect.Fragments.AddPetStepThreeFragment;
import hazel.com.petKonnect.Fragments.ViewPetFragment;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.TourStatus;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PetProfileActivity extends PetHealthActivity {


    @BindView(R.id.layout)
    CardView mLayout;
    @BindView(R.id.image)
    ImageView mImage;
    /**
     * The order of the ids fixes the list positions that updateUI uses: 0 is the name and type
     * header, 1 is breed, weight and gender, 2 is blood group and register number, and 3 is the
     * date of birth.
     */
    @BindViews({R.id.header, R.id.line1, R.id.line2, R.id.dob})
    List<TextView> mTextViews;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.recyclerview_photos)
    RecyclerView mList;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.tvTitle)
    PetHealthTextView tvTitle;
    LinearLayout cardMedical, cardVaccination, cardDogLicense;
    RelativeLayout view_all;
    View health_view, vaccination_view, dog_licence_view;
    PetHealthTextView txtPlaceHolder;
    PetHealthTextView view_all_photos, txtRegisterLink, txtEmail;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * isEdit stays true and is passed to the edit fragment. The two medical-preference flags are
     * loaded fresh in onOptionsItemSelected each time.
     */
    boolean isEdit = true, isEditMedicalPreference, isMedicalPreferenceExist, isFriend, isNotification, isUser, isMyprofile;
    private PetInfoData petInfoData;
    SharedPreferences getMedicalTabPreference;
    /**
     * This is the id sent to the pet-data request in getPetInformation, taken from the "petId"
     * extra once in onCreate.
     */
    String PetId;
    private UserData userData;

    /**
     * Static, so it always refers to the handler of the most recently created instance. While
     * that instance is alive, any message sent to it reloads the pet data if there is a connection, or otherwise shows the
     * connection dialog unless the activity is finishing. The callback returns false, so the
     * message also goes on to the handler's own handleMessage.
     */
    public static Handler updateDataHandler;
    /**
     * Keeps this instance's own handler so onDestroy can tell whether the static field still
     * points to it or to a newer instance's handler.
     */
    private Handler ownUpdateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_profile);
        // Binding must happen before edit and the other bound views are touched below.
        ButterKnife.bind(this);
        // userData must be loaded before the vaccination card's click handler reads
        // userData.getId().
        setUserData();
        health_view = findViewById(R.id.health_view);
        vaccination_view = findViewById(R.id.vaccination_view);
        dog_licence_view = findViewById(R.id.dog_licence_view);
        txtRegisterLink = (PetHealthTextView) findViewById(R.id.txtRegisterLink);
        txtEmail = (PetHealthTextView) findViewById(R.id.txtEmail);
        cardMedical = (LinearLayout) findViewById(R.id.cardMedical);
        cardVaccination = (LinearLayout) findViewById(R.id.cardVaccination);
        cardDogLicense = (LinearLayout) findViewById(R.id.cardDogLicense);
        view_all_photos = (PetHealthTextView) findViewById(R.id.view_all_photos);
        view_all = (RelativeLayout) findViewById(R.id.view_all);

        txtPlaceHolder = (PetHealthTextView) findViewById(R.id.txtPlaceHolder);

        // A true "flag" extra hides the edit icon for this screen.
        if (getIntent().getBooleanExtra("flag", false)) {
            edit.setVisibility(View.GONE);
        }
        PetId = getIntent().getStringExtra("petId");
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        isNotification = getIntent().getBooleanExtra("isNotification", false);
        // isUser defaults to true when the extra is absent, while the other flags default to
        // false.
        isUser = getIntent().getBooleanExtra("isUser", true);
        isMyprofile = getIntent().getBooleanExtra("Mypets", false);

        // The handler is created in onCreate, so it runs on the thread that created the activity.
        // Both the static field and the private field get the same object, which onDestroy then
        // compares.
        updateDataHandler = ownUpdateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (Utility.checkconnection(PetProfileActivity.this)) {
                    getPetInformation();
                } else {
                    if (!isFinishing())
                        Utility.showconnectiondialog(PetProfileActivity.this, null);
                }
                return false;
            }
        });

        // When viewing a friend's pet, the medical, vaccination and dog-licence cards and their
        // dividers are hidden. The register link starts hidden in both branches, and only updateUI
        // can show it again, for a pet of type "Dogs" when "Mypets" is set.
        if (getIntent().getBooleanExtra("isFriend", false)) {
            cardMedical.setVisibility(View.GONE);
            health_view.setVisibility(View.GONE);
            cardVaccination.setVisibility(View.GONE);
            vaccination_view.setVisibility(View.GONE);
            txtRegisterLink.setVisibility(View.GONE);
            cardDogLicense.setVisibility(View.GONE);
            dog_licence_view.setVisibility(View.GONE);
        } else {
            txtRegisterLink.setVisibility(View.GONE);
        }
        // Opened from a notification, the photos link starts unclickable. updatePicList may make
        // it clickable again when the list is empty and isUser is true.
        if (isNotification) {
            view_all_photos.setClickable(false);
        }

        cardVaccination.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // petInfoData must be loaded because the tour-status response handler reads its
                // id, type and name when it builds the next screen's extras.
                if (Utility.checkconnection(getApplicationContext()) && petInfoData != null) {

                    String petType = petInfoData.getPetType();
                    String u_id = petInfoData.getId();
                    String PetName = petInfoData.getName();
                    getTourStatus(userData.getId(), u_id);

                }

            }
        });
        cardDogLicense.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(getApplicationContext())) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", petInfoData);
                    Intent i = new Intent(getApplicationContext(), DogLicenceActivity.class);
                    i.putExtra("data", petInfoData);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if DogLicenceActivity is already in the task,
                    // the activities above it are cleared instead of a second copy being stacked.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }
        });
        // Opens the pet details read-only (isEdit false) in parent_layout, under a back-stack
        // entry named after the fragment class. The toolbar is retitled only if the data has
        // loaded.
        cardMedical.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(getApplicationContext())) {

                    ViewPetFragment viewPetFragment = new ViewPetFragment();
                    Bundle bundleedit = new Bundle();
                    bundleedit.putBoolean("isEdit", false);
                    viewPetFragment.setArguments(bundleedit);
                    String fragmentTag = viewPetFragment.getClass().getName();
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.parent_layout, viewPetFragment).addToBackStack(fragmentTag).commit();

                    if (petInfoData != null)
                        setToolbar(petInfoData.getName() + " (" + petInfoData.getPetType() + ") ");

                }

            }
        });


    }

    /**
     * Rebuilds the signed-in user from the JSON string stored under "userData", parsed with Gson.
     */
    public void setUserData() {
        String currentValue = PetHealthSharePrefernce.getSharePrefernceData(PetProfileActivity.this, "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(currentValue, UserData.class);
    }

    public void setToolbar(String value) {
        tvTitle.setText(value);
    }

    /**
     * For the home button while ViewPetFragment is shown, the outcome depends on the
     * "isMedicalTab" and "isEditTab" flags in the "medicalPreference" preferences, both false when
     * absent. A set isMedicalTab leads to back navigation, and an unset isEditTab shows the
     * discard confirmation. With any other fragment, home just goes back, and super is still
     * called afterwards in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = (getSupportFragmentManager().findFragmentById(R.id.parent_layout));
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (fragment instanceof ViewPetFragment) {

                    getMedicalTabPreference = getApplicationContext().getSharedPreferences("medicalPreference", MODE_PRIVATE);
                    isMedicalPreferenceExist = getMedicalTabPreference.getBoolean("isMedicalTab", false);
                    isEditMedicalPreference = getMedicalTabPreference.getBoolean("isEditTab", false);
                    if (isMedicalPreferenceExist && isEditMedicalPreference) {
                        onBackPressed();
                    }

                    if (!isEditMedicalPreference) {
                        Utility.alertConfirm(PetProfileActivity.this, "All changes will be discarded! Do you want Exit from Updating Pets Info ?", null);
                    }
                    if (isMedicalPreferenceExist && !isEditMedicalPreference) {
                        onBackPressed();
                    } else if (!isMedicalPreferenceExist) {
                        Utility.alertConfirm(PetProfileActivity.this, "All changes will be discarded! Do you want Exit from Updating Pets Info ?", null);
                    }
                } else {

                    onBackPressed();
                }
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After super pops a fragment or finishes, the pet is fetched again so that edits made in a
     * fragment appear on the profile. The isFinishing check keeps the dialog from appearing on a
     * closing activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Utility.checkconnection(PetProfileActivity.this)) {
            getPetInformation();
        } else {
            if (!isFinishing())
                Utility.showconnectiondialog(PetProfileActivity.this, null);
        }
    }

    /*=================View Medical Vaccination Tour API==================*/
    private void getTourStatus(final String userId, String petId) {

        Retrofit retrofit = ApiClient.getLiveClient();
        RetrofitApi retrofitApi = retrofit.create(RetrofitApi.class);

        Call<JsonObject> call = retrofitApi.getTourStatus(userId, petId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Gson gson = new GsonBuilder().create();

                if (response.body() != null) {
                    try {
                        String strObj = response.body().toString();

                        String msg = response.message().toString();
                        String body = response.toString();

                        TourStatus result = gson.fromJson(response.body().toString(), TourStatus.class);
                        if (result.isSuccess()) {
                            if (Integer.parseInt(result.getTour_status()) == 1) {
                                Intent i = new Intent(PetProfileActivity.this, VaccinationStickyActivity.class);
                                i.putExtra("user_id", userData.getId());
                                i.putExtra("Pet_id", petInfoData.getId());
                                i.putExtra("Pet_Type", petInfoData.getPetType());
                                i.putExtra("Pet_Name", petInfoData.getName());
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(PetProfileActivity.this, VaccinationFlowActivity.class);
                                i.putExtra("user_id", userData.getId());
                                i.putExtra("Pet_id", petInfoData.getId());
                                i.putExtra("Pet_Type", petInfoData.getPetType());
                                i.putExtra("Pet_Name", petInfoData.getName());
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        } else {
                            String strErrorObj = response.errorBody().string();

                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Toast.makeText(PetProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * Runs on first start right after onCreate and on every return to the foreground, so the
     * profile is refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utility.checkconnection(PetProfileActivity.this)) {
            getPetInformation();
        } else {
            if (!isFinishing())
                Utility.showconnectiondialog(PetProfileActivity.this, null);
        }
    }

    /**
     * The request always uses the PetId field, while the log line re-reads the extra.
     */
    public void getPetInformation() {
        Log.e("petProfile", "request" + getIntent().getStringExtra("petId"));
        Retrofit retrofit = ApiClient.getLiveClient();
        RetrofitApi retrofitApi = retrofit.create(RetrofitApi.class);
        Call<Result> resultCall = retrofitApi.getPetData(PetId);
        // The call passes request code 0 and this activity, whose successResult and failedResult
        // both take a request code.
        ApiClient.callApiDirectlyWithOutProgress(getApplicationContext(), resultCall, null, 0, this);

    }

    /**
     * petInfoData is assigned before anything else because updatePicList and the click handlers
     * read the field, not the argument. The dog-licence card shows only when the pet type id is
     * "1" and the pet is not a friend's.
     */
    @Override
    public void successResult(Result result, int reqcode) {
        Log.e("PetProfile", new Gson().toJson(result));
        petInfoData = result.getPetInfoData();

        PetHealthSharePrefernce.setSharePrefernceData(this, "basic", new Gson().toJson(petInfoData));
        updateUI(petInfoData);

        updatePicList(petInfoData.getTopImages());

        if (petInfoData.getPetTypeId().equals("1") && !getIntent().getBooleanExtra("isFriend", false)) {
            cardDogLicense.setVisibility(View.VISIBLE);
            dog_licence_view.setVisibility(View.VISIBLE);
        } else {
            cardDogLicense.setVisibility(View.GONE);
            dog_licence_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void failedResult(Result result, int reqCode) {

        Toast.makeText(PetProfileActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
    }


    /**
     * If no data has loaded yet, a blank PetInfoData is created so the image list has somewhere to
     * go. With an empty list the placeholder, card, photos link and list are hidden, and the
     * link's clickability follows isUser.
     */
    public void updatePicList(ArrayList<Image> list) {

        if (petInfoData == null) {
            petInfoData = new PetInfoData();
        }

        petInfoData.setImages(list);
        if (list.size() == 0) {
            txtPlaceHolder.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
            view_all_photos.setVisibility(View.GONE);
            if (isUser) {
                view_all_photos.setClickable(true);
            } else {
                view_all_photos.setClickable(false);
            }
            mList.setVisibility(View.GONE);

        } else {
            txtPlaceHolder.setVisibility(View.GONE);
            mList.setVisibility(View.GONE);

        }


    }

    // @formatter:off
    public void updateUI(final PetInfoData petInfoData) {
        if (!petInfoData.getProfile().equals("")) {
            Glide.with(getApplicationContext()).load(petInfoData.getProfile()).dontAnimate().placeholder(R.drawable.icon_profile).into(mImage);
        }
        if (!petInfoData.getProfile().equals("")) {

            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImage(petInfoData.getProfile());
                }
            });
        }
        mTextViews.get(0).setText(petInfoData.getName() + " (" + petInfoData.getPetType() + ") ");

        setToolbar(petInfoData.getName() + " (" + petInfoData.getPetType() + ") ");
        StringBuilder builder1 = new StringBuilder();
        builder1.append(petInfoData.getBreed()).append(" ◦ ").append(petInfoData.getWeight() + "Kg(s)").append(" ◦ ").append(petInfoData.getGender());
        mTextViews.get(1).setText(builder1.toString());

        StringBuilder builder2 = new StringBuilder();
        String s = null;
        if (petInfoData.getBloodGroup().equals("")) {
            if (!petInfoData.getRegisterNumber().equals(""))
                builder2.append(petInfoData.getRegisterNumber());
        } else {
            builder2.append(petInfoData.getBloodGroup()).append(petInfoData.getRegisterNumber().equals("") ? "" : (" ◦ " + petInfoData.getRegisterNumber()));
        }
        s = builder2.toString();
        if (s != null && !s.isEmpty()) {
            mTextViews.get(2).setText(s);
            mTextViews.get(2).setVisibility(View.VISIBLE);
        }
        // A date of "2020-03-05" is shown as "05-Mar-2020", using US month names. A date that
        // cannot be parsed hides the view instead.
        if (petInfoData.getDob() != null && !petInfoData.getDob().isEmpty()) {
            mTextViews.get(3).setVisibility(View.VISIBLE);
            DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = dateFormat1.parse(petInfoData.getDob());
                DateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String dateString = dateFormat2.format(date.getTime());
                mTextViews.get(3).setText(dateString);
            } catch (Exception e) {
                mTextViews.get(3).setVisibility(View.GONE);

            }

        }
        // The registration link is offered only on the user's own pets whose type text contains
        // "Dogs". When "Mypets" is not set, its visibility is left untouched.
        if (isMyprofile) {
            if (petInfoData.getPetType().contains("Dogs")) {
                txtRegisterLink.setVisibility(View.VISIBLE);
                txtRegisterLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), RegistrationActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                txtRegisterLink.setVisibility(View.GONE);
            }
        }
        // An empty email hides the email line.
        if (!petInfoData.getEmail().isEmpty()) {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText(petInfoData.getEmail());
        } else {
            txtEmail.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the image in a full-screen, title-less dialog. The inflated layout gets a minimum size
     * equal to the visible display frame of the dialog window's decor view. An empty path loads
     * the paw-print drawable in place of a photo.
     */
    private void openImage(String imagePath) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();

        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(PetProfileActivity.this);

        Rect displayRectangle = new Rect();
        Window window = alertDialog.getWindow();

        /********* inflate and adjust layout **********/
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        final View view = layoutInflater.inflate(R.layout.imageopen, null);
        view.setMinimumWidth((int) (displayRectangle.width() * 1f));
        view.setMinimumHeight((int) (displayRectangle.height() * 1f));
        ImageView closealert = (ImageView) view.findViewById(R.id.closealertdialog);
        ImageView img = (ImageView) view.findViewById(R.id.imageViewOpen);


        if (!imagePath.equals("")) {

            Glide.with(PetProfileActivity.this).load(imagePath).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(img);


        } else {

            Glide.with(PetProfileActivity.this).load(R.drawable.pawprints_mypets).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(img);


        }
        alertDialog.setView(view);
        // The title feature is requested before show(), since window features must be requested
        // before the dialog's content is created.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }


    /**
     * The edit icon opens ViewPetFragment with isEdit, or shows a no-internet toast when there is
     * no connection. Both photo links open AddPetStepThreeFragment with "flag" true and the isUser
     * and notification flags, without any connection check.
     */
    @OnClick({R.id.edit, R.id.view_all, R.id.view_all_photos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:

                if (Utility.checkconnection(getApplicationContext())) {

                    ViewPetFragment viewPetFragment = new ViewPetFragment();
                    Bundle bundleedit = new Bundle();
                    bundleedit.putBoolean("isEdit", isEdit);
                    viewPetFragment.setArguments(bundleedit);
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.parent_layout, viewPetFragment).addToBackStack(null).commit();


                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.view_all:
            case R.id.view_all_photos:
                AddPetStepThreeFragment fragment = new AddPetStepThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                bundle.putBoolean("isUser", isUser);
                bundle.putBoolean("isNotificationFromPet", isNotification);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();


                break;
        }
    }


    /**
     * Pending messages are cleared and the field is replaced only while it still holds this
     * instance's handler, so a newer instance's handler is never touched. The replacement is a
     * plain main-looper handler with no callback, which keeps senders from getting null and
     * ignores what they send.
     */
    @Override
    protected void onDestroy() {
        if (updateDataHandler == ownUpdateHandler && updateDataHandler != null) {
            updateDataHandler.removeCallbacksAndMessages(null);
            updateDataHandler = new Handler(Looper.getMainLooper());
        }
        super.onDestroy();
    }

    /**
     * The back icon takes the same path as the system back key, including the refetch.
     */
    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        onBackPressed();
    }
}
