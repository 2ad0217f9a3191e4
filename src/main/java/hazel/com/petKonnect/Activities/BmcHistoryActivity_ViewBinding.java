/*
 * Binds BmcHistoryActivity's back_icon and tvNoData fields from a root view. It routes back_icon
 * clicks, debounced, to the no-argument onViewClicked. unbind clears both fields and the kept
 * listener view, and throws if called a second time.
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

public class BmcHistoryActivity_ViewBinding implements Unbinder {
  private BmcHistoryActivity target;

  private View view7f0b00b3;

  @UiThread
  public BmcHistoryActivity_ViewBinding(BmcHistoryActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BmcHistoryActivity_ViewBinding(final BmcHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    // Kept so unbind can remove the click listener.
    view7f0b00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because this onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", PetHealthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmcHistoryActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.tvNoData = null;

    view7f0b00b3.setOnClickListener(null);
    view7f0b00b3 = null;
  }
}
