/*
 * Finds views in a pet-profile activity's layout by resource id and stores each in a field of that
 * activity, then clears those fields again on request. The constructor does every lookup at once
 * against one root view, and unbind nulls the same fields plus its own reference to the activity.
 * Construct it once the layout is in place, and call unbind at most once afterwards.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

public class MyPetProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, so a null value means the bindings are
   * already cleared.
   */
  private MyPetProfileActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs, or the required lookups below will not find their ids.
   */
  public MyPetProfileActivity_ViewBinding(MyPetProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type makes the ButterKnife helper
   * throw, and fields assigned before the failing line stay assigned. When adding a view here, add
   * the matching null assignment in unbind too.
   */
  public MyPetProfileActivity_ViewBinding(MyPetProfileActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error message raised when the view is absent or of
    // the wrong type.
    target.btnFriendRequests = Utils.findRequiredViewAsType(source, R.id.btnFriendRequests, "field 'btnFriendRequests'", PetHealthButton.class);
    target.btnAddFriends = Utils.findRequiredViewAsType(source, R.id.btnAddFriends, "field 'btnAddFriends'", PetHealthButton.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.tvHealthRecord = Utils.findRequiredViewAsType(source, R.id.tvHealthRecord, "field 'tvHealthRecord'", PetHealthTextView.class);
    target.tvVaccination = Utils.findRequiredViewAsType(source, R.id.tvVaccination, "field 'tvVaccination'", PetHealthTextView.class);
    target.tvDogLicence = Utils.findRequiredViewAsType(source, R.id.tvDogLicence, "field 'tvDogLicence'", PetHealthTextView.class);
    target.toolBaar = Utils.findRequiredViewAsType(source, R.id.toolBaar, "field 'toolBaar'", AppBarLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", CardView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", PetHealthTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", PetHealthTextView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tvPetName, "field 'tvPetName'", PetHealthTextView.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.editProfile, "field 'editProfile'", PetHealthTextView.class);
    target.recyclerviewPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerview_photos, "field 'recyclerviewPhotos'", RecyclerView.class);
    target.txtPlaceHolder = Utils.findRequiredViewAsType(source, R.id.txtPlaceHolder, "field 'txtPlaceHolder'", PetHealthTextView.class);
    target.frameLayRecyclerview = Utils.findRequiredViewAsType(source, R.id.frameLay_recyclerview, "field 'frameLayRecyclerview'", FrameLayout.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.imageCount, "field 'imageCount'", PetHealthTextView.class);
    target.addPostView = Utils.findRequiredViewAsType(source, R.id.addPostView, "field 'addPostView'", PetHealthButton.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", PetHealthTextView.class);
    target.msgString = Utils.findRequiredViewAsType(source, R.id.msgString, "field 'msgString'", PetHealthTextView.class);
    target.toolbarLable2 = Utils.findRequiredViewAsType(source, R.id.toolbarLable2, "field 'toolbarLable2'", PetHealthTextView.class);
    target.relativeNoPhoto = Utils.findRequiredViewAsType(source, R.id.relativeNoPhoto, "field 'relativeNoPhoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local so the field can be cleared first while the copy is still
    // used to reset the views.
    MyPetProfileActivity target = this.target;
    // A second unbind call fails here instead of silently passing, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binder's hold on the activity before its view fields are cleared.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no
    // references to the views.
    target.btnFriendRequests = null;
    target.btnAddFriends = null;
    target.imgBack = null;
    target.toolbarLable = null;
    target.tvHealthRecord = null;
    target.tvVaccination = null;
    target.tvDogLicence = null;
    target.toolBaar = null;
    target.image = null;
    target.imageLayout = null;
    target.dob = null;
    target.tvEmail = null;
    target.tvPetName = null;
    target.editProfile = null;
    target.recyclerviewPhotos = null;
    target.txtPlaceHolder = null;
    target.frameLayRecyclerview = null;
    target.imageCount = null;
    target.addPostView = null;
    target.mNoData = null;
    target.msgString = null;
    target.toolbarLable2 = null;
    target.relativeNoPhoto = null;
  }
}
