package com.zenvedor.flicker.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;

import app.floatball.FloatBallView;
import app.interop.InteropPlugin;
import app.widget.list.ListSettingsStore;
import app.widget.calendar.CalendarSettingsStore;

/** Resets the app's process-wide state before each test and plays the Dart side. */
public abstract class DartTestBase {
    protected DartSide dart;

    @Before
    public void resetAndPlayDart() {
        FloatBallView.instance = null;
        InteropPlugin.currentActivity = null;
        ListSettingsStore.settings = null;
        CalendarSettingsStore.settings = null;
        dart = new DartSide();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
