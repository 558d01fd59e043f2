package com.zenvedor.flicker.mobile.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvedor.flicker.mobile.service.AFlickerService;
import com.zenvedor.flicker.mobile.service.FlickerForegroundService;

import app.floatball.FloatBallView;

public class FlickerProvider extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zenvedor.flicker.mobile.CLICK".equals(intent.getAction())) {
            String widgetType = intent.getStringExtra("Type");
            // A switch on a String throws NullPointerException when the "Type" extra is absent.
            // Unknown values match no case and do nothing.
            switch (widgetType) {
                case "hideFloatBall":
                    FloatBallView.getInstance(context).hide();

                    // 刷新前台通知
                    AFlickerService.launchFloatBallService(context);
                    break;
                case "showFloatBall":
                    FloatBallView.getInstance(context).revealIfHidden();

                    // 刷新前台通知
                    AFlickerService.launchFloatBallService(context);
                    break;
                case "notificationNext":
                    FlickerForegroundService.advanceToNextTodo();
                    break;
            }
        }
    }
}
