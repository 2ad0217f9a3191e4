/*
 * Binds ChatActivity's four view fields from the decor view, or from a given root, and routes
 * imgBack clicks through a debouncing listener to onViewClicked. unbind nulls those fields and
 * detaches the click listener; a second unbind throws.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthTextView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Keeps the back-icon view so unbind can remove its click listener after the fields are cleared.
   */
  private View view7f0b0300;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0b0300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.clearChat = Utils.findRequiredViewAsType(source, R.id.clearChat, "field 'clearChat'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // target is nulled on the first unbind, so any later call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.toolbarLable = null;
    target.container = null;
    target.clearChat = null;

    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
  }
}
