/*
 * Connects a MessagingActivity to its views. The two-argument constructor looks up each view by id
 * under a root view and stores it in the matching activity field. It also gives the back image a
 * debounced click listener that calls the activity's onViewClicked. unbind undoes this: it nulls
 * every field it set and detaches the listener, and it can run only once for each binding.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class MessagingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is what marks the binding as already released.
   */
  private MessagingActivity target;

  /**
   * Kept apart from target.imgBack so unbind can still remove the click listener after the
   * activity's field has been nulled.
   */
  private View imgBackClickable;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs, or the required lookups fail.
   */
  public MessagingActivity_ViewBinding(MessagingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagingActivity_ViewBinding(final MessagingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another type, stops the binding with an
    // exception that names the field. The layout must therefore hold every one of these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.relativeFriend = Utils.findRequiredViewAsType(source, R.id.relativeFriend, "field 'relativeFriend'", RelativeLayout.class);
    target.relativeMessage = Utils.findRequiredViewAsType(source, R.id.relativeMessage, "field 'relativeMessage'", RelativeLayout.class);
    target.progressbarr = Utils.findRequiredViewAsType(source, R.id.progressbarr, "field 'progressbarr'", ProgressBar.class);
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    // The back image is found once as a plain View, so the same instance gets both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvFriendTab = Utils.findRequiredViewAsType(source, R.id.tvFriendTab, "field 'tvFriendTab'", TextView.class);
    target.tvMessageTab = Utils.findRequiredViewAsType(source, R.id.tvMessageTab, "field 'tvMessageTab'", TextView.class);
    target.messageView = Utils.findRequiredView(source, R.id.messageView, "field 'messageView'");
    target.friendView = Utils.findRequiredView(source, R.id.friendView, "field 'friendView'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.friend_recyclerview, "field 'mList'", RecyclerView.class);
    target.addFriendsView = Utils.findRequiredViewAsType(source, R.id.addFriendsView, "field 'addFriendsView'", LinearLayout.class);
    target.addFriendsViewMessage = Utils.findRequiredViewAsType(source, R.id.addFriendsViewMessage, "field 'addFriendsViewMessage'", LinearLayout.class);
    target.txtPlaceHolder = Utils.findRequiredViewAsType(source, R.id.txtPlaceHolder, "field 'txtPlaceHolder'", PetHealthTextView.class);
    target.txtPlaceHolderMessage = Utils.findRequiredViewAsType(source, R.id.txtPlaceHolderMessage, "field 'txtPlaceHolderMessage'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    MessagingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.search_view = null;
    target.relativeFriend = null;
    target.relativeMessage = null;
    target.progressbarr = null;
    target.toolbarLable = null;
    target.imgBack = null;
    target.tvFriendTab = null;
    target.tvMessageTab = null;
    target.messageView = null;
    target.friendView = null;
    target.mList = null;
    target.addFriendsView = null;
    target.addFriendsViewMessage = null;
    target.txtPlaceHolder = null;
    target.txtPlaceHolderMessage = null;

    // Detaching the listener drops the view's reference, through the anonymous listener, to the
    // activity.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
  }
}
