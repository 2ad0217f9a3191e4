/*
 * Fills the fragment's four annotated view fields from an inflated layout by id, and sets them
 * back to null on unbind.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class AmbulanceServiceListFragment_ViewBinding implements Unbinder {
  private AmbulanceServiceListFragment target;

  public AmbulanceServiceListFragment_ViewBinding(AmbulanceServiceListFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.toolbarName = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbarName'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mList'", RecyclerView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    AmbulanceServiceListFragment target = this.target;
    // The binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarName = null;
    target.mList = null;
    target.mName = null;
    target.mNoData = null;
  }
}
