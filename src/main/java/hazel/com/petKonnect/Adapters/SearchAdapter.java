/*
 * Shows registered service providers as RecyclerView cards, shows placeholder shimmer rows while
 * loading, and sends review and contact-form posts to the server with Volley. Data comes in
 * through addData, which stores the full list and runs the filter; publishResults then replaces
 * the shown list and redraws. onBindViewHolder fills each card from the shown list. It wires
 * clicks that go to the two listener interfaces or that open dialogs, the dialer, a maps intent or
 * the provider screen. Nothing here sets isShimmer to false, so the caller must clear it before
 * real rows are bound.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetAllRegisteredServicesData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filterable so a search box can narrow the cards by business name or service type. Two lists are
 * kept: arlRegisteredServices is the full set and filterarlRegisteredServices is the one shown.
 * Every position used in binding and in the click handlers indexes the shown list.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> implements Filterable {

    /**
     * Read once in the constructor. SERVICEID keeps the stored "ServiceId" value, or an empty
     * string when none was saved.
     */
    SharedPreferences spservices;
    String Description;
    String Title;
    RatingBar ratingBar;
    /**
     * These review-dialog views are reassigned each time a review dialog opens, and all rows share
     * them. SaveFeedback reads the inputs of whichever dialog was opened last.
     */
    PetHealthEditText titlename, descriptiontext;
    Dialog dialog;
    /**
     * Set by the submit handler. noofstars is the bar's star count and getrating the chosen value;
     * RatingValue is getrating as text and is posted as "stars".
     */
    int noofstars;
    float getrating;
    String RatingValue;
    PetHealthButton submitreview;
    /**
     * Overwritten on every bind with that row's contact, so it holds the most recently bound row's
     * number, not the number of any particular card.
     */
    String number = null;



    /**
     * Number of placeholder rows that getItemCount reports while isShimmer is true.
     */
    int shimmerNumber = 6;
    /**
     * Public switch between placeholder rows and real rows. After changing it the caller has to
     * notify the adapter so the count moves between 6 and the size of the shown list.
     */
    public boolean isShimmer = true;
    /**
     * Avatar URL of the most recently bound row, reused only inside that bind.
     */
    String isImageUrl;

    String userServiceId;
    /**
     * Set through setItemClick. The card, "View Profile" and form handlers call it directly, so
     * setItemClick must run before the user can tap those.
     */
    private ItemClickListner listner;
    String SERVICEID;
    Context context;
    private SearchAdapterListener listener;
    /**
     * Full, unfiltered list, replaced whole by addData and only read by the filter.
     */
    ArrayList<GetAllRegisteredServicesData> arlRegisteredServices = new ArrayList<>();
    /**
     * List the cards are bound from. It starts empty and is replaced by each filter result.
     */
    List<GetAllRegisteredServicesData> filterarlRegisteredServices = new ArrayList<>();
    PetHealthEditText name,mobile,email;

    /**
     * The context is used for resources, Glide, starting activities and the request queue. The
     * provider id is read from the "ServiceProviderId" preferences here, once.
     */
    public SearchAdapter(Context context,SearchAdapterListener listener) {
        this.context = context;
        this.listener = listener;

        spservices = context.getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        SERVICEID = spservices.getString("ServiceId", "");
    }

    /**
     * Registers the receiver for card, "View Profile" and contact-form clicks.
     */
    public void setItemClick(ItemClickListner listner) {
        this.listner = listner;
    }


    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlayout, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {
        // Placeholder rows read no data, so position may be past the end of the shown list while
        // this flag is set.
        if (isShimmer) {

            holder.shimmerFrameLayout.startShimmer();
        } else {

            // For real rows the shimmer is stopped and removed, and the loading backgrounds are
            // dropped so only the bound content shows.
            holder.shimmerFrameLayout.stopShimmer();
            holder.shimmerFrameLayout.setShimmer(null);
            holder.txtName.setBackground(null);
            holder.txtTotalStars.setBackground(null);
            holder.addReview.setText("Write a review");
            holder.addReview.setBackground(null);
            holder.txtLocality.setBackground(null);
            holder.txtServices.setBackground(null);
            holder.pdfwithlink.setBackground(null);
            holder.contact_now_first.setText("Contact Now");
            holder.contact_now_first.setBackgroundResource(R.drawable.rounded_background);
            holder.imgProfile.setBackgroundColor(Color.TRANSPARENT);
            holder.daysOpenLayout.setVisibility(View.VISIBLE);


            // Id of the row at the holder's current adapter position.
            userServiceId=String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getReg_ser_id());



            // Captured by the click handlers below. Some handlers read this bind-time row, while
            // others look the row up again by getAdapterPosition at click time.
            final GetAllRegisteredServicesData objGetAllRegisteredServicesData = filterarlRegisteredServices.get(position);
            // A status of 1 shows the badge and "View Profile". Otherwise, a user id that is the
            // text "null" gives "Claim now" and any other id gives "View Profile". The click
            // handlers read this label back to decide where to route.
            if (objGetAllRegisteredServicesData.getIs_verify_status() == 1){
                holder.imgServiceVerifies.setVisibility(View.VISIBLE);
                holder.pdfwithlink.setText("View Profile");
            }else {
                holder.imgServiceVerifies.setVisibility(View.GONE);
                // Compares with the four-letter text "null", not with a Java null reference.
                if (objGetAllRegisteredServicesData.getUser_id().equals("null")){
                    holder.pdfwithlink.setText("Claim now");
                }else{
                    holder.pdfwithlink.setText("View Profile");
                }

            }



            // Sends the row at the bind-time position to SearchAdapterListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.SearchAdapterSelected( filterarlRegisteredServices.get(position));
                }
            });


            // Visibility depends on the service type, but the text shown is the service type name.
            if (objGetAllRegisteredServicesData.getService_type().isEmpty()) {
                holder.txtServices.setVisibility(View.GONE);
            } else {
                holder.txtServices.setVisibility(View.VISIBLE);
                holder.txtServices.setText(objGetAllRegisteredServicesData.getService_type_name());
            }

            if (objGetAllRegisteredServicesData.getBusiness_name().isEmpty()){
                holder.txtName.setVisibility(View.GONE);
            }else{
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText(objGetAllRegisteredServicesData.getBusiness_name());
            }

            // Each day is a substring test on the working-days text. For example, "Monday,Friday"
            // lights M and F, and the other five chips get the grey circle. Both branches set
            // text, background and colour because recycled cards keep whatever the previous row
            // left.
            if (objGetAllRegisteredServicesData.getWorking_days().contains("Sunday")) {
                holder.sunday.setText("S");
                holder.sunday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.sunday.setTextColor(holder.sunday.getResources().getColor(R.color.white));
            } else {
                holder.sunday.setText("S");
                holder.sunday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.sunday.setTextColor(holder.sunday.getResources().getColor(R.color.dark_grey));
            }
            if (objGetAllRegisteredServicesData.getWorking_days().contains("Monday")) {
                holder.monday.setText("M");
                holder.monday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.monday.setTextColor(holder.monday.getResources().getColor(R.color.white));

            }
            else {
                holder.monday.setText("M");
                holder.monday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.monday.setTextColor(holder.monday.getResources().getColor(R.color.dark_grey));

            }
            if (objGetAllRegisteredServicesData.getWorking_days().contains("Tuesday")) {
                holder.tuesday.setText("T");
                holder.tuesday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.tuesday.setTextColor(holder.tuesday.getResources().getColor(R.color.white));

            }
            else {
                holder.tuesday.setText("T");
                holder.tuesday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.tuesday.setTextColor(holder.tuesday.getResources().getColor(R.color.dark_grey));

            }
            if (objGetAllRegisteredServicesData.getWorking_days().contains("Wednesday")) {
                holder.wednesday.setText("W");
                holder.wednesday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.wednesday.setTextColor(holder.wednesday.getResources().getColor(R.color.white));

            }
            else {
                holder.wednesday.setText("W");
                holder.wednesday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.wednesday.setTextColor(holder.wednesday.getResources().getColor(R.color.dark_grey));

            }
           if (objGetAllRegisteredServicesData.getWorking_days().contains("Thursday")) {
                holder.thursday.setText("T");
                holder.thursday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.thursday.setTextColor(holder.thursday.getResources().getColor(R.color.white));
            }
            else {
                holder.thursday.setText("T");
                holder.thursday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.thursday.setTextColor(holder.thursday.getResources().getColor(R.color.dark_grey));
            }

            if (objGetAllRegisteredServicesData.getWorking_days().contains("Friday")) {
                holder.friday.setText("F");
                holder.friday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.friday.setTextColor(holder.friday.getResources().getColor(R.color.white));

            }
            else {
                holder.friday.setText("F");
                holder.friday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.friday.setTextColor(holder.friday.getResources().getColor(R.color.dark_grey));
            }
            if (objGetAllRegisteredServicesData.getWorking_days().contains("Saturday")) {
                holder.saturday.setText("S");
                holder.saturday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daysbackground));
                holder.saturday.setTextColor(holder.saturday.getResources().getColor(R.color.white));

            }
            else {
                holder.saturday.setText("S");
                holder.saturday.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.days_circle_background));
                holder.saturday.setTextColor(holder.saturday.getResources().getColor(R.color.dark_grey));

            }


            // Distance between the user's position and the provider, shown only for parsable coordinates
            holder.txtTotalStars.setVisibility(View.VISIBLE);
            // Blanked first so a recycled card does not keep the previous row's distance when the
            // parsing below fails or is skipped.
            holder.txtTotalStars.setText(" ");
            try {
                // Only whether user_distance is non-null matters here; its value is never read.
                if (objGetAllRegisteredServicesData.getUser_distance() != null) {
                    Location locationCurrent = new Location("current_location");
                    // The user's position comes from the shared LATITUDE and LONGITUDE strings,
                    // which are parsed on every bind.
                    locationCurrent.setLatitude(Double.parseDouble(Constants.LATITUDE));
                    locationCurrent.setLongitude(Double.parseDouble(Constants.LONGITUDE));
                    Location locationServiceProvider = new Location("service_provider_location");
                    if (objGetAllRegisteredServicesData.getLatitude() != null && objGetAllRegisteredServicesData.getLongitude() != null) {
                        // An empty coordinate string makes charAt(0) throw
                        // StringIndexOutOfBoundsException. That and any unparsable number,
                        // including Constants.LATITUDE or LONGITUDE, end in the catches below,
                        // leaving txtTotalStars blank.
                        char firstCharacter1 = objGetAllRegisteredServicesData.getLatitude().charAt(0);
                        char firstCharacter2 = objGetAllRegisteredServicesData.getLongitude().charAt(0);
                        // Passes when either coordinate starts with a digit, and both must contain
                        // a dot. For example, "12.97","77.59" passes, while "-33.86","-70.66"
                        // starts with '-' twice and is skipped, leaving the text blank.
                        if (Character.isDigit(firstCharacter1) || Character.isDigit(firstCharacter2)) {
                            if (objGetAllRegisteredServicesData.getLatitude().contains(".") && objGetAllRegisteredServicesData.getLongitude().contains(".")) {
                                locationServiceProvider.setLongitude(Double.parseDouble(objGetAllRegisteredServicesData.getLongitude()));
                                locationServiceProvider.setLatitude(Double.parseDouble(objGetAllRegisteredServicesData.getLatitude()));
                                locationServiceProvider.setLongitude(Double.parseDouble(objGetAllRegisteredServicesData.getLongitude()));
                                // distanceTo gives metres as a float, rounded here. 2499 m shows
                                // "2 km away" through integer division, and exactly 1000 m shows
                                // "1000 meters away" because the test is strictly greater.
                                int distance = Math.round(locationCurrent.distanceTo(locationServiceProvider));
                                if (distance > 1000) {
                                    holder.txtTotalStars.setText((distance / 1000) + " km away");
                                } else {
                                    holder.txtTotalStars.setText((distance) + " meters away");
                                }
                            }
                        }
                    } else {
                        // The view is hidden here and made visible again on the next bind.
                        holder.txtTotalStars.setVisibility(View.GONE);
                    }
                }else{
                    holder.txtTotalStars.setText(" ");
                }
            } catch (StringIndexOutOfBoundsException s) {
                s.printStackTrace();

            } catch (NumberFormatException n) {
                n.printStackTrace();

            }


            // The description is hidden when empty or when it is the text "null" in any case.
            if (!objGetAllRegisteredServicesData.getAbout().isEmpty() && !objGetAllRegisteredServicesData.getAbout().equalsIgnoreCase("null")) {
                holder.txtDescription.setVisibility(View.VISIBLE);
                holder.txtDescription.setText(objGetAllRegisteredServicesData.getAbout());
            } else {
                holder.txtDescription.setVisibility(View.GONE);
            }


            // The location row and the locality text are shown or hidden together, which also
            // controls whether the map link can be tapped.
            if (objGetAllRegisteredServicesData.getAddress().isEmpty()) {
                holder.location.setVisibility(View.GONE);
                holder.txtLocality.setVisibility(View.GONE);
                holder.txtLocality.setText("Location: Unspecified");
            } else {
                holder.location.setVisibility(View.VISIBLE);
                holder.txtLocality.setVisibility(View.VISIBLE);
                holder.txtLocality.setText(objGetAllRegisteredServicesData.getAddress());
            }

            // For example, a star value of "4.5" shows "4.5 out of 5 , Write a review", while "0"
            // or an empty value shows only the prompt.
            if (!objGetAllRegisteredServicesData.getStar().isEmpty() && !objGetAllRegisteredServicesData.getStar().equals("0")) {
                holder.addReview.setText(objGetAllRegisteredServicesData.getStar() + " " + "out of 5" + " , " + "Write a review");
            } else {
                holder.addReview.setText("Write a review");
            }

            // An empty avatar loads the paw drawable. Otherwise the URL is loaded with a circle
            // crop and falls back to the same drawable on error.
            isImageUrl = objGetAllRegisteredServicesData.getAvatar();
            if (isImageUrl.isEmpty()) {
                Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(holder.imgProfile);
            } else {
                    Glide.with(context)
                            .load(isImageUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.pawprints_mypets)
                            .into(holder.imgProfile);
            }
            number = objGetAllRegisteredServicesData.getContact();
            holder.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object object = String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getLocations());
                    // Builds a geo query from the stored coordinate strings, for example
                    // "geo:0,0?q=12.97,77.59". Because setPackage pins the maps app, startActivity
                    // throws ActivityNotFoundException when that app is not installed.
                    String uri = String.format(Locale.ENGLISH, "geo:0,0?q=" + objGetAllRegisteredServicesData.getLatitude() + "," + objGetAllRegisteredServicesData.getLongitude());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.google.android.apps.maps");
                    // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the activity even
                    // when that context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // Tapping the card opens the profile through viewClick, except for unclaimed entries,
            // which only react to the label itself.
            holder.cardviewSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label text is the only record of the claim state. Changing the "Claim
                    // now" string here, where unclaimed entries get their label above, or in the
                    // pdfwithlink click handler below without the others breaks the routing.
                    if (!holder.pdfwithlink.getText().equals("Claim now")){
                        listner.viewClick(String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getReg_ser_id()));
                    }
                }
            });

            // A label of "Claim now" routes to claiming; any other label behaves like a card tap.
            holder.pdfwithlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                if (holder.pdfwithlink.getText().equals("Claim now")){
                    // Claiming is allowed for users without an own business or when coming from the claim flow
                    if (Constants.IS_MY_SERVICE.equals("0") || Constants.FROM.equals("22")){

                            Intent intent = new Intent(context, ServiceProviderActivity.class);
                            // ServiceProviderActivity receives the business id and name,
                            // fromOTPflag "22" and the source "claim now".
                            intent.putExtra("business_id", objGetAllRegisteredServicesData.getReg_ser_id());
                            intent.putExtra("business_name", objGetAllRegisteredServicesData.getBusiness_name());
                            intent.putExtra("fromOTPflag", "22");
                            intent.putExtra("source", "claim now");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                    }
                    else if(Constants.FROM.equals("22")){
                        Toast.makeText(FacebookSdk.getApplicationContext(),"Your have already Claimed a Business",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // Shown when IS_MY_SERVICE is anything other than "0" and FROM is anything
                        // other than "22".
                        Toast.makeText(FacebookSdk.getApplicationContext(),"Your have already Own a Business",Toast.LENGTH_SHORT).show();

                    }



                }
                else{

                    listner.viewClick(String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getReg_ser_id()));
                }
                }
            });

            holder.addReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is made on each tap and stored in the shared field. Its inputs
                    // are also stored in adapter fields, which SaveFeedback later reads.
                    dialog = new Dialog(v.getContext());
                    dialog.setContentView(R.layout.addreview);
                    ImageView imageView1 = dialog.findViewById(R.id.close);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    submitreview = dialog.findViewById(R.id.submitReview);
                    titlename = dialog.findViewById(R.id.titleName);
                    descriptiontext = dialog.findViewById(R.id.descriptionText);
                    ratingBar = dialog.findViewById(R.id.ratingBar);

                    submitreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getNumStars is the bar's configured maximum, not the user's pick.
                            // For example, 3.5 chosen of 5 logs "Rating: 3.5/5" and sets
                            // RatingValue to "3.5". A rating of zero is refused with a prompt.
                            noofstars = ratingBar.getNumStars();
                            getrating = ratingBar.getRating();

                            if (noofstars != 0 && getrating != 0) {

                                // A title is required; the description may be left empty.
                                if (titlename.getText().toString().isEmpty()) {

                                    Toast.makeText(FacebookSdk.getApplicationContext(), "Please Add Title", Toast.LENGTH_SHORT).show();

                                } else {
                                    String strStars = "Rating: " + getrating + "/" + noofstars;
                                    Log.d("StarValue", strStars);
                                    RatingValue = String.valueOf(getrating);
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "RatingValue is : " + RatingValue, Toast.LENGTH_LONG).show();

                                    // isCheckReview queues the request and returns true, so the
                                    // dialog closes before the server answers. Success or failure
                                    // appears later as a toast.
                                    if (isCheckReview(String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getReg_ser_id()))) {
                                        dialog.dismiss();

                                    }
                                }
                            }
                            else {
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Please Select Rating", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                    dialog.show();
                }
            });


            holder.contact_now_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local dialog shadows the review dialog field, so the two dialogs never
                    // overwrite each other. Because it is not cancelable, back presses do nothing
                    // and only the close image dismisses it.
                    final Dialog dialog = new Dialog(v.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog);

                    PetHealthButton mContactBtn = dialog.findViewById(R.id.btnCall);
                    PetHealthButton mFillFormBtn = dialog.findViewById(R.id.btnSmsOrEmail);
                    ImageView mImgClose = dialog.findViewById(R.id.imgClose);

                    mFillFormBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the bind-time position together with the id of the row at the
                            // current adapter position.
                            String serviceId=String.valueOf(filterarlRegisteredServices.get(holder.getAdapterPosition()).getReg_ser_id());
                            listner.itemClick(position,serviceId);
                            dialog.dismiss();
                        }
                    });
                    mContactBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                               String mobileNumber = filterarlRegisteredServices.get(holder.getAdapterPosition()).getContact();
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; no call is placed and no call permission is
                                        // involved.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber));
                                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(callIntent);

                        }
                    });

                    mImgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

        }
    }



    private boolean isCheck() {
        boolean isValid = false;
        if (name.getText().toString().isEmpty()) {
            name.setError("Please Enter Full name");
        } else {
            isValid = true;
        }

        if (mobile.getText().toString().isEmpty() || mobile.getText().length() < 10) {
            mobile.setError("Mobile Cannot be empty.");
            mobile.setError("Mobile must be 10 or less words.");
            isValid = false;
        }

        String email_id = email.getText().toString();
        if (email_id.isEmpty()) {
            email.setError("Email Cannot be empty.");
            isValid = false;
        } else {
            if (!email_id.matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+")) {
                email.setError("Invalid Email Address");
                isValid = false;
            }
        }
        return isValid;
    }


    /**
     * Queues the review through SaveFeedback and returns true in every case; the submit handler
     * dismisses the dialog on that result.
     */
    private boolean isCheckReview(String serviceids) {
        if (titlename.getText().toString().isEmpty()) {
            titlename.setText("");
        }


        if (descriptiontext.getText().toString().isEmpty()) {
            descriptiontext.setText("");
        }

        SaveFeedback(serviceids);
        return true;
    }


    /**
     * Posts a contact request for the given service id together with the current user's id and
     * shows the server's message.
     */
    public void sendContactInfo(final String ServiceId) {
        StringRequest contstRequest = new StringRequest(Request.Method.POST, Config.SPCONTACTFORM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The raw text is searched for "success" before any parsing, so a body without
                // that substring produces no toast at all.
                if (response.contains("success")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        Log.e("searchAdapter", message);
                        Toast.makeText(FacebookSdk.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", "API_EMAIL_PLACEHOLDER");
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(FacebookSdk.getApplicationContext(), "id"));
                params.put("service_id", ServiceId);
                return params;
            }
        };
        // Requests share the app's one queue.
        App.requestQueue(context).add(contstRequest);

    }


    /**
     * Title and description are copied from the latest review dialog when this method is called.
     * Volley calls getParams later, when it builds the body, so RatingValue, Title and Description
     * must not change before the request goes out.
     */
    public void SaveFeedback(final String serviceids) {
        Title = titlename.getText().toString();
        Description = descriptiontext.getText().toString();
        StringRequest contstRequest = new StringRequest(Request.Method.POST, Config.SPADDFEEDBACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A reply without "success" gives a failure toast; a reply that has it but is not
                // valid JSON is only logged.
                if (response.contains("success")) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        Toast.makeText(FacebookSdk.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        JSONObject jsonArray = jsonObject.getJSONObject("feedback");

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Review could not be saved", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", "API_EMAIL_PLACEHOLDER");
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                // Field values at send time, not at the moment SaveFeedback was called.
                params.put("stars", RatingValue);
                params.put("title", Title);
                params.put("description", Description);
                params.put("service_id", serviceids);
                params.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(FacebookSdk.getApplicationContext(), "id"));
                Log.e("serviceIddss", params.toString());

                return params;
            }
        };
        App.requestQueue(context).add(contstRequest);

    }


    // While loading, a fixed number of shimmer placeholder rows is shown
    @Override
    public int getItemCount() {
        // While isShimmer is true the count stays at shimmerNumber, whatever data has arrived.
        return (isShimmer ? shimmerNumber : filterarlRegisteredServices.size());
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so the shown list is only replaced on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must be non-null. An empty string copies the whole full list into
                // the result.
                String charString = constraint.toString();
                Log.d("CharString", charString);
                List<GetAllRegisteredServicesData> filterList = new ArrayList<>();
                if (charString.isEmpty()) {
                    filterList.addAll(arlRegisteredServices);
                } else {

                    for (GetAllRegisteredServicesData row : arlRegisteredServices) {
                        // Matching is a case-insensitive substring test, first on the business
                        // name and then on the service type code. The contains check stops a row
                        // that matched on both from being added twice; for example, "vet" matching
                        // both "Vet Care" and type "vet" adds that row once.
                        if (row.getBusiness_name().toLowerCase().contains(charString.toLowerCase())) {

                            filterList.add(row);
                            Log.d("FilterListValueInIF", filterList.toString());

                        }
                        if (row.getService_type().toLowerCase().contains(charString.toLowerCase())) {
                            if (!filterList.contains(row)) {
                                filterList.add(row);

                            }
                            Log.d("FilterListValueInIF", filterList.toString());
                        }

                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                Log.d("FilterListValue", filterResults.values.toString());

                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result is always the ArrayList built in performFiltering, so this cast
                // holds. The whole list is redrawn afterwards.
                filterarlRegisteredServices = (ArrayList<GetAllRegisteredServicesData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * The full list becomes the passed list object itself. The shown list only updates once the
     * asynchronous filter publishes; for example, addData(list, "") shows every row.
     */
    public void addData(ArrayList<GetAllRegisteredServicesData> list, String string) {
        arlRegisteredServices = list;
        getFilter().filter(string);
    }


    /**
     * Looks up each child view once per row view, so binding does not search the hierarchy again.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        PetHealthTextView addReview;
        PetHealthButton contact_now_first;
        PetHealthTextView txtDescription;
        PetHealthTextView txtName;
        PetHealthTextView pdfwithlink;
        PetHealthTextView txtServices;
        PetHealthTextView txtTotalStars;
        PetHealthTextView txtLocality;
        PetHealthTextView sunday;
        PetHealthTextView monday;
        PetHealthTextView tuesday;
        PetHealthTextView wednesday;
        PetHealthTextView thursday;
        PetHealthTextView friday;
        PetHealthTextView saturday;
        ImageView imgProfile;
        Context context;
        ShimmerFrameLayout shimmerFrameLayout;
        LinearLayout location;
        LinearLayout daysOpenLayout;
        CardView cardviewSearch;
        ImageView imgServiceVerifies;



        public SearchViewHolder(View itemView) {
            super(itemView);

            shimmerFrameLayout = itemView.findViewById(R.id.shimmerFrameLayout);
            location = itemView.findViewById(R.id.location);
            daysOpenLayout = itemView.findViewById(R.id.daysOpenLayout);

            imgServiceVerifies=itemView.findViewById(R.id.imgServiceVerifies);
            addReview = itemView.findViewById(R.id.addReview);
            contact_now_first = itemView.findViewById(R.id.contact_now_first);
            addReview = itemView.findViewById(R.id.addReview);

            imgProfile = itemView.findViewById(R.id.imgProfile);
            txtName = itemView.findViewById(R.id.txtName);
            txtLocality = itemView.findViewById(R.id.txtLocality);
            txtServices = itemView.findViewById(R.id.txtServices);
            txtTotalStars = itemView.findViewById(R.id.txtTotalStars);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            pdfwithlink = itemView.findViewById(R.id.pdfwithlink);
            sunday = itemView.findViewById(R.id.sunday);
            monday = itemView.findViewById(R.id.monday);
            tuesday = itemView.findViewById(R.id.tuesday);
            wednesday = itemView.findViewById(R.id.wednesday);
            thursday = itemView.findViewById(R.id.thursday);
            friday = itemView.findViewById(R.id.friday);
            saturday = itemView.findViewById(R.id.saturday);
            cardviewSearch=itemView.findViewById(R.id.cardviewSearch);

        }
    }


    /**
     * Receives the whole data row when a card's item view is tapped.
     */
    public interface SearchAdapterListener{
         void SearchAdapterSelected(GetAllRegisteredServicesData getAllRegisteredServicesData);
    }

    /**
     * itemClick comes from the contact dialog's form button with the bind position and service id;
     * viewClick comes from the card and from "View Profile" with the service id.
     */
    public interface ItemClickListner {
        void itemClick(int position, String serviceId);
        void viewClick(String serId);
    }

}
