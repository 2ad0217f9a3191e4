/*
 * Shows a social feed of posts for one of the signed-in user's pets, with a hidden bottom sheet
 * that lists the user's pets so another one can be picked. onCreate binds the views, reads the
 * stored user, and registers a local receiver for "updateSocialList". It then wires the lists and
 * calls setDataTime, which reads the stored pet list, picks the current pet, and requests the
 * first feed page and the pet and reminder data. getPostOfPet fills mMainArrayList, which
 * PetsTimeLineAdapter also uses, one page at a time; scrolling, pet picks, broadcasts and returns
 * from other screens call it again. getRemindersAndPets fetches a device token, then the pets, and
 * rebinds the pet lists.
 */
package hazel.com.petKonnect.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.InvitePetsAdapter;
import hazel.com.petKonnect.Adapters.PetsTimeLineAdapter;
import hazel.com.petKonnect.Adapters.PetsVacinationAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.EndlessRecyclerViewScrollListener;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The likeListner methods this class implements are left empty; the feed's delete, report and
 * comment actions are handled by the listener that getPostOfPet passes to the adapter through
 * setUpdate.
 */
public class SocialPetworkActivity extends AppCompatActivity implements PetsTimeLineAdapter.likeListner {

    Unbinder unbinder;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * The pet whose feed is shown. getPostOfPet sends its id and checks it again when the reply
     * arrives, so changing it while a request is pending makes that reply be ignored.
     */
    PetInfoData petInfoData;
    private UserData userData;
    /**
     * Id of the pet to preselect. setDataTime replaces it with the "myid" intent extra when one is
     * present.
     */
    private String myId = "";
    private String lat = "", lng = "";
    private ProgressBar mProgress;
    private ProgressDialog mProgressDialog;
    private RecyclerView mPetsList, myPetRecyclierview;
    private BottomSheetBehavior sheetBehavior;

    private boolean loadMore = false;
    private LinearLayoutManager layoutManager;

    private RecyclerView mPetsViewList;
    /**
     * Backing list of the feed adapter. Page 1 clears it, each later page is appended, and rows
     * are edited or removed in place by index, followed by notifyDataSetChanged.
     */
    private List<PetFeed.Data> mMainArrayList = new ArrayList<>();
    private List<PetFeed.Data> mRecyclerList = new ArrayList<>();
    /**
     * The user's pets, first parsed from the "petData" preference and later replaced by each
     * successful getReminders reply. Bottom-sheet clicks index into it by position.
     */
    private ArrayList<PetInfoData> userPets;
    private PetsTimeLineAdapter adapter;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    @BindView(R.id.noPetView)
    RelativeLayout noPetView;
    @BindView(R.id.addPetsView)
    LinearLayout addPetsView;
    @BindView(R.id.no_data)
    PetHealthTextView noData;
    @BindView(R.id.nodataTv)
    PetHealthTextView nodataTv;
    @BindView(R.id.addFriendButtoon)
    Button addFriendButtoon;
    private PetHealthTextView toolbarAddPost;
    Timer timerObj = new Timer();
    TimerTask timerTaskObj;
    @BindView(R.id.linearAddPet)
    LinearLayout linearAddPet;

    @BindView(R.id.relativeToolbar)
    RelativeLayout relativeToolbar;

    @BindView(R.id.viewMessaging)
    CardView viewMessaging;
    @BindView(R.id.view_devider)
    View viewDevider;

    @BindView(R.id.addPetButton)
    Button addPetButton;
    @BindView(R.id.toolbarName)
    PetHealthTextView toolbarName;
    /**
     * Static, so it outlives this activity instance within the process. A later instance of the
     * screen starts on the last picked pet unless a "myid" extra matches another pet.
     */
    private static int selected_pos;
    /**
     * Next feed page to request, starting at 1. Switching pets, a broadcast or a new post resets
     * it to 1 before calling getPostOfPet.
     */
    private int pageCount = 1;
    private String newToken = "";
    /**
     * onLoadMore sets this false before loading the next page. When it is true, getPostOfPet
     * clears the list before appending the reply.
     */
    private boolean clearData;

    /**
     * Parses the JSON stored under "userData" into userData. Every request in this class reads
     * userData.getId(), so this runs in onCreate before setDataTime starts any request.
     */
    public void setUserData() {
        String petdata = PetHealthSharePrefernce.getSharePrefernceData(SocialPetworkActivity.this, "userData");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        userData = gson.fromJson(petdata, UserData.class);

    }

    /**
     * Toggles the sheet between collapsed and expanded. Each call installs a fresh callback that
     * replaces the earlier one. That callback sets the state back to expanded as soon as a drag
     * starts, so dragging cannot close the sheet. It is closed by the code paths that set
     * STATE_COLLAPSED: feed touches, pet picks, onPause, and the next toggle.
     */
    private void showBottomSheet() {
        if (sheetBehavior.getState() == sheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(sheetBehavior.STATE_EXPANDED);

        } else {
            sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
        }
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }


            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private InvitePetsAdapter invitePetsAdapter;
    /**
     * Reacts to the "updateSocialList" local broadcast by reloading page 1 of the current pet's
     * feed, or shows the no-internet toast when offline.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utility.checkconnection(SocialPetworkActivity.this)) {
                pageCount = 1;
                getPostOfPet();
                Log.e("apicalled", "3");
            } else {
                Toast.makeText(SocialPetworkActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * ButterKnife.bind must run before setDataTime, because that method changes the visibility of
     * the bound views. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_petwork);
        unbinder = ButterKnife.bind(this);
        setUserData();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("updateSocialList"));
        toolbarAddPost = findViewById(R.id.toolbarAddPost);
        // Resets the row index shared with the comment and delete flows, so a stale value from an
        // earlier screen does not point into the new list.
        Constants.socialPosition = 0;
        mProgressDialog = new ProgressDialog(this);
        mProgress = (ProgressBar) findViewById(R.id.progressbarr);
        mPetsList = (RecyclerView) findViewById(R.id.recycle_pets);
        mPetsViewList = findViewById(R.id.recyclerData);
        mPetsViewList.setNestedScrollingEnabled(false);
        myPetRecyclierview = findViewById(R.id.myPetRecyclierview);
        mPetsList.setHasFixedSize(true);
        mPetsList.setItemViewCacheSize(20);
        mPetsList.setDrawingCacheEnabled(true);
        mPetsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPetsList.setLayoutManager(linearLayoutManager);
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_pets_list));
        // Collapsed with a peek height of 0 keeps the pet sheet fully hidden until showBottomSheet
        // expands it.
        sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setPeekHeight(0);
        mPetsViewList.setHasFixedSize(true);
        mPetsViewList.setItemViewCacheSize(20);
        mPetsViewList.setDrawingCacheEnabled(true);
        mPetsViewList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mPetsViewList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPetsViewList.setLayoutManager(layoutManager);
        // When scrolling nears the end of the feed, onLoadMore asks for the next page. The request
        // uses the pageCount field, not the page argument the listener passes in.
        mPetsViewList.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                clearData = false;
                getPostOfPet();
                Log.e("apicalled", "1");
            }
        });
///add pet
        linearAddPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
                sheetBehavior.setPeekHeight(0);
                Intent intent = new Intent(SocialPetworkActivity.this, MainActivity.class);
                intent.putExtra("FROM", "socialPet");
                startActivity(intent);
            }
        });


        // Any touch on the feed hides the pet sheet. Returning false leaves the touch to the feed,
        // so scrolling and item clicks still work.
        mPetsViewList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
                sheetBehavior.setPeekHeight(0);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Opens the post composer for the current pet with request code 2. A RESULT_OK return
        // reloads page 1 in onActivityResult.
        toolbarAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
                sheetBehavior.setPeekHeight(0);
                Intent intent = new Intent(SocialPetworkActivity.this, AddPostActivity.class);
                intent.putExtra("pet_obj", petInfoData);
                startActivityForResult(intent, 2);
            }
        });
        // A click listener makes the sheet clickable, so taps on its empty areas are consumed by
        // the sheet and do not reach the views behind it.
        findViewById(R.id.bottom_sheet_pets_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The storage permission prompt runs before setDataTime loads the pets and starts the
        // first requests.
        checkPermissionREAD_EXTERNAL_STORAGE(this);
        setDataTime();
    }


    /**
     * On API 23 and above, checks WRITE_EXTERNAL_STORAGE. If the system says a rationale should be
     * shown, showDialog explains the permission first and requests it on "yes". Otherwise it
     * requests the permission directly. Both paths use request code 111. Below API 23 nothing is
     * requested.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat
                    .checkSelfPermission(
                            context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(
                                (Activity) context,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    showDialog("External storage", context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    111);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                // An empty results array, as when the request is interrupted, counts as denied.
                int WriteExternalStoragePermission = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds a cancellable dialog titled "Permission necessary" with the text "<msg> permission is
     * necessary". Only the positive button requests the permission, so dismissing the dialog asks
     * for nothing.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission}, 111);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open pet sheet when the screen loses focus.
        if (sheetBehavior.getState() == sheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
        }

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        timerObj.cancel();
        super.onDestroy();
    }

    /**
     * Reads the stored pet list and sets up the screen for it. If pets exist, it shows the feed
     * and sheet views, binds InvitePetsAdapter and defaults to the first pet. Otherwise it shows
     * only noPetView. It then resolves the current pet from myId or selected_pos and requests the
     * feed and pet data when a pet was chosen and a connection is reported.
     */
    private void setDataTime() {
        String petdata = PetHealthSharePrefernce.getSharePrefernceData(SocialPetworkActivity.this, "petData");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PetInfoData>>() {
        }.getType();
        userPets = gson.fromJson(petdata, type);
        // A null result (nothing stored) and an empty list both take the no-pet branch.
        if (userPets != null && userPets.size() != 0) {
            viewMessaging.setVisibility(View.VISIBLE);
            addPetsView.setVisibility(View.GONE);
            noPetView.setVisibility(View.GONE);
            mPetsViewList.setVisibility(View.VISIBLE);
            mPetsList.setVisibility(View.VISIBLE);
            relativeToolbar.setVisibility(View.VISIBLE);
            invitePetsAdapter = new InvitePetsAdapter(SocialPetworkActivity.this, userPets, true, true);
            mPetsList.setAdapter(invitePetsAdapter);
            petInfoData = userPets.get(0);
            // Sheet row callbacks receive the adapter position and index userPets with it.
            invitePetsAdapter.setItemClick(new InvitePetsAdapter.ItemClickListner() {
                @Override
                public void itemClick(int Position, String petname) {
                    Log.e("nameePat", userPets.get(Position).getName());
                    petInfoData = userPets.get(Position);
                    toolbarName.setText(petname);
                    selected_pos = Position;
                    if (Utility.checkconnection(SocialPetworkActivity.this)) {
                        pageCount = 1;
                        getPostOfPet();
                        Log.e("apicalled", "2");
                    } else {
                        Toast.makeText(SocialPetworkActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    sheetBehavior.setState(sheetBehavior.STATE_COLLAPSED);
                    sheetBehavior.setPeekHeight(0);


                }

                @Override
                public void friendClick(int Position) {
                    Log.e("nameePat", userPets.get(Position).getName());
                    petInfoData = userPets.get(Position);
                    selected_pos = Position;
                    Intent intent = new Intent(SocialPetworkActivity.this, MessagingActivity.class);
                    intent.putExtra("pet_obj", petInfoData);
                    intent.putExtra("pet_frd", "friend");
                    startActivityForResult(intent, 3);

                }

                @Override
                public void addFriendClick(int Position) {
                    petInfoData = userPets.get(Position);
                    selected_pos = Position;
                    SocialPetworkActivity.this.startActivity(new Intent(SocialPetworkActivity.this, AddFriendsActivity.class).putExtra("pet_obj", petInfoData));
                }

                @Override
                public void pendingRequesrClick(int Position) {
                    Intent intent = new Intent(getApplicationContext(), FriendRequestActivity.class);
                    intent.putExtra("petId", userPets.get(Position).getId());
                    intent.putExtra("petName", userPets.get(Position).getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 3);
                }
            });


        } else {
            noPetView.setVisibility(View.VISIBLE);
            mPetsViewList.setVisibility(View.GONE);
            mPetsList.setVisibility(View.GONE);
            viewMessaging.setVisibility(View.GONE);
            addPetsView.setVisibility(View.GONE);
            relativeToolbar.setVisibility(View.GONE);
            findViewById(R.id.noDataView).setVisibility(View.GONE);
        }
        if (userPets != null && userPets.size() != 0) {
            toolbarAddPost.setVisibility(View.VISIBLE);
        } else {
            toolbarAddPost.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("myid") != null) {
            myId = getIntent().getStringExtra("myid");
            Log.e("myId2", myId);

        }
        // Example: there are three pets, myId equals the second pet's id, and selected_pos is 0.
        // Pass 0 selects pet 0, pass 1 selects pet 1 and sets selected_pos to 1, and pass 2 falls
        // to the else branch with selected_pos 1. Pet 1 ends up selected. With no match,
        // selected_pos decides alone.
        if (userPets != null) {
            for (int i = 0; i < userPets.size(); i++) {
                // Every pass of this loop overwrites the selection. A pet whose id equals myId is
                // selected and stored in selected_pos, so later pets that do not match keep that
                // selection.
                if (myId.equals(userPets.get(i).getId())) {
                    mPetsList.scrollToPosition(i);
                    Log.e("selected_pos", i + "");
                    if (invitePetsAdapter != null) {
                        invitePetsAdapter.setItemPosition(i);
                    }
                    petInfoData = userPets.get(i);
                    selected_pos = i;
                    toolbarName.setText(petInfoData.getName());
                } else {
                    mPetsList.scrollToPosition(selected_pos);
                    Log.e("selected_pos2", selected_pos + "");
                    if (invitePetsAdapter != null) {
                        invitePetsAdapter.setItemPosition(selected_pos);
                    }
                    // selected_pos is static and may be past the end if the stored list has
                    // shrunk. Then the exception is swallowed and the previously chosen pet (the
                    // first one) stays.
                    try {
                        petInfoData = userPets.get(selected_pos);
                    } catch (Exception e) {
                    }
                    toolbarName.setText(petInfoData.getName());
                    Log.e("selected_pos2", "name " + petInfoData.getName());
                }

            }
        }

        // Requests start only when a pet was chosen. onResume also calls getRemindersAndPets, so
        // on first creation that request is made from both places.
        if (userPets != null && petInfoData != null) {
            if (Utility.checkconnection(this)) {
                getPostOfPet();
                getRemindersAndPets();
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onResume() {
        // Refreshes the pet and reminder data every time the screen becomes visible, including the
        // return from another activity.
        super.onResume();
        getRemindersAndPets();
    }

    /**
     * Gets the Firebase instance token, then posts the user id, the location from Constants, "0"
     * and the token to getReminders. The completion listener is registered with this activity, so
     * the Task API drops it when the activity stops. On success, the reply's pet list replaces
     * userPets and the "petData" preference, which the next setDataTime reads.
     */
    public void getRemindersAndPets() {
        // These locals take the current location from Constants, not from the lat and lng fields.
        String lat = Constants.LATITUDE;
        String lng = Constants.LONGITUDE;
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    newToken = task.getResult().getToken();
                    Log.e("deviceToken", "device token: " + newToken);
                }

        // The request is sent once the token lookup has finished. If it fails, newToken keeps
        // the value from an earlier successful lookup.
        ApiClient.getLiveClient().create(RetrofitApi.class).getReminders(userData.getId(),
                lat, lng, "0", newToken).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    // A non-2xx reply has a null body in Retrofit. The resulting exception is
                    // caught below, and the lists are left unchanged.
                    if (response.body().getSuccess()) {
                        Gson gson = new Gson();

                        Type typepetlist = new TypeToken<ArrayList<PetInfoData>>() {
                        }.getType();
                        String petdata = gson.toJson(response.body().getUserPets(), typepetlist);
                        PetHealthSharePrefernce.setSharePrefernceData(getApplicationContext(), "petData", petdata);
                        userPets = response.body().getUserPets();

                        Log.e("reminder", petdata);
                        // The existing sheet adapter gets the new list, so the positions passed to
                        // its click callbacks index the new userPets.
                        if (invitePetsAdapter != null) {
                            invitePetsAdapter.changeData(userPets);
                        }
                        new InvitePetsAdapter(getApplicationContext(), userPets, true, true);
                        mPetsList.setAdapter(invitePetsAdapter);

                        // The horizontal vaccination list is rebuilt on each successful reply for
                        // all of the user's pets.
                        myPetRecyclierview.setHasFixedSize(true);
                        myPetRecyclierview.setItemViewCacheSize(20);
                        myPetRecyclierview.setDrawingCacheEnabled(true);
                        myPetRecyclierview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        LinearLayoutManager linearLayoutManagerp = new LinearLayoutManager(SocialPetworkActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        myPetRecyclierview.setLayoutManager(linearLayoutManagerp);
                        myPetRecyclierview.setHorizontalScrollBarEnabled(false);
                        PetsVacinationAdapter vacinationAdapter = new PetsVacinationAdapter(SocialPetworkActivity.this, userPets, userData.getId());
                        myPetRecyclierview.setAdapter(vacinationAdapter);


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
            }
        });


    }

    /**
     * Shows the progress bar and requests page pageCount of posts for petInfoData. The outer catch
     * handles a null user or pet, for example when no pet was chosen, by hiding the progress bar
     * again.
     */
    public void getPostOfPet() {
        try {
            mProgress.setVisibility(View.VISIBLE);
            Log.e("user_id", userData.getId());
            Log.e("pet_id", petInfoData.getId());
            Log.e("pageCount", String.valueOf(pageCount));

            // Captured so a reply can be matched to the pet it was requested for, after the user
            // may have switched pets.
            final String requestPetId = petInfoData.getId();
            ApiClient.getLiveClient().create(RetrofitApi.class).getListOfPost(userData.getId(), "0",
                    String.valueOf(pageCount), petInfoData.getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.setVisibility(View.GONE);
                    // A stale reply for an earlier pet returns here, before the list or pageCount
                    // is touched.
                    if (!requestPetId.equals(petInfoData.getId())) {
                        return;
                    }
                    try {
                        String data = response.body().string();
                        Log.e("post_list_response", data);
                        JSONObject jsonObject = new JSONObject(data);
                        // The message text decides the path. "Post Data." means posts were
                        // returned. Any other text on a successful reply is treated as an empty
                        // feed.
                        String message = jsonObject.getString("message");
                        Gson gson = new Gson();
                        PetFeed petFeed = gson.fromJson(jsonObject.toString(), PetFeed.class);

                        if (petFeed.getSuccess()) {
                            if (message.equals("Post Data.")) {
                                // Page 1 starts a fresh list, so a reload after a pet switch or a
                                // new post does not keep old rows.
                                if (pageCount == 1) {
                                    if (mMainArrayList != null) {
                                        mMainArrayList.clear();
                                    }
                                }
                                if (clearData) {
                                    mMainArrayList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                mMainArrayList.addAll(petFeed.getData());
                                if (mMainArrayList.size() != 0) {
                                    findViewById(R.id.noDataView).setVisibility(View.GONE);
                                    mPetsViewList.setVisibility(View.VISIBLE);
                                    // Only page 1 builds a new adapter, which binds the current
                                    // pet's id, name and profile. Later pages reuse it and only
                                    // notify it of the appended rows.
                                    if (pageCount == 1) {
                                        Log.e("mMainArrayList", "1 " + mMainArrayList.size());
                                        adapter = new PetsTimeLineAdapter(SocialPetworkActivity.this, mMainArrayList, true, true, userData.getId(),
                                                userData.getName(), petInfoData.getId(), petInfoData.getName(), false, mProgress, petInfoData.getProfile());
                                        mPetsViewList.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Installed again after each loaded page, giving the adapter
                                    // handlers for delete, report and open-comments.
                                    adapter.setUpdate(new PetsTimeLineAdapter.likeListner() {
                                        @Override
                                        public void updateList(String id) {
                                            deletePost(id);
                                        }

                                        @Override
                                        public void reportPost(String postId, String petId) {
                                            openFeedBackDialog(postId, petId);
                                        }

                                        @Override
                                        public void commnetScree(int position) {
                                            Constants.socialPosition = position;
                                            Intent intent = new Intent(getApplicationContext(), AddCommentActivity.class);
                                            intent.putExtra("postdata", mMainArrayList.get(position));
                                            intent.putExtra("pet_id", petInfoData.getId());
                                            intent.putExtra("pet_name", petInfoData.getName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(intent, 1);
                                        }

                                    });
                                } else {
                                    findViewById(R.id.noDataView).setVisibility(View.VISIBLE);
                                    mPetsViewList.setVisibility(View.GONE);
                                }
                            } else {
                                // Reads the friend count from userPets at selected_pos rather than
                                // from petInfoData. When it is zero, the add-friend prompt
                                // replaces the feed.
                                if (userPets.get(selected_pos).getFriends() == 0) {
                                    findViewById(R.id.noDataView).setVisibility(View.VISIBLE);
                                    addFriendButtoon.setVisibility(View.VISIBLE);
                                    nodataTv.setText("No pets friend added.");
                                    mPetsViewList.setVisibility(View.GONE);
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // pageCount advances after every response for the current pet, even when
                    // parsing fails or the message is not "Post Data.", but not in onFailure.
                    // Example: the first load asks for page 1 and leaves pageCount at 2, the next
                    // scroll to the end asks for page 2 and leaves 3, and picking another pet
                    // resets it to 1.
                    pageCount++;
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Shows the throwable's message, and the list keeps its current rows.
                    mProgress.setVisibility(View.GONE);
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(SocialPetworkActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Code 1 (comments) copies the returned comment count, like count and like flag onto the row
     * at socialPosition, or removes that row when "DELETE" is present. Code 2 (new post) reloads
     * page 1. Code 3 (messaging or friend requests) refreshes the pets and toggles the sheet. Only
     * RESULT_OK returns act.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("MESSAGE") != null) {
                String count = data.getStringExtra("MESSAGE");
                String like = data.getStringExtra("LIKECOUNT");
                String isLike = data.getStringExtra("ISLIKE");
                Log.e("commentCount", count);
                // MESSAGE, LIKECOUNT and ISLIKE arrive as strings and are parsed to ints. For
                // example, "4", "10" and "1" set 4 comments, 10 likes and liked.
                mMainArrayList.get(Constants.socialPosition).setCommentCount(Integer.parseInt(count));
                mMainArrayList.get(Constants.socialPosition).setLikeCount(Integer.parseInt(like));
                mMainArrayList.get(Constants.socialPosition).setIsLike(Integer.parseInt(isLike));
                adapter.notifyDataSetChanged();
            }
            if (data.getStringExtra("DELETE") != null) {
                String deleteFeed = data.getStringExtra("DELETE");
                mMainArrayList.remove(Constants.socialPosition);
                adapter.notifyDataSetChanged();
            }

        }



        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String postAdd = data.getStringExtra("ADDPOST");
            pageCount = 1;
            getPostOfPet();
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            getRemindersAndPets();
            showBottomSheet();
        }
    }

    /**
     * Sends the post id to deletePost and shows the progress bar until a reply or failure arrives.
     */
    private void deletePost(String id) {
        mProgress.setVisibility(View.VISIBLE);
        ApiClient.getLiveClient().create(RetrofitApi.class).deletePost(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.setVisibility(View.GONE);
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    // The server's message is shown whether or not the delete succeeded. The local
                    // row is removed only when the reply does not report failure and while a
                    // connection is reported.
                    Toast.makeText(SocialPetworkActivity.this, message, Toast.LENGTH_SHORT).show();
                    // optBoolean defaults to true, so a reply without a "success" key, such as
                    // {"message":"Deleted"}, counts as success and the row is removed.
                    if (!jsonObject.optBoolean("success", true)) {
                    } else if (Utility.checkconnection(SocialPetworkActivity.this)) {
                        // The row removed is the one at Constants.socialPosition, which the feed
                        // sets to the post's row when Delete is picked in its menu. It is not
                        // looked up by the deleted post's id.
                        mMainArrayList.remove(Constants.socialPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SocialPetworkActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the row stays, and the throwable's text is shown.
                mProgress.setVisibility(View.GONE);
                Toast.makeText(SocialPetworkActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a dialog with the reporting_reason layout. Close dismisses it. Submit sends the report
     * only when the trimmed text is not blank, but the untrimmed text is what gets sent, and the
     * dialog closes right after the request is queued.
     */
    private void openFeedBackDialog(String postId, String petId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alertDialogBuilder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        final LayoutInflater factory = LayoutInflater.from(this);
        final Rect displayRectangle = new Rect();
        Window window = alertDialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View alertDialogView = factory.inflate(R.layout.reporting_reason, null);
        ImageView close = alertDialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button submitReport = alertDialogView.findViewById(R.id.submitReport);
        final EditText descriptiontext = alertDialogView.findViewById(R.id.descriptionText);
        submitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = descriptiontext.getText().toString();
                if (!descriptiontext.getText().toString().trim().isEmpty()) {

                    reportPostApi(postId, petId, reason);

                    Log.e("report", descriptiontext.getText().toString());
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(SocialPetworkActivity.this, "Please enter report reason", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setView(alertDialogView);
        // Called before show, because a window feature has to be requested before the dialog
        // installs its content.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Sends the user id, post id, reason text and pet id to setreportPost, then shows the server's
     * message or the failure message. The feed is not changed.
     */
    public void reportPostApi(String postId, String petId, String reaspn) {
        mProgress.setVisibility(View.VISIBLE);
        ApiClient.getLiveClient().create(RetrofitApi.class).setreportPost(userData.getId(),
                postId, reaspn, petId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.setVisibility(View.GONE);
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    Toast.makeText(SocialPetworkActivity.this, message, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(SocialPetworkActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Empty; the feed uses the listener passed to setUpdate instead.
     */
    @Override
    public void updateList(String id) {

    }

    @Override
    public void commnetScree(int position) {

    }

    @Override
    public void reportPost(String postId, String petId) {

    }

    /**
     * ButterKnife click handler for the toolbar, empty-state and action buttons. Tapping the
     * toolbar row refreshes the pets before toggling the sheet, while tapping the name only
     * toggles it. The other cases start activities with FLAG_ACTIVITY_CLEAR_TOP, passing the
     * current pet where the target needs it.
     */
    @OnClick({R.id.imgBack, R.id.relativeToolbar, R.id.toolbarName, R.id.viewMessaging, R.id.addPetsView, R.id.addFriendButtoon
            , R.id.addPetButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.relativeToolbar:
                getRemindersAndPets();
                showBottomSheet();
                break;
            case R.id.toolbarName:
                showBottomSheet();
                break;
            case R.id.viewMessaging:
                Intent intent = new Intent(SocialPetworkActivity.this, MessagingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pet_obj", petInfoData);
                startActivity(intent);
                break;
            case R.id.addPetsView:
                Intent intent1 = new Intent(SocialPetworkActivity.this, AddPostActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("pet_obj", petInfoData);
                startActivity(intent1);
                break;
            case R.id.addFriendButtoon:
                Log.e("clickc", "clickd");
                Intent addFriendIntent = new Intent(SocialPetworkActivity.this, AddFriendsActivity.class);
                addFriendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                addFriendIntent.putExtra("pet_obj", petInfoData);
                startActivity(addFriendIntent);
                break;
            case R.id.addPetButton:
                // Opens MainActivity with "addPet" set to "true", unlike the sheet row, which
                // sends FROM "socialPet".
                Intent addPetIntent = new Intent(SocialPetworkActivity.this, MainActivity.class);
                addPetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                addPetIntent.putExtra("addPet", "true");
                startActivity(addPetIntent);
                break;
        }
    }
}
