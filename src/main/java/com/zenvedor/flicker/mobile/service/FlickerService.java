package com.zenvedor.flicker.mobile.service;

import bridge.MethodBridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.MainActivity;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.floatBall.TodoCallback;
import com.zenvedor.flicker.mobile.provider.FlickerProvider;

import config.FloatBallConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Todo;
import storage.TodoPreferences;

public class FlickerService extends Service implements TodoCallback.Listener {

    public static final String TAG = FlickerService.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so the static helpers can tell whether a running
     * service exists.
     */
    public static FlickerService instance;

    public List<Todo> todoList;

    public int currentIndex;
    /**
     * Created only in buildForegroundNotification; until then updateRemoteViews returns without
     * drawing anything.
     */
    public RemoteViews remoteViews;
    /**
     * Built once and reused, so later card updates change its shared RemoteViews and are shown by
     * notifying again.
     */
    public Notification notification;

    public static void refreshNextTask() {
        FlickerService service = instance;
        if (service == null) return;
        service.showNextTask();
    }

    public static void launch(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started this way must call startForeground soon after,
            // which onStartCommand does through updateForeground.
            context.startForegroundService(new Intent(context, FlickerService.class));
        } else {
            context.startService(new Intent(context, FlickerService.class));
        }
    }

    public static void loadTodos() {
        FlickerService service = instance;
        if (service == null) return;
        service.fetchTodos(TodoPreferences.getInstance(service).getTime());
    }

    public final void ensureNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "notification_channel_id_00";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId, "前台通知", NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("请勿修改");
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Removes whichever foreground notification is active, id 1111 or 1112.
        stopForeground(true);
        // The task card posted beside the float ball's notification goes too.
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1113);
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later the channel has to exist before startForeground posts on it.
        ensureNotificationChannel();
        updateForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void fetchTodos(int time) {
        Map<String, Object> data = new HashMap<>();
        data.put("time", time);
        MethodBridge.invoke("getTodo", data, new TodoCallback(this, this));
    }

    @Override
    public void onTodosLoaded(List<Todo> todoList) {
        this.todoList = todoList;
        // A new list always starts again at its first task.
        this.currentIndex = 0;
        updateRemoteViews(0);
        updateForeground();
    }

    public final void showNextTask() {
        // Pre-increment moves to the next task; with three tasks, index 2 becomes 3 and
        // updateRemoteViews wraps it to 0.
        updateRemoteViews(++currentIndex);
        updateForeground();
    }

    public final void updateForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean enableForeground = FloatBallConfig.getInstance(this).isFloatBallEnabled();
        // Building here creates the RemoteViews, which must exist before any list can be drawn on
        // the card.
        if (notification == null) {
            notification = buildForegroundNotification();
        }
        // With the float ball on, id 1111 holds the float-ball notification and the task card is
        // posted separately as 1113; with it off, the card itself becomes foreground id 1112 and
        // 1113 is cancelled so the card is not shown twice.
        if (enableForeground) {
            startForeground(1111, buildFloatBallNotification());
            manager.notify(1113, notification);
        } else {
            manager.cancel(1113);
            startForeground(1112, notification);
        }
    }

    public final void updateRemoteViews(int index) {
        if (todoList == null) return;

        if (remoteViews == null) return;
        // Not one-shot: the add button opens the app without a refresh, so its intent must stay valid.
        int pendingFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Wraps any index past the end to 0; for an empty list 0 is not below size 0, so the index
        // becomes 0 and no get is attempted.
        if (index >= todoList.size()) {
            currentIndex = 0;
        } else {
            currentIndex = index;
        }
        // An empty list shows the prompt text and hides the count badge and the next button, since
        // there is nothing to step through.
        if (todoList.size() == 0) {
            remoteViews.setTextViewText(R.id.notify_title, "您还没有任务");
            remoteViews.setTextViewText(R.id.notify_subtitle, "点击添加任务");
            remoteViews.setTextViewText(R.id.tv_badge, "");
            remoteViews.setViewVisibility(R.id.tv_badge, View.GONE);
            remoteViews.setViewVisibility(R.id.notify_next, View.GONE);
        } else {
            // 更新RemoteViews
            Todo currentTodo = todoList.get(currentIndex);
            remoteViews.setTextViewText(R.id.notify_title, currentTodo.getTitle());
            remoteViews.setTextViewText(R.id.notify_subtitle, currentTodo.getSubtitle());
            remoteViews.setTextViewText(R.id.tv_badge, String.valueOf(todoList.size()));
            remoteViews.setViewVisibility(R.id.tv_badge, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notify_next, View.VISIBLE);

            // The next button broadcasts to FlickerProvider with Type notificationNext, the path
            // that presumably ends in refreshNextTask.
            Intent intent = new Intent(this, FlickerProvider.class);
            intent.setAction("com.zenvedor.flicker.mobile.CLICK");
            intent.putExtra("Type", "notificationNext");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.notify_next, pendingIntent);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("flicker://?isAddTodo=true&source=widget"), this, MainActivity.class), pendingFlag);
        remoteViews.setOnClickPendingIntent(R.id.notify_add, pendingIntent);
    }

    public final Notification buildForegroundNotification() {
        // Replaces the card views; updateForeground calls this only while notification is null, so
        // it happens once per service.
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.operate_notification_layout);
        updateRemoteViews(currentIndex);

        String channelId = "notification_channel_id_00";
        // This two-argument Builder constructor exists only from Android O, the same level at
        // which the channel is created.
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), channelId);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setCustomContentView(remoteViews);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }

    public final Notification buildFloatBallNotification() {
        int pendingFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = "notification_channel_id_00";
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), channelId);
        // Text and broadcast extra follow the current showing state; the notification is rebuilt
        // on every updateForeground, so the tap keeps switching between hide and show.
        boolean isShow = FloatBallConfig.getInstance(this).isFloatBallShowing();
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setOngoing(true);
        builder.setContentTitle("悬浮球");
        builder.setContentText(isShow ? "点击临时隐藏悬浮球" : "点击展示悬浮球");
        builder.setWhen(System.currentTimeMillis());
        // Request code 1 differs from the next button's 0, keeping the two broadcasts as separate
        // PendingIntents.
        builder.setContentIntent(PendingIntent.getBroadcast(
                this, 1,
                new Intent().setClass(this, FlickerProvider.class)
                        .setAction("com.zenvedor.flicker.mobile.CLICK")
                        .setPackage("com.zenvedor.flicker.mobile")
                        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        .putExtra("Type", isShow ? "hideFloatBall" : "showFloatBall"),
                pendingFlag));
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setSound(null);
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }
}
