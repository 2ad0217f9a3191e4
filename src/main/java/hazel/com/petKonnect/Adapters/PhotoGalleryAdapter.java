/*
 * Shows a list of photos as image rows, loading each PhotoData's getName value through Glide and
 * showing a placeholder if the load fails. The index of the most recent bind is stored and can be
 * read through getPosition. A click listener can be attached through setItemListner.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Models.PhotoData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.ViewHolder> {
    private Context context;
    ArrayList<PhotoData> list;
    public imgitemClick listner;
    int position = 0;

    public void setItemListner(imgitemClick listner) {
        this.listner = listner;
    }

    public PhotoGalleryAdapter(Context context, ArrayList<PhotoData> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_recyclerphoto_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holds the last index bound, which follows RecyclerView's binding and recycling order,
        // not the item on screen or one the user picked.
        this.position = position;
        Glide.with(context).load(list.get(holder.getAdapterPosition()).getName()).error(R.drawable.placeholder).
                into(holder.imgDisplay);
    }

    public int getPosition() {

        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than throwing.
        return list == null ? 0 : list.size();

    }

    public interface imgitemClick {
        void itemClick(int postition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplay;

        public ViewHolder(View view) {
            super(view);
            imgDisplay = view.findViewById(R.id.imgDialog);

        }
    }
}
