/*
 * Binds ReferFriendsFragment's annotated fields to views inside an inflated layout and sends
 * invite-button clicks to its onViewClicked. The constructor does the binding on the UI thread.
 * unbind undoes it, clearing the fields and the click listener, and may run only once per binding.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

public class ReferFriendsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private ReferFriendsFragment target;

    /**
     * Keeps the invite button so unbind can detach its click listener.
     */
    private View view7f0b0312;

    @UiThread
    public ReferFriendsFragment_ViewBinding(final ReferFriendsFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is missing from the layout; the error message
        // names the field and method being bound.
        target.referCode = Utils.findRequiredViewAsType(source, R.id.refer_code, "field 'referCode'", PetHealthTextView.class);
        view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'onViewClicked'");
        target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", PetHealthTextView.class);
        view7f0b0312 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap starts
        // only one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferFriendsFragment target = this.target;
        // Calling unbind twice throws instead of failing silently; target is cleared first to mark
        // the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.referCode = null;
        target.inviteButton = null;

        view7f0b0312.setOnClickListener(null);
        view7f0b0312 = null;
    }
}
