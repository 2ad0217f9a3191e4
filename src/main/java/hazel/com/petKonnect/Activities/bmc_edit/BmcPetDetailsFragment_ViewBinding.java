/*
 * Connects the pet-details fragment's view fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each id in the source view and casts it to EditText,
 * Spinner, PetHealthEditText or LinearLayout, and a missing or mistyped view throws. unbind nulls
 * the same fields and clears the target. unbind works once; a repeat call throws because the
 * target is already null.
 */
package hazel.com.petKonnect.Activities.bmc_edit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthEditText;

public class BmcPetDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private BmcPetDetailsFragment target;

  /**
   * source is the fragment's root view. Each quoted field name appears in the exception message if
   * that id is absent or has another view class.
   */
  public BmcPetDetailsFragment_ViewBinding(BmcPetDetailsFragment target, View source) {
    this.target = target;

    // Plain EditText and PetHealthEditText are both requested here, so the XML type of each id has
    // to match the class named in its lookup.
    target.dogname = Utils.findRequiredViewAsType(source, R.id.dogname, "field 'dogname'", EditText.class);
    target.genderspinner = Utils.findRequiredViewAsType(source, R.id.genderspinner, "field 'genderspinner'", Spinner.class);
    target.Idmark = Utils.findRequiredViewAsType(source, R.id.Idmark, "field 'Idmark'", EditText.class);
    target.dogspinner = Utils.findRequiredViewAsType(source, R.id.dogspinner, "field 'dogspinner'", Spinner.class);
    target.Color = Utils.findRequiredViewAsType(source, R.id.Color, "field 'Color'", PetHealthEditText.class);
    target.dogAgespinner = Utils.findRequiredViewAsType(source, R.id.dogAgespinner, "field 'dogAgespinner'", Spinner.class);
    target.sinceDate = Utils.findRequiredViewAsType(source, R.id.sinceDate, "field 'sinceDate'", EditText.class);
    target.verterinaryname = Utils.findRequiredViewAsType(source, R.id.verterinaryname, "field 'verterinaryname'", EditText.class);
    target.etMSVCno = Utils.findRequiredViewAsType(source, R.id.etMSVCno, "field 'etMSVCno'", EditText.class);
    target.arvDate = Utils.findRequiredViewAsType(source, R.id.arvDate, "field 'arvDate'", EditText.class);
    target.leptospirosisDate = Utils.findRequiredViewAsType(source, R.id.leptospirosisDate, "field 'leptospirosisDate'", EditText.class);
    target.dogCheckspinner = Utils.findRequiredViewAsType(source, R.id.dogCheckspinner, "field 'dogCheckspinner'", Spinner.class);
    // The LinearLayout lookups bind the row containers that wrap the inputs above.
    target.dogNameView = Utils.findRequiredViewAsType(source, R.id.dogNameView, "field 'dogNameView'", LinearLayout.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", LinearLayout.class);
    target.dogIdView = Utils.findRequiredViewAsType(source, R.id.dogIdView, "field 'dogIdView'", LinearLayout.class);
    target.breedView = Utils.findRequiredViewAsType(source, R.id.breedView, "field 'breedView'", LinearLayout.class);
    target.colorView = Utils.findRequiredViewAsType(source, R.id.colorView, "field 'colorView'", LinearLayout.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", LinearLayout.class);
    target.dobView = Utils.findRequiredViewAsType(source, R.id.dobView, "field 'dobView'", LinearLayout.class);
    target.rabiesView = Utils.findRequiredViewAsType(source, R.id.rabiesView, "field 'rabiesView'", LinearLayout.class);
    target.leptosisView = Utils.findRequiredViewAsType(source, R.id.leptosisView, "field 'leptosisView'", LinearLayout.class);
    target.doctoeNameView = Utils.findRequiredViewAsType(source, R.id.doctoeNameView, "field 'doctoeNameView'", LinearLayout.class);
    target.mscvView = Utils.findRequiredViewAsType(source, R.id.mscvView, "field 'mscvView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing after this.target is nulled.
    BmcPetDetailsFragment target = this.target;
    // A second unbind call ends here, since the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here; a newly added binding needs a matching
    // line in this list.
    target.dogname = null;
    target.genderspinner = null;
    target.Idmark = null;
    target.dogspinner = null;
    target.Color = null;
    target.dogAgespinner = null;
    target.sinceDate = null;
    target.verterinaryname = null;
    target.etMSVCno = null;
    target.arvDate = null;
    target.leptospirosisDate = null;
    target.dogCheckspinner = null;
    target.dogNameView = null;
    target.sexView = null;
    target.dogIdView = null;
    target.breedView = null;
    target.colorView = null;
    target.ageView = null;
    target.dobView = null;
    target.rabiesView = null;
    target.leptosisView = null;
    target.doctoeNameView = null;
    target.mscvView = null;
  }
}
