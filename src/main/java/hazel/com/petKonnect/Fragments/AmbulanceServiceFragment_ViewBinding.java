/*
 * Connects the help and ambulance views in the fragment's layout to callAmbulance through
 * debouncing click listeners, keeping each view so unbind can detach its listener.
 * findRequiredView fails if either id is missing from the layout.
 */
package hazel.com.petKonnect.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class AmbulanceServiceFragment_ViewBinding implements Unbinder {
    private AmbulanceServiceFragment target;

    private View view7f0b02d3;

    private View view7f0b0093;

    /**
     * Both views share one handler; callAmbulance tells them apart by the view id it receives.
     */
    public AmbulanceServiceFragment_ViewBinding(final AmbulanceServiceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.help, "method 'callAmbulance'");
        view7f0b02d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callAmbulance(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ambulance, "method 'callAmbulance'");
        view7f0b0093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callAmbulance(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops clicks from reaching a fragment that is no longer bound.
        view7f0b02d3.setOnClickListener(null);
        view7f0b02d3 = null;
        view7f0b0093.setOnClickListener(null);
        view7f0b0093 = null;
    }
}
