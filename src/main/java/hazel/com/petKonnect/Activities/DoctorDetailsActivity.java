/*
 * Shows a doctor's profile, fetched by id, with About and Feedback tabs, and lets the user post or
 * delete feedback. onCreate puts the screen in the About state, gives the feedback list its
 * layout, loads the stored user, and turns the int "doc_id" extra into a string before requesting
 * details. getDetails fills the header views through setData and installs a fresh
 * DrFeedbackAdapter whose delete callback leads to deleteFeedbackCall. updateFeedback and
 * deleteFeedbackCall each call getDetails again after a parsed response, so the rating and
 * feedback list are reloaded from the server. docid and userData are shared fields that every
 * request and the adapter read, so both are set in onCreate before any call is made.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.DrFeedbackAdapter;
import hazel.com.petKonnect.Models.DoctorDetailsModel;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.MyProgressDialog;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorDetailsActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.cover_img)
    AutoImageView coverImg;
    @BindView(R.id.drImage)
    CirculerImageView drImage;
    @BindView(R.id.tvDrSpeciaName)
    PetHealthTextView tvDrSpeciaName;
    @BindView(R.id.tvDrDegree)
    PetHealthTextView tvDrDegree;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvAbout)
    PetHealthTextView tvAbout;
    @BindView(R.id.tvFeedback)
    PetHealthTextView tvFeedback;
    @BindView(R.id.viewAbout)
    View viewAbout;
    @BindView(R.id.viewFeedback)
    View viewFeedback;
    @BindView(R.id.tvDrSpecialist)
    PetHealthTextView tvDrSpecialist;
    @BindView(R.id.tvExperince)
    PetHealthTextView tvExperince;
    @BindView(R.id.tvDrAbout)
    PetHealthTextView tvDrAbout;
    @BindView(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.btnFeedback)
    PetHealthButton btnFeedback;
    @BindView(R.id.feedbackRecycler)
    RecyclerView feedbackRecycler;
    Dialog dialog;
    /**
     * Progress dialog used only around feedback deletion.
     */
    MyProgressDialog mdialog;
    private UserData userData;
    private String docid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);
        ButterKnife.bind(this);
        // The starting state matches a tap on the About tab: About text and underline shown, and
        // every feedback view hidden.
        tvAbout.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvFeedback.setTextColor(getResources().getColor(R.color.dark_grey));
        tvDrAbout.setVisibility(View.VISIBLE);
        viewAbout.setVisibility(View.VISIBLE);
        viewFeedback.setVisibility(View.GONE);
        rlFeedback.setVisibility(View.GONE);
        feedbackRecycler.setVisibility(View.GONE);
        btnFeedback.setVisibility(View.GONE);
        // Only the layout and animator are set here; the adapter arrives with each details
        // response.
        setAdapter();
        // Must run before getDetails, because the response handler passes userData.getId() to the
        // feedback adapter.
        setUserData();
        // A missing extra yields 0, so docid becomes "0" rather than null.
        docid=getIntent().getIntExtra("doc_id", 0)+"";
        if (docid != null) {
            Log.e("dr_id", docid);
            getDetails(docid);
        }


        // Created after the details request is enqueued; it is first needed when a delete is
        // triggered from the adapter built in that response.
        mdialog = new MyProgressDialog(this);
    }

    private void setAdapter() {

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        feedbackRecycler.setLayoutManager(layoutManager);
        feedbackRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.ivBack, R.id.tvAbout, R.id.tvFeedback, R.id.btnFeedback})
    public void onViewClicked(View view) {
        // The two tab cases set opposite visibility on the same six views, so any view added to
        // one tab must be handled in both cases.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAbout:
                tvAbout.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFeedback.setTextColor(getResources().getColor(R.color.dark_grey));
                tvDrAbout.setVisibility(View.VISIBLE);
                viewAbout.setVisibility(View.VISIBLE);
                viewFeedback.setVisibility(View.GONE);
                rlFeedback.setVisibility(View.GONE);
                feedbackRecycler.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                break;
            case R.id.tvFeedback:
                tvAbout.setTextColor(getResources().getColor(R.color.dark_grey));
                tvFeedback.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvDrAbout.setVisibility(View.GONE);
                viewAbout.setVisibility(View.GONE);
                viewFeedback.setVisibility(View.VISIBLE);
                rlFeedback.setVisibility(View.VISIBLE);
                feedbackRecycler.setVisibility(View.VISIBLE);
                btnFeedback.setVisibility(View.VISIBLE);
                break;
            case R.id.btnFeedback:
                openFeedBackDialog();
                break;
        }
    }

    private void openFeedBackDialog() {
        // The builder only supplies theme and icon; the content comes from the inflated feedback
        // layout set below.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogLayout = inflater.inflate(R.layout.addfeedbackdr, null);
        ImageView cancel = (ImageView) dialogLayout.findViewById(R.id.close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RatingBar feedratingBar;
        Button btnSubmit;
        EditText descriptiontext;
        descriptiontext = dialogLayout.findViewById(R.id.descriptionText);
        btnSubmit = dialogLayout.findViewById(R.id.submitReview);
        feedratingBar = dialogLayout.findViewById(R.id.ratingBar);
        // The listener only logs non-zero ratings; the value sent is read from the bar at submit
        // time.
        feedratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if(v!=0){
                    Log.e("feedback",v+"");
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating is sent as text, e.g. 3.5 stars becomes "3.5"; the dialog closes
                // right away while the request runs in the background.
                updateFeedback(descriptiontext.getText().toString(),feedratingBar.getRating()+"");
                Log.e("feedback",descriptiontext.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setView(dialogLayout);
        // A window feature must be requested before show, so this call has to stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();
    }

    private void getDetails(String docId) {
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).getDoctorDetails(docId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once into a string and parsed twice. For a non-success
                    // status body() is null, and the exception is caught below, leaving the screen
                    // as it was.
                    String respnseString = response.body().string();
                    Log.e("doctors_response", respnseString);
                    JSONObject jsonObject = new JSONObject(respnseString);
                    // The response must contain "message": getString throws otherwise, which skips
                    // setData and the adapter setup.
                    String message = jsonObject.getString("message");
                    DoctorDetailsModel data = new Gson().fromJson(respnseString, DoctorDetailsModel.class);
                    setData(data.getData());
                    // A new adapter is built on every load with the current user's id.
                    DrFeedbackAdapter drFeedbackAdapter=new DrFeedbackAdapter(data.getData().getFeedback(),getApplicationContext(),userData.getId());
                    feedbackRecycler.setAdapter(drFeedbackAdapter);
                    drFeedbackAdapter.notifyDataSetChanged();
                    // The delete callback routes a feedback id to deleteFeedbackCall, which
                    // reloads the details afterwards.
                    drFeedbackAdapter.setDeleteFeedback(new DrFeedbackAdapter.deleteFeedbackListner() {
                        @Override
                        public void deleteFeedback(String id) {
                           deleteFeedbackCall(id);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Offline failures show the connection dialog unless the activity is finishing;
                // other failures show the error text in a toast.
                if (!Utility.checkconnection(DoctorDetailsActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(DoctorDetailsActivity.this, null);// show no connection dialog
                    }
                } else {
                    Toast.makeText(DoctorDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    public void setUserData() {
        String uerdata = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        userData = new GsonBuilder().create().fromJson(uerdata, UserData.class);
    }
    /**
     * Posts the user id, doctor id, rating and text; on a parsed reply it shows the server message
     * and reloads the details.
     */
    private void updateFeedback(String description, String rating_string) {
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                .feedback(userData.getId(),docid,rating_string,description);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String respnseString = response.body().string();
                    Log.e("feedback_response", respnseString);
                    JSONObject jsonObject = new JSONObject(respnseString);
                    String message = jsonObject.getString("message");
                    Toast.makeText(DoctorDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    getDetails(docid);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!Utility.checkconnection(DoctorDetailsActivity.this)) {
                    Utility.showconnectiondialog(DoctorDetailsActivity.this, null);// show no connection dialog
                } else {
                    Toast.makeText(DoctorDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void deleteFeedbackCall(String id) {
        // Shown until either callback cancels it.
        mdialog.show();
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                .deleteDrFeedback(id,docid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cancelled before parsing, so the dialog closes even when the body cannot be
                // read.
                mdialog.cancel();
                try {
                    String respnseString = response.body().string();
                    Log.e("delete_response", respnseString);
                    JSONObject jsonObject = new JSONObject(respnseString);
                    String message = jsonObject.getString("message");
                    Toast.makeText(DoctorDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    getDetails(docid);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mdialog.cancel();
                if (!Utility.checkconnection(DoctorDetailsActivity.this)) {
                    Utility.showconnectiondialog(DoctorDetailsActivity.this, null);// show no connection dialog
                } else {
                    Toast.makeText(DoctorDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void setData(DoctorDetailsModel.Data dataDetail) {
        tvExperince.setText(dataDetail.getExperience());
        tvDrAbout.setText(dataDetail.getDescription());
        tvDrSpecialist.setText(dataDetail.getSpecialization());
        tvDrSpeciaName.setText(dataDetail.getName());
        tvDrDegree.setText(dataDetail.getQualification());
        // The rate arrives as text, e.g. "4.5" fills four and a half stars; a non-numeric value
        // throws, and getDetails catches it before the adapter is installed.
        ratingBar.setRating(Float.parseFloat(dataDetail.getDoctorRate()));

        // Null or empty URLs fall back to the bundled doctor image, which also replaces a URL that
        // fails to load.
        if (dataDetail.getProfilePic() != null && !dataDetail.getProfilePic().equals("")) {
            Glide.with(this)
                    .load(dataDetail.getProfilePic())
                    .error(R.drawable.doctor)
                    .into(drImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.doctor)
                    .error(R.drawable.doctor)
                    .into(drImage);
        }

        // set cover_img
        if (dataDetail.getOffice_pic() != null && !dataDetail.getOffice_pic().equals("")) {
            // cover img
            Glide.with(this)
                    .load(dataDetail.getOffice_pic())
                    .into(coverImg);
        } else {
            // Without an office picture the bundled hospital image fills the cover; a failed URL
            // load has no error image here.
            Glide.with(this)
                    .load(R.drawable.hospital)
                    .into(coverImg);
        }

    }

}
