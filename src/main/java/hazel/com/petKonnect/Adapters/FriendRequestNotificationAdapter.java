/*
 * Binds notification models to rows of a RecyclerView. For each item it picks one layout from a
 * fixed-order chain of null checks on the model: like, comment, new post, wallet, referral,
 * category, licence document, application status, bloodline, service update, vaccination, or a
 * plain title. When an item also has a status, a second pass overwrites that layout for friend
 * request events, choosing the message from substrings of frnd_status. Row taps either open other
 * screens with extras or forward to the AddPostClick listener. The accept and decline icons send a
 * Retrofit request whose result comes back to this adapter, which then notifies
 * OnRequestClickListener and shows the server message. Fields such as the current model, petId and
 * requestedPetId are rewritten during binds and clicks and are shared by all rows.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.AboutActivity;
import hazel.com.petKonnect.Activities.BmcPreviewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Activities.OtherPetProfileNotificationActivity;
import hazel.com.petKonnect.Activities.VaccinationStickyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.DogLicenceActivity;
import hazel.com.petKonnect.Models.FriendNotificationModel;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Implements RetrofitCallback so that receiveRequest can pass the adapter itself as the callback,
 * and the accept or decline response arrives in successResult or failedResult.
 */
public class FriendRequestNotificationAdapter extends RecyclerView.Adapter<FriendRequestNotificationAdapter.FriendRequestNotificationViewHolder> implements RetrofitCallback {

    /**
     * Backing list for the rows. It starts empty, so getItemCount is 0 until addData runs. addData
     * stores the caller's list reference instead of a copy, so clear() also empties the list the
     * caller handed in.
     */
    ArrayList<FriendNotificationModel> arlFriendRequestnotification = new ArrayList<>();
    Context context;
    /**
     * Reassigned at the start of every onBindViewHolder to the item being bound, and the texts
     * built during that bind read from it. The accept and decline handlers pass whatever it holds
     * at click time to receiveRequest.
     */
    FriendNotificationModel objFriendNotificationModel;
    /**
     * Shared by every row: each bind writes the bound item's pet id here, and receiveRequest
     * writes its pet_id here too, so it holds the last value written.
     */
    String petId;
    /**
     * Written by the accept and decline handlers just before receiveRequest is called.
     */
    String requestedPetId;
    private FriendRequestNotificationViewHolder selectedHolder;
    FriendRequestNotificationAdapter adapter;
    /**
     * Receives the bound item's my_pet_id and post_id when a like, comment or new-post row is
     * tapped. The call only happens when my_pet_id is non-null.
     */
    public interface AddPostClick {
        void itemClick(String petid, String postId);

    }
    public AddPostClick listner;
    private OnRequestClickListener onRequestClickListener;

    /**
     * Must be called before a like, comment or post row with a non-null my_pet_id is tapped,
     * because those taps call listner without checking it for null.
     */
    public void setPostclick(AddPostClick listner) {
        this.listner = listner;
    }

    /**
     * context loads every drawable and string used by the rows and starts each activity that a tap
     * opens. onRequestClickListener is called after each accept or decline response.
     */
    public FriendRequestNotificationAdapter(Context context, OnRequestClickListener onRequestClickListener) {
        this.context = context;
        this.onRequestClickListener = onRequestClickListener;
    }

    /**
     * Replaces the whole list and redraws every row. No per-item insert or change events are sent.
     */
    public void addData(ArrayList<FriendNotificationModel> arlFriendRequestnotification) {
        this.arlFriendRequestnotification = arlFriendRequestnotification;
        notifyDataSetChanged();
    }

    @Override
    public FriendRequestNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_friend_notification, parent, false);
        return new FriendRequestNotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( FriendRequestNotificationViewHolder holder, int position) {
        objFriendNotificationModel = arlFriendRequestnotification.get(position);
        String status = arlFriendRequestnotification.get(position).getStatus();
        // frnd_status must be non-null for every item, because contains is called on it below
        // without a check.
        String frnd_status = arlFriendRequestnotification.get(position).getFrnd_status();

        // Stored in the shared petId field, which is overwritten on every bind.
        petId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
        // Only the last row hides its separator line: with 5 items, the row at position 4 has no
        // line and positions 0 to 3 show it.
        if (position == arlFriendRequestnotification.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
         // contains("") is true for any non-null string, so this first pass runs for every item.
         // Both vaccination texts are made visible here, and each branch below hides the ones it
         // does not use.
         if (frnd_status.contains("")){
             holder.txtVaccinationName.setVisibility(View.VISIBLE);
             holder.txtVaccinationDescription.setVisibility(View.VISIBLE);

             // Like notification with the selected_fav icon. With pet post name P and person U the
             // text reads "P (U) liked your post.". Tapping either the row or the text forwards
             // my_pet_id and post_id to the AddPostClick listener.
             if (arlFriendRequestnotification.get(position).getLike_person() != null){
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_fav));
                 holder.txtPetname.setText(objFriendNotificationModel.getLike_pet_post()+" "+"("+objFriendNotificationModel.getLike_person()+")"+" "+"liked your post.");
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());
                         if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                             listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                         }
                     }
                 });
                 holder.txtPetname.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());
                          if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                              listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                          }
                     }
                 });
             }else if (arlFriendRequestnotification.get(position).getComment_pet_post() != null){
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.speech_bubble));
                 holder.txtPetname.setText(objFriendNotificationModel.getComment_pet_post()+" "+"("+objFriendNotificationModel.getComment_person()+")"+" "+"commented on your post.");
                 holder.txtPetname.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                             listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                         }
                     }
                 });
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());
                         if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                             listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                         }
                     }
                 });

             } else if (arlFriendRequestnotification.get(position).getPost_pet_name() != null){

                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.paper));
                 holder.txtPetname.setText(objFriendNotificationModel.getPost_pet_name()+" "+"("+objFriendNotificationModel.getPost_person()+")"+" "+"uploaded a post.");
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());
                         if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                             listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                         }
                     }
                 });

                 holder.txtPetname.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());
                         if (arlFriendRequestnotification.get(position).getMy_pet_id() != null){
                             listner.itemClick(arlFriendRequestnotification.get(position).getMy_pet_id(), arlFriendRequestnotification.get(position).getPost_id());
                         }
                     }
                 });

             } else
              if (arlFriendRequestnotification.get(position).getWalletAmount() != null){
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet));
                 if (objFriendNotificationModel.getWalletUserName() !=null){
                     holder.txtPetname.setText(context.getResources().getString(R.string.Rs)+" "+objFriendNotificationModel.getWalletAmount()+" received from"+" "+objFriendNotificationModel.getWalletUserName()+" in your wallet.");
                 }else{
                     holder.txtPetname.setText( context.getResources().getString(R.string.Rs)+" "+objFriendNotificationModel.getWalletAmount()+" Deducted from your wallet for Dog License");
                 }

                // Tapping any wallet row opens WalletActivity with only FLAG_ACTIVITY_CLEAR_TASK
                // set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (arlFriendRequestnotification.get(position).getWalletAmount()!=null){
                            arlFriendRequestnotification.get(holder.getAdapterPosition());
                        }
                        Intent i = new Intent(context, WalletActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    }
                });

             }else if (arlFriendRequestnotification.get(position).getReferAmount() != null){
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet));
                 holder.txtPetname.setText("You have got"+" "+context.getResources().getString(R.string.Rs)+
                         " "+objFriendNotificationModel.getReferAmount()+" "+"referral amount from"+" "+objFriendNotificationModel.getReferUserName()+" in your wallet.");

                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (arlFriendRequestnotification.get(position).getReferAmount()!=null){
                             arlFriendRequestnotification.get(holder.getAdapterPosition());
                         }
                         Intent i = new Intent(context, WalletActivity.class);
                         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         context.startActivity(i);

                     }
                 });

             }
             else if (arlFriendRequestnotification.get(position).getCategory_id() != null){
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.VISIBLE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.GONE);

                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (arlFriendRequestnotification.get(position).getCategory_id()!=null){
                             arlFriendRequestnotification.get(holder.getAdapterPosition());
                         }
                         // Opens MainActivity with a fixed NOTIFICATION extra and the item's
                         // category id.
                         Intent i = new Intent(context, MainActivity.class);
                         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         i.putExtra("NOTIFICATION","222");
                         i.putExtra("category_id", arlFriendRequestnotification.get(position).getCategory_id());
                         // sub_category_id is filled from the item's frnd_status value, not from a
                         // separate field.
                         i.putExtra("sub_category_id", arlFriendRequestnotification.get(position).getFrnd_status());
                         // addFlags keeps the flag set above, so the intent carries both
                         // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_CLEAR_TASK.
                         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         context.startActivity(i);

                     }
                 });
             }
             else if (arlFriendRequestnotification.get(position).getCertificate_name() != null){
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 holder.txtPetname.setText("PetKonnect has uploaded a licence document for"+" "+objFriendNotificationModel.getPet_name());
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());

                         // A local petId that shadows the shared field, read at the row's current
                         // adapter position.
                         String petId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
                         // DogLicenceActivity gets the pet id plus flag, isFriend and
                         // isNotification set to true and isUser set to false.
                         Intent i = new Intent(context, DogLicenceActivity.class);
                         i.putExtra("petId",petId);
                         i.putExtra("flag",true);
                         i.putExtra("isFriend",true);
                         i.putExtra("isNotification",true);
                         i.putExtra("isUser",false);
                         context.startActivity(i);

                     }
                 });

             } else
              if (arlFriendRequestnotification.get(position).getApplicationStatus() != null){
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 if (arlFriendRequestnotification.get(position).getApplicationStatus() !=null) {
                     holder.txtPetname.setText( arlFriendRequestnotification.get(position).getApplicationText());
                 }else {
                     holder.txtPetname.setText( "Your Application has been update");
                 }
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());

                         String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
                         // Opens BmcPreviewActivity with the item's applicationId under the
                         // "appId" key.
                         Intent i = new Intent(context, BmcPreviewActivity.class);
                         i.putExtra("appId", arlFriendRequestnotification.get(position).getApplicationId());
                         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         context.startActivity(i);

                     }
                 });

             } else
              if (arlFriendRequestnotification.get(position).getBloodline_text() != null){
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 if (arlFriendRequestnotification.get(position).getBloodline_text() !=null) {
                     holder.txtPetname.setText( arlFriendRequestnotification.get(position).getBloodline_text());
                 }else {
                     holder.txtPetname.setText( "");
                 }
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());

                         String petId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
                         // Opens the pet's own profile, passing the same pet id as both petId and
                         // selectOwnPet.
                         Intent i = new Intent(context, MyPetProfileActivity.class);
                         i.putExtra( "petId",petId);
                         i.putExtra("selectOwnPet",petId);
                         context.startActivity(i);

                     }
                 });

             } else
              if (arlFriendRequestnotification.get(position).getUpdate_service_text() != null){
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.GONE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.VISIBLE);
                 if (arlFriendRequestnotification.get(position).getUpdate_service_text() !=null) {
                     holder.txtPetname.setText( arlFriendRequestnotification.get(position).getUpdate_service_text());
                 }else {
                     holder.txtPetname.setText( "");
                 }
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         arlFriendRequestnotification.get(holder.getAdapterPosition());

                         Intent i = new Intent(context, AboutActivity.class);
                         i.putExtra("is_user_edit","1");
                         context.startActivity(i);

                     }
                 });

             }else if (objFriendNotificationModel.getVaccination_name() != null){
                 holder.txtPetname.setVisibility(View.GONE);
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 objFriendNotificationModel.getVaccination_name();
                 objFriendNotificationModel.getVaccination_pet_name();
                 objFriendNotificationModel.getVaccination_description();
                 objFriendNotificationModel.getPet_name();

                 holder.txtVaccinationName.setText(objFriendNotificationModel.getVaccination_name() + "(" + objFriendNotificationModel.getVaccination_pet_name() + ")");
                 holder.txtPetname.setText(objFriendNotificationModel.getVaccination_pet_name());
                 holder.txtVaccinationDescription.setText(objFriendNotificationModel.getVaccination_description());
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Use the item this row was bound to, not the last bound model
                         FriendNotificationModel clickedModel = arlFriendRequestnotification.get(position);
                         String petName = clickedModel.getVaccination_pet_name();
                         String userId = String.valueOf(clickedModel.getUser_id());
                         String petId = String.valueOf(clickedModel.getVacc_pet_id());
                           Intent i = new Intent(context, VaccinationStickyActivity.class);
                           // String.valueOf yields the text "null" for a null reference, so if
                           // either id getter returns null, no activity is started.
                           if (!userId.equals("null") && !petId.equals("null")) {
                               i.putExtra("user_id",userId);
                               i.putExtra("Pet_id",petId);
                               i.putExtra("Pet_Name",petName);
                               context.startActivity(i);
                           }

                     }
                 });
             } else {
                 holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
                 holder.txtVaccinationName.setText(objFriendNotificationModel.getTitle());
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtVaccinationName.setVisibility(View.VISIBLE);
                 holder.txtVaccinationDescription.setVisibility(View.GONE);
                 holder.txt_request_accept.setVisibility(View.GONE);
                 holder.lineRequestStatus.setVisibility(View.GONE);
                 holder.txtPetname.setVisibility(View.GONE);
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {

                     }
                 });
             }
             // The timestamp is set for every first-pass layout, and the friend request branches
             // below set it again.
             holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
        }
        // Second pass. It runs after the first, so for items with a status its icon, texts and
        // visibility replace whatever the first pass chose. If status matches none of the three
        // request types, only the icon changes.
        if (status != null) {
            holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.app_launcher_icon));
            // Inside send_request, the frnd_status checks are substring tests taken in the order
            // 3, 4, 0, 5. A value such as "30" takes the "3" branch, and a value containing none
            // of these digits keeps the first-pass texts.
            if (status.contains("send_request")) {
                // Request accepted by this user. Html.fromHtml renders the <b> part in bold.
                // Tapping the message opens the requesting pet's profile with requested_pet_id as
                // petId and myPetIdProfile as myPetId.
                if (frnd_status.contains("3")) {
                    holder.txt_request_accept.setVisibility(View.VISIBLE);
                    holder.txtPetname.setVisibility(View.GONE);
                    holder.txtVaccinationName.setVisibility(View.GONE);
                    holder.txtVaccinationDescription.setVisibility(View.GONE);
                    String message = ("You have accepted " + objFriendNotificationModel.getPet_name() + "'s friend request<b> Click here</b> to view profile");
                    holder.txt_request_accept.setText(Html.fromHtml(message));
                    holder.lineRequestStatus.setVisibility(View.GONE);
                    holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                    holder.txt_request_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            arlFriendRequestnotification.get(holder.getAdapterPosition());
                            String requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                            String myPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getMyPetIdProfile());
                            Intent i = new Intent(context, OtherPetProfileNotificationActivity.class);
                            i.putExtra("petId",requestedPetId);
                            i.putExtra("myPetId",myPetId);
                            context.startActivity(i);
                        }
                    });
                } else if (frnd_status.contains("4")) {
                    holder.txt_request_accept.setVisibility(View.VISIBLE);
                    holder.txtPetname.setVisibility(View.GONE);
                    String message = ("You have Rejected " + objFriendNotificationModel.getPet_name() + "'s friend request<b> Click here</b> to view profile");
                    holder.txt_request_accept.setText(Html.fromHtml(message));
                    holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                    holder.lineRequestStatus.setVisibility(View.GONE);
                    holder.txtVaccinationName.setVisibility(View.GONE);
                    holder.txtVaccinationDescription.setVisibility(View.GONE);

                    holder.txt_request_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            arlFriendRequestnotification.get(holder.getAdapterPosition());
                            String requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                            String myPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getMyPetIdProfile());
                            Intent i = new Intent(context, OtherPetProfileNotificationActivity.class);
                            i.putExtra("petId",requestedPetId);
                            i.putExtra("myPetId",myPetId);
                            context.startActivity(i);
                        }
                    });
                } else if (frnd_status.contains("0")) {
                    holder.txtPetname.setVisibility(View.VISIBLE);
                    String message = ("<b>" + objFriendNotificationModel.getPet_name() + "</b>"+" has sent " + objFriendNotificationModel.getRequested_pet_name() + " a friend request");
                    holder.txtPetname.setText(Html.fromHtml(message));
                    holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                    holder.lineRequestStatus.setVisibility(View.VISIBLE);
                    holder.txtVaccinationName.setVisibility(View.GONE);
                    holder.txtVaccinationDescription.setVisibility(View.GONE);
                    holder.txtPetname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            arlFriendRequestnotification.get(holder.getAdapterPosition());
                            String requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                            String myPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getMyPetIdProfile());
                            Intent i = new Intent(context, OtherPetProfileNotificationActivity.class);
                            i.putExtra("petId",requestedPetId);
                            i.putExtra("myPetId",myPetId);
                            context.startActivity(i);
                        }
                    });
                }else if (frnd_status.contains("5")){
                    holder.txtPetname.setVisibility(View.VISIBLE);
                    // A cancelled request has no click action here. Any listener set by an
                    // earlier bind is removed.
                    holder.txtPetname.setOnClickListener(null);
                    String message =(objFriendNotificationModel.getPet_name()+" "+"("+objFriendNotificationModel.getRequested_user()+")"+" "+"canceled your request.");
                    holder.txtPetname.setText(Html.fromHtml(message));
                    holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                    holder.lineRequestStatus.setVisibility(View.GONE);
                    holder.txtVaccinationName.setVisibility(View.GONE);
                    holder.txtVaccinationDescription.setVisibility(View.GONE);
                }
            } else if (status.contains("accept_request")) {
                holder.txt_request_accept.setVisibility(View.VISIBLE);
                holder.txtPetname.setVisibility(View.GONE);
                String message = (objFriendNotificationModel.getPet_name() + " " + "accepted " + " " + objFriendNotificationModel.getRequested_pet_name() + "'s " + " friend request<b> Click here</b> to view their profile");
                holder.txt_request_accept.setText(Html.fromHtml(message));
                holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                holder.lineRequestStatus.setVisibility(View.GONE);
                holder.txtVaccinationName.setVisibility(View.GONE);
                holder.txtVaccinationDescription.setVisibility(View.GONE);

                holder.txt_request_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        arlFriendRequestnotification.get(holder.getAdapterPosition());
                        String requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                        String myPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getMyPetIdProfile());
                        Intent i = new Intent(context, OtherPetProfileNotificationActivity.class);
                        i.putExtra("petId",requestedPetId);
                        i.putExtra("myPetId",myPetId);
                        context.startActivity(i);
                    }
                });
            } else if (status.contains("reject_request")) {
                holder.txt_request_accept.setVisibility(View.VISIBLE);
                holder.txtPetname.setVisibility(View.GONE);
                String message = (objFriendNotificationModel.getPet_name() + "  " + "rejected" + " " + objFriendNotificationModel.getRequested_pet_name() + "'s" + " friend request<b> Click here</b> to view their profile");
                holder.txt_request_accept.setText(Html.fromHtml(message));
                holder.txtTimeStamp.setText(objFriendNotificationModel.getTime());
                holder.lineRequestStatus.setVisibility(View.GONE);
                holder.txtVaccinationName.setVisibility(View.GONE);
                holder.txtVaccinationDescription.setVisibility(View.GONE);
                holder.txt_request_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        arlFriendRequestnotification.get(holder.getAdapterPosition());
                        String requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                        String myPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getMyPetIdProfile());
                        Intent i = new Intent(context, OtherPetProfileNotificationActivity.class);
                        i.putExtra("petId",requestedPetId);
                        i.putExtra("myPetId",myPetId);
                        context.startActivity(i);
                    }
                });
            }
        }

        // The accept and decline icons are rewired on every bind, whatever layout was chosen. Each
        // reads the pet id and requested pet id at the row's current adapter position, stores the
        // requested id in the shared field, and sends true for accept or false for decline.
        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arlFriendRequestnotification.get(holder.getAdapterPosition());
                String pet_id = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
                requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());
                receiveRequest(pet_id, requestedPetId, true, objFriendNotificationModel);
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arlFriendRequestnotification.get(holder.getAdapterPosition());

                String pet_id = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getPet_id());
                requestedPetId = String.valueOf(arlFriendRequestnotification.get(holder.getAdapterPosition()).getRequested_pet_id());

                receiveRequest(pet_id, requestedPetId, false, objFriendNotificationModel);
            }
        });
    }

    /**
     * Writes pet_id to the shared petId field and builds the acceptOrDeclineRequest call on the
     * live Retrofit client. It then passes the call to ApiClient.callApiDirectly with request code
     * 1 and this adapter as the callback, so the reply comes back through successResult or
     * failedResult.
     */
    private void receiveRequest(String pet_id, String friend_pet_id, boolean status, FriendNotificationModel friendNotificationModel) {
        petId = pet_id;
        Log.e("call_accept_request", "pet_id--" + pet_id + " friend_pet_id--" + friend_pet_id + " status--" + status);
        Call<Result> acceptOrDeclineRequest = ApiClient.getLiveClient().create(RetrofitApi.class).acceptOrDeclineRequest(pet_id, friend_pet_id, status);
        ApiClient.callApiDirectly(context, acceptOrDeclineRequest, null, 1, this);
    }

    @Override
    public int getItemCount() {
        return arlFriendRequestnotification.size();
    }

    @Override
    public void successResult(Result result, int requestCode) {
        if (result.getSuccess()) {
            Log.e("call_accept_response", new Gson().toJson(result));
            onRequestClickListener.onRequestClick();
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void failedResult(Result result, int requestCode) {
        if (!result.getSuccess()) {
            Log.e("call_accept_response", new Gson().toJson(result));
            onRequestClickListener.onRequestClick();

            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up every child view once, when the row is inflated, so each bind reuses the same
     * references instead of searching the view tree again.
     */
    public class FriendRequestNotificationViewHolder extends RecyclerView.ViewHolder {
        PetHealthTextView txtPetname, txt_request_accept, txtTimeStamp, txtVaccinationName, txtVaccinationDescription;
        View viewLine;
        LinearLayout lineRequestStatus;
        ImageView btnAccept, btnReject , typeImage;

        public FriendRequestNotificationViewHolder(View view) {
            super(view);
            txtPetname = view.findViewById(R.id.txt_friend_request_pet_name);
            txt_request_accept = view.findViewById(R.id.txt_request_accept);
            viewLine = view.findViewById(R.id.reminder_line_request);
            txtTimeStamp = view.findViewById(R.id.txtTimeStamp);
            txtVaccinationName = view.findViewById(R.id.txtVaccinationName);
            txtVaccinationDescription = view.findViewById(R.id.txtVaccinationDescription);
            lineRequestStatus = view.findViewById(R.id.lineRequestStatus);
            btnAccept = view.findViewById(R.id.imgAccept);
            btnReject = view.findViewById(R.id.imgDecline);
           typeImage = view.findViewById(R.id.typeImage);

        }
    }

    /**
     * Empties the same list object that addData stored and redraws, leaving getItemCount at 0.
     */
    public void clear() {
        arlFriendRequestnotification.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owning screen. It is called once an accept or decline response reaches
     * successResult or failedResult with the matching success flag.
     */
    public interface OnRequestClickListener {
        void onRequestClick();
    }

}
