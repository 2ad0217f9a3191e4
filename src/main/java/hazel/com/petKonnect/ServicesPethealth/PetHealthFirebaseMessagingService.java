/*
 * Receives Firebase data messages, reads their key/value map as a JSONObject and turns each one
 * into at most one system notification whose tap target depends on the payload. onMessageReceived
 * first reads "text", "badge" and "title" with fallbacks and updates the launcher badge. It then
 * picks a sendNotification helper by checking the call flag, then the title against fixed strings,
 * then the blood-request and service-edit flags, and otherwise uses the generic helper. Each
 * helper puts extras for its screen on an Intent, wraps it in a PendingIntent with request code 0
 * and FLAG_UPDATE_CURRENT, and posts it through NotificationManager, creating a channel named
 * after the title on Android O and later. Along the way it signals MainActivity through its static
 * handlers and sends a local "chatNotification" broadcast for pet chats.
 */
package hazel.com.petKonnect.ServicesPethealth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hazel.com.petKonnect.Activities.AddCommentActivity;
import hazel.com.petKonnect.Activities.Doctor.DrCallHistoryActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MessagingActivity;
import hazel.com.petKonnect.Activities.PetProfileActivity;
import hazel.com.petKonnect.R;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class PetHealthFirebaseMessagingService extends FirebaseMessagingService {

    private LocalBroadcastManager broadcaster;
    private NotificationManager notifManager;
    Intent intent;
    private NotificationChannel mChannel;
    /**
     * Holds the "call_complete_type" value of the message being handled. onMessageReceived resets
     * it to "0" before parsing, so a call flag from an earlier message can never route a later
     * message to the caller notification.
     */
    private String call_complete_type = "0";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The refreshed registration token is only printed to standard output here; nothing in
        // this class stores it or sends it anywhere.
        System.out.print("FCM Token" + s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("FirebaseSErvice", "notification");
        // The broadcaster is obtained once per service instance, when the service is created.
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Runs for every incoming data message. Parsing failures are caught and printed rather than
     * thrown, so a malformed payload still ends in a fallback notification or in no notification,
     * never in a crash from JSON access.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // badge starts as "" so it has a value even when the read below fails. message and title
        // are definitely assigned by each try or its catch.
        String title, message,badge =  "";
        call_complete_type = "0";
        Map<String, String> data = remoteMessage.getData();
        // Every value in the data map is a string, so numeric fields such as "call_history_id"
        // arrive as text and must be parsed.
        JSONObject jsonObject = new JSONObject(data);
        Log.e("body", remoteMessage.getData().toString());
        // The reads share one try block, so a missing "text" skips the "badge" and
        // "call_complete_type" reads too. For example, a payload with only a title and
        // call_complete_type "1" ends with message "Message", badge "" and call_complete_type
        // still "0".
        try {
            message = jsonObject.getString("text");
            badge = jsonObject.getString("badge");
            // A call payload is forwarded to MainActivity before any notification is built. The
            // "1" check that picks the caller notification happens later, so any value of this key
            // still triggers the handler message.
            if (jsonObject.has("call_complete_type")) {
                call_complete_type = jsonObject.getString("call_complete_type");
                try {
                    // The outer catch of Exception covers an unset static handler as well as a
                    // non-numeric call_history_id. In either case the handler message is dropped,
                    // but the notification path below still runs.
                    if (MainActivity.NotificationCallerHandler.obtainMessage() != null) {
                        Message msg = MainActivity.NotificationCallerHandler.obtainMessage();
                        msg.what = 112233;
                        // Integer.valueOf throws NumberFormatException for text such as "abc" or
                        // for values beyond the int range, and the surrounding catch then skips
                        // sendToTarget.
                        msg.arg1 = Integer.valueOf(jsonObject.getString("call_history_id"));
                        msg.sendToTarget();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback body used when "text" or "badge" is absent. badge keeps its initial "" in
            // that case.
            message = "Message";
        }
        try {
            // The title is read on its own so that a missing "text" does not lose it. It decides
            // most of the routing below, so a missing title falls back to "Title", which matches
            // none of the fixed titles.
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            title = "Title";
        }


        // Only a badge other than "0" is applied. An empty badge (the fallback) or a non-number
        // such as "3a" reaches parseInt and throws NumberFormatException, which is caught, so the
        // launcher count is left unchanged.
        if (!badge.equals("0")){
            try {
                ShortcutBadger.applyCount(this, Integer.parseInt(badge));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Log.e("FirebaseSErvice", call_complete_type);
        // Routing order matters: the call flag wins over every title, and the title checks run
        // before the blood-request and service-edit flags. A payload carrying both a known title
        // and is_blood_request is therefore handled by its title branch.
        if (call_complete_type.equals("1")) {
            try {
                // If call_history_id is missing here, the JSONException is caught and no
                // notification is shown for this call message.
                sendNotificationCaller(title, message, jsonObject.getString("call_history_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if(title.equals("Pet Konnect Chat")){
            try {
                // For chat payloads "text" becomes the notification title and "message" the body.
                // A missing key, including "petid", skips the notification entirely.
                String title_notification = jsonObject.getString("text");
                String message_notification = jsonObject.getString("message");
                String checkPetData = jsonObject.getString("petid");
                // The literal string "false" in petid sends the tap to the doctor call-history
                // screen. Any other value is treated as a pet id for the messaging screen.
                if (checkPetData.equals("false")){
                    sendNotificationChatDoctor(title_notification, message_notification);
                }else {
                    // The local broadcast goes out before the notification, so screens in this app
                    // that listen for "chatNotification" can react even if the user never taps the
                    // notification.
                    Intent btIntent = new Intent();
                    btIntent.setAction("chatNotification");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(btIntent);

                    sendNotificationChat(title_notification, message_notification, jsonObject.getString("petid"));
                }

            }catch (JSONException e){
                e.printStackTrace();
            }

        } else if (title.equals("New Article update")){
            // category and sub-category stay null when extra_data cannot be read, and the
            // notification is still posted with the fallback text.
            String categoryId = null, subCategoryId = null;
            // the payload text is only shown once extra_data has been read completely
            String text = "Message";
            Map<String, String> data1 = remoteMessage.getData();
            JSONObject jsonObject2 = new JSONObject(data1);
            Log.e("body",remoteMessage.getData().toString());


            try {
                // extra_data is itself a JSON document stored as a string value in the data map,
                // so it is parsed a second time. If it is missing or is not an object, the
                // JSONException skips every read below.
                JSONObject jsonObject2Body = new JSONObject(jsonObject2.getString("extra_data"));

                categoryId = jsonObject2Body.getString("category_id");
                subCategoryId = jsonObject2Body.getString("sub_category_id");
                text = message;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only categoryId reaches the Intent. subCategoryId is passed in but not put on it.
            sendNotificationOreoUp1(title, text,categoryId, subCategoryId);

        }else if (title.equals("Comment to post")){
            // Comment, like and upload notifications all open AddCommentActivity through the same
            // helper. They differ only in how post_id is read from extra_data.
            String post_id = null, my_pet_id = null;
            String text = "Message";
            Map<String, String> data1 = remoteMessage.getData();
            JSONObject jsonObject2 = new JSONObject(data1);
            Log.e("body",remoteMessage.getData().toString());


            try {
                // If my_pet_id is read but post_id is missing, my_pet_id keeps its value while
                // post_id stays null and text stays "Message".
                JSONObject jsonObject2Body = new JSONObject(jsonObject2.getString("extra_data"));

                my_pet_id = jsonObject2Body.getString("my_pet_id");
                post_id = jsonObject2Body.getString("post_id");


                Log.e("identifier", "my_pet_id  " + my_pet_id + " , post_id  " + post_id );
                text = message;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null post_id or pet id is passed on as an extra as-is. The receiving activity must
            // handle the absence itself.
            sendNotificationAddComment(title, text, my_pet_id, post_id);

        }

        else if (title.equals("Like to post")){
            // Same extraction as the comment branch. It differs only in its log tag.
            String post_id = null, my_pet_id = null;
            String text = "Message";
            Map<String, String> data1 = remoteMessage.getData();
            JSONObject jsonObject2 = new JSONObject(data1);
            Log.e("bodyLike", remoteMessage.getData().toString());


            try {
                JSONObject jsonObject2Body = new JSONObject(jsonObject2.getString("extra_data"));

                my_pet_id = jsonObject2Body.getString("my_pet_id");
                post_id = jsonObject2Body.getString("post_id");


                Log.e("identifier", "my_pet_id  " + my_pet_id + " , post_id  " + post_id);
                text = message;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendNotificationAddComment(title, text, my_pet_id, post_id);

        }
        else if(title.equals("Post Upload")){
            // An upload payload names the post "id" instead of "post_id", and reads it as a
            // number.
            String post_id = null, my_pet_id = null;
            String text = "Message";
            Map<String, String> data1 = remoteMessage.getData();
            JSONObject jsonObject2 = new JSONObject(data1);
            Log.e("body",remoteMessage.getData().toString());


            try {
                JSONObject jsonObject2Body = new JSONObject(jsonObject2.getString("extra_data"));

                my_pet_id = jsonObject2Body.getString("my_pet_id");
                // getInt accepts a JSON number or a numeric string. For example, "id": 57 or "id":
                // "57" both become post_id "57", while "id": "x" throws and leaves post_id null.
                post_id = String.valueOf(jsonObject2Body.getInt("id"));

                Log.e("identifier2", "my_pet_id  " + my_pet_id + " , post_id  " + post_id );
                text = message;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uploads reuse the comment helper, so tapping them opens the same comment screen.
            sendNotificationAddComment(title, text, my_pet_id, post_id);


        }  else if (jsonObject.has("is_blood_request")) {
            // A blood-request payload whose flag is anything but "1" falls through with no
            // notification at all, because the else branch below is not reached once this key
            // exists.
            try {

                if (jsonObject.getString("is_blood_request").equals("1")){
                    try {
                        Log.e("firebase", "bloodlineNotification");
                        String pet_id= null;
                        // Unlike the title branches, this reads extra_data from the first
                        // JSONObject. Both objects are built from the same data map, so the result
                        // is the same.
                        JSONObject jsonObject2Body = new JSONObject(jsonObject.getString("extra_data"));
                        pet_id = jsonObject2Body.getString("pet_id");
                        sendNotificationPetProfile(title, message, pet_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (jsonObject.has("is_service_edit")) {
            // As with blood requests, any value other than "1" here posts nothing.
            try {

                if (jsonObject.getString("is_service_edit").equals("1")){
                    Log.e("firebase", "updateService");
                    sendNotificationUpdateService(title, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else {
            // Reached only when no earlier condition matched, including the fallback title
            // "Title".
            sendNotificationOreoUp(title, message);
        }


        // Every message, whatever branch it took and whether or not it showed a notification, ends
        // by signalling MainActivity's NotificationHandler with what 112233. An unset static
        // handler raises an exception that is caught and printed.
        try {
            if (MainActivity.NotificationHandler.obtainMessage() != null) {
                Message msg = MainActivity.NotificationHandler.obtainMessage();
                msg.what = 112233;
                msg.sendToTarget();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic notification that opens MainActivity with NOTIFICATION "111".
     */
    private void sendNotificationOreoUp(String title, String message) {
        // The local Intent shadows the unused field of the same name.
        Intent intent;

        intent = new Intent(this, MainActivity.class);

        intent.putExtra("NOTIFICATION", "111");
        // On Android O and later a notification needs a channel, so this branch creates one.
        // Earlier versions ignore channels and use the app-name branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with a MainActivity target gives the same PendingIntent identity that
            // the other MainActivity helpers use, because extras are not part of that identity.
            // FLAG_UPDATE_CURRENT therefore replaces the NOTIFICATION extra of any earlier one
            // with "111".
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The channel id is the notification title, so each distinct title gets its own
            // channel with the same display name from default_notification_channel_id. Creating a
            // channel that already exists reuses it rather than adding a duplicate.
            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            // The second setSmallIcon call replaces the first, so the status-bar icon comes from
            // getNotificationIcon. The builder's channel id must equal the title used for the
            // channel above.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            // Every helper posts with id 111 on O and later, so each new notification replaces the
            // one currently shown, whatever its kind.
            notifManager.notify(111, notificationBuilder.build());
        } else {
            // Below Android O the title argument is not shown: the content title is the app name.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel id is only passed to the builder. No channel is created on this path.
            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            // Pre-O notifications all use id 0, so they likewise replace one another.
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Article variant: opens MainActivity with NOTIFICATION "222" and categoryId as category_id.
     * It shares the MainActivity PendingIntent with the generic, service edit and caller
     * notifications.
     */
    private void sendNotificationOreoUp1(String title, String message, String categoryId, String subCategoryId) {
        // Differs from sendNotificationOreoUp only in the NOTIFICATION value "222" and the
        // category_id extra. The channel, builder and ids are the same.
        Intent intent;

        intent = new Intent(this, MainActivity.class);

        intent.putExtra("NOTIFICATION", "222");
        // A null categoryId, left over from an unreadable extra_data, is stored as a null extra.
        intent.putExtra("category_id", categoryId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    private void sendNotificationChat(String title, String message, String petId) {
        Intent intent;

        // The Intent targets MessagingActivity, so its PendingIntent is separate from the
        // MainActivity ones. Two chat notifications still share one, and the later petId replaces
        // the earlier.
        intent = new Intent(this, MessagingActivity.class);

        intent.putExtra("NOTIFICATION", "Chat");
        // petId is the raw "petid" string from the payload, already known not to be "false".
        intent.putExtra("petId", petId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1 Chat");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The stack builder gets the Intent with its parent stack, but the content intent set
            // below is the direct PendingIntent from getActivity, so a tap opens only
            // MessagingActivity.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Opens PetProfileActivity for the pet named in a blood-request payload.
     */
    private void sendNotificationPetProfile(String title, String message, String petID) {
        Intent intent;

        intent = new Intent(this, PetProfileActivity.class);

        // The boolean extras are fixed for every blood-request tap. Only petId comes from the
        // payload, and it is never null here because the caller reads it with getString, which
        // throws on a missing key.
        intent.putExtra("petId", petID);
        intent.putExtra("flag", true);
        intent.putExtra("isFriend", true);
        intent.putExtra("isNotification", true);
        intent.putExtra("isUser", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Shared by the comment, like and upload branches. The title passed in also becomes the
     * channel id on O and later, so these three kinds get separate channels.
     */
    private void sendNotificationAddComment(String title, String message, String my_pet_id, String post_id) {
        Intent intent;

        intent = new Intent(this, AddCommentActivity.class);

        // "pet_name" is always the literal "name". Only post_id and pet_id come from the payload,
        // and either may be null.
        intent.putExtra("fromNotification", "fromNotification");
        intent.putExtra("post_id", post_id);
        intent.putExtra("pet_id", my_pet_id);
        intent.putExtra("pet_name", "name");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Opens MainActivity for a service-edit payload with the extra "is_user_edit" set to "1", and
     * no NOTIFICATION extra.
     */
    private void sendNotificationUpdateService(String title, String message) {
        Intent intent;

        intent = new Intent(this, MainActivity.class);

        // Because its PendingIntent identity matches the generic, article and caller ones, an
        // earlier PendingIntent of that identity takes on these extras when this one is built.
        intent.putExtra("is_user_edit", "1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Used for chat payloads whose petid is "false". It carries the same NOTIFICATION value "Chat"
     * as the pet chat helper but targets DrCallHistoryActivity.
     */
    private void sendNotificationChatDoctor(String title, String message) {
        Intent intent;

        // No pet id is put on this Intent, so the target screen gets only the NOTIFICATION extra.
        intent = new Intent(this, DrCallHistoryActivity.class);

        intent.putExtra("NOTIFICATION", "Chat");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Called only when call_complete_type is "1" and call_history_id is present. It opens
     * MainActivity with NOTIFICATION "Call" and the call id as text.
     */
    private void sendNotificationCaller(String title, String message, String call_history_id) {
        Intent intent;

        intent = new Intent(this, MainActivity.class);
        // callId is kept as the raw string, while the handler message in onMessageReceived sends
        // the same value parsed as an int in arg1.
        intent.putExtra("NOTIFICATION", "Call");
        intent.putExtra("callId", call_history_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("FirebaseSErvice", "notification1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(title, getString(R.string.default_notification_channel_id), importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notifManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, title)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            notificationBuilder.setContentIntent(pendingIntent);

            notifManager.notify(111, notificationBuilder.build());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getResources().getString(R.string.app_name);
            String channelName = getResources().getString(R.string.app_name);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.app_launcher_icon)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(channelName)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_launcher_icon))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notifManager.notify(0, notificationBuilder.build());
        }
    }



    /**
     * Chooses the small status-bar icon for every notification.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        // The same drawable is returned on every Android version, because the version check above
        // has no body.
        return R.drawable.baseline_visibility_black_18;
    }



}
