/*
 * Puts the three views of a call-history row into the holder's fields by looking each one up by id
 * in the row view, and sets them back to null on unbind. findRequiredViewAsType throws if an id is
 * missing or the view has the wrong type.
 */
package hazel.com.petKonnect.Adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DrCallHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DrCallHistoryAdapter.MyViewHolder target;

  public DrCallHistoryAdapter$MyViewHolder_ViewBinding(DrCallHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.petImage = Utils.findRequiredViewAsType(source, R.id.petImage, "field 'petImage'", CirculerImageView.class);
    target.uName = Utils.findRequiredViewAsType(source, R.id.u_name, "field 'uName'", PetHealthTextView.class);
    target.lastCall = Utils.findRequiredViewAsType(source, R.id.last_call, "field 'lastCall'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    DrCallHistoryAdapter.MyViewHolder target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.petImage = null;
    target.uName = null;
    target.lastCall = null;
  }
}
