/*
 * Shows the doctors list with name, qualification, specialization, experience, rating and photo.
 * Tapping a row sends a Mixpanel "Dr. Detail" event with the doctor's name and the viewer's id,
 * then opens DoctorDetailsActivity for that doctor. The tracking step is wrapped in try/catch, so
 * a failed event still lets the detail screen open.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.DoctorDetailsActivity;
import hazel.com.petKonnect.Models.DoctorListModel;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.List;

import org.json.JSONObject;

public class DrListAdapter extends RecyclerView.Adapter<DrListAdapter.MyViewHolder> {
    private List<DoctorListModel.Data> list;
    Context mContext;
    private MixpanelAPI mixpanel;
    /**
     * Used only as the "UserId" property of the analytics event.
     */
    private String userId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        PetHealthTextView tvDrName;
        PetHealthTextView tvEducation;
        PetHealthTextView tvSpecialist;
        PetHealthTextView tvExperience;
        CirculerImageView profileImage;
        RatingBar ratingBar;

        public MyViewHolder(View view) {
            super(view);

            tvDrName = view.findViewById(R.id.tvDrName);
            tvEducation = view.findViewById(R.id.tvEducation);
            tvSpecialist = view.findViewById(R.id.tvSpecialist);
            tvExperience = view.findViewById(R.id.tvExperience);
            profileImage = view.findViewById(R.id.profileImage);
            ratingBar = view.findViewById(R.id.ratingBar);
        }
    }

    public DrListAdapter(List<DoctorListModel.Data> list, Context mContext, MixpanelAPI mixpanel, String userId) {
        this.list = list;
        this.mContext = mContext;
        this.mixpanel = mixpanel;
        this.userId = userId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dr_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        DoctorListModel.Data data = list.get(position);

        holder.tvDrName.setText(data.getName());
        holder.tvEducation.setText(data.getQualification());
        holder.tvSpecialist.setText(data.getSpecialization());
        holder.tvExperience.setText(data.getExperience());
        // The rate arrives as text and must parse as a float; for example, "4.5" shows four and a
        // half stars.
        holder.ratingBar.setRating(Float.parseFloat(data.getDoctor_rate()));

        // A null or empty photo URL shows the bundled doctor placeholder, which is also the error
        // image for a URL that fails to load.
        if (data.getProfilePic() != null && !data.getProfilePic().equals("")) {
            Glide.with(mContext)
                    .load(data.getProfilePic()).error(R.drawable.doctor)
                    .apply(RequestOptions.circleCropTransform()).into(holder.profileImage);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.doctor)
                    .error(R.drawable.doctor).apply(RequestOptions.circleCropTransform())
                    .into(holder.profileImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Building or sending the event may throw; the exception is only printed so
                // navigation below still runs.
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name", list.get(position).getName());
                    props.put("UserId", userId);
                    mixpanel.track("Dr. Detail", props);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(mContext, DoctorDetailsActivity.class);
                // The detail screen receives only the doctor id under "doc_id", not the list
                // entry.
                i.putExtra("doc_id", list.get(position).getId());
                // NEW_TASK lets the start succeed even when mContext is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
