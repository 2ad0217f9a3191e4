/*
 * Caches the pet name, location, circular pet image and a button for one friends-message row in a
 * RecyclerView. The constructor looks up these four views by id.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthButton;

public class FriendsMsgHolder extends RecyclerView.ViewHolder {

    public TextView mPetName;
    public TextView mLocation;
    public CirculerImageView mImage;
    public PetHealthButton button;
    public TextView mUserName;
    public TextView mStatus;

    public FriendsMsgHolder(View itemView) {
        super(itemView);

        mPetName = (TextView) itemView.findViewById(R.id.pet_name);
        mLocation = (TextView) itemView.findViewById(R.id.pet_loc);
        // The image must be the custom CirculerImageView in the layout, or this cast fails.
        mImage = (CirculerImageView) itemView.findViewById(R.id.petImage);
        // The button field is found under the removeBtn id and cast to PetHealthButton.
        button = (PetHealthButton) itemView.findViewById(R.id.removeBtn);
    }
}
