/*
 * Lists each city's name as a row. A tap opens MunicipalContentActivity for the city whose id is
 * 350 and shows a "Coming Soon" toast for every other city. The list is the one
 * SelectLocalityActivity fills, held by reference.
 */
package hazel.com.petKonnect.Activities.pet_care;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Activities.MunicipalContentActivity;
import hazel.com.petKonnect.R;

import java.util.List;

public class SelectLocalityAdapter extends RecyclerView.Adapter<SelectLocalityAdapter.MyViewHolder> {


    public clickListner listner;
    private List<SingleCity> cityList;
    private Context mContext;


    /**
     * View holder class
     */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView petAffairText;

        public MyViewHolder(View view) {

            super(view);
            petAffairText = view.findViewById(R.id.petAffairText);
        }
    }

    public SelectLocalityAdapter(List<SingleCity> cityList, Context mContext) {
        this.cityList = cityList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_locality_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.petAffairText.setText(cityList.get(position).getCityName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only city 350 (Mumbai) has municipal content so far
                if(cityList.get(position).getCityId()==350){
                    Intent intent=new Intent(mContext,MunicipalContentActivity.class);
                    // mContext is the activity that SelectLocalityActivity passes in, so starting
                    // from it needs no new-task flag, and the new screen goes on that activity's
                    // task.
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // A null list yields no rows instead of an exception.
        if (cityList != null) {
            return cityList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between rows.
        return position;
    }

    public interface clickListner {
        void clickItem(Integer posionts);
    }
}
