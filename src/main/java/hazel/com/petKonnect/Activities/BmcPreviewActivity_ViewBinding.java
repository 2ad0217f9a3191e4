/*
 * Looks up every view that BmcPreviewActivity needs in an inflated layout, stores each one in a
 * field of that activity, and later clears them all. Construction is the only binding step: each
 * view id is resolved and cast to its expected type, and the back icon also gets a click listener
 * that calls the activity's onViewClicked. The activity must keep the returned Unbinder and call
 * unbind() once, at teardown, so the views and the listener stop holding on to the activity. Both
 * steps write straight into the activity's fields, so each field assigned here must exist on
 * BmcPreviewActivity and be visible from this package.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kofigyan.stateprogressbar.StateProgressBar;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

/**
 * Implements the ButterKnife Unbinder contract: a live instance holds a non-null target until
 * unbind() runs, and the target field doubles as the "already unbound" flag.
 */
public class BmcPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(); a null value means the bindings
   * were already released, so a second unbind() fails fast.
   */
  private BmcPreviewActivity target;

  /**
   * Kept separately from target.backIcon so unbind() can still detach the click listener after the
   * activity's field has been set to null.
   */
  private View backIconView;

  /**
   * Uses the window's decor view as the lookup root, so this must run after the activity's content
   * view is set; called earlier, the required lookups below find no views and throw.
   */
  public BmcPreviewActivity_ViewBinding(BmcPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds each field in source order; the first missing or wrongly typed view throws and stops
   * binding, so any fields after it are left untouched. The description strings passed to each
   * lookup only feed the error message for that failure.
   */
  public BmcPreviewActivity_ViewBinding(final BmcPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the source tree
    // and also fails if the view is not the requested class, so each layout variant used by this
    // activity must contain every id listed here.
    target.licenstIdTxt = Utils.findRequiredViewAsType(source, R.id.licenstIdTxt, "field 'licenstIdTxt'", PetHealthTextView.class);
    target.licenstYearTxt = Utils.findRequiredViewAsType(source, R.id.licenstYearTxt, "field 'licenstYearTxt'", PetHealthTextView.class);
    target.oldLicenceView = Utils.findRequiredViewAsType(source, R.id.oldLicenceView, "field 'oldLicenceView'", LinearLayout.class);
    // The back icon is looked up once as a plain View because it serves two bindings, the field
    // and the click handler; the description names both so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    // castView only checks and casts the view already found above, so the ImageView type check
    // happens after the lookup rather than during it.
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    // Keeping this reference is what allows unbind() to remove the listener set on the next line.
    backIconView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it through a posted runnable, so a second click arriving before that runnable runs is
    // dropped instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Captures the final target parameter, so this listener keeps the activity reachable until
        // unbind() clears it from the view.
        target.onViewClicked();
      }
    });
    // From here on each statement follows the same pattern: resolve the required id, check its
    // type, assign it to the field of the same name, with no listener attached.
    target.licenceStatusView = Utils.findRequiredViewAsType(source, R.id.licenceStatusView, "field 'licenceStatusView'", LinearLayout.class);
    target.linearLicenceYear = Utils.findRequiredViewAsType(source, R.id.linearLicenceYear, "field 'linearLicenceYear'", LinearLayout.class);
    target.linearLicenceId = Utils.findRequiredViewAsType(source, R.id.linearLicenceId, "field 'linearLicenceId'", LinearLayout.class);
    target.teleOfcView = Utils.findRequiredViewAsType(source, R.id.teleOfcView, "field 'teleOfcView'", LinearLayout.class);
    target.teleResView = Utils.findRequiredViewAsType(source, R.id.teleResView, "field 'teleResView'", LinearLayout.class);
    target.gstView = Utils.findRequiredViewAsType(source, R.id.gstView, "field 'gstView'", LinearLayout.class);
    target.voterIdView = Utils.findRequiredViewAsType(source, R.id.voterIdView, "field 'voterIdView'", LinearLayout.class);
    target.drvingLicView = Utils.findRequiredViewAsType(source, R.id.drvingLicView, "field 'drvingLicView'", LinearLayout.class);
    target.firmNameView = Utils.findRequiredViewAsType(source, R.id.firmNameView, "field 'firmNameView'", LinearLayout.class);
    // The fields ending in 2 are bound to their own distinct ids, separate from doctorNameTxt,
    // msvcTxt and the other date fields bound further down; both copies must exist in the layout.
    target.doctorNameTxt2 = Utils.findRequiredViewAsType(source, R.id.doctorNameTxt2, "field 'doctorNameTxt2'", PetHealthTextView.class);
    target.msvcTxt2 = Utils.findRequiredViewAsType(source, R.id.msvcTxt2, "field 'msvcTxt2'", PetHealthTextView.class);
    target.rabiesVaccDateTxt2 = Utils.findRequiredViewAsType(source, R.id.rabiesVaccDateTxt2, "field 'rabiesVaccDateTxt2'", PetHealthTextView.class);
    target.leptospisosisDateTxt2 = Utils.findRequiredViewAsType(source, R.id.leptospisosisDateTxt2, "field 'leptospisosisDateTxt2'", PetHealthTextView.class);
    target.otherDetalView = Utils.findRequiredViewAsType(source, R.id.otherDetalView, "field 'otherDetalView'", LinearLayout.class);
    target.petDetailView = Utils.findRequiredViewAsType(source, R.id.petDetailView, "field 'petDetailView'", LinearLayout.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.categoryView, "field 'categoryView'", LinearLayout.class);
    target.wardView = Utils.findRequiredViewAsType(source, R.id.wardView, "field 'wardView'", LinearLayout.class);
    target.owenerNameView = Utils.findRequiredViewAsType(source, R.id.owenerNameView, "field 'owenerNameView'", LinearLayout.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", LinearLayout.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobileView, "field 'mobileView'", LinearLayout.class);
    target.licenseIdView = Utils.findRequiredViewAsType(source, R.id.licenseIdView, "field 'licenseIdView'", LinearLayout.class);
    target.dogNameView = Utils.findRequiredViewAsType(source, R.id.dogNameView, "field 'dogNameView'", LinearLayout.class);
    target.dogGenderView = Utils.findRequiredViewAsType(source, R.id.dogGenderView, "field 'dogGenderView'", LinearLayout.class);
    target.dogMarkView = Utils.findRequiredViewAsType(source, R.id.dogMarkView, "field 'dogMarkView'", LinearLayout.class);
    target.breedView = Utils.findRequiredViewAsType(source, R.id.breedView, "field 'breedView'", LinearLayout.class);
    target.colorView = Utils.findRequiredViewAsType(source, R.id.colorView, "field 'colorView'", LinearLayout.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", LinearLayout.class);
    target.dobView = Utils.findRequiredViewAsType(source, R.id.dobView, "field 'dobView'", LinearLayout.class);
    target.selectOptionView = Utils.findRequiredViewAsType(source, R.id.selectOptionView, "field 'selectOptionView'", LinearLayout.class);
    target.rejectReasonText = Utils.findRequiredViewAsType(source, R.id.rejectReasonText, "field 'rejectReasonText'", PetHealthTextView.class);
    target.rejectView = Utils.findRequiredViewAsType(source, R.id.rejectView, "field 'rejectView'", LinearLayout.class);
    target.ackDocument = Utils.findRequiredViewAsType(source, R.id.ackDocument, "field 'ackDocument'", PetHealthTextView.class);
    target.acknowledgeView = Utils.findRequiredViewAsType(source, R.id.acknowledgeView, "field 'acknowledgeView'", LinearLayout.class);
    target.secondAddressView = Utils.findRequiredViewAsType(source, R.id.secondAddressView, "field 'secondAddressView'", LinearLayout.class);
    target.dogLicenceDoc = Utils.findRequiredViewAsType(source, R.id.dogLicenceDoc, "field 'dogLicenceDoc'", PetHealthTextView.class);
    target.dogLicenceView = Utils.findRequiredViewAsType(source, R.id.dogLicenceView, "field 'dogLicenceView'", LinearLayout.class);
    // tvone through tvfour are bound by their ids exactly like the other text views; this class
    // only assigns them and gives them no behaviour of its own.
    target.tvone = Utils.findRequiredViewAsType(source, R.id.tvone, "field 'tvone'", PetHealthTextView.class);
    target.tvtwo = Utils.findRequiredViewAsType(source, R.id.tvtwo, "field 'tvtwo'", PetHealthTextView.class);
    target.tvthree = Utils.findRequiredViewAsType(source, R.id.tvthree, "field 'tvthree'", PetHealthTextView.class);
    target.tvfour = Utils.findRequiredViewAsType(source, R.id.tvfour, "field 'tvfour'", PetHealthTextView.class);
    target.customeTextView = Utils.findRequiredViewAsType(source, R.id.customeTextView, "field 'customeTextView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PetHealthTextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", PetHealthTextView.class);
    target.tvrejectEdit = Utils.findRequiredViewAsType(source, R.id.tvrejectEdit, "field 'tvrejectEdit'", PetHealthTextView.class);
    target.licenstStatusTxt = Utils.findRequiredViewAsType(source, R.id.licenstStatusTxt, "field 'licenstStatusTxt'", PetHealthTextView.class);
    target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.categoryTxt, "field 'categoryTxt'", PetHealthTextView.class);
    target.wardTxt = Utils.findRequiredViewAsType(source, R.id.wardTxt, "field 'wardTxt'", PetHealthTextView.class);
    target.owenerNameTxt = Utils.findRequiredViewAsType(source, R.id.owenerNameTxt, "field 'owenerNameTxt'", PetHealthTextView.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.emailTxt, "field 'emailTxt'", PetHealthTextView.class);
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.mobileTxt, "field 'mobileTxt'", PetHealthTextView.class);
    target.telePhoneOfcTxt = Utils.findRequiredViewAsType(source, R.id.telePhoneOfcTxt, "field 'telePhoneOfcTxt'", PetHealthTextView.class);
    target.telephoneResTxt = Utils.findRequiredViewAsType(source, R.id.telephoneResTxt, "field 'telephoneResTxt'", PetHealthTextView.class);
    target.houseAddressTxt = Utils.findRequiredViewAsType(source, R.id.houseAddressTxt, "field 'houseAddressTxt'", PetHealthTextView.class);
    target.pincodeTxt = Utils.findRequiredViewAsType(source, R.id.pincodeTxt, "field 'pincodeTxt'", PetHealthTextView.class);
    target.gstTxt = Utils.findRequiredViewAsType(source, R.id.gstTxt, "field 'gstTxt'", PetHealthTextView.class);
    target.aadharTxt = Utils.findRequiredViewAsType(source, R.id.aadharTxt, "field 'aadharTxt'", PetHealthTextView.class);
    target.voterIdText = Utils.findRequiredViewAsType(source, R.id.voterIdText, "field 'voterIdText'", PetHealthTextView.class);
    target.drivingTxt = Utils.findRequiredViewAsType(source, R.id.drivingTxt, "field 'drivingTxt'", PetHealthTextView.class);
    target.firmNameTxt = Utils.findRequiredViewAsType(source, R.id.firmNameTxt, "field 'firmNameTxt'", PetHealthTextView.class);
    target.dogNameTxt = Utils.findRequiredViewAsType(source, R.id.dogNameTxt, "field 'dogNameTxt'", PetHealthTextView.class);
    target.dogGenderTxt = Utils.findRequiredViewAsType(source, R.id.dogGenderTxt, "field 'dogGenderTxt'", PetHealthTextView.class);
    target.dogMarkTxt = Utils.findRequiredViewAsType(source, R.id.dogMarkTxt, "field 'dogMarkTxt'", PetHealthTextView.class);
    target.dogBreedTxt = Utils.findRequiredViewAsType(source, R.id.dogBreedTxt, "field 'dogBreedTxt'", PetHealthTextView.class);
    target.dogColorTxt = Utils.findRequiredViewAsType(source, R.id.dogColorTxt, "field 'dogColorTxt'", PetHealthTextView.class);
    target.dogAgeTxt = Utils.findRequiredViewAsType(source, R.id.dogAgeTxt, "field 'dogAgeTxt'", PetHealthTextView.class);
    target.dogDobTxt = Utils.findRequiredViewAsType(source, R.id.dogDobTxt, "field 'dogDobTxt'", PetHealthTextView.class);
    target.doctorNameTxt = Utils.findRequiredViewAsType(source, R.id.doctorNameTxt, "field 'doctorNameTxt'", PetHealthTextView.class);
    target.msvcTxt = Utils.findRequiredViewAsType(source, R.id.msvcTxt, "field 'msvcTxt'", PetHealthTextView.class);
    target.rabiesVaccDateTxt = Utils.findRequiredViewAsType(source, R.id.rabiesVaccDateTxt, "field 'rabiesVaccDateTxt'", PetHealthTextView.class);
    target.leptospisosisDateTxt = Utils.findRequiredViewAsType(source, R.id.leptospisosisDateTxt, "field 'leptospisosisDateTxt'", PetHealthTextView.class);
    target.selectedOptionText = Utils.findRequiredViewAsType(source, R.id.selectedOptionText, "field 'selectedOptionText'", PetHealthTextView.class);
    // Image views are requested as plain ImageView, so a layout may use any ImageView subclass for
    // these ids without breaking the cast.
    target.rabiesVaccinationImage = Utils.findRequiredViewAsType(source, R.id.rabiesVaccinationImage, "field 'rabiesVaccinationImage'", ImageView.class);
    target.leptospirosisImage = Utils.findRequiredViewAsType(source, R.id.leptospirosisImage, "field 'leptospirosisImage'", ImageView.class);
    target.addharProofImage = Utils.findRequiredViewAsType(source, R.id.addharProofImage, "field 'addharProofImage'", ImageView.class);
    target.oldLicenseImage = Utils.findRequiredViewAsType(source, R.id.oldLicenseImage, "field 'oldLicenseImage'", ImageView.class);
    target.addharProofSecondImage = Utils.findRequiredViewAsType(source, R.id.addharProofSecondImage, "field 'addharProofSecondImage'", ImageView.class);
    // Only the back icon gets a listener here, so btnsubmit is bound without one and any click
    // handling for it must be set up by the activity itself.
    target.btnsubmit = Utils.findRequiredViewAsType(source, R.id.btnsubmit, "field 'btnsubmit'", PetHealthButton.class);
    // The resource id differs from the field name: the lookup goes by
    // R.id.your_state_progress_bar_id, so renaming that id in the layout requires changing it here
    // too.
    target.stateProgressBar = Utils.findRequiredViewAsType(source, R.id.your_state_progress_bar_id, "field 'stateProgressBar'", StateProgressBar.class);
  }

  /**
   * Releases everything bound in the constructor; it may run only once per instance.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the instance field can be cleared before the per-field nulling,
    // which still needs the activity reference.
    BmcPreviewActivity target = this.target;
    // A second call finds target already null and throws, so the activity must guard against
    // unbinding twice, for example across repeated teardown callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that, even if a later statement threw, this binding would
    // already count as released.
    this.target = null;

    // Nulls every field assigned in the constructor so the activity no longer points at the old
    // view tree; any activity code that reads these fields after unbind() will see null.
    target.licenstIdTxt = null;
    target.licenstYearTxt = null;
    target.oldLicenceView = null;
    target.backIcon = null;
    target.licenceStatusView = null;
    target.linearLicenceYear = null;
    target.linearLicenceId = null;
    target.teleOfcView = null;
    target.teleResView = null;
    target.gstView = null;
    target.voterIdView = null;
    target.drvingLicView = null;
    target.firmNameView = null;
    target.doctorNameTxt2 = null;
    target.msvcTxt2 = null;
    target.rabiesVaccDateTxt2 = null;
    target.leptospisosisDateTxt2 = null;
    target.otherDetalView = null;
    target.petDetailView = null;
    target.categoryView = null;
    target.wardView = null;
    target.owenerNameView = null;
    target.emailView = null;
    target.mobileView = null;
    target.licenseIdView = null;
    target.dogNameView = null;
    target.dogGenderView = null;
    target.dogMarkView = null;
    target.breedView = null;
    target.colorView = null;
    target.ageView = null;
    target.dobView = null;
    target.selectOptionView = null;
    target.rejectReasonText = null;
    target.rejectView = null;
    target.ackDocument = null;
    target.acknowledgeView = null;
    target.secondAddressView = null;
    target.dogLicenceDoc = null;
    target.dogLicenceView = null;
    target.tvone = null;
    target.tvtwo = null;
    target.tvthree = null;
    target.tvfour = null;
    target.customeTextView = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.tvrejectEdit = null;
    target.licenstStatusTxt = null;
    target.categoryTxt = null;
    target.wardTxt = null;
    target.owenerNameTxt = null;
    target.emailTxt = null;
    target.mobileTxt = null;
    target.telePhoneOfcTxt = null;
    target.telephoneResTxt = null;
    target.houseAddressTxt = null;
    target.pincodeTxt = null;
    target.gstTxt = null;
    target.aadharTxt = null;
    target.voterIdText = null;
    target.drivingTxt = null;
    target.firmNameTxt = null;
    target.dogNameTxt = null;
    target.dogGenderTxt = null;
    target.dogMarkTxt = null;
    target.dogBreedTxt = null;
    target.dogColorTxt = null;
    target.dogAgeTxt = null;
    target.dogDobTxt = null;
    target.doctorNameTxt = null;
    target.msvcTxt = null;
    target.rabiesVaccDateTxt = null;
    target.leptospisosisDateTxt = null;
    target.selectedOptionText = null;
    target.rabiesVaccinationImage = null;
    target.leptospirosisImage = null;
    target.addharProofImage = null;
    target.oldLicenseImage = null;
    target.addharProofSecondImage = null;
    target.btnsubmit = null;
    // Every field bound in the constructor is cleared above; a field added to the constructor
    // without a matching line here would keep its view referenced after unbind().
    target.stateProgressBar = null;

    // Removing the listener drops the anonymous callback that captured the activity, which the
    // nulling above cannot do because the view itself still holds the listener.
    backIconView.setOnClickListener(null);
    // Cleared last, after its listener is removed, so this object keeps no view references once
    // unbinding completes.
    backIconView = null;
  }
}
