/*
 * Robolectric tests for the current list widget, the older FlickerWidgetProvider list widget, and
 * Dart's "updateTodo" call. For the current widget, the "getList" answer draws the frame. A row
 * factory then asks "getTodo" with the group and time from ListSettingsStore. Row taps send "done"
 * or open a detail link, and a refresh or "updateTodo" asks again and marks the list data as
 * changed. THEME and listAnswer are shared with the other widget and notification tests.
 */
package com.zenvedor.flicker.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.WidgetHostShadow;
import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import app.widget.data.SearchWidgetConfig;
import app.widget.list.ListSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class ListWidgetsTest extends DartTestBase {
    /**
     * Flat theme object with no nested braces, which DayColumnsWidgetTest relies on when it
     * replaces the single "}".
     */
    public static final String THEME = "{\"scale\":1.0,\"themeColor\":\"#3D7EFF\",\"textColor\":\"#363636\",\"reverseTextColor\":\"#FFFFFF\",\"subTextAlpha\":128,\"bgColor\":\"#F9F9F9\",\"bgAlpha\":230,\"lineColor\":\"#888888\",\"lineAlpha\":25,\"iconColor\":\"#999999\",\"iconAlpha\":128,\"checkboxColor\":\"#3D7EFF\",\"checkboxAlpha\":255}";
    public static final String TODOS = "[{\"id\":\"t1\",\"title\":\"写周报\",\"startTime\":\"09:00\"},{\"id\":\"t2\",\"title\":\"买菜\",\"startTime\":\"18:30\"}]";

    /**
     * foregroundIsOpen is written as a number; the notification tests use 1 for open and 0 for not
     * open.
     */
    public static String listAnswer(int foregroundIsOpen, String todos) {
        return "{\"title\":\"今天的任务\",\"theme\":" + THEME + ",\"todos\":" + todos + ",\"foregroundIsOpen\":" + foregroundIsOpen + "}";
    }

    /**
     * Converts sp to pixels through the display metrics, so sizes can be compared with
     * TextView.getTextSize.
     */
    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    /**
     * The title must be drawn at size sp and the time at size - 2 sp, each within 0.01 px.
     */
    private void assertRow(RemoteViews row, String title, String time, int textColor, int size) {
        View view = row.apply(app, null);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView timeView = view.findViewById(R.id.tv_time);
        assertEquals(title, titleView.getText().toString());
        assertEquals(time, timeView.getText().toString());
        assertEquals(textColor, titleView.getCurrentTextColor());
        assertEquals(sp(size), titleView.getTextSize(), 0.01);
        assertEquals(sp(size - 2), timeView.getTextSize(), 0.01);
    }

    /** The last "getTodo" asked for the group and time of the list settings above. */
    private void assertAskedRowsOfSettings() {
        // Only the latest request is checked. A settings time of "week" is sent as 2, while the
        // older widget's "day" is sent as 1.
        List<JSONObject> requests = dart.requests("getTodo");
        JSONObject getTodo = requests.get(requests.size() - 1);
        assertEquals("g1", getTodo.getString("groupId"));
        assertEquals(2, getTodo.getIntValue("time"));
    }

    @Test
    public void listWidgetDrawsTheListAnswerAndItsRowsAndHandlesTaps() throws Exception {
        // The list answer is empty and the foreground is closed; the frame is still drawn from its
        // title and theme.
        dart.answers.put("getList", listAnswer(0, "[]"));
        int id = host().createWidget(WidgetListProvider.class, R.layout.widget_list_layout);
        idle();
        View widget = host().getViewFor(id);
        TextView title = widget.findViewById(R.id.widget_title);
        assertEquals("今天的任务", title.getText().toString());
        assertEquals(Color.parseColor("#363636"), title.getCurrentTextColor());
        ImageView refresh = widget.findViewById(R.id.widget_refresh);
        assertEquals(tint("#999999"), refresh.getColorFilter());
        assertEquals(128, refresh.getImageAlpha());
        ImageView line = widget.findViewById(R.id.widget_line);
        assertEquals(tint("#888888"), line.getColorFilter());
        assertEquals(25, line.getImageAlpha());

        // The new widget's list adapter points to the ListWidgetService in the widget.list
        // package. The older widget uses the same-named class in this package.
        Intent adapter = adapterIntent(id, R.id.lv_todo);
        assertEquals(com.zenvedor.flicker.mobile.widget.list.ListWidgetService.class.getName(), adapter.getComponent().getClassName());
        // The settings and the getTodo answer must be in place before the factory is created,
        // because the factory asks for rows with these settings.
        ListSettingsStore.settings = new SearchWidgetConfig(1, "big", "light", "g1", "工作", "week");
        dart.answers.put("getTodo", TODOS);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(
                com.zenvedor.flicker.mobile.widget.list.ListWidgetService.class).onGetViewFactory(adapter);
        idle();
        assertAskedRowsOfSettings();
        assertEquals(2, factory.getCount());
        // Size "big" gives 16 sp titles and 14 sp times. The text colour is the theme's textColor.
        assertRow(factory.getViewAt(1), "买菜", "18:30", Color.parseColor("#363636"), 16);

        View list = widget.findViewById(R.id.lv_todo);
        tapRow(list, factory.getViewAt(0), R.id.btn_radio);
        assertEquals("t1", dart.requests("done").get(0).getString("id"));
        tapRow(list, factory.getViewAt(0), R.id.rl_widget_device);
        assertEquals("flicker://todoDetail/t1", nextStarted());

        // Refreshing, or Dart's "updateTodo", asks "getList" and then the rows again.
        dart.sent.clear();
        WidgetHostShadow.dataChanged.clear();
        refresh.performClick();
        idle();
        assertEquals(1, dart.requests("getList").size());
        assertAskedRowsOfSettings();
        // The host shadow records each change as "widgetId:viewId".
        assertTrue(WidgetHostShadow.dataChanged.contains(id + ":" + R.id.lv_todo));
        dart.sent.clear();
        WidgetHostShadow.dataChanged.clear();
        dart.send("updateTodo", new JSONObject());
        assertAskedRowsOfSettings();
        assertTrue(WidgetHostShadow.dataChanged.contains(id + ":" + R.id.lv_todo));
        tap(widget, R.id.widget_add);
        assertEquals("flicker://list?isAddTodo=true&source=widget", nextStarted());
        tap(widget, R.id.widget_setting);
        assertEquals("flicker://desktopSetting", nextStarted());
    }

    @Test
    public void updateTodoFromDartRefreshesThePlacedListAndCalendarWidgets() {
        host().createWidget(WidgetListProvider.class, R.layout.widget_list_layout);
        host().createWidget(WidgetCalendarProvider.class, R.layout.widget_calendar_layout);
        idle();
        dart.sent.clear();
        dart.send("updateTodo", new JSONObject());
        // After clearing, a single "updateTodo" asks once for the list widget and once for the
        // calendar widget.
        assertEquals(1, dart.requests("getList").size());
        assertEquals(1, dart.requests("getCalendar").size());
    }

    @Test
    public void oldListWidgetDrawsItsFrameAndTitleFromTheSettingsAndShowsTheRows() throws Exception {
        // Scale 0.5, size "big", the dark theme, group g1 named 工作 and time "day".
        ListSettingsStore.settings = new SearchWidgetConfig(0.5f, "big", "dark", "g1", "工作", "day");
        dart.answers.put("getTodo", TODOS);
        int id = host().createWidget(FlickerWidgetProvider.class, R.layout.widget_layout);
        idle();
        View widget = host().getViewFor(id);
        TextView title = widget.findViewById(R.id.widget_title);
        // The title joins the group name and the label for "day". The dark theme gives light text
        // on a #363636 background, and scale 0.5 shows as background alpha 127.
        assertEquals("工作-今天", title.getText().toString());
        assertEquals(Color.parseColor("#E3E3E3"), title.getCurrentTextColor());
        assertEquals(sp(16), title.getTextSize(), 0.01);
        ImageView background = widget.findViewById(R.id.widget_bg);
        assertEquals(127, background.getImageAlpha());
        assertEquals(tint("#363636"), background.getColorFilter());
        assertEquals(tint("#CACACA"), ((ImageView) widget.findViewById(R.id.widget_add)).getColorFilter());

        JSONObject getTodo = dart.requests("getTodo").get(0);
        assertEquals("g1", getTodo.getString("groupId"));
        // "day" is sent as time 1, and placing the widget already marks the list data as changed.
        assertEquals(1, getTodo.getIntValue("time"));
        assertTrue(WidgetHostShadow.dataChanged.contains(id + ":" + R.id.lv_todo));
        Intent adapter = adapterIntent(id, R.id.lv_todo);
        assertEquals(ListWidgetService.class.getName(), adapter.getComponent().getClassName());
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(ListWidgetService.class).onGetViewFactory(adapter);
        idle();
        assertRow(factory.getViewAt(0), "写周报", "09:00", Color.parseColor("#E3E3E3"), 16);

        View list = widget.findViewById(R.id.lv_todo);
        tapRow(list, factory.getViewAt(1), R.id.btn_radio);
        assertEquals("t2", dart.requests("done").get(0).getString("id"));
        tapRow(list, factory.getViewAt(1), R.id.rl_widget_device);
        assertEquals("flicker://todoDetail?todoId=t2", nextStarted());
        tap(widget, R.id.widget_add);
        assertEquals("flicker://list?isAddTodo=true", nextStarted());
        tap(widget, R.id.widget_setting);
        assertEquals("flicker://desktopSetting", nextStarted());

        // Each case gives the group id, the time and the expected title: with a group and "all"
        // only the group name shows, and with no group the title is the time's label.
        String[][] titles = {{"g1", "all", "工作"}, {null, "week", "本周"}, {null, "all", "全部任务"}};
        for (String[] c : titles) {
            // Rendering with new settings redraws the widget that is already placed under the same
            // id.
            FlickerWidgetProvider.renderWidget(app, new SearchWidgetConfig(1, "normal", "light", c[0], "工作", c[1]));
            assertEquals(c[2], ((TextView) host().getViewFor(id).findViewById(R.id.widget_title)).getText().toString());
        }
        // Placing, the row factory and the three renders asked five times; being enabled asks once
        // more a second after the widget was placed.
        Thread.sleep(1500);
        idle();
        assertEquals(6, dart.requests("getTodo").size());
    }
}
