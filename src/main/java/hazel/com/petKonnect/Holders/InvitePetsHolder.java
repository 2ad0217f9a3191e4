/*
 * Caches the views of one invite-pets row for a RecyclerView adapter: the name, type, pet layout
 * and image, the main item container, a view-profile label, a health-care card and a
 * pending-request label. All are found by id in the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class InvitePetsHolder extends RecyclerView.ViewHolder {

    public TextView mName,mType;
    public LinearLayout mLayoutPet;
    public ImageView mImage;
    public RelativeLayout mainItem;
    public TextView tvViewProfile;
    public CardView cv_healthCare;
    public TextView pendingRquest;


    public InvitePetsHolder(View itemView) {
        super(itemView);

        // The name, type and image ids end in 1, unlike the name, sub_type and image ids used by
        // BloodLineHolder. This holder therefore expects those suffixed ids in its row layout.
        mName = (TextView) itemView.findViewById(R.id.name1);
        mType = (TextView) itemView.findViewById(R.id.sub_type1);
        mLayoutPet = (LinearLayout) itemView.findViewById(R.id.layout_pet);
        mImage = (ImageView) itemView.findViewById(R.id.image1);
        // mainItem must be a RelativeLayout in the layout, or this cast throws.
        mainItem = (RelativeLayout) itemView.findViewById(R.id.mainItem);
        tvViewProfile = (TextView) itemView.findViewById(R.id.tvViewProfile);
        cv_healthCare = (CardView) itemView.findViewById(R.id.cv_healthCare);
        pendingRquest = (TextView) itemView.findViewById(R.id.pendingRquest);
    }
}
