/*
 * A runner rather than a check. It swaps the Dart handler for one that answers from a JSON file
 * and logs every exchange, launches MainActivity, places a list widget and prints its title. It
 * does not extend DartTestBase, so no statics are reset and no DartSide is made.
 */
package com.zenvedor.flicker.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app under Robolectric (the README's start command): Robolectric creates the
 * Application from the manifest, MainActivity is launched, the Dart side answers by method from
 * stubs/dart-answers.json, and one list widget is placed. Prints each request sent to Dart with
 * its answer, then the widget's title as drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the run must start where stubs/ can be
        // found.
        JSONObject answers = JSON.parseObject(new String(
                Files.readAllBytes(Paths.get("stubs/dart-answers.json")), StandardCharsets.UTF_8));
        DartSide.executor().setDartHandler(DartSide.CHANNEL, (message, reply) -> {
            // A method absent from the file is answered with null.
            Object answer = answers.get(JSON.parseObject(message.toString()).getString("method"));
            System.out.println("app -> Dart: " + message + "\n  Dart answers: " + answer);
            reply.reply(answer);
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        // One second of looper time lets the start-up requests and their answers finish before a
        // widget is placed.
        DartTestBase.idleFor(1000);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The next second of looper time lets the new widget's requests run before its title is
        // read.
        int widgetId = widgets.createWidget(WidgetListProvider.class, R.layout.widget_list_layout);
        DartTestBase.idleFor(1000);
        TextView title = widgets.getViewFor(widgetId).findViewById(R.id.widget_title);
        System.out.println("List widget title: " + title.getText());
    }
}
