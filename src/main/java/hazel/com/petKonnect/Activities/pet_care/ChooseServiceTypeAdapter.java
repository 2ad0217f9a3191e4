/*
 * Shows each service as a checkbox row titled with the service's name, and reports check changes
 * to a listener with the row position, title and new state. Rows whose service is marked checked
 * are set checked when bound and reported as checked at once, so setclickListner must be called
 * before the list is first laid out.
 */
package hazel.com.petKonnect.Activities.pet_care;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.GetAllServices;
import hazel.com.petKonnect.R;

import java.util.List;

public class ChooseServiceTypeAdapter extends RecyclerView.Adapter<ChooseServiceTypeAdapter.MyViewHolder> {


    private List<GetAllServices> serviceList;
    public clickListner listner;
    private Context mContext;

    public void setclickListner(clickListner listner) {
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chk_servicetype;


        public MyViewHolder(View view) {
            super(view);
            chk_servicetype = view.findViewById(R.id.chk_servicetype);
        }
    }


    public ChooseServiceTypeAdapter(List<GetAllServices> serviceList, Context mContext) {
        this.serviceList = serviceList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.choose_service_type_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GetAllServices service = serviceList.get(position);
        holder.chk_servicetype.setText(service.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the row outside the checkbox does not toggle it; it reports the
                // checkbox's current state unchanged.
                if (holder.chk_servicetype.isChecked()) {
                    listner.clickItem(position, service.getTitle(), true);
                } else {
                    listner.clickItem(position, service.getTitle(), false);
                }
            }
        });


        // Pre-checked services are reported to the listener right away
        if (service.getCheck()) {

            // This report repeats whenever the row is bound again, so the listener can receive the
            // same true report more than once.
            holder.chk_servicetype.setChecked(true);
            listner.clickItem(position, service.getTitle(), true);

        } else {
            holder.chk_servicetype.setChecked(false);
        }

        // A tap on the checkbox itself toggles it first, so isChecked already holds the new state
        // when it is reported.
        holder.chk_servicetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.chk_servicetype.isChecked()) {
                    listner.clickItem(position, service.getTitle(), true);
                } else {
                    listner.clickItem(position, service.getTitle(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to its own row, so the checkbox state
        // of one service cannot carry into another service's row.
        return position;
    }

    public interface clickListner {
        void clickItem(int position, String title, Boolean aBoolean);
    }
}
