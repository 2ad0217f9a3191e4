/*
 * Caches the views of one friends list row for a RecyclerView adapter: the pet name and location,
 * a status button with its icon, a request layout, an image and a pet layout. Each view is found
 * by id once, in the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;

public class FriendsHolder extends RecyclerView.ViewHolder {

    public TextView mPetName;
    public TextView mLocation;
    public PetHealthButton mStatus;
    public ImageView mStatusIcon;
    public LinearLayout mLayout;
    public ImageView mImage;
    public LinearLayout mlayoutpet;

    public FriendsHolder(View itemView) {
        super(itemView);

        mPetName = (TextView) itemView.findViewById(R.id.pet_name);
        mLocation = (TextView) itemView.findViewById(R.id.location);
        // status_name is cast to the custom PetHealthButton. The row layout must declare that view
        // with this type, or construction throws ClassCastException.
        mStatus = (PetHealthButton) itemView.findViewById(R.id.status_name);
        mStatusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
        // mLayout is found under the layout_request id, not under a generic layout id.
        mLayout = (LinearLayout) itemView.findViewById(R.id.layout_request);
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mlayoutpet = (LinearLayout) itemView.findViewById(R.id.layout_pet);
    }
}
