/*
 * Loads chat history from PubNub one page at a time and turns it into Message lists.
 * getAllMessages requests up to 30 messages starting at a timetoken and converts the page on a new
 * thread. While converting, it marks each message from someone other than the given user with a
 * read receipt action, then passes the list to a CallbackSkeleton. chainMessages links
 * neighbouring messages through MessageHelper. A shared AtomicBoolean lets callers record whether
 * a load is running.
 */
package hazel.com.petKonnect.chat;

import android.util.Log;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.message_actions.PNAddMessageActionResult;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class History {
    public static final int TOP_ITEM_OFFSET = 3;
    private static final int CHUNK_SIZE = 30;
    /**
     * Static, so every caller shares one flag. This class only exposes it through isLoading and
     * setLoading and never sets it during a load.
     */
    private static final AtomicBoolean LOADING = new AtomicBoolean(false);

    private History() {

    }

    public static void getAllMessages(String user_Id, PubNub pubnub, final String channel, Long timetoken, final History.CallbackSkeleton callback) {
        pubnub.history()
                .channel(channel)
                .count(CHUNK_SIZE)
                .start(timetoken)
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        // Conversion and the callback run on a newly started thread, so
                        // handleResponse has to move any view updates to the main thread itself.
                        new Thread(() -> {
                            // An error status and an empty page both yield an empty list, and the
                            // raw result is still passed along.
                            if (!status.isError() && !result.getMessages().isEmpty()) {
                                List<Message> messages = new ArrayList<>();
                                for (PNHistoryItemResult m : result.getMessages()) {
                                    Log.e("fatchData", m + "");
                                    Message msg = Message.serialize(m);
                                    // Messages with a null sender id are dropped. Each message
                                    // from another sender sends its own receipt request, so a page
                                    // of 30 with 12 such messages sends 12 requests.
                                    if (msg.getSenderId() != null) {
                                        messages.add(msg);
                                        if (!msg.getSenderId().equals(user_Id)) {
                                            addactionMessage(msg.getTimetoken(), channel, pubnub);
                                        }
                                    }
                                }
                                callback.handleResponse(messages, result);
                            } else {
                                callback.handleResponse(new ArrayList<Message>(), result);
                            }
                        }).start();
                    }
                });

    }

    /**
     * Attaches a receipt action with the value message_read to the message at this timetoken. The
     * result is only logged, and a failure is neither retried nor reported to the caller.
     */
    private static void addactionMessage(long timetoken, String channel, PubNub pubnub) {
        pubnub.addMessageAction()
                .channel(channel)
                .messageAction(
                        new PNMessageAction()
                                .setType("receipt")
                                .setValue("message_read")
                                .setMessageTimetoken(timetoken))
                .async(new PNCallback<PNAddMessageActionResult>() {
                    @Override
                    public void onResponse(PNAddMessageActionResult result, PNStatus status) {
                        if (!status.isError()) {
                            Log.e("message_status_update", result.toString());
                        } else {
                            Log.e("message_status_update", status.getErrorData().getThrowable().toString());
                        }
                    }
                });
    }

    /**
     * Links each message to the one before it, but only within the first offset entries. For
     * example, offset 3 on a list of 10 chains 1 to 0 and 2 to 1, and an offset larger than the
     * list is capped at its size. A null entry is skipped, but it can still be passed as the
     * previous message for the entry after it.
     */
    public static void chainMessages(List<Message> input, int offset) {
        int end = offset;
        if (end > input.size()) end = input.size();
        for (int i = 0; i < end; i++) {
            Message currentMessage = input.get(i);
            if (currentMessage != null) {
                if (i > 0) {
                    MessageHelper.chain(currentMessage, input.get(i - 1));
                }
            }
        }
    }

    public static boolean isLoading() {
        return LOADING.get();
    }

    public static void setLoading(boolean l) {
        LOADING.set(l);
    }

    /**
     * Callers subclass this to receive each converted page together with the raw PubNub result.
     */
    public abstract static class CallbackSkeleton {
        public abstract void handleResponse(List<Message> messages, PNHistoryResult rawResult);
    }

}
