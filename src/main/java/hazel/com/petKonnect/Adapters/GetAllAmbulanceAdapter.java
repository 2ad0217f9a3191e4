/*
 * Binds ambulance records to card rows. For each field, the row shows a labelled text when the
 * value is non-null and hides that text otherwise. Tapping either contact number opens the phone
 * dialer with that number filled in. The service provider name decides whether the card and its
 * main layout are visible. The shared divider is turned on by any non-null field.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.AmbulanceDatum;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class GetAllAmbulanceAdapter extends RecyclerView.Adapter<GetAllAmbulanceAdapter.GetAllAmbulanceHolder> {

    /**
     * The constructor replaces this empty list with the caller's list by reference; getItemCount
     * reads its size directly.
     */
    private ArrayList<AmbulanceDatum> arlAmbulanceData = new ArrayList<>();
    private Context context;

    public GetAllAmbulanceAdapter(Context context,ArrayList<AmbulanceDatum> arlAmbulanceData) {
        this.context=context;
        this.arlAmbulanceData=arlAmbulanceData;
    }

    @Override
    public GetAllAmbulanceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GetAllAmbulanceHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_all_ambulance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GetAllAmbulanceHolder holder, final int position) {
        final AmbulanceDatum ambulancedata=arlAmbulanceData.get(position);
        // A recycled holder keeps the visibility from its previous binding, so every branch below
        // sets visibility in both cases. A null provider name hides the card, the main layout and
        // the divider. Any later non-null field makes the divider visible again, though the card
        // stays hidden.
        if (ambulancedata.getServiceProviderName() != null) {
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.image_layout.setVisibility(View.VISIBLE);
            holder.mainView.setVisibility(View.VISIBLE);
            holder.txtServiceProviderName.setVisibility(View.VISIBLE);
            // The labelled fields get a fixed English prefix; the two contact numbers and the
            // description below are shown as raw values.
            holder.txtServiceProviderName.setText("Service Provider Name : " +ambulancedata.getServiceProviderName());
        } else {
            holder.txtServiceProviderName.setVisibility(View.GONE);
            holder.image_layout.setVisibility(View.GONE);
            holder.mainView.setVisibility(View.GONE);
            holder.pet_line.setVisibility(View.GONE);
        }

        if (ambulancedata.getAmbulanceDriverName() != null) {
            holder.txtAmbulanceDriverName.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtAmbulanceDriverName.setText("Driver Name : " + ambulancedata.getAmbulanceDriverName());
        } else {
            holder.txtAmbulanceDriverName.setVisibility(View.GONE);
        }

        if (ambulancedata.getAmbulanceName() != null) {
            holder.txtAmbulanceName.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtAmbulanceName.setText("Ambulance Name : " + ambulancedata.getAmbulanceName());
        } else {
            holder.txtAmbulanceName.setVisibility(View.GONE);
        }

        if (ambulancedata.getAmbulanceNumber() != null) {
            holder.txtAmbulanceNumber.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtAmbulanceNumber.setText("Ambulance Number : " + ambulancedata.getAmbulanceNumber());
        } else {
            holder.txtAmbulanceNumber.setVisibility(View.GONE);
        }

        // When the second contact is null, a placeholder text is set but the view is hidden, so
        // the placeholder is not visible.
        if (ambulancedata.getAmbulanceContact2() != null) {
            holder.txtContactTwo.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtContactTwo.setText(ambulancedata.getAmbulanceContact2());
        } else {
            holder.txtContactTwo.setText("No data found");
            holder.txtContactTwo.setVisibility(View.GONE);
        }

        if (ambulancedata.getAmbulanceContact1() != null) {
            holder.txtContactOne.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtContactOne.setText(ambulancedata.getAmbulanceContact1());
        } else {
            holder.txtContactOne.setVisibility(View.GONE);
        }

        if (ambulancedata.getDescription() != null) {
            holder.txtDesc.setVisibility(View.VISIBLE);
            holder.pet_line.setVisibility(View.VISIBLE);
            holder.txtDesc.setText(ambulancedata.getDescription());
        } else {
            holder.txtDesc.setVisibility(View.GONE);
        }

        // The click handlers read the record again from the list at the bound position when
        // tapped, rather than using the record captured above.
        holder.txtContactOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("GetAmbAdapter","calling contact");
                Log.e("GetAmbAdapter","contact 1: "+arlAmbulanceData.get(position).getAmbulanceContact1());
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so it needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is appended to the tel: scheme, so a contact "12345" becomes the URI
                // tel:12345.
                intent.setData(Uri.parse("tel:" + arlAmbulanceData.get(position).getAmbulanceContact1()));
                context.startActivity(intent);
            }
        });

        holder.txtContactTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("GetAmbAdapter","calling contact");
                Log.e("GetAmbAdapter","contact 2: "+arlAmbulanceData.get(position).getAmbulanceContact2());
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + arlAmbulanceData.get(position).getAmbulanceContact2()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arlAmbulanceData.size();
    }


    /**
     * Static, so it holds no reference to the adapter; every view is looked up once when the row
     * is created.
     */
    public static class GetAllAmbulanceHolder extends RecyclerView.ViewHolder {
        PetHealthTextView txtServiceProviderName,txtAmbulanceDriverName,txtAmbulanceNumber,txtAmbulanceName,txtContactOne,txtContactTwo,txtDesc;
        View pet_line;
        CardView image_layout;
        RelativeLayout mainView;

        public GetAllAmbulanceHolder(View itemView) {
            super(itemView);
            txtServiceProviderName = (PetHealthTextView) itemView.findViewById(R.id.txtServiceProviderName);
            txtAmbulanceDriverName = (PetHealthTextView) itemView.findViewById(R.id.txtAmbulanceDriverName);
            txtAmbulanceNumber = (PetHealthTextView) itemView.findViewById(R.id.txtAmbulanceNumber);
            txtAmbulanceName = (PetHealthTextView) itemView.findViewById(R.id.txtAmbulanceName);
            txtContactOne = (PetHealthTextView) itemView.findViewById(R.id.txtContactOne);
            txtContactTwo = (PetHealthTextView) itemView.findViewById(R.id.txtContactTwo);
            txtDesc = (PetHealthTextView) itemView.findViewById(R.id.txtDesc);
            // One divider serves the whole row; each non-null field in onBindViewHolder can make
            // it visible.
            pet_line = (View) itemView.findViewById(R.id.pet_line);
            image_layout = (CardView)itemView.findViewById(R.id.image_layout);
            mainView = (RelativeLayout)itemView.findViewById(R.id.mainView);
        }


    }
}
