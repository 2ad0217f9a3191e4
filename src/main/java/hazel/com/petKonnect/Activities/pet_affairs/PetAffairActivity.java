/*
 * Shows article categories as a two-column grid. onCreate inflates the layout, finds the title,
 * progress bar, back icon and grid, and then requests the category list. The request's callback
 * parses the JSON body with Gson into ArticleCategoryModel. When the response reports success and
 * holds at least one category, it gives the list to a PetAffairAdapter. The progress bar is shown
 * before the request and hidden on every outcome of the callback.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PetAffairActivity extends AppCompatActivity {

    Toolbar tool_invite;
    PetHealthTextView toolbar_name;
    ImageView back_icon;
    /**
     * Made visible when the request starts and hidden again in onResponse, in onFailure, or when
     * building the request throws.
     */
    private ProgressBar mProgress;
    private PetAffairAdapter mAdapter;
    RecyclerView petAffairRecycler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_affair);

        // The views are looked up before ArticleCaltegory runs, because its callback uses
        // mProgress and petAffairRecycler.
        toolbar_name = findViewById(R.id.toolbar_name);
        toolbar_name.setText("Pet Affairs");
        setSupportActionBar(tool_invite);
        mProgress = findViewById(R.id.progressbarr);
        back_icon = findViewById(R.id.back_icon);
        petAffairRecycler=findViewById(R.id.petAffairRecycler);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArticleCaltegory();
    }
    /**
     * Sends the category request asynchronously through Retrofit's enqueue, so the method returns
     * at once and the grid is filled later in onResponse.
     */
    public void ArticleCaltegory() {
        try {
            mProgress.setVisibility(View.VISIBLE);
            RetrofitApi mRetrofitAPI = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<ResponseBody> call = mRetrofitAPI.articlesCategory();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.setVisibility(View.GONE);
                    try {
                        // A null body or non-JSON text throws here and ends in the catch below.
                        // The grid then stays as it was, and a short message is shown.
                        String responnse = response.body().string();
                        Log.e("article_list_response", responnse);
                        // A body without a message key also throws here and ends in the catch that
                        // shows the toast.
                        JSONObject jsonObject = new JSONObject(responnse);
                        String message = jsonObject.getString("message");
                        Gson gson = new Gson();
                        ArticleCategoryModel output = gson.fromJson(jsonObject.toString(), ArticleCategoryModel.class);
                        // When success is false, or the category list is empty, no adapter is set
                        // and no message is shown.
                        boolean status = output.getSuccess();
                        if (status) {
                            if (output.getCategory().size() != 0) {
                                mAdapter = new PetAffairAdapter(output.getCategory(), PetAffairActivity.this);
                                // A span count of 2 places categories in pairs, for example five
                                // categories fill three rows with the last row half empty.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(PetAffairActivity.this, 2);
                                petAffairRecycler.setLayoutManager(gridLayoutManager);
                                petAffairRecycler.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PetAffairActivity.this, "Unable to load categories", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mProgress.setVisibility(View.GONE);
                    try {

                        Toast.makeText(PetAffairActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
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
}
