package hazel.com.petKonnect.chat;

/**
 * Links a message to the one before it when both come from the same sender, which decides the
 * bubble type of each (see Message.getType).
 */
public class MessageHelper {

    public static void chain(Message current, Message previous) {
        boolean sameSender = current.getSenderId() != null && current.getSenderId().equals(previous.getSenderId());
        current.chainedToPrevious = sameSender;
        current.chainedToNext = false;
        previous.chainedToNext = sameSender;
    }
}
