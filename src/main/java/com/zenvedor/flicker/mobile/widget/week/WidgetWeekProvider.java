/*
 * Drives a week calendar widget. loadCalendar sends a "getWeekCalendar" request for a date over
 * InteropPlugin, answered through a WeekCallback. updateWidget builds the views through
 * WidgetThemer and keeps the day list in weekList. The refresh, next and prev actions each shift
 * the date stored under "WEEK_WIDGET_DATE" by 0, +7 or -7 days before requesting.
 */
package com.zenvedor.flicker.mobile.widget.week;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.bean.calendar.CalendarWidgetData;

import widgetutil.DateUtils;
import widgetutil.WidgetThemer;

import app.interop.InteropPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.widget.WidgetProviderBase;
import week.WeekCallback;

public class WidgetWeekProvider extends WidgetProviderBase {
    /**
     * Static and shared across instances. It holds the list from the latest updateWidget call and
     * stays null until the first call.
     */
    public static List weekList;

    /**
     * 获取日期
     */
    private static String getDateForOffset(Context context, int offsetDays) {
        // Asks DateUtils for the date stored under this widget's key, shifted by offsetDays and
        // formatted as yyyy-MM-dd.
        return DateUtils.getStoredDate(context, "WEEK_WIDGET_DATE", offsetDays, "yyyy-MM-dd");
    }

    /*
     * ----------------- 数据请求 -----------------
     */

    public static void loadCurrent(Context context) {
        loadCalendar(context, getDateForOffset(context, 0));
    }

    public static void loadCalendar(Context context, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        InteropPlugin.sendMethodWithReply("getWeekCalendar", params, new WeekCallback(context));
    }

    public static void updateWidget(Context context, CalendarWidgetData calendarWidgetData, String color) {
        RemoteViews views = WidgetThemer.createViews(
                context,
                calendarWidgetData,
                "week",
                WidgetWeekProvider.class
        );

        // Each update replaces the previous list.
        weekList = calendarWidgetData.getList();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetWeekProvider.class);
        // The same views go to every instance registered for this provider.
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
                // A step of 7 days moves one week forward; -7 moves one week back.
                targetDate = getDateForOffset(context, 7);
                break;
            case "prev":
                targetDate = getDateForOffset(context, -7);
                break;
            default:
                // Unknown actions return without a request.
                return;
        }
        loadCalendar(context, targetDate);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("WidgetCalendar===", "onUpdate");
        // The request is sent before the base update; its reply redraws the widget.
        loadCurrent(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
