/*
 * Connects WalletActivity's annotated fields to the views in its layout and sends taps on the
 * back, see-all, add-money and send-money views to onViewClicked. Each required view is found by
 * id and cast to its field's type. If a view is missing or of another type, binding fails at once
 * with a message naming the field. The four clickable views are also kept here so unbind can
 * remove their listeners; unbind may run only once and clears every bound field.
 */
package hazel.com.petKonnect.Activities.wallet;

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

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this; a null here means the binding has already been released.
   */
  private WalletActivity target;

  /**
   * The back image, kept only so unbind can remove its listener.
   */
  private View view7f0b0300;

  /**
   * The see-all text, kept only so unbind can remove its listener.
   */
  private View view7f0b0605;

  /**
   * The add-money layout. The activity later replaces the listener set on it here, but unbind
   * still clears whatever listener it has at that point.
   */
  private View view7f0b0370;

  /**
   * The send-money layout, kept only so unbind can remove its listener.
   */
  private View view7f0b0372;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // This text goes into the exception thrown when the id is missing, naming both the field and
    // the click method that need the view.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0b0300 = view;
    // Debounced, so a burst of taps within one frame calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and type-checked in one step, and no listener is
    // attached.
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", PetHealthTextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", PetHealthTextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSeeAll, "field 'tvSeeAll' and method 'onViewClicked'");
    target.tvSeeAll = Utils.castView(view, R.id.tvSeeAll, "field 'tvSeeAll'", PetHealthTextView.class);
    view7f0b0605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_addMoney, "field 'linearAddMoney' and method 'onViewClicked'");
    target.linearAddMoney = Utils.castView(view, R.id.linear_addMoney, "field 'linearAddMoney'", LinearLayout.class);
    view7f0b0370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addPetsView = Utils.findRequiredViewAsType(source, R.id.addPetsView, "field 'addPetsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_sendMoney, "field 'linearSendMoney' and method 'onViewClicked'");
    target.linearSendMoney = Utils.castView(view, R.id.linear_sendMoney, "field 'linearSendMoney'", LinearLayout.class);
    view7f0b0372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.walletRecycle = Utils.findRequiredViewAsType(source, R.id.walletRecycle, "field 'walletRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Stops a second unbind, which would otherwise find the listener views already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTotalBalance = null;
    target.tvNoData = null;
    target.linear = null;
    target.tvSeeAll = null;
    target.relative = null;
    target.linearAddMoney = null;
    target.addPetsView = null;
    target.linearSendMoney = null;
    target.linearLayout3 = null;
    target.walletRecycle = null;

    // Removing each listener ends the view's hold on the activity through the anonymous listener
    // class.
    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
    view7f0b0605.setOnClickListener(null);
    view7f0b0605 = null;
    view7f0b0370.setOnClickListener(null);
    view7f0b0370 = null;
    view7f0b0372.setOnClickListener(null);
    view7f0b0372 = null;
  }
}
