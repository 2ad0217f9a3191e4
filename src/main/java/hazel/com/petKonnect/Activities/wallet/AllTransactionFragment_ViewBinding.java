/*
 * Binds the fragment's views from an inflated layout and routes clicks on the balance label to
 * onViewClicked, then undoes this on unbind. The constructor fails at once if a required view id
 * is missing or is of the wrong type. unbind may run only once: it clears the target's fields and
 * the click listener so the views no longer reference the fragment.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class AllTransactionFragment_ViewBinding implements Unbinder {
  private AllTransactionFragment target;

  private View tvTotalBalanceClickView;

  public AllTransactionFragment_ViewBinding(final AllTransactionFragment target, View source) {
    this.target = target;

    View view;
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.tvTotalBalance, "field 'tvTotalBalance' and method 'onViewClicked'");
    target.tvTotalBalance = Utils.castView(view, R.id.tvTotalBalance, "field 'tvTotalBalance'", PetHealthTextView.class);
    tvTotalBalanceClickView = view;
    // The debouncing listener drops a rapid repeat click before forwarding the view to the
    // fragment.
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
    AllTransactionFragment target = this.target;
    // A second unbind throws, so each bind must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.tvTotalBalance = null;
    target.walletRecycle = null;

    tvTotalBalanceClickView.setOnClickListener(null);
    tvTotalBalanceClickView = null;
  }
}
