/*
 * Fills an AmbulanceHolder's fields from its row view, and clears them again on unbind. The
 * constructor looks up seven required views: one image, plus six text views gathered into a single
 * list.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;

public class AmbulanceHolder_ViewBinding implements Unbinder {
    private AmbulanceHolder target;

    public AmbulanceHolder_ViewBinding(AmbulanceHolder target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        // The list keeps argument order, so mTexts.get(3) is the contact1 view. Every lookup is
        // required, so a missing id fails here and never leaves a gap in the list.
        target.mTexts = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.name, "field 'mTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.serviceprovidername, "field 'mTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drivername, "field 'mTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.contact1, "field 'mTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.contact2, "field 'mTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTexts'", TextView.class));
    }

    @Override
    public void unbind() {
        AmbulanceHolder target = this.target;
        // A repeated unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTexts = null;
    }
}
