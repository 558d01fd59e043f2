/*
 * Robolectric tests for the four-quadrant widget. One Dart answer function serves all four
 * quadrant types and builds each reply from the requested type. Placing the widget asks for every
 * type in order and binds each quadrant's list to its own service, FourQuadrantService1 to
 * FourQuadrantService4. The tests check the theme tints, the rows and taps of the second quadrant,
 * the refresh, the VIP notice and overlay, and answers that arrive when no widget is placed.
 */
package com.zenvedor.flicker.mobile.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.DartTestBase;
import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.WidgetHostShadow;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.FourQuadrantProvider;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices.FourQuadrantService2;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class FourQuadrantWidgetTest extends DartTestBase {
    /**
     * Parallel arrays indexed by quadrant: for a given i, the type, the quadrant colour and the
     * list view id belong together.
     */
    private static final String[] TYPES = {"first", "second", "third", "fourth"};
    private static final String[] COLORS = {"#FF0000", "#00AA00", "#0000FF", "#FFAA00"};
    private static final int[] LISTS = {R.id.firstQuadrantList, R.id.secondQuadrantList, R.id.thirdQuadrantList, R.id.fourthQuadrantList};

    /**
     * Set by place() and read by adapterIntent, so it always refers to the most recently placed
     * widget.
     */
    private int widgetId;

    private void answer(boolean vip) {
        dart.answers.put("getFourQuadrantByType", (Function<JSONObject, Object>) request -> {
            String type = request.getString("type");
            int i = java.util.Arrays.asList(TYPES).indexOf(type);
            return "{\"isVip\":" + vip + ",\"title\":\"四象限\",\"type\":\"" + type + "\",\"color\":\"" + COLORS[i]
                    + "\",\"theme\":" + ListWidgetsTest.THEME + ",\"todos\":[{\"id\":\"" + type + "1\",\"title\":\"任务" + i
                    + "\",\"timeText\":\"明天\",\"isExpired\":false,\"state\":0}]}";
        });
    }

    private View place(boolean vip) {
        answer(vip);
        widgetId = host().createWidget(FourQuadrantProvider.class, R.layout.four_quadrant_widget);
        idle();
        return host().getViewFor(widgetId);
    }

    @Test
    public void placedItAsksEachQuadrantAndShowsItsTodosInItsColour() throws Exception {
        View widget = place(false);
        for (int i = 0; i < 4; i++) {
            assertEquals(TYPES[i], dart.requests("getFourQuadrantByType").get(i).getString("type"));
            Intent adapter = adapterIntent(widgetId, LISTS[i]);
            // The regex strips everything up to the last dot, so list i must be served by
            // FourQuadrantService(i+1).
            assertEquals("FourQuadrantService" + (i + 1), adapter.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        TextView title = widget.findViewById(R.id.widgetTitle);
        assertEquals("四象限", title.getText().toString());
        assertEquals(Color.parseColor("#363636"), title.getCurrentTextColor());
        ImageView icon = widget.findViewById(R.id.firstIcon);
        // Icons use iconColor and iconAlpha from the theme, and divider lines use lineColor and
        // lineAlpha.
        assertEquals(tint("#999999"), icon.getColorFilter());
        assertEquals(128, icon.getImageAlpha());
        ImageView line = widget.findViewById(R.id.fourthLine);
        assertEquals(tint("#888888"), line.getColorFilter());
        assertEquals(25, line.getImageAlpha());

        // The second quadrant's factory reads the answer for "second", so its single row is 任务1,
        // with the radio button tinted in that quadrant's colour.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(FourQuadrantService2.class)
                .onGetViewFactory(adapterIntent(widgetId, R.id.secondQuadrantList));
        assertEquals(1, factory.getCount());
        RemoteViews row = factory.getViewAt(0);
        View rowView = row.apply(app, null);
        assertEquals("任务1", ((TextView) rowView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("明天", ((TextView) rowView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(tint("#00AA00"), ((ImageView) rowView.findViewById(R.id.btn_radio)).getColorFilter());
        View list = widget.findViewById(R.id.secondQuadrantList);
        tapRow(list, row, R.id.btn_radio);
        assertEquals("second1", dart.requests("done").get(0).getString("id"));
        tapRow(list, row, R.id.rl_widget_device);
        assertEquals("flicker://todoDetail/second1", nextStarted());

        tap(widget, R.id.widget_refresh);
        // A refresh asks for all four types again, so the count goes from 4 to 8.
        assertEquals(8, dart.requests("getFourQuadrantByType").size());
    }

    @Test
    public void theVipNoticeAndOverlayShowUnlessTheAnswerSaysVip() {
        View widget = place(false);
        TextView notice = widget.findViewById(R.id.vipNotice);
        ImageView overlay = widget.findViewById(R.id.vipOverlay);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice uses reverseTextColor, and the overlay is tinted with bgColor.
        assertEquals(Color.parseColor("#FFFFFF"), notice.getCurrentTextColor());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(tint("#F9F9F9"), overlay.getColorFilter());

        // Placing again swaps the answer function for one that says VIP. The new widget then hides
        // both the notice and the overlay.
        widget = place(true);
        assertEquals(View.GONE, widget.findViewById(R.id.vipNotice).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.vipOverlay).getVisibility());
    }

    @Test
    public void answersThatArriveWhenNoWidgetIsLeftDrawNothing() {
        answer(false);
        // Every type is still requested with no widget placed, but the answers draw nothing, so
        // the host shadow has recorded no views.
        FourQuadrantProvider.fetchAllTypes(app);
        idle();
        assertEquals(4, dart.requests("getFourQuadrantByType").size());
        assertEquals(0, WidgetHostShadow.lastViews.size());
    }
}
