/*
 * Binds a BmcEditRegistrationActivity's views and click handlers to its fields, then clears them
 * on demand. The constructor finds back_icon, tvEdit and tvTitle under a root view and stores them
 * in the activity. Clicks on the first two go through debouncing listeners to onViewClicked(View).
 * Those two views are kept so unbind can detach their listeners. unbind is meant to run once after
 * construction; a second call throws IllegalStateException.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class BmcEditRegistrationActivity_ViewBinding implements Unbinder {
  private BmcEditRegistrationActivity target;

  private View view7f0b00b3;

  private View view7f0b05f3;

  @UiThread
  public BmcEditRegistrationActivity_ViewBinding(BmcEditRegistrationActivity target) {
    // With only the activity given, its window's decor view becomes the search root, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BmcEditRegistrationActivity_ViewBinding(final BmcEditRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    view7f0b00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", PetHealthTextView.class);
    view7f0b05f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PetHealthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmcEditRegistrationActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.tvEdit = null;
    target.tvTitle = null;

    view7f0b00b3.setOnClickListener(null);
    view7f0b00b3 = null;
    view7f0b05f3.setOnClickListener(null);
    view7f0b05f3 = null;
  }
}
