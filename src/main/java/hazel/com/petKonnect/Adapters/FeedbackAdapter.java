/*
 * Binds FeedbackData items into feedbacklayout rows showing title, description, user name, star
 * rating, date and avatar. The avatar is loaded with Picasso: from its URL when one is given,
 * otherwise from a bundled placeholder. When isProfile is false, the edit icon opens
 * EditFeedbackActivity with the tapped item as an extra; when it is true, the edit icon is hidden.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Activities.EditFeedbackActivity;
import hazel.com.petKonnect.Models.FeedbackData;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up here after a notify call.
     */
    ArrayList<FeedbackData> arlFeedbackList = new ArrayList<>();
    Context context;
    /**
     * This field is overwritten on every bind and is read only inside onBindViewHolder.
     */
    String isImageUrl;
    private boolean isProfile;

    public FeedbackAdapter(Context context, ArrayList<FeedbackData> arlFeedbackList, boolean isProfile) {
        this.context = context;
        this.arlFeedbackList = arlFeedbackList;
        this.isProfile = isProfile;
    }


    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedbacklayout, parent, false);

        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {

        final FeedbackData feedbackData = arlFeedbackList.get(position);
        holder.txtTitle.setText(feedbackData.getTitle());
        holder.txtDescription.setText(feedbackData.getDescription());
        holder.txtUserName.setText(feedbackData.getUser_name());
        holder.ratingBar.setRating(feedbackData.getStars());
        holder.txtDate.setText(feedbackData.getDate());

        isImageUrl = feedbackData.getAvatar();
        // The avatar must be non-null because isEmpty is called on it directly; an empty string
        // selects the bundled placeholder branch.
        if (!isImageUrl.isEmpty()) {

            // ambulance_menu is shown while the remote image loads, and ambulance_white is shown
            // if the load fails.
            Picasso.get().load(isImageUrl).placeholder(R.drawable.ambulance_menu).error(R.drawable.ambulance_white).into(holder.imgAvatar);
        } else {

            Picasso.get().load(R.drawable.placeholder).placeholder(R.drawable.placeholder).error(R.drawable.ambulance_white).into(holder.imgAvatar);
        }

        // isProfile is fixed for each adapter, so every row takes the same branch and no recycled
        // row needs its edit icon's visibility reset.
        if (!isProfile ) {
            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    arlFeedbackList.get(holder.getAdapterPosition());
                    // The position is read when the icon is tapped, not at bind time, so the item
                    // opened is the one at that row now, even after the list has shifted.
                    FeedbackData data = arlFeedbackList.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, EditFeedbackActivity.class);
                    // Passing FeedbackData as an extra compiles only because it is Parcelable or
                    // Serializable; EditFeedbackActivity reads it back under the key
                    // "feedbackdata".
                    intent.putExtra("feedbackdata", data);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.imgEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arlFeedbackList.size();
    }

    /**
     * Each inflated row looks up its views once, here, so that binding only sets their values.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder{

        CircleImageView imgAvatar;
        PetHealthTextView txtUserName;
        PetHealthTextView txtTitle;
        PetHealthTextView txtDescription;
        PetHealthTextView txtDate;
        RatingBar ratingBar;
        ImageView imgEdit;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);

            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtDate = itemView.findViewById(R.id.txtDate);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            imgEdit = itemView.findViewById(R.id.imgEdit);

        }
    }

}
