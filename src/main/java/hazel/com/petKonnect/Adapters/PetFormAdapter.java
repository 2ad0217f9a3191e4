/*
 * Feeds PetSpinnerData into a spinner, drawing each dropdown row with the item's text and tagging
 * the row's TextView with the item's id.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hazel.com.petKonnect.Models.PetSpinnerData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PetFormAdapter extends ArrayAdapter<PetSpinnerData> {

    private LayoutInflater mInflater;
    private ArrayList<PetSpinnerData> petSpinnerData;

    public PetFormAdapter(Context context, int resource, ArrayList<PetSpinnerData> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        petSpinnerData =objects;
    }

    /**
     * Reuses convertView when given and inflates item_spinner only otherwise; the closed spinner
     * still uses ArrayAdapter's default view built from resource.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.text);
        textView.setText(petSpinnerData.get(position).getText());
        // The tag carries the item's id, so code holding the row's TextView can recover the id
        // without the list.
        textView.setTag(petSpinnerData.get(position).getId());

        return convertView;
    }
}
