/*
 * Looks up the chat fragment's swipe-refresh layout, message list, message composer and empty view
 * by id in a given root view and stores them in the fragment's fields. Each lookup fails if its
 * view is missing or has another type. unbind later clears those fields, and it can run only once.
 */
package hazel.com.petKonnect.Activities.Doctor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.EmptyView;
import hazel.com.petKonnect.View.MessageComposer;

public class DocotorChatFragment_ViewBinding implements Unbinder {
    private DocotorChatFragment target;

    public DocotorChatFragment_ViewBinding(DocotorChatFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mChatsRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'mChatsRecyclerView'", RecyclerView.class);
        target.mMessageComposer = Utils.findRequiredViewAsType(source, R.id.chats_message_composer, "field 'mMessageComposer'", MessageComposer.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.chat_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        DocotorChatFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mChatsRecyclerView = null;
        target.mMessageComposer = null;
        target.mEmptyView = null;
    }
}
