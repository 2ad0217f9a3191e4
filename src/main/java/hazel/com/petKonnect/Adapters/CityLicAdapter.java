/*
 * Lists cities as tappable labels and loads pet registration fees for the city that is tapped. A
 * tap starts GetCityFees, which builds a Volley GET with the city id and adds it to the app's
 * request queue. A reply containing "success" is parsed into the PetKonnect and city charge
 * objects. getTotalAmount copies chosen values into static Constants fields and then starts
 * MunicipalContentActivity, so Constants must be set before that activity opens.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import hazel.com.petKonnect.Activities.MunicipalContentActivity;
import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllCity;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CityLicAdapter extends RecyclerView.Adapter<CityLicAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so the
     * caller's later edits appear once the adapter is notified.
     */
    private ArrayList<GetAllCity> CityList = new ArrayList<>();
    private Context context;
    /**
     * Holds the city id of the last tap. Each fee request receives its own city id as a parameter.
     */
    private int SelectedCityId;

    public CityLicAdapter(ArrayList<GetAllCity> listData,Context czontext) {

        this.CityList = listData;
        this.context=czontext;

    }

    @Override
    public CityLicAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.city_content_layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetAllCity model = CityList.get(position);
        holder.city_txt.setText(model.getCity_name());
        // The same rounded background is set on every bind, so a reused holder never keeps another
        // look.
        holder.city_txt.setBackgroundResource(R.drawable.rounded_background);

        holder.city_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedCityId=model.getCity_id();
                // Each tap creates a new task, because an AsyncTask instance can run only once.
                new GetCityFees().execute(String.valueOf(model.getCity_id()));
            }
        });


    }
    public class GetCityFees extends AsyncTask<String, Void, String> {

        public GetCityFees() {

        }


        @Override
        protected String doInBackground(String... params) {
            String uri = Config.GETPETREGISTRATIONFEES + "?city_id="+params[0];
            StringRequest stringRequest = new StringRequest(Request.Method.GET, uri,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // This is a substring test on the raw body, not a parsed flag. Parsing
                            // then needs "data" with both "petKonnectCharges" and "cityCharges"
                            // objects; a missing key ends in the catch and no screen opens.
                            if (response.contains("success")) {

                                try {
                                    JSONObject jsonObjectt = new JSONObject(response);
                                    JSONObject data = jsonObjectt.getJSONObject("data");
                                    JSONObject petkonnectCharges = data.getJSONObject("petKonnectCharges");
                                    JSONObject City_charges= data.getJSONObject("cityCharges");
                                    getTotalAmount(petkonnectCharges,City_charges);



                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The error toast appears only when Utility.checkconnection returns
                            // true; otherwise the error passes silently.
                            if (Utility.checkconnection(context)) {

                                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
            );
            // The app's one request queue serves every tap.
            App.requestQueue(context).add(stringRequest);

            return null;
        }


    }

    @Override
    public int getItemCount() {
        return CityList.size();
    }

    /**
     * Holds the row's single city label, looked up once from city_content_layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView city_txt;

        public ViewHolder(View itemView) {

            super(itemView);
            this.city_txt = (TextView) itemView.findViewById(R.id.city_txt);

        }
    }
    /**
     * Every key is read before any Constants field is written. A missing or non-numeric key
     * therefore throws before anything is stored, and the activity does not start.
     */
    private void getTotalAmount(JSONObject petkonnectCharges , JSONObject City) {
        try {
            String id = String.valueOf(petkonnectCharges.getInt("id"));
            String city_id = String.valueOf(petkonnectCharges.getInt("city_id"));
            String charge =String.valueOf(petkonnectCharges.getInt("charge"));
            int charge2 =  petkonnectCharges.getInt("charge");
            int renewal_fee = petkonnectCharges.getInt("renewal_fee");
            String charges_string = String.valueOf(petkonnectCharges.getString("charges_string"));
            String renewals_string =String.valueOf(petkonnectCharges.getString("renewals_string"));
            String city_name = String.valueOf(petkonnectCharges.getString("city_name"));

            String city_id2 = String.valueOf(City.getInt("city_id"));
            String cityCharge = String.valueOf(City.getInt("charge"));
            int M_charge = City.getInt("charge");
            int MR_charges= City.getInt("renewal_fee");
            String cityChargesString = String.valueOf(City.getString("charges_string"));
            String cityRenewalsString = String.valueOf(City.getString("renewals_string"));
            String cityName = String.valueOf(City.getString("city_name"));


            // The city id comes from cityCharges and the city name from petKonnectCharges. For
            // example, a PetKonnect charge of 500 and a city charge of 300 give city_charge 300,
            // M_charge 300.0, mumbaitotalLicenceCharges 800 and PetRegistationYearlyAmount "500".
            Constants.city_id = city_id2;
            Constants.city = city_name;
            Constants.pk_charge = charge2;
            Constants.city_charge = M_charge;
            // The int is turned into text and parsed back, so 300 becomes "300" and then 300.0.
            Constants.M_charge =Double.parseDouble(cityCharge);
            Constants.renewalamount = MR_charges;
            Constants.mumbaitotalLicenceCharges = M_charge + charge2;
            Constants.PetRegistationYearlyAmount=charge;
            // Runs only after every Constants field above has been set.
            Intent intent = new Intent(context, MunicipalContentActivity.class);
            context.startActivity(intent);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
