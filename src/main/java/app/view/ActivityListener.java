package app.view;

import android.content.Intent;

/**
 * What a hosted fragment asks of its activity: progress, navigation, permissions, results and
 * analytics.
 */
public interface ActivityListener {
    void showProgress(String message, Boolean cancelable);

    void hideProgress();

    void startIntentAndFinish(Intent intent, boolean paused, String activitySource);

    void openActivity(Intent intent, boolean paused, String activitySource);

    void requestPermissionsFor(int permissionCode, String[] permissions);

    void launchIntentForResult(Intent intent, int code);

    void logEvent(String eventName, String param1, String param2);
}
