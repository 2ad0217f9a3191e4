/*
 * Shows the pending friend requests for one pet, whose id and name arrive as intent extras.
 * onCreate binds the views, sets the toolbar title and builds a spinner, then calls getfriends.
 * getfriends fetches the requests through Retrofit, fills a new FriendAdapter with the request
 * list and shows or hides the empty-state label. Each item click in the adapter calls getfriends
 * again, so the list is reloaded from the server rather than edited in place. Leaving the screen
 * returns RESULT_OK to the caller with an empty MESSAGE extra.
 */
package hazel.com.petKonnect.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import hazel.com.petKonnect.Adapters.FriendAdapter;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendRequestActivity extends PetHealthActivity {

    @BindView(R.id.toolBaar)
    AppBarLayout toolBaar;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.friendList)
    RecyclerView mList;
    @BindView(R.id.no_data)
    PetHealthTextView mNoData;

    /**
     * Spinner shown while each getfriends request runs; it is built non-cancelable, so the user
     * cannot dismiss it before the call ends.
     */
    private IOSDialog mProgress;
    private String petId;
    private String mypetName;
    private FriendAdapter adapter;
    /**
     * Backing list for the adapter; each successful getfriends response replaces it with a fresh
     * list.
     */
    private ArrayList<SearchPet> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        // Must come after setContentView so the bound fields resolve against the inflated layout.
        ButterKnife.bind(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // petId is sent to the server and handed to the adapter; if the extra is missing it is
        // null.
        petId = getIntent().getStringExtra("petId");
        mypetName = getIntent().getStringExtra("petName");

        // For example, petName "Max" gives the title "Max's Pending Request ".
        toolbarLable.setText(getIntent().getStringExtra("petName")+"'s Pending Request ");

        mProgress = new IOSDialog.Builder(this)
                .setSpinnerColorRes(R.color.colorAccent)
                .setCancelable(false)
                .build();

        // The spinner must already exist here, because getfriends shows it straight away.
        getfriends();
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {

        onBackPressed();

    }

    @Override
    public void onBackPressed() {

        // Reuses the launching intent as the result, so the caller gets its own extras back along
        // with MESSAGE.
        Intent intent = getIntent();
        intent.putExtra("MESSAGE", "");
        setResult(Activity.RESULT_OK, intent);

        finish();
        super.onBackPressed();
    }

    public void noData() {
        mNoData.setText("No Friend Request");
        mNoData.setVisibility(View.VISIBLE);
    }

    public void getfriends() {
        mProgress.show();
        ApiClient.getLiveClient()
                .create(RetrofitApi.class)
                .getAllFriends(petId, "")
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Log.e("FriendsFragment", "  " + new Gson().toJson(response.body()).toString());
                        // A null body or null request list throws inside this block; the exception
                        // is only printed, so the spinner is gone but the list and label keep
                        // their previous state.
                        try {
                            mProgress.dismiss();
                            Result result = response.body();
                            arrayList = new ArrayList<>();
                            arrayList.clear();
                            arrayList.addAll(result.getRequest());
                            // A new adapter is built for every response instead of updating the
                            // old one, so the click listener has to be set again each time.
                            adapter = new FriendAdapter(FriendRequestActivity.this, arrayList, petId, mypetName,false,null);
                            mList.setAdapter(adapter);

                            // reload the pending requests after an item was handled
                            adapter.setItemClick(new FriendAdapter.friendClickListner() {
                                @Override
                                public void itemClick(int position) {
                                    Log.e("FriendsFragment", "itemClick "+position);

                                    // Each handled item starts a full refetch, which replaces the
                                    // adapter and its listener.
                                    getfriends();
                                }
                            });
                            Log.e("FriendsFragment", "" + arrayList.size());

                            // The label text is the same either way; only its visibility follows
                            // the count, so 3 requests hide it and 0 shows it.
                            if (arrayList.size() != 0) {
                                mNoData.setText("No Friend Request");
                                mNoData.setVisibility(View.GONE);
                            } else {

                                mNoData.setText("No Friend Request");
                                mNoData.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        mProgress.dismiss();
                        // The connectivity check decides between the connection dialog and a toast
                        // carrying the throwable's message.
                        if (!Utility.checkconnection(getApplicationContext())) {
                            // No dialog is shown once the activity is finishing.
                            if (!isFinishing())
                                Utility.showconnectiondialog(getApplicationContext(), null);
                        } else {
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Callback from the base activity: a non-empty request list is appended to the current list
     * rather than replacing it, and the adapter is rebuilt with the application context; an empty
     * list shows the no-data label.
     */
    @Override
    public void successResult(Result result, int code) {
        if (result.getRequest().size() != 0) {
            arrayList.addAll(result.getRequest());
            adapter = new FriendAdapter(getApplicationContext(), arrayList, petId, mypetName, false,null);
            mList.setAdapter(adapter);

            adapter.setItemClick(new FriendAdapter.friendClickListner() {
                @Override
                public void itemClick(int position) {
                    Log.e("FriendsFragment", "itemClick1 "+position);

                    getfriends();
                }
            });

        } else {

            noData();
        }
    }

    /**
     * Failed results are ignored, so the screen keeps whatever it last showed.
     */
    @Override
    public void failedResult(Result results, int code) {


    }
}
