/*
 * Connects the views of an OtherPetProfileActivity screen to that activity's fields and later
 * disconnects them, following ButterKnife's Unbinder contract. A constructor looks up each view by
 * resource id under a root view and stores it in the matching field of the target. unbind then
 * nulls those same fields. The binding holds the target until unbind, which succeeds only once per
 * binding.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

public class OtherPetProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private OtherPetProfileActivity target;

  public OtherPetProfileActivity_ViewBinding(OtherPetProfileActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content; the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OtherPetProfileActivity_ViewBinding(OtherPetProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw, so
    // the layout must contain all sixteen ids with these classes. The quoted string names the
    // field in that error message.
    target.btnIsFriend = Utils.findRequiredViewAsType(source, R.id.btnIsFriend, "field 'btnIsFriend'", PetHealthButton.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.toolbarLable2 = Utils.findRequiredViewAsType(source, R.id.toolbarLable2, "field 'toolbarLable2'", PetHealthTextView.class);
    target.toolBaar = Utils.findRequiredViewAsType(source, R.id.toolBaar, "field 'toolBaar'", AppBarLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", CardView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", PetHealthTextView.class);
    target.msgString = Utils.findRequiredViewAsType(source, R.id.msgString, "field 'msgString'", PetHealthTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", PetHealthTextView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tvPetName, "field 'tvPetName'", PetHealthTextView.class);
    target.recyclerviewPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerview_photos, "field 'recyclerviewPhotos'", RecyclerView.class);
    target.txtPlaceHolder = Utils.findRequiredViewAsType(source, R.id.txtPlaceHolder, "field 'txtPlaceHolder'", PetHealthTextView.class);
    target.frameLayRecyclerview = Utils.findRequiredViewAsType(source, R.id.frameLay_recyclerview, "field 'frameLayRecyclerview'", FrameLayout.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.imageCount, "field 'imageCount'", PetHealthTextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    OtherPetProfileActivity target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its reference to the activity.
    this.target = null;

    // Nulling each field releases its view so the activity no longer keeps the view hierarchy
    // reachable after unbind.
    target.btnIsFriend = null;
    target.imgBack = null;
    target.toolbarLable = null;
    target.toolbarLable2 = null;
    target.toolBaar = null;
    target.image = null;
    target.imageLayout = null;
    target.dob = null;
    target.msgString = null;
    target.tvEmail = null;
    target.tvPetName = null;
    target.recyclerviewPhotos = null;
    target.txtPlaceHolder = null;
    target.frameLayRecyclerview = null;
    target.imageCount = null;
    target.mNoData = null;
  }
}
