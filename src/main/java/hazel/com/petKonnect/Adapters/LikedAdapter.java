/*
 * Shows the users who liked a feed post, one row each, with the pet's name followed by the owner's
 * name in parentheses. The list is kept as passed in and read at bind time. A null list counts as
 * zero rows.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.List;

public class LikedAdapter extends RecyclerView.Adapter<LikedAdapter.MyHolder> {

    List<PetFeed.LikedUser> data;
    Context context;

    public LikedAdapter(Context context,List<PetFeed.LikedUser> list) {
        this.context = context;
        this.data=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.liked_item, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {
         PetFeed.LikedUser likedUser=data.get(i);
         String petName= Utility.UppercaseFirstLetters(likedUser.getPetName());
         String ownerName=Utility.UppercaseFirstLetters(likedUser.getUserName());
         // Both names go through Utility.UppercaseFirstLetters first, so a pet "rex" owned by
         // "anna" gives petName + " (" + ownerName + ")".
         String name=petName+" ("+ownerName+")";
         viewHolder.petNameTxt.setText(name);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (data != null) return data.size();
        return 0;
    }

    /**
     * Looks up the row's views once when the row is inflated. Only petNameTxt is filled during
     * binding.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        AutoImageView image;
        PetHealthTextView petNameTxt;
        PetHealthTextView commentText;
        PetHealthTextView commentTime;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            petNameTxt =  itemView.findViewById(R.id.petNameTxt);
            commentText = itemView.findViewById(R.id.commentText);
            commentTime = itemView.findViewById(R.id.commentTime);
        }
    }
}
