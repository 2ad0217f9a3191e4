/*
 * Caches the name and description texts of one vaccination header row for an adapter.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class VaccinationHeaderHolder extends RecyclerView.ViewHolder {

    public TextView mName, mDesc;

    public VaccinationHeaderHolder(View itemView) {
        super(itemView);

        mName = (TextView) itemView.findViewById(R.id.name);
        mDesc = (TextView) itemView.findViewById(R.id.desc);
    }
}
