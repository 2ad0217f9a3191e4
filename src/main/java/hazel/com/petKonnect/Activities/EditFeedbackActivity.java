/*
 * Lets a user edit an existing review. It reads a FeedbackData object from the launching intent,
 * fills the rating bar and the title and description fields, and on Update posts the edited values
 * with Volley. editFeedback first copies the form into fields, and the request's getParams reads
 * those fields when Volley builds the body. When the response contains "success", the activity
 * shows the server's message and swaps in a FeedbackFragment. One request queue is created on the
 * first send, reused for later sends, and stopped in onDestroy.
 */
package hazel.com.petKonnect.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.Fragments.FeedbackFragment;
import hazel.com.petKonnect.Models.FeedbackData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFeedbackActivity extends AppCompatActivity {
    String SERVICEID;
    FeedbackData objFeedBackData;
    /**
     * The str-prefixed fields hold the form values captured at send time; the other strings hold
     * the review as it was received.
     */
    String RatingValue, ReviewId, Title, Description, UserName, strAvatar,strTitleName,strDescription,strRatingBar;

    private Toolbar toolbar;
    RatingBar ratingBar;
    PetHealthEditText etTitleName, etDescription;
    PetHealthButton btnUpdate;


    private SharedPreferences.Editor editor;
    private SharedPreferences spservices;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Review");
        // Tapping anywhere on the toolbar, not only on a navigation icon, acts as Back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ratingBar= findViewById(R.id.ratingBar);
        etTitleName = findViewById(R.id.etTitleName);
        etDescription = findViewById(R.id.etDescription);
        btnUpdate = findViewById(R.id.btnUpdate);


        // A missing ServiceId gives an empty string rather than null.
        spservices = getApplicationContext().getSharedPreferences("ServiceProviderId", MODE_PRIVATE);
        SERVICEID = spservices.getString("ServiceId", "");
        // feedback entry being edited
        Intent intent = getIntent();
        // The intent must carry a FeedbackData under feedbackdata; if it doesn't, the getter calls
        // below throw a NullPointerException.
        objFeedBackData = (FeedbackData) intent.getSerializableExtra("feedbackdata");
        RatingValue = String.valueOf(objFeedBackData.getStars());
        ReviewId = objFeedBackData.getReview_id();
        Title = objFeedBackData.getTitle();
        Description = objFeedBackData.getDescription();
        UserName = objFeedBackData.getUser_name();
        strAvatar = objFeedBackData.getAvatar();

        // An empty rating string shows zero stars. Any other value must parse as a float, for
        // example "4" becomes 4.0 stars.
        if (RatingValue.isEmpty()) {
            ratingBar.setRating(0);
        }
        else {
            ratingBar.setRating(Float.parseFloat(RatingValue));
        }
        // Title and Description must be non-null. An empty value shows a placeholder hint, and
        // the field stays empty unless the user edits it.
        if (Title.isEmpty()) {
            etTitleName.setHint("No data found");
        }
        else {
            etTitleName.setText(Title);

        }
        if (Description.isEmpty()) {
            etDescription.setHint("No data found");
        }
        else {
            etDescription.setText(Description);
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap sends nothing. The dialog is skipped while the activity is
                // finishing, because a dialog can't be shown on a window that is going away.
                if (Utility.checkconnection(EditFeedbackActivity.this)) {
                    editFeedback();
                } else {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(EditFeedbackActivity.this, null);
                    }
                }
            }
        });

    }
    public void editFeedback(){
        // getRating returns a float, so four stars are sent as "4.0" and three and a half as
        // "3.5". RatingValue is set to the same text.
        strRatingBar=RatingValue=String.valueOf(ratingBar.getRating());
        strTitleName=etTitleName.getText().toString();
        strDescription=etDescription.getText().toString();
        StringRequest request = new StringRequest(Request.Method.POST, Config.EDITFEEDBACKDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a body containing the substring success is parsed, and any other body
                // produces no message. A body that isn't valid JSON or has no message key is only
                // logged.
                if (response.contains("success")){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String message= jsonObject.getString("message");
                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();

                        FeedbackFragment feedbackFragment=new FeedbackFragment();
                        // The layout must contain feedbackframe. The transaction is added to the
                        // back stack, so Back returns to the edit form. State loss is allowed, so
                        // an answer that comes while the screen is in the background still shows
                        // the reviews when the user returns.
                        getSupportFragmentManager().beginTransaction().replace(R.id.feedbackframe,feedbackFragment).addToBackStack(null).commitAllowingStateLoss();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"OnError Response"+error.getMessage(),Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers=new HashMap<>();
                headers.put("email","api-user@service.example");
                headers.put("password","API_PASSWORD");
                return headers;
            }

            // Volley form-encodes this map as the POST body. The id key carries the ReviewId taken
            // from the FeedbackData passed in.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("stars",strRatingBar);
                params.put("title",strTitleName);
                params.put("description",strDescription);
                params.put("id",ReviewId);
                return params;
            }
        };
        // The queue is created once and reused, so a tap doesn't start a new set of worker
        // threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatchers, so no further queued requests are processed
        // once the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
