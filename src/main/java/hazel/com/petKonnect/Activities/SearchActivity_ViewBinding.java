/*
 * Binds SearchActivity's views and its button click for Butter Knife. The constructor finds each
 * required view in the source view, casts it to the declared type and stores it on the activity.
 * It also wires the button to onViewClicked through a debouncing listener. unbind clears those
 * fields and that listener, and it may run only once.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View getallServiceBtnView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.getallServiceBtn, "field 'getallServiceBtn' and method 'onViewClicked'");
    target.getallServiceBtn = Utils.castView(view, R.id.getallServiceBtn, "field 'getallServiceBtn'", PetHealthButton.class);
    getallServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtnoData = Utils.findRequiredViewAsType(source, R.id.txtnoData, "field 'txtnoData'", LinearLayout.class);
    target.tvcomingsoon = Utils.findRequiredViewAsType(source, R.id.tvcomingsoon, "field 'tvcomingsoon'", PetHealthTextView.class);
    target.toolbar_name = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbar_name'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled below, so a second unbind call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getallServiceBtn = null;
    target.txtnoData = null;
    target.tvcomingsoon = null;
    target.toolbar_name = null;

    // The button view is kept so its listener can be removed even after the activity's field is
    // cleared.
    getallServiceBtnView.setOnClickListener(null);
    getallServiceBtnView = null;
  }
}
