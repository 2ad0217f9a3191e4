/*
 * Caches the views of one vaccination timeline row for a RecyclerView adapter: the name,
 * description and date texts, a missed label, three more text views, a spinner, a not-responding
 * layout and a TimelineView from the vipulasri timelineview library. All are found by id once, in
 * the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class VaccinationHolder extends RecyclerView.ViewHolder {

    public PetHealthTextView mMissed, descs, everymonth, descss;
    public Spinner spinnerItem;
    public LinearLayout notRespond;
    TextView text1;
    public TimelineView timeline;
    public PetHealthTextView mVaccinationdate;
    public PetHealthTextView mName, mDesc;

    public VaccinationHolder(View itemView) {
        super(itemView);

        // These text ids are cast to the custom PetHealthTextView. Each id must name that view
        // type, or construction throws ClassCastException.
        mName = (PetHealthTextView) itemView.findViewById(R.id.name);
        mDesc = (PetHealthTextView) itemView.findViewById(R.id.desc);
        // The spinner lives inside the row, so each recycled holder keeps its own Spinner
        // instance.
        spinnerItem = (Spinner) itemView.findViewById(R.id.spinnerItem);
        mMissed = (PetHealthTextView) itemView.findViewById(R.id.missed);
        descs = (PetHealthTextView) itemView.findViewById(R.id.descs);
        everymonth = (PetHealthTextView) itemView.findViewById(R.id.everymonth);
        descss = (PetHealthTextView) itemView.findViewById(R.id.descss);
        // The TimelineView draws the timeline marker and line for this row, and adapters set its
        // state when binding.
        timeline = (TimelineView) itemView.findViewById(R.id.timeline);
        notRespond = (LinearLayout)itemView.findViewById(R.id.notRespond);
        mVaccinationdate = (PetHealthTextView) itemView.findViewById(R.id.txtVaccinationdate);
    }
}
