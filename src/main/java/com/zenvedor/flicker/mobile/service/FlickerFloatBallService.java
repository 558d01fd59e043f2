/*
 * Runs a foreground service whose ongoing notification shows or hides the floating ball. Once
 * launched, onCreate records the instance and registers a close receiver. onStartCommand then
 * creates channel 01 and posts notification 1111 through startForeground. Tapping the notification
 * sends a broadcast to FlickerProvider, which toggles the ball and relaunches this service, so the
 * notification is rebuilt for the new state. A close broadcast stops the service, and onDestroy
 * removes the notification, clears the instance and unregisters the receiver.
 */
package com.zenvedor.flicker.mobile.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.provider.FlickerProvider;

import app.floatball.FloatBallView;

public class FlickerFloatBallService extends AFlickerService {

    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must use this same object.
     */
    public final CloseFloatBallReceiver closeReceiver = new CloseFloatBallReceiver();
    /**
     * Non-null only between onCreate and onDestroy. The close receiver uses it to find the running
     * service.
     */
    public static FlickerFloatBallService instance;

    public static FlickerFloatBallService getInstance() {
        return instance;
    }

    /**
     * The ball's visibility is read once, at build time, and both the text and the tap action
     * offer the opposite state. For example, a visible ball gives "tap to hide" text and Type
     * "hideFloatBall".
     */
    public final Notification buildNotification() {
        // This channel id must match the one created in onStartCommand.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "notification_channel_id_01");
        boolean floatballIsAdded = FloatBallView.getInstance(this).ballView.isShown();

        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setOngoing(true);
        builder.setContentTitle(appContext.getString(R.string.float_ball_notification_title));
        builder.setContentText(floatballIsAdded ? appContext.getString(R.string.float_ball_tap_to_hide) : appContext.getString(R.string.float_ball_tap_to_show));
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(FlickerFloatBallService.this, FlickerProvider.class);
        intent.setAction("com.zenvedor.flicker.mobile.CLICK");
        intent.setPackage("com.zenvedor.flicker.mobile");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("Type", floatballIsAdded ? "hideFloatBall" : "showFloatBall");
        // Request code 1 with FLAG_UPDATE_CURRENT makes each rebuild replace the extras of the
        // existing PendingIntent, so the Type in the tap action follows the current ball state.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FlickerFloatBallService.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setSound(null);
        // Together with the low priority and the null sound, this keeps repeated rebuilds from
        // alerting the user again.
        builder.setOnlyAlertOnce(true);

        return builder.build();
    }

    /**
     * Calling startForeground again with the same id 1111 replaces the visible notification
     * instead of adding another. Any exception is logged and swallowed, and the service keeps
     * running.
     */
    public final void startNotification() {
        Notification notification = buildNotification();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q onward, a foreground service type is passed here as well.
                startForeground(1111, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(1111, notification);
            }
        } catch (Exception e) {
            Log.e(TAG, "FlickerFloatBallService startNotification Exception" + e.getMessage());
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onFloatBallCreate()");
        instance = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_FLOATBALL");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flags overload of registerReceiver is used on O and later, and the receiver is
            // marked as not exported.
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no recorded appContext, no channel or notification is set up and the service stays
        // in the background.
        if (appContext != null) {
            createNotificationChannel(
                    "notification_channel_id_01",
                    appContext.getString(R.string.float_ball_notification_title),
                    appContext.getString(R.string.float_ball_channel_description));
            startNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removes notification 1111 as the service stops, then clears the instance before
        // unregistering so that later close broadcasts find nothing to stop.
        stopForeground(STOP_FOREGROUND_REMOVE);
        instance = null;
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Static, so it holds no service reference of its own. It looks up the running instance at the
     * moment of receipt and does nothing if none exists.
     */
    public static class CloseFloatBallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FlickerFloatBallService.getInstance() != null) {
                FlickerFloatBallService.getInstance().stopSelf();
            }
        }
    }
}
