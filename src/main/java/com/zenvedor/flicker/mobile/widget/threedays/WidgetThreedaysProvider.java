/*
 * Drives a three-day calendar widget. loadCalendar sends a "getThreeDaysCalendar" request for a
 * date over InteropPlugin, answered through a ThreeDaysCallback. updateWidget draws the result,
 * setting the title to the data's date and keeping the day list in threeDaysList. The refresh,
 * next and prev actions each derive the request date from the date stored under
 * "THREEDAYS_WIDGET_DATE", shifted by 0, +3 or -3 days.
 */
package com.zenvedor.flicker.mobile.widget.threedays;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarWidgetData;

import widgetutil.DateUtils;
import widgetutil.WidgetThemer;

import app.interop.InteropPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.widget.WidgetProviderBase;
import threedays.ThreeDaysCallback;

public class WidgetThreedaysProvider extends WidgetProviderBase {
    /**
     * Static and shared across instances. It holds the list from the latest updateWidget call and
     * stays null until the first call.
     */
    public static List threeDaysList;

    /**
     * 获取日期
     */
    private static String getDateForOffset(Context context, int offsetDays) {
        // Asks DateUtils for the date stored under this widget's key, shifted by offsetDays and
        // formatted as yyyy-MM-dd.
        return DateUtils.getStoredDate(context, "THREEDAYS_WIDGET_DATE", offsetDays, "yyyy-MM-dd");
    }

    /*
     * ----------------- 数据请求 -----------------
     */

    // 请求当前日期的日历数据
    public static void loadCurrent(Context context) {
        loadCalendar(context, getDateForOffset(context, 0));
    }

    // 请求指定日期的日历数据
    public static void loadCalendar(Context context, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        InteropPlugin.sendMethodWithReply("getThreeDaysCalendar", params, new ThreeDaysCallback(context));
    }

    public static void updateWidget(Context context, CalendarWidgetData calendarWidgetData) {
        RemoteViews views = WidgetThemer.createViews(
                context,
                calendarWidgetData,
                "threeDays",
                WidgetThreedaysProvider.class
        );

        views.setTextViewText(R.id.widgetTitle, calendarWidgetData.getDate());
        // Only the latest result is kept, so every call replaces the previous list.
        threeDaysList = calendarWidgetData.getList();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetThreedaysProvider.class);
        // Updating by ComponentName applies the same views to every instance of this widget.
        appWidgetManager.updateAppWidget(componentName, views);
    }
    /*
     * ----------------- 交互逻辑 -----------------
     */

    @Override
    public void onWidgetAction(Context context, String action, Intent intent) {
        String targetDate;

        switch (action) {
            case "refresh":
                targetDate = getDateForOffset(context, 0);
                break;
            case "next":
                // A step of 3 days moves one whole three-day page forward; -3 moves one page back.
                targetDate = getDateForOffset(context, 3);
                break;
            case "prev":
                targetDate = getDateForOffset(context, -3);
                break;
            default:
                // Unknown actions return here without sending any request.
                return;
        }
        loadCalendar(context, targetDate);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("WidgetCalendar===", "onUpdate");
        // The data request is fired before the base update runs; the reply redraws the widget
        // later.
        loadCurrent(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
