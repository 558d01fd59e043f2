package com.zenvedor.flicker.mobile.widget.list;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;

import java.util.HashMap;

import ka.WidgetTheme;
import na.WidgetState;
import qa.ApiClient;
import sa.BaseWidgetProvider;
import sa.WidgetUtils;

import va.ListLoadCallback;

/**
 * 列表小部件
 */
public class WidgetListProvider extends BaseWidgetProvider {

    public static void refreshList(Context context) {
        HashMap<String, String> datas = new HashMap<>();
        ApiClient.request("getList", datas, new ListLoadCallback(context));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        refreshList(context);
        super.onUpdate(context, appWidgetManager, widgetIds);
    }

    @Override
    public void onBroadcast(Context context, String action, Intent argIntent) {
        // Actions other than these two are ignored.
        switch (action) {
            case "refresh":
                refreshList(context);
                break;
            case "item": { // 打开待办详情
                // Without an id extra, the path ends in the text null.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://todoDetail/" + argIntent.getStringExtra("id")));
                // Required because a broadcast receiver's context has no activity task to start
                // in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    public static RemoteViews buildViews(Context context, WidgetState state, int[] widgetIds) {
        RemoteViews remoteViews = WidgetUtils.createRemoteViews(
                context,
                R.layout.widget_list_layout,
                state.getTheme(),
                WidgetListProvider.class,
                "list"
        );

        WidgetTheme theme = state.getTheme();

        remoteViews.setTextViewText(R.id.widget_title, state.getTitle());
        remoteViews.setTextColor(R.id.widget_title, theme.getTextColor());

        remoteViews.setInt(R.id.widget_refresh, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_refresh, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_setting, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_setting, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_add, "setColorFilter", theme.getIconColor());
        remoteViews.setInt(R.id.widget_add, "setAlpha", theme.getIconAlpha());

        remoteViews.setInt(R.id.widget_line, "setColorFilter", theme.getLineColor());
        remoteViews.setInt(R.id.widget_line, "setAlpha", theme.getLineAlpha());

        Intent intent = new Intent(context, ListWidgetService.class);
        // Only the first id is bound, and an empty array throws here.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds[0]);
        // Extras are ignored when intents are compared, so putting the whole intent, widget id
        // included, into its data keeps widgets from sharing one cached list factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        remoteViews.setRemoteAdapter(R.id.lv_todo, intent);
        // Mutable so each row's fill-in intent can add its id. Request code 0 means every list
        // shares and updates one template.
        PendingIntent listClickPI = PendingIntent.getBroadcast(context, 0, WidgetUtils.createBroadcastIntent(context, WidgetListProvider.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(R.id.lv_todo, listClickPI);

        return remoteViews;
    }
}
