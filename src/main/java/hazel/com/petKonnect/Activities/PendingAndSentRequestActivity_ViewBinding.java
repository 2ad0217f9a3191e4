/*
 * Assigns the tab layout, pager and back image fields of the request screen from the layout by
 * resource id, throwing if any required view is missing or of the wrong type. unbind nulls those
 * fields, and a second unbind throws.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import hazel.com.petKonnect.R;

public class PendingAndSentRequestActivity_ViewBinding implements Unbinder {
  private PendingAndSentRequestActivity target;

  public PendingAndSentRequestActivity_ViewBinding(PendingAndSentRequestActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PendingAndSentRequestActivity_ViewBinding(PendingAndSentRequestActivity target,
      View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PendingAndSentRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
    target.imgBack = null;
  }
}
