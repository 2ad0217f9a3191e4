/*
 * Wires SendMoneyActivity's fields to the views in its layout and sends taps on the back image and
 * the submit text to the activity's onViewClicked. The constructor finds each view by id, casts it
 * to the field's type and stores it on the target. It also keeps the two clickable views so their
 * listeners can be removed later. unbind undoes this once: it nulls the target's view fields,
 * removes both listeners and drops its own references.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.CountryCodePicker;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

public class SendMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this fills; unbind sets it to null, which marks the binding as
   * already cleared.
   */
  private SendMoneyActivity target;

  /**
   * The imgBack view, kept only so unbind can remove its click listener.
   */
  private View view7f0b0300;

  /**
   * The tvSubmit view, kept only so unbind can remove its click listener.
   */
  private View view7f0b060a;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's content
   * view, and that view must be set before this runs.
   */
  public SendMoneyActivity_ViewBinding(SendMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendMoneyActivity_ViewBinding(final SendMoneyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception whose message
    // includes this text, so the problem appears at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0b0300 = view;
    // The debouncing listener ignores taps that arrive before the next frame, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", PetHealthTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.cvUpdateProfile = Utils.findRequiredViewAsType(source, R.id.cvUpdateProfile, "field 'cvUpdateProfile'", CardView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", PetHealthEditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", PetHealthEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", PetHealthTextView.class);
    view7f0b060a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SendMoneyActivity target = this.target;
    // A second call fails here instead of working on an activity this binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTotalBalance = null;
    target.layout = null;
    target.ccp = null;
    target.cvUpdateProfile = null;
    target.etMobileNumber = null;
    target.etAmount = null;
    target.tvSubmit = null;

    // Removing the listener ends the view's hold on the activity through the anonymous listener
    // class.
    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
    view7f0b060a.setOnClickListener(null);
    view7f0b060a = null;
  }
}
