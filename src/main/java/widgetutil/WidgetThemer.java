package widgetutil;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarDayData;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarTheme;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarTodo;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarWidgetData;

import app.widget.WidgetProviderBase;

import java.text.SimpleDateFormat;

public class WidgetThemer {
    /**
     * The look of the four-quadrant widget for a user who is not VIP: the VIP notice and the
     * overlay over the lists show, in the theme's colours.
     */
    public static void applyTheme(Context context, BasicTheme theme, RemoteViews views) {
        // The overlay is tinted with the theme's background colour at the theme's alpha; context
        // is not read in this method.
        views.setViewVisibility(R.id.vipOverlay, View.VISIBLE);
        views.setInt(R.id.vipOverlay, "setColorFilter", theme.getBgColor());
        views.setInt(R.id.vipOverlay, "setAlpha", theme.getBgAlpha());
        views.setViewVisibility(R.id.vipNotice, View.VISIBLE);
        views.setTextColor(R.id.vipNotice, theme.getReverseTextColor());
        views.setInt(R.id.vipNotice, "setBackgroundColor", theme.getThemeColor());
    }

    /**
     * The three-day ("threeDays") or week ("week") widget: its frame in the theme's colours with
     * prev and next bound, and one column per day holding the day's date, its holiday or lunar
     * text, and its todos.
     */
    public static RemoteViews createViews(Context context, CalendarWidgetData data, String type, Class<?> cls) {
        CalendarTheme theme = data.getTheme();
        // Any type other than "week", null included, gets the three-day layout.
        int layoutId = "week".equals(type) ? R.layout.widget_week_layout : R.layout.widget_threedays_layout;
        RemoteViews views = WidgetProviderBase.buildRemoteViews(context, layoutId, theme, cls, type);
        views.setTextViewText(R.id.widgetTitle, data.getDate());
        views.setTextColor(R.id.widgetTitle, theme.getTextColor());
        // The three toolbar icons and both arrows share one tint and one alpha from the theme.
        for (int id : new int[]{R.id.widget_refresh, R.id.widget_add, R.id.widget_setting, R.id.btn_prev, R.id.btn_next}) {
            views.setInt(id, "setColorFilter", theme.getIconColor());
            views.setInt(id, "setAlpha", theme.getIconAlpha());
        }
        WidgetProviderBase.bindClickAction(context, views, R.id.btn_prev, "prev", cls);
        WidgetProviderBase.bindClickAction(context, views, R.id.btn_next, "next", cls);

        // Clears the container before adding, so only the columns built below appear in it.
        views.removeAllViews(R.id.days_container);
        for (CalendarDayData day : data.getList()) {
            RemoteViews column = new RemoteViews(context.getPackageName(), R.layout.calendar_day_column);
            // A new formatter is made for each day, in the default locale; month and day are
            // always two digits.
            column.setTextViewText(R.id.day_date, new SimpleDateFormat("MM-dd").format(day.getDate()));
            column.setTextColor(R.id.day_date, theme.getTextColor());
            // Holiday text wins when it is non-null and non-empty and shows in the holiday colour;
            // otherwise the lunar text shows in the normal text colour.
            boolean holiday = day.getHolidayText() != null && !day.getHolidayText().isEmpty();
            column.setTextViewText(R.id.day_sub, holiday ? day.getHolidayText() : day.getLunarText());
            column.setTextColor(R.id.day_sub, holiday ? theme.getHolidayTextColor() : theme.getTextColor());
            for (CalendarTodo todo : day.getTodos()) {
                RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.calendar_todo_item);
                row.setTextViewText(R.id.todoText, todo.getTitle());
                row.setTextColor(R.id.todoText, todo.getTextColor());
                row.setInt(R.id.todoText, "setBackgroundColor", todo.getBgColor());
                column.addView(R.id.day_todos, row);
            }
            // Columns appear in the order of data.getList(); an empty list leaves the container
            // empty.
            views.addView(R.id.days_container, column);
        }
        return views;
    }
}
