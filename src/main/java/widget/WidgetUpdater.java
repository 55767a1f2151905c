package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.dallatro.app.widget.CounterWidget;

/**
 * Refreshes the home-screen widgets: CounterWidget reloads the saved wedding and redraws every
 * widget. The event id does not change what is drawn.
 */
public class WidgetUpdater {

    public void update(long eventId, Context context) {
        Intent intent = new Intent(context, CounterWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("FROM", "activity");
        context.sendBroadcast(intent);
    }

    public void refresh(long eventId, Context context) {
        update(eventId, context);
    }
}
