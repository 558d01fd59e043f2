/*
 * Drives a home-screen task list widget. renderWidget styles and titles every instance from the
 * stored or default settings, wires tap broadcasts back to this provider, binds the list to
 * ListWidgetService, then asks InteropPlugin for the tasks. onReceive turns those broadcasts into
 * deep-link activity launches or a done message. onUpdate, and a delayed task scheduled in
 * onEnabled, trigger the redraws. All click intents share clickAction and are told apart by their
 * Type extra.
 */
package com.zenvedor.flicker.mobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.dexterous.flutterlocalnotifications.utils.StringUtils;
import com.zenvedor.flicker.mobile.R;

import app.interop.InteropPlugin;
import app.mobile.widget.channel.remote.DelayedUpdateTask;
import app.widget.data.SearchWidgetConfig;
import app.widget.list.ListDataReply;
import app.widget.list.ListSettingsStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Implementation of App Widget functionality.
 */
public class FlickerWidgetProvider extends AppWidgetProvider {

    /**
     * Action string shared by every click PendingIntent built in renderWidget; onReceive ignores
     * any broadcast whose action differs.
     */
    public static String clickAction = "com.zenvedor.flicker.mobile.CLICK";

    /**
     * 打开添加任务页面
     *
     * @param context
     */
    public final void openAddTodo(Context context) {
        String url = "flicker://list";
        url += "?isAddTodo=true";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context here belongs to a broadcast receiver, not an activity, so without NEW_TASK
        // startActivity would throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The platform reports these bounds in dp; the method only logs them and never re-renders
        // the widget.
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        Log.d("FlickerWidgetProvider", "OPTION_APPWIDGET_MIN_WIDTH:" + minWidth);

        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        Log.d("FlickerWidgetProvider", "OPTION_APPWIDGET_MIN_HEIGHT:" + minHeight);

        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        Log.d("FlickerWidgetProvider", "OPTION_APPWIDGET_MAX_WIDTH:" + maxWidth);

        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.d("FlickerWidgetProvider", "OPTION_APPWIDGET_MAX_HEIGHT:" + maxHeight);
    }

    @Override
    public void onEnabled(Context context) {
// First widget created: refresh it after a short delay
        new Timer()
                .schedule(new DelayedUpdateTask(this, context), 1000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base call first dispatches the standard widget broadcasts, such as update and
        // enable, so they still reach onUpdate and onEnabled.
        super.onReceive(context, intent);
        if (clickAction.equals(intent.getAction())) {
            // Type picks the branch; the body tap sends the string "null", which matches no case,
            // so that tap opens nothing.
            String type = intent.getStringExtra("Type");

            switch (type) {
                case "setting":
                    Intent settingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://desktopSetting"));
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(settingIntent);
                    break;
                case "add":
                    openAddTodo(context);
                    break;
                // Neither item nor done is set by the intents in renderWidget; both take the row
                // id from the broadcast's extras.
                case "item":
                    String id = intent.getStringExtra("id");
                    Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://todoDetail?todoId=" + id));
                    playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(playIntent);
                    break;
                case "done":
                    markDone(context, intent.getStringExtra("id"));
                    break;
            }
        }
    }

    /**
     * Sends a done request keyed by the task id and expects no reply; nothing in this method
     * redraws the widget afterwards.
     */
    public final void markDone(Context context, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        InteropPlugin.sendMethod("done", params);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null result is allowed, because renderWidget substitutes the defaults.
        SearchWidgetConfig widgetSetting = ListSettingsStore.getSettings(context);
        renderWidget(context, widgetSetting);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Pushes one RemoteViews to every instance of this provider, so all placed widgets look the
     * same, then starts the task fetch.
     */
    public static void renderWidget(Context context, SearchWidgetConfig widgetSetting) {
        if (widgetSetting == null) {
            widgetSetting = ListSettingsStore.defaultSettings();
        }

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // The divider gets half the background opacity; for example, opacity 200 gives a line
        // alpha of 100 and a background alpha of 200.
        views.setInt(R.id.widget_line, "setAlpha", widgetSetting.getOpacity() / 2);
        views.setInt(R.id.widget_bg, "setAlpha", widgetSetting.getOpacity());
        views.setInt(R.id.widget_bg, "setColorFilter", widgetSetting.getThemeColors().getBackgroundColor());
        views.setTextColor(R.id.widget_title, widgetSetting.getThemeColors().getTitleColor());
        views.setTextViewTextSize(R.id.widget_title, TypedValue.COMPLEX_UNIT_SP, widgetSetting.getFontSize());
        views.setInt(R.id.widget_setting, "setColorFilter", widgetSetting.getThemeColors().getIconColor());
        views.setInt(R.id.widget_add, "setColorFilter", widgetSetting.getThemeColors().getIconColor());

        // 更新标题
        boolean isGroupEmpty = StringUtils.isNullOrEmpty(widgetSetting.getGroupName());
        boolean isTimeLabelEmpty = StringUtils.isNullOrEmpty(widgetSetting.getSearchTimeLabel());
        // Title rules: group "Work" with label "Today" gives "Work-Today", either one alone gives
        // just that part, and both empty falls back to the fixed all-tasks text below.
        String title = isGroupEmpty ? "" : widgetSetting.getGroupName();
        if (!isGroupEmpty && !isTimeLabelEmpty) {
            title += "-";
        }

        if (!isTimeLabelEmpty) title += widgetSetting.getSearchTimeLabel();

        views.setTextViewText(R.id.widget_title, (isGroupEmpty && isTimeLabelEmpty) ? "全部任务" : title);

        Intent linkIntent = new Intent();
        linkIntent.setClass(context, FlickerWidgetProvider.class);
        linkIntent.setAction(clickAction);
        linkIntent.setPackage("com.zenvedor.flicker.mobile");
        linkIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        linkIntent.putExtra("Type", "null");
        // Each PendingIntent uses a distinct request code (the view id, or 0 for the template)
        // because the platform matches PendingIntents by action and component and ignores extras.
        // With one shared code, FLAG_UPDATE_CURRENT would overwrite every button's Type with the
        // last one set.
        PendingIntent linkPendingIntent = PendingIntent.getBroadcast(context, R.id.widget_rl, linkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_rl, linkPendingIntent);

        Intent addIntent = new Intent();
        addIntent.setClass(context, FlickerWidgetProvider.class);
        addIntent.setAction(clickAction);
        addIntent.setPackage("com.zenvedor.flicker.mobile");
        addIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        addIntent.putExtra("Type", "add");
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, R.id.widget_add, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_add, updatePendingIntent);

        Intent settingIntent = new Intent();
        settingIntent.setClass(context, FlickerWidgetProvider.class);
        settingIntent.setAction(clickAction);
        settingIntent.setPackage("com.zenvedor.flicker.mobile");
        settingIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        settingIntent.putExtra("Type", "setting");
        PendingIntent settingPendingIntent = PendingIntent.getBroadcast(context, R.id.widget_setting, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_setting, settingPendingIntent);
// ListView 绑定适配器
        Intent serviceIntent = new Intent(context, com.zenvedor.flicker.mobile.widget.ListWidgetService.class);

        // The list rows come from ListWidgetService, whose factory builds them outside this
        // provider.
        views.setRemoteAdapter(R.id.lv_todo, serviceIntent);

        Intent clickIntent = new Intent();
        // 设置Action
        clickIntent.setClass(context, FlickerWidgetProvider.class);
        clickIntent.setAction(clickAction);
        clickIntent.setPackage("com.zenvedor.flicker.mobile");
        clickIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The template carries no Type or id; row clicks need to add them through fill-in intents
        // for onReceive to route them.
        views.setPendingIntentTemplate(R.id.lv_todo, pendingIntent);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, FlickerWidgetProvider.class);
        // Updating by ComponentName applies these views to every placed instance, regardless of
        // which ids onUpdate received.
        appWidgetManager.updateAppWidget(thisWidget, views);

        // The task fetch follows the push and uses the group id and time index from the same
        // settings, so the list matches the title just drawn.
        loadTodos(context, widgetSetting.getGroupId(), widgetSetting.getSearchTimeIndex());
    }

    public static void loadTodos(Context context, String groupId, int time) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("time", time);

        InteropPlugin.sendMethodWithReply("getTodo", params, new ListDataReply(context));
    }
}
