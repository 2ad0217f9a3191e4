/*
 * Connects AddMoneyActivity's annotated fields to its layout in the ButterKnife style. The
 * constructor looks up each view by id under a root view, casts it to the field's declared type
 * and assigns it to the activity. The seven views listed in @OnClick also get a click listener
 * that forwards to onViewClicked, and a reference to each is kept here. unbind later nulls the
 * activity fields and detaches those listeners; it can run only once.
 */
package hazel.com.petKonnect.Activities.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

public class AddMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddMoneyActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View imgBackView;

  private View etAmountView;

  private View tvSubmitView;

  private View cvOneView;

  private View cvTwoView;

  private View cvThreeView;

  private View cvFourView;

  /**
   * Defaults the root to the window's decor view, so ids are searched across the whole activity
   * layout.
   */
  public AddMoneyActivity_ViewBinding(AddMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMoneyActivity_ViewBinding(final AddMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks the id, so a renamed or removed view
    // surfaces here.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are only looked up and cast; no listener or extra reference is
    // kept.
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onViewClicked'");
    target.etAmount = Utils.castView(view, R.id.etAmount, "field 'etAmount'", PetHealthEditText.class);
    etAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", PetHealthTextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkOne = Utils.findRequiredViewAsType(source, R.id.checkOne, "field 'checkOne'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cvOne, "field 'cvOne' and method 'onViewClicked'");
    target.cvOne = Utils.castView(view, R.id.cvOne, "field 'cvOne'", CardView.class);
    cvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkTwo = Utils.findRequiredViewAsType(source, R.id.checkTwo, "field 'checkTwo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cvTwo, "field 'cvTwo' and method 'onViewClicked'");
    target.cvTwo = Utils.castView(view, R.id.cvTwo, "field 'cvTwo'", CardView.class);
    cvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkThree = Utils.findRequiredViewAsType(source, R.id.checkThree, "field 'checkThree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cvThree, "field 'cvThree' and method 'onViewClicked'");
    target.cvThree = Utils.castView(view, R.id.cvThree, "field 'cvThree'", CardView.class);
    cvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkFour = Utils.findRequiredViewAsType(source, R.id.checkFour, "field 'checkFour'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cvFour, "field 'cvFour' and method 'onViewClicked'");
    target.cvFour = Utils.castView(view, R.id.cvFour, "field 'cvFour'", CardView.class);
    cvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtone = Utils.findRequiredViewAsType(source, R.id.txtone, "field 'txtone'", PetHealthTextView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", PetHealthTextView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", PetHealthTextView.class);
    target.txtFour = Utils.findRequiredViewAsType(source, R.id.txtFour, "field 'txtFour'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    AddMoneyActivity target = this.target;
    // A second call, or a call after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity must not touch these views after unbind.
    target.imgBack = null;
    target.tvTotalBalance = null;
    target.etAmount = null;
    target.tvSubmit = null;
    target.checkOne = null;
    target.cvOne = null;
    target.checkTwo = null;
    target.cvTwo = null;
    target.checkThree = null;
    target.cvThree = null;
    target.checkFour = null;
    target.cvFour = null;
    target.txtone = null;
    target.txtTwo = null;
    target.txtThree = null;
    target.txtFour = null;

    // Detaches the listeners so the retained views no longer call back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    etAmountView.setOnClickListener(null);
    etAmountView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    cvOneView.setOnClickListener(null);
    cvOneView = null;
    cvTwoView.setOnClickListener(null);
    cvTwoView = null;
    cvThreeView.setOnClickListener(null);
    cvThreeView = null;
    cvFourView.setOnClickListener(null);
    cvFourView = null;
  }
}
