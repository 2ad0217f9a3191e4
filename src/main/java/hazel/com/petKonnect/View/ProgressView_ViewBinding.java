/*
 * Binds ProgressView's mRoot field to the LinearLayout with id root and clears it again on unbind;
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package hazel.com.petKonnect.View;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class ProgressView_ViewBinding implements Unbinder {
  private ProgressView target;

  public ProgressView_ViewBinding(ProgressView target) {
    // The lookup runs inside the ProgressView itself.
    this(target, target);
  }

  public ProgressView_ViewBinding(ProgressView target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}
