/*
 * Binds team members from overview records into rows showing a capitalized name, a description and
 * a circular avatar loaded with Picasso, with at most five rows shown.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class OverviewTeamAdapter extends RecyclerView.Adapter<OverviewTeamAdapter.OverTeamViewHolder>{

    /**
     * With 7 team records, getItemCount reports 5, so only the first five are ever bound.
     */
    private int Limit = 5;
    private Context context;
    ArrayList<GetAllServiceOverviewData> arlGetAllServiceList;

    String isImageURL;

    public OverviewTeamAdapter(Context context, ArrayList<GetAllServiceOverviewData> arlServiceOverview) {
        this.context = context;
        this.arlGetAllServiceList = arlServiceOverview;
    }


    @NonNull
    @Override
    public OverviewTeamAdapter.OverTeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OverTeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overviewteamlayout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OverTeamViewHolder holder, int position) {
        GetAllServiceOverviewData getAllServiceOverviewData = arlGetAllServiceList.get(position);

        // An empty name shows fixed text; otherwise the name passes through Utility.capitalize.
        // The name must be non-null for isEmpty.
        if(getAllServiceOverviewData.getTeam_name().isEmpty()){
            holder.txtTeamName.setText("No value for TeamName");
        }else {
            holder.txtTeamName.setText(Utility.capitalize(getAllServiceOverviewData.getTeam_name()));
        }

        // The description is shown as given; an empty one is replaced by fixed text.
        if(getAllServiceOverviewData.getTeam_desc().isEmpty()){
            holder.txtTeamDescription.setText("No value for description");
        }else {
            holder.txtTeamDescription.setText(getAllServiceOverviewData.getTeam_desc());
        }

        // An empty avatar sets the URL to null; the field is reset on every bind, so a recycled
        // row never keeps the previous member's URL.
        if (getAllServiceOverviewData.getTeam_avatar().isEmpty()){
            holder.imgTeamAvatar.setImageResource(R.drawable.pawprints_mypets);
            isImageURL = null;
        }else{
            isImageURL = getAllServiceOverviewData.getTeam_avatar();
        }

        // Runs in both cases; with a null path Picasso starts no request and shows the
        // placeholder. It also cancels any load still pending for this recycled view.
        Picasso.get().load(isImageURL).placeholder(R.drawable.pawprints_mypets).into(holder.imgTeamAvatar);
    }

    @Override
    public int getItemCount() {

        if (arlGetAllServiceList.size() > Limit) return Limit;
        return arlGetAllServiceList.size();
    }

    public class OverTeamViewHolder extends RecyclerView.ViewHolder{
        CircleImageView imgTeamAvatar;
        PetHealthTextView txtTeamName, txtTeamDescription;

        public OverTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTeamAvatar = itemView.findViewById(R.id.imgTeamAvatar);
            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            txtTeamDescription = itemView.findViewById(R.id.txtTeamDescription);
        }
    }
}
