/*
 * Caches a reminder row's name text and its divider line for a RecyclerView adapter.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class RemindersAndUpdateHolder extends RecyclerView.ViewHolder {

    public TextView mReminders;
    public View mReimersLine;


    public RemindersAndUpdateHolder(View itemView) {
        super(itemView);

        mReminders = (TextView) itemView.findViewById(R.id.reminder_name);
        // The line is kept as a plain View, so any view type works for reminder_line.
        mReimersLine = (View) itemView.findViewById(R.id.reminder_line);
    }
}
