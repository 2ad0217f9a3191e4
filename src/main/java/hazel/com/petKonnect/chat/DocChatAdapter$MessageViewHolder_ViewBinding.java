/*
 * Connects the six views of a chat message row to the fields of DocChatAdapter.MessageViewHolder
 * and later clears them. The constructor looks up each id inside the row view.
 * findRequiredViewAsType throws if an id is absent or the view has another class, and the quoted
 * field name goes into that error. unbind can run only once: it drops target first, so a second
 * call hits the null check and throws.
 */
package hazel.com.petKonnect.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;

public class DocChatAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private DocChatAdapter.MessageViewHolder target;

  @UiThread
  public DocChatAdapter$MessageViewHolder_ViewBinding(DocChatAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    // Both item_message_sent and item_message_received are bound through this class, so each
    // layout needs every id here, and message_avatar must be a CirculerImageView in both.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.message_avatar, "field 'mAvatar'", CirculerImageView.class);
    target.sendImage = Utils.findRequiredViewAsType(source, R.id.sendImage, "field 'sendImage'", ImageView.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.message_sender, "field 'mSender'", TextView.class);
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.message_bubble, "field 'mBubble'", TextView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.message_timestamp, "field 'mTimestamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocChatAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAvatar = null;
    target.sendImage = null;
    target.mSender = null;
    target.mBubble = null;
    target.mTimestamp = null;
  }
}
