/*
 * Implements ButterKnife's Unbinder for PendingRequestFragment. It assigns the fragment's two
 * bound views by id on construction and sets them to null on unbind. A second call to unbind
 * throws IllegalStateException.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class PendingRequestFragment_ViewBinding implements Unbinder {
  private PendingRequestFragment target;

  public PendingRequestFragment_ViewBinding(PendingRequestFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has a different type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.friendList, "field 'mList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    PendingRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail.
    this.target = null;

    target.mList = null;
    target.mNoData = null;
  }
}
