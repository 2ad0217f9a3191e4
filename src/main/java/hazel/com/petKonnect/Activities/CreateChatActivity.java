/*
 * Shows a paged, searchable list of a pet's friends from which a chat can be started. onCreate
 * restores the logged-in user from shared preferences, registers a local receiver for
 * "refreshFriendList", then calls initView to wire the list, the endless-scroll listener, the
 * adapter and the search box and request the first page. getAllFreind hands each page request to
 * ApiClient with the activity itself as the receiver. The successResult override appends each page
 * to the accumulated lists, passes the whole list to the adapter with the current query, and
 * advances pageCount. The Serializable pet in the "pet_obj" extra supplies the toolbar title and
 * the id for every request, and is handed back to MessagingActivity when leaving.
 */
package hazel.com.petKonnect.Activities;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.FriendChatAdapter;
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

import java.util.ArrayList;

import retrofit2.Call;

public class CreateChatActivity extends PetHealthActivity {

   @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.txtNoFriend)
    PetHealthTextView txtNoFriend;
    private Context context;
    private LinearLayoutManager layoutManager;
    private String lat = "", lng = "";
    private FriendChatAdapter adapter;
    /**
     * Holds the latest query so that pages arriving after a search are filtered by the same text
     * in successResult.
     */
    private String searchText = "";
    @BindView(R.id.friend_recyclerview)
    RecyclerView mList;

    /**
     * The 1-based page requested next; it only advances when a page returns at least one friend,
     * so after an empty page the same number is asked for again on the next scroll.
     */
    private int pageCount = 1;
      /**
       * Grows across pages and is given to the adapter whole each time, not one page at a time.
       */
      private ArrayList<SearchPet> friends = new ArrayList<>();
    private ArrayList<SearchPet> request = new ArrayList<>();
    private UserData userData;
    PetInfoData petInfoData;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    /**
     * A refresh resets paging to page 1, empties both lists, and reruns initView, which installs a
     * new adapter and requests the first page again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.e("BroadcastReceiver11", intent.getAction().toString());
            if (intent.getAction().equals("refreshFriendList")) {
               pageCount = 1;
               friends.clear();
                request.clear();
                initView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat);
        ButterKnife.bind(this);
        setUserData();
        // Registered here and unregistered in onDestroy, so refresh broadcasts are only handled
        // while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("refreshFriendList"));
        initView();

    }


    private void initView() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the one set just above; the endless-scroll listener reads
        // positions from this instance, so the list and the listener must share it.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(layoutManager);
        mList.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getAllFreind();
            }
        });
        // The pet extra gives both the toolbar title and the id sent with every friends request.
        if(getIntent().getSerializableExtra("pet_obj")!=null){
            petInfoData= (PetInfoData) getIntent().getSerializableExtra("pet_obj");
            Log.e("PET_name", petInfoData.getName());
            toolbarLable.setText(petInfoData.getName());
        }
        Log.e("getArgumanet", petInfoData.getName());

        mList.setHasFixedSize(true);
        mList.setItemViewCacheSize(20);
        mList.setDrawingCacheEnabled(true);
        mList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter gets the pet so each row can act on behalf of that pet.
        adapter = new FriendChatAdapter(this, false, null, petInfoData);
        mList.setAdapter(adapter);
        getAllFreind();
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                // Submitting and typing filter the same way, so the list narrows on each
                // keystroke.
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
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search_view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search_view.setMaxWidth(Integer.MAX_VALUE);
    }

    public void setUserData() {
        // The user is stored as JSON under "userData" and parsed back with Gson.
        String uerdata = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        userData = new GsonBuilder().create().fromJson(uerdata, UserData.class);
    }

      private void getAllFreind() {
        Log.e("pageCount", " " + pageCount);
        // Requests go out only with a connection; otherwise a connection dialog is shown unless
        // the activity is finishing.
        if (Utility.checkconnection(this)) {
            Call<Result> resultCall = ApiClient.getLiveClient().create(RetrofitApi.class)
                    .getAllFriends(petInfoData.getId(),String.valueOf(pageCount));
            ApiClient.callApiDirectlyWithOutProgress(context, resultCall, null, 0, this);

        } else {
            if (!isFinishing())
                Utility.showconnectiondialog(getApplicationContext(), null);
        }
    }
     @Override
    public void successResult(Result body, int code) {
        super.successResult(body, code);
        Log.e("createchatAvtivity11", " " + body.getFriends().toString());
        // Example: page 1 returns 10 friends, so friends holds 10 and pageCount becomes 2; if page
        // 2 returns none, friends is still non-empty, the placeholder stays hidden and pageCount
        // stays 2.
        if (body.getFriends().size() != 0) {
                       txtNoFriend.setVisibility(View.GONE);
            friends.addAll(body.getFriends());
            request.addAll(body.getRequest());
            adapter.addData(friends,searchText);
            adapter.notifyDataSetChanged();
              pageCount++;
        } else {
                     if (friends.size() != 0) {
                       txtNoFriend.setVisibility(View.GONE);
            }else {
                         txtNoFriend.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Failures are left to the base class.
     */
    @Override
    public void failedResult(Result body, int code) {
        super.failedResult(body, code);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    /**
     * The back icon opens MessagingActivity for the same pet and closes this screen.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        Intent intent = new Intent(CreateChatActivity.this, MessagingActivity.class);
        intent.putExtra("pet_obj", petInfoData);
        startActivity(intent);
        finish();

        }

    @Override
    public void onBackPressed() {
        // The system back runs the default handling first, then opens MessagingActivity with the
        // same pet.
        super.onBackPressed();
        Intent intent = new Intent(CreateChatActivity.this, MessagingActivity.class);
        intent.putExtra("pet_obj", petInfoData);
        startActivity(intent);

    }
}
