/*
 * All values live in one preferences file, "widgetStore", reopened through prefs on every call.
 * Writes use apply, so later reads in the process see them at once while the disk write happens
 * afterwards.
 */
package widgetutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the widgets and the foreground notification share: a string per quadrant list id,
 * and the last list widget data as JSON text.
 */
public class WidgetStore {
    public static final String LIST_WIDGET_DATA = "listWidgetData";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("widgetStore", Context.MODE_PRIVATE);
    }

    public static void save(Context context, int key, String value) {
        // The int key is stored as its decimal text; these digit-only keys cannot collide with
        // LIST_WIDGET_DATA.
        prefs(context).edit().putString(String.valueOf(key), value).apply();
    }

    public static String load(Context context, int key) {
        // Null when nothing was saved under that key.
        return prefs(context).getString(String.valueOf(key), null);
    }

    /** The JSON text of the last "getList" answer, or "" when none was kept. */
    public static String getListWidgetData(Context context) {
        return prefs(context).getString(LIST_WIDGET_DATA, "");
    }

    public static void setListWidgetData(Context context, String json) {
        prefs(context).edit().putString(LIST_WIDGET_DATA, json).apply();
    }
}
