/*
 * Caches the name, separator line and image of one pet list row for a RecyclerView adapter.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class PetsHolder extends RecyclerView.ViewHolder {

    public TextView mPetName;
    public View mLine;
    public ImageView imgPet;

    public PetsHolder(View itemView) {
        super(itemView);

        mPetName = (TextView) itemView.findViewById(R.id.pet_name);
        // pet_line is kept as a plain View, so any view type in the layout satisfies this lookup.
        mLine = (View) itemView.findViewById(R.id.pet_line);
        imgPet = (ImageView) itemView.findViewById(R.id.image);
    }
}
