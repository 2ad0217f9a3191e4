/*
 * Shows a single overview card whose two custom layouts each get one rounded text chip, one for
 * services and one for locality. Each bind inflates fresh chips through the application context
 * from FacebookSdk. The fragment passed to the constructor is only stored.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import hazel.com.petKonnect.Fragments.OverviewsFragment;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CustomLayout;
import hazel.com.petKonnect.View.PetHealthTextView;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.OverviewViewHolder>
{
    private OverviewsFragment fragment;
    Context c;

    public OverviewAdapter(OverviewsFragment fragment) {
        this.fragment = fragment;

    }

    @NonNull
    @Override
    public OverviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.overviewlayout, viewGroup, false);
        return new OverviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OverviewViewHolder overviewViewHolder, int i) {
        LayoutInflater inflater2 = (LayoutInflater)FacebookSdk.getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // The null parent means the root layout parameters in rounded_textview are not applied.
        // Each chip gets the default parameters of the layout it is added to.
        View servicetextView = inflater2.inflate(R.layout.rounded_textview, null);
        View textView = inflater2.inflate(R.layout.rounded_textview, null);
        // Both layouts are cleared first, so each bind of this holder leaves exactly one chip in
        // each layout.
        overviewViewHolder.servicelayout.removeAllViews();
        overviewViewHolder.localitylayout.removeAllViews();
        overviewViewHolder.servicelayout.addView(servicetextView);
        overviewViewHolder.localitylayout.addView(textView);

    }

    @Override
    public int getItemCount() {
        // Fixed at 1, so onBindViewHolder only ever runs for position 0 and ignores i.
        return 1;
    }

    public class OverviewViewHolder extends RecyclerView.ViewHolder
    {
        CustomLayout servicelayout;
        PetHealthTextView addReview;
        public LinearLayout mLayout;
        CustomLayout localitylayout;

        /**
         * Only the two chip containers are looked up. addReview and mLayout stay null.
         */
        public OverviewViewHolder(@NonNull View itemView) {
            super(itemView);

            servicelayout = itemView.findViewById(R.id.custom_layout);
            localitylayout = itemView.findViewById(R.id.custom_layout_locality);
        }
    }


}
