/*
 * Runs one pet's messaging screen, with a chat tab and a friends tab. onCreate resolves the pet,
 * builds the PubNub client and both lists, registers local broadcasts and starts a 30-second
 * refresh timer. Chat rows come from the server into successResult. Then listSorting, onStar and
 * oonStop visit each row in turn, stamping it with its channel's last message time, and onResponce
 * sorts them newest first into a new ChatMesageAdapter. The friends tab pages through the friend
 * API on scroll. Location permission and GPS prompts lead to getRemindersAndPets, which reports
 * the user's position and device token.
 */
package hazel.com.petKonnect.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryResult;

import hazel.com.petKonnect.Adapters.ChatMesageAdapter;
import hazel.com.petKonnect.Adapters.FriendListAdapter;
import hazel.com.petKonnect.Interface.DeleteItemListner;
import hazel.com.petKonnect.Interface.RecentListner;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.EndlessRecyclerViewScrollListener;
import hazel.com.petKonnect.View.PetHealthTextView;
import hazel.com.petKonnect.chat.Helper;
import hazel.com.petKonnect.chat.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RecentListner so the sort chain can call back into this same instance through
 * listner, and the Google API client callbacks so it can receive a connected location client.
 */
public class MessagingActivity extends PetHealthActivity implements RecentListner, DeleteItemListner, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private Activity activity;
    private String chanelss = "";
    private Context context;
    ChatMesageAdapter chatAdapter;
    @BindView(R.id.message_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.search_view)
    SearchView search_view;
    private FriendListAdapter adapter;

    /**
     * Every chat row the server returned, appended on each load; only messageTabClick clears it.
     */
    private ArrayList<SearchPet> allfriends = new ArrayList<>();
    /**
     * Rows from allfriends whose is_delete is "0"; the sort chain indexes into this list by
     * mCounter.
     */
    private ArrayList<SearchPet> friends = new ArrayList<>();
    /**
     * Collects rows in the order oonStop receives them, then is sorted and handed to the chat
     * adapter; every refresh clears it first.
     */
    private ArrayList<SearchPet> friendsSorted = new ArrayList<>();
    /**
     * Set in onCreate; its callback returns false, so any message posted to it goes to the
     * Handler's own handleMessage.
     */
    public static Handler NotificationHandler;
    /**
     * Page number sent to the friend API: it starts at 1, rises after each response and goes back
     * to 1 on a friends tab reset or in onResume when no friends are loaded.
     */
    private int pageCount = 1;
    /**
     * Index of the next friends entry to stamp; it is reset to 0 before each sort run and reaches
     * friends.size() when the run ends.
     */
    private int mCounter = 0;
    private boolean apiCalled = false;
    private PubNub mPubNub;
    /**
     * True from onStar until onResponce; the delayed refresh runnables return early while it is
     * set, so a second sort run cannot start inside one already running.
     */
    private boolean isListSort = false;
    private String lastTime;
    /**
     * Created only when a pet is resolved; cancelled in onDestroy.
     */
    private Timer timer;

    @BindView(R.id.relativeFriend)
    RelativeLayout relativeFriend;
    @BindView(R.id.relativeMessage)
    RelativeLayout relativeMessage;
    private View viewName;

    @BindView(R.id.progressbarr)
    ProgressBar progressbarr;
    PetInfoData petInfoData;
    private UserData userData;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;
    /**
     * Always this activity; assigned in onCreate before any sort can start.
     */
    private RecentListner listner;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * The toolbar back arrow goes through onBackPressed, so it returns the same RESULT_OK intent
     * as the system back key.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }


    @BindView(R.id.tvFriendTab)
    TextView tvFriendTab;
    @BindView(R.id.tvMessageTab)
    TextView tvMessageTab;
    @BindView(R.id.messageView)
    View messageView;
    @BindView(R.id.friendView)
    View friendView;
    @BindView(R.id.friend_recyclerview)
    RecyclerView mList;
    @BindView(R.id.addFriendsView)
    LinearLayout addFriendsView;
    @BindView(R.id.addFriendsViewMessage)
    LinearLayout addFriendsViewMessage;
    @BindView(R.id.txtPlaceHolder)
    PetHealthTextView txtPlaceHolder;
    @BindView(R.id.txtPlaceHolderMessage)
    PetHealthTextView txtPlaceHolderMessage;
    String frindFragment;

    /**
     * Order matters here: userData and mPubNub must exist before the adapters and network calls
     * that read them are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        ButterKnife.bind(this);
        activity = this;
        initializePubNub();
        // The token arrives asynchronously, so newToken may still be "" when FriendListAdapter is
        // built and when getRemindersAndPets first runs.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                newToken = instanceIdResult.getToken();
                Log.e("deviceToken", "device token: " + newToken);
            }
        });
        setUserData();
        if (getIntent().getSerializableExtra("pet_obj") != null) {
            petInfoData = (PetInfoData) getIntent().getSerializableExtra("pet_obj");
            toolbarLable.setText(petInfoData.getName());

        } else {
            // With no pet object passed, the pet is looked up by petId in the "petData" JSON list;
            // the loop keeps the last matching entry. If nothing matches, petInfoData stays null:
            // the toolbar call throws, the catch absorbs it, and the else branch below is taken.
            String petId = getIntent().getStringExtra("petId");
            String petdata = PetHealthSharePrefernce.getSharePrefernceData(MessagingActivity.this, "petData");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<PetInfoData>>() {
            }.getType();
            userPets = gson.fromJson(petdata, type);
            Log.e("userDta", new Gson().toJson(userPets).toString());
            Log.e("petIdd", petId);
            for (int i = 0; i < userPets.size(); i++) {
                Log.e("petIdds", userPets.get(i).getId());
                if (userPets.get(i).getId().equals(petId)) {
                    Log.e("petIdds2", userPets.get(i).getId());
                    this.petInfoData = userPets.get(i);
                }
            }

            try {
                toolbarLable.setText(petInfoData.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // frindFragment is read only when this extra is present.
        if (getIntent().getSerializableExtra("pet_frd") != null) {
            frindFragment = getIntent().getStringExtra("pet_frd");
        }
        listner = this;
        // recyclerView holds the chat list and mList holds the friend list; each gets its own
        // vertical layout manager.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(layoutManager);

        mList.setHasFixedSize(true);
        mList.setItemViewCacheSize(20);
        mList.setDrawingCacheEnabled(true);
        mList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mList.setLayoutManager(layoutManager2);
        // Each scroll near the end requests the next page; the page number comes from pageCount,
        // not from the listener's page argument.
        mList.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager2) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getAllFreind();
            }
        });
        // Everything below needs a resolved pet; without one the user is sent to MainActivity in a
        // fresh, cleared task.
        if (petInfoData != null) {
            adapter = new FriendListAdapter(this, false, null, petInfoData.getId(),
                    petInfoData.getName(), newToken, mPubNub);
            mList.setAdapter(adapter);
            // Both submit and typing store the query in searchText; getfriends passes it to
            // addData too, so later pages arrive already filtered.
            search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchText = query;
                    adapter.getFilter().filter(searchText);
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchText = newText;
                    adapter.getFilter().filter(searchText);
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
            adapter.getDelteItem(new DeleteItemListner() {
                @Override
                public void deleteItem(String name) {
                    Log.e("tttttttttt", name);
                }
            });
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            search_view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            search_view.setMaxWidth(Integer.MAX_VALUE);
            // Built here, connected in onStart and disconnected in onStop; onConnected then reads
            // the last known location.
            mGoogleApiClient = new GoogleApiClient.Builder(activity).
                    addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            SetPermission();
            // The first report goes out with empty lat/lng; a later location fix calls
            // getRemindersAndPets again with real coordinates.
            getRemindersAndPets();
            PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", "");
            // One receiver handles all five actions; the single unregisterReceiver call in
            // onDestroy removes it for each of them.
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("deleteitem"));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("chatNotification"));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("deleteChatBroadcast"));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("refreshFriendList"));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("refreshMessageList"));

            NotificationHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
            // Shows the chat tab and loads its rows from the server on first entry.
            messageTabClick();
            tvMessageTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike messageTabClick, this only switches the views; the existing friends
                    // rows are re-stamped and re-sorted without a new server call.
                    messageTabClick1();
                    pageCount = 1;
                    if (userData == null) {
                        onBackPressed();
                        finish();

                    }
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                        // The 100 ms delay lets the notify pass finish first; the run is skipped
                        // if a sort is already in progress, otherwise it restarts from index 0
                        // with friendsSorted emptied.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isListSort) return;
                                mCounter = 0;
                                if (progressbarr != null) {
                                    progressbarr.setVisibility(View.VISIBLE);
                                }
                                if (friendsSorted != null) {
                                    friendsSorted.clear();
                                }
                                if (!isListSort)
                                    listSorting();
                            }
                        }, 100);


                    }


                }
            });
            tvFriendTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    friendTabClick();

                }
            });
            // Opens chat creation for this pet and closes this screen.
            addFriendsViewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentMessage = new Intent(MessagingActivity.this, CreateChatActivity.class);
                    intentMessage.putExtra("pet_obj", petInfoData);
                    startActivity(intentMessage);
                    finish();
                }
            });
            addFriendsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentMessage = new Intent(MessagingActivity.this, AddFriendsActivity.class);
                    intentMessage.putExtra("pet_obj", petInfoData);
                    startActivity(intentMessage);
                }
            });

            // Runs first at once, then every 30000 ms on the timer's own thread, so UI work is
            // passed to runOnUiThread. Nothing happens until the first sort has built chatAdapter.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chatAdapter != null) {
                                chatAdapter.notifyDataSetChanged();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isListSort) return;
                                        mCounter = 0;

                                        if (progressbarr != null) {
                                            progressbarr.setVisibility(View.VISIBLE);
                                        }
                                        if (friendsSorted != null) {
                                            friendsSorted.clear();
                                        }
                                        if (!isListSort)
                                            listSorting();
                                    }
                                }, 100);


                            }
                        }
                    });
                }
            }, 0, 30000);

        } else {
            // Reached only when no pet could be resolved from the intent or from stored pets.
            Intent intent = new Intent(MessagingActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    /**
     * Switches the tab colours and visibility to the chat list without touching any data.
     */
    private void messageTabClick1() {
        tvMessageTab.setTextColor(getResources().getColor(R.color.com_facebook_blue));
        messageView.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
        tvFriendTab.setTextColor(getResources().getColor(R.color.dark_grey));
        friendView.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        relativeMessage.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        relativeFriend.setVisibility(View.GONE);
        friendView.setVisibility(View.GONE);
    }

    /**
     * Same view switch as messageTabClick1, and it also reloads. The lists are cleared first
     * because successResult appends with addAll, so a reload would otherwise duplicate every row.
     */
    private void messageTabClick() {
        tvMessageTab.setTextColor(getResources().getColor(R.color.com_facebook_blue));
        messageView.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
        tvFriendTab.setTextColor(getResources().getColor(R.color.dark_grey));
        friendView.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        relativeMessage.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        relativeFriend.setVisibility(View.GONE);
        friendView.setVisibility(View.GONE);
        if (chatAdapter != null) {
            allfriends.clear();
            friends.clear();
            chatAdapter.notifyDataSetChanged();
        }
        getAllMessageFreind();
    }

    /**
     * Shows the friends tab and restarts paging: pageCount goes back to 1 and friendsList is
     * emptied before page 1 is requested.
     */
    private void friendTabClick() {
        tvFriendTab.setTextColor(getResources().getColor(R.color.com_facebook_blue));

        friendView.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
        tvMessageTab.setTextColor(getResources().getColor(R.color.dark_grey));
        messageView.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        relativeFriend.setVisibility(View.VISIBLE);
        friendView.setVisibility(View.VISIBLE);
        relativeMessage.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        pageCount = 1;
        friendsList.clear();
        getAllFreind();
    }

    /**
     * Checks connectivity before requesting; when offline it hides the spinner and shows the
     * connection dialog, unless the activity is finishing.
     */
    private void getAllFreind() {
        if (progressbarr != null) {
            progressbarr.setVisibility(View.VISIBLE);
        }
        if (Utility.checkconnection(this)) {
            getfriends();
        } else {
            progressbarr.setVisibility(View.GONE);
            if (!isFinishing())
                Utility.showconnectiondialog(MessagingActivity.this, null);
        }
    }

    /**
     * Requests page pageCount of this pet's friends. Each response appends its friends and pending
     * requests to the running lists and hands the whole accumulated friendsList to the adapter.
     * For example, two pages of 10 give the adapter 20 rows after the second response.
     */
    public void getfriends() {
        if (progressbarr != null) {
            progressbarr.setVisibility(View.VISIBLE);
        }

        Log.e("FriendsFragment", "getId " + petInfoData.getId());

        RetrofitApi service = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> call = service.getAllFriends(petInfoData.getId(), String.valueOf(pageCount));

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                Log.e("FriendsFragment", "  " + new Gson().toJson(response.body()).toString());
                progressbarr.setVisibility(View.GONE);
                try {
                    Result status = response.body();

                    // Appending is what makes paging work; only friendTabClick empties
                    // friendsList.
                    friendsList.addAll(status.getFriends());
                    request.addAll(status.getRequest());

                    adapter.addData(friendsList, searchText);
                    adapter.notifyDataSetChanged();

                    // The placeholder depends on the accumulated list, so an empty later page does
                    // not bring it back.
                    if (friendsList.size() != 0) {
                        txtPlaceHolder.setVisibility(View.GONE);
                    } else {
                        txtPlaceHolder.setVisibility(View.VISIBLE);
                    }

                    if (!status.getSuccess()) {
                        Toast.makeText(MessagingActivity.this, "No friends Available", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    progressbarr.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Sits outside the try, so the page advances even when the body was null and
                // parsing threw.
                pageCount++;

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                progressbarr.setVisibility(View.GONE);
                if (!Utility.checkconnection(MessagingActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(MessagingActivity.this, null);
                    } else {
                        Toast.makeText(MessagingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Without a user record the screen closes. Otherwise an already built chat list is re-stamped
     * and re-sorted, guarded by isListSort like the timer refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (friendsList.isEmpty())
            pageCount = 1;
        if (userData == null) {
            onBackPressed();
            finish();

        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isListSort) return;
                    mCounter = 0;
                    if (progressbarr != null) {
                        progressbarr.setVisibility(View.VISIBLE);
                    }
                    if (friendsSorted != null) {
                        friendsSorted.clear();
                    }
                    if (!isListSort)
                        listSorting();
                }
            }, 100);
        }


    }


    /**
     * Handles the local broadcasts registered in onCreate; refreshFriendList and
     * refreshMessageList reload their tab from the server.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("chatNotification")) {
                // chat notifications need no handling here
            } else if (intent.getAction().equals("deleteChatBroadcast")) {
                String petId = intent.getStringExtra("petId");
                // Walks backwards so a removal does not shift the next entry to check; with rows
                // 0..3 and rows 3 and 1 matching, both are removed. The adapter is not notified,
                // so the change shows at the next sort run.
                for (int i = friends.size() - 1; i >= 0; i--) {
                    if (friends.get(i).getPetId().equals(petId)) {
                        friends.remove(friends.get(i));
                    }
                }
            } else if (intent.getAction().equals("refreshFriendList")) {
                friendTabClick();
            } else if (intent.getAction().equals("refreshMessageList")) {
                messageTabClick();
            }
        }
    };

    /**
     * Returns the launching intent with an empty "MESSAGE" extra and RESULT_OK before closing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("MESSAGE", "");
        // Sets result as RESULT_OK and sends back above created intent
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();

    }

    /**
     * Reads the stored "userData" JSON; userData is null when nothing is stored, which onResume
     * and the tab click treat as a reason to leave.
     */
    public void setUserData() {
        String userdata = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "userData");
        Gson usergson = new GsonBuilder().create();
        userData = usergson.fromJson(userdata, UserData.class);
    }

    /**
     * Builds a first client with body logging and linear reconnection of up to 10 retries, then
     * destroys it and replaces it with a second one using TLS and a presence timeout of 0. Only
     * the second configuration stays in use. Setting the system property
     * "petkonnect.pubnub_origin" switches its origin and turns TLS off.
     */
    private void initializePubNub() {
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        pnConfiguration.setUuid(Prefs.get().uuid());
        pnConfiguration.setLogVerbosity(PNLogVerbosity.BODY);
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        pnConfiguration.setMaximumReconnectionRetries(10);
        Log.e("userId", Prefs.get().uuid());

        mPubNub = new PubNub(pnConfiguration);
        PNConfiguration config = new PNConfiguration()
                .setPublishKey("YOUR_PUBNUB_PUBLISH_KEY")
                .setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY")
                .setPresenceTimeout(0)
                .setUuid(Prefs.get().uuid())
                .setSecure(true);//use setSecure(true) for TLS support
        if (System.getProperty("petkonnect.pubnub_origin") != null) config.setOrigin(System.getProperty("petkonnect.pubnub_origin")).setSecure(false);
        mPubNub.forceDestroy();
        mPubNub = new PubNub(config);
    }

    /**
     * Requests this pet's chat rows. Passing this as the callback routes the answer to
     * successResult or failedResult with request code 0.
     */
    public void getAllMessageFreind() {
        if (progressbarr != null) {
            progressbarr.setVisibility(View.VISIBLE);
        }
        if (petInfoData.getId() != null) {
            Log.e("MessagingFragment", "pageCount " + pageCount);
            Log.e("MessagingFragment", "petId " + petInfoData.getId());
            RetrofitApi service = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<Result> call = service.messageFriendList(petInfoData.getId());
            if (Utility.checkconnection(MessagingActivity.this)) {

                ApiClient.callApiDirectlyWithOutProgress(MessagingActivity.this, call, null,
                        0, this);
            } else {
                if (!isFinishing()) {
                    Utility.showconnectiondialog(MessagingActivity.this, null);
                }
            }
        }
    }

    /**
     * Appends the server rows to allfriends, then scans all of allfriends and adds the rows whose
     * is_delete is "0" to friends. For example, three rows flagged "0", "1", "0" add two entries.
     * An empty server list leaves everything, placeholders included, unchanged.
     */
    @Override
    public void successResult(Result result, int rescode) {
        super.successResult(result, rescode);
        Log.e("MessagingFragment1", " " + result.getFriends().toString());
        try {
            if (!result.getFriends().isEmpty()) {

                allfriends.addAll(result.getFriends());
                for (int i = 0; i < allfriends.size(); i++) {
                    if (allfriends.get(i).getIs_delete().equals("0")) {
                        friends.add(allfriends.get(i));
                    }
                }
                // Stores the raw server list, deleted rows included, under "chatList".
                PetHealthSharePrefernce.setSharePrefernceData(MessagingActivity.this, "chatList", new Gson().toJson(result.getFriends()));
                if (friendsSorted != null) {
                    friendsSorted.clear();
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    if (!friends.get(i).getChannel_id().equals("")) {
                        list.add(friends.get(i).getChannel_id());
                    }
                }

                // Starts a new sort run from index 0 after 100 ms, once the list state above is in
                // place.
                mCounter = 0;
                Log.e("MessagingFragment1", "1 ");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listSorting();


                    }
                }, 100);


                /*
                 Show the placeholder when there are no chats.
                 */

                if (friends.size() != 0) {
                    txtPlaceHolderMessage.setVisibility(View.GONE);
                } else {
                    txtPlaceHolderMessage.setVisibility(View.VISIBLE);
                }

                // This second check decides the final state: the list is shown when any chat
                // remains, otherwise the placeholder is shown.
                if (friends.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtPlaceHolderMessage.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtPlaceHolderMessage.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (result.getFriends() == null) {
                Log.e("responce", "null");
            }
        }

    }


    /**
     * Drives the stamping chain. While mCounter is below friends.size() it stamps that entry. Once
     * the end is reached it posts onResponce to the main thread after 100 ms. With 3 friends the
     * calls run onStar(0), onStar(1), onStar(2), then onResponce.
     */
    private void listSorting() {

        if (mCounter >= friends.size()) {
            new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listner.onResponce();

                }
            }, 100);
        } else {
            listner.onStar(mCounter);
        }
    }

    /**
     * Stamps friends[pos] with a last-activity time and passes it to oonStop, which advances the
     * chain. Rows without a channel get "2000-01-01 00:00:00" so they sort as the oldest.
     */
    @Override
    public void onStar(final int pos) {
        try {
            isListSort = true;
            if (friends.size() == 0) {
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            } else {

                if (friends.get(pos).getChannel_id() == null || friends.get(pos).getChannel_id().isEmpty()) {
                    lastTime = "2000-01-01 00:00:00";
                    friends.get(pos).setLasttime(lastTime);
                    listner.oonStop(friends.get(pos));
                } else {
                    // Fetches only the newest message on the channel, with its timetoken, which is
                    // enough to date the conversation.
                    mPubNub.history()
                            .channel(friends.get(pos).getChannel_id())
                            .count(1).includeTimetoken(true)
                            .async(new PNCallback<PNHistoryResult>() {
                                @Override
                                public void onResponse(PNHistoryResult result, PNStatus status) {
                                    try {
                                        // A start timetoken of 0 is treated as an empty history
                                        // and gets the same default time as a row without a
                                        // channel.
                                        if (result == null || result.getStartTimetoken() == 0) {
                                            lastTime = "2000-01-01 00:00:00";
                                            try {
                                                friends.get(pos).setLasttime(lastTime);
                                                listner.oonStop(friends.get(pos));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else if (status.isError() || result.getMessages().isEmpty()) {
                                            // no usable history: fall back to the default time
                                            lastTime = "2000-01-01 00:00:00";
                                            friends.get(pos).setLasttime(lastTime);
                                            listner.oonStop(friends.get(pos));

                                        } else {
                                            List<hazel.com.petKonnect.chat.Message> messages = new ArrayList<>();
                                            hazel.com.petKonnect.chat.Message lastMessage = hazel.com.petKonnect.chat.Message.serialize(result.getMessages().get(0));
                                            messages.add(lastMessage);
                                            // PubNub timetokens count 100-nanosecond units, so
                                            // dividing by 10000 gives milliseconds; for example
                                            // 15000000000000000 / 10000 = 1500000000000 ms, which
                                            // Helper.parseListUsingTime turns into the time
                                            // string.
                                            lastTime = Helper.parseListUsingTime(lastMessage.getTimetoken() / 10000);
                                            friends.get(pos).setLasttime(lastTime);
                                            listner.oonStop(friends.get(pos));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the stamped row, then moves mCounter on and calls listSorting again, so the run
     * goes forward one callback at a time rather than in a loop.
     */
    @Override
    public void oonStop(SearchPet searchPet) {
        friendsSorted.add(searchPet);
        if (mCounter <= friends.size()) {
            mCounter++;
            listSorting();
        }
    }

    /**
     * Sorts the collected rows ascending by lasttime and then reverses them, giving newest first.
     * The times are compared as plain strings, which matches time order for fixed-width year-first
     * text such as the default value. A null time compares equal to anything.
     */
    @Override
    public void onResponce() {
        if (progressbarr != null) {
            progressbarr.setVisibility(View.GONE);
        }
        Collections.sort(friendsSorted, new Comparator<SearchPet>() {
            @Override
            public int compare(SearchPet o1, SearchPet o2) {

                if (o1.getLasttime() != null && o2.getLasttime() != null) {

                    return o1.getLasttime().compareTo(o2.getLasttime());
                } else {
                    return 0;

                }
            }
        });

        Collections.reverse(friendsSorted);
        // A new adapter is built on every sort run, and isListSort is cleared afterwards so the
        // next refresh may start.
        chatAdapter = new ChatMesageAdapter(this, friendsSorted, null, petInfoData, mPubNub, userData.getId());
        recyclerView.setAdapter(chatAdapter);

        isListSort = false;
        // When the adapter reports a new channel for a pet, the id is written back into friends so
        // the next sort run reads that channel's history.
        chatAdapter.setUpdateChannel(new ChatMesageAdapter.updateChannel() {
            @Override
            public void getChannel(String channelId, String petId) {
                Log.e("newFriend", "channeld  " + channelId);
                for (int i = 0; i < friends.size(); i++) {

                    if (friends.get(i).getPetId().equals(petId)) {

                        friends.get(i).setChannel_id(channelId);
                    }
                }
            }
        });
        chatAdapter.notifyDataSetChanged();
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Any failed chat-list call hides the list and shows the chat placeholder.
     */
    @Override
    public void failedResult(Result result, int rescode) {
        super.failedResult(result, rescode);
        Log.e("MessagingFragment", "failedResult " + result.getFriends().toString());

        recyclerView.setVisibility(View.GONE);
        txtPlaceHolderMessage.setVisibility(View.VISIBLE);


    }

    /**
     * Logs the name and signals a removal at adapter position 1; no list is changed here.
     */
    @Override
    public void deleteItem(String name) {

        Log.e("searchName", name);
        if (chatAdapter != null) {
            chatAdapter.notifyItemRemoved(1);
        }
    }

    //===================================Location permission==========================================
    private ProgressDialog mProgress;
    private Location mLocation;
    private LocationManager locationManager;

    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Empty strings until a location fix arrives; they are sent to the server as they are.
     */
    private String lat = "";
    private String lng = "";
    private String searchText = "";
    private LocationRequest mLocationRequest;
    /**
     * Both the normal and the fastest update interval are 10000 ms.
     */
    private long UPDATE_INTERVAL = 10000;  /* 10 secs */
    private long FASTEST_INTERVAL = 10000;

    private String newToken = "";
    /**
     * Friends accumulated across pages; request collects each page's pending requests the same
     * way.
     */
    private ArrayList<SearchPet> friendsList = new ArrayList<>();
    private ArrayList<SearchPet> request = new ArrayList<>();
    private ArrayList<PetInfoData> userPets;

    /**
     * When neither location permission is held, every branch requests both with code 11, and the
     * "location" flag is then stored as true. When either one is held, only the GPS state is
     * checked, prompting when it is off.
     */
    private void SetPermission() {
        Log.e("checkPermission", "permission");

        //Check if the User has granted access to location services
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "location")) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "location", true);
        } else {
            //if there is permission
            if (!Utility.checkGPSStatus(activity)) {
                buildAlertMessageNoGps();
            }
        }
    }

    /**
     * Asks for high-accuracy updates every 10 s delivered to this activity; returns without asking
     * when neither location permission is held.
     */
    protected void startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Once the client connects and a permission is held, it starts updates, copies the last known
     * position into lat/lng when there is one, and reports to the server either way.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();

        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation == null) {
            startLocationUpdates();
        }
        if (mLocation != null) {
            lat = "" + mLocation.getLatitude();
            lng = "" + mLocation.getLongitude();
            Log.e("latlongs", lat + " <==> " + lng);
        }

        getRemindersAndPets();
    }

    /**
     * Connects only when onCreate built the client, which happens only when a pet was resolved.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

    }

    /**
     * Stops the refresh timer, the broadcast receiver and the PubNub client before the activity is
     * torn down, so none of them call back into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mPubNub != null) {
            mPubNub.forceDestroy();
        }
        super.onDestroy();
    }

    /**
     * Sends the user id, current lat/lng, "0" and the device token. On a response the coordinates
     * are copied into Constants.LATITUDE and LONGITUDE for shared use. On failure it shows the
     * connection dialog when offline, otherwise a toast.
     */
    public void getRemindersAndPets() {
        Log.e("requestRemider", userData.getId() + "\n" + lat + "\n" + lng);

        RetrofitApi service = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> call = service.getReminders(userData.getId(), lat, lng, "0", newToken);

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    Log.e("responseRemider", response.message());

                    Constants.LATITUDE = lat;
                    Constants.LONGITUDE = lng;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (!Utility.checkconnection(MessagingActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(MessagingActivity.this, null);
                    }
                } else {
                    Toast.makeText(MessagingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the fused provider's last location and reports it; the report is sent even when the
     * location is null, with the previous lat/lng.
     */
    private void getCurrentlocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    lat = "" + location.getLatitude();
                    lng = "" + location.getLongitude();
                    Log.e("latlongs", lat + " <==> " + lng);

                }
                getRemindersAndPets();
            }
        });
    }

    /**
     * Handles request code 11. On a grant it fetches the location when GPS is on, otherwise it
     * prompts. On a denial it asks again when a rationale is due for both permissions, or when the
     * stored "location" flag is false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Make sure it's our location permission request
        if (requestCode == 11) {
            if (Utility.validateGrantedPermissions(grantResults)) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (Utility.checkGPSStatus(activity)) {
                    getCurrentlocation();
                } else {
                    buildAlertMessageNoGps();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);


                } else if (!PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "location")) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the enable-GPS dialog only while the "gps" flag is unset. Either button sets it, so
     * the dialog appears at most once and later calls go straight to the server report. "Yes"
     * opens the location settings with request code 1010.
     */
    private void buildAlertMessageNoGps() {
        if (!PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "gps")) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "gps", true);
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1010);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "gps", true);

                        }
                    });
            final android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            if (Utility.checkconnection(activity)) {
                getRemindersAndPets();
            } else {
                if (!isFinishing()) {
                    Utility.showconnectiondialog(this, null);
                }
            }
        }

    }

    /**
     * Code 1010 is the return from location settings: with both permissions granted and GPS now
     * on, the fetch waits 10000 ms. Code 100 follows the same path without the delay. Either code
     * with a permission missing asks again with code 11.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1010) {
            if (requestCode == 100) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (Utility.checkGPSStatus(activity)) {
                        getCurrentlocation();
                    } else {
                        buildAlertMessageNoGps();
                    }
                } else {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);

                }
            }
        } else {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (Utility.checkGPSStatus(activity)) {
                    // give the location provider time to start after returning from settings
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCurrentlocation();
                        }
                    }, 10000);

                } else {
                    buildAlertMessageNoGps();
                }
            } else {

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);

            }

        }

    }

    /**
     * Connection failure and suspension are left without handling, so a dropped client only stops
     * further location reads.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Location updates requested in startLocationUpdates arrive here; lat and lng are set only
     * from onConnected and getCurrentlocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

}
