/*
 * Connects PetFragment's two bound fields to views in the inflated layout, and later clears them.
 * Each lookup throws if the id is missing or the view has the wrong type. unbind may run only
 * once.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class PetFragment_ViewBinding implements Unbinder {
  private PetFragment target;

  public PetFragment_ViewBinding(PetFragment target, View source) {
    this.target = target;

    target.mPetsList = Utils.findRequiredViewAsType(source, R.id.recycle_pets, "field 'mPetsList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    PetFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPetsList = null;
    target.mNoData = null;
  }
}
