/*
 * Connects SendRequestFragment's view fields to the inflated layout. The constructor looks up the
 * list, the no-data text and the progress bar by id, and a missing view or one of the wrong type
 * fails at once; unbind sets those fields back to null.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class SendRequestFragment_ViewBinding implements Unbinder {
  private SendRequestFragment target;

  public SendRequestFragment_ViewBinding(SendRequestFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.friend_recyclerview, "field 'mList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", PetHealthTextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressbarr, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SendRequestFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mNoData = null;
    target.mProgress = null;
  }
}
