/*
 * Looks up the activity's views, either from its window's decor view or from a given root, and
 * assigns them to the activity's fields. It also routes clicks on the back arrow and the balance
 * label to onViewClicked. unbind reverses this once: it clears every bound field and removes both
 * click listeners, and a second call throws IllegalStateException.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class AllTransectionActivity_ViewBinding implements Unbinder {
  private AllTransectionActivity target;

  private View imgBackClickView;

  private View tvTotalBalanceClickView;

  public AllTransectionActivity_ViewBinding(AllTransectionActivity target) {
    // Used when binding an activity: the whole window hierarchy becomes the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AllTransectionActivity_ViewBinding(final AllTransectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", PetHealthTextView.class);
    // Required lookup: a missing view makes binding fail at once with an exception that names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.tvTotalBalance, "field 'tvTotalBalance' and method 'onViewClicked'");
    target.tvTotalBalance = Utils.castView(view, R.id.tvTotalBalance, "field 'tvTotalBalance'", PetHealthTextView.class);
    tvTotalBalanceClickView = view;
    // Debouncing ignores a rapid repeat click before forwarding it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.walletRecycle = Utils.findRequiredViewAsType(source, R.id.walletRecycle, "field 'walletRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllTransectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.imgBack = null;
    target.toolbarLable = null;
    target.tvTotalBalance = null;
    target.walletRecycle = null;

    // The listeners are cleared so the views stop holding the activity after unbind.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    tvTotalBalanceClickView.setOnClickListener(null);
    tvTotalBalanceClickView = null;
  }
}
