/*
 * Parses the reply once and feeds three consumers in order: the stored JSON, the placed list
 * widgets, then the foreground service.
 */
package app.widget.list;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenvedor.flicker.mobile.bean.list.ListWidgetData;
import com.zenvedor.flicker.mobile.service.AFlickerService;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import io.flutter.plugin.common.BasicMessageChannel;

import widgetutil.WidgetStore;

/**
 * Handles the "getList" answer: keeps it for the foreground notification, draws the placed list
 * widgets and asks for their rows, and starts or closes the foreground notification as the answer
 * asks.
 */
public class ListLoadCallback implements BasicMessageChannel.Reply<Object> {
    public final Context context;

    public ListLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void reply(Object message) {
        // A null reply leaves the stored JSON, the widgets and the foreground state as they were.
        if (message == null) {
            return;
        }
        ListWidgetData data = ListWidgetData.fromJson(message.toString());
        // The text is stored, not the parsed object, so getListWidgetData later returns exactly
        // what Dart sent.
        WidgetStore.setListWidgetData(context, message.toString());

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));
        // With no list widget placed, drawing and the row request are skipped, but the foreground
        // choice below still runs.
        if (ids.length > 0) {
            manager.updateAppWidget(ids, WidgetListProvider.buildViews(context, data, ids));
            WidgetListProvider.requestList(context, ListSettingsStore.getSettings(context));
        }

        // Only the value 1 launches the service; any other value sends the close broadcast.
        if (data.getForegroundIsOpen() == 1) {
            AFlickerService.launchForegroundService(context);
        } else {
            AFlickerService.sendCloseForegroundBroadcast(context);
        }
    }
}
