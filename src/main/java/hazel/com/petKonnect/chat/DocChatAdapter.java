/*
 * Shows a chat conversation as a RecyclerView list of Message objects. update diffs the incoming
 * list against the current one by timetoken, dispatches the changes and then replaces its own
 * copy. Each message's type picks the sent or received row layout. MessageViewHolder fills in the
 * text, timestamp, avatar and any attached image, and a tap on the image opens it full screen. The
 * avatar is chosen by comparing the sender with the user id from CallHistory.Data.
 */
package hazel.com.petKonnect.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;

import hazel.com.petKonnect.Models.CallHistory;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DocChatAdapter extends RecyclerView.Adapter<DocChatAdapter.MessageViewHolder> {
    /**
     * The OK handler in showMessageInfoDialog calls this without a null check, so it has to be set
     * through setDeleteMessageListner before a delete is confirmed.
     */
    public DeleteMessageListner listner;
    String userId;
    private final String mChannel;

    private List<Message> mItems;
    /**
     * Supplies getDoctorUserId, which decides the avatar drawn on each row.
     */
    private CallHistory.Data data;

    /**
     * Holds the last list passed to getRecipt; nothing in this class reads it.
     */
    List<PNMessageAction> actions;

    public void setDeleteMessageListner(DeleteMessageListner listner) {
        this.listner = listner;
    }

    private Context context;

    public DocChatAdapter(String channel, Context context, CallHistory.Data data, String userId) {
        mChannel = channel;
        this.context = context;
        mItems = new ArrayList<>();
        this.userId = userId;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own type becomes the view type, and onCreateViewHolder hands the same
        // value to the holder as mType.
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 to 4 (own messages) use the sent layout and types 5 to 8 use the received
        // layout. Any other value, TYPE_DATE (9) included, throws.
        switch (viewType) {
            case ChatItem.TYPE_OWN_HEADER_FULL:
            case ChatItem.TYPE_OWN_HEADER_SERIES:
            case ChatItem.TYPE_OWN_MIDDLE:
            case ChatItem.TYPE_OWN_END: {
                View itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_message_sent, parent, false);
                return new MessageViewHolder(itemView, viewType);
            }

            case ChatItem.TYPE_REC_HEADER_FULL:
            case ChatItem.TYPE_REC_HEADER_SERIES:
            case ChatItem.TYPE_REC_MIDDLE:
            case ChatItem.TYPE_REC_END:
                View itemView1 = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_message_received, parent, false);
                return new MessageViewHolder(itemView1, viewType);
            default:
                throw new IllegalStateException("No applicable viewtype found.");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DocChatAdapter.MessageViewHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The timetoken serves as the row id, which is the same key that
        // DiffCallback.areItemsTheSame compares.
        return mItems.get(position).getTimetoken();
    }

    public void update(List<Message> items) {
        // The incoming list is the new side and mItems the old. For example, old [t1, t2] and new
        // [t1, t2, t3] give one insertion at position 2. The adapter then copies the elements into
        // its own list rather than keeping the caller's list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(items, this.mItems));
        result.dispatchUpdatesTo(this);
        mItems.clear();
        mItems.addAll(items);
    }

    public void getRecipt(List<PNMessageAction> action) {
        this.actions = action;
        // A null list throws at this size call.
        Log.e("sizeofAction", action.size() + "");

    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private int mType;
        @BindView(R.id.root)
        RelativeLayout mRoot;
        @BindView(R.id.message_avatar)
        CirculerImageView mAvatar;
        @BindView(R.id.message_sender)
        TextView mSender;
        @BindView(R.id.message_bubble)
        TextView mBubble;
        @BindView(R.id.message_timestamp)
        TextView mTimestamp;
        @BindView(R.id.sendImage)
        ImageView sendImage;
        /**
         * The click listener reads this again at tap time, so a recycled holder opens the image of
         * the message it currently shows.
         */
        Message mMessage;

        MessageViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);//Binder
            mType = type;
        }

        void bindData(Message message) {
            mMessage = message;
            // handleType sets avatar, sender and timestamp visibility from the row type. The GONE
            // just below then hides the sender for every type, including the header types that
            // handleType made visible.
            handleType();
            mBubble.setText(mMessage.getText());
            mSender.setVisibility(View.GONE);

            // Null or empty text hides the bubble, which leaves only the image when an attachment
            // is present.
            if (mMessage.getText() != null && !mMessage.getText().equals("")) {
                mBubble.setVisibility(View.VISIBLE);
            } else {
                mBubble.setVisibility(View.GONE);
            }
            mTimestamp.setText(mMessage.getTimestamp());

            // String.valueOf turns the doctor user id into text, so an id of 42 matches only the
            // sender id "42". A match gets the doctor drawable and anything else gets the profile
            // icon. A null sender id would throw here, but History.getAllMessages drops such
            // messages.
            if (message.getSenderId().equals(String.valueOf(data.getDoctorUserId()))) {
                Glide.with(itemView).load(R.drawable.doctor).error(R.drawable.doctor).apply(RequestOptions.circleCropTransform()).into(mAvatar);
            } else {
                Glide.with(itemView).load(R.drawable.icon_profile).error(R.drawable.icon_profile).apply(RequestOptions.circleCropTransform()).into(mAvatar);
            }

            Log.e("revicverId", mMessage.getSenderId());

            // Only a non-null, non-empty attachment shows sendImage and makes it tappable; any
            // other value hides it.
            if ((mMessage.getAttachImage() != null) && !mMessage.getAttachImage().equals("")) {
                Glide.with(context).load(mMessage.getAttachImage()).dontAnimate().placeholder(R.drawable.cat).into(sendImage);
                sendImage.setVisibility(View.VISIBLE);

                sendImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImage(mMessage.getAttachImage());
                    }
                });
            } else {
                sendImage.setVisibility(View.GONE);
            }

            // Unsent messages are drawn at half opacity. When isSent flips, DiffCallback reports a
            // content change and the row is rebound at full opacity.
            if (mMessage.isSent()) {
                mBubble.setAlpha(1.0f);
            } else {
                mBubble.setAlpha(0.5f);
            }

        }

        /**
         * Sets what surrounds the bubble by the row's place in a run of messages. Full and series
         * headers show the avatar, and only full headers and ends show the timestamp. Middle and
         * end rows make the avatar INVISIBLE rather than GONE, so it still takes up its space. A
         * type outside 1 to 8 leaves every visibility unchanged.
         */
        private void handleType() {
            switch (mType) {
                case ChatItem.TYPE_OWN_HEADER_FULL:
                case ChatItem.TYPE_REC_HEADER_FULL: {
                    mAvatar.setVisibility(View.VISIBLE);
                    mSender.setVisibility(View.VISIBLE);
                    mTimestamp.setVisibility(View.VISIBLE);
                    break;
                }
                case ChatItem.TYPE_OWN_HEADER_SERIES:
                case ChatItem.TYPE_REC_HEADER_SERIES: {
                    mAvatar.setVisibility(View.VISIBLE);
                    mSender.setVisibility(View.VISIBLE);
                    mTimestamp.setVisibility(View.GONE);
                    break;
                }
                case ChatItem.TYPE_OWN_MIDDLE:
                case ChatItem.TYPE_REC_MIDDLE: {
                    mAvatar.setVisibility(View.INVISIBLE);
                    mSender.setVisibility(View.GONE);
                    mTimestamp.setVisibility(View.GONE);
                    break;
                }
                case ChatItem.TYPE_OWN_END:
                case ChatItem.TYPE_REC_END: {
                    mAvatar.setVisibility(View.INVISIBLE);
                    mSender.setVisibility(View.GONE);
                    mTimestamp.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Matches rows by timetoken, and counts a matched row as unchanged when both its type and its
     * sent flag agree. Text, sender and attachment are not compared.
     */
    class DiffCallback extends DiffUtil.Callback {

        List<Message> newMessages;
        List<Message> oldMessages;


        DiffCallback(List<Message> newMessages, List<Message> oldMessages) {
            this.newMessages = newMessages;
            this.oldMessages = oldMessages;
        }

        @Override
        public int getOldListSize() {
            return oldMessages.size();
        }

        @Override
        public int getNewListSize() {
            return newMessages.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldMessages.get(oldItemPosition).getTimetoken() == newMessages.get(newItemPosition).getTimetoken();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean sameType = oldMessages.get(oldItemPosition).getType() == newMessages.get(newItemPosition).getType();
            boolean sameSentState = oldMessages.get(oldItemPosition).isSent() == newMessages.get(newItemPosition).isSent();
            return sameType && sameSentState;
        }
    }

    /**
     * Holds a single date label whose text comes from a timetoken through Helper.parseDateTime.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_date)
        TextView mDateTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(Long timetoken) {
            mDateTextView.setText(Helper.parseDateTime(timetoken));
        }
    }


    /**
     * Decodes the Base64 text into bytes and then into a Bitmap. Malformed Base64 throws inside
     * Base64.decode and ends in the catch, which returns null. Bytes that are not an image make
     * decodeStream return null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(encodeByte);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


    // Asks for confirmation before deleting a message
    private void showMessageInfoDialog(Context context, Message message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.about);
        builder.setMessage("Delete selected message ?");
        // Only an OK button is set, so closing the dialog any other way deletes nothing. OK passes
        // the message to listner and then closes the dialog.
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listner.deleteMessage(message);
                        dialog.cancel();
                    }
                }
        );
        builder.show();
    }

    public interface DeleteMessageListner {
        void deleteMessage(Message message);
    }


    /**
     * Opens the sent image full screen in a dialog.
     */
    private void openImage(String opendata) {

        // The fullscreen Material theme makes the image viewer cover the whole screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        Rect rectangle = new Rect();
        Window window = alertDialog.getWindow();
        // The visible frame is read from the dialog window before show, and its width and height
        // become the minimum size of the inflated layout.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // Inflated without a parent because setView below attaches it to the dialog.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.imageopen, null);
        dialogView.setMinimumWidth((int) (rectangle.width() * 1.0f));
        dialogView.setMinimumHeight((int) (rectangle.height() * 1.0f));
        ImageView closebtn = dialogView.findViewById(R.id.closealertdialog);
        ImageView IamageDemo = dialogView.findViewById(R.id.imageViewOpen);
        // An empty path leaves the ImageView with no loaded image. The only caller checks that the
        // attachment is non-null and non-empty before calling.
        if (!opendata.equals("")) {
            Glide.with(context).load(opendata).dontAnimate().placeholder(R.drawable.dogsecond).into(IamageDemo);


        }

        alertDialog.setView(dialogView);
        // The title feature is dropped before show, which is when the dialog's window content gets
        // created.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

}
