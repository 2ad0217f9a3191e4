/*
 * Supplies a spinner's drop-down rows from a list of CityAndLocality items, inflating item_spinner
 * only when no recycled view is given. Each row shows the item's text and carries the item's id as
 * its tag.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hazel.com.petKonnect.Models.CityAndLocality;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class CityAndLocalityAdapter extends ArrayAdapter<CityAndLocality> {

    private LayoutInflater mInflater;
    private ArrayList<CityAndLocality> datas;

    public CityAndLocalityAdapter(final Context context,
                        final int tvResId, final ArrayList<CityAndLocality> objects) {
        super(context, tvResId, objects);
        mInflater = LayoutInflater.from(context);
        this.datas = objects;
    }

    /**
     * Only the open drop-down list is customised. The closed spinner still uses
     * ArrayAdapter.getView with the tvResId layout, which shows the item's toString().
     */
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        if(convertView==null){
            convertView = mInflater.inflate(R.layout.item_spinner,  parent, false);
        }

        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(datas.get(position).getText());
        // The id rides on the view's tag. datas is the same list passed to super, so positions in
        // both agree.
        text.setTag(datas.get(position).getId());
        return convertView;
    }
}
