/*
 * Shows the user's pets as rows with a name and a profile image loaded through Picasso, with the
 * paw-print drawable as placeholder and fallback. The divider line is hidden under the last row
 * only.
 */
package hazel.com.petKonnect.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Holders.PetsHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PetsAdapter extends RecyclerView.Adapter<PetsHolder>{

    private ArrayList<PetInfoData> userPets;


    public PetsAdapter(ArrayList<PetInfoData> userPets){
        this.userPets = userPets;
    }

    @NonNull
    @Override
    public PetsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PetsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pet_name,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PetsHolder holder, int position) {

        holder.mPetName.setText(userPets.get(position).getName());
        // With 3 pets, only position 2 hides its divider; the else branch makes the line visible
        // again because a recycled holder may have been the last row before.
        if(position == userPets.size()-1){
            holder.mLine.setVisibility(View.GONE);
        }else{
            holder.mLine.setVisibility(View.VISIBLE);
        }

        // An empty profile loads the paw-print drawable directly, so every row goes through
        // Picasso and any pending load for a recycled holder is replaced. The profile must be
        // non-null here.
        if (userPets.get(position).getProfile().isEmpty()){
            Picasso.get()
                    .load(R.drawable.pawprints_mypets)
                    .placeholder(R.drawable.pawprints_mypets)
                    .error(R.drawable.pawprints_mypets)
                    .into(holder.imgPet);

        }else{
            Picasso.get()
                    .load(userPets.get(position).getProfile())
                    .placeholder(R.drawable.pawprints_mypets)
                    .error(R.drawable.pawprints_mypets)
                    .into(holder.imgPet);
        }

    }

    @Override
    public int getItemCount() {
        return userPets.size();
    }
}
