/*
 * Binds views in a DogLicenceActivity layout to the activity's fields and routes clicks on four of
 * them to its onViewClicked. Views are looked up under a source view, the window's decor view by
 * default, and a missing id or wrong view type throws while binding. The four clickable views are
 * kept in fields so unbind can detach their listeners; unbind nulls every field set here and may
 * run only once.
 */
package hazel.com.petKonnect;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DogLicenceActivity_ViewBinding implements Unbinder {
  private DogLicenceActivity target;

  private View view9d4;

  private View view1591;

  private View view272;

  private View view30a;

  @UiThread
  public DogLicenceActivity_ViewBinding(DogLicenceActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DogLicenceActivity_ViewBinding(final DogLicenceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    // Kept so unbind can remove this view's click listener.
    view9d4 = view;
    // The debouncing listener drops a second click arriving in quick succession, so a fast double
    // tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one handler serves all four buttons and must tell them
        // apart by id.
        target.onViewClicked(v);
      }
    });
    // Lookup and cast in one step, used for views that get no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.btnRegisteryourPet, "field 'btnRegisteryourPet' and method 'onViewClicked'");
    target.btnRegisteryourPet = Utils.castView(view, R.id.btnRegisteryourPet, "field 'btnRegisteryourPet'", PetHealthButton.class);
    view1591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.licenseList = Utils.findRequiredViewAsType(source, R.id.licenseList, "field 'licenseList'", RecyclerView.class);
    target.noLicenseData = Utils.findRequiredViewAsType(source, R.id.noLicenseData, "field 'noLicenseData'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCertificate, "field 'btnAddCertificate' and method 'onViewClicked'");
    target.btnAddCertificate = Utils.castView(view, R.id.btnAddCertificate, "field 'btnAddCertificate'", PetHealthButton.class);
    view272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlicenceHistory, "field 'btnlicenceHistory' and method 'onViewClicked'");
    target.btnlicenceHistory = Utils.castView(view, R.id.btnlicenceHistory, "field 'btnlicenceHistory'", PetHealthButton.class);
    view30a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DogLicenceActivity target = this.target;
    // A repeat call fails here instead of acting on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.backIcon = null;
    target.tvTitle = null;
    target.btnRegisteryourPet = null;
    target.licenseList = null;
    target.noLicenseData = null;
    target.btnAddCertificate = null;
    target.btnlicenceHistory = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view9d4.setOnClickListener(null);
    view9d4 = null;
    view1591.setOnClickListener(null);
    view1591 = null;
    view272.setOnClickListener(null);
    view272 = null;
    view30a.setOnClickListener(null);
    view30a = null;
  }
}
