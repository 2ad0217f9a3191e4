/*
 * Connects an AddCommentActivity's view fields to views found by id under a root view, and routes
 * taps on four of them to the activity's onViewClicked handlers. The constructor looks up each
 * view, casts it to the field's type, and keeps the four clickable views in private fields so
 * unbind can later detach their listeners. unbind nulls every bound field and clears those
 * listeners. It may run only once, because a second call throws.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

public class AddCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes it double as the flag that bindings are still live.
     */
    private AddCommentActivity target;

    /**
     * These four fields hold the views that got click listeners; unbind reads them to remove those
     * listeners.
     */
    private View view7f0b0354;
    private View view7f0b0490;
    private View view7f0b0300;
    private View view7f0b01b8;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set, or the
     * required lookups below fail.
     */
    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        this.target = target;

        View view;
        target.likeCheckBox = Utils.findRequiredViewAsType(source, R.id.likeCheckBox, "field 'likeCheckBox'", CheckBox.class);
        // Lookup and cast are separate steps because the uncast View is also kept for the
        // listener; the quoted text names the field and method and is only used in error messages.
        view = Utils.findRequiredView(source, R.id.likeCountText, "field 'likeCountText' and method 'onViewClicked'");
        target.likeCountText = Utils.castView(view, R.id.likeCountText, "field 'likeCountText'", PetHealthTextView.class);
        view7f0b0354 = view;
        // DebouncingOnClickListener filters rapid repeated taps before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passing the clicked view lets one handler tell the like count, back, and post
                // buttons apart.
                target.onViewClicked(clickedView);
            }
        });
        target.cmntCountText = Utils.findRequiredViewAsType(source, R.id.cmntCountText, "field 'cmntCountText'", PetHealthTextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f0b0300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.commentViewss = Utils.findRequiredViewAsType(source, R.id.commentViewss, "field 'commentViewss'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.postcmntButton, "field 'postcmntButton' and method 'onViewClicked'");
        target.postcmntButton = Utils.castView(view, R.id.postcmntButton, "field 'postcmntButton'", PetHealthButton.class);
        view7f0b0490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.commnetEt = Utils.findRequiredViewAsType(source, R.id.commnetEt, "field 'commnetEt'", PetHealthEditText.class);
        target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", AutoImageView.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'postContent'", PetHealthTextView.class);
        // The field commtBody is bound to the id postContent2, not an id of the same name.
        target.commtBody = Utils.findRequiredViewAsType(source, R.id.postContent2, "field 'commtBody'", PetHealthTextView.class);
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
        // The deletedPost id fills the menuImage field.
        view = Utils.findRequiredView(source, R.id.deletedPost, "field 'menuImage' and method 'onViewClicked'");
        target.menuImage = Utils.castView(view, R.id.deletedPost, "field 'menuImage'", AutoImageView.class);
        view7f0b01b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other three listeners, this calls the no-argument onViewClicked, so
                // that handler gets no view.
                target.onViewClicked();
            }
        });
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", AutoImageView.class);
        target.relativeImage = Utils.findRequiredViewAsType(source, R.id.relativeImage, "field 'relativeImage'", RelativeLayout.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodataTv, "field 'nodataTv'", PetHealthTextView.class);
        // Kept as a plain View with no cast, so any view type with this id satisfies it.
        target.imageView = Utils.findRequiredView(source, R.id.view_image, "field 'imageView'");
    }

    @Override
    public void unbind() {
        AddCommentActivity target = this.target;
        // Guards against a second unbind after target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that any later call hits the guard above.
        this.target = null;

        target.likeCheckBox = null;
        target.likeCountText = null;
        target.cmntCountText = null;
        target.imgBack = null;
        target.commentViewss = null;
        target.postcmntButton = null;
        target.commnetEt = null;
        target.toolbarLable = null;
        target.image1 = null;
        target.postContent = null;
        target.commtBody = null;
        target.commentRecycler = null;
        target.menuImage = null;
        target.ivUserIcon = null;
        target.relativeImage = null;
        target.nodataTv = null;
        target.imageView = null;

        // Each anonymous listener captured target, so removing them drops those references along
        // with the views' references to the activity.
        view7f0b0354.setOnClickListener(null);
        view7f0b0354 = null;
        view7f0b0300.setOnClickListener(null);
        view7f0b0300 = null;
        view7f0b0490.setOnClickListener(null);
        view7f0b0490 = null;
        view7f0b01b8.setOnClickListener(null);
        view7f0b01b8 = null;
    }
}
