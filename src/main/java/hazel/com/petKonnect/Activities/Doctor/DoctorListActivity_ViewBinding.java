/*
 * Connects DoctorListActivity to its layout. The constructor looks up each bound view and assigns
 * it to the activity's field. For the four clickable views it also installs a debouncing listener
 * that forwards the clicked view to onViewClicked. The four view fields keep those clickable views
 * so unbind can detach their listeners. unbind clears the activity's fields and the listeners, and
 * may run only once.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  private View view7f0b0300;

  private View view7f0b0685;

  private View view7f0b069a;

  private View view7f0b04dc;

  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    // With only the activity given, views are searched under its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0b0300 = view;
    // The debouncing listener ignores further clicks until the pending one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast to the field's type.
    target.listRecycle = Utils.findRequiredViewAsType(source, R.id.listRecycle, "field 'listRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relativeCallNow, "field 'relativeCallNow' and method 'onViewClicked'");
    target.relativeCallNow = Utils.castView(view, R.id.relativeCallNow, "field 'relativeCallNow'", RelativeLayout.class);
    view7f0b04dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // callNowButton gets no listener here. Call Now clicks are handled through relativeCallNow.
    target.callNowButton = Utils.findRequiredViewAsType(source, R.id.callNowButton, "field 'callNowButton'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.walletView, "field 'walletView' and method 'onViewClicked'");
    target.walletView = Utils.castView(view, R.id.walletView, "field 'walletView'", LinearLayout.class);
    view7f0b069a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarwalletamount = Utils.findRequiredViewAsType(source, R.id.toolbarwalletamount, "field 'toolbarwalletamount'", PetHealthTextView.class);
    target.callMesgText = Utils.findRequiredViewAsType(source, R.id.callMesgText, "field 'callMesgText'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.viewMessaging, "field 'viewMessaging' and method 'onViewClicked'");
    target.viewMessaging = Utils.castView(view, R.id.viewMessaging, "field 'viewMessaging'", LinearLayout.class);
    view7f0b0685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorListActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.listRecycle = null;
    target.relativeCallNow = null;
    target.callNowButton = null;
    target.walletView = null;
    target.toolbarwalletamount = null;
    target.callMesgText = null;
    target.viewMessaging = null;

    // Detaching the listeners drops their references to the activity.
    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
    view7f0b04dc.setOnClickListener(null);
    view7f0b04dc = null;
    view7f0b069a.setOnClickListener(null);
    view7f0b069a = null;
    view7f0b0685.setOnClickListener(null);
    view7f0b0685 = null;
  }
}
