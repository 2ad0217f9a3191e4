/*
 * Lists pet images as a picker: each cell loads its URL with Picasso, and tapping a cell returns
 * that URL to the hosting activity as an OK result and finishes it.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Activities.PetImgesActivity;
import hazel.com.petKonnect.Holders.PhotoViewHolder;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PetImagesAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    private ArrayList<Image> images = new ArrayList<>();
    private Context context;

    /**
     * context must be a PetImgesActivity, because the click handler casts to it to set the result
     * and finish.
     */
    public PetImagesAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_photos_select, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {


        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is read at tap time from the list by the position bound with this cell.
                String path = images.get(position).getUrl();
                Intent intent = new Intent();
                // The caller reads the chosen URL from the "data" extra of the returned intent.
                intent.putExtra("data", path);
                ((PetImgesActivity) context).setResult(Activity.RESULT_OK, intent);
                ((PetImgesActivity) context).finish();

            }
        });

        // The close icon from the shared cell layout is hidden because the picker offers no
        // removal.
        holder.mclose.setVisibility(View.GONE);
        // A non-empty URL is loaded with the profile icon as both placeholder and error image.
        // An empty URL shows the profile icon.
        if (!images.get(position).getUrl().equals("")) {
            Picasso.get()
                    .load(images.get(position).getUrl())
                    .placeholder(R.drawable.icon_profile)
                    .error(R.drawable.icon_profile)
                    .into(holder.photo);
        } else {
            // A null path makes Picasso start no request, so the placeholder stays and any load
            // still pending for this recycled cell is cancelled.
            Picasso.get()
                    .load((String) null)
                    .placeholder(R.drawable.icon_profile)
                    .into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // Every image gets a cell, with no cap.
        return images.size();
    }
}
