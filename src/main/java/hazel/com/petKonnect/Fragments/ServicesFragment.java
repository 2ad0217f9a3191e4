/*
 * Shows a service provider's saved services and leads to the add and edit screens. onCreateView
 * sets the visibility of the add and edit icons from Constants, works out which provider id to use
 * from shared preferences, and calls GetServiceList when a connection is present. GetServiceList
 * posts that id and keeps the whole comma-joined services string from the reply in two places: as
 * the single item shown in the list, and in services. The add screen receives services, so new
 * names are appended to the old ones.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Adapters.ServiceAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetServiceList;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesFragment extends Fragment {

    /**
     * Holds at most one entry per load: the full services string of the reply.
     */
    ArrayList<GetServiceList> arlGetServiceList = new ArrayList<GetServiceList>();
    RecyclerView servicerecyclerview;
    ImageView addServices;
    ImageView editServices;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Empty until a load succeeds; it is passed to ServicesAddFragment as serviceString.
     */
    String services ="";
    PetHealthTextView no_data_service_view;
    Context context;
    SharedPreferences spProfileData;
    SharedPreferences spservices;
    String SERVICEID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        context = getActivity();

        addServices = view.findViewById(R.id.addServices);
        editServices = view.findViewById(R.id.editServices);
        no_data_service_view = view.findViewById(R.id.no_data_service_view);

        // Add and edit are shown for IS_MY_SERVICE "1" and hidden otherwise, but FROM "22" turns
        // them back on whatever IS_MY_SERVICE holds.
        if (Constants.IS_MY_SERVICE.equals("1")){
            addServices.setVisibility(View.VISIBLE);
            editServices.setVisibility(View.VISIBLE);
        }else {
            addServices.setVisibility(View.GONE);
            editServices.setVisibility(View.GONE);

        }

        if(Constants.FROM.equals("22")){
            addServices.setVisibility(View.VISIBLE);
            editServices.setVisibility(View.VISIBLE);
        }

        addServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();

                Fragment frgm = new ServicesAddFragment();
                Bundle bl = new Bundle();
                bl.putString("serviceString",services);
                frgm.setArguments(bl);
                // The add form is laid over this list in serviceFrame with no back stack entry,
                // unlike edit, which replaces the list and can be undone with back.
                fragmentManager.beginTransaction()
                        .add(R.id.serviceFrame, frgm)
                        .commit();
            }
        });

        editServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new EditServiceFragment();
                Bundle bundle = new Bundle();
                // The list is handed over as it is at the moment of the click; before the first
                // load finishes, it is empty.
                bundle.putParcelableArrayList("EditServiceData",arlGetServiceList);

                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.serviceFrame, fragment).addToBackStack(null).commit();

            }
        });

        servicerecyclerview = view.findViewById(R.id.servicerecyclerview);

        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        spservices = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        // The id is resolved in steps. FROM "22" takes claimed_business, any other FROM takes
        // ServiceId from ServiceProviderId, and a non-empty ServiceId in ServiceProfileData then
        // overrides either. Example: FROM "22", claimed_business 12 and an empty profile id give
        // 12; a profile id of 7 gives 7.
        if (Constants.FROM.equals("22")){
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(),"claimed_business");
        }else {
            SERVICEID = spservices.getString("ServiceId", "");
        }
        spProfileData = getActivity().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);


        if (spservices != null && !Constants.FROM.equals("22")){
            SERVICEID = spservices.getString("ServiceId", "");
        }
        if (spProfileData != null && !spProfileData.getString("ServiceId","").isEmpty()){
            SERVICEID = spProfileData.getString("ServiceId","");
        }


        // When offline, the connection dialog is given this fragment and no request is made.
        if (!Utility.checkconnection(getActivity())) {
            if (!getActivity().isFinishing())
                Utility.showconnectiondialog(getActivity(), this);
        } else {
            GetServiceList();
        }

        return view;

    }

    public void GetServiceList(){

        // Cleared before the request, so a failed parse below finds the list empty.
        arlGetServiceList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Config.SPDISPLAYSERVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Replies without "success" anywhere in the body, and all Volley errors,
                        // leave the screen unchanged.
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                GetServiceList serviceList = new GetServiceList();

                                // A reply without a services key throws here, before anything is
                                // added, so the catch shows the no-data view.
                                serviceList.setServices(jsonObject.getString("services"));
                                services = jsonObject.getString("services");

                                Log.e("MessageResponse", jsonObject.toString());
                                arlGetServiceList.add(serviceList);

                                servicerecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // A new adapter is set on each load, built on the list that holds
                                // the one services entry.
                                servicerecyclerview.setAdapter(new ServiceAdapter(context, arlGetServiceList));

                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (arlGetServiceList.size() == 0)
                                    no_data_service_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                final Map<String, String> headers = new HashMap<>();
                headers.put("email", "YOUR_API_EMAIL");
                headers.put("password", "YOUR_API_PASSWORD");

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", SERVICEID);

                return params;
            }
        };
        // Unlike the add form, this request goes through the queue that App hands out for this
        // context.
        RequestQueue requestQueue = App.requestQueue(getContext());
        requestQueue.add(stringRequest);

    }

}
