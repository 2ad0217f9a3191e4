/*
 * String spinner adapter that uses the same layout scheme as the city adapter. The superclass
 * TextView is used for the closed view and item_spinner for drop-down rows. Each label is tagged
 * with its own string, since plain strings carry no separate id.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hazel.com.petKonnect.R;

import java.util.List;

public class ServiceStateArrayAdapter extends ArrayAdapter<String> {

    private List<String> arlCityData;
    private LayoutInflater mInflater;

    public ServiceStateArrayAdapter(final Context context, final int textViewResourceId, final List<String> objects) {
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
        this.arlCityData = objects;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The cast requires the layout passed to the constructor to have a TextView as its root.
        final TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(arlCityData.get(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A new item_spinner row is inflated only when there is no recycled view.
        if (vi == null) {
            vi = mInflater.inflate(R.layout.item_spinner, parent, false);
        }
        TextView tv = (TextView) vi.findViewById(R.id.text);
        tv.setText(arlCityData.get(position));
        // The tag repeats the displayed text, so callers reading the tag get the state name
        // itself.
        tv.setTag(arlCityData.get(position));
        return vi;

    }
}
