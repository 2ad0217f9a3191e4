/*
 * Receives Firebase Cloud Messaging data messages and turns each into a system notification that
 * opens MainActivity. onMessageReceived reads the title and message fields from the data payload,
 * substituting fixed defaults when either is missing, and passes them to showNotification. That
 * method creates its channel on Android O and later and posts under a fixed id, so a newer message
 * replaces the older one. The class also carries a picture-style builder and a second text
 * builder, each with its own channel and ids.
 */
package hazel.com.petKonnect.Services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PetHealthFirebaseMessagingService extends FirebaseMessagingService {
	private static final String TAG = "FirebaseMessagingServe";
	Intent intent;
	/**
	 * Cached so displayCustomNotificationForOrders creates channel 0 only on its first run per
	 * service instance.
	 */
	private NotificationChannel mChannel;
	private NotificationManager notifManager;

	/**
	 * Only logs that the token changed; the token value is neither logged nor stored here.
	 */
	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		Log.e(TAG, "FCM token refreshed");
		System.out.print("FCM Token refreshed");
	}
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		Map<String, String> params = remoteMessage.getData();
		// Wrapping the data map in a JSONObject makes getString throw on a missing key, which the
		// catch blocks turn into defaults: data holding only the title Vaccine due yields that
		// title and the body Message.
		JSONObject object = new JSONObject(params);
		String str_message ;

		try {
			str_message = object.getString("message");
		}catch (JSONException e) {
			str_message = "Message";
			e.printStackTrace();
		}
		String title;
		try {
			title = object.getString("title");
		}catch (JSONException e) {
			title = "Title";
			e.printStackTrace();
		}
		Log.e("FirebaseSErvice",remoteMessage.getData().toString());
		showNotification(title, str_message);
	}

	public void showNotification(String title,String body){
		Log.e("FirebaseSErvice",title );
		Log.e("FirebaseSErvice", "petKonnect showing notification");
		final String CHANNEL_ID = "channel-01";
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intents = new Intent(this, MainActivity.class);

		// Channels exist only from API 26, and this one is re-created on every call; re-creating
		// an existing id changes nothing but its name. Older versions post without a channel, and
		// the id passed to the builder is ignored there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel Name", importance);
			notificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.baseline_visibility_black_18)
				.setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle())
				.setContentText(body);

		// The task stack gives MainActivity a back stack when it is opened from the notification.
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras each time.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addNextIntent(intents);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(resultPendingIntent);
		// Fixed id 1: each message replaces the notification already showing instead of stacking.
		// sendNotification uses the same id, so the two also replace each other.
		notificationManager.notify(1, notificationBuilder.build());
	}

	/**
	 * Posts a text notification with sound. On O and later it uses channel 0, the intent field and
	 * notification id 0; older versions build a fresh MainActivity intent and use id 1251.
	 */
	private void displayCustomNotificationForOrders(String st2, String st1) {
		Log.e("FirebaseSErvice",st2);
		Log.e("FirebaseSErvice",st1);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (mChannel == null) {
				mChannel = new NotificationChannel("0", st1, NotificationManager.IMPORTANCE_HIGH);
				mChannel.setDescription(st2);
				mChannel.enableVibration(true);
				mNotificationManager.createNotificationChannel(mChannel);
			}

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_ONE_SHOT lets this PendingIntent fire only once.
			PendingIntent resultIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentTitle(st1).setSmallIcon(getNotificationIcon()).setContentText(st2)
					.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
					.setContentIntent(resultIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			mNotificationManager.notify(0, mBuilder.build());

		} else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
					.setContentTitle(st2)
					.setContentText(st1)
					.setAutoCancel(true)
					.setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
					.setSound(soundUri)
					.setSmallIcon(getNotificationIcon()).setContentIntent(pIntent).setStyle(
							new NotificationCompat.BigTextStyle()
									.setBigContentTitle(st2)
									.bigText(st1));

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(1251, mNotifyBuilder.build());
		}
	}
	/**
	 * Posts a picture notification on channel 101 at maximum importance; the bitmap is shown both
	 * as the expanded picture and as the large icon.
	 */
	private void sendNotification(Bitmap bitmap) {
		Log.e("FirebaseSErvice", "sending notification");
		NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
		s.bigPicture(bitmap);

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Flags 0 mean an existing matching PendingIntent is returned unchanged, extras included.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
			notificationChannel.setDescription("Game Notifications");
			notificationChannel.enableLights(true);
			// Vibration pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
			notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			notificationChannel.enableVibration(true);
			notificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101")
				.setSmallIcon(R.drawable.baseline_visibility_black_18)
				.setAutoCancel(true)
				.setSound(soundUri)
				.setContentIntent(pendingIntent)
				.setStyle(s)
				.setLargeIcon(bitmap)
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_MAX);
		notificationManager.notify(1, notificationBuilder.build());
	}

	Target target = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};


	/**
	 * Supplies the small icon for both branches of displayCustomNotificationForOrders; it returns
	 * the same drawable on every API level.
	 */
	@TargetApi(21)
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return  R.drawable.baseline_visibility_black_18;
	}
}
