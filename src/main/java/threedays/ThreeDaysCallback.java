/*
 * Parses a non-null reply into CalendarWidgetData and passes it straight to
 * WidgetThreedaysProvider.updateWidget; unlike the week reply, no colour is read.
 */
package threedays;

import android.content.Context;

import com.zenvedor.flicker.mobile.bean.calendar.CalendarWidgetData;
import com.zenvedor.flicker.mobile.widget.threedays.WidgetThreedaysProvider;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Handles the "getThreeDaysCalendar" answer by drawing the three-day widget.
 */
public class ThreeDaysCallback implements BasicMessageChannel.Reply<Object> {
    public final Context context;

    public ThreeDaysCallback(Context context) {
        this.context = context;
    }

    @Override
    public void reply(Object message) {
        // A null reply sends no views, so the widget keeps what it last showed.
        if (message == null) {
            return;
        }
        WidgetThreedaysProvider.updateWidget(context, CalendarWidgetData.fromJson(message.toString()));
    }
}
