package com.zenvedor.flicker.mobile.floatBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.MainActivity;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.provider.FlickerProvider;
import com.zenvedor.flicker.mobile.service.FlickerFloatBallService;
import com.zenvedor.flicker.mobile.widget.ListWidgetsTest;

import app.floatball.FloatBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends DartTestBase {
    /**
     * Built on the first start and reused afterwards, so later starts reach the same service
     * instance, as the system would.
     */
    private ServiceController<FlickerFloatBallService> service;

    /** Runs the service start the app asked for, as the system does, and gives its notification. */
    private Notification runStartedService() {
        // Takes the next start intent the app queued and checks that it names the float ball
        // service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FlickerFloatBallService.class.getName(), start.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(FlickerFloatBallService.class, start).create();
        }
        // Uses flags 0 and start id 1; the returned notification is the one the service last
        // posted with startForeground.
        service.withIntent(start).startCommand(0, 1);
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private int windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews().size();
    }

    /** Each event must be taken, or the window sends no more of the gesture. */
    private static void touch(View view, int action, int x, int y) {
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)));
    }

    private static void drag(FloatBallView ball, int dx, int dy) {
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(ball, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
        // The second of looper time lets whatever the ball posts after release finish before its
        // position is read.
        idleFor(1000);
    }

    private static JSONObject open(boolean isOpen) {
        return JSON.parseObject("{\"isOpen\":" + isOpen + ",\"todoNum\":3,\"time\":2}");
    }

    @Test
    public void openFloatBallShowsTheBallAndItsNotificationWhileAnActivityIsCurrent() throws Exception {
        dart.send("openFloatBall", open(true));
        // With no activity current, the message adds no window.
        assertEquals(0, windows());

        Robolectric.buildActivity(MainActivity.class).setup();
        int activityWindows = windows();
        dart.send("openFloatBall", open(true));
        FloatBallView ball = FloatBallView.getInstance(app);
        assertEquals(activityWindows + 1, windows());
        assertEquals("3", ((TextView) ball.findViewById(R.id.tv_float_ball)).getText().toString());
        // Opening also started the service, whose foreground notification carries the hide prompt.
        Notification notification = runStartedService();
        assertEquals("悬浮球", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击临时隐藏悬浮球", notification.extras.getString(Notification.EXTRA_TEXT));

        // A down and an up with no move count as a tap, which opens DialogListActivity with the
        // time from the open message.
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ball, MotionEvent.ACTION_UP, 100, 100);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogListActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(2, dialog.getIntExtra("time", 0));

        int width = ball.getWidth();
        int screenWidth = ball.screenWidth;
        // Dropped past the left edge, the ball rests with a third of its width off screen: for a
        // width of 90, x is -30.
        drag(ball, -400, 0);
        assertEquals(-width / 3, ball.layoutParams.x);
        // Dropped at the right, it mirrors that: with a screen of 480 and a width of 90, x is 480
        // - 90 + 30 = 420.
        drag(ball, 400, 50);
        assertEquals(screenWidth - width + width / 3, ball.layoutParams.x);
        int y = ball.layoutParams.y;
        // A new instance built after clearing the singleton starts at the same x and y, so the
        // position outlives the view.
        FloatBallView.instance = null;
        assertEquals(screenWidth - width + width / 3, FloatBallView.getInstance(app).layoutParams.x);
        assertEquals(y, FloatBallView.getInstance(app).layoutParams.y);
        // The dragged ball is put back so that the close below acts on the view that is shown.
        FloatBallView.instance = ball;

        // Closing removes the ball's window, and the service stops itself.
        dart.send("openFloatBall", open(false));
        assertEquals(activityWindows, windows());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theNotificationTapHidesOrShowsTheBallAndPostsTheOtherAction() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        dart.send("openFloatBall", open(true));
        View ballView = FloatBallView.getInstance(app).ballView;
        PendingIntent tap = runStartedService().contentIntent;

        // The notification's tap intent is handed straight to FlickerProvider, as if its
        // PendingIntent had fired.
        new FlickerProvider().onReceive(app, shadowOf(tap).getSavedIntent());
        assertFalse(ballView.isShown());
        // Hiding restarts the service; its notification now offers the show prompt, and its tap
        // names showFloatBall.
        Notification notification = runStartedService();
        assertEquals("点击展示悬浮球", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("showFloatBall", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("Type"));

        new FlickerProvider().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        // Unlike hiding, showing is checked only after the looper runs.
        idle();
        assertTrue(ballView.isShown());
        assertEquals("点击临时隐藏悬浮球", runStartedService().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theDialogListsTheRangesTodosAndHandlesTaps() {
        FloatBallView.getInstance(app).show();
        idle();
        dart.answers.put("getTodo", ListWidgetsTest.TODOS);
        ActivityController<DialogListActivity> controller = Robolectric.buildActivity(DialogListActivity.class,
                new Intent(app, DialogListActivity.class).putExtra("time", 1)).setup();
        idle();
        DialogListActivity dialog = controller.get();
        assertFalse(FloatBallView.getInstance(app).ballView.isShown());
        // The dialog asks for the range given in its intent extra, and its title labels that
        // range.
        assertEquals(1, dart.requests("getTodo").get(0).getIntValue("time"));
        assertEquals("今天", ((TextView) dialog.findViewById(R.id.dialogs_title)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_todo);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("买菜", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("18:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        tap(row, R.id.btn_radio);
        assertEquals("t2", dart.requests("done").get(0).getString("id"));

        dart.send("updateTodo", new JSONObject());
        assertEquals(2, dart.requests("getTodo").size());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(2);
        buttons.getChildAt(1).performClick();
        idle();
        assertEquals(3, dart.requests("getTodo").size());
        buttons.getChildAt(0).performClick();
        assertEquals("flicker://list?isAddTodo=true&source=widget", nextStarted());
        buttons.getChildAt(2).performClick();
        assertEquals("flicker://desktopSetting", nextStarted());
        list.performItemClick(row, 1, 1);
        assertEquals("flicker://todoDetail?todoId=t2", nextStarted());
        assertTrue(dialog.isFinishing());

        // Once the dialog stops, the ball shows again.
        controller.pause().stop();
        idle();
        assertTrue(FloatBallView.getInstance(app).ballView.isShown());
    }
}
