/*
 * Looks up and caches the five views of one bloodline list row so an adapter can fill rows without
 * searching again: a name, a sub-type, two layouts and an image.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class BloodLineHolder extends RecyclerView.ViewHolder {

    public TextView mName,mType;
    public LinearLayout mLayoutPet;
    public LinearLayout mLayout;
    public ImageView mImage;


    public BloodLineHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id missing from the row layout. A view of another type
        // makes its cast throw when the holder is built.
        mName = (TextView) itemView.findViewById(R.id.name);
        mType = (TextView) itemView.findViewById(R.id.sub_type);
        mLayoutPet = (LinearLayout) itemView.findViewById(R.id.layout_pet);
        mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        mImage = (ImageView) itemView.findViewById(R.id.image);

    }
}
