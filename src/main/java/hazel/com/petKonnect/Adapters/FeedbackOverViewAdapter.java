/*
 * Shows a service's reviews in feedbackoverviewlayout rows, with title, description, date,
 * reviewer name, star rating and avatar. getItemCount caps the list at Limit, so only the first
 * five reviews are ever bound. Avatars load through Picasso, and the same bundled placeholder is
 * used for loading, for errors and for an empty URL.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class FeedbackOverViewAdapter extends RecyclerView.Adapter<FeedbackOverViewAdapter.FeedbackOverViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    ArrayList<GetAllServiceOverviewData> arlGetAllReviewList = new ArrayList<>();
    private Context context;
    /**
     * The maximum number of rows shown, which getItemCount enforces.
     */
    private int Limit = 5;
    String isImageUrl;

    public FeedbackOverViewAdapter(Context context, ArrayList<GetAllServiceOverviewData> arlGetAllReviewList) {
        this.context = context;
        this.arlGetAllReviewList = arlGetAllReviewList;
    }

    @Override
    public FeedbackOverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedbackoverviewlayout, parent, false);

        return new FeedbackOverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackOverViewHolder holder, int position) {

        final GetAllServiceOverviewData alloverviewfeeddata = arlGetAllReviewList.get(position);

        holder.txtTitleoverview.setText(alloverviewfeeddata.getReview_title());
        holder.txtDescriptionoverview.setText(alloverviewfeeddata.getReview_desc());
        holder.txtDateoverview.setText(alloverviewfeeddata.getReview_date());
        holder.txtUserNameoverview.setText(alloverviewfeeddata.getReview_name());
        // Stars arrive as a string and are parsed here, so a value that is not a number throws
        // NumberFormatException during binding. For example, "4.5" gives a rating of 4.5.
        holder.ratingBaroverview.setRating(Float.parseFloat(alloverviewfeeddata.getReview_stars()));

        isImageUrl = alloverviewfeeddata.getReview_avatar();
        // The avatar must be non-null for isEmpty; an empty string loads the placeholder drawable
        // directly.
        if (!isImageUrl.isEmpty()) {

            Picasso.get().load(isImageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imgoverview);
        } else {

            Picasso.get().load(R.drawable.placeholder).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imgoverview);
        }

    }

    /**
     * Returns the smaller of the list size and Limit: 8 reviews give 5 rows, bound to positions 0
     * to 4 only, and 3 reviews give 3 rows.
     */
    @Override
    public int getItemCount() {
        // show at most Limit reviews in the overview
        if (arlGetAllReviewList.size() > Limit) {
            return Limit;
        } else {
            return arlGetAllReviewList.size();
        }


    }

    /**
     * Caches the row's views once, when it is inflated, for reuse on every bind.
     */
    public class FeedbackOverViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgoverview;
        PetHealthTextView txtUserNameoverview,txtTitleoverview,txtDescriptionoverview,txtDateoverview;
        RatingBar ratingBaroverview;

        public FeedbackOverViewHolder(@NonNull View itemView) {
            super(itemView);
            imgoverview = itemView.findViewById(R.id.imgoverview);
            txtUserNameoverview = itemView.findViewById(R.id.txtUserNameoverview);
            ratingBaroverview = itemView.findViewById(R.id.ratingBaroverview);

            txtTitleoverview = itemView.findViewById(R.id.txtTitleoverview);
            txtDescriptionoverview = itemView.findViewById(R.id.txtDescriptionoverview);
            txtDateoverview = itemView.findViewById(R.id.txtDateoverview);

        }
    }


}
