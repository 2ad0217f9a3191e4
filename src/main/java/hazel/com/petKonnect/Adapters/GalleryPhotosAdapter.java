/*
 * Shows service gallery entries as image rows: each entry's gallery name value is passed to Glide
 * as the image source, and the paw-prints drawable is shown when loading fails. The list is taken
 * from the caller by reference.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class GalleryPhotosAdapter extends RecyclerView.Adapter<GalleryPhotosAdapter.ViewHolder> {


    ArrayList<GetAllServiceOverviewData> list = new ArrayList<GetAllServiceOverviewData>();
    private Context context;
    LayoutInflater mLayoutInflater;
    Context mContext;


    public GalleryPhotosAdapter(Context context,ArrayList<GetAllServiceOverviewData> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public GalleryPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recyclerphoto_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The item is read through the holder's adapter position, not the position argument. The
        // getter's value must be a URL or path Glide can resolve; otherwise the error drawable
        // appears.
        Glide.with(context)
                .load(list.get(holder.getAdapterPosition()).getService_gallary_name())
                .error(R.drawable.pawprints_mypets)
                .into(holder.imgDisplay);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != list ? list.size() : 0);
    }

    /**
     * Caches the row's ImageView so binding avoids a view lookup each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplay;
        public ViewHolder(View view) {
            super(view);

            imgDisplay =(ImageView)view.findViewById(R.id.imgDialog);

        }
    }
}
