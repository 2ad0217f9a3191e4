/*
 * Shows a list of Image models as rows: each row loads the model's URL with Glide and falls back
 * to the paw-prints drawable on failure. Each URL and each item count query is written to the
 * error log. The list is taken from the caller by reference.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class ImagesGalleryAdapter extends RecyclerView.Adapter<ImagesGalleryAdapter.ViewHolder> {


    ArrayList<Image> list = new ArrayList<Image>();
    Context context;
    LayoutInflater mLayoutInflater;
    Context mContext;

    public ImagesGalleryAdapter(Context mContext, ArrayList<Image> list) {
        this.context = mContext;
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recyclerphoto_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Logs the URL of every row as it binds, at error level, so every scroll that binds rows
        // produces log output.
        Log.e("ImageGalleryAdapter","list url: "+list.get(holder.getAdapterPosition()).getUrl());
        // The item is read through the holder's adapter position, not the position argument.
        Glide.with(context)
                .load(list.get(holder.getAdapterPosition()).getUrl())
                .error(R.drawable.pawprints_mypets)
                .into(holder.imgDisplay);


    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count often, so this logs on each layout pass. A null list
        // counts as zero both here and in the return.
        Log.e("ImageGalleryAdapter","list Size: "+(null != list ? list.size() : 0));
        return (null != list ? list.size() : 0);
    }

    /**
     * Caches the row's ImageView, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplay;

        public ViewHolder(View view) {
            super(view);

            imgDisplay =(ImageView)view.findViewById(R.id.imgDialog);

        }
    }
}
