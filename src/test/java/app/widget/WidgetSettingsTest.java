/*
 * Checks how widget settings arrive from Dart: the list widget polls until it gets an answer, and
 * the calendar takes a pushed "updateWidgetSetting". Installing either one stores the parsed
 * settings and asks Dart for that widget's data again.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.DartTestBase;

import app.widget.calendar.CalendarSettingsStore;
import app.widget.data.SearchWidgetConfig;
import app.widget.list.ListSettingsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest extends DartTestBase {

    @Test
    public void listSettingsAreAskedUntilAnsweredThenInstalledAndTheRowsAskedAgain() {
        // The first read returns defaults at once, with search time "day", and starts asking Dart.
        assertEquals("day", ListSettingsStore.getSettings(app).searchTime);
        idleFor(2000);
        // One round is the send and its three retries; a null at its end starts a new round.
        assertTrue(dart.requests("getAndroidWidgetSetting").size() > 4);
        dart.answers.put("getAndroidWidgetSetting", "{\"type\":\"list\",\"setting\":{\"widgetOpacity\":0.5,"
                + "\"widgetFontSize\":\"big\",\"widgetTheme\":\"dark\",\"widgetGroupId\":\"g2\","
                + "\"widgetGroupName\":\"家庭\",\"widgetSearchTime\":\"month\"}}");
        // Once answered, the values are converted: opacity 0.5 becomes 127 of 255, "big" becomes
        // font size 16, and the "dark" theme sets its title colour.
        idleFor(2000);
        int asked = dart.requests("getAndroidWidgetSetting").size();
        SearchWidgetConfig settings = ListSettingsStore.getSettings(app);
        assertEquals(127, settings.getOpacity());
        assertEquals(16, settings.getFontSize());
        assertEquals(Color.parseColor("#E3E3E3"), settings.getThemeColors().getTitleColor());
        assertEquals("家庭", settings.getGroupName());
        List<JSONObject> getTodo = dart.requests("getTodo");
        assertEquals("g2", getTodo.get(0).getString("groupId"));
        // The row request carries the new group id, and search time "month" is sent as 4.
        assertEquals(4, getTodo.get(0).getIntValue("time"));
        idleFor(2000);
        // No further settings request follows once an answer has been installed.
        assertEquals(asked, dart.requests("getAndroidWidgetSetting").size());
    }

    @Test
    public void aCalendarSettingFromDartIsInstalledAndTheMonthAskedAgain() {
        dart.send("updateWidgetSetting", JSON.parseObject("{\"type\":\"calendar\",\"setting\":{\"widgetOpacity\":1,"
                + "\"widgetFontSize\":\"normal\",\"widgetTheme\":\"light\",\"widgetGroupId\":\"g3\"}}"));
        idle();
        assertEquals("light", CalendarSettingsStore.getSettings(app).getTheme());
        JSONObject getCalendar = dart.requests("getCalendar").get(0);
        assertEquals("g3", getCalendar.getString("groupId"));
        // The month request uses the current month in yyyy-MM form, taken from the device clock.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), getCalendar.getString("date"));
    }
}
