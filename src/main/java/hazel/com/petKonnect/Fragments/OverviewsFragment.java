/*
 * Shows a service provider's overview screen: about details, a photo gallery, the team and
 * reviews, all filled from one POST request. onCreateView binds the views, picks the service id
 * from shared preferences and the edit flag from Constants, then starts the load when a connection
 * exists. The response handler of getOverviewAboutData parses four JSON sections in order, builds
 * an adapter for each and caches the about fields in the "MyPref" preferences. deleteImage posts
 * one gallery image id with the service id and only reports the outcome by toast. The three cards
 * ask the hosting AboutActivity to switch to another tab.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Adapters.AboutAdapter;
import hazel.com.petKonnect.Adapters.FeedbackOverViewAdapter;
import hazel.com.petKonnect.Adapters.OverviewPhotoAdapter;
import hazel.com.petKonnect.Adapters.OverviewTeamAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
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

public class OverviewsFragment extends Fragment {

    RecyclerView recyclerteam ,recyclerphoto,recyclerabout,recyclerFeedback;
    private CardView cdTeam,cdFeedback;
    private CardView cdPhotos;
    private String claimed_bis;
    PetHealthTextView txt_no_data_team,txt_no_data_feedback,txt_no_data_photos;
    /**
     * Holds the team members parsed from "services_team", despite its name.
     */
    ArrayList<GetAllServiceOverviewData> arlGetAllServiceOverviewList = new ArrayList<>();
    ArrayList<GetAllServiceOverviewData> arlGetAllServicesPhotosList = new ArrayList<>();
    ArrayList<GetAllServiceOverviewData> arlGetAllServiceAboutList = new ArrayList<>();
    ArrayList<GetAllServiceOverviewData> arlGetAllServiceFeedbackList = new ArrayList<>();
    SharedPreferences sharedPreferences,spservices,spProfileData,sharedPreferencesid;
    SharedPreferences.Editor editor;
    /**
     * Set in onCreateView. It is the "id" of the load request unless Constants.FROM is "22", and
     * it is always the "service_id" when deleting an image.
     */
    String SERVICEID;
    private boolean isProfile = false;
    private boolean isImageDeleteIcon = false;
    /**
     * Read when the about and photo adapters are built inside the response handler, so it must be
     * settled before the request is sent.
     */
    private boolean showEditFlag = false;

    private LinearLayout linePhotos;
    AboutActivity objAboutActivity;
    private LinearLayout lineAboutData;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overviews, container, false);
        recyclerteam = (RecyclerView)view.findViewById(R.id.recyclerteam);
        recyclerphoto=(RecyclerView)view.findViewById(R.id.recyclerphoto);
        recyclerabout=(RecyclerView)view.findViewById(R.id.recyclerabout);
        recyclerFeedback=(RecyclerView)view.findViewById(R.id.recyclerFeedback);
        linePhotos=(LinearLayout)view.findViewById(R.id.linePhotos);

        txt_no_data_team=(PetHealthTextView)view.findViewById(R.id.no_data_team);
        txt_no_data_feedback=(PetHealthTextView)view.findViewById(R.id.no_data_feedback);
        txt_no_data_photos=(PetHealthTextView)view.findViewById(R.id.no_data_photos);
        cdTeam=(CardView)view.findViewById(R.id.cdTeam);
        cdFeedback=(CardView)view.findViewById(R.id.cdFeedback);
        cdPhotos=(CardView) view.findViewById(R.id.cdPhotos);
        claimed_bis = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");

        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        spservices = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        // The value read here is only logged: the checks below replace it whenever spProfileData
        // is non-null.
        SERVICEID = sharedPreferences.getString("ServiceId", "");
        Log.e("main_service_id3", SERVICEID);
        spProfileData = getActivity().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        // A non-empty id in "ServiceProfileData" wins. Otherwise the "ServiceProviderId" id is
        // used, even if it is empty. For example, an empty profile id and a provider id of "57"
        // give 57.
        if (spProfileData != null) {
            if (spProfileData.getString("ServiceId", "").isEmpty()) {
                SERVICEID = spservices.getString("ServiceId", "");
            } else {
                SERVICEID = spProfileData.getString("ServiceId", "");
            }
        }
        // An IS_MY_SERVICE of "1" disables editing, and any other value enables it. A FROM of "22"
        // disables it either way.
        if(Constants.IS_MY_SERVICE.equals("1")){
            showEditFlag = false;
        }else{
            showEditFlag = true;
        }

        // Opened for a claimed business: editing is disabled
        if (Constants.FROM.equals("22")){
            showEditFlag = false;
            PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        }



        // With no connection nothing is loaded, and the dialog is only shown while the activity is
        // not finishing.
        if (Utility.checkconnection(getActivity())) {
            getOverviewAboutData();

        } else {
            if(!getActivity().isFinishing()){Utility.showconnectiondialog(getActivity(), OverviewsFragment.this);}
        }
        // Each card assumes the host is an AboutActivity. Team opens tab 2, photos tab 1 and
        // feedback tab 4.
        cdTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AboutActivity) getActivity()).switchFragment(2);
            }
        });

        cdPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AboutActivity) getActivity()).switchFragment(1);
            }
        });

        cdFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AboutActivity) getActivity()).switchFragment(4);
            }
        });

        return view;
    }

    /**
     * Clearing the four lists first keeps a repeated call from appending duplicates to earlier
     * results.
     */
    public void getOverviewAboutData() {
        arlGetAllServiceAboutList.clear();
        arlGetAllServicesPhotosList.clear();
        arlGetAllServiceOverviewList.clear();
        arlGetAllServiceFeedbackList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPABOUTDISPLAYDATA, response -> {
            // A raw substring test: a body without "success" is ignored silently. Network errors
            // are ignored too, because the error listener is empty.
            if (response.contains("success")) {
                try {
                    JSONObject jObjectdata = new JSONObject(response);
                    String message = jObjectdata.getString("message");
                    Log.d("MessageResponse", message);
                    // Any missing key throws a JSONException. The catch then skips every later
                    // section, so sections already built stay on screen and the rest stay empty.
                    JSONObject aboutObj = jObjectdata.getJSONObject("register_services");

                    GetAllServiceOverviewData obGetAllServiceOverviewData = new GetAllServiceOverviewData();
                    obGetAllServiceOverviewData.setAbout_aboutdata(aboutObj.getString("about"));
                    obGetAllServiceOverviewData.setAbout_address(aboutObj.getString("address"));
                    obGetAllServiceOverviewData.setAbout_timing_to(aboutObj.getString("timing_to"));
                    obGetAllServiceOverviewData.setAbout_timing_from(aboutObj.getString("timing_from"));
                    obGetAllServiceOverviewData.setWorking_days(aboutObj.getString("working_days"));
                    // The about list always holds exactly one entry.
                    arlGetAllServiceAboutList.add(obGetAllServiceOverviewData);

                    recyclerabout.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerabout.setAdapter(new AboutAdapter(getContext(), arlGetAllServiceAboutList,isProfile,showEditFlag));
                    //Share Prefrences Data

                    editor = sharedPreferences.edit();
                    // These five keys in "MyPref" are overwritten on every successful load.
                    editor.putString("About", aboutObj.getString("about"));
                    editor.putString("Address", aboutObj.getString("address"));
                    editor.putString("WorkingDay", aboutObj.getString("working_days"));
                    editor.putString("TimeTo", aboutObj.getString("timing_to"));
                    editor.putString("TimeFrom", aboutObj.getString("timing_from"));
                    editor.apply();

                    //Services Business Photos...
                    JSONArray jsonArrayGallery = jObjectdata.getJSONArray("services_gallery");
                    // Each gallery entry keeps its "id", which is the value later passed to
                    // deleteImage.
                    for (int i = 0; i < jsonArrayGallery.length(); i++) {
                        GetAllServiceOverviewData obGetAllServiceOverviewData2 = new GetAllServiceOverviewData();
                        JSONObject jsonObject2 = jsonArrayGallery.getJSONObject(i);
                        String strname = jsonObject2.getString("name");
                        String strid = jsonObject2.getString("id");

                        obGetAllServiceOverviewData2.setService_gallary_name(strname);
                        obGetAllServiceOverviewData2.setService_gallary_id(strid);
                        arlGetAllServicesPhotosList.add(obGetAllServiceOverviewData2);
                    }
                    // The placeholder is only ever shown here, never hidden again. A reload after
                    // an empty result leaves it visible.
                    if (arlGetAllServicesPhotosList.size() == 0){
                        txt_no_data_photos.setVisibility(View.VISIBLE);
                    }

                    // The photos are laid out as a grid with three columns.
                    recyclerphoto.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    // The photo adapter is given this fragment and the edit flag. No other adapter
                    // receives them.
                    recyclerphoto.setAdapter(new OverviewPhotoAdapter(getContext(), arlGetAllServicesPhotosList,OverviewsFragment.this, showEditFlag));

                    //Team
                    JSONArray jsonArray = jObjectdata.getJSONArray("services_team");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetAllServiceOverviewData obGetAllServiceOverviewData1 = new GetAllServiceOverviewData();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // "name", "avatar" and "desc" are each required, and a missing one ends
                        // parsing at this member.
                        obGetAllServiceOverviewData1.setTeam_name(jsonObject1.getString("name"));
                        obGetAllServiceOverviewData1.setTeam_avatar(jsonObject1.getString("avatar"));
                        obGetAllServiceOverviewData1.setTeam_desc(jsonObject1.getString("desc"));
                        arlGetAllServiceOverviewList.add(obGetAllServiceOverviewData1); //Model List

                    }
                    if (arlGetAllServiceOverviewList.size() == 0){
                        txt_no_data_team.setVisibility(View.VISIBLE);
                    }
                    recyclerteam.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerteam.setAdapter(new OverviewTeamAdapter(getContext(), arlGetAllServiceOverviewList));

                    //Feedback

                    JSONArray feedbackArray = jObjectdata.getJSONArray("reviews_list");
                    // Each review needs all six keys, and "created" is stored as the review date.
                    for (int i = 0; i < feedbackArray.length(); i++) {
                        GetAllServiceOverviewData obGetAllServiceOverviewData3 = new GetAllServiceOverviewData();
                        JSONObject feedbackObject = feedbackArray.getJSONObject(i);
                        obGetAllServiceOverviewData3.setReview_name(feedbackObject.getString("name"));
                        obGetAllServiceOverviewData3.setReview_stars(feedbackObject.getString("stars"));
                        obGetAllServiceOverviewData3.setReview_title(feedbackObject.getString("title"));
                        obGetAllServiceOverviewData3.setReview_desc(feedbackObject.getString("desc"));
                        obGetAllServiceOverviewData3.setReview_avatar(feedbackObject.getString("avatar"));
                        obGetAllServiceOverviewData3.setReview_date(feedbackObject.getString("created"));
                        arlGetAllServiceFeedbackList.add(obGetAllServiceOverviewData3);
                    }
                    if (arlGetAllServiceFeedbackList.size() == 0){
                        txt_no_data_feedback.setVisibility(View.VISIBLE);
                    }
                    recyclerFeedback.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerFeedback.setAdapter(new FeedbackOverViewAdapter(getContext(), arlGetAllServiceFeedbackList));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerKeys = new HashMap<>();
                headerKeys.put("email", "YOUR_API_EMAIL");
                headerKeys.put("password", "YOUR_API_PASSWORD");
                return headerKeys;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> paramsKeys = new HashMap<>();
                if (Constants.FROM.equals("22")){
                    showEditFlag = false;
                    paramsKeys.put("id", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business"));
                }else {
                    paramsKeys.put("id", SERVICEID);
                }

                return paramsKeys;
            }
        };
        // Volley delivers the response on the main thread, so the handler above can touch views
        // directly.
        RequestQueue requestQueue = App.requestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Deletes one gallery image by its id. The photo list is not reloaded here.
     */
    public void deleteImage(String id){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SPDELETEGALLERY, response -> {
            // Responses without "success" produce no feedback; network errors show a toast.
            if (response.contains("success")) {
                try {
                    JSONObject jObjectdata = new JSONObject(response);
                    String message = jObjectdata.getString("message");
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Could not delete the image", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerKeys = new HashMap<>();
                headerKeys.put("email", "YOUR_API_EMAIL");
                headerKeys.put("password", "YOUR_API_PASSWORD");
                return headerKeys;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> paramsKeys = new HashMap<>();

                // Unlike the load request, this always sends SERVICEID, never the claimed business
                // id.
                paramsKeys.put("service_id", SERVICEID);
                paramsKeys.put("image_id", id);
                return paramsKeys;
            }
        };
        RequestQueue requestQueue = App.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }
}
