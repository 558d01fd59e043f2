package app.widget.calendar;

import android.content.Context;

import com.zenvedor.flicker.mobile.widget.calendar.WidgetCalendarProvider;

import app.widget.data.DayInfo;
import app.widget.data.WidgetConfig;

import g.a.a.a;
import g.a.a.e_2;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class CalendarDataReply implements BasicMessageChannel.Reply<Object> {
  public Context context;

  public CalendarDataReply(Context context) {
    this.context = context;
  }

  @Override
  public void reply(Object reply) {
    // A null reply leaves the widget as it is, with no retry.
    if (reply == null) {
      return;
    }
    WidgetConfig settings = CalendarSettingsStore.getSettings(context);
    e_2 value = a.o(reply.toString());
    // Any theme other than "dark" reads the "default" section.
    String key = (settings.getTheme().equals("dark") ? "dark" : "default");
    e_2 data = value.J(key);
    if (data == null) { // Default data
      data = value.J("default");
    }
    String date = data.L("date");
    // Only the value 1 starts the week on Sunday; any other value does not.
    boolean isSunday = data.G("firstDayOfWeek") == 1;
    List<DayInfo> list = data.I("list").I(DayInfo.class);
    WidgetCalendarProvider.updateWidgetViews(context, CalendarSettingsStore.getSettings(context), list, date, isSunday);
  }
}
