/*
 * Holds one ambulance list row for a RecyclerView adapter: its image and six text views.
 * ButterKnife fills these fields from the row view in the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import hazel.com.petKonnect.R;

import java.util.List;

public class AmbulanceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    public ImageView mImage;

    /**
     * The list keeps the order of these ids, so index 0 is the name view and index 5 is the desc
     * view.
     */
    @BindViews({R.id.name, R.id.serviceprovidername, R.id.drivername, R.id.contact1, R.id.contact2, R.id.desc})
    public List<TextView> mTexts;


    public AmbulanceHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
