/*
 * Shows one image per PetFeed.Data item, loading each post image with Glide and a paw placeholder.
 * Tapping a row first saves the row position in Constants.socialPosition. It then stores the whole
 * item as JSON in shared preferences under "TimeViewData" and hands the pet's id, name and image
 * to the listener's commnetScree. The listener must be set through setUpdate before any tap,
 * because the click handler calls it with no null check.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class SinglePetAdapter extends RecyclerView.Adapter<SinglePetAdapter.BlogViewHolder> {

    Context context;

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly.
     */
    ArrayList<PetFeed.Data> alblogData = new ArrayList<>();
    private likeListner listner;


    public interface likeListner {
        void updateList(String postId);

        void reportPost(String postId, String value);

        void commnetScree(int position, int postId, String url,String type);
    }


    public void setUpdate(likeListner listner) {
        this.listner = listner;
    }

    public SinglePetAdapter(Context context, ArrayList<PetFeed.Data> list) {
        this.alblogData = list;
        this.context = context;

    }
      @NonNull
    @Override
    public BlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_image, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlogViewHolder holder, final int position) {
        final PetFeed.Data model = alblogData.get(position);
        // dontAnimate skips Glide's fade-in, and the placeholder shows until the post image
        // arrives.
        Glide.with(context).load(alblogData.get(position).getPostImage()).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(holder.imageview_photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.socialPosition = position;
                // The JSON is written before the listener runs, so it is already stored when
                // commnetScree is called.
                PetHealthSharePrefernce.setSharePrefernceData(context, "TimeViewData",new Gson().toJson(alblogData.get(position)));
                // The pet name and pet image go in the third and fourth arguments.
                listner.commnetScree(position, model.getPetId(),model.getPetName(),model.getPetImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return alblogData.size();
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_photo;
        public BlogViewHolder(View itemView) {
            super(itemView);
            imageview_photo = (ImageView) itemView.findViewById(R.id.imageview_photo);
        }
    }
}
