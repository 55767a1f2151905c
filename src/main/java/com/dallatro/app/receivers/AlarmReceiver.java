/*
 * Schedules a repeating daily wake-up alarm for a given hour and minute. When the alarm fires, the
 * receiver passes the intent on to NotificationJobIntentService to do the work in the background.
 */
package com.dallatro.app.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallatro.app.App;
import com.dallatro.app.services.NotificationJobIntentService;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Sets the daily alarm at the chosen notification time, from its next occurrence on. It
     * replaces any alarm set before.
     */
    public static void schedule(Context context, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // If today's slot has already passed, or is exactly now, the first alarm moves to the next
        // day. For example, 08:00 requested at 09:15 first fires at 08:00 tomorrow.
        if (time.getTimeInMillis() <= System.currentTimeMillis())
            time.add(Calendar.DAY_OF_YEAR, 1);
        // Request code 0 plus the same explicit intent always resolve to one PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses it, so setRepeating below overwrites the earlier schedule.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is passed rather than the receiver's context, which is only
        // valid during this call. The work is queued so onReceive returns at once.
        NotificationJobIntentService.enqueueWork(App.getAppContext(), intent);
        Log.d("Alarm", "Received");
    }
}
