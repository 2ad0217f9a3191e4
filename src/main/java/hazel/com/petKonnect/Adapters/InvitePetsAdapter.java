/*
 * Shows a list of pet records as cards, using the timeline layout when flag is true and the
 * cell_blood layout otherwise. The same flag decides whether the second label shows the pet type
 * or the friend count, and whether tapping the card opens pet search. Taps on the image, the type
 * label or the whole row pass the row's position and name to the registered listener, store that
 * row as selected, and redraw every row so only the selected card is white. setItemClick has to be
 * called before those taps, because they call the listener directly.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Activities.SearchPetActivity;
import hazel.com.petKonnect.Holders.InvitePetsHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class InvitePetsAdapter extends RecyclerView.Adapter<InvitePetsHolder> {
    private ArrayList<PetInfoData> userPets;
    private Context context;
    private ItemClickListner listner;
    private boolean flag;
    private boolean homeEmergencyflag;

    /**
     * Position of the highlighted card. It starts at 0, so the first row is highlighted until a
     * tap or setItemPosition changes it.
     */
    private int itemSelected = 0;


    public InvitePetsAdapter(Context context, ArrayList<PetInfoData> userPets, boolean flag, boolean homeEmergencyflag) {
        this.userPets = userPets;
        this.context = context;
        this.flag = flag;
       this.homeEmergencyflag = homeEmergencyflag;
    }

    public void setItemClick(ItemClickListner listner) {
        this.listner = listner;
    }

    @NonNull
    @Override
    public InvitePetsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // flag is fixed at construction, so every row inflated by one adapter uses the same
        // layout.
        if (flag)
            return new InvitePetsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.invite_pets_timeline, viewGroup, false
            ));
        return new InvitePetsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
        R.layout.cell_blood, viewGroup, false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull final InvitePetsHolder viewHolder, final int i) {
        final PetInfoData petInfoData = userPets.get(i);
        if(userPets.get(i).getName()!=null)
            viewHolder.mName.setText(Utility.UppercaseFirstLetters(userPets.get(i).getName()));
        viewHolder.mName.setClickable(true);
        viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears about the tap before the selection moves.
                // notifyDataSetChanged then rebinds all rows, so both the old and the new card get
                // their colour updated. The position i is the one captured when this row was
                // bound.
                listner.itemClick(i, userPets.get(i).getName());
                itemSelected = i;
                notifyDataSetChanged();
            }
        });
        // The count arrives as a string: "0" hides the label, "3" shows "3 Pending request". When
        // it is null, the label is hidden.
        if(userPets.get(i).getPending_friend_request()!=null){
            if(!userPets.get(i).getPending_friend_request().equals("0")){
                viewHolder.pendingRquest.setVisibility(View.VISIBLE);
                viewHolder.pendingRquest.setText("" + userPets.get(i).getPending_friend_request() + " Pending request");
            }
            else {
                viewHolder.pendingRquest.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.pendingRquest.setVisibility(View.GONE);
        }
        viewHolder.pendingRquest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listner != null){
                    listner.pendingRequesrClick(i);
                }
            }
        });
        // getProfile() must not be null here. An empty string loads the paw placeholder directly.
        // Disk and memory caching are both turned off, so the image is fetched again on every
        // bind. The result is cropped to a circle.
        if (!petInfoData.getProfile().equals("")) {
            Glide.with(context).load(petInfoData.getProfile()).
                    error(R.drawable.pawprints_mypets)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform()).into(viewHolder.mImage);
        }
        else {
            Glide.with(context).load(R.drawable.pawprints_mypets).
                    error(R.drawable.pawprints_mypets)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform()).into(viewHolder.mImage);
        }
        // With flag set, a friends value of 4 is shown as "4 Friend(s)".
        if(!flag){
            viewHolder.mType.setText(userPets.get(i).getPetType());

        }
        else {
            viewHolder.mType.setText(userPets.get(i).getFriends()+" Friend(s)");
        }

        viewHolder.mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the type label fires friendClick first, then the same item selection as
                // an image tap.
                listner.friendClick(i);
                listner.itemClick(i, userPets.get(i).getName());
                itemSelected = i;
                notifyDataSetChanged();
            }
        });
        viewHolder.tvViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pet id is sent twice: once converted to a string under "petId", and once as
                // returned by getId() under "selectOwnPet".
                context.startActivity(new Intent(context, MyPetProfileActivity.class)
                        .putExtra("petId", String.valueOf(userPets.get(i).getId()))
                        .putExtra("selectOwnPet",userPets.get(i).getId()));
            }
        });
        // Only timeline rows open pet search, for the signed-in user stored at login.
        if (flag)
        viewHolder.mLayoutPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SearchPetActivity.class)
                        .putExtra("petId", petInfoData.getId())
                        .putExtra("userId", PetHealthSharePrefernce.getSharePrefernceData(context, "id")));
            }
        });
        // Rows are recycled, so both branches have to set a colour. Otherwise a reused card would
        // keep the colour it had in its old position.
        if(itemSelected == i){
            viewHolder.cv_healthCare.setCardBackgroundColor(context.getResources().getColor(R.color.white));

        }else {
            viewHolder.cv_healthCare.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        viewHolder.mainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.itemClick(i, userPets.get(i).getName());
                itemSelected = i;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the held list in place and refills it, so callers that share this list see the new
     * contents. data must be a different list from the one the adapter holds, because clearing
     * first would also empty it.
     */
    public void changeData(ArrayList<PetInfoData> data) {
        userPets.clear();
        userPets.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only records the position and does not redraw. The caller must refresh the list before the
     * new highlight shows.
     */
    public void setItemPosition(int item){
        this.itemSelected = item;
    }

    @Override
    public int getItemCount() {
        return userPets.size();
    }

    /**
     * Callbacks from row taps. friendClick comes from the type label, itemClick from the image,
     * the type label or the row, and pendingRequesrClick from the pending-request label.
     */
    public interface ItemClickListner {
        public void friendClick(int pos);
        public void itemClick(int pos, String name);
        public void addFriendClick(int pos);
        public void pendingRequesrClick(int pos);
    }
}
