/*
 * Fills a DateViewHolder's mDateTextView from the view with id item_date, throwing if that view is
 * absent or is not a TextView, and clears the field on unbind, which may run only once.
 */
package hazel.com.petKonnect.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class ChatAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.DateViewHolder target;

  public ChatAdapter$DateViewHolder_ViewBinding(ChatAdapter.DateViewHolder target, View source) {
    this.target = target;

    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.DateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
  }
}
