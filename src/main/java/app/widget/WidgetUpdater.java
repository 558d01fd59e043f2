/*
 * Routes widget refreshes. scheduleUpdate retries the settings request through a ReloadTask after
 * 50 ms. applySetting stores a Dart-supplied setting in the matching store and requests fresh
 * data. refreshAll requests data only for widget kinds that have placed instances.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import com.alibaba.fastjson.JSONObject;
import app.widget.calendar.CalendarSettingsStore;
import app.widget.data.SearchWidgetConfig;
import app.widget.data.WidgetConfig;
import app.widget.list.ListSettingsStore;

public class WidgetUpdater {
  public static void scheduleUpdate(Context context, String type) {
    // new Handler() binds to the calling thread's Looper, so callers must be on a thread that has
    // one, such as the main thread.
    new Handler().postDelayed(new ReloadTask(type, context), 50);
  }

  /**
   * Expects a type and a setting. For "list", setting maps to SearchWidgetConfig; for "calendar",
   * it maps to WidgetConfig. Any other type, or a setting that maps to null, changes nothing.
   */
  public static void applySetting(Context context, JSONObject value) {
    String type = value.getString("type");
    if (type == null) {
      return;
    }
    switch (type) {
      case "list":
        SearchWidgetConfig widgetConfig = value.getObject("setting", SearchWidgetConfig.class);
        if (widgetConfig != null) {
          ListSettingsStore.setSettings(widgetConfig);
          WidgetListProvider.requestList(context, widgetConfig);
        }
        break;
      case "calendar":
        WidgetConfig calendarConfig = value.getObject("setting", WidgetConfig.class);
        if (calendarConfig != null) {
          CalendarSettingsStore.setSettings(calendarConfig);
          WidgetCalendarProvider.requestCalendar(
              context, WidgetCalendarProvider.getCurrentMonth());
        }
    }
  }

  /**
   * Each provider's placed ids are checked first, so no data is requested for a widget kind with
   * no instance; a null or empty id array skips that kind.
   */
  public static void refreshAll(Context context, JSONObject value) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] allCalendarIds =
        appWidgetManager.getAppWidgetIds(
            new ComponentName(context.getPackageName(), WidgetCalendarProvider.class.getName()));
    if (allCalendarIds != null && allCalendarIds.length > 0) {
      WidgetCalendarProvider.requestCalendar(context, WidgetCalendarProvider.getCurrentMonth());
    }
    int[] allListIds =
        appWidgetManager.getAppWidgetIds(
            new ComponentName(context.getPackageName(), WidgetListProvider.class.getName()));
    if (allListIds != null && allListIds.length > 0) {
      WidgetListProvider.refreshList(context);
    }
  }
}
