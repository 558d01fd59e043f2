/*
 * Shadows AppWidgetManager on top of Robolectric's own shadow. Single-widget updates are recorded
 * in lastViews before being passed on. Updates by provider are spread to that provider's placed
 * ids, and data-changed notices are only logged. Both statics are process-wide, which is why
 * DartTestBase clears them before each test.
 */
package com.zenvedor.flicker.mobile;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host lacks two calls the app makes: an update by provider, which reaches
 * every placed widget of that provider, and the notice that a widget's list data changed, which is
 * recorded here as "widgetId:viewId". The views last sent to each widget are kept too.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {
    public static final List<String> dataChanged = new ArrayList<>();
    public static final Map<Integer, RemoteViews> lastViews = new HashMap<>();

    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        // Only the latest views per widget are kept; each update overwrites the one before.
        lastViews.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
        // Each id is logged as id:viewId and nothing is redrawn, so tests assert on the notice
        // itself.
        for (int id : appWidgetIds) {
            dataChanged.add(id + ":" + viewId);
        }
    }
}
