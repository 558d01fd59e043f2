package com.zenvedor.flicker.mobile.widget.fourQuadrant;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;
import com.zenvedor.flicker.mobile.bean.fourQuadrant.FourQuadrantWidgetData;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices.FourQuadrantService1;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices.FourQuadrantService2;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices.FourQuadrantService3;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices.FourQuadrantService4;

import java.util.HashMap;
import java.util.Map;

import app.interop.InteropPlugin;
import app.widget.WidgetProviderBase;

import quadrant.FourQuadrantDataCallback;
import quadrant.FourQuadrantTypes;

import widgetutil.WidgetStore;
import widgetutil.WidgetThemer;

public class FourQuadrantProvider extends WidgetProviderBase {
    /**
     * Maps a list view id to one of four service classes. Any id other than the first three lists,
     * including the fourth list's, falls to the fourth service.
     */
    public static Class getServiceClass(int fieldResId) {
        Class<?>[] serviceClasses = new Class[]{
                FourQuadrantService1.class,
                FourQuadrantService2.class,
                FourQuadrantService3.class,
                FourQuadrantService4.class
        };
        if (fieldResId == R.id.firstQuadrantList) {
            return serviceClasses[0];
        } else if (fieldResId == R.id.secondQuadrantList) {
            return serviceClasses[1];
        } else if (fieldResId == R.id.thirdQuadrantList) {
            return serviceClasses[2];
        } else {
            return serviceClasses[3];
        }
    }

    /**
     * One request goes out per type, each with its own callback built on the same context.
     */
    public static void fetchAllTypes(Context context) {
        for (int type : FourQuadrantTypes.types) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", FourQuadrantTypes.typeName(type));
            InteropPlugin.sendMethodWithReply("getFourQuadrantByType", params, new FourQuadrantDataCallback(context));
        }
    }

    public static void bindRemoteAdapter(
            int appWidgetId,
            int fieldResId,
            RemoteViews appWidget,
            Context context,
            String color
    ) {
        // A separate service class per list gives each adapter intent its own component.
        Intent i = new Intent(context, getServiceClass(fieldResId));
        // The URI is taken before the extras below are added, so it encodes the component and not
        // the field id.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // "field" and EXTRA_DARTTYPE_RID both carry the list view id. FourQuadrantService reads
        // the first as the list id and uses the second as the WidgetStore key for the color.
        i.putExtra("field", fieldResId);
        i.putExtra("EXTRA_DARTTYPE_RID", fieldResId);
        appWidget.setRemoteAdapter(fieldResId, i);

        // All quadrants share one template with request code 0. FLAG_MUTABLE lets each row's
        // fill-in intent add extras such as the "id" read in onWidgetAction.
        PendingIntent itemPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                createClickIntent(context, FourQuadrantProvider.class),
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        appWidget.setPendingIntentTemplate(fieldResId, itemPendingIntent);
    }

    public static void updateWidget(Context context, FourQuadrantWidgetData data, String color) {
        // The loop below passes each entry of FourQuadrantTypes.types as a list view id and loads
        // the color with it. Keys saved here are read back with those same ids.
        WidgetStore.save(context, FourQuadrantTypes.getTypeId(data.getType()), color);
        RemoteViews views = buildRemoteViews(
                context,
                R.layout.four_quadrant_widget,
                data.getTheme(),
                FourQuadrantProvider.class,
                "fourQuadrant"
        );

        BasicTheme theme = data.getTheme();
        views.setTextViewText(R.id.widgetTitle, data.getTitle());
        views.setTextColor(R.id.widgetTitle, theme.getTextColor());

        // For VIP data, the notice and the overlay are both hidden. Otherwise they keep their
        // layout visibility, and WidgetThemer.applyTheme styles the views.
        if (data.isVip()) {
            views.setViewVisibility(R.id.vipNotice, View.GONE);
            views.setViewVisibility(R.id.vipOverlay, View.GONE);
        } else {
            WidgetThemer.applyTheme(context, theme, views);
        }

        // 图标颜色透明度
        views.setInt(R.id.firstIcon, "setColorFilter", theme.getIconColor());
        // Alpha is set apart from the color filter, through ImageView.setAlpha(int).
        views.setInt(R.id.firstIcon, "setAlpha", theme.getIconAlpha());

        views.setInt(R.id.secondIcon, "setColorFilter", theme.getIconColor());
        views.setInt(R.id.secondIcon, "setAlpha", theme.getIconAlpha());

        views.setInt(R.id.thirdIcon, "setColorFilter", theme.getIconColor());
        views.setInt(R.id.thirdIcon, "setAlpha", theme.getIconAlpha());

        // 线条颜色透明度
        views.setInt(R.id.firstLine, "setColorFilter", theme.getLineColor());
        views.setInt(R.id.firstLine, "setAlpha", theme.getLineAlpha());

        views.setInt(R.id.secondLine, "setColorFilter", theme.getLineColor());
        views.setInt(R.id.secondLine, "setAlpha", theme.getLineAlpha());

        views.setInt(R.id.thirdLine, "setColorFilter", theme.getLineColor());
        views.setInt(R.id.thirdLine, "setAlpha", theme.getLineAlpha());

        views.setInt(R.id.fourthLine, "setColorFilter", theme.getLineColor());
        views.setInt(R.id.fourthLine, "setAlpha", theme.getLineAlpha());

        // 4个列表的远程绑定及刷新
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        // Every instance gets the same views. Adapters are bound with ids[0] only, so with no
        // instance left there is nothing to draw.
        int[] ids = awm.getAppWidgetIds(new ComponentName(context, FourQuadrantProvider.class));
        if (ids.length == 0) return;

        for (int type : FourQuadrantTypes.types) {
            // Each quadrant is bound with its own stored color, loaded under its type id.
            bindRemoteAdapter(ids[0], type, views, context, WidgetStore.load(context, type));
        }
        // The views carrying the new adapters are pushed first. The notify calls then make the
        // host refetch each list, addressed by its view id, which here is the type value.
        awm.updateAppWidget(ids, views);
        for (int type: FourQuadrantTypes.types) awm.notifyAppWidgetViewDataChanged(ids, type);
    }

    @Override
    public void onWidgetAction(Context context, String action, Intent intent) {
        switch (action) {
            case "refresh":
                fetchAllTypes(context);
                return;
            case "item":
                // If the "id" extra is absent, the string concatenation yields a URI ending in
                // "null".
                Intent detailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://todoDetail/" + intent.getStringExtra("id")));
                // NEW_TASK is required when an activity is started from a non-activity context.
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailIntent);
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The async fetch is started before the base update runs. Afterwards, every list of the
        // given instances is told to reload its data.
        fetchAllTypes(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int type: FourQuadrantTypes.types) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, type);
        }
    }
}
