/*
 * Spinner adapter over a list of strings that draws both the closed selection and each drop-down
 * row in one font loaded from the app's assets.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MySpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Field initializers run after super(...) returns, so getContext() already holds the context
     * here. The font is loaded once per adapter and shared by every row.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "josefinsans_regular.ttf");
    public MySpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast holds only when the row layout passed as resource has a TextView root, because
        // this ArrayAdapter is built without a separate text view ID.
        TextView selectedText = (TextView) super.getView( position, convertView, parent);
        selectedText.setTypeface(font);
        return selectedText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get the same font, so the open list matches the closed spinner.
        TextView selectedText = (TextView) super.getDropDownView( position, convertView, parent);
        selectedText.setTypeface(font);
        return selectedText;
    }
}
