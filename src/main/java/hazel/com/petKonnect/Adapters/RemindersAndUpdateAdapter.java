/*
 * Shows a list of reminder strings, one cell per string, with a divider line under every cell
 * except the last.
 */
package hazel.com.petKonnect.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Holders.RemindersAndUpdateHolder;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class RemindersAndUpdateAdapter extends RecyclerView.Adapter<RemindersAndUpdateHolder> {


    /**
     * Held by reference, so changes to the caller's list show after the adapter is notified.
     */
    private ArrayList<String> reminders;

    public RemindersAndUpdateAdapter(ArrayList<String> reminders) {
        this.reminders = reminders;
    }

    @NonNull
    @Override
    public RemindersAndUpdateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemindersAndUpdateHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reminders_updates, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RemindersAndUpdateHolder holder, int position) {

        holder.mReminders.setText(reminders.get(position));

        // The divider visibility is set on both branches because holders are recycled; with 3
        // reminders only position 2 hides it, and a row bound there keeps no stale state when
        // reused.
        if (position == reminders.size()-1) {
            holder.mReimersLine.setVisibility(View.GONE);
        } else {
            holder.mReimersLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }
}
