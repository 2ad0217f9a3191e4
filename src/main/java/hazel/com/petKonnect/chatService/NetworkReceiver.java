/*
 * Turns each broadcast into a true or false call on the ChatActivity that registered it;
 * isConnected is shared with the doctor receiver.
 */
package hazel.com.petKonnect.chatService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hazel.com.petKonnect.Activities.ChatActivity;

/**
 * Registered by ChatActivity for connectivity changes; tells it whether the network is up.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * The context must be a ChatActivity; any other registering context fails the cast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((ChatActivity) context).networkAvailable(isConnected(context));
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }
}
