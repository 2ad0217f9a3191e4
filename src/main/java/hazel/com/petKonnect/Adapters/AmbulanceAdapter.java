/*
 * Shows each Ambulance in a cell_ambulance row: a remote image loaded with Picasso, labelled name,
 * provider and driver lines, two contact numbers and a description. Non-empty contact numbers
 * become tappable and open the phone dialer with that number filled in. The holder exposes its
 * text views as the indexed list mTexts, so the index order here must match how AmbulanceHolder
 * fills that list.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Holders.AmbulanceHolder;
import hazel.com.petKonnect.Models.Ambulance;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class AmbulanceAdapter extends RecyclerView.Adapter<AmbulanceHolder> {

    private ArrayList<Ambulance> ambulances;
    private Context context;

    public AmbulanceAdapter(ArrayList<Ambulance> ambulances, Context applicationContext) {
        this.ambulances = ambulances;
        this.context = applicationContext;
    }

    @NonNull
    @Override
    public AmbulanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ambulance, parent, false);
        AmbulanceHolder holder = new AmbulanceHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AmbulanceHolder holder, int position) {
        final Ambulance ambulance = ambulances.get(position);
        String imageUrl = ambulance.getImage();

        // An empty image URL skips the Picasso request entirely; otherwise the placeholder shows
        // while loading and the error drawable if the load fails.
        if (!imageUrl.equals("")) {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.ambulance_menu)
                    .error(R.drawable.ambulance_white)
                    .into(holder.mImage);
        }

        // mTexts indices used here: 0 name, 1 provider, 2 driver, 3 first contact, 4 second
        // contact, 5 description.
        holder.mTexts.get(0).setText("Ambulance Name : " + ambulance.getName());
        holder.mTexts.get(1).setText("Service Provider Name : "+ambulance.getServiceprovidername());
        holder.mTexts.get(2).setText("Driver Name : "+ambulance.getAmbulancedrivername());
        holder.mTexts.get(3).setText(ambulance.getContact1());
        // The second number is shown after a " ◦ " separator so it reads as a continuation of the
        // first; an empty number gives empty text with no separator.
        holder.mTexts.get(4).setText(ambulance.getContact2().equals("") ? "" : " \u25e6 " + ambulance.getContact2());
        holder.mTexts.get(5).setText(ambulance.getDescription());

        // The else branch clears the listener so a recycled row with no number is not left dialing
        // the previous ambulance's contact.
        if (!ambulance.getContact1().equals("")) {
            holder.mTexts.get(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = ambulance.getContact1();
                    // ACTION_DIAL only opens the dialer with "tel:" plus the number prefilled; the
                    // user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ambulance.getContact1()));
                    context.startActivity(intent);
                }
            });

        } else {
            holder.mTexts.get(3).setOnClickListener(null);
        }

        if (!ambulance.getContact2().equals("")) {
            holder.mTexts.get(4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = ambulance.getContact2();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ambulance.getContact2()));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.mTexts.get(4).setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return ambulances.size();
    }

}
