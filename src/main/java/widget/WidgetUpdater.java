package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the home-screen widgets: asks the counter widget provider to redraw every widget. The
 * event id does not change what is drawn.
 */
public class WidgetUpdater {

    public void update(long eventId, Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setClassName(context, "com.dallatro.app.widget.CounterWidget");
        intent.putExtra("FROM", "activity");
        context.sendBroadcast(intent);
    }

    public void refresh(long eventId, Context context) {
        update(eventId, context);
    }
}
