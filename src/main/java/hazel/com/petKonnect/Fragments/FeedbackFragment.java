/*
 * Shows the feedback list for one business and lets a user post a new review from a dialog.
 * onCreateView works out the business id from preferences, fetches the list if online and shows or
 * hides the "add review" link. The dialog checks the rating and title, then SaveFeedback posts the
 * review and calls getFeedbackData again so the list reflects it. getFeedbackData rebuilds the
 * RecyclerView adapter from the server's "feedbacks" array on each successful response.
 */
package hazel.com.petKonnect.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.facebook.FacebookSdk;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Adapters.FeedbackAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.FeedbackData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment {

    RecyclerView rcvFeedback;
    private PetHealthTextView no_data_feedback_view;
    private TextView addReview;
    /**
     * Backing list for the adapter; cleared at the start of every fetch and refilled from the
     * response.
     */
    ArrayList<FeedbackData> arlFeedbackList = new ArrayList<>();
    String SERVICEID;
    private RatingBar ratingBar;
    /**
     * Rating chosen in the dialog; a RatingBar value such as 3.5 is turned into "3.5" for the
     * request.
     */
    float getrating;
    int noofstars;
    LinearLayout lineMore;
    SharedPreferences.Editor editor;
    private PetHealthButton submitreview;
    /**
     * Dialog fields held here so that SaveFeedback can read them after the dialog has set them.
     */
    PetHealthEditText titlename, descriptiontext;
    SharedPreferences spservices,sharedPreferences,spProfileData;
    /**
     * Set when ServiceProfileData holds an id; passed to FeedbackAdapter.
     */
    private boolean isProfile = false;
    String RatingValue, Title, Description;
    Context context;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        rcvFeedback = (RecyclerView) v.findViewById(R.id.rcvFeedback);
        no_data_feedback_view = v.findViewById(R.id.no_data_feedback_view);
        addReview = v.findViewById(R.id.addReview);


        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        spservices = (getActivity()).getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);

        // "22" in Constants.FROM selects the claimed business id; otherwise the ServiceProviderId
        // preference is used.
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        } else {
            SERVICEID = spservices.getString("ServiceId", "");
        }

        spProfileData=(getActivity()).getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        // Repeats the non-"22" choice above, so for that case SERVICEID is again the
        // ServiceProviderId value.
        if (spservices != null && !Constants.FROM.equals("22")) {
            SERVICEID = spservices.getString("ServiceId", "");

        }


        // A non-empty ServiceProfileData id wins over both earlier choices, including the "22"
        // case, and marks the list as a profile view.
        if (spProfileData != null && !spProfileData.getString("ServiceId", "").isEmpty()) {

            SERVICEID = spProfileData.getString("ServiceId", "");
            isProfile = true;
        }


        // Fetches only when online; otherwise a connection dialog is shown, unless the activity is
        // already finishing.
        if (Utility.checkconnection(getActivity())) {
            getFeedbackData();

        } else {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(getActivity(), this);
            }
        }

        // The link is hidden when Constants.IS_MY_SERVICE is "1" or when Constants.FROM is "22";
        // the second check runs after the first, so either one hides it.
        if(Constants.IS_MY_SERVICE.equals("1"))
        {
            addReview.setVisibility(View.GONE);
        }
        else
        {
            addReview.setVisibility(View.VISIBLE);
        }
        if (Constants.FROM.equals("22"))
        {
            addReview.setVisibility(View.GONE);
        }

        addReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and the field references above are replaced
                // with its views.
                final Dialog dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.addreview);

                ImageView cancel = (ImageView) dialog.findViewById(R.id.close);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                submitreview = (PetHealthButton) dialog.findViewById(R.id.submitReview);

                titlename = (PetHealthEditText) dialog.findViewById(R.id.titleName);
                descriptiontext = (PetHealthEditText) dialog.findViewById(R.id.descriptionText);

                ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
                submitreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getNumStars is the number of stars the bar has, not the rating; the
                        // rating itself comes from getRating, and a zero value of either blocks
                        // the submit.
                        noofstars = ratingBar.getNumStars();
                        getrating = ratingBar.getRating();
                        if (noofstars == 0 || getrating == 0) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Please Select Rating", Toast.LENGTH_SHORT).show();
                        } else if (titlename.getText().toString().isEmpty()) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Please Add Title", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("StarValue", "Rating: " + getrating + "/" + noofstars);
                            RatingValue = String.valueOf(getrating);
                            // The dialog is dismissed right after the request is queued, without
                            // waiting for the server's reply.
                            SaveFeedback(SERVICEID);

                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }

        });


        return v;
    }








    public void SaveFeedback(final String serviceids) {

        // Reads the fields of the last dialog opened, so this must run while those field
        // references are set.
        Title = titlename.getText().toString();
        Description = descriptiontext.getText().toString();

        StringRequest postrequest = new StringRequest(Request.Method.POST, Config.SPADDFEEDBACK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body that contains "success" is parsed; on success the list is
                        // fetched again so the new review appears.
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                Toast.makeText(FacebookSdk.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                getFeedbackData();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FacebookSdk.getApplicationContext(),
                                "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> getHeaders = new HashMap<String, String>();
                getHeaders.put("email", "YOUR_API_EMAIL");
                getHeaders.put("password", "YOUR_API_PASSWORD");

                return getHeaders;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Form fields of the review; user_id is read from the shared preference "id" at
                // the moment the request is sent.
                params.put("stars", RatingValue);
                params.put("title", Title);
                params.put("description", Description);
                params.put("service_id", serviceids);

                params.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(FacebookSdk.getApplicationContext(), "id"));
                Log.e("serviceIddss",params.toString());
                return params;


            }
        };


        // Uses the app-wide queue from App.requestQueue, so nothing here stops or cancels it.
        RequestQueue queue = App.requestQueue(FacebookSdk.getApplicationContext());
        queue.add(postrequest);
    }

    public void getFeedbackData() {
        // Cleared before the request is sent, so the list stays empty until a parsed response
        // arrives.
        arlFeedbackList.clear();

        StringRequest postrequest = new StringRequest(Request.Method.POST, Config.SPVIEWFEEDBACK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                Log.d("MessageResponse",message);
                                JSONArray feedbacks = jsonObject.getJSONArray("feedbacks");
                                // Each entry must have all seven keys read here; a missing key
                                // throws JSONException and stops parsing, keeping the entries
                                // already added.
                                for (int i = 0; i < feedbacks.length(); i++) {
                                    FeedbackData data = new FeedbackData();
                                    JSONObject object = feedbacks.getJSONObject(i);
                                    data.setStars(object.getString("stars"));
                                    data.setTitle(object.getString("title"));
                                    data.setDescription(object.getString("desc"));
                                    data.setAvatar(object.getString("image"));
                                    data.setUser_name(object.getString("user_name"));
                                    data.setReview_id(object.getString("review_id"));
                                    data.setDate(object.getString("date"));

                                    arlFeedbackList.add(data);
                                }

                                // A new layout manager and adapter are set on every successful
                                // fetch, replacing the previous ones.
                                rcvFeedback.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rcvFeedback.setAdapter(new FeedbackAdapter(getActivity(), arlFeedbackList,isProfile));


                            } catch (JSONException e) {

                                e.printStackTrace();
                                // The empty-state view is shown only when parsing fails before any
                                // entry was added.
                                if (arlFeedbackList.size() == 0) {
                                    no_data_feedback_view.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> getHeaders = new HashMap<String, String>();
                getHeaders.put("email", "YOUR_API_EMAIL");
                getHeaders.put("password", "YOUR_API_PASSWORD");

                return getHeaders;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The list is requested by the business id chosen in onCreateView, sent as the
                // "id" form field.
                params.put("id",SERVICEID);
                return params;
            }
        };

        RequestQueue queue = App.requestQueue(getActivity());
        queue.add(postrequest);
    }


}
