/*
 * Shows one card per service entry, turning its comma-separated services string into bullet lines.
 * During binding, the bullet TextViews added earlier to the holder's LinearLayout are removed and
 * then rebuilt from the string.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.GetServiceList;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    ArrayList<GetServiceList> arlServiceList;
    private Context context;
    /**
     * Receives every token bound so far, across all rows and rebinds, so it keeps growing as the
     * user scrolls.
     */
    ArrayList<String> AllData=new ArrayList<>();
    String name;

    public ServiceAdapter(Context context, ArrayList<GetServiceList> arlServiceList) {
        this.context = context;
        this.arlServiceList = arlServiceList;
    }



    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicelayout, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {

        String get = arlServiceList.get(position).getServices();
        // Removes only views past baseChildCount, the layout's own children, so a recycled holder
        // drops the old bullets but keeps its static content.
        holder.ll.removeViews(holder.baseChildCount, holder.ll.getChildCount() - holder.baseChildCount);
        // StringTokenizer skips empty tokens and does not trim, so "Grooming,, Boarding" yields
        // "Grooming" and " Boarding".
        StringTokenizer st2 = new StringTokenizer(get, ",");
        while (st2.hasMoreTokens()) {
            name = st2.nextToken();
            AllData.add(name);
            TextView t1=new TextView(context);
            t1.setText("\u2022"+" "+name+"  "+'\n');
            holder.ll.addView(t1);
        }
    }

    @Override
    public int getItemCount() {
        return arlServiceList.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        PetHealthTextView txtServiceList;
        LinearLayout ll;
        /**
         * Number of children the inflated layout has before any bullets are added; it is captured
         * once when the holder is created.
         */
        int baseChildCount;

        public ServiceViewHolder(View view) {
            super(view);
            txtServiceList = view.findViewById(R.id.txtServiceList);
            ll=view.findViewById(R.id.li);
            baseChildCount = ll.getChildCount();


        }
    }

}
