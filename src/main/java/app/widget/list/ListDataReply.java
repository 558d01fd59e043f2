package app.widget.list;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.widget.FlickerWidgetProvider;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import app.widget.data.TodoItem;

import com.alibaba.fastjson.JSON;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class ListDataReply implements BasicMessageChannel.Reply<Object> {
  public Context context;

  public ListDataReply(Context context) {
    this.context = context;
  }

  /**
   * When success is false, nothing is notified. Each provider's ids are looked up separately so
   * that placed instances of either kind redraw.
   */
  public final void notifyDataChanged(Context context, boolean success) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    ComponentName appWidgetReceiver =
        new ComponentName(context.getPackageName(), WidgetListProvider.class.getName());
    if (success) appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(appWidgetReceiver), R.id.lv_todo);
    // The old list widget shows the same rows.
    ComponentName oldListReceiver = new ComponentName(context, FlickerWidgetProvider.class);
    if (success) appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(oldListReceiver), R.id.lv_todo);
  }

  @Override
  public void reply(Object reply) {
    if (reply == null) {
      return;
    }
    // The reply must be JSON array text. setItems swaps in this list as the shared reference.
    List<TodoItem> list = JSON.parseArray(reply.toString(), TodoItem.class);
    ListViewsFactory.setItems(list);
    notifyDataChanged(context, true);
  }
}
