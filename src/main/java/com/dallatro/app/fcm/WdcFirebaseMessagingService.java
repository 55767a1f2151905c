/*
 * Receives Firebase Cloud Messaging callbacks. A message with a data payload becomes a local
 * notification that opens LandingActivity when tapped. A notification payload is only logged, and
 * a refreshed token is logged and passed to an empty method.
 */
package com.dallatro.app.fcm;

import app.res.DrawableIds;
import app.res.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dallatro.app.ui.LandingActivity;

public class WdcFirebaseMessagingService extends FirebaseMessagingService {
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		final String TAG = "WdcMessagingService";

		// Log data to Log Cat
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// check for data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

			// Missing fcm_title or fcm_msg keys give null title or text, and the notification is
			// still posted.
			showNotification(remoteMessage.getData().get("fcm_title"), remoteMessage.getData().get("fcm_msg"));
		}

		// check for notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}

	@Override
	public void onNewToken(String refreshedToken) {
		final String TAG = "WdcMessagingService";

		Log.d(TAG, "Refreshed token received");

		sendRegistrationToServer(refreshedToken);
	}

	private void showNotification(String title, String body) {
		final String TAG = "WdcMessagingService";

		Log.d(TAG, "Short lived task is done.");
		postNotification(title, body);
	}
	
	private void postNotification(String title, String msg) {
		Intent intent = new Intent(this, LandingActivity.class);
		// If LandingActivity is already in the task, the activities above it are closed rather
		// than a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and the same target, every notification reuses one PendingIntent.
		// FLAG_IMMUTABLE means the system cannot fill in the intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, /* Request code */
                intent,
                PendingIntent.FLAG_IMMUTABLE);

		String channelId = getString(StringIds.notification_channel_id);
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(DrawableIds.quotesNotificationIcon)
						.setContentTitle(title)
						.setContentText(msg)
						.setAutoCancel(true)
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists keeps the user's settings for it, so this
			// can run on every message.
			String channelName = getString(StringIds.notification_channel_name);
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		// A fixed id of 0 makes each new message replace the previous notification instead of
		// adding another.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}

	// The token is not sent anywhere.
	private void sendRegistrationToServer(String token) {
	}
}
