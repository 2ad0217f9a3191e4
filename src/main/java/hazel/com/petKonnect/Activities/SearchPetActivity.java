/*
 * Searches pets by name on behalf of one of the user's own pets and lists friend suggestions for
 * it. onCreate wires the views and starts the suggestion request at once. A submitted query stores
 * its text and calls search, whose result arrives in successResult or failedResult, which fill or
 * clear the result list. Suggestions use a separate Volley POST with constant headers from Config,
 * on a queue that onDestroy stops. Searches go through ApiClient and send the location held in
 * Constants.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.FriendAdapter;
import hazel.com.petKonnect.Adapters.SuggestedFriendAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Models.SuggestFriendModel;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Searches pets by name and lists friend suggestions for one own pet. Extras "petId" (the own
 * pet) and "userId"; FriendAdapter and SuggestedFriendAdapter read "petId" back from this
 * activity's intent when they send a request.
 */
public class SearchPetActivity extends PetHealthActivity {

    /**
     * mList holds the search results and mSuggestList the suggestions; both are vertical lists.
     */
    private RecyclerView mList, mSuggestList;
    private TextView mNoData;
    /**
     * The last submitted text, kept so that a row click can repeat the same search.
     */
    private String query = "";
    /**
     * Created on the first suggestion request and stopped in onDestroy.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pet);
        mList = findViewById(R.id.friendList);
        mSuggestList = findViewById(R.id.suggestList);
        mNoData = findViewById(R.id.no_data);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mSuggestList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                query = text;
                search();
                return true;
            }

            // Returning false leaves typing to the SearchView's default handling. Only a submit
            // triggers a search, so keystrokes send no requests.
            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
        getSuggestions();
    }

    /**
     * Reads both ids from the intent on every call. It sends the stored query with
     * Constants.LATITUDE and LONGITUDE as they are at the time of the call.
     */
    public void search() {
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).searchPet2(getIntent().getStringExtra("petId"),
                query, getIntent().getStringExtra("userId"), Constants.LATITUDE, Constants.LONGITUDE);
        ApiClient.callApi(this, call, null, 0);
    }

    @Override
    public void successResult(Result result, int code) {
        // Builds a new adapter for each reply; for example, zero pets found gives an empty list
        // with the no-data label visible.
        ArrayList<SearchPet> searchPets = result.getSearchPets();
        FriendAdapter adapter = new FriendAdapter(this, searchPets, true, null);
        // A sent, accepted or declined request reloads the results, so every row shows the
        // server's status.
        adapter.setItemClick(new FriendAdapter.friendClickListner() {
            @Override
            public void itemClick(int position) {
                search();
            }
        });
        mList.setAdapter(adapter);
        mNoData.setVisibility(searchPets.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failedResult(Result result, int code) {
        // Removing the adapter clears the rows of an earlier search, so old results are not shown
        // beside the error.
        mList.setAdapter(null);
        mNoData.setVisibility(View.VISIBLE);
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Suggestions come as "data", a list of SuggestFriendModel. A failed or malformed reply leaves
     * the list empty.
     */
    private void getSuggestions() {
        // Posts to Config.SUGGESTFRIEND, with the form fields supplied by getParams.
        StringRequest request = new StringRequest(Request.Method.POST, Config.SUGGESTFRIEND, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply without a "data" array, or one Gson cannot map, throws and is only
                    // logged, so the suggestion list gets no adapter.
                    ArrayList<SuggestFriendModel> list = new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(),
                            new TypeToken<ArrayList<SuggestFriendModel>>() {
                            }.getType());
                    mSuggestList.setAdapter(new SuggestedFriendAdapter(SearchPetActivity.this, list, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf guards against a null message; the user is shown nothing.
                Log.e("suggest_friend", String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Config.DEFAULTEMAILNAME, Config.DEFAULTHEADEREMAIL);
                params.put(Config.DEFAULTPASSWORD, Config.DEFAULTHEADERPASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Form fields are pet_id and the Config.USERID key, both read from the intent.
                params.put("pet_id", getIntent().getStringExtra("petId"));
                params.put(Config.USERID, getIntent().getStringExtra("userId"));
                return params;
            }
        };
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        mQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so pending suggestion requests are not
        // processed after the activity is gone.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
