/*
 * Parses a non-null reply once as a JSONObject, builds CalendarWidgetData from it and reads its
 * "color" separately, then hands both to WidgetWeekProvider.updateWidget.
 */
package week;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarWidgetData;
import com.zenvedor.flicker.mobile.widget.week.WidgetWeekProvider;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Handles the "getWeekCalendar" answer by drawing the week widget.
 */
public class WeekCallback implements BasicMessageChannel.Reply<Object> {
    public final Context context;

    public WeekCallback(Context context) {
        this.context = context;
    }

    @Override
    public void reply(Object message) {
        if (message == null) {
            return;
        }
        // One parse serves both reads; an absent "color" key reaches updateWidget as null.
        JSONObject json = JSON.parseObject(message.toString());
        WidgetWeekProvider.updateWidget(context, CalendarWidgetData.fromJson(json), json.getString("color"));
    }
}
