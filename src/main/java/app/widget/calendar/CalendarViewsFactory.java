/*
 * Supplies the cells of the calendar widget's collection view. It always offers a fixed 35-cell
 * grid with one layout type, labels each cell with its position index, and uses positions as ids.
 */
package app.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;

import app.widget.data.DayInfo;

import java.util.ArrayList;
import java.util.List;

public class CalendarViewsFactory implements RemoteViewsService.RemoteViewsFactory {
  public static List<DayInfo> items = new ArrayList<>();
  public Context context;

  public CalendarViewsFactory(Context context, Intent intent) {
    this.context = context;
  }

  @Override
  public void onCreate() {
    Log.e("GridRemoteViewsFactory", "onCreate");
  }

  @Override
  public void onDataSetChanged() {

  }

  @Override
  public void onDestroy() {
    // items is static, so clearing it here empties it for every instance.
    items.clear();
  }

  @Override
  public int getCount() {
    // Five weeks of seven days, so positions run from 0 to 34.
    return 5*7;
  }

  @Override
  public RemoteViews getViewAt(int position) {
    RemoteViews view;
    view = new RemoteViews(context.getPackageName(), R.layout.widget_calendar_day_item);
    view.setTextViewText(R.id.tv_time, String.valueOf(position));
    return view;
  }

  @Override
  public RemoteViews getLoadingView() {
    // Returning null lets the system show its default loading view.
    return null;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }
}
