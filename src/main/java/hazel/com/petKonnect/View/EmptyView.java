/*
 * Shows an empty-state panel: a title and a message inflated from a layout. Their first text comes
 * from the emptyTitle and emptyMessage XML attributes. The constructor must read both resource IDs
 * before init runs, because init applies them to the inflated views. After that, the setters
 * replace the text.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hazel.com.petKonnect.R;

public class EmptyView extends RelativeLayout {

    private TextView mTitle, mMessage;
    private int mTitleResId, mMessageResId;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        // Without a title attribute, R.string.ops is used.
        mTitleResId = typedArray.getResourceId(R.styleable.EmptyView_emptyTitle, R.string.ops);
        // 0 marks an absent message. init tests for it and leaves the layout's own message text in
        // place.
        mMessageResId = typedArray.getResourceId(R.styleable.EmptyView_emptyMessage, 0);
        typedArray.recycle();

        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.view_empty, this);
        mTitle = root.findViewById(R.id.empty_title);
        mMessage = root.findViewById(R.id.empty_message);

        mTitle.setText(mTitleResId);
        if (mMessageResId != 0) mMessage.setText(mMessageResId);
    }

    public void setTitle(int resId) {
        mTitleResId = resId;
        mTitle.setText(resId);
    }

    public void setMessage(int resId) {
        mMessageResId = resId;
        mMessage.setText(resId);
    }

    /**
     * Unlike the int versions, the String setters do not change the stored resource IDs.
     * mTitleResId and mMessageResId can then disagree with the text on screen.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
