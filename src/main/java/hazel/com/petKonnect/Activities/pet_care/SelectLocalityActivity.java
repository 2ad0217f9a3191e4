/*
 * Shows a city list for the dog licence screen. getCity fetches the cities once from onCreate and
 * puts a fixed Mumbai entry first, then hands the list to SelectLocalityAdapter, which handles
 * taps. A progress dialog covers the request and is dismissed on each path through the callbacks
 * and the outer catch. The Mumbai card is hidden but keeps a listener that opens the same
 * municipal screen.
 */
package hazel.com.petKonnect.Activities.pet_care;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.MunicipalContentActivity;
import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLocalityActivity extends AppCompatActivity {

    /**
     * Filled in getCity with the Mumbai entry followed by the server's cities, then shared by
     * reference with the adapter.
     */
    List<SingleCity> cityList;
    SelectLocalityAdapter mAdapter;
    RecyclerView recycler;
    ImageView back_icon;
    PetHealthTextView toolbar_done,toolbar_name;
    private ArrayList<Locality> alLocality = new ArrayList<Locality>();
    private ArrayList<String> namesList = new ArrayList<>();
    String flag;
    CardView cv_mumbai;

    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_locality);
        recycler = (RecyclerView) findViewById(R.id.petAffairRecycler);
        back_icon = (ImageView) findViewById(R.id.back_icon);

        toolbar_done = (PetHealthTextView) findViewById(R.id.toolbar_done);
        toolbar_name = (PetHealthTextView) findViewById(R.id.toolbar_name);

        cv_mumbai = (CardView) findViewById(R.id.cv_mumbai);


        cityList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(manager);
        recycler.setNestedScrollingEnabled(false);

        toolbar_name.setText("Dog Licence");
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden from the start. While visible, a tap would open the same MunicipalContentActivity
        // as the Mumbai row in the list.
        cv_mumbai.setVisibility(View.GONE);

        cv_mumbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SelectLocalityActivity.this,MunicipalContentActivity.class);
                startActivity(intent);
            }
        });

        // Called once here. cityList is only ever appended to, so a second call would list every
        // city twice.
        getCity();

    }


    /**
     * Requests the city list with an empty string argument. It shows a new progress dialog, stored
     * in mProgress, for the callbacks to dismiss.
     */
    public void getCity() {
        try {
            mProgress = Utility.showProgressDialog(this);
            ApiClient.getLiveClient().create(RetrofitApi.class).getCity("").enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String data = response.body().string();
                        Log.e("city_list_response", data);
                        JSONObject obj = new JSONObject(data);
                        // getString throws when message is missing, so such a reply goes to the
                        // catch and is shown as an error toast.
                        obj.getString("message");

                        // Mumbai is always listed first, ahead of the cities from the server
                        SingleCity model=new SingleCity("2019-03-13 18:14:32",1,"Mumbai","Maharashtra",350);

                        Gson gson = new Gson();
                        CityModel result = gson.fromJson(obj.toString(), CityModel.class);

                        // Mumbai goes in with cityId 350, the id SelectLocalityAdapter opens the
                        // municipal screen for, so this built-in row leads there.
                        cityList.add(model);
                        // Copies each server city field by field into a new SingleCity, in the
                        // constructor order: created, status, city name, state name, city id. A
                        // reply whose city list cannot be read throws here and reaches the catch.
                        for(int i=0;i<result.getCity().size();i++){
                    SingleCity singlecity=new SingleCity(result.getCity().get(i).getCreated(),result.getCity().get(i).getStatus(),result.getCity().get(i).getCityName(),result.getCity().get(i).getStateName(),result.getCity().get(i).getCityId());
                    cityList.add(singlecity);

                        }

                        // Success is checked only after the copy. With a failure reply, the cities
                        // are still appended to cityList but no adapter is set.
                        if (result.getSuccess()) {
                            recycler.setVisibility(View.VISIBLE);
                            mProgress.dismiss();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    mAdapter = new SelectLocalityAdapter(cityList, SelectLocalityActivity.this);
                                    recycler.setAdapter(mAdapter);
                                }
                            });

                        } else {
                            recycler.setVisibility(View.GONE);
                            mProgress.dismiss();
                            // Shows the server's message, which getString above has already
                            // required to be present.
                            Toast.makeText(SelectLocalityActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgress.dismiss();
                        Toast.makeText(SelectLocalityActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The dialog is dismissed before the toast, so the screen is not left covered
                    // if the toast itself throws.
                    mProgress.dismiss();
                    try {
                        Toast.makeText(SelectLocalityActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if building or enqueuing the call throws, when no callback will dismiss the
            // dialog.
            mProgress.dismiss();
        }
    }
}
