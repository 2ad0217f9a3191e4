/*
 * Caches the views of one pet vaccination row for a RecyclerView adapter: the name, type and
 * medical-records text, a pet layout, a medical card layout, the pet image, an icon and a delete
 * icon. All are found by id in the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class PetVaccinationHolder extends RecyclerView.ViewHolder {

    public TextView mName, mType, txtMedicalRecords;
    public LinearLayout mLayoutPet;
    public LinearLayout mLayoutVaccination;
    public LinearLayout mlayoutMedical;
    public ImageView mImage;
    public ImageView mIcon;
    public ImageView deletePetImage;

    public PetVaccinationHolder(View itemView) {
        super(itemView);

        mName = (TextView) itemView.findViewById(R.id.name);
        mType = (TextView) itemView.findViewById(R.id.type);
        mLayoutPet = (LinearLayout) itemView.findViewById(R.id.layout_pet);
        txtMedicalRecords = (TextView) itemView.findViewById(R.id.txtMedicalRecords);
        // mlayoutMedical is found under the cardMedical id but cast to LinearLayout. That view
        // must be a LinearLayout or one of its subclasses.
        mlayoutMedical = (LinearLayout) itemView.findViewById(R.id.cardMedical);
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mIcon = (ImageView) itemView.findViewById(R.id.icon);
        // deletePetImage is an ImageView, which an adapter can give a click listener to delete a
        // pet.
        deletePetImage = (ImageView) itemView.findViewById(R.id.deletePetImage);
    }
}
