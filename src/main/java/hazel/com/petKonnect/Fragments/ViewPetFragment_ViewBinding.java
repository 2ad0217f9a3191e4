/*
 * Binds ViewPetFragment's pager and tab fields to their views and clears them again. The
 * constructor looks up both views by id and fails if either is missing or of the wrong type.
 * unbind sets both fields to null and throws if it is called a second time.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import hazel.com.petKonnect.R;

public class ViewPetFragment_ViewBinding implements Unbinder {
  private ViewPetFragment target;

  public ViewPetFragment_ViewBinding(ViewPetFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ViewPetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabs = null;
  }
}
