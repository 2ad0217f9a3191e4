/*
 * Binds a list of pet feed posts to RecyclerView rows, showing the pet name, post text, like and
 * comment counts, location, a relative time and the images, and wiring each row's actions. A like
 * tap first changes the row's PetFeed.Data and its liked-user list, then doLike sends the request
 * and corrects the row from the server's reply. Delete, report and opening the comment screen are
 * handed to the likeListner given through setUpdate. Sharing either loads the post image with
 * Glide and sends it as a stream, or sends plain text. Tapping a row also stores the post in
 * Constants.socialPosition and shared preferences for the screen that opens next.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.MyPetProfileActivity;
import hazel.com.petKonnect.Activities.OtherPetProfileActivity;
import hazel.com.petKonnect.Holders.PetTimeLineHolder;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PetsTimeLineAdapter extends RecyclerView.Adapter<PetTimeLineHolder> {

    private Context context;
    private int count;
    String fileUri;
    List<PetFeed.Data> data;
    /**
     * Holds the post bound most recently and is overwritten by every onBindViewHolder call, so the
     * click handlers read data.get(position) instead of this field.
     */
    private PetFeed.Data pet;
    private boolean isMe, homeEmergencyflag;
    private boolean flag;
    String petname;
    /**
     * Receives delete, report and comment-screen events. The row tap calls it without a null
     * check, so setUpdate must be called before any row can be tapped.
     */
    private likeListner listner;
    String userId, pet_id, username, petProfileImage;
    private ProgressBar mProgress;

    /**
     * Callbacks for actions the adapter doesn't carry out itself: updateList gets the id of a post
     * confirmed for deletion, commnetScree gets the tapped row position, and reportPost gets the
     * post id and the post's pet id.
     */
    public interface likeListner {
        void updateList(String postId);

        void commnetScree(int pos);

        void reportPost(String post_id, String pet_id);
    }

    public void setUpdate(likeListner listner) {
        this.listner = listner;
    }

    /**
     * userId and petId identify the viewer's own account and selected pet. They are sent with like
     * requests and parsed as integers when the liked-user list is changed. mProgress is shown
     * while a shared image downloads.
     */
    public PetsTimeLineAdapter(Context context, List<PetFeed.Data> data, boolean flag, boolean homeEmergencyflag, String userId, String username, String petId, String name, boolean isMe, ProgressBar mProgress, String petProImg) {
        this.data = data;
        this.context = context;
        this.flag = flag;
        this.homeEmergencyflag = homeEmergencyflag;
        this.userId = userId;
        this.username = username;
        this.pet_id = petId;
        this.petname = name;
        this.isMe = isMe;
        this.mProgress = mProgress;
        this.petProfileImage = petProImg;
        Log.e("u_idss", userId);
        Log.e("idss", petId);
    }

    @NonNull
    @Override
    public PetTimeLineHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new PetTimeLineHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cell_pet_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(final PetTimeLineHolder holder, final int position) {

        // Each handler below captures the final position and reads the list again when clicked, so
        // it sees the current like state rather than the state at bind time.
        pet = data.get(position);

        holder.petNameText.setText("" + Utility.UppercaseFirstLetters(pet.getPetName()));
        // Post text is stored with Java-style escapes, so it is unescaped for display and again
        // when shared.
        holder.postContentText.setText("" + StringEscapeUtils.unescapeJava(pet.getPostContent()));

        holder.comntCountText.setText("" + pet.getCommentCount());
        holder.likeCountText.setText("" + pet.getLikeCount());

        // A location equal to "test" is shown as an empty label.
        if (pet.getLocation().equals("test"))
            holder.tvLocation.setText("");
        else
            holder.tvLocation.setText("" + pet.getLocation());

        count = pet.getLikeCount();

        holder.timeText.setText(PetsTimeLineAdapter.getFormattedDate(pet.getUpdatedAt()));
        holder.deletedPost.setVisibility(View.VISIBLE);

        Log.e("like_button", data.get(position).getIsLike() + "---" + pet.getLikeCount());
        // The checkbox state must be set on every bind because holders are recycled. A recycled
        // holder would otherwise keep the previous post's check mark.
        if (data.get(position).getIsLike() == 1) {
            holder.likeCheckBox.setChecked(true);
        } else {
            holder.likeCheckBox.setChecked(false);
        }

        holder.petNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOwnPet "1" marks a post by one of the viewer's pets and opens the own-profile
                // screen. Other posts open the other-pet screen, which is also given the viewer's
                // selected pet name.
                if (data.get(position).getOwnPet().equals("1")) {
                    Intent intent = new Intent(context, MyPetProfileActivity.class);
                    intent.putExtra("petId", String.valueOf(data.get(position).getPetId()));
                    intent.putExtra("selectOwnPet", pet_id);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OtherPetProfileActivity.class);
                    intent.putExtra("petId", String.valueOf(data.get(position).getPetId()));
                    intent.putExtra("selectOwnPet", pet_id);
                    intent.putExtra("selectOwnPetName", petname);
                    context.startActivity(intent);
                }
            }
        });

        holder.petImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getOwnPet().equals("1")) {
                    Intent intent = new Intent(context, MyPetProfileActivity.class);
                    intent.putExtra("petId", String.valueOf(data.get(position).getPetId()));
                    intent.putExtra("selectOwnPet", pet_id);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OtherPetProfileActivity.class);
                    intent.putExtra("petId", String.valueOf(data.get(position).getPetId()));
                    intent.putExtra("selectOwnPet", pet_id);
                    intent.putExtra("selectOwnPetName", petname);
                    context.startActivity(intent);
                }
            }
        });

        holder.likeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isChecked already reflects the new state when this runs, so checked means the
                // user has just liked the post. The count and flag are raised at once, before any
                // server reply.
                if (holder.likeCheckBox.isChecked()) {
                    try {
                        data.get(position).setLikeCount(data.get(position).getLikeCount() + 1);
                        data.get(position).setIsLike(1);
                        holder.likeCountText.setText(String.valueOf(data.get(position).getLikeCount()));
                        holder.likeCheckBox.setChecked(true);

                        List<PetFeed.LikedUser> userlist = new ArrayList<>();

                        userlist = data.get(position).getLikedUser();
                        PetFeed.LikedUser likedUser = new PetFeed.LikedUser();
                        // pet_id and userId are parsed here, after the count was already raised. A
                        // non-numeric value throws, the catch prints it, and doLike is never sent
                        // for this tap.
                        likedUser.setPetId(Integer.parseInt(pet_id));
                        likedUser.setPetName(petname);
                        likedUser.setUserId(Integer.parseInt(userId));
                        likedUser.setUserName(username);
                        // Adds the viewer's pet to the list object returned by getLikedUser, so
                        // the row's liked-user list grows by one entry.
                        userlist.add(likedUser);
                        data.get(position).setLikedUser(userlist);

                        Log.e("getLikedUser1", " " + data.get(position).getLikedUser().size());

                        doLike("1", "" + data.get(position).getId(), holder, position);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // An unlike is only attempted when the count isn't zero. The count and
                        // isLike are not lowered here; doLike lowers them when the server reports
                        // success.
                        if (data.get(position).getLikeCount() != 0) {
                            PetFeed.LikedUser likedUser = new PetFeed.LikedUser();
                            likedUser.setPetId(Integer.parseInt(pet_id));
                            likedUser.setPetName(petname);
                            likedUser.setUserId(Integer.parseInt(userId));
                            likedUser.setUserName(username);

                            // Removes every entry for the viewer's pet. After a removal z is
                            // stepped back so the element shifted into that slot is checked too.
                            // For pet ids [5,5,7] with pet_id 5: z=0 removes, giving [5,7], z
                            // returns to 0 and removes again, leaving [7], and 7 is kept.
                            for (int z = 0; z < data.get(position).getLikedUser().size(); z++) {
                                if (data.get(position).getLikedUser().get(z).getPetId() == Integer.parseInt(pet_id)) {
                                    data.get(position).getLikedUser().remove(z);
                                    z--;
                                }
                            }
                            doLike("0", "" + data.get(position).getId(), holder, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // An empty post-image URL hides the post image view, which also frees the row's space. A
        // recycled holder gets its visibility reset on every bind.
        if (!pet.getPostImage().equals("")) {
            holder.postImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(pet.getPostImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).
                    dontAnimate().
                    placeholder(R.drawable.pawprints_mypets).
                    into(holder.postImage);
        } else holder.postImage.setVisibility(View.GONE);

        // With no pet image, the placeholder drawable itself is loaded so a recycled holder
        // doesn't keep the previous pet's picture.
        if (!pet.getPetImage().equals("")) {
            Glide.with(context).load(pet.getPetImage()).
                    dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.pawprints_mypets).
                    into(holder.petImg);
        } else Glide.with(context).load(R.drawable.pawprints_mypets).
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.pawprints_mypets).
                into(holder.petImg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped post is serialized to JSON under "TimeViewData", and its position is
                // stored in Constants.socialPosition. The comment screen opened by the listener
                // can then read the post without it being passed directly.
                Constants.socialPosition = position;
                PetHealthSharePrefernce.setSharePrefernceData(context, "TimeViewData", new Gson().toJson(data.get(position)));
                PetHealthSharePrefernce.setSharePrefernceData(context, "myPetProile", petProfileImage);
                listner.commnetScree(position);
            }
        });

        holder.sharePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts with an image share the downloaded bitmap plus text. Posts without one
                // pass an empty URL, which makes shareImage send text only.
                if (!data.get(position).getPostImage().equals(""))
                    shareImage(StringEscapeUtils.unescapeJava(data.get(position).getPostContent()), data.get(position).getPostImage());
                else
                    shareImage(StringEscapeUtils.unescapeJava(data.get(position).getPostContent()), "");
            }
        });

        holder.deletedPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(context, holder.deletedPost);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.post_menu, popup.getMenu());
                Utility.setFontMenu(context, popup.getMenu());

                // Own posts can be deleted, other posts can be reported
                if (String.valueOf(data.get(position).getUserId()).equals(userId)) {
                    // Visibility is set by index in the inflated post_menu, while the click
                    // handler below dispatches by item id. Both must refer to the same two items,
                    // so the menu's item order matters.
                    popup.getMenu().getItem(1).setVisible(true);
                    popup.getMenu().getItem(0).setVisible(false);
                } else {
                    popup.getMenu().getItem(1).setVisible(false);
                    popup.getMenu().getItem(0).setVisible(true);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                // Only a confirmation dialog is shown here. The post is removed
                                // later through the listener, and socialPosition records which row
                                // it was.
                                update_to_deleted(v, data.get(position).getId());
                                Constants.socialPosition = position;
                                return true;
                            case R.id.action_report:
                                if (listner != null) {
                                    // After reporting, execution continues into the default
                                    // branch, which also returns true to mark the click as
                                    // handled.
                                    listner.reportPost("" + data.get(position).getId(), "" + data.get(position).getPetId());
                                }
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Reuses the generic dialog layout, relabelling its two buttons as Cancel and Delete and
     * hiding its close icon. Because the dialog isn't cancelable, only these buttons can dismiss
     * it. Delete passes the post id to updateList; nothing is deleted without a listener.
     */
    private void update_to_deleted(View v, int id) {
        final Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        final PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        final PetHealthButton cancelBtn = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton deleteBtn = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView close = (ImageView) dialog.findViewById(R.id.imgClose);
        close.setVisibility(View.GONE);
        title.setText("Are you sure want to delete this post ?");
        cancelBtn.setText("Cancel");
        deleteBtn.setText("Delete");

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listner != null) {
                    listner.updateList("" + id);
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With a URL, Glide fetches a 250x250 bitmap, skipping both memory and disk cache. mProgress
     * is shown when loading starts and hidden when the bitmap arrives.
     */
    private void shareImage(String title, String imageUrl) {

        if (imageUrl != "") {
            Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(imageUrl)
                    .into(new SimpleTarget<Bitmap>(250, 250) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            mProgress.setVisibility(View.VISIBLE);
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mProgress.setVisibility(View.GONE);
                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                // The bitmap is written to the device's MediaStore images, and the
                                // returned content string is parsed into the stream Uri of the
                                // send intent. Any exception here is logged and nothing is shared.
                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, "", null);
                                String ShareSub = title + "\n\n" + context.getString(R.string.download_app);
                                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                i.setType("image/*");
                                i.putExtra(Intent.EXTRA_TEXT, ShareSub);
                                context.startActivity(Intent.createChooser(i, "Share image via..."));

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("eror", e.getMessage());
                            }

                        }
                    });
        } else {
            // The text-only branch sends a text/plain intent with the post text plus the
            // download_app string, and a fixed subject.
            String ShareSub = title + " \n\n" + context.getString(R.string.download_app);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "PetKonnect");
            i.putExtra(Intent.EXTRA_TEXT, ShareSub);
            context.startActivity(Intent.createChooser(i, "Share image via..."));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sends like ("1") or unlike ("0") for the row's post id with the viewer's user and pet ids.
     * The reply then reconciles the optimistic state. imgid isn't used in the request; the post id
     * is read from the list again.
     */
    private void doLike(final String like, String imgid, PetTimeLineHolder holder, int position) {

        Log.e("like_resquest", "user_id" + userId + "\npost_id" + data.get(position).getId() + "\npet_id" + pet_id
                + "\nis_like" + like);
        ApiClient.getLiveClient().create(RetrofitApi.class)
                .doLike(userId, "" + data.get(position).getId(), pet_id, like).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responses = response.body().string();
                    Log.e("like_response_2", responses);
                    JSONObject json = new JSONObject(responses);
                    String msg = json.getString("message");
                    boolean success = json.getBoolean("success");
                    // On success, any message other than "Liked successful" is treated as a
                    // completed unlike. Only then are the count lowered and isLike cleared,
                    // mirroring the local increment done in the like path.
                    if (success) {
                        Log.e("countss", "");
                        if (!msg.equals("Liked successful")) {
                            data.get(position).setLikeCount(data.get(position).getLikeCount() - 1);
                            data.get(position).setIsLike(0);

                            Log.e("countss", "" + holder.likeCountText.getText().toString().trim());
                            holder.likeCheckBox.setChecked(false);
                            holder.likeCountText.setText(String.valueOf(data.get(position).getLikeCount()));
                        }
                    } else {
                        // On a failed request the checkbox follows the server: "Already Liked."
                        // keeps it checked, and any other message unchecks it. The count stays as
                        // the click handler left it.
                        if (msg.equals("Already Liked.")) {

                            holder.likeCheckBox.setChecked(true);
                        } else {
                            holder.likeCheckBox.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the connection dialog when the device is offline.
                // Otherwise the throwable's message is shown in a toast.
                if (!Utility.checkconnection(context)) {
                    Utility.showconnectiondialog(context, null);
                } else {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and labels it against the
     * current time. For example, 2:05 PM on the current day gives "Today 2:05 PM". A null or
     * unparsable input is caught, and an empty string is returned.
     */
    public static String getFormattedDate(String date) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());
            Date dateObj = sdf.parse(date);
            sdf.setTimeZone(TimeZone.getDefault());

            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(dateObj.getTime()); // post time

            Calendar cl2 = Calendar.getInstance(); // current timestamp
            boolean sameYear = cl2.get(Calendar.YEAR) == cl.get(Calendar.YEAR);
            if (sameYear && cl2.get(Calendar.DAY_OF_YEAR) == cl.get(Calendar.DAY_OF_YEAR)) {
                return "Today " + android.text.format.DateFormat.format("h:mm aa", cl);
            } else {
                // The day difference is only trusted when the year matches. A post on the last day
                // of the previous year, viewed on the first day of the new year, gets the full
                // date format rather than "Yesterday".
                int d = (cl.get(Calendar.DAY_OF_YEAR) - cl2.get(Calendar.DAY_OF_YEAR)); // number of days after =1, before =-1
                if (sameYear && d == 1) {
                    return "Tomorrow " + android.text.format.DateFormat.format("h:mm aa", cl);
                } else if (sameYear && d == -1) {
                    return "Yesterday " + android.text.format.DateFormat.format("h:mm aa", cl);
                } else {
                    // Dates that are neither today nor one day away use the full format, such as
                    // "05 Mar" followed by the year and a 12-hour time.
                    return android.text.format.DateFormat.format("dd MMM yyyy hh:mm a", cl).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


}
