/*
 * Links the profile screen's view fields to the layout by resource id and wires the back image's
 * click to onViewClicked. The constructor finds each required view under a root view, casts it and
 * stores it in the activity's field. The back image is also kept here so its listener can be
 * removed later. unbind nulls every field and the target, detaches that listener and throws if
 * called again.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class PetAddProfileActivity_ViewBinding implements Unbinder {
  private PetAddProfileActivity target;

  /**
   * Kept separately because target.imgBack is nulled on unbind, while the listener still has to be
   * removed from the same view.
   */
  private View imgBackView;

  public PetAddProfileActivity_ViewBinding(PetAddProfileActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public PetAddProfileActivity_ViewBinding(final PetAddProfileActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the raw view stays available for the listener; the description
    // names both the field and the method so a missing view is reported for both.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a second tap that comes before the first has been processed,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Every remaining lookup is required and typed; a missing or mismatched view throws with the
    // quoted field name.
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.toolBaar = Utils.findRequiredViewAsType(source, R.id.toolBaar, "field 'toolBaar'", AppBarLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", CardView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", PetHealthTextView.class);
    target.headerSub = Utils.findRequiredViewAsType(source, R.id.headerSub, "field 'headerSub'", PetHealthTextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", PetHealthTextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", PetHealthTextView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", PetHealthTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", PetHealthTextView.class);
    target.txtRegisterLink = Utils.findRequiredViewAsType(source, R.id.txtRegisterLink, "field 'txtRegisterLink'", PetHealthTextView.class);
    target.recyclerviewPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerview_photos, "field 'recyclerviewPhotos'", RecyclerView.class);
    target.txtPlaceHolder = Utils.findRequiredViewAsType(source, R.id.txtPlaceHolder, "field 'txtPlaceHolder'", PetHealthTextView.class);
    target.frameLayRecyclerview = Utils.findRequiredViewAsType(source, R.id.frameLay_recyclerview, "field 'frameLayRecyclerview'", FrameLayout.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.imageCount, "field 'imageCount'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    PetAddProfileActivity target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.toolbarLable = null;
    target.toolBaar = null;
    target.image = null;
    target.imageLayout = null;
    target.header = null;
    target.headerSub = null;
    target.line1 = null;
    target.line2 = null;
    target.dob = null;
    target.txtEmail = null;
    target.txtRegisterLink = null;
    target.recyclerviewPhotos = null;
    target.txtPlaceHolder = null;
    target.frameLayRecyclerview = null;
    target.imageCount = null;

    // Removing the listener ends the view's reference to the activity through the captured target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
