/*
 * Loads the own pet from the "pet_obj" extra, wires a FriendList2Adapter to the list, and runs
 * search() once at start and again on each submitted query. search() reads the signed-in user from
 * the "userData" preference and sends the pet's id, the current query, the user's id and the
 * location held in Constants to searchPet2. The outcome comes back through successResult or
 * failedResult, which both hand a list and the query to the adapter and set the no-data text. The
 * query field is the state shared between the search box, search() and those two callbacks.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;

import hazel.com.petKonnect.Adapters.FriendList2Adapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Finds pets to befriend for the own pet in the "pet_obj" extra. It opens with the pets the
 * server offers for an empty name; a submitted query searches by name. Rows open
 * OtherPetProfileActivity, and ADD sends a friend request.
 */
public class AddFriendsActivity extends PetHealthActivity {

    private PetInfoData petInfoData;
    private FriendList2Adapter adapter;
    private TextView mNoData;
    /**
     * Starts empty, so the first search() asks for the server's own offer; the submit listener
     * replaces it before each later search.
     */
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        petInfoData = (PetInfoData) getIntent().getSerializableExtra("pet_obj");
        mNoData = findViewById(R.id.no_data);
        ((TextView) findViewById(R.id.toolbarLable)).setText("Add friends for " + petInfoData.getName());

        IOSDialog mProgress = new IOSDialog.Builder(this).setSpinnerColorRes(R.color.colorAccent).setCancelable(false).build();
        // The spinner dialog is built non-cancelable and handed to the adapter, the only code here
        // that gets it.
        adapter = new FriendList2Adapter(this, true, null, petInfoData.getId(), petInfoData.getName(), "", mProgress);
        RecyclerView mList = findViewById(R.id.friendList);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning true tells SearchView the submit is handled, so it starts no search
                // intent of its own.
                query = text;
                search();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Returning false leaves typing to SearchView's default handling, so a search runs
                // only on submit, not per keystroke.
                return false;
            }
        });
        search();
    }

    private void search() {
        // The user is parsed again from the stored JSON on every search.
        UserData userData = new Gson().fromJson(PetHealthSharePrefernce.getSharePrefernceData(this, "userData"), UserData.class);
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).searchPet2(petInfoData.getId(), query,
                userData.getId(), Constants.LATITUDE, Constants.LONGITUDE);
        // Result code 0 is the only one this screen passes, so the callbacks below do not check
        // it.
        ApiClient.callApi(this, call, null, 0);
    }

    @Override
    public void successResult(Result result, int code) {
        ArrayList<SearchPet> searchPets = result.getSearchPets();
        adapter.addData(searchPets, query);
        // An empty result list shows the no-data text; any rows hide it.
        mNoData.setVisibility(searchPets.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failedResult(Result result, int code) {
        // An empty list replaces the previous rows, so a failed search never leaves old results
        // showing.
        adapter.addData(new ArrayList<SearchPet>(), query);
        mNoData.setVisibility(View.VISIBLE);
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
