/*
 * Wires the views of BmcDocumentDetailsFragment and releases them again, in the ButterKnife binder
 * pattern. The constructor looks up fifteen views in the inflated layout by id and assigns them
 * straight to the fragment's fields: ten ImageViews and five LinearLayouts. unbind() nulls the
 * same fifteen fields and detaches the fragment, so it must follow the constructor and may run
 * only once.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class BmcDocumentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind(), and that null is what marks the
   * bindings as cleared.
   */
  private BmcDocumentDetailsFragment target;

  /**
   * Each lookup throws at once if the id is missing from source or the view is not of the
   * requested class. The quoted field name only labels that error. The target fields must be
   * non-private so this class can assign them.
   */
  public BmcDocumentDetailsFragment_ViewBinding(BmcDocumentDetailsFragment target, View source) {
    this.target = target;

    // All lookups run in the constructor, so the fragment's view fields are set as soon as this
    // binder exists.
    target.mimageRabies = Utils.findRequiredViewAsType(source, R.id.mimageRabies, "field 'mimageRabies'", ImageView.class);
    target.editRabies = Utils.findRequiredViewAsType(source, R.id.editRabies, "field 'editRabies'", ImageView.class);
    target.editLaptospirosis = Utils.findRequiredViewAsType(source, R.id.editLaptospirosis, "field 'editLaptospirosis'", ImageView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", ImageView.class);
    target.editAddressSecond = Utils.findRequiredViewAsType(source, R.id.editAddressSecond, "field 'editAddressSecond'", ImageView.class);
    target.editLicense = Utils.findRequiredViewAsType(source, R.id.editLicense, "field 'editLicense'", ImageView.class);
    target.mimageLaptospirosis = Utils.findRequiredViewAsType(source, R.id.mimageLaptospirosis, "field 'mimageLaptospirosis'", ImageView.class);
    target.mimageAddress = Utils.findRequiredViewAsType(source, R.id.mimageAddress, "field 'mimageAddress'", ImageView.class);
    target.mimageLicense = Utils.findRequiredViewAsType(source, R.id.mimageLicense, "field 'mimageLicense'", ImageView.class);
    target.linearRabies = Utils.findRequiredViewAsType(source, R.id.linearRabies, "field 'linearRabies'", LinearLayout.class);
    target.linearLaptospirosis = Utils.findRequiredViewAsType(source, R.id.linearLaptospirosis, "field 'linearLaptospirosis'", LinearLayout.class);
    target.linearAddress = Utils.findRequiredViewAsType(source, R.id.linearAddress, "field 'linearAddress'", LinearLayout.class);
    target.linearLicense = Utils.findRequiredViewAsType(source, R.id.linearLicense, "field 'linearLicense'", LinearLayout.class);
    target.mimageAddressSecond = Utils.findRequiredViewAsType(source, R.id.mimageAddressSecond, "field 'mimageAddressSecond'", ImageView.class);
    target.linearAddressSecond = Utils.findRequiredViewAsType(source, R.id.linearAddressSecond, "field 'linearAddressSecond'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are, so a second
    // unbind() finds null and throws instead of clearing twice.
    BmcDocumentDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to views from the destroyed layout; code
    // that touches these fields afterwards will see null.
    target.mimageRabies = null;
    target.editRabies = null;
    target.editLaptospirosis = null;
    target.editAddress = null;
    target.editAddressSecond = null;
    target.editLicense = null;
    target.mimageLaptospirosis = null;
    target.mimageAddress = null;
    target.mimageLicense = null;
    target.linearRabies = null;
    target.linearLaptospirosis = null;
    target.linearAddress = null;
    target.linearLicense = null;
    target.mimageAddressSecond = null;
    target.linearAddressSecond = null;
  }
}
