/*
 * Lists the feedback entries for a doctor, each with author name, time, text and avatar. A row's
 * delete control is shown, and swiping is allowed, only when the entry's user id equals user_id.
 * Tapping the swipe layer closes it and opens a confirmation dialog. Delete then hands the
 * author's id to the listener set through setDeleteFeedback, and the list itself is not changed
 * here.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;

import hazel.com.petKonnect.Models.DoctorDetailsModel;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.List;

public class DrFeedbackAdapter extends RecyclerView.Adapter<DrFeedbackAdapter.MyViewHolder> {

    Context mContext;
    private List<DoctorDetailsModel.Feedback> list ;
    /**
     * Optional; if it is never set, Delete only closes the dialog.
     */
    private deleteFeedbackListner listner;
    /**
     * Kept as text but compared to each entry's integer user id, so it must hold a decimal number.
     */
    String user_id;


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        PetHealthTextView tvContent;
        PetHealthTextView tvDateime;
        PetHealthTextView tvuserName;
        LinearLayout layoutSwipe;
        SwipeLayout swipelayout;
        CirculerImageView profileImage;
        ImageView deleteFeedback;

        public MyViewHolder(View view) {
            super(view);

            tvuserName = view.findViewById(R.id.userName);
            tvDateime = view.findViewById(R.id.tvDateime);
            tvContent = view.findViewById(R.id.tvContent);
            profileImage = view.findViewById(R.id.ivprofilePic);
            layoutSwipe = view.findViewById(R.id.layoutSwipe);
            deleteFeedback = view.findViewById(R.id.deleteFeedback);
            swipelayout = view.findViewById(R.id.swipelayout);
        }
    }

    public void setDeleteFeedback(deleteFeedbackListner listner) {
       this.listner = listner;
    }

    /**
     * Receives the author's user id as a string, not a feedback id, so the receiver identifies the
     * entry by its author.
     */
    public interface deleteFeedbackListner{
       void deleteFeedback(String userId);
    }

    public DrFeedbackAdapter(List<DoctorDetailsModel.Feedback> list, Context mContext,String user_id) {
        this.list = list;
        this.mContext = mContext;
        this.user_id = user_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DoctorDetailsModel.Feedback data = list.get(position);

        holder.tvContent.setText(data.getUserFeedback());
        holder.tvDateime.setText(data.getFeedbackAt());
        holder.tvuserName.setText(data.getUserName());
        Log.e("userId","adapter  "+user_id);

        // For example, user_id "15" enables the delete control only on rows whose getUserId()
        // returns 15.
        if(list.get(position).getUserId() == Integer.parseInt(user_id)){
            holder.deleteFeedback.setVisibility(View.VISIBLE);
            holder.swipelayout.setSwipeEnabled(true);
        }else {
            holder.deleteFeedback.setVisibility(View.GONE);
            // Swiping is turned off on other users' rows, so the swipe layer cannot be revealed
            // there.
            holder.swipelayout.setSwipeEnabled(false);
        }
        holder.layoutSwipe.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view)
            {
                holder.swipelayout.close();
                // The swipe closes before the dialog opens, so the row is already back in place
                // whatever the user chooses.
                feedback_deleted(view,list.get(position).getUserId());
            }
        });

        // A null or empty image URL falls back to the bundled "people" placeholder, which is also
        // the error image for a URL that fails to load.
        if (data.getUserProfileImage() != null && !data.getUserProfileImage().equals("")) {
            Glide.with(mContext)
                    .load(data.getUserProfileImage()).error(R.drawable.people)
                    .apply(RequestOptions.circleCropTransform()).into(holder.profileImage);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.people)
                    .error(R.drawable.people).apply(RequestOptions.circleCropTransform())
                    .into(holder.profileImage);
        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Reuses the shared R.layout.dialog: the button with id btnCall becomes Cancel and
     * btnSmsOrEmail becomes Delete.
     */
    private void feedback_deleted(View v,final int userId) {
        final Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close the dialog, and with the close icon hidden
        // the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        final PetHealthTextView title = dialog.findViewById(R.id.title1);
        PetHealthButton btnCancel = dialog.findViewById(R.id.btnCall);
        PetHealthButton btnDelete = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title.setText("Are you sure want to delete this feedback ?");
        btnCancel.setText("Cancel");
        btnDelete.setText("Delete");
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed whether or not a listener is registered.
                if(listner!= null){
                   listner.deleteFeedback(String.valueOf(userId));
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

}
