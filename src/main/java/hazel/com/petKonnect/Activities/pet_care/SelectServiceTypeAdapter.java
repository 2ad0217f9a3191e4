/*
 * Lists localities by name. When a row is tapped, its locality id (as a string) and its name are
 * passed to the listener set with setclickListner.
 */
package hazel.com.petKonnect.Activities.pet_care;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.Locality;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.List;

public class SelectServiceTypeAdapter extends RecyclerView.Adapter<SelectServiceTypeAdapter.MyViewHolder> {


    private List<Locality> localityList;
    public clickListner listner;
    private Context mContext;

    public void setclickListner(clickListner listner) {
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public PetHealthTextView tvArticleName;


        public MyViewHolder(View view) {
            super(view);


            tvArticleName = view.findViewById(R.id.tvArticleName);

        }
    }


    public SelectServiceTypeAdapter(List<Locality> localityList, Context mContext) {
        this.localityList = localityList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_service_type_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Read once per bind. The click listener keeps this Locality, so a tap reports the item
        // that was bound to the row at that time.
        final Locality locality = localityList.get(position);
        holder.tvArticleName.setText(locality.getLocality());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A listener must be set, and the loc id must be non-null, before the first tap;
                // toString turns the id into the string the listener expects.
                listner.clickItem(locality.getLoc_id().toString(), locality.getLocality());
            }
        });

    }

    @Override
    public int getItemCount() {
        return localityList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView keeps a
        // separate holder pool per row rather than recycling holders across rows.
        return position;
    }

    public interface clickListner {
        void clickItem(String locId, String locality);
    }
}
