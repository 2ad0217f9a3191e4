package hazel.com.petKonnect.chatService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hazel.com.petKonnect.Activities.Doctor.DoctorChatActivity;

/**
 * Registered by DoctorChatActivity for connectivity changes; tells it whether the network is up.
 */
public class NetworkReceiverDoctor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ((DoctorChatActivity) context).networkAvailable(NetworkReceiver.isConnected(context));
    }
}
