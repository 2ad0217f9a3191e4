/*
 * Shows document images whose list entries are either complete URLs under one of three upload
 * folders or bare file names. A bare name is turned into a URL by prefixing the EHR_Document
 * upload folder; a complete URL is loaded unchanged. Every load caches on disk, skips animation
 * and shows the launcher icon on error. The last bound index is kept for getPosition, and a click
 * listener can be attached through setItemListner.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PhotoGalleryAdapter2 extends RecyclerView.Adapter<PhotoGalleryAdapter2.ViewHolder> {

    ArrayList<String> list;
    public imgitemClick listner;
    int position = 0;
    Context mContext;

    public void setItemListner(imgitemClick listner) {
        this.listner = listner;
    }

    public PhotoGalleryAdapter2(ArrayList<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_recyclerphoto_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // After this assignment, list.get(this.position) and list.get(position) read the same
        // entry.
        this.position = position;
        // The three folder branches issue the same load, and only a string matching none of the
        // folder prefixes is changed; for example, scan.jpg becomes the EHR_Document folder URL
        // followed by scan.jpg.
        if (list.get(position).contains("https://files.example/uploads/Pet_Certificate/")) {
            Glide.with(mContext).load(list.get(this.position)).error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                    into(holder.imgDisplay);
        } else if (list.get(this.position).contains("https://files.example/uploads/EHR_Document/")) {

            Glide.with(mContext).load(list.get(this.position)).error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                    into(holder.imgDisplay);
        } else if (list.get(this.position).contains("https://files.example/uploads/pet_registration_document/")) {

            Glide.with(mContext).load(list.get(this.position)).error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                    into(holder.imgDisplay);
        } else {
            Glide.with(mContext).load("https://files.example/uploads/EHR_Document/" + list.get(this.position)).error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                    into(holder.imgDisplay);
        }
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
