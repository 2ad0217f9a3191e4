/*
 * Shows one pet's profile screen: header details, a grid of the pet's posts, and buttons that open
 * related screens. Each onResume checks connectivity and calls getPetInformation, which sends the
 * "petId" and "selectOwnPet" intent extras to the server. It parses the reply into petInfoData,
 * saves a JSON copy in shared preferences, fills the views and rebuilds the grid adapter. Click
 * handlers read petInfoData when tapped. The vaccination button first asks the server for a tour
 * status to choose which screen to open. A local "updatePetProfile" broadcast triggers a refetch,
 * and going back sends "updateSocialList" while the edit button's visibility follows the fragment
 * back stack.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.SinglePetAdapter;
import hazel.com.petKonnect.DogLicenceActivity;
import hazel.com.petKonnect.Fragments.ViewPetFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.TourStatus;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is shared between the async fetch and the click handlers: petInfoData and
 * mMainArrayList are written only in getPetInformation's success path and read later by listeners
 * and the adapter callback.
 */
public class MyPetProfileActivity extends PetHealthActivity {
    @BindView(R.id.imageCount)
    PetHealthTextView imageCount;
    @BindView(R.id.recyclerview_photos)
    RecyclerView recyclerviewPhotos;
    @BindView(R.id.relativeNoPhoto)
    RelativeLayout relativeNoPhoto;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.dob)
    PetHealthTextView dob;
    @BindView(R.id.toolbarLable2)
    PetHealthTextView toolbarLable2;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.editProfile)
    PetHealthTextView editProfile;

    @BindView(R.id.msgString)
    PetHealthTextView msgString;

    @BindView(R.id.tvPetName)
    PetHealthTextView tvPetName;
    @BindView(R.id.tvEmail)
    PetHealthTextView tvEmail;
    @BindView(R.id.image_layout)
    CardView imageLayout;
    @BindView(R.id.addPostView)
    PetHealthButton addPostView;
    @BindView(R.id.frameLay_recyclerview)
    FrameLayout frameLayRecyclerview;
    @BindView(R.id.no_data)
    PetHealthTextView mNoData;
    @BindView(R.id.tvVaccination)
    PetHealthTextView tvVaccination;
    @BindView(R.id.tvDogLicence)
    PetHealthTextView tvDogLicence;
    @BindView(R.id.toolBaar)
    AppBarLayout toolBaar;
    @BindView(R.id.btnAddFriends)
    PetHealthButton btnAddFriends;
    @BindView(R.id.btnFriendRequests)
    PetHealthButton btnFriendRequests;
    String petId = "";
    @BindView(R.id.txtPlaceHolder)
    PetHealthTextView txtPlaceHolder;
    private SearchPet searchPet;
    @BindView(R.id.tvHealthRecord)
    PetHealthTextView tvHealthRecord;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Filled from shared preferences by setUserData in onCreate; the vaccination handler and
     * getTourStatus read its id, so setUserData must run before those can fire.
     */
    private UserData userData;
    /**
     * The same list instance is handed to each new SinglePetAdapter; it is cleared and refilled
     * rather than replaced, so positions reported by the adapter index straight into it.
     */
    private ArrayList<PetFeed.Data> mMainArrayList = new ArrayList<>();
    /**
     * Null until the first fetch succeeds; the post, friends and licence buttons put whatever it
     * holds at click time into their intents, which is null if tapped before a reply arrives.
     */
    private PetInfoData petInfoData;
    /**
     * One non-cancelable spinner, built in onCreate and reused for every fetch; shown at the start
     * of getPetInformation and dismissed in each of its exit paths.
     */
    private IOSDialog mProgress;
    /**
     * Registered in onCreate for the "updatePetProfile" action on the local broadcast manager and
     * unregistered in onDestroy; each broadcast refetches the profile when online, otherwise it
     * only shows a no-internet toast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Utility.checkconnection(MyPetProfileActivity.this)) {
                Log.e("updatePetProfile", intent.getAction());
                getPetInformation();

            } else {
                Toast.makeText(MyPetProfileActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }


        }


    };

    public void setUserData() {
        // Reads the JSON string saved under "userData" and converts it with Gson, so userData
        // reflects whatever was last stored under that key.
        String uerData = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        userData = new GsonBuilder().create().fromJson(uerData, UserData.class);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pet_profile);

        ButterKnife.bind(this);
        // These two extras are the same ones getPetInformation forwards to the server on every
        // fetch.
        Log.e("petId", getIntent().getStringExtra("petId"));
        Log.e("myPetId", getIntent().getStringExtra("selectOwnPet"));


        // Built once here so repeated fetches from onResume and the broadcast reuse one dialog; it
        // cannot be dismissed by the user, only by the fetch callbacks.
        mProgress = new IOSDialog.Builder(this)
                .setSpinnerColorRes(R.color.colorAccent)
                .setCancelable(false)
                .build();

        // Must come before any listener is wired, since the vaccination handler reads
        // userData.getId().
        setUserData();

        // Paired with the unregister call in onDestroy so the receiver is released with the
        // activity.
        LocalBroadcastManager.getInstance(MyPetProfileActivity.this).registerReceiver
                (broadcastReceiver, new IntentFilter("updatePetProfile"));


        // Only this appended phrase carries the click span, so tapping the sentence before it does
        // nothing and tapping the phrase opens the email composer.
        SpannableString ss = makeLinkSpan("by contacting us", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conTactUs();
            }
        });

        msgString.setText("We do not support buying and selling of pets on this portal. Kindly report any such instance to us immediately, ");
        msgString.append(ss);
        // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod, so this
        // must follow the append for the phrase to respond.
        makeLinksFocusable(msgString);

        inti();


    }

    /**
     * Adapts a View.OnClickListener to a span so a plain listener can be attached to a range of
     * text.
     */
    private static class ClickableString extends ClickableSpan {
        private View.OnClickListener mListener;

        public ClickableString(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }


    /**
     * Installs LinkMovementMethod only when the view has none of that kind and links are
     * clickable, then colours link text blue; a view that already has one is left unchanged.
     */
    private void makeLinksFocusable(TextView tv) {
        MovementMethod m = tv.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setLinkTextColor(Color.BLUE);
            }
        }
    }

    private SpannableString makeLinkSpan(CharSequence text, View.OnClickListener listener) {
        SpannableString link = new SpannableString(text);
        // The span covers the whole text, e.g. indices 0 to 16 for the 16-character "by contacting
        // us"; INCLUSIVE_EXCLUSIVE extends it over text inserted at its start but not at its end.
        link.setSpan(new ClickableString(listener), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return link;
    }

    /**
     * Builds an ACTION_SEND intent of type text/html, asks the package manager which activities
     * accept it, and pins the first one whose package ends in ".gm" or whose activity name
     * contains the matched substring.
     */
    private void conTactUs() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        // Prefer the first Gmail app found
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
                break;
            }
        // With no match the intent stays implicit and the system resolves it among all send
        // handlers.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@contact.example"});

        startActivity(emailIntent);

    }

    /**
     * Wires every button once; each listener reads petInfoData and userData when tapped, not when
     * registered, so later fetches are seen without rewiring.
     */
    private void inti() {

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("editProfile", "editProfile");
                // The edit fragment replaces the contents of parent_layout and joins the back
                // stack, so back returns to the profile; the edit button is hidden meanwhile and
                // shown again by onBackPressed or by onResume when the stack is empty.
                ViewPetFragment fragment = new ViewPetFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", true);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.parent_layout, fragment)
                        .addToBackStack(null).commit();

                editProfile.setVisibility(View.GONE);


            }

        });

        // Shows the edit button again and goes back; onBackPressed sends "updateSocialList".
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is re-shown before onBackPressed, which pops a fragment if one is
                // showing or else closes the screen.
                editProfile.setVisibility(View.VISIBLE);

                onBackPressed();
            }
        });

        addPostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPetProfileActivity.this, AddPostActivity.class);
                intent.putExtra("pet_obj", petInfoData);
                startActivity(intent);


            }
        });
        btnAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPetProfileActivity.this, AddFriendsActivity.class);
                intent.putExtra("pet_obj", petInfoData);
                startActivity(intent);
            }
        });

        // setOnClickListener keeps only the most recent listener, so this registration is the one
        // in effect; it opens the same screen with the same extra as the one above.
        btnAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPetProfileActivity.this, AddFriendsActivity.class);
                intent.putExtra("pet_obj", petInfoData);
                startActivity(intent);
            }
        });
        // Opens the pending and sent requests screen for the pet in petInfoData.
        btnFriendRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPetProfileActivity.this, PendingAndSentRequestActivity.class);
                intent.putExtra("pet_obj", petInfoData);
                startActivity(intent);

            }
        });
        tvVaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs both a connection and a loaded pet; if either is missing the tap does
                // nothing and shows no message.
                if (Utility.checkconnection(getApplicationContext()) && petInfoData != null) {
                    String pet_id = petInfoData.getId();
                    getTourStatus(userData.getId(), pet_id);


                }

            }
        });
        // The licence screen gets petInfoData under "data" with CLEAR_TOP; this button is only
        // visible when getPetInformation decided the pet qualifies.
        tvDogLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Utility.checkconnection(getApplicationContext())) {
                    editProfile.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", petInfoData);
                    Intent intent1 = new Intent(getApplicationContext(), DogLicenceActivity.class);

                    intent1.putExtra("data", petInfoData);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent1);
                }

            }
        });
        // Opens the same ViewPetFragment in read-only mode (isEdit false), naming the back stack
        // entry after the fragment class; without a connection the tap is ignored.
        tvHealthRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkconnection(getApplicationContext())) {
                    editProfile.setVisibility(View.GONE);
                    ViewPetFragment mypetFragment = new ViewPetFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", false);
                    mypetFragment.setArguments(bundle);
                    String backStateName = mypetFragment.getClass().getName();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.parent_layout, mypetFragment)
                            .addToBackStack(backStateName)
                            .commit();
                }

            }
        });
    }

    /**
     * Asks the server whether the vaccination tour was done for this user and pet, then opens one
     * of two vaccination screens with the user id, pet id, type and name.
     */
    private void getTourStatus(String userId, String petId) {

        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        retrofitApi.getTourStatus(userId, petId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Gson gson = new GsonBuilder().create();
                // A reply with no body, which Retrofit gives for non-2xx responses, leads to no
                // navigation and no message.
                if (response.body() != null)
                    try {
                        response.body().toString();
                        response.message().toString();
                        response.toString();
                        // The JsonObject body is turned back into a string and parsed into
                        // TourStatus.
                        TourStatus tourStatus = gson.fromJson(response.body().toString(), TourStatus.class);
                        if (tourStatus.isSuccess()) {
                            // A tour_status of "1" opens the sticky screen and any other number,
                            // e.g. "0", opens the flow screen; a non-numeric value such as ""
                            // throws NumberFormatException, which the empty catch swallows, so
                            // nothing opens.
                            if (Integer.parseInt(tourStatus.getTour_status()) == 1) {
                                Intent intent = new Intent(MyPetProfileActivity.this, VaccinationStickyActivity.class);
                                intent.putExtra("user_id", userData.getId());
                                intent.putExtra("Pet_id", petInfoData.getId());
                                intent.putExtra("Pet_Type", petInfoData.getPetType());
                                intent.putExtra("Pet_Name", petInfoData.getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(MyPetProfileActivity.this, VaccinationFlowActivity.class);
                                intent.putExtra("user_id", userData.getId());
                                intent.putExtra("Pet_id", petInfoData.getId());
                                intent.putExtra("Pet_Type", petInfoData.getPetType());
                                intent.putExtra("Pet_Name", petInfoData.getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else {
                            String jsonError = response.errorBody().string();


                        }
                    } catch (Exception error) {


                    }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures surface only as a toast of the throwable's
                // message.
                Toast.makeText(MyPetProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Calls super first so a shown fragment is popped or the screen closes, then restores the edit
     * button and broadcasts "updateSocialList" to any local receiver.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editProfile.setVisibility(View.VISIBLE);

        Intent intent = new Intent();
        intent.setAction("updateSocialList");

        LocalBroadcastManager.getInstance(MyPetProfileActivity.this).sendBroadcast(intent);


    }

    /**
     * Fetches the pet, stores it, fills the header, and rebuilds the posts grid; called from
     * onResume and from the update broadcast, so it can run many times per screen.
     */
    public void getPetInformation() {
        try {
            // The spinner goes up before the request and is dismissed in onResponse, in onFailure,
            // and in the outer catch if building or enqueuing the call throws.
            this.mProgress.show();
            RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
            retrofitApi.single_pet_test(getIntent().getStringExtra("petId"), getIntent().getStringExtra("selectOwnPet")).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.dismiss();
                    try {


                        // With a null body the call throws here and the catch below leaves every
                        // view as it was; the spinner is already dismissed.
                        String res = response.body().string();
                        Log.e("pet_profile_response", res);

                        JSONObject jsonObject = new JSONObject(res);

                        // getString throws when "message" is absent, so a reply without that key
                        // aborts the whole update even though the value is not used afterwards.
                        String message = jsonObject.getString("message");


                        JSONObject pet = jsonObject.getJSONObject("pet");
                        String string = new String();

                        // The "pet" object is parsed into petInfoData and saved back as JSON under
                        // the "basic" preference key, overwriting the previous copy on each fetch.
                        petInfoData = new Gson().fromJson(jsonObject.getJSONObject("pet").toString(), PetInfoData.class);
                        string = new Gson().toJson(petInfoData);
                        PetHealthSharePrefernce.setSharePrefernceData(MyPetProfileActivity.this, "basic", string);
                        toolbarLable.setText(pet.getString("name"));
                        // For breed_name "Beagle", weight "12" and gender "Male" this shows
                        // "Beagle - 12kg(s) - Male".
                        tvPetName.setText(pet.getString("breed_name") + " - " + pet.getString("weight") + "kg(s)" + " - " + pet.getString("gender"));
                        tvEmail.setText(pet.getString("email"));
                        toolbarLable2.setText("(" + pet.getString("pet_type") + ")");

                        // An empty birth_date hides the DOB line; otherwise
                        // Utility.getFormattedDate reformats it after the "DOB: " prefix.
                        if (pet.getString("birth_date").equals("")) {
                            dob.setVisibility(View.GONE);
                        } else {
                            dob.setVisibility(View.VISIBLE);
                            dob.setText("DOB: " + Utility.getFormattedDate(pet.getString("birth_date")));
                        }
                        String imageUrl = pet.getString("profile");
                        // The licence button shows only when the pet type id is "1" and the
                        // intent's "isFriend" extra is false or absent.
                        if (petInfoData.getPetTypeId().equals("1") && !getIntent().getBooleanExtra("isFriend", false)) {
                            tvDogLicence.setVisibility(View.VISIBLE);


                        } else {
                            tvDogLicence.setVisibility(View.GONE);

                        }
                        // With a profile URL, tapping the photo opens it full screen; with an
                        // empty URL the placeholder is shown and tapping opens the edit fragment
                        // instead. The listener is replaced on each fetch.
                        if (!imageUrl.equals("")) {

                            relativeNoPhoto.setVisibility(View.GONE);
                            Glide.with(MyPetProfileActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate().placeholder(R.drawable.pawprints_mypets).into(image);

                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openImage(imageUrl);
                                }
                            });

                        } else {
                            relativeNoPhoto.setVisibility(View.VISIBLE);
                            Glide.with(MyPetProfileActivity.this).load(R.drawable.pawprints_mypets)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate().placeholder(R.drawable.pawprints_mypets).into(image);

                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Utility.checkconnection(getApplicationContext())) {
                                        ViewPetFragment myPetFragment = new ViewPetFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isEdit", true);
                                        myPetFragment.setArguments(bundle);
                                        getSupportFragmentManager().beginTransaction().
                                                replace(R.id.parent_layout, myPetFragment)
                                                .addToBackStack(null).commit();
                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });

                        }

                        // A missing "user_post" key throws and skips the rest of the update,
                        // leaving the old grid in place.
                        ArrayList<PetFeed.Data> mMainArrayList1 = new Gson().fromJson(pet.getJSONArray("user_post").toString(), new
                                TypeToken<ArrayList<PetFeed.Data>>() {
                                }.getType());

                        mMainArrayList.clear();
                        mMainArrayList.addAll(mMainArrayList1);

                        // The counter shows the number of posts, e.g. "0" when the array is empty,
                        // which also shows the no-data label.
                        imageCount.setText(String.valueOf(mMainArrayList.size()));

                        if (mMainArrayList.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                        }


                        // A new three-column layout manager and adapter are created on every
                        // fetch, so scroll position in the grid resets each time.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(MyPetProfileActivity.this, 3);
                        recyclerviewPhotos.setLayoutManager(mLayoutManager);
                        SinglePetAdapter mAdapter = new SinglePetAdapter(MyPetProfileActivity.this, mMainArrayList);
                        recyclerviewPhotos.setAdapter(mAdapter);

                        mAdapter.setUpdate(new SinglePetAdapter.likeListner() {
                            @Override
                            public void commnetScree(int position, int petId, String petName, String fullName) {
                                // Before opening comments it records the tapped position in
                                // Constants.socialPosition and saves the pet's profile image under
                                // "myPetProile"; the post is taken from mMainArrayList at that
                                // same position.
                                Constants.socialPosition = position;
                                PetHealthSharePrefernce.setSharePrefernceData(MyPetProfileActivity.this, "myPetProile", petInfoData.getProfile());
                                Intent intent = new Intent(getApplicationContext(), AddCommentActivity.class);
                                intent.putExtra("postdata", mMainArrayList.get(position));
                                intent.putExtra("pet_id", String.valueOf(petId));
                                intent.putExtra("pet_name", petName);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 1);
                            }

                            // This screen does nothing when the adapter reports a list update or a
                            // post report.
                            @Override
                            public void updateList(String type) {

                            }

                            @Override
                            public void reportPost(String reportReason, String postId) {


                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // The spinner is dismissed before the toast so a failed request never leaves
                    // the screen blocked.
                    mProgress.dismiss();
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(MyPetProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


        } catch (Exception e) {
            // Catches failures raised while building or enqueuing the call, which happen before
            // any callback could dismiss the spinner.
            e.printStackTrace();
            this.mProgress.dismiss();

        }

    }

    /**
     * Open Pet image in alert dialog
     *
     * @param image URL string of pet image
     */
    private void openImage(String image) {
        // Uses a full-screen light Material theme without an action bar, and sizes the inflated
        // view to at least the window's visible display frame, a 1.0 factor on its width and
        // height.
        final AlertDialog dialog = new AlertDialog.Builder(MyPetProfileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater newInflater = LayoutInflater.from(MyPetProfileActivity.this);
        Rect displayRectangle = new Rect();

        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View view = newInflater.inflate(R.layout.imageopen, null);

        view.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
        view.setMinimumHeight((int) (displayRectangle.height() * 1.0f));
        ImageView closeShowDateDialog = view.findViewById(R.id.closealertdialog);
        ImageView imageView = view.findViewById(R.id.imageViewOpen);

        // An empty URL falls back to the placeholder drawable, so the dialog always shows an
        // image.
        if (!image.equals("")) {
            Glide.with(MyPetProfileActivity.this).load(image)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(imageView);
        } else {
            Glide.with(MyPetProfileActivity.this).load(R.drawable.pawprints_mypets)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().placeholder(R.drawable.pawprints_mypets).into(imageView);
        }
        dialog.setView(view);
        // Requested before show, since window features must be set before the dialog's content is
        // created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeShowDateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Runs on first display and on every return from another screen, so the profile is refetched
     * each time the screen comes back while online.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An empty back stack means no fragment covers the profile, so the edit button can be
        // shown again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            editProfile.setVisibility(View.VISIBLE);
        }
        if (!Utility.checkconnection(MyPetProfileActivity.this)) {
            if (!isFinishing()) {
                // The connection dialog is skipped while the activity is finishing, so it is not
                // shown on a closing window.
                Utility.showconnectiondialog(MyPetProfileActivity.this, null);
            }
        } else {
            getPetInformation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the local broadcast manager no longer holds this
        // activity's receiver.
        LocalBroadcastManager.getInstance(MyPetProfileActivity.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

}
