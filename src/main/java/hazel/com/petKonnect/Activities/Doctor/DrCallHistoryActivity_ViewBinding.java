/*
 * Binds the call-history screen's views to fields on a DrCallHistoryActivity and sends back-icon
 * taps to its onViewClicked handler, following ButterKnife's Unbinder contract. The constructor
 * fills the fields and installs the listener, and unbind clears both and may run only once.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DrCallHistoryActivity_ViewBinding implements Unbinder {
  private DrCallHistoryActivity target;

  private View backIconView;

  public DrCallHistoryActivity_ViewBinding(DrCallHistoryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DrCallHistoryActivity_ViewBinding(
      final DrCallHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    backIconView = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DrCallHistoryActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.backIcon = null;

    // Removing the listener stops the view from keeping the activity reachable.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
