/*
 * Binds FriendsAndRequestFragment's list and empty label to their views by id when
 * ButterKnife.bind runs, and fails if either view is missing or has another type. unbind sets both
 * fields and its own target to null, so a second call throws IllegalStateException.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class FriendsAndRequestFragment_ViewBinding implements Unbinder {
  private FriendsAndRequestFragment target;

  public FriendsAndRequestFragment_ViewBinding(FriendsAndRequestFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.friendList, "field 'mList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsAndRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mNoData = null;
  }
}
