/*
 * A foreground service that listens for the system time tick once it is started. On each tick it
 * pushes an empty counter layout to every CounterWidget with a full update. onStartCommand calls
 * super, which reaches onStart, where the receiver is registered. On its first start it also moves
 * to the foreground with a notification that opens CountDownActivity. onDestroy leaves the
 * foreground and unregisters the receiver.
 */
package com.dallatro.app.widget;

import app.res.DrawableIds;
import app.res.MenuIds;
import app.res.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.dallatro.app.ui.countdown.CountDownActivity;

public class WidgetService extends Service {
	private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Service", "receive...");
			// A RemoteViews with no actions, so the full update resets each widget to the bare
			// layout, dropping the bitmaps and the tap intent.
			RemoteViews remoteView = new RemoteViews(context.getPackageName(), MenuIds.counterWidget);
			ComponentName comp = new ComponentName(context, CounterWidget.class);
			AppWidgetManager.getInstance(context).updateAppWidget(comp, remoteView);
		}
	};
	/**
	 * Keeps startForeground to the first start and stopForeground to a service that is in the
	 * foreground.
	 */
	private boolean isForeground = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void stopForegroundMode() {
		if (isForeground) {
			Log.w(this.getClass().getName(), "Got to stop()!");
			isForeground = false;
			// true also removes the notification.
			stopForeground(true);
		}
	}

	@Override
	public void onDestroy() {
		stopForegroundMode();
		unregisterReceiver(timeTickReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("Service", "start...");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, intentFilter);
	}

	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		Log.d("sdasdsdas", "onStartCommand");
		// super calls onStart, which registers for the time ticks.
		super.onStartCommand(intent, flags, startId);
		if (!isForeground) {
			Log.i("sdasdsdas", "inside");
			isForeground = true;
			Intent showIntent = new Intent(this, CountDownActivity.class);
			showIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_IMMUTABLE, since the intent never needs to change.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_IMMUTABLE);
			Notification.Builder builder = new Notification.Builder(this);
			// From API 26 a notification needs a channel; the manifest gives the service its type.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
						"ForegroundServiceChannel", getString(StringIds.widgetChannelName), NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(this, "ForegroundServiceChannel");
			}

			builder.setSmallIcon(DrawableIds.appIcon)
				.setContentTitle(getString(StringIds.appName))
				.setContentIntent(pendingIntent);

			Notification notification = builder.getNotification();
			// FLAG_NO_CLEAR keeps the user's clear-all action from dismissing the notification.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			startForeground(1337, notification);
		}

		// After a kill, the system does not recreate the service until it is started again.
		return START_NOT_STICKY;
	}
}
