/*
 * Spinner adapter over a list of strings whose drop-down rows use the item_spinner layout, with
 * each row's text taken from the same list passed to the superclass. The closed spinner view is
 * left to ArrayAdapter and the textViewResourceId given at construction.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hazel.com.petKonnect.R;

import java.util.List;

public class AllPetSpinnerAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private List<String> datas;

    public AllPetSpinnerAdapter(@NonNull Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);

        mInflater = LayoutInflater.from(context);
        this.datas = objects;

    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView triggers a new inflation.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_spinner, parent, false);

        TextView textView = convertView.findViewById(R.id.text);
        textView.setText(datas.get(position));

        return convertView;
    }



}
