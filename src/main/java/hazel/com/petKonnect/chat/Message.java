package hazel.com.petKonnect.chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

/**
 * One chat message. The non-transient fields are what is published to PubNub and read back from
 * live messages and history; the timetoken comes from PubNub, and the view type from the sender
 * and the chaining done by MessageHelper.
 */
public class Message extends ChatItem {
    private static final Gson GSON = new Gson();

    private String text;
    private String senderId;
    private String attachImage;
    private String petId;
    private long timestamp;

    private transient Long timetoken;
    private transient boolean sent = true;
    transient boolean chainedToPrevious;
    transient boolean chainedToNext;

    private Message() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Marks a message that failed to publish; its timetoken is taken from its send time.
     */
    public static Message createUnsentMessage(Message message) {
        message.sent = false;
        message.timetoken = message.timestamp * 10000;
        return message;
    }

    public static Message serialize(PNMessageResult result) {
        return fromJson(result.getMessage(), result.getTimetoken());
    }

    public static Message serialize(PNHistoryItemResult result) {
        return fromJson(result.getEntry(), result.getTimetoken());
    }

    /**
     * An entry that is not a JSON object (published by another client) gives a message without a
     * sender, which History drops.
     */
    private static Message fromJson(JsonElement json, Long timetoken) {
        Message message = json != null && json.isJsonObject() ? GSON.fromJson(json, Message.class) : new Message();
        message.timetoken = timetoken;
        return message;
    }

    public String getText() {
        return text;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getAttachImage() {
        return attachImage;
    }

    public Long getTimetoken() {
        return timetoken;
    }

    public String getTimestamp() {
        return Helper.parseDateTime(timetoken);
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isOwnMessage() {
        return senderId != null && senderId.equals(Prefs.get().uuid());
    }

    /**
     * Alone, begin, middle or end of a run of messages from one sender, in the own or the
     * received range of ChatItem's types.
     */
    @Override
    public int getType() {
        int alone = isOwnMessage() ? TYPE_OWN_HEADER_FULL : TYPE_REC_HEADER_FULL;
        if (chainedToPrevious) {
            return chainedToNext ? alone + 2 : alone + 3;
        }
        return chainedToNext ? alone + 1 : alone;
    }

    public static class Builder {
        private final Message message = new Message();

        public Builder text(String text, String attachImage, String petId, long timestamp) {
            message.text = text;
            message.attachImage = attachImage;
            message.petId = petId;
            message.timestamp = timestamp;
            return this;
        }

        public Message build() {
            message.senderId = Prefs.get().uuid();
            return message;
        }
    }
}
