package hazel.com.petKonnect.chat;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the chat screens. PubNub timetokens count 100-nanosecond units, so a timetoken
 * divided by 10000 gives milliseconds.
 */
public class Helper {

    /**
     * "5 minutes ago", "Yesterday", … for a time in milliseconds.
     */
    public static String getRelativeTime(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Date and time of a PubNub timetoken.
     */
    public static String parseDateTime(long timetoken) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(timetoken / 10000));
    }

    /**
     * A sortable "yyyy-MM-dd HH:mm:ss" text for a time in milliseconds, the form the chat list
     * compares as strings.
     */
    public static String parseListUsingTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
