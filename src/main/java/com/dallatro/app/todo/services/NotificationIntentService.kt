/*
 * Posts a reminder notification for an event and sets the alarm that later triggers it.
 * scheduleNotification builds an ACTION_NOTIFY intent with notifyIntent and hands it to
 * AlarmManager, while startNotification sends the same kind of intent at once. When the intent
 * arrives, onHandleIntent routes it to showEventNotification. That method creates the channel,
 * reads the extras, launches CountDownActivity and posts a full-screen notification keyed by the
 * event id. The action and extra keys are private to the companion, so an intent is only
 * recognised if notifyIntent built it.
 */
package com.dallatro.app.todo.services

import android.app.AlarmManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.dallatro.app.todo.ui.countdown.CountDownActivity
import java.util.Calendar
import app.res.DrawableIds
import app.res.StringIds
import app.util2.ThemeHelper
import guest.Event
import guest.Reminder

class NotificationIntentService : IntentService("NotificationIntentService") {

    private lateinit var notification: Notification

    /**
     * Runs on the IntentService worker thread, one intent at a time; a null intent or any action
     * other than ACTION_NOTIFY is dropped without work.
     */
    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_NOTIFY -> {
                showEventNotification(intent)
            }

            else -> {
            }
        }
    }


    /**
     * Does nothing below API 26, where channels do not exist. Registering an existing id again
     * keeps the importance and other settings the user chose; only the name and description are
     * refreshed.
     */
    private fun createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_HIGH
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                getString(StringIds.channelName),
                importance
            )
            channel.enableVibration(true)
            channel.setShowBadge(true)
            channel.setBypassDnd(true)
            channel.importance = importance

            channel.enableLights(true)
            channel.lightColor = Color.parseColor("#0000FE")
            channel.description = getString(StringIds.channelDescription)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)

        }
    }


    private fun showEventNotification(intent: Intent?) {
        val eventId: Long
        val message: String?
        val cat: String?
        val timestamp: Long

        // The channel must exist before anything is posted to NOTIFICATION_CHANNEL_ID, so it is
        // created on every call, even for an intent with no event.
        createNotificationChannel()

        Log.d(TAG, "Channel created")

        // Bundle.getLong returns 0 for a missing key, so an intent without EXTRA_EVENT_ID ends up
        // with eventId 0, the same as one without extras.
        if (intent != null && intent.extras != null) {
            eventId =
                intent.extras!!.getLong(EXTRA_EVENT_ID)
            message =
                intent.extras!!.getString(EXTRA_TITLE)
            cat =
                intent.extras!!.getString(EXTRA_CATEGORY)
            timestamp =
                intent.extras!!.getLong(EXTRA_TIMES_STAMP)
        } else {
            eventId = 0
            message = ""
            cat = ""
            timestamp = 0
        }

        Log.d(TAG, "=event ID=$eventId")
        Log.d(TAG, "=event timestamp=$timestamp")

        // With id 0 or below only the channel is created and the ids logged; nothing is shown.
        if (eventId > 0) {
            // This intent shadows the parameter. NEW_TASK is needed to start an activity from a
            // service, and the same intent is wrapped below as the notification's PendingIntent.
            val intent = Intent(this, CountDownActivity::class.java).apply {
                putExtra("event_id", eventId)
                putExtra("source", "alert")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            startActivity(intent)


            val cal = Calendar.getInstance()
            cal.timeInMillis = timestamp * 1000

            // The request code is the event id, so each event keeps its own PendingIntent and
            // extras. FLAG_IMMUTABLE is required when targeting API 31+.
            val contentUri: PendingIntent = PendingIntent.getActivity(
                applicationContext, eventId.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val pm = this.applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            var wl: PowerManager.WakeLock? = null

            // Keep the CPU awake while the notification is posted when the screen is off
            if (!pm.isInteractive) {
                // A partial wake lock keeps only the CPU running; the 10000 ms timeout frees it
                // even if code below throws before release.
                wl = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "EC:Event_Reminder"
                )
                wl.acquire(10000)
            }

            Log.d("xx_xx_event_not", "=cat=$cat")
            var catId = ThemeHelper.getCategoryIconRes(cat)
            // The !! throws when ThemeHelper yields no resource for the category, before anything
            // is posted.
            val ic = ThemeHelper.drawableToBitmap(catId!!, applicationContext)
            // The message serves as both title and expanded text; PRIORITY_MAX only matters below
            // API 26, where there is no channel importance.
            notification = NotificationCompat.Builder(
                this,
                NOTIFICATION_CHANNEL_ID

            )
                .setContentIntent(contentUri)
                .setFullScreenIntent(contentUri, true)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setLargeIcon(ic)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentText(getString(StringIds.notificationText))
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle(message)
                .build()

            val manager =
                this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // eventId.toInt() keeps only the low 32 bits, so 4294967297 becomes 1 and could share
            // a notification and PendingIntent with event 1. Otherwise a repeat reminder replaces
            // the event's earlier notification.
            manager.notify(
                eventId.toInt(),
                notification
            )
            Log.d(TAG, "Notified")

            wl?.release()


        }

    }

    companion object {

        fun startNotification(
            context: Context, eventId: Long, title: String?, location: String?,
            remDays: Int, remHours: Int, timestamp: Long, category: String?
        ) {
            context.startService(notifyIntent(context, eventId, title, location, remDays, remHours, timestamp, category))
        }

        /**
         * Both starters go through this, so every intent carries the same action and keys;
         * scheduleNotification passes 0 for both remaining-time values.
         */
        private fun notifyIntent(
            context: Context, eventId: Long, title: String?, location: String?,
            remDays: Int, remHours: Int, timestamp: Long, category: String?
        ): Intent {
            val intent = Intent(context, NotificationIntentService::class.java)
            intent.action = ACTION_NOTIFY
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_LOCATION, location)
            intent.putExtra(EXTRA_HOURS_LEFT, remDays)
            intent.putExtra(EXTRA_MINUTES_LEFT, remHours)
            intent.putExtra(EXTRA_TIMES_STAMP, timestamp)
            intent.putExtra(EXTRA_CATEGORY, category)
            return intent
        }

        /**
         * Sets the alarm of an event's reminder at the event's start less the reminder's offset in
         * minutes; the alarm starts this service, which posts the reminder. One alarm per event:
         * a later call replaces it. A reminder that is off or already past sets none.
         */
        fun scheduleNotification(context: Context, event: Event, reminder: Reminder?) {
            if (reminder == null || reminder.enabled != true) return
            // Seconds become milliseconds before the offset is subtracted. For example,
            // startSeconds 1,000,000 with offsetMinutes 15 gives 1,000,000,000 − 900,000 =
            // 999,100,000. A null offset fires at the start itself.
            val triggerAt = event.startSeconds * 1000 - (reminder.offsetMinutes ?: 0) * 60000L
            if (triggerAt <= System.currentTimeMillis()) return
            val intent = notifyIntent(
                context, event.id, event.title, event.location, 0, 0, event.startSeconds, event.category
            )
            // The same component, action and request code match any earlier PendingIntent for this
            // event, and AlarmManager drops an alarm whose PendingIntent equals the new one.
            val operation = PendingIntent.getService(
                context, event.id.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Without the exact-alarm grant (API 31+) the alarm may come a little late.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            }
        }

        private const val TAG = "xx_notification_info"

        private const val NOTIFICATION_CHANNEL_ID =
            "com.dallatro.app.todo.notification_channel"

        private const val ACTION_NOTIFY = "com.dallatro.app.todo.services.action.NOTIFY"


        /**
         * EXTRA_TIMES_STAMP carries seconds, since showEventNotification multiplies it by 1000.
         */
        private const val EXTRA_EVENT_ID =
            "com.dallatro.app.todo.services.extra.EVENT_ID"
        private const val EXTRA_TITLE = "com.dallatro.app.todo.services.extra.TITLE"

        private const val EXTRA_LOCATION =
            "com.dallatro.app.todo.services.extra.LOCATION"
        private const val EXTRA_HOURS_LEFT =
            "com.dallatro.app.todo.services.extra.HOURS_LEFT"
        private const val EXTRA_MINUTES_LEFT =
            "com.dallatro.app.todo.services.extra.MINUTES_LEFT"
        private const val EXTRA_TIMES_STAMP =
            "com.dallatro.app.todo.services.extra.TIMES_STAMP"
        private const val EXTRA_CATEGORY =
            "com.dallatro.app.todo.services.extra.CATEGORY"


    }
}
