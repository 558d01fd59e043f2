/*
 * Turns the Dart side's calendar reply into widget content. It picks the dark or default JSON
 * block by the stored theme and reads the date, the first weekday and the day list. It then passes
 * these, with the current settings, to WidgetCalendarProvider.updateWidgetViews.
 */
package app.widget.calendar;

import android.content.Context;

import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;

import app.widget.data.DayInfo;
import app.widget.data.WidgetConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class CalendarDataReply implements BasicMessageChannel.Reply<Object> {
  public Context context;

  public CalendarDataReply(Context context) {
    this.context = context;
  }

  @Override
  public void reply(Object reply) {
    if (reply == null) {
      return;
    }
    // If no settings have arrived yet, this falls back to defaults and schedules a settings fetch.
    WidgetConfig settings = CalendarSettingsStore.getSettings(context);
    JSONObject value = JSON.parseObject(reply.toString());
    // Any theme other than "dark" reads the default block; for example, "light" uses
    // value.default.
    String key = (settings.getTheme().equals("dark") ? "dark" : "default");
    JSONObject data = value.getJSONObject(key);
    if (data == null) { // Default data
      data = value.getJSONObject("default");
    }
    String date = data.getString("date");
    // Only the value 1 starts the week on Monday; any other value starts it on Sunday.
    boolean mondayFirst = data.getIntValue("firstDayOfWeek") == 1;
    List<DayInfo> list = data.getJSONArray("list").toJavaList(DayInfo.class);
    WidgetCalendarProvider.updateWidgetViews(context, CalendarSettingsStore.getSettings(context), list, date, mondayFirst);
  }
}
