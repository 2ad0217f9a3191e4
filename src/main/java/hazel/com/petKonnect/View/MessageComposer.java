/*
 * Builds a chat input bar from a layout and passes taps on to a Listener. Pressing send gives the
 * trimmed input text to the listener, if one is set, and then clears the field in either case. The
 * attachment icon gives the trimmed text and the inflated root view to the listener and leaves the
 * field as it is.
 */
package hazel.com.petKonnect.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hazel.com.petKonnect.R;

public class MessageComposer extends RelativeLayout {

    private Context context;

    private EditText mInput;
    private ImageView mSend,close,attachImage;
    private ImageView mAttachment;
    private Listener mListener;

    public MessageComposer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.view_message_composer, this);
        mInput = root.findViewById(R.id.composer_edittext);
        mSend = root.findViewById(R.id.composer_send);
        close = root.findViewById(R.id.close);
        attachImage = root.findViewById(R.id.attachImage);
        mAttachment = root.findViewById(R.id.composer_attachment);


        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onSentClick(mInput.getText().toString().trim());
                // Cleared even when no listener is set, so with no listener the typed text is
                // simply dropped.
                mInput.setText("");
            }
        });

        mAttachment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setListener must have run before the attachment
                // icon is tapped.
                mListener.onAttachmentClick(mInput.getText().toString().trim(), root);
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Passing null makes
     * send only clear the field.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onSentClick(String message);
        void onAttachmentClick(String message, View root);
    }
}
