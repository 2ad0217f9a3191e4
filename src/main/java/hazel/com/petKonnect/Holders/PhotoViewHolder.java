/*
 * Caches the views of one photo item for a RecyclerView adapter: the photo, a close icon and its
 * wrapping layout.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView photo;
    public ImageView mclose;
    public LinearLayout linear;
    public ImageView imageView;

    public PhotoViewHolder(View itemView) {
        super(itemView);

        photo = (ImageView) itemView.findViewById(R.id.imageview_photo);
        // The close icon is found under the id close, not under a photo-prefixed id.
        mclose = (ImageView) itemView.findViewById(R.id.close);
        linear = (LinearLayout) itemView.findViewById(R.id.linearphoto);
    }
}
