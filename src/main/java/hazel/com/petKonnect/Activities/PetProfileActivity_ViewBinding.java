/*
 * Connects PetProfileActivity's annotated fields and click methods to the views under a root view,
 * and undoes that connection. The constructor finds each required view by id through ButterKnife's
 * Utils, casts it to the field's type, and attaches DebouncingOnClickListener wrappers that call
 * onClick or onViewClicked. unbind nulls the bound fields and detaches those listeners.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class PetProfileActivity_ViewBinding implements Unbinder {
  private PetProfileActivity target;

  /**
   * These four fields hold the views that have click listeners, so unbind can remove those
   * listeners later.
   */
  private View view7f0b0208;

  private View view7f0b00b3;

  private View view7f0b0687;

  private View view7f0b0688;

  /**
   * The root defaults to the activity window's decor view.
   */
  public PetProfileActivity_ViewBinding(PetProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetProfileActivity_ViewBinding(final PetProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found, naming the field or method in its message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // The edit view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    view7f0b0208 = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerview_photos, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    view7f0b00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PetHealthTextView.class);
    // The view_all view is bound only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.view_all, "method 'onClick'");
    view7f0b0687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_all_photos, "method 'onClick'");
    view7f0b0688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The argument order here sets the mTextViews positions that updateUI indexes.
    target.mTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.header, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.line1, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.line2, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dob, "field 'mTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    PetProfileActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mImage = null;
    target.edit = null;
    target.mList = null;
    target.backIcon = null;
    target.tvTitle = null;
    target.mTextViews = null;

    view7f0b0208.setOnClickListener(null);
    view7f0b0208 = null;
    view7f0b00b3.setOnClickListener(null);
    view7f0b00b3 = null;
    view7f0b0687.setOnClickListener(null);
    view7f0b0687 = null;
    view7f0b0688.setOnClickListener(null);
    view7f0b0688 = null;
  }
}
