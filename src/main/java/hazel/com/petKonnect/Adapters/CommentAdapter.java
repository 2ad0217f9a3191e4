/*
 * Shows a list of comments in a RecyclerView. Each row has the pet and user names, the comment
 * text, a timestamp that is either relative or absolute, and the pet's photo loaded with Glide. A
 * delete icon appears only on rows whose comment user id matches the user id given to the
 * constructor. Tapping it opens a confirmation dialog, and only its Delete button passes the
 * comment id to the listener set through setCmntListner, so that listener must be set before any
 * delete is confirmed. The public static date formatter turns the model's timestamp strings into
 * display text and needs no adapter instance.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Activities.AddCommentActivity;
import hazel.com.petKonnect.Models.CommentList;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.ocpsoft.prettytime.PrettyTime;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {

    Context context;
    List<CommentList.Data> data;
    /**
     * Id of the viewing user, compared as a string against each comment's user id to decide which
     * rows may be deleted.
     */
    String usetId;
    String petName;
    /**
     * Receives confirmed deletions; it stays null until setCmntListner is called.
     */
    deleteCommentListner listner;


    public void setCmntListner(deleteCommentListner listner) {
        this.listner = listner;
    }

    /**
     * The comment list is held by reference, not copied, so the caller's later changes to it show
     * after a notify call.
     */
    public CommentAdapter(AddCommentActivity context, List<CommentList.Data> comment_Data, String userId, String petName) {
        this.context = context;
        this.data = comment_Data;
        this.usetId = userId;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cooment_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CommentList.Data comment_List = data.get(position);
        // Formats the heading as the pet name followed by the user name in parentheses, with first
        // letters capitalised by Utility.
        holder.petNameTxt.setText(Utility.UppercaseFirstLetters(comment_List.getPetName())+" "+"("+Utility.UppercaseFirstLetters(comment_List.getUserName())+")");
        // Reverses Java-style escapes, so a literal backslash-n in the stored text is shown as a
        // line break.
        holder.commentText.setText(StringEscapeUtils.unescapeJava(comment_List.getComment()));
        holder.commentTime.setText(getFormattedDatePretty(comment_List.getUpdatedAt()));
        // The numeric comment user id is turned into a string so it can match usetId. Both
        // branches set visibility because recycled rows keep whatever state the last bind left.
        if (usetId.equals(String.valueOf(comment_List.getCommentUserId()))) {
            holder.deleteCommentImage.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCommentImage.setVisibility(View.GONE);
        }

        // The click listener is replaced on every bind, so a recycled row always deletes the
        // comment it currently shows.
        holder.deleteCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCommentDialog(view, comment_List.getId()+"");
            }
        });



        // An empty image string loads the paw-print drawable directly instead of giving Glide an
        // empty URL. The same drawable is the placeholder while a real URL loads.
        if (!comment_List.getPetImage().equals("")) {
            Glide.with(context)
                    .load(comment_List.getPetImage())
                    .dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(holder.image);
        } else {
            Glide.with(context)
                    .load(R.drawable.pawprints_mypets)
                    .dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(holder.image);
        }

    }

    /**
     * Reuses the generic dialog layout, relabelling its two buttons and hiding its close icon. The
     * dialog is not cancelable, so only Cancel or Delete closes it.
     */
    private void deleteCommentDialog(View view, String id) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        PetHealthTextView textView = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton cancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton delete = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView cross = (ImageView) dialog.findViewById(R.id.imgClose);
        cross.setVisibility(View.GONE);
        textView.setText("Are you sure want to delete your comment?");
        cancel.setText("Cancel");
        delete.setText("Delete");

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hands the id to the listener, which does the actual removal; the adapter's
                // own list is left unchanged here.
                listner.deleteComment(id);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        AutoImageView image;
        PetHealthTextView petNameTxt;
        PetHealthTextView commentText;
        PetHealthTextView commentTime;
        AutoImageView deleteCommentImage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            petNameTxt = itemView.findViewById(R.id.petNameTxt);
            commentText = itemView.findViewById(R.id.commentText);
            commentTime = itemView.findViewById(R.id.commentTime);
            deleteCommentImage = itemView.findViewById(R.id.deleteComment);

        }
    }

    /**
     * Callback that performs the deletion for a confirmed comment id.
     */
    public interface deleteCommentListner {
        public void deleteComment(String commentId);
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device time zone and chooses a form by
     * comparing it with today. The same day gives PrettyTime's relative text, the day after or
     * before in the same month gives "Tomorrow" or "Yesterday" with the time, and anything else
     * gives the full date. For example, if today is the 15th, 15:05 on the 14th of the same month
     * gives "Yesterday 3:05 PM". A time on the last day of the previous month, seen on the 1st,
     * falls through to the full form. A parse failure, including null input, is caught and returns
     * an empty string.
     */
    public static String getFormattedDatePretty(final String strdate) {


        try {
            SimpleDateFormat sdfsource = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdfsource.setTimeZone(TimeZone.getDefault());
            Date date = sdfsource.parse(strdate);
            sdfsource.setTimeZone(TimeZone.getDefault());
            // Uses a default-zone Calendar so the year, month and day fields match the device's
            // local date.
            Calendar calendarOld = Calendar.getInstance();
            calendarOld.setTimeInMillis(date.getTime());


            Calendar calendarToday = Calendar.getInstance();
            // Day-of-month comparisons are only meaningful within the same month
            boolean sameMonth = calendarToday.get(Calendar.YEAR) == calendarOld.get(Calendar.YEAR)
                    && calendarToday.get(Calendar.MONTH) == calendarOld.get(Calendar.MONTH);
            // On the same calendar day, PrettyTime describes the gap from now, such as a number of
            // minutes ago.
            if (sameMonth && calendarToday.get(Calendar.DAY_OF_MONTH) == calendarOld.get(Calendar.DAY_OF_MONTH)) {

                PrettyTime prettyTime = new PrettyTime();
                return prettyTime.format(date);

            } else if (sameMonth && calendarOld.get(Calendar.DAY_OF_MONTH) - calendarToday.get(Calendar.DAY_OF_MONTH) == 1) {
                return "Tomorrow " + DateFormat.format("h:mm aa", calendarOld);
            } else if (sameMonth && calendarToday.get(Calendar.DAY_OF_MONTH) - calendarOld.get(Calendar.DAY_OF_MONTH) == 1) {

                return "Yesterday " + DateFormat.format("h:mm aa", calendarOld);
            } else {

                // Two-digit day, short month name, four-digit year and 12-hour time with AM/PM.
                CharSequence formatString = DateFormat.format("dd MMM yyyy hh:mm a", calendarOld);
                return formatString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
