/*
 * Connects the owner-details fragment's view fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each id in the given source view and assigns it to the
 * matching field of the target; a missing view, or one of another type, makes the lookup throw.
 * unbind sets the same fields back to null and drops the target reference. The constructor runs
 * once before unbind, and unbind may run only once, because a second call finds the target already
 * null and throws.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthEditText;

/**
 * Binding object for one fragment instance; it keeps only the target reference between
 * construction and unbind.
 */
public class BmcOwernerDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings were already
   * released.
   */
  private BmcOwernerDetailsFragment target;

  /**
   * Each lookup searches source, the fragment's root view, by id. The quoted field text goes into
   * the exception message when the view is absent or not of the requested class, so a layout
   * change that drops or retypes an id fails here rather than later.
   */
  public BmcOwernerDetailsFragment_ViewBinding(BmcOwernerDetailsFragment target, View source) {
    this.target = target;

    // The category selector is the only Spinner bound here; the text inputs below are all
    // PetHealthEditText.
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", Spinner.class);
    target.oFirst = Utils.findRequiredViewAsType(source, R.id.oFirst, "field 'oFirst'", PetHealthEditText.class);
    target.Email = Utils.findRequiredViewAsType(source, R.id.Email, "field 'Email'", PetHealthEditText.class);
    target.Teloff = Utils.findRequiredViewAsType(source, R.id.Teloff, "field 'Teloff'", PetHealthEditText.class);
    target.Telres = Utils.findRequiredViewAsType(source, R.id.Telres, "field 'Telres'", PetHealthEditText.class);
    target.Mobile = Utils.findRequiredViewAsType(source, R.id.Mobile, "field 'Mobile'", PetHealthEditText.class);
    target.HouseName = Utils.findRequiredViewAsType(source, R.id.HouseName, "field 'HouseName'", PetHealthEditText.class);
    target.Pincode = Utils.findRequiredViewAsType(source, R.id.Pincode, "field 'Pincode'", PetHealthEditText.class);
    target.etpancard = Utils.findRequiredViewAsType(source, R.id.etpancard, "field 'etpancard'", PetHealthEditText.class);
    target.etGstNo = Utils.findRequiredViewAsType(source, R.id.etGstNo, "field 'etGstNo'", PetHealthEditText.class);
    target.etAdharNumber = Utils.findRequiredViewAsType(source, R.id.etAdharNumber, "field 'etAdharNumber'", PetHealthEditText.class);
    target.etVoterNumber = Utils.findRequiredViewAsType(source, R.id.etVoterNumber, "field 'etVoterNumber'", PetHealthEditText.class);
    target.Firmname = Utils.findRequiredViewAsType(source, R.id.Firmname, "field 'Firmname'", PetHealthEditText.class);
    target.etDrivingNumber = Utils.findRequiredViewAsType(source, R.id.etDrivingNumber, "field 'etDrivingNumber'", PetHealthEditText.class);
    // Container rows are bound as LinearLayout, so changing one of these ids to another layout
    // type in the XML makes this lookup throw.
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.categoryView, "field 'categoryView'", LinearLayout.class);
    target.wardView = Utils.findRequiredViewAsType(source, R.id.wardView, "field 'wardView'", LinearLayout.class);
    target.onameView = Utils.findRequiredViewAsType(source, R.id.onameView, "field 'onameView'", LinearLayout.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", LinearLayout.class);
    target.teleOfficeView = Utils.findRequiredViewAsType(source, R.id.teleOfficeView, "field 'teleOfficeView'", LinearLayout.class);
    target.teleResView = Utils.findRequiredViewAsType(source, R.id.teleResView, "field 'teleResView'", LinearLayout.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobileView, "field 'mobileView'", LinearLayout.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", LinearLayout.class);
    target.pincodeView = Utils.findRequiredViewAsType(source, R.id.pincodeView, "field 'pincodeView'", LinearLayout.class);
    target.panCardView = Utils.findRequiredViewAsType(source, R.id.panCardView, "field 'panCardView'", LinearLayout.class);
    target.gstView = Utils.findRequiredViewAsType(source, R.id.gstView, "field 'gstView'", LinearLayout.class);
    target.aadharView = Utils.findRequiredViewAsType(source, R.id.aadharView, "field 'aadharView'", LinearLayout.class);
    target.voterIdView = Utils.findRequiredViewAsType(source, R.id.voterIdView, "field 'voterIdView'", LinearLayout.class);
    target.firmNameView = Utils.findRequiredViewAsType(source, R.id.firmNameView, "field 'firmNameView'", LinearLayout.class);
    target.drivingView = Utils.findRequiredViewAsType(source, R.id.drivingView, "field 'drivingView'", LinearLayout.class);
    // The last lookup is a FrameLayout. Any field added to the fragment with a binding here also
    // needs a matching null assignment in unbind.
    target.registrationframe = Utils.findRequiredViewAsType(source, R.id.registrationframe, "field 'registrationframe'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is set
    // to null below.
    BmcOwernerDetailsFragment target = this.target;
    // Guards against a second unbind. The first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // torn down.
    target.spinnerCategory = null;
    target.oFirst = null;
    target.Email = null;
    target.Teloff = null;
    target.Telres = null;
    target.Mobile = null;
    target.HouseName = null;
    target.Pincode = null;
    target.etpancard = null;
    target.etGstNo = null;
    target.etAdharNumber = null;
    target.etVoterNumber = null;
    target.Firmname = null;
    target.etDrivingNumber = null;
    target.categoryView = null;
    target.wardView = null;
    target.onameView = null;
    target.emailView = null;
    target.teleOfficeView = null;
    target.teleResView = null;
    target.mobileView = null;
    target.addressView = null;
    target.pincodeView = null;
    target.panCardView = null;
    target.gstView = null;
    target.aadharView = null;
    target.voterIdView = null;
    target.firmNameView = null;
    target.drivingView = null;
    target.registrationframe = null;
  }
}
