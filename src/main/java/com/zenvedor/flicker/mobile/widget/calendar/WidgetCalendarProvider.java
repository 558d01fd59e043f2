package com.zenvedor.flicker.mobile.widget.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;

import app.widget.WidgetProviderBase;
import app.widget.calendar.CalendarDataReply;
import app.widget.calendar.CalendarSettingsStore;
import app.widget.data.DayInfo;
import app.widget.data.TodoItem;
import app.widget.data.WidgetConfig;
import app.interop.InteropPlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetCalendarProvider extends WidgetProviderBase {

    /**
     * Starts null. getCurrentMonth fills it with today's month, each updateWidgetViews call
     * overwrites it with the month it renders, and prev/next shift from it.
     */
    public static String currentMonth;
    /**
     * Last non-null list rendered; while it is still null, updateWidget draws no day cells.
     */
    public static List<DayInfo> calendarDays;

    /**
     * Creates a new SimpleDateFormat on each call, using the default locale and time zone; time is
     * epoch milliseconds, and pattern "d" gives the unpadded day of month.
     */
    public static String formatLong(Long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static void requestCalendar(Context context, String date) {
        // The group id comes from the stored settings; callers in this class pass a "yyyy-MM"
        // month as the date.
        fetchCalendar(context, CalendarSettingsStore.getSettings(context).getGroupId(), date);
    }

    public static void fetchCalendar(Context context, String groupId, String date) {
        CalendarSettingsStore.getSettings(context);
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("date", date);
        // Nothing is rendered here; the asynchronous reply goes to CalendarDataReply with this
        // context.
        InteropPlugin.sendMethodWithReply("getCalendar", data, new CalendarDataReply(context));
    }

    public static String getCurrentMonth() {
        if (currentMonth == null) {
            currentMonth = formatDate(new Date(), "yyyy-MM");
        }

        return currentMonth;
    }

    /**
     * Built for offsets of ±1 from currentMonth. Month 1 with -1 gives year-1 and 12, and month 12
     * with +1 gives year+1 and 1. The result is "yyyy-MM", like the month it starts from.
     */
    public static String shiftMonth(int offset) {
        String[] m = getCurrentMonth().split("-");
        int year = Integer.parseInt(m[0]);
        int month = Integer.parseInt(m[1]);
        int targetMonth = month + offset;
        if (targetMonth <= 0) {
            year--;
            month = 12;
        } else if (targetMonth > 12) {
            year++;
            month = 1;
        } else {
            month = targetMonth;
        }
        // %02d zero-pads, so month 3 becomes "03", keeping the "yyyy-MM" form that split("-")
        // parses on the next shift.
        return String.format("%d-%02d", year, month);
    }

    public static void updateWidget(Context context, WidgetConfig settings) {
        // Redraws from the cached calendarDays with Sunday-first headers; with no cached list only
        // the frame and headers change.
        updateWidgetViews(context, settings, calendarDays, getCurrentMonth(), false);
    }

    public static void updateWidgetViews(Context context, WidgetConfig settings, List<DayInfo> list, String yearMonth, boolean mondayFirst) {
        // 更新widget UI
        WidgetConfig effectiveSettings = settings == null ? CalendarSettingsStore.defaultSettings() : settings;
        RemoteViews views = buildRemoteViews(context, R.layout.widget_calendar_layout,
                effectiveSettings, WidgetCalendarProvider.class);

        // The divider gets half the background alpha, so opacity 200 gives 100.
        views.setInt(R.id.widget_line, "setAlpha", effectiveSettings.getOpacity() / 2);
        views.setInt(R.id.widget_bg, "setAlpha", effectiveSettings.getOpacity());
        views.setInt(R.id.widget_bg, "setColorFilter", effectiveSettings.getThemeColors().getBackgroundColor());
        views.setInt(R.id.btn_prev, "setColorFilter", effectiveSettings.getThemeColors().getTextColor());
        views.setInt(R.id.btn_next, "setColorFilter", effectiveSettings.getThemeColors().getTextColor());
        // Both buttons broadcast back to this provider, where onWidgetAction turns them into month
        // shifts.
        bindClickAction(context, views, R.id.btn_prev, "prev", WidgetCalendarProvider.class);
        bindClickAction(context, views, R.id.btn_next, "next", WidgetCalendarProvider.class);

        // 更新标题
        currentMonth = yearMonth;
        // currentMonth is updated before the null-list check, so the title and later prev/next
        // stay in step even when no days are drawn.
        views.setTextViewText(R.id.widget_title, yearMonth);

        // 确定标题星期
        List<String> titleDays = new ArrayList<>(Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六"));
        // A Monday-first week puts Sunday last. Otherwise Sunday comes first. Either way there are
        // seven labels, one per headerIds entry.
        if (mondayFirst) {
            titleDays.add("周日");
        } else {
            titleDays.add(0, "周日");
        }

        // Header text is 4 sp below the configured font size, so 14 gives 10.
        int size = effectiveSettings.getFontSize() - 4;
        for (int i = 0; i < titleDays.size(); i++) {
            // titleDays always has seven entries here, matching headerIds.
            views.setTextColor(headerIds[i], effectiveSettings.getThemeColors().getTextColor());
            views.setTextViewTextSize(headerIds[i], TypedValue.COMPLEX_UNIT_SP, size);
            views.setTextViewText(headerIds[i], titleDays.get(i));
        }

        // 日历网格点击模板
        views.setPendingIntentTemplate(R.id.gv_calendar, PendingIntent.getBroadcast(context, 0,
                createClickIntent(context, WidgetCalendarProvider.class),
                PendingIntent.FLAG_UPDATE_CURRENT));

        // 更新天单元格
        if (list != null) {
            calendarDays = list;
            // Clears the grid first so that a re-render replaces the cells instead of appending to
            // them.
            views.removeAllViews(R.id.gv_calendar);

            for (int index = 0; index < list.size(); index++) {
                DayInfo dayInfo = list.get(index);
                // 创建单元格
                RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_calendar_day_item);

                // 单元格点击事件
                Intent cellIntent = createTypedIntent(context, "item",
                        WidgetCalendarProvider.class);
                cellIntent.putExtra("date", formatLong(dayInfo.getDate(), "yyyy-MM-dd"));
                cell.setOnClickFillInIntent(R.id.rl_widget_device, cellIntent);

                // PendingIntents whose intents differ only in extras are matched as one, so a
                // per-index request code keeps each cell's own date, and FLAG_UPDATE_CURRENT
                // refreshes the extras on re-render.
                cell.setOnClickPendingIntent(R.id.cell_root,
                        PendingIntent.getBroadcast(context, index + 0x7F070052, cellIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT));

                // Cell divider uses half the configured opacity, like the header line.
                cell.setInt(R.id.line_calendar_cell, "setAlpha",
                        effectiveSettings.getOpacity() / 2);

                // 设置日期文本和颜色
                cell.setTextViewText(R.id.tv_date, formatLong(dayInfo.getDate(), "d"));
                // Color.parseColor throws on a string it cannot parse, which aborts this whole
                // update before updateAppWidget runs.
                cell.setTextColor(R.id.tv_date, Color.parseColor(dayInfo.getDayColor()));

                // 设置农历文本和颜色
                cell.setTextViewText(R.id.tv_lunar, dayInfo.getSubDay());
                cell.setTextColor(R.id.tv_lunar, Color.parseColor(dayInfo.getSubDayColor()));

                // 设置当天背景
                int bgAlpha = dayInfo.isToday() ? 255 : 0;
                cell.setInt(R.id.bg_tv_date, "setAlpha", bgAlpha);

                // 设置标签
                if (dayInfo.getTagText() == null || "".equals(dayInfo.getTagText())) {
                    cell.setInt(R.id.bg_tv_tag, "setAlpha", 0);
                    cell.setTextViewText(R.id.tv_tag, "");
                } else {
                    cell.setInt(R.id.bg_tv_tag, "setAlpha", 255);
                    cell.setInt(R.id.bg_tv_tag, "setColorFilter",
                            Color.parseColor(dayInfo.getTagBgColor()));
                    cell.setTextViewText(R.id.tv_tag, dayInfo.getTagText());
                }

                // 设置待办单元格
                List<TodoItem> todos = dayInfo.getTodoList();
                for (int i = 0; i < 6; i++) {
                    if (i >= todos.size()) {
                        cell.setInt(todoBgIds[i], "setAlpha", 0);
                        cell.setInt(todoDotIds[i], "setAlpha", 0);
                    } else {
                        TodoItem todoItem = todos.get(i);
                        cell.setTextViewText(todoTextIds[i], todoItem.getTitle());
                        cell.setTextColor(todoTextIds[i], Color.parseColor(todoItem.getColor()));

                        int todoFontSize = effectiveSettings.getFontSize() - 5;
                        cell.setTextViewTextSize(todoTextIds[i], TypedValue.COMPLEX_UNIT_SP,
                                todoFontSize);

                        cell.setInt(todoBgIds[i], "setAlpha", 255);
                        cell.setInt(todoBgIds[i], "setColorFilter",
                                Color.parseColor(todoItem.getBgColor()));

                        if (todoItem.getDotColor() == null) {
                            cell.setInt(todoDotIds[i], "setAlpha", 0);
                        } else {
                            cell.setInt(todoDotIds[i], "setAlpha", 255);
                            cell.setInt(todoDotIds[i], "setColorFilter",
                                    Color.parseColor(todoItem.getDotColor()));
                        }
                    }
                }

                // 添加到grid
                views.addView(R.id.gv_calendar, cell);
            }
        }

        // A full update that sends the same views to every instance of this provider.
        AppWidgetManager.getInstance(context).updateAppWidget(
                new ComponentName(context, WidgetCalendarProvider.class), views);
    }

    @Override
    public void onWidgetAction(Context context, String action, Intent intent) {
        // A switch on a String throws NullPointerException when action is null.
        switch (action) {
            case "refresh":
                requestCalendar(context, getCurrentMonth());
                break;
            case "prev":
                // Only requests the shifted month; currentMonth itself changes only when
                // updateWidgetViews renders a month.
                requestCalendar(context, shiftMonth(-1));
                break;
            case "next":
                requestCalendar(context, shiftMonth(1));
                break;
            case "item":
                // The "yyyy-MM-dd" date that each cell put into its intent.
                String date = intent.getStringExtra("date");
                String uriString = "flicker://calendar?targetDate=" + date;
                Log.d("uri=====", uriString);
                Intent calendarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(calendarIntent);
                break;
            default:
                break;
        }
    }

    /**
     * One id per weekday header, in display order.
     */
    public static int[] headerIds = {R.id.tv_header_0, R.id.tv_header_1, R.id.tv_header_2, R.id.tv_header_3, R.id.tv_header_4, R.id.tv_header_5, R.id.tv_header_6};
    public static int[] todoTextIds = {R.id.tv_todo_0, R.id.tv_todo_1, R.id.tv_todo_2, R.id.tv_todo_3, R.id.tv_todo_4, R.id.tv_todo_5};
    public static int[] todoBgIds = {R.id.bg_todo_0, R.id.bg_todo_1, R.id.bg_todo_2, R.id.bg_todo_3, R.id.bg_todo_4, R.id.bg_todo_5};
    public static int[] todoDotIds = {R.id.dot_todo_0, R.id.dot_todo_1, R.id.dot_todo_2, R.id.dot_todo_3, R.id.dot_todo_4, R.id.dot_todo_5};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("WidgetCalendar===", "onUpdate");
        // 更新widget
        WidgetConfig settings = CalendarSettingsStore.getSettings(context);
        // Draws from cached state right away, then asks for fresh data for the current month.
        updateWidget(context, settings);

        // 请求数据
        requestCalendar(context, getCurrentMonth());

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
