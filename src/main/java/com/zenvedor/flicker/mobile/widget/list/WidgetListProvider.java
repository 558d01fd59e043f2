package com.zenvedor.flicker.mobile.widget.list;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;

import java.util.HashMap;

import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;
import com.zenvedor.flicker.mobile.bean.list.ListWidgetData;
import com.zenvedor.flicker.mobile.widget.FlickerWidgetProvider;

import app.interop.InteropPlugin;
import app.widget.WidgetProviderBase;
import app.widget.data.SearchWidgetConfig;
import app.widget.list.ListLoadCallback;

/**
 * 列表小部件
 */
public class WidgetListProvider extends WidgetProviderBase {

    /**
     * The request carries an empty argument map; the reply is handled by the callback holding this
     * context.
     */
    public static void refreshList(Context context) {
        InteropPlugin.sendMethodWithReply("getList", new HashMap<>(), new ListLoadCallback(context));
    }

    /** Asks Dart for the todos of a group and search-time index; the rows reach both list widgets. */
    public static void updateList(Context context, String groupId, int time) {
        FlickerWidgetProvider.loadTodos(context, groupId, time);
    }

    /**
     * Unpacks the group id and search-time index from the config and forwards them to updateList.
     */
    public static void requestList(Context context, SearchWidgetConfig config) {
        updateList(context, config.getGroupId(), config.getSearchTimeIndex());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        // The list request is only started here; the base class update runs right after, without
        // waiting for the reply.
        refreshList(context);
        super.onUpdate(context, appWidgetManager, widgetIds);
    }

    @Override
    public void onWidgetAction(Context context, String action, Intent argIntent) {
        // Actions other than "refresh" and "item" are ignored.
        switch (action) {
            case "refresh":
                refreshList(context);
                break;
            case "item": { // 打开待办详情
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://todoDetail/" + argIntent.getStringExtra("id")));
                // Required because the activity is started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Reads widgetIds[0], so the array must hold at least one id.
     */
    public static RemoteViews buildViews(Context context, ListWidgetData data, int[] widgetIds) {
        RemoteViews remoteViews = buildRemoteViews(
                context,
                R.layout.widget_list_layout,
                data.getTheme(),
                WidgetListProvider.class,
                "list"
        );

        BasicTheme theme = data.getTheme();

        remoteViews.setTextViewText(R.id.widget_title, data.getTitle());
        remoteViews.setTextColor(R.id.widget_title, theme.getTextColor());

        // The three icons use the theme's icon color and alpha; the divider below uses the line
        // color and alpha.
        remoteViews.setInt(R.id.widget_refresh, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_refresh, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_setting, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_setting, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_add, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_add, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_line, "setColorFilter", theme.getLineColor());
        remoteViews.setInt(R.id.widget_line, "setAlpha", theme.getLineAlpha());

        Intent intent = new Intent(context, ListWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds[0]);
        // Intent equality ignores extras, so encoding the intent into its data URI keeps intents
        // for different widget ids distinct.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        remoteViews.setRemoteAdapter(R.id.lv_todo, intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across builds, and
        // FLAG_MUTABLE lets each row's fill-in intent be merged into this template.
        PendingIntent listClickPI = PendingIntent.getBroadcast(context, 0, createClickIntent(context, WidgetListProvider.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(R.id.lv_todo, listClickPI);

        return remoteViews;
    }
}
