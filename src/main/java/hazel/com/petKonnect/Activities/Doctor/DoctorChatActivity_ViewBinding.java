/*
 * Connects DoctorChatActivity's back arrow, title label, fragment container and clear-chat icon to
 * its fields, and routes back-arrow taps to onViewClicked. The back-arrow view is kept in its own
 * field so that unbind can detach the click listener after nulling the activity's fields. Calling
 * unbind twice throws.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DoctorChatActivity_ViewBinding implements Unbinder {
    private DoctorChatActivity target;

    private View view7f0b0300;

    public DoctorChatActivity_ViewBinding(DoctorChatActivity target) {
        // When only the activity is given, its window's decor view serves as the root searched for
        // each id.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorChatActivity_ViewBinding(final DoctorChatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f0b0300 = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // processed, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.clearChat = Utils.findRequiredViewAsType(source, R.id.clearChat, "field 'clearChat'", AutoImageView.class);
    }

    @Override
    public void unbind() {
        DoctorChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.toolbarLable = null;
        target.container = null;
        target.clearChat = null;

        // Detaching the listener keeps a late tap from calling into the activity after its fields
        // are cleared.
        view7f0b0300.setOnClickListener(null);
        view7f0b0300 = null;
    }
}
