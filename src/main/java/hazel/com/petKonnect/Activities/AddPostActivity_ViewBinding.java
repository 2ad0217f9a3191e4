/*
 * Generated binder that fills AddPostActivity's annotated view fields by looking each id up under
 * a root view and casting it to the field's type. Clicks on four of those views are routed to
 * onViewClicked through debouncing listeners. unbind undoes all of it and can run only once.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

public class AddPostActivity_ViewBinding implements Unbinder {
  private AddPostActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View imgBackClickable;
  private View addPostButtonClickable;
  private View addImageClickable;
  private View mimageClickable;

  /**
   * Uses the window's decor view as root, so it must run after setContentView, as ButterKnife.bind
   * in onCreate does.
   */
  public AddPostActivity_ViewBinding(AddPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPostActivity_ViewBinding(final AddPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description text in its message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // Debouncing drops a rapid second tap, so one tap on the post button starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", PetHealthEditText.class);
    view = Utils.findRequiredView(source, R.id.addPostButton, "field 'addPostButton' and method 'onViewClicked'");
    target.addPostButton = Utils.castView(view, R.id.addPostButton, "field 'addPostButton'", PetHealthTextView.class);
    addPostButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addImage, "field 'addImage' and method 'onViewClicked'");
    target.addImage = Utils.castView(view, R.id.addImage, "field 'addImage'", PetHealthTextView.class);
    addImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", PetHealthTextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewPost, "field 'mimage' and method 'onViewClicked'");
    target.mimage = Utils.castView(view, R.id.imageViewPost, "field 'mimage'", ImageView.class);
    mimageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPostActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.toolbarLable = null;
    target.etContent = null;
    target.addPostButton = null;
    target.addImage = null;
    target.tvAddress = null;
    target.mimage = null;

    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    addPostButtonClickable.setOnClickListener(null);
    addPostButtonClickable = null;
    addImageClickable.setOnClickListener(null);
    addImageClickable = null;
    mimageClickable.setOnClickListener(null);
    mimageClickable = null;
  }
}
