/*
 * Connects CreateChatActivity's view fields to views found under a root view and routes back-icon
 * clicks to onViewClicked. The one-argument constructor uses the window's decor view as that root.
 * unbind undoes every assignment and detaches the click listener. It may run only once: a second
 * call throws IllegalStateException because the target is already null.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class CreateChatActivity_ViewBinding implements Unbinder {
  private CreateChatActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131428096;

  public CreateChatActivity_ViewBinding(CreateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateChatActivity_ViewBinding(final CreateChatActivity target, View source) {
    this.target = target;

    View view;
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.txtNoFriend = Utils.findRequiredViewAsType(source, R.id.txtNoFriend, "field 'txtNoFriend'", PetHealthTextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.friend_recyclerview, "field 'mList'", RecyclerView.class);
    // The description names both the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131428096 = view;
    // A debouncing listener drops rapid repeat taps, so one press does not open MessagingActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    CreateChatActivity target = this.target;
    // A null target marks bindings already cleared, which guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_view = null;
    target.txtNoFriend = null;
    target.mList = null;
    target.imgBack = null;
    target.toolbarLable = null;

    view2131428096.setOnClickListener(null);
    view2131428096 = null;
  }
}
