/*
 * Shows a list of pets as rows with each pet's name and profile picture, and opens that pet's
 * profile screen when a row is tapped. Binding reads each PetInfoData from the list handed to the
 * constructor and loads the picture through Glide with a circle crop. When the profile string is
 * empty it clears the view and shows a placeholder instead. Two private helpers build a
 * delete-confirmation dialog and send a delete request; when the request is answered, the row at a
 * given index is removed from that same list and the rows are redrawn.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Holders.PetVaccinationHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PetsVacinationAdapter extends RecyclerView.Adapter<PetVaccinationHolder> {
    private Context context;
    /**
     * The caller's list is stored without copying, so a removal in deleteUserPet also changes the
     * list the caller holds.
     */
    private ArrayList<PetInfoData> userPets;
    /**
     * Sent together with the pet id in the delete request.
     */
    private String userId;

    public PetsVacinationAdapter(Context context, ArrayList<PetInfoData> userPets, String userId) {
        this.userPets = userPets;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public PetVaccinationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PetVaccinationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pet_view, parent, false));
    }

    @Override
    public void onBindViewHolder(PetVaccinationHolder holder, int position) {

        // Captured as final so the row's click listener can still read this pet after binding
        // returns.
        final PetInfoData pet = userPets.get(position);
        holder.mName.setText(userPets.get(position).getName());
        // The layout's delete icon is hidden on every bind, so no row offers deletion from the
        // cell itself.
        holder.deletePetImage.setVisibility(View.GONE);

        // An empty profile skips the load and shows the layout's placeholder image again.
        // getProfile() must not be null, or equals throws.
        if (!pet.getProfile().equals("")) {
            Glide.with(context)
                    .load(pet.getProfile())
                    .error(R.drawable.pawprints_mypets)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mImage);

        } else {
            // Clearing cancels any Glide load still pending on a recycled holder, so an earlier
            // pet's picture cannot land over the placeholder set next.
            Glide.with(context).clear(holder.mImage);
            holder.mImage.setImageResource(R.drawable.placeholder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyPetProfileActivity.class);
                // The id is passed twice: once converted to a String under petId, and once as
                // getId returns it under selectOwnPet.
                intent.putExtra("petId", String.valueOf(pet.getId()));
                intent.putExtra("selectOwnPet", pet.getId());
                context.startActivity(intent);
            }
        });
    }

    private void deletepetDialog(View view, String pet, String petId, int pos) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it, and the close icon is hidden below, so the
        // Cancel button is the one listener here that dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        final PetHealthTextView title1 = dialog.findViewById(R.id.title1);
        final PetHealthButton btn1 = dialog.findViewById(R.id.btnCall);
        final PetHealthButton btn2 = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.GONE);
        title1.setText("Are you sure want to delete your " + pet + "?");
        btn1.setText("Cancel");
        btn2.setText("Delete");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return userPets.size();
    }

    /**
     * Sends the delete through Retrofit asynchronously; on Android, Retrofit delivers callbacks on
     * the main thread, which lets onResponse change the list and notify the adapter directly.
     */
    private void deleteUserPet(String petId, final int pos) {

        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);
        final Call<ResponseBody> responseBodyCall = retrofitApi.deletePet(userId, petId);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-success response body() is null, so string() throws, the catch
                    // swallows it, and the row stays in the list.
                    Log.e("deletePet_response",response.body().string());
                    userPets.remove(pos);
                    // A full refresh rebinds every row, so rows after the removed index pick up
                    // their shifted pets.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a lost connection produces a visible message; any other failure ends
                // silently.
                if (!Utility.checkconnection(context))
                    Utility.showconnectiondialog(context, null);

            }
        });
    }
}
