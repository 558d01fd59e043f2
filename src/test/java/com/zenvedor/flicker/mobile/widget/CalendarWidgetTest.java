/*
 * Robolectric tests for the month calendar widget. CalendarSettingsStore.settings selects the
 * theme and group. Dart's "getCalendar" answer holds one month per theme key ("default" and
 * "dark"), and WidgetHostShadow places the widget and returns its drawn views. The tests check the
 * first draw with the current month, the redraw from the answer for the chosen theme, the details
 * of each cell, how paging requests cross year boundaries, the tap links, and the cell count from
 * the grid service.
 */
package com.zenvedor.flicker.mobile.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.WidgetHostShadow;
import com.zenvedor.flicker.mobile.widget.calendar.GridWidgetService;
import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;

import app.widget.calendar.CalendarSettingsStore;
import app.widget.data.WidgetConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class CalendarWidgetTest extends DartTestBase {
    /**
     * Local midnight of 5 January 2026 in milliseconds, because GregorianCalendar months start at
     * 0. The second answered day is this value plus 86400000 ms, which is one day.
     */
    private static final long JAN_5 = new GregorianCalendar(2026, 0, 5).getTimeInMillis();

    private static String todo(String title, String dot) {
        return "{\"id\":\"x\",\"title\":\"" + title + "\",\"color\":\"#111111\",\"bgColor\":\"#EEEEEE\"" + (dot == null ? "" : ",\"dotColor\":\"" + dot + "\"") + "}";
    }

    private static String month(String date, int firstDayOfWeek) {
        String todos = todo("t0", "#FF0000") + "," + todo("t1", null) + "," + todo("t2", null) + "," + todo("t3", null) + ","
                + todo("t4", null) + "," + todo("t5", null) + "," + todo("t6", null);
        return "{\"date\":\"" + date + "\",\"firstDayOfWeek\":" + firstDayOfWeek + ",\"list\":["
                + "{\"date\":" + JAN_5 + ",\"dayColor\":\"#222222\",\"subDay\":\"初七\",\"subDayColor\":\"#777777\",\"isToday\":true,"
                + "\"tagText\":\"休\",\"tagBgColor\":\"#00AA00\",\"todoList\":[" + todos + "]},"
                + "{\"date\":" + (JAN_5 + 86400000L) + ",\"dayColor\":\"#222222\",\"subDay\":\"初八\",\"subDayColor\":\"#777777\",\"isToday\":false,"
                + "\"todoList\":[" + todo("t7", null) + "]}]}";
    }

    /**
     * The tests read 255 as drawn and 0 as hidden.
     */
    private static int alpha(View cell, int id) {
        return ((ImageView) cell.findViewById(id)).getImageAlpha();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void placedItDrawsAtOnceThenTheAnsweredMonthOfItsTheme() {
        // The dark theme with group g1, so the widget must pick the "dark" entry of the answer,
        // which is 2026-02 with a Monday start.
        CalendarSettingsStore.settings = new WidgetConfig(1, "normal", "dark", "g1");
        dart.answers.put("getCalendar", "{\"default\":" + month("2026-01", 7) + ",\"dark\":" + month("2026-02", 1) + "}");
        int id = host().createWidget(WidgetCalendarProvider.class, R.layout.widget_calendar_layout);
        View widget = host().getViewFor(id);
        // Before the answer is handled, the widget already shows the current year-month, so the
        // title is checked before idle().
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(now, text(widget, R.id.widget_title));
        idle();
        // The first request carries the settings' group and the current month.
        assertEquals("g1", dart.requests("getCalendar").get(0).getString("groupId"));
        assertEquals(now, dart.requests("getCalendar").get(0).getString("date"));

        // After idle(), the title and header come from the "dark" month, not the "default" one.
        assertEquals("2026-02", text(widget, R.id.widget_title));
        assertEquals("周一", text(widget, R.id.tv_header_0));
        assertEquals("周日", text(widget, R.id.tv_header_6));
        ViewGroup grid = widget.findViewById(R.id.gv_calendar);
        // One grid child is drawn per answered day, which here is two.
        assertEquals(2, grid.getChildCount());
        View today = grid.getChildAt(0);
        assertEquals("5", text(today, R.id.tv_date));
        assertEquals(Color.parseColor("#222222"), ((TextView) today.findViewById(R.id.tv_date)).getCurrentTextColor());
        assertEquals("初七", text(today, R.id.tv_lunar));
        assertEquals(Color.parseColor("#777777"), ((TextView) today.findViewById(R.id.tv_lunar)).getCurrentTextColor());
        // The date background is opaque only for today; the next day's background is transparent.
        assertEquals(255, alpha(today, R.id.bg_tv_date));
        assertEquals("休", text(today, R.id.tv_tag));
        assertEquals(tint("#00AA00"), ((ImageView) today.findViewById(R.id.bg_tv_tag)).getColorFilter());
        assertEquals("t0", text(today, R.id.tv_todo_0));
        assertEquals(Color.parseColor("#111111"), ((TextView) today.findViewById(R.id.tv_todo_0)).getCurrentTextColor());
        assertEquals(tint("#EEEEEE"), ((ImageView) today.findViewById(R.id.bg_todo_0)).getColorFilter());
        assertEquals(tint("#FF0000"), ((ImageView) today.findViewById(R.id.dot_todo_0)).getColorFilter());
        // t1 has no dotColor, so its dot is hidden.
        assertEquals(0, alpha(today, R.id.dot_todo_1));
        assertEquals("t5", text(today, R.id.tv_todo_5));
        View next = grid.getChildAt(1);
        assertEquals(0, alpha(next, R.id.bg_tv_date));
        assertEquals(0, alpha(next, R.id.bg_tv_tag));
        assertEquals(255, alpha(next, R.id.bg_todo_0));
        assertEquals(0, alpha(next, R.id.bg_todo_1));

        // After switching to light, a refresh asks for the month on display (2026-02), not the
        // current date. The answer is then drawn from its "default" entry: 2026-01 with a Sunday
        // start.
        CalendarSettingsStore.settings = new WidgetConfig(1, "normal", "light", "g1");
        tap(widget, R.id.widget_refresh);
        assertEquals("2026-02", dart.requests("getCalendar").get(1).getString("date"));
        assertEquals("2026-01", text(widget, R.id.widget_title));
        assertEquals("周日", text(widget, R.id.tv_header_0));
    }

    @Test
    public void pagingCrossesYearsAndTapsOpenTheirLinks() {
        // The light theme with no group; the answer has only a "default" entry.
        CalendarSettingsStore.settings = new WidgetConfig(1, "normal", "light", null);
        dart.answers.put("getCalendar", "{\"default\":" + month("2026-01", 1) + "}");
        int id = host().createWidget(WidgetCalendarProvider.class, R.layout.widget_calendar_layout);
        idle();
        View widget = host().getViewFor(id);
        // Paging back from the displayed 2026-01 asks for 2025-12. Request 0 was made when the
        // widget was placed.
        tap(widget, R.id.btn_prev);
        assertEquals("2025-12", dart.requests("getCalendar").get(1).getString("date"));
        // Paging goes from the month in the last answer. The next prev still asks for 2025-12 but
        // draws 2026-12, so the following next asks for 2027-01 and crosses the year.
        dart.answers.put("getCalendar", "{\"default\":" + month("2026-12", 1) + "}");
        tap(widget, R.id.btn_prev);
        tap(widget, R.id.btn_next);
        assertEquals("2027-01", dart.requests("getCalendar").get(3).getString("date"));

        ((ViewGroup) widget.findViewById(R.id.gv_calendar)).getChildAt(0).performClick();
        idle();
        // The first cell's link carries its date, JAN_5 formatted as yyyy-MM-dd.
        assertEquals("flicker://calendar?targetDate=2026-01-05", nextStarted());
        tap(widget, R.id.widget_add);
        assertEquals("flicker://list?isAddTodo=true&source=widget", nextStarted());
        tap(widget, R.id.widget_setting);
        assertEquals("flicker://desktopSetting", nextStarted());
    }

    @Test
    public void gridServiceGivesThirtyFiveNumberedCells() {
        // The grid service is built without any placed widget. It gives 35 cells numbered from 0,
        // so the last cell, index 34, shows "34".
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(GridWidgetService.class)
                .onGetViewFactory(new Intent(app, GridWidgetService.class));
        assertEquals(35, factory.getCount());
        assertEquals("34", text(factory.getViewAt(34).apply(app, null), R.id.tv_time));
    }
}
