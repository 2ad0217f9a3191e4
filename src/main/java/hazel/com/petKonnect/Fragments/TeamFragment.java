/*
 * Loads the team list for one service and shows it in a RecyclerView, with an empty-state view
 * when there is nothing to show. onCreateView picks the service id from the stored preferences,
 * then starts the POST request only if a connection is present. The response handler parses
 * team_data into arlTeamList and binds a new TeamAdapter. The add button opens TeamAddFragment in
 * the same container, and that fragment adds a new instance of this one after a successful save.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import hazel.com.petKonnect.Adapters.TeamAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.TeamData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends Fragment {
    private ImageView addTeam;
    private PetHealthTextView no_data_team_view;
    private Context context;
    private RecyclerView recyclerView;
    private String SERVICEID;
    private ArrayList<TeamData> arlTeamList = new ArrayList<>();
    /**
     * Becomes true only when the profile store holds a service id; it is passed unchanged to every
     * TeamAdapter built here.
     */
    private boolean isProfile = false;
    private SharedPreferences spProfileData, spservices;
    private SharedPreferences.Editor editor;

    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.teamRecyclerview);
        addTeam = view.findViewById(R.id.addTeam);
        no_data_team_view = view.findViewById(R.id.no_data_team_view);
        // The add button shows when IS_MY_SERVICE is "1" or FROM is "22". For example,
        // IS_MY_SERVICE "0" with FROM "22" still shows it, because the second check runs after the
        // first.
        if (Constants.IS_MY_SERVICE.equals("1")) {
            addTeam.setVisibility(View.VISIBLE);
        } else {
            addTeam.setVisibility(View.GONE);
        }
        if (Constants.FROM.equals("22")) {
            addTeam.setVisibility(View.VISIBLE);
        }
        addTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add form goes on top of this fragment in teamFrame, so this list stays
                // underneath.
                getFragmentManager().beginTransaction().add(R.id.teamFrame, new TeamAddFragment()).commit();

            }
        });
        spservices = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Outside the claimed-business path, the id is read again from spservices below. It is
        // replaced by "ServiceProfileData" when that file holds a non-empty "ServiceId". The last
        // value set is the one sent.
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        } else {

            SERVICEID = spservices.getString("ServiceId", "");
        }
        spProfileData = getActivity().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        if (!Constants.FROM.equals("22") && spservices != null) {
            SERVICEID = spservices.getString("ServiceId", "");

        }

        if (spProfileData != null && !spProfileData.getString("ServiceId", "").isEmpty()) {
            SERVICEID = spProfileData.getString("ServiceId", "");
            isProfile = true;
        }


        // The fetch starts only with a connection. Otherwise the retry dialog gets this fragment,
        // and it is skipped if the activity is finishing.
        if (Utility.checkconnection(getActivity())) {
            getTeamData();
        } else {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(getActivity(), this);
            }
        }
        return view;


    }

    public void getTeamData() {
        // Cleared first, so a repeated call does not add the same rows twice.
        arlTeamList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPVIEWTEAMDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This is a substring test on the raw body, not a parsed flag. A body without
                // "success" anywhere shows the empty-state view.
                if (response.contains("success")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // A body without "message" throws here, before any row is read, so the
                        // catch below finds an empty list and shows the empty-state view.
                        String strMessageRate = jsonObject1.getString("message");
                        Log.d("MessageResponse", strMessageRate);

                        // Every item needs name, desc, avatar and team_id. A missing key throws and
                        // stops the loop; the rows parsed so far are still shown.
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("team_data");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            TeamData data = new TeamData();
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);
                            data.setName(jsonObject.getString("name"));
                            data.setDesc(jsonObject.getString("desc"));
                            data.setAvatar(jsonObject.getString("avatar"));
                            data.setTeam_id(jsonObject.getString("team_id"));

                            arlTeamList.add(data);
                        }
                        // A new adapter is built over the shared list after each load, instead of
                        // notifying the old one.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(new TeamAdapter(context, arlTeamList, isProfile));
                        if (arlTeamList.size() == 0) {
                            no_data_team_view.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the rows parsed so far are shown, and the empty-state
                        // view is made visible when there are none.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(new TeamAdapter(context, arlTeamList, isProfile));
                        if (arlTeamList.size() == 0) {
                            no_data_team_view.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    no_data_team_view.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors show the empty-state view.
            @Override
            public void onErrorResponse(VolleyError error) {
                no_data_team_view.setVisibility(View.VISIBLE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", "YOUR_API_EMAIL");
                params.put("password", "YOUR_API_PASSWORD");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the id as resolved in onCreateView. An empty string is still sent when no
                // store had one.
                params.put("id", SERVICEID);
                return params;
            }
        };
        // The app's one request queue serves every call.
        RequestQueue requestQueue = App.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }
}
