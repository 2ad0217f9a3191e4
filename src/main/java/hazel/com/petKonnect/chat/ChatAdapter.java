/*
 * Shows a chat channel's messages in a RecyclerView. update replaces the whole list,
 * getItemViewType hands each message's type to onCreateViewHolder, which picks the sent or
 * received row layout, and MessageViewHolder.bindData fills the row. In handleType the same type
 * decides which of avatar, sender and timestamp show, so a run of messages can look grouped.
 * Long-pressing an own message opens a confirm dialog whose OK calls the DeleteMessageListner, and
 * tapping an attached image opens it full screen.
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

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
    private Context context;
    /**
     * Must be set through setDeleteMessageListner before a delete is confirmed, because
     * showMessageInfoDialog calls it without a null check.
     */
    public DeleteMessageListner listner;
    private final String mChannel;
    /**
     * Owned by the adapter and changed only by update, which copies the caller's messages in
     * rather than keeping their list.
     */
    private List<Message> mItems;
    List<PNMessageAction> actions;
    /**
     * Avatar source for messages from the other party; own messages take their avatar from Prefs
     * instead.
     */
    private String chatprofileImage;
    public void setDeleteMessageListner(DeleteMessageListner listner)
    {
        this.listner = listner;
    }

    public ChatAdapter(String Channel, Context context, String profileImage) {
        mChannel = Channel;
        this.context = context;
        mItems = new ArrayList<>();
        chatprofileImage = profileImage;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so it must be one of the eight ChatItem row
        // types or onCreateViewHolder throws.
        return mItems.get(position).getType();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each own type inflates the sent layout and each received type the received layout; the
        // holder keeps viewType so handleType can choose what to show.
        switch (viewType) {
            // sent message types
            case ChatItem.TYPE_OWN_HEADER_FULL:
            case ChatItem.TYPE_OWN_HEADER_SERIES:
            case ChatItem.TYPE_OWN_MIDDLE:
            case ChatItem.TYPE_OWN_END:
                View viewSent = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_sent, parent, false);
                return new MessageViewHolder(viewSent, viewType);

            // received message types
            case ChatItem.TYPE_REC_HEADER_FULL:
            case ChatItem.TYPE_REC_HEADER_SERIES:
            case ChatItem.TYPE_REC_MIDDLE:
            case ChatItem.TYPE_REC_END:
                View viewReceived = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_received, parent, false);
                return new MessageViewHolder(viewReceived, viewType);

            default:
                throw new IllegalStateException("No applicable viewtype found.");
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids come from each message's timetoken, so two messages with the same timetoken
        // share an id.
        return mItems.get(i).getTimetoken();
    }

    /**
     * Replaces the list contents in place and refreshes the RecyclerView.
     */
    public void update(List<Message> messages) {

          // Refilling the same list keeps the adapter's own reference, and notifyDataSetChanged
          // then rebinds every row because no per-item change is reported.
          mItems.clear();
          mItems.addAll(messages);
          notifyDataSetChanged();

    }
    /**
     * Stores the message actions and logs their count; a null list throws NullPointerException at
     * the log call.
     */
    public void getRecipt(List<PNMessageAction> actions)
    {
        this.actions = actions;
        Log.e("sizeofAction", "" + actions.size());

    }

    /**
     * Decodes Base64 text into a Bitmap. Malformed Base64 makes decode throw, which is caught and
     * turned into null, and bytes that are not an image also give null from decodeStream.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(encodeByte));
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.root)
        RelativeLayout mRoot;

        @BindView(R.id.message_avatar)
        CirculerImageView mAvatar;

        @BindView(R.id.sendImage)
        ImageView sendImage;

        @BindView(R.id.message_sender)
        TextView mSender;

        @BindView(R.id.message_bubble)
        TextView mBubble;
        @BindView(R.id.message_timestamp)
        TextView mTimestamp;
        /**
         * The message currently shown; click handlers read it when they fire, so they act on the
         * row's latest binding.
         */
        Message mMessage;

        /**
         * Fixed at creation from the view type, since RecyclerView reuses a holder only for rows
         * of the same type.
         */
        private int mType;

        MessageViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mType = type;
        }



        void bindData(Message message) {
            mMessage = message;
            // handleType runs first, so the sender line it may make visible is hidden again just
            // below, for every type.
            handleType();
            mBubble.setText(mMessage.getText());
            mSender.setVisibility(View.GONE);
            // The bubble shows only for non-null, non-empty text, so an image-only message shows
            // just the picture.
            if (mMessage.getText() != null && !mMessage.getText().equals("")) {
                mBubble.setVisibility(View.VISIBLE);
            } else {
                mBubble.setVisibility(View.GONE);

            }
            mTimestamp.setText(mMessage.getTimestamp());
            // Own rows load the image from Prefs.get().profileimage() and other rows load
            // chatprofileImage; both fall back to the paw drawable on error and are cropped to a
            // circle.
            if (mMessage.isOwnMessage()) {
                Glide.with(itemView)
                        .load(Prefs.get().profileimage())
                        .error(R.drawable.pawprints_mypets)
                        .apply(RequestOptions.circleCropTransform())
                        .into(mAvatar);
            }
           else
            {
                Glide.with(itemView)
                        .load(chatprofileImage)
                        .error(R.drawable.pawprints_mypets)
                        .apply(RequestOptions.circleCropTransform())
                        .into(mAvatar);
            }

            // A null or empty attachment hides the image view, so a recycled row does not keep
            // showing an earlier message's picture.
            if (mMessage.getAttachImage() != null && !mMessage.getAttachImage().equals("")) {
                Glide.with(context)
                        .load(mMessage.getAttachImage())
                        .dontAnimate()
                        .placeholder(R.drawable.pawprints_mypets)
                        .into(sendImage);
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

            // Unsent messages are drawn at half opacity until isSent turns true.
            if (message.isSent()) {
                mBubble.setAlpha(1f);

            }
            else {
                mBubble.setAlpha(0.5f);
            }
            // Only own messages get delete on long press. Returning false leaves the long click
            // unconsumed, except on the image, where it is consumed.
            if (message.isOwnMessage()) {
                mRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showMessageInfoDialog(view.getContext(), mMessage);
                        return false;
                    }
                });
                sendImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        showMessageInfoDialog(view.getContext(), mMessage);

                        return true;
                    }
                });
                mBubble.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showMessageInfoDialog(view.getContext(), mMessage);
                        return false;
                    }
                });
            }
        }
        private void handleType() {
            // mType is always one of the eight handled types, since onCreateViewHolder throws on
            // any other. For example, TYPE_OWN_MIDDLE hides sender and timestamp and makes the
            // avatar INVISIBLE, which keeps its space so the bubbles in a run stay aligned.
            switch (mType) {
                // alone
                case ChatItem.TYPE_OWN_HEADER_FULL:
                case ChatItem.TYPE_REC_HEADER_FULL:
                    mAvatar.setVisibility(View.VISIBLE);
                    mSender.setVisibility(View.VISIBLE);
                    mTimestamp.setVisibility(View.VISIBLE);
                    break;

                // begin
                case ChatItem.TYPE_OWN_HEADER_SERIES:
                case ChatItem.TYPE_REC_HEADER_SERIES:
                    mAvatar.setVisibility(View.VISIBLE);
                    mSender.setVisibility(View.VISIBLE);
                    mTimestamp.setVisibility(View.GONE);
                    break;

                // middle
                case ChatItem.TYPE_OWN_MIDDLE:
                case ChatItem.TYPE_REC_MIDDLE:
                    mAvatar.setVisibility(View.INVISIBLE);
                    mSender.setVisibility(View.GONE);
                    mTimestamp.setVisibility(View.GONE);
                    break;

                // end
                case ChatItem.TYPE_OWN_END:
                case ChatItem.TYPE_REC_END:
                    mAvatar.setVisibility(View.INVISIBLE);
                    mSender.setVisibility(View.GONE);
                    mTimestamp.setVisibility(View.VISIBLE);
                    break;
            }
        }


    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_date)
        TextView mDateTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(Long timestamp) {
            mDateTextView.setText(Helper.parseDateTime(timestamp));
        }
    }
    /**
     * Builds a confirm dialog for one message. Only OK is wired: it passes that message to the
     * listener and closes the dialog, while closing the dialog any other way deletes nothing.
     */
    private void showMessageInfoDialog(Context context, final Message message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.about);

        builder.setMessage("Delete selected message ?");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               listner.deleteMessage(message);
                dialog.cancel();
            }
        });
        builder.show();
    }

    public interface DeleteMessageListner {
        public void deleteMessage(Message message);
    }

    /**
     * Shows the image at imageurl in a full-screen dialog with a close button. imageurl must not
     * be null because equals is called on it, and an empty string skips loading, so only the
     * layout shows.
     */
    private void openImage(String imageurl) {

        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        // The visible frame of the dialog's decor view is measured before the dialog is shown. It
        // becomes the layout's minimum size, and because the factor is 1.0 the content fills that
        // whole frame.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate(R.layout.imageopen, null);
        dialogLayout.setMinimumWidth((int) ((displayRectangle.width() * 1.0f)));
        dialogLayout.setMinimumHeight((int) ((displayRectangle.height() * 1.0f)));
        ImageView closealertdialog = (ImageView) dialogLayout.findViewById(R.id.closealertdialog);
        ImageView imageViewOpen = (ImageView) dialogLayout.findViewById(R.id.imageViewOpen);
        if (!imageurl.equals("")) {
            Glide.with(context)
                    .load(imageurl)
                    .dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(imageViewOpen);
        }
        dialog.setView(dialogLayout);
        // requestWindowFeature is called before show, because window features cannot change once
        // the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closealertdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Compares two message lists for DiffUtil. Rows match by timetoken and count as unchanged when
     * their type and sent state agree, so a change only in text or image is not reported.
     */
    class DiffCallback extends DiffUtil.Callback {
        List<Message> oldMessages;
        List<Message> newMessages;

        /**
         * The new list comes first in the arguments, the reverse of the field order.
         */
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
            return (oldMessages.get(oldItemPosition).getTimetoken() == newMessages.get(newItemPosition)
                    .getTimetoken());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // For example, a message of the same type whose isSent goes from false to true counts
            // as changed, so its row rebinds and the bubble's alpha rises to 1.
            boolean isSameType = oldMessages.get(oldItemPosition).getType() == newMessages.get(newItemPosition)
                    .getType();
            boolean isSameSent = oldMessages.get(oldItemPosition).isSent() == newMessages.get(newItemPosition)
                    .isSent();

            return isSameType && isSameSent;
        }
    }

}
