/*
 * Connects SocialPetworkActivity's view fields to the views in its layout and routes taps on seven
 * of them to its single onViewClicked method, which tells them apart by the view passed in. The
 * constructor does every lookup at once, and unbind later clears each field and listener; unbind
 * may run only once per binding. If a required view is missing from the layout, construction fails
 * with a message built from the description string passed to Utils, which names the field or
 * method.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class SocialPetworkActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to detect a second call.
   */
  private SocialPetworkActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can detach their
   * listeners, including imgBack, which has no field at all.
   */
  private View addPetsViewClickable;
  private View addFriendButtoonClickable;
  private View relativeToolbarClickable;
  private View viewMessagingClickable;
  private View addPetButtonClickable;
  private View toolbarNameClickable;
  private View imgBackClickable;

  public SocialPetworkActivity_ViewBinding(SocialPetworkActivity target) {
    // Given only the activity, lookups search its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SocialPetworkActivity_ViewBinding(final SocialPetworkActivity target, View source) {
    this.target = target;

    View view;
    target.noPetView = Utils.findRequiredViewAsType(source, R.id.noPetView, "field 'noPetView'", RelativeLayout.class);
    // findRequiredView fails when the id is absent, and castView then checks the view against the
    // field's type, so swapping the widget class in the layout fails here rather than at first
    // use.
    view = Utils.findRequiredView(source, R.id.addPetsView, "field 'addPetsView' and method 'onViewClicked'");
    target.addPetsView = Utils.castView(view, R.id.addPetsView, "field 'addPetsView'", LinearLayout.class);
    addPetsViewClickable = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, until a posted
    // reset runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", PetHealthTextView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodataTv, "field 'nodataTv'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.addFriendButtoon, "field 'addFriendButtoon' and method 'onViewClicked'");
    target.addFriendButtoon = Utils.castView(view, R.id.addFriendButtoon, "field 'addFriendButtoon'", Button.class);
    addFriendButtoonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearAddPet = Utils.findRequiredViewAsType(source, R.id.linearAddPet, "field 'linearAddPet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeToolbar, "field 'relativeToolbar' and method 'onViewClicked'");
    target.relativeToolbar = Utils.castView(view, R.id.relativeToolbar, "field 'relativeToolbar'", RelativeLayout.class);
    relativeToolbarClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMessaging, "field 'viewMessaging' and method 'onViewClicked'");
    target.viewMessaging = Utils.castView(view, R.id.viewMessaging, "field 'viewMessaging'", CardView.class);
    viewMessagingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is only found and not cast, so its field stays a plain View.
    target.viewDevider = Utils.findRequiredView(source, R.id.view_devider, "field 'viewDevider'");
    view = Utils.findRequiredView(source, R.id.addPetButton, "field 'addPetButton' and method 'onViewClicked'");
    target.addPetButton = Utils.castView(view, R.id.addPetButton, "field 'addPetButton'", Button.class);
    addPetButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarName, "field 'toolbarName' and method 'onViewClicked'");
    target.toolbarName = Utils.castView(view, R.id.toolbarName, "field 'toolbarName'", PetHealthTextView.class);
    toolbarNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image gets a listener but no field, so the activity never holds a reference to it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    imgBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocialPetworkActivity target = this.target;
    // A second unbind throws here instead of failing on the null listener references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views; any later use of these fields in the
    // activity throws NullPointerException.
    target.noPetView = null;
    target.addPetsView = null;
    target.noData = null;
    target.nodataTv = null;
    target.addFriendButtoon = null;
    target.linearAddPet = null;
    target.relativeToolbar = null;
    target.viewMessaging = null;
    target.viewDevider = null;
    target.addPetButton = null;
    target.toolbarName = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    addPetsViewClickable.setOnClickListener(null);
    addPetsViewClickable = null;
    addFriendButtoonClickable.setOnClickListener(null);
    addFriendButtoonClickable = null;
    relativeToolbarClickable.setOnClickListener(null);
    relativeToolbarClickable = null;
    viewMessagingClickable.setOnClickListener(null);
    viewMessagingClickable = null;
    addPetButtonClickable.setOnClickListener(null);
    addPetButtonClickable = null;
    toolbarNameClickable.setOnClickListener(null);
    toolbarNameClickable = null;
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
  }
}
