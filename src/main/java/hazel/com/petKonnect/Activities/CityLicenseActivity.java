/*
 * Shows the list of pet registration cities in a two-column grid. onCreate sets up the grid and
 * starts GetAllCityList, which only queues a Volley GET on the app's shared queue. The response
 * listener parses data.cities into GetAllCity objects and sets a new CityLicAdapter on the grid;
 * failures surface as toasts. The back icon opens LicenseActivity and finishes this screen.
 */
package hazel.com.petKonnect.Activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Adapters.CityLicAdapter;
import hazel.com.petKonnect.Models.GetAllCity;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityLicenseActivity extends AppCompatActivity {

    private ImageView imgBack;
    private GetAllCity objGetAllCityData;

    /**
     * city_names is cleared on each load but never filled here; getAllCities holds the parsed
     * cities the adapter shows.
     */
    private ArrayList<String> city_names = new ArrayList<>();
    private ArrayList<GetAllCity> getAllCities = new ArrayList<GetAllCity>();
    CityLicAdapter cityLicAdapter;
    RecyclerView city_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_license);
        imgBack = findViewById(R.id.imgBack);
        city_recycler = findViewById(R.id.city_recycler);

        GridLayoutManager mLayout = new GridLayoutManager(this, 2);
        city_recycler.setLayoutManager(mLayout);
        // The spacing decoration gets 2 to match the grid's span count, and a 10dp gap converted
        // to pixels.
        city_recycler.addItemDecoration(new VaccinationStickyActivity.GridSpacingItemDecoration(2, dpToPx(10), true));
        city_recycler.setItemAnimator(new DefaultItemAnimator());

        // Back starts LicenseActivity explicitly and finishes, instead of relying on the task's
        // back stack.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CityLicenseActivity.this, LicenseActivity.class);
                startActivity(i);
                finish();
            }
        });

        new GetAllCityList().execute();
    }

    /**
     * Converts density-independent pixels to whole pixels using the screen density, e.g. 10dp at
     * density 2.0 gives 20px and at 1.5 gives 15px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * doInBackground only clears the lists and enqueues the request, then returns null at once.
     * Volley delivers the listeners on the main thread, so setting the adapter there is done on
     * the UI thread.
     */
    public class GetAllCityList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Clearing first keeps a repeated run from appending a second copy of the cities.
            city_names.clear();
            getAllCities.clear();

            String urlToRequest = Config.GETPETREGISTRATIONCITIES;

            StringRequest request = new StringRequest(Request.Method.GET, urlToRequest, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // A plain substring test: a body without the word "success" is ignored with no
                    // message, while one that has it but does not parse gives the "Unable to load
                    // cities" toast.
                    if (s.contains("success")) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            JSONObject obj1 = obj.getJSONObject("data");
                            JSONArray cityArr = obj1.getJSONArray("cities");
                            for (int j = 0; j < cityArr.length(); j++) {
                                // A fresh object per array element, so each list entry is distinct
                                // even though the field is reused.
                                objGetAllCityData = new GetAllCity();
                                JSONObject obj2 = cityArr.getJSONObject(j);
                                objGetAllCityData.setCity_id(obj2.getInt("city_id"));
                                objGetAllCityData.setCity_name(obj2.getString("city_name"));


                                getAllCities.add(objGetAllCityData);
                            }

                            // A new adapter is built over the filled list on every successful
                            // response rather than notifying an existing one.
                            cityLicAdapter = new CityLicAdapter(getAllCities, CityLicenseActivity.this);
                            city_recycler.setAdapter(cityLicAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load cities", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("onError", "" + error.getMessage());
                    // When Utility.checkconnection reports a connection, the Volley error message
                    // is shown; otherwise the no_internet string is shown.
                    if (Utility.checkconnection(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
            };

            // The app's one queue is shared across runs.
            RequestQueue queue = App.requestQueue(getApplicationContext());
            queue.add(request);

            return null;
        }
    }
}
