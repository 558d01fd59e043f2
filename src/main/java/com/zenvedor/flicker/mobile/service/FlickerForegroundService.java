package com.zenvedor.flicker.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.MainActivity;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.basic.SimpleTodo;
import com.zenvedor.flicker.mobile.bean.list.ListWidgetData;
import com.zenvedor.flicker.mobile.provider.FlickerProvider;

import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import widgetutil.WidgetStore;

import java.util.List;

public class FlickerForegroundService extends AFlickerService {

    /**
     * Replaced on every buildNotification. updateRemoteViews does nothing until it exists.
     */
    public RemoteViews remoteViews;
    public int todoIndex;
    /**
     * Null until a stored payload is parsed. Until then, the notification shows the layout
     * unfilled.
     */
    public ListWidgetData listData;
    public final CloseForegroundReceiver closeReceiver = new CloseForegroundReceiver();
    public static FlickerForegroundService instance;

    public static FlickerForegroundService getInstance() {
        return instance;
    }

    /**
     * Static entry point for FlickerProvider. It is a silent no-op when the service is not
     * running.
     */
    public static void advanceToNextTodo() {
        if (null == instance) {
            return;
        }
        instance.showNextTodo();
    }

    public final Notification buildNotification() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_todo);
        updateRemoteViews(todoIndex);

        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "notification_channel_id_02");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setCustomContentView(remoteViews);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);

        return builder.build();
    }

    public final void setListData(ListWidgetData data) {
        listData = data;
        todoIndex = 0;
        updateRemoteViews(todoIndex);
        startForegroundNotification();
    }

    public final void showNextTodo() {
        todoIndex++;
        updateRemoteViews(todoIndex);
        startForegroundNotification();
    }

    public final void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears this app's notification 1113, if one exists, before reposting under 1112.
        notificationManager.cancel(1113);
        Notification notification = buildNotification();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Reusing id 1112 updates the existing notification in place. As with the
                // float-ball service, failures are logged and not rethrown.
                startForeground(1112, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(1112, notification);
            }
        } catch (Exception e) {
            Log.e(TAG, "FlickerForegroundService startForegroundNotification Exception" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The parameter shadows the field, and the normalized value is stored back into the field.
     */
    public final void updateRemoteViews(int todoIndex) {

        if (null == listData) {
            return;
        }

        if (null == remoteViews) {
            return;
        }

        List<SimpleTodo> simpleTodos = listData.getTodos();
        // Text colours follow the system night-mode bit, so the notification needs a rebuild to
        // pick up a theme change.
        boolean dark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int titleFontColor;
        int timeFontColor;
        if (dark) {
            titleFontColor = 0xFFEAEAEA;
            timeFontColor = 0xFFD8D8D9;
        } else {
            titleFontColor = 0xFF302E35;
            timeFontColor = 0xFF4B4C4F;
        }

        remoteViews.setTextColor(R.id.todo_title, titleFontColor);
        remoteViews.setTextColor(R.id.todo_time, timeFontColor);

        // Only indices at or past the end wrap, and they always wrap to 0. For an empty list every
        // index becomes 0, and the branch below avoids reading element 0.
        if (todoIndex >= simpleTodos.size()) {
            this.todoIndex = 0;
        } else {
            this.todoIndex = todoIndex;
        }
        // PendingIntent 的打开方式
        String path = "";

        if (simpleTodos.size() == 0) {

            if (appContext != null) {
                remoteViews.setTextViewText(R.id.todo_title, appContext.getString(R.string.no_todo_title));
                remoteViews.setTextViewText(R.id.todo_time, appContext.getString(R.string.add_todo_hint));
            }
            remoteViews.setTextViewText(R.id.todo_count, "");
            remoteViews.setViewVisibility(R.id.todo_count, View.GONE);
            remoteViews.setViewVisibility(R.id.next_todo, View.GONE);
            path = "flicker://?isAddTodo=true&source=widget";

        } else {
            SimpleTodo simpleTodo = listData.getTodos().get(this.todoIndex);
            path = "flicker://todoDetail/" + simpleTodo.getId();

            remoteViews.setTextViewText(R.id.todo_title, simpleTodo.getTitle());
            remoteViews.setTextViewText(R.id.todo_time, simpleTodo.getTimeText());

            String text = simpleTodos.size() > 9 ? "9+" : String.valueOf(simpleTodos.size());

            remoteViews.setTextViewText(R.id.todo_count, text);
            remoteViews.setViewVisibility(R.id.todo_count, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next_todo, View.VISIBLE);

            // set View listener
            Intent intent = new Intent(this, FlickerProvider.class);
            intent.setAction("com.zenvedor.flicker.mobile.CLICK");
            intent.putExtra("Type", "notificationNext");
            // A ONE_SHOT PendingIntent works only once. Each tap leads to showNextTodo, which
            // rebuilds the views and requests a new one.
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.next_todo, nextPendingIntent);
        }

        // The add button is wired in both branches.
        Intent addTodoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://?isAddTodo=true&source=widget"), this, MainActivity.class);
        PendingIntent addTodoPendingIntent = PendingIntent.getActivity(this, 0, addTodoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.add_todo, addTodoPendingIntent);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path), this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.todo_content, pendingIntent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WidgetListProvider.refreshList(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (appContext != null) {
            createNotificationChannel(
                    "notification_channel_id_02",
                    appContext.getString(R.string.todo_notification_channel_name),
                    "");
        }
        startForegroundNotification();
        String widgetDataStr = WidgetStore.getListWidgetData(this);
        // An empty string means no list data is stored, and the notification stays unfilled.
        if (widgetDataStr.length() > 0) {
            setListData(ListWidgetData.fromJson(widgetDataStr));
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onForegroundCreate()");
        instance = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_FOREGROUND");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown order as the float-ball service: remove notification 1112, clear the
        // instance, then unregister.
        stopForeground(STOP_FOREGROUND_REMOVE);
        instance = null;
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
    /**
     * Stops the running instance when ACTION_CLOSE_FOREGROUND arrives. If none is running, it does
     * nothing.
     */
    public static class CloseForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FlickerForegroundService.getInstance() != null) {
                FlickerForegroundService.getInstance().stopSelf();
            }
        }
    }
}
