/*
 * Connects PetProfileFragment's bound fields and its edit click to the inflated view, and undoes
 * both in unbind. Each lookup throws if the id is missing or the view has the wrong type. The edit
 * view is bound twice: once as the click target and once as the fifth entry of mTextViews.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class PetProfileFragment_ViewBinding implements Unbinder {
  private PetProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view7f0b0208;

  public PetProfileFragment_ViewBinding(final PetProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerview_photos, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
    view7f0b0208 = view;
    // The debouncing listener drops rapid repeat taps, so one tap on edit opens a single
    // ViewPetFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list follows the order of the @BindViews ids, which is the order updateUI's indices
    // depend on.
    target.mTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.header, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.line1, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.line2, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.dob, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.edit, "field 'mTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    PetProfileFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mImage = null;
    target.mList = null;
    target.mTextViews = null;

    // Removing the listener stops the edit view from calling into the fragment after its bindings
    // are cleared.
    view7f0b0208.setOnClickListener(null);
    view7f0b0208 = null;
  }
}
