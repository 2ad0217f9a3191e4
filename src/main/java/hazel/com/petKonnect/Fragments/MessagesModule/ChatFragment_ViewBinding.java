/*
 * Connects the chat screen's views to a ChatFragment. The constructor looks up four required views
 * in the source layout by id and stores them in the fragment's fields, and unbind sets those
 * fields back to null. Build the binding before the fragment reads the views; unbind may run only
 * once.
 */
package hazel.com.petKonnect.Fragments.MessagesModule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.EmptyView;
import hazel.com.petKonnect.View.MessageComposer;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mChatsRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'mChatsRecyclerView'", RecyclerView.class);
        target.mMessageComposer = Utils.findRequiredViewAsType(source, R.id.chats_message_composer, "field 'mMessageComposer'", MessageComposer.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.chat_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // Nulling target before clearing the fields makes a second unbind call throw instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mChatsRecyclerView = null;
        target.mMessageComposer = null;
        target.mEmptyView = null;
    }
}
