/*
 * Connects FriendRequestActivity's annotated fields and back-button handler to views found under a
 * root view, and later clears them. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the content view is set. Each lookup throws if the id is missing
 * or the view has the wrong type. unbind nulls every field and the listener, and a second call
 * throws.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class FriendRequestActivity_ViewBinding implements Unbinder {
  private FriendRequestActivity target;

  /**
   * Keeps the back button view so unbind can detach its listener.
   */
  private View view7f0b0300;

  public FriendRequestActivity_ViewBinding(FriendRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestActivity_ViewBinding(final FriendRequestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0b0300 = view;
    // The debouncing listener filters clicks that arrive in quick succession before it forwards a
    // tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.toolBaar = Utils.findRequiredViewAsType(source, R.id.toolBaar, "field 'toolBaar'", AppBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.friendList, "field 'mList'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    FriendRequestActivity target = this.target;
    // The target is cleared on the first unbind, so this guard rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.toolbarLable = null;
    target.toolBaar = null;
    target.mList = null;
    target.mNoData = null;

    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
  }
}
