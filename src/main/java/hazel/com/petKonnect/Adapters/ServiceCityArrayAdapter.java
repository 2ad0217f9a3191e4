/*
 * Spinner adapter for CityData that shows city names instead of the objects' toString. The closed
 * view reuses ArrayAdapter's own layout, whose root must be a TextView because of the cast.
 * Drop-down rows use item_spinner, and each label is tagged with the city id so a selection can be
 * read back from the view.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hazel.com.petKonnect.Models.CityData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class ServiceCityArrayAdapter extends ArrayAdapter<CityData> {

    private ArrayList<CityData> arlCityData;
    private LayoutInflater mInflater;

    public ServiceCityArrayAdapter(final Context context, final int textViewResourceId, final ArrayList<CityData> objects) {
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
        this.arlCityData = objects;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The superclass binds toString first; setText then replaces it with the city name.
        final TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(arlCityData.get(position).getCityName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Recycled drop-down rows are reused, and a new one is inflated only when convertView is
        // null.
        if (vi == null) {
            vi = mInflater.inflate(R.layout.item_spinner, parent, false);
        }
        TextView tv = (TextView) vi.findViewById(R.id.text);
        tv.setText(arlCityData.get(position).getCityName());
        tv.setTag(arlCityData.get(position).getId());
        return vi;

    }
}
