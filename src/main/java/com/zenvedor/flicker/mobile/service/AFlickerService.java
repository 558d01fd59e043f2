/*
 * Shared base for the app's two started services. It provides static helpers that start either
 * service in foreground mode or ask it to stop through a broadcast, and instances use it to create
 * a notification channel. A static application context is recorded on every launch, and subclasses
 * read their strings from it.
 */
package com.zenvedor.flicker.mobile.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public abstract class AFlickerService extends Service {
    public static final String TAG = AFlickerService.class.getSimpleName();
    /**
     * Set only by launchService. The subclasses skip channel and notification setup in
     * onStartCommand while it is still null.
     */
    public static Context appContext;

    /**
     * appContext is stored before the start request, so the started service's onStartCommand finds
     * it set. From O onward, startForegroundService obliges the service to call startForeground
     * soon after starting, which both subclasses do in onStartCommand.
     */
    public static void launchService(Context context, Class serviceClass) {
        appContext = context;
        Intent intent = new Intent(context, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
    public static void launchFloatBallService(Context context) {
        launchService(context, FlickerFloatBallService.class);
    }
    public static void launchForegroundService(Context context) {
        launchService(context, FlickerForegroundService.class);
    }

    /**
     * The action strings here must match the filters that each subclass registers in onCreate.
     * When no instance is running, the broadcast has no effect.
     */
    public static void sendCloseFloatBallBroadcast(Context context) {
        Intent broadcastIntent = new Intent("ACTION_CLOSE_FLOATBALL");
        context.sendBroadcast(broadcastIntent);
    }
    public static void sendCloseForegroundBroadcast(Context context) {
        Intent broadcastIntent = new Intent("ACTION_CLOSE_FOREGROUND");
        context.sendBroadcast(broadcastIntent);
    }
    /**
     * Channels exist only from O onward, so older versions skip this step. Calling it again with
     * the same id updates the name and description rather than adding a second channel.
     */
    public void createNotificationChannel(String id, String name, String internalDescription) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(internalDescription);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
