/*
 * Supplies the rows of the list widget's collection view from the static items list, which
 * ListDataReply fills. Creating a factory reads the list settings and asks WidgetListProvider for
 * the list with the stored group and time filter. Rows therefore arrive asynchronously, and
 * getCount follows whatever setItems last stored. Each row is styled from the current settings and
 * carries fill-in intents: the radio button sends Type done with the item id, and the row body
 * sends Type item.
 */
package app.widget.list;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.widget.list.WidgetListProvider;

import app.widget.data.SearchWidgetConfig;
import app.widget.data.TodoItem;
import app.widget.data.WidgetConfig;

import java.util.ArrayList;
import java.util.List;

public class ListViewsFactory implements RemoteViewsService.RemoteViewsFactory {
  public static List<TodoItem> items = new ArrayList<>();
  public Context context;

  public ListViewsFactory(Context context, Intent intent) {
    // This may return defaults and start a settings fetch, so the first request can use the
    // default filter.
    SearchWidgetConfig settings = ListSettingsStore.getSettings(context);
    WidgetListProvider.updateList(context, settings.getGroupId(), settings.getSearchTimeIndex());
    this.context = context;
  }

  @Override
  public void onCreate() {
    Log.e("Widget", "onCreate");
  }

  @Override
  public void onDataSetChanged() {

  }

  @Override
  public void onDestroy() {
    items.clear();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public RemoteViews getViewAt(int position) {
    RemoteViews view;
    view = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
    TodoItem data = items.get(position);
    WidgetConfig settings = ListSettingsStore.getSettings(context);
    view.setInt(R.id.btn_radio, "setColorFilter", settings.getThemeColors().getIconColor());
    view.setTextColor(R.id.tv_title, settings.getThemeColors().getTextColor());
    view.setTextColor(R.id.tv_time, settings.getThemeColors().getTextColor());
    view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, settings.getFontSize());
    // The time text is 2 sp smaller than the title; for example, a 14 sp title gives a 12 sp time.
    view.setTextViewTextSize(R.id.tv_time, TypedValue.COMPLEX_UNIT_SP, settings.getFontSize() - 2);

    view.setTextViewText(R.id.tv_title, data.getTitle());
    view.setTextViewText(R.id.tv_time, data.getStartTime());

    Intent fillIntent = new Intent();
    fillIntent.putExtra("Type", "done");
    fillIntent.putExtra("id", data.getId());
    view.setOnClickFillInIntent(R.id.btn_radio, fillIntent);
    fillIntent = new Intent();
    fillIntent.putExtra("Type", "item");
    fillIntent.putExtra("id", data.getId());
    view.setOnClickFillInIntent(R.id.rl_widget_device, fillIntent);
    return view;
  }

  @Override
  public RemoteViews getLoadingView() {
    return null;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so a row's id follows its position rather than its item.
    return position;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  /**
   * Replaces the shared list reference; onDestroy clears whichever list is current at that time.
   */
  public static void setItems(List<TodoItem> items) {
    ListViewsFactory.items = items;
  }
}
