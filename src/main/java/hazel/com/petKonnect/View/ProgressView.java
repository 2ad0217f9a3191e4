/*
 * Builds a frame filled by a LinearLayout that centres one default ProgressBar, then binds mRoot
 * to that layout through the id it was given.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import hazel.com.petKonnect.R;

/**
 * A centred spinning wheel; mRoot is the row that holds it.
 */
public class ProgressView extends FrameLayout {

    @BindView(R.id.root)
    LinearLayout mRoot;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        // @BindView finds mRoot by R.id.root among this view's children, so the id must be set
        // first.
        root.setId(R.id.root);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding runs last because before addView the root is not a child yet, and the required
        // binding would fail.
        ButterKnife.bind(this);
    }
}
