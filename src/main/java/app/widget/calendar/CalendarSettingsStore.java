/*
 * Process-wide holder of the calendar widget settings. The first read without stored settings
 * installs defaults and schedules a "calendar" settings fetch, whose result setSettings later
 * stores.
 */
package app.widget.calendar;

import android.content.Context;

import app.widget.WidgetUpdater;
import app.widget.data.WidgetConfig;

public class CalendarSettingsStore {
  public static WidgetConfig settings;

  public static WidgetConfig defaultSettings() {
    return new WidgetConfig(1, "normal", "dark", null);
  }

  public static WidgetConfig getSettings(Context context) {
    if (settings == null) {
      settings = defaultSettings();
      WidgetUpdater.scheduleUpdate(context, "calendar");
    }
    return settings;
  }

  public static void setSettings(WidgetConfig settings) {
    CalendarSettingsStore.settings = settings;
  }
}
