package com.dallatro.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallatro.app.App;
import com.dallatro.app.services.NotificationJobIntentService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationJobIntentService.enqueueWork(App.getAppContext(), intent);
        Log.d("Alarm", "Received");
    }
}
