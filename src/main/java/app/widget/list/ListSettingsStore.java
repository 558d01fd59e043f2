/*
 * Process-wide holder of the list widget settings. A read before any settings are set installs
 * defaults and schedules a "list" settings fetch through WidgetUpdater, and applySetting later
 * stores the real ones.
 */
package app.widget.list;

import android.content.Context;

import app.widget.WidgetUpdater;
import app.widget.data.SearchWidgetConfig;

public class ListSettingsStore {
  public static SearchWidgetConfig settings;

  public static SearchWidgetConfig defaultSettings() {
    return new SearchWidgetConfig(1, "normal", "dark", null, "", "day");
  }

  public static SearchWidgetConfig getSettings(Context context) {
    if (settings == null) {
      settings = defaultSettings();
      WidgetUpdater.scheduleUpdate(context, "list");
    }
    return settings;
  }

  public static void setSettings(SearchWidgetConfig settings) {
    ListSettingsStore.settings = settings;
  }
}
