/*
 * Shows services as checkbox rows, with each row's checked state held in its Service object's
 * checked field. A checkbox click copies the new state into that object and appends the service
 * title to strService. It then goes through the stored titles, logging and toasting each one with
 * spaces removed. Because OutputService is overwritten on each pass, it ends up holding the last
 * stored title once the loop is done.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import hazel.com.petKonnect.Fragments.AddProfileDataFragment;
import hazel.com.petKonnect.Models.Service;
import hazel.com.petKonnect.R;

import java.util.ArrayList;
import java.util.List;

public class MyhubViewAdapter extends RecyclerView.Adapter<MyhubViewAdapter.ServiceViewHolder> {
    private Context context;
    private List<Service> data;
    String OutputService;
    private String ItemString;
    /**
     * Grows by one title on every checkbox click, whether the box was checked or unchecked. It is
     * never cleared.
     */
    private List<String> strService = new ArrayList<>();


    public MyhubViewAdapter(Context context, List<Service> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check, viewGroup, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder viewHolder, final int position) {
        final Service val = data.get(position);
        viewHolder.txt_name1.setText(val.getTitle());
        // Every bind sets the box from the model, so a recycled row shows its own service's state
        // and not that of the row it last held.
        viewHolder.checkBox.setChecked(val.checked);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                val.checked = ((CheckBox) view).isChecked();
                strService.add(data.get(position).getTitle());
                // Each pass replaces OutputService with one stored title with all spaces removed
                // ("Dog Walking" becomes "DogWalking"). One log line and one toast are produced
                // per stored title.
                for (String str: strService) {
                    OutputService = str.replaceAll(" ","");
                    Log.d("selectServices", OutputService);
                    CheckedData();
                }
                AddProfileDataFragment fragment = new AddProfileDataFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("kery",OutputService);
                Log.i("BUNDLE",bundle.toString());
                fragment.setArguments(bundle);
            }
        });


        viewHolder.checkBox.setChecked(isChecked(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Reads the checked field straight from the model, so the answer follows the last click on
     * that row.
     */
    public boolean isChecked(int position) {
        return data.get(position).checked;
    }


    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name1;
        CheckBox checkBox;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name1 = itemView.findViewById(R.id.serviceTextView);
            checkBox = itemView.findViewById(R.id.serviceCheckBox);

        }
    }


    /**
     * Uses the application context from FacebookSdk, so it needs no Activity. It shows whatever
     * OutputService holds at the time of the call.
     */
    public void CheckedData()
    {
        Toast.makeText(FacebookSdk.getApplicationContext(),"Select Services is: " + OutputService,Toast.LENGTH_LONG).show();
    }
}
