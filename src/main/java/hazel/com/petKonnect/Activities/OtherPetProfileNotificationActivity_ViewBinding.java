/*
 * Links the notification profile screen's view fields to views in a layout tree and later clears
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * field's type and stores it straight into the activity's package-visible field. unbind reverses
 * this by nulling every field and the stored target. Binding must happen after the layout exists,
 * and unbind may run only once per binding.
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

public class OtherPetProfileNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private OtherPetProfileNotificationActivity target;

  public OtherPetProfileNotificationActivity_ViewBinding(
      OtherPetProfileNotificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public OtherPetProfileNotificationActivity_ViewBinding(
      OtherPetProfileNotificationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type ends in an exception whose
    // message uses the quoted field description, so layout and field types must agree.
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
    OtherPetProfileNotificationActivity target = this.target;
    // A second unbind throws instead of passing silently, which exposes double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call hit the check above.
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree after teardown.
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
