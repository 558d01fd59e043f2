package com.zenvedor.flicker.mobile.widget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetProvider;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.WidgetHostShadow;
import com.zenvedor.flicker.mobile.widget.threedays.WidgetThreedaysProvider;
import com.zenvedor.flicker.mobile.widget.week.WidgetWeekProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class DayColumnsWidgetTest extends DartTestBase {
    /**
     * Extends the shared THEME by replacing its closing brace with the extra keys. This works
     * because that THEME is a flat object with exactly one "}".
     */
    private static final String THEME = ListWidgetsTest.THEME.replace("}", ",\"holidayTextColor\":\"#E53935\","
            + "\"expiredMarkColor\":\"#999999\",\"workTag_TextColor\":\"#FFFFFF\",\"workTag_1_BgColor\":\"#00AA00\",\"workTag_2_BgColor\":\"#AA0000\"}");

    private static String answer(int days) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < days; i++) {
            long date = new GregorianCalendar(2026, 0, 1 + i).getTimeInMillis();
            list.append(i == 0 ? "" : ",").append("{\"date\":").append(date).append(",\"isToday\":false,\"isCurrentMonth\":true,")
                    .append("\"lunarText\":\"初").append(i + 1).append("\",\"holidayText\":\"").append(i == 0 ? "元旦" : "")
                    .append("\",\"workTagText\":\"\",\"todos\":[{\"id\":\"c").append(i).append("\",\"title\":\"日程").append(i)
                    .append("\",\"timeText\":\"\",\"isExpired\":false,\"state\":0,\"isStartDay\":true,\"isEndDay\":true,")
                    .append("\"isMock\":false,\"originTodoId\":\"c\",\"placeholder\":false,\"textColor\":\"#123456\",\"bgColor\":\"#FEDCBA\"}]}");
        }
        // The answered date is fixed at 2026-01-01 whatever the real date is, so the title check
        // does not depend on today.
        return "{\"isVip\":true,\"date\":\"2026-01-01\",\"firstDayOfWeek\":1,\"theme\":" + THEME + ",\"list\":[" + list + "]}";
    }

    /**
     * Today's local date moved by offset days, in the format the requests carry.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void showsTheAnsweredDaysAndPages(Class<? extends AppWidgetProvider> provider, int layout, String method, int days) {
        dart.answers.put(method, answer(days));
        int id = host().createWidget(provider, layout);
        idle();
        View widget = host().getViewFor(id);
        assertEquals("2026-01-01", text(widget, R.id.widgetTitle));
        // The title and background take textColor, bgColor and bgAlpha from the theme.
        assertEquals(Color.parseColor("#363636"), ((TextView) widget.findViewById(R.id.widgetTitle)).getCurrentTextColor());
        ImageView background = widget.findViewById(R.id.widget_bg);
        assertEquals(tint("#F9F9F9"), background.getColorFilter());
        assertEquals(230, background.getImageAlpha());
        ViewGroup columns = widget.findViewById(R.id.days_container);
        assertEquals(days, columns.getChildCount());
        View first = columns.getChildAt(0);
        assertEquals("01-01", text(first, R.id.day_date));
        // The first day shows its holiday text in holidayTextColor instead of its lunar text.
        assertEquals("元旦", text(first, R.id.day_sub));
        assertEquals(Color.parseColor("#E53935"), ((TextView) first.findViewById(R.id.day_sub)).getCurrentTextColor());
        View second = columns.getChildAt(1);
        // The second day has no holiday, so its lunar text 初2 is shown.
        assertEquals("初2", text(second, R.id.day_sub));
        TextView todo = (TextView) ((ViewGroup) second.findViewById(R.id.day_todos)).getChildAt(0);
        assertEquals("日程1", todo.getText().toString());
        assertEquals(Color.parseColor("#123456"), todo.getCurrentTextColor());
        assertEquals(Color.parseColor("#FEDCBA"), ((ColorDrawable) todo.getBackground()).getColor());

        // Requests follow the widget's own page counted from today, not the answered 2026-01-01.
        // Placing asks for offset 0, the two next taps ask for days and 2*days, prev goes back to
        // days and refresh asks for the same page again. For the week widget that is 0, 7, 14, 7,
        // 7.
        int[] taps = {R.id.btn_next, R.id.btn_next, R.id.btn_prev, R.id.widget_refresh};
        int[] offsets = {0, days, 2 * days, days, days};
        for (int tap : taps) {
            tap(widget, tap);
        }
        for (int i = 0; i < offsets.length; i++) {
            assertEquals(day(offsets[i]), dart.requests(method).get(i).getString("date"));
        }
    }

    @Test
    public void threeDayWidgetShowsTheAnsweredDaysAndPagesByThree() {
        // The three-day widget uses a span of 3, so the requests are for today plus 0, 3, 6, 3 and
        // 3 days.
        showsTheAnsweredDaysAndPages(WidgetThreedaysProvider.class, R.layout.widget_threedays_layout, "getThreeDaysCalendar", 3);
    }

    @Test
    public void weekWidgetShowsTheAnsweredDaysAndPagesBySeven() {
        showsTheAnsweredDaysAndPages(WidgetWeekProvider.class, R.layout.widget_week_layout, "getWeekCalendar", 7);
    }
}
