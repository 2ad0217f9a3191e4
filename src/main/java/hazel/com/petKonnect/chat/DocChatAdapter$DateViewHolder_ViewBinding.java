/*
 * Binds the date row's TextView into DocChatAdapter.DateViewHolder and later releases it. The
 * constructor finds R.id.item_date in the row view and assigns it to mDateTextView, and unbind
 * sets that field back to null.
 */
package hazel.com.petKonnect.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class DocChatAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private DocChatAdapter.DateViewHolder target;

  @UiThread
  public DocChatAdapter$DateViewHolder_ViewBinding(DocChatAdapter.DateViewHolder target, View source) {
    this.target = target;

    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocChatAdapter.DateViewHolder target = this.target;
    // target is cleared just below, so a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
  }
}
