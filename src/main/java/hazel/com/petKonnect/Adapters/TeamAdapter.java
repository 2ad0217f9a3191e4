/*
 * Shows teams with a name, a description and a round avatar. Empty text is shown as "No Data
 * Found" and an empty avatar URL as the paw drawable. When isProfile is false, each row's edit
 * icon opens EditTeamDataActivity with that row's TeamData as the "teamdata" extra. When isProfile
 * is true, the icon is hidden.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Activities.EditTeamDataActivity;
import hazel.com.petKonnect.Models.TeamData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {
    ArrayList<TeamData> arlTeamList = new ArrayList<>();
    Context context;
    /**
     * These hold the values of the most recently bound row. Each bind overwrites them, so they are
     * only meaningful inside onBindViewHolder.
     */
    String TeamId;
    String TeamName;
    String TeamDescription;
    String isImageUrl;
    /**
     * Fixed for the adapter's lifetime, so every row either has a working edit icon or has it
     * hidden.
     */
    private boolean isProfile;

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgTeamAvatar;
        TextView txtTeamName;
        TextView txtTeamDescription;
        ImageView imgEdit;


        public TeamViewHolder(View itemView) {
            super(itemView);
            imgTeamAvatar = (CircleImageView) itemView.findViewById(R.id.imgTeamAvatar);
            txtTeamName = (TextView) itemView.findViewById(R.id.txtTeamName);
            txtTeamDescription = (TextView) itemView.findViewById(R.id.txtTeamDescription);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);

        }


    }


    public TeamAdapter(Context context, ArrayList<TeamData> arlTeamList, boolean isProfile) {
        this.context = context;
        this.arlTeamList = arlTeamList;
        this.isProfile = isProfile;
    }

    @NonNull
    @Override
    public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamlayout, parent, false);
        return new TeamViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final TeamViewHolder holder, int position) {
        TeamData arlteamData = arlTeamList.get(position);

        TeamId = arlteamData.getTeam_id();
        TeamName = arlteamData.getName();
        TeamDescription = arlteamData.getDesc();

        // An empty name shows placeholder text. Otherwise the name is shown through
        // Utility.capitalize, while the description below is shown as it stands.
        if (TeamName.isEmpty()) {
            holder.txtTeamName.setText("No Data Found");

        } else {
            holder.txtTeamName.setText(Utility.capitalize(TeamName));
        }

        if (TeamDescription.isEmpty()) {
            holder.txtTeamDescription.setText("No Data Found");
        } else {
            holder.txtTeamDescription.setText(arlteamData.getDesc());
        }


        isImageUrl = arlteamData.getAvatar();

        if (isImageUrl.isEmpty()) {
            // Loading the drawable explicitly resets a recycled avatar view that still shows
            // another team's image.
            Glide.with(context).load(R.drawable.pawprints_mypets).error(R.drawable.pawprints_mypets).into(holder.imgTeamAvatar);

        } else {
            Glide.with(context).load(isImageUrl).error(R.drawable.pawprints_mypets).into(holder.imgTeamAvatar);

        }

        if (!isProfile) {
            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arlTeamList.get(holder.getAdapterPosition());
                    // The position is read when the icon is tapped, not when the row was bound, so
                    // the row sent is the one at that place in the list now.
                    TeamData data = arlTeamList.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, EditTeamDataActivity.class);
                    // putExtra needs TeamData to be Serializable or Parcelable; the receiving
                    // activity reads it under the key "teamdata".
                    intent.putExtra("teamdata", data);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.imgEdit.setVisibility(View.GONE);
        }


    }



    @Override
    public int getItemCount() {
        return arlTeamList.size();
    }

}
