/*
 * Checks the app's start-up wiring under Robolectric. The Application has cached a Flutter engine
 * with InteropPlugin attached and Dart running. MainActivity registers its plugins, becomes
 * InteropPlugin's current activity, sends "startMain", and is cleared when it is destroyed.
 */
package com.zenvedor.flicker.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.interop.InteropPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends DartTestBase {

    @Test
    public void startCachesTheEngineWithItsPluginsAndRunsDart() {
        // The engine is looked up by its cache key and must be the very instance
        // Application.Statics hands out.
        FlutterEngine engine = FlutterEngineCache.getInstance().get("myFlutterEngine");
        assertSame(Application.Statics.getFlutterEngine(), engine);
        assertTrue(engine.getPlugins().has(InteropPlugin.class));
        assertNotNull(InteropPlugin.getInstance().channel);
        assertTrue(engine.getDartExecutor().isExecutingDart());
    }

    @Test
    public void mainActivityAddsItsPluginsSendsStartMainAndIsCurrentUntilDestroyed() {
        dart.answers.put("startMain", "ok");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Application.Statics.getFlutterEngine().getPlugins().has(io.flutter.plugins.webviewflutter.WebViewFlutterPlugin.class));
        assertSame(controller.get(), InteropPlugin.currentActivity);
        // The looper runs for 100 ms so the startMain request has been sent before it is counted.
        idleFor(100);
        List<com.alibaba.fastjson.JSONObject> sent = dart.requests("startMain");
        assertEquals(1, sent.size());
        // currentActivity is cleared by the end of destroy.
        controller.pause().stop().destroy();
        assertNull(InteropPlugin.currentActivity);
    }
}
