/*
 * Shows the article categories fetched from the server as a two-column grid, and opens a
 * BlogFragment over parent_layout for a chosen category, passing its id as the articleId argument.
 * A category can be chosen in three ways: an articleId extra at launch, a NOTIFICATION extra of
 * "222" with a category_id once the list arrives, or a tap on a grid cell through the adapter's
 * listener. Each way adds a back-stack entry and sets the toolbar title to the category name. The
 * fromNoti and NOTIFICATION extras decide whether back steps out of a fragment or closes the
 * activity.
 */
package hazel.com.petKonnect.Activities.pet_affairs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hazel.com.petKonnect.Fragments.BlogFragment;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubPetAffairActivity extends AppCompatActivity{

    private SubPetAffairAdapter mAdapter;
    ImageView back_icon;
    /**
     * tvNoData and petAffairRecycler are toggled as a pair. The grid shows only when the reply
     * succeeds with at least one category, and the no-data text shows on every other response
     * path.
     */
    public PetHealthTextView toolbar_name,tvNoData;
    Toolbar tool_invite;
    RecyclerView petAffairRecycler;
    /**
     * Made visible when the category request starts, and hidden again in both callbacks and in the
     * outer catch.
     */
    private ProgressBar mProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_pet_affair);

        mProgress = findViewById(R.id.progressbarr);

        tvNoData=(PetHealthTextView) findViewById(R.id.tvNoData);

        toolbar_name=(PetHealthTextView) findViewById(R.id.toolbar_name);
        // Default title, which onBackPressed puts back when there are no notification extras.
        toolbar_name.setText("Pet Affairs");

        back_icon=(ImageView)findViewById(R.id.back_icon);
        petAffairRecycler=(RecyclerView)findViewById(R.id.petAffairRecycler);

        // Opened for one category from the pet affairs grid: its articles open at once under its
        // name, as a category tap here does.
        if (savedInstanceState == null && getIntent().getStringExtra("articleId") != null) {
            toolbar_name.setText(getIntent().getStringExtra("articleName"));
            Bundle b = new Bundle();
            b.putString("articleId", getIntent().getStringExtra("articleId"));

            Fragment fragment = new BlogFragment();
            fragment.setArguments(b);
            // The back-stack entry lets back pop this fragment to reveal the grid. The
            // savedInstanceState check stops a recreated activity from stacking a second fragment
            // over the one the fragment manager restores.
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
        }

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launches from a notification (fromNoti of "1", or any NOTIFICATION extra) close
                // the activity outright and skip any fragments on the back stack. Every other case
                // goes through onBackPressed and its title handling.
                if (getIntent().getStringExtra("fromNoti") != null && getIntent().getStringExtra("fromNoti").equals("1")) {
                    finish();
                } else {
                    if (getIntent().getStringExtra("NOTIFICATION") != null) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                }
            }
        });

        // Offline, no request is made. The grid stays empty and neither it nor tvNoData is
        // toggled, so only the toast tells the user.
        if (Utility.checkconnection(SubPetAffairActivity.this)) {
            ArticleSubCaltegory();
        }
        else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the article categories in one request and, on success, builds the grid and wires its
     * tap listener. The NOTIFICATION check runs here because the category list is needed to find
     * the title for category_id.
     */
    public void ArticleSubCaltegory() {
        try {
            mProgress.setVisibility(View.VISIBLE);
            ApiClient.getLiveClient().create(RetrofitApi.class).articlesCategory().enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.setVisibility(View.GONE);
                    try {
                        String data = response.body().string();
                        Log.e("subarticle_response", data);
                        JSONObject obj = new JSONObject(data);
                        // getString throws when the reply has no message key, which sends the
                        // reply to the catch below and shows the no-data view.
                        obj.getString("message");

                        Gson gson = new Gson();
                        ArticleCategoryModel result = gson.fromJson(obj.toString(), ArticleCategoryModel.class);

                        if (result.getSuccess()) {
                            if (result.getCategory().size() != 0) {
                                // Opened from a notification: jump straight to the given category
                                if (getIntent().getStringExtra("NOTIFICATION") != null && getIntent().getStringExtra("NOTIFICATION").equals("222")) {
                                    try {
                                        String category_id = getIntent().getStringExtra("category_id");
                                        // Compares each category's id, as a string, with
                                        // category_id. Say category_id is "7" and the third
                                        // category has id 7: the title becomes that category's
                                        // name. With no match the title is left as it is, and the
                                        // fragment still opens with the given id.
                                        for(int i=0;i<result.getCategory().size();i++) {
                                            if(result.getCategory().get(i).getId().toString().equals(category_id)){
                                                toolbar_name.setText(result.getCategory().get(i).getCategory());
                                            }
                                        }
                                        Bundle b = new Bundle();
                                        b.putString("articleId", category_id);

                                        Fragment fragment = new BlogFragment();
                                        fragment.setArguments(b);
                                        getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The grid is still filled beneath the notification's fragment.
                                // With a NOTIFICATION extra, though, both back paths finish the
                                // activity rather than showing the grid.
                                tvNoData.setVisibility(View.GONE);
                                petAffairRecycler.setVisibility(View.VISIBLE);
                                mAdapter = new SubPetAffairAdapter(result.getCategory(), SubPetAffairActivity.this);
                                GridLayoutManager manager = new GridLayoutManager(SubPetAffairActivity.this, 2);
                                petAffairRecycler.setLayoutManager(manager);
                                petAffairRecycler.setAdapter(mAdapter);
                                // Each tap replaces parent_layout with a new BlogFragment for the
                                // tapped category's id and records a back-stack entry. It then
                                // shows the category name as the title.
                                mAdapter.setclickListner(new SubPetAffairAdapter.clickListner() {
                                    @Override
                                    public void clickItem(Integer position, String petAffairsText, String subarticleId) {
                                        Log.e("subarticleId", subarticleId);
                                        Bundle b = new Bundle();
                                        b.putString("articleId", subarticleId);

                                        Fragment fragment = new BlogFragment();
                                        fragment.setArguments(b);
                                        getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
                                        toolbar_name.setText(petAffairsText);
                                    }
                                });

                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                petAffairRecycler.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            petAffairRecycler.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvNoData.setVisibility(View.VISIBLE);
                        petAffairRecycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called for transport errors. The connection is checked again so that an
                    // offline user sees the no-internet text rather than the raw exception
                    // message.
                    mProgress.setVisibility(View.GONE);
                    try {
                        if (Utility.checkconnection(SubPetAffairActivity.this)) {
                            Toast.makeText(SubPetAffairActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SubPetAffairActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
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
     * A fromNoti of "1", or any NOTIFICATION extra, closes the activity. Any other fromNoti value
     * takes the default back without resetting the title. Otherwise the title is reset to "Pet
     * Affairs" before the default back, which pops one fragment or, when none are left, leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {

        if(getIntent().getStringExtra("fromNoti")!=null){
            if(getIntent().getStringExtra("fromNoti").equals("1")) {
                finish();
            } else {
                super.onBackPressed();
            }
        }else if(getIntent().getStringExtra("NOTIFICATION")!=null){
            finish();
        }
        else {
            toolbar_name.setText("Pet Affairs");
            super.onBackPressed();
        }
    }
}
