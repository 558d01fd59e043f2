/*
 * Base class for Robolectric tests that talk to Dart. Before each test it nulls the app's static
 * singletons and settings caches, clears the host records, and installs a fresh DartSide. Its
 * helpers drive the main looper and read internal fields of RemoteViews actions by reflection, to
 * see what the widget host was handed.
 */
package com.zenvedor.flicker.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.RemoteViews;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import app.floatball.FloatBallView;
import app.interop.InteropPlugin;
import app.widget.calendar.CalendarSettingsStore;
import app.widget.list.ListSettingsStore;
import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;

/**
 * Resets the app's process-wide state before each test, plays the Dart side, and reads what the
 * widget host and the system were handed.
 */
public abstract class DartTestBase {
    protected DartSide dart;
    protected android.app.Application app;

    @Before
    public void resetAndPlayDart() {
        FloatBallView.instance = null;
        InteropPlugin.currentActivity = null;
        ListSettingsStore.settings = null;
        CalendarSettingsStore.settings = null;
        WidgetCalendarProvider.currentMonth = null;
        WidgetHostShadow.dataChanged.clear();
        WidgetHostShadow.lastViews.clear();
        app = RuntimeEnvironment.getApplication();
        dart = new DartSide();
    }

    /**
     * Runs every task due now on the main looper; tasks posted with a delay still wait.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock and runs everything due up to that time, so delayed retries and
     * animations fire.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view as a person would, and lets what it sent run. */
    protected static void tap(android.view.View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected ShadowAppWidgetManager host() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** The data of the next activity the app started, as text. */
    protected String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    /**
     * Builds the same filter ImageView.setColorFilter(int) creates with SRC_ATOP, so tinted views
     * can be compared against it.
     */
    public static PorterDuffColorFilter tint(String color) {
        return new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /** The value of a field of the RemoteViews action of the given kind on the given view. */
    public static <T> T actionField(RemoteViews views, String action, int viewId, String field) {
        // Reads RemoteViews' private fields by name, so it depends on the internals of the SDK
        // Robolectric runs; an absent action or view id gives null.
        List<Object> actions = ReflectionHelpers.getField(views, "mActions");
        for (Object candidate : actions) {
            if (candidate.getClass().getSimpleName().equals(action)
                    && (int) ReflectionHelpers.getField(candidate, "mViewId") == viewId) {
                return ReflectionHelpers.getField(candidate, field);
            }
        }
        return null;
    }

    /** The service intent a collection view of a placed widget is bound to. */
    protected static Intent adapterIntent(int widgetId, int viewId) {
        return actionField(WidgetHostShadow.lastViews.get(widgetId), "SetRemoteViewsAdapterIntent", viewId, "mIntent");
    }

    /** Taps a view of a collection row as the host does: the list's template with the row's fill-in. */
    protected void tapRow(android.view.View list, RemoteViews row, int viewId) throws PendingIntent.CanceledException {
        // The host merges a row's fill-in intent into the template PendingIntent the list view
        // keeps as its tag; sending the template with that fill-in does the same.
        Object response = actionField(row, "SetOnClickResponse", viewId, "mResponse");
        ((PendingIntent) list.getTag()).send(app, 0, ReflectionHelpers.getField(response, "mFillIntent"));
        idle();
    }
}
