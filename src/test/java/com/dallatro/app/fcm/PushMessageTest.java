/*
 * Hands the messaging service a raw receive intent whose extras form a data payload, then checks
 * the notification it posts. The notification must have a small icon, the fcm_title and fcm_msg
 * texts, and a tap intent that opens LandingActivity.
 */
package com.dallatro.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void dataMessageShowsANotificationThatOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Calling handleIntent directly runs the service's message path with no network involved.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234")
                .putExtra("fcm_title", "Save the date")
                .putExtra("fcm_msg", "Our countdown has started");
        Robolectric.setupService(WdcFirebaseMessagingService.class).handleIntent(message);

        // The notification is looked up under id 0.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        // Android refuses a notification without a small icon
        assertNotNull(notification.getSmallIcon());
        assertEquals("Save the date", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Our countdown has started", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent shows the intent wrapped inside the PendingIntent.
        assertEquals("com.dallatro.app.ui.LandingActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
