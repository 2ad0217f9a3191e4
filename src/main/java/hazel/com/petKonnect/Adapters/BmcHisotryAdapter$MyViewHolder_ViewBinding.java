/*
 * Looks up the seven text views of a BMC history row by id and stores them in the holder's fields
 * when the binding is built. `unbind` clears those fields again. ButterKnife's
 * `findRequiredViewAsType` throws if a view id is absent from the row or is not a
 * PetHealthTextView.
 */
package hazel.com.petKonnect.Adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class BmcHisotryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BmcHisotryAdapter.MyViewHolder target;

  /**
   * Assigning all fields here means the holder's views are usable as soon as the constructor
   * returns.
   */
  public BmcHisotryAdapter$MyViewHolder_ViewBinding(BmcHisotryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.pendingStatusTv = Utils.findRequiredViewAsType(source, R.id.pendingStatusTv, "field 'pendingStatusTv'", PetHealthTextView.class);
    target.diNameTxt = Utils.findRequiredViewAsType(source, R.id.diNameTxt, "field 'diNameTxt'", PetHealthTextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.amountTxt, "field 'amountTxt'", PetHealthTextView.class);
    target.registerDateTxt = Utils.findRequiredViewAsType(source, R.id.registerDateTxt, "field 'registerDateTxt'", PetHealthTextView.class);
    target.registerTypeTxt = Utils.findRequiredViewAsType(source, R.id.registerTypeTxt, "field 'registerTypeTxt'", PetHealthTextView.class);
    target.dogNameTitle = Utils.findRequiredViewAsType(source, R.id.dogNameTitle, "field 'dogNameTitle'", PetHealthTextView.class);
    target.tvTrackApp = Utils.findRequiredViewAsType(source, R.id.tvTrackApp, "field 'tvTrackApp'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    BmcHisotryAdapter.MyViewHolder target = this.target;
    // `unbind` may run only once. Clearing `target` makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingStatusTv = null;
    target.diNameTxt = null;
    target.amountTxt = null;
    target.registerDateTxt = null;
    target.registerTypeTxt = null;
    target.dogNameTitle = null;
    target.tvTrackApp = null;
  }
}
