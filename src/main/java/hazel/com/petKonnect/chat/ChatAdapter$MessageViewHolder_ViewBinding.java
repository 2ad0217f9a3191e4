/*
 * Connects each of a MessageViewHolder's six view fields to its view in a message row by id, so
 * bindData can fill them. The lookup throws if any id is missing or a view has the wrong type, so
 * both the sent and the received row layouts must contain all six ids.
 */
package hazel.com.petKonnect.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;

public class ChatAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.MessageViewHolder target;

  public ChatAdapter$MessageViewHolder_ViewBinding(ChatAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.message_avatar, "field 'mAvatar'", CirculerImageView.class);
    target.sendImage = Utils.findRequiredViewAsType(source, R.id.sendImage, "field 'sendImage'", ImageView.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.message_sender, "field 'mSender'", TextView.class);
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.message_bubble, "field 'mBubble'", TextView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.message_timestamp, "field 'mTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once; the holder's fields are then
    // nulled so the views can be released.
    this.target = null;

    target.mRoot = null;
    target.mAvatar = null;
    target.sendImage = null;
    target.mSender = null;
    target.mBubble = null;
    target.mTimestamp = null;
  }
}
