/*
 * Scheduled on a java.util.Timer, run looks up the ids of the placed widgets of the provider's
 * class and calls that provider's onUpdate with them on the Timer's thread, not the main thread;
 * with none placed the array is empty.
 */
package app.mobile.widget.channel.remote;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import java.util.TimerTask;

/**
 * Runs the provider's onUpdate for the widgets of that provider that are placed.
 */
public class DelayedUpdateTask extends TimerTask {
    public final AppWidgetProvider provider;
    public final Context context;

    public DelayedUpdateTask(AppWidgetProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider.getClass()));
        provider.onUpdate(context, manager, ids);
    }
}
