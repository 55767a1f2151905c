package com.dallatro.app.fcm;

import res.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.s_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.N_2;
import com.dallatro.app.ui.LandingActivity;

public class WdcFirebaseMessagingService extends FirebaseMessagingService {
	
	/**
	 * Only the data payload posts a notification. A missing fcm_title or fcm_msg gives a null
	 * title or body. The notification payload is only logged.
	 */
	@Override
	public void q(N_2 remoteMessage) {
		final String TAG = "WdcMessagingService";

		// Log data to Log Cat
		Log.d(TAG, "From: " + remoteMessage.i());

		// check for data payload.
		if (remoteMessage.h().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.h());

			showNotification(remoteMessage.h().get("fcm_title"), remoteMessage.h().get("fcm_msg"));
		}

		// check for notification payload.
		if (remoteMessage.l() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.l().a());
		}
	}

	@Override
	public void s(String refreshedToken) {
		final String TAG = "WdcMessagingService";

		// Only the arrival of a token is logged, never its value.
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
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A fixed request code and the same intent reuse one PendingIntent. FLAG_IMMUTABLE is
		// required on Android 12 and later.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, /* Request code */
                intent,
                PendingIntent.FLAG_IMMUTABLE);

		String channelId = getString(StringIds.notification_channel_id);
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		s_2.e_2 notificationBuilder =
				new s_2.e_2(this, channelId)
						.l(title)
						.k(msg)
						.g(true)
						.z(defaultSoundUri)
						.j(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelName = getString(StringIds.notification_channel_name);
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		// A fixed ID means each new message replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.c());
	}

	// The token is not sent anywhere.
	private void sendRegistrationToServer(String token) {
	}
}
