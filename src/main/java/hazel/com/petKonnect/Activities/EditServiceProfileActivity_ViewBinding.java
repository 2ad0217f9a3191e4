/*
 * Assigns the checkforMumbai check box from the layout to the activity's field, and clears that
 * field on unbind. Construction throws if the id is missing or the view isn't a PetHealthCheckBox.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthCheckBox;

public class EditServiceProfileActivity_ViewBinding implements Unbinder {
  private EditServiceProfileActivity target;

  /**
   * The window's decor view is searched, so the content view must already be set.
   */
  public EditServiceProfileActivity_ViewBinding(EditServiceProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditServiceProfileActivity_ViewBinding(EditServiceProfileActivity target, View source) {
    this.target = target;

    target.checkforMumbai = Utils.findRequiredViewAsType(source, R.id.checkforMumbai, "field 'checkforMumbai'", PetHealthCheckBox.class);
  }

  @Override
  public void unbind() {
    EditServiceProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkforMumbai = null;
  }
}
