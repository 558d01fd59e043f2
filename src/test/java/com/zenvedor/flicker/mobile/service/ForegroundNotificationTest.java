package com.zenvedor.flicker.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.widget.ListWidgetsTest;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundNotificationTest extends DartTestBase {
    /**
     * Built from the first started intent and then kept, so every later start goes to the same
     * service instance and getLastForegroundNotification always reads that instance.
     */
    private ServiceController<FlickerForegroundService> service;

    private static String todos(int count) {
        StringBuilder todos = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The comma goes before every element except the first, so the array never has a
            // leading or trailing comma.
            todos.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(i).append("\",\"title\":\"任务").append(i)
                    .append("\",\"timeText\":\"").append(i).append("点\",\"isExpired\":false,\"state\":0}");
        }
        return "[" + todos + "]";
    }

    /** Dart answers "getList"; the service start it leads to runs as the system does. Gives the drawn notification. */
    private View answerList(int foregroundIsOpen, int count) {
        dart.answers.put("getList", ListWidgetsTest.listAnswer(foregroundIsOpen, todos(count)));
        WidgetListProvider.refreshList(app);
        // The pending work is run before the started service is read, so the answer has already
        // been handled by the time startedNotification looks for the queued start.
        idle();
        return startedNotification();
    }

    private View startedNotification() {
        // getNextStartedService takes the oldest queued start off the application's list, so each
        // call consumes one start.
        Intent start = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(FlickerForegroundService.class, start).create();
        }
        // Every replayed start uses flags 0 and start id 1.
        service.withIntent(start).startCommand(0, 1);
        // Applying the RemoteViews inflates a real View, so the assertions can read the
        // notification's text, colours and visibility.
        return shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListAnswerStartsTheNotificationWhichPagesThroughTheTodos() {
        View notification = answerList(1, 10);
        assertEquals("任务0", text(notification, R.id.todo_title));
        assertEquals("0点", text(notification, R.id.todo_time));
        assertEquals("9+", text(notification, R.id.todo_count));
        assertEquals(View.VISIBLE, notification.findViewById(R.id.next_todo).getVisibility());
        for (int tap = 0; tap < 2; tap++) {
            notification.findViewById(R.id.todo_content).performClick();
            assertEquals("flicker://todoDetail/n0", nextStarted());
            notification.findViewById(R.id.add_todo).performClick();
            assertEquals("flicker://?isAddTodo=true&source=widget", nextStarted());
        }

        // Each tap posts a new notification, so the view is inflated again. The title index is i %
        // 10, which means the tenth tap wraps back from 任务9 to 任务0.
        for (int i = 1; i <= 10; i++) {
            tap(notification, R.id.next_todo);
            notification = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, null);
            assertEquals("任务" + (i % 10), text(notification, R.id.todo_title));
        }

        // An empty list draws the placeholder texts and hides both the count and the next button.
        notification = answerList(1, 0);
        assertEquals("您还没有任务", text(notification, R.id.todo_title));
        assertEquals("点击添加任务", text(notification, R.id.todo_time));
        assertEquals(View.GONE, notification.findViewById(R.id.todo_count).getVisibility());
        assertEquals(View.GONE, notification.findViewById(R.id.next_todo).getVisibility());

        // answerList is not used here, because it would go on to read a started notification. With
        // foregroundIsOpen 0, the answer must make the service stop itself.
        dart.answers.put("getList", ListWidgetsTest.listAnswer(0, todos(1)));
        WidgetListProvider.refreshList(app);
        idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void nightModeAsksForTheListAgainAndRedrawsInItsColours() {
        View notification = answerList(1, 2);
        assertEquals(0xFF302E35, ((TextView) notification.findViewById(R.id.todo_title)).getCurrentTextColor());
        // Adds the night qualifier to the current configuration. The change is then handed to the
        // running service directly.
        RuntimeEnvironment.setQualifiers("+night");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        // Two requests have been made: one from answerList, and one that the service made when the
        // configuration changed.
        assertEquals(2, dart.requests("getList").size());
        // Reads the start that the second answer produced, through the controller that already
        // exists.
        notification = startedNotification();
        assertEquals(0xFFEAEAEA, ((TextView) notification.findViewById(R.id.todo_title)).getCurrentTextColor());
        assertEquals(-2565927, ((TextView) notification.findViewById(R.id.todo_time)).getCurrentTextColor());
    }
}
