package com.zenvedor.flicker.mobile.widget.calendar;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarDayData;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarTodo;

public class CellService extends RemoteViewsService
{
    /**
     * Shared by every factory this service hands out; each onGetViewFactory call overwrites it, so
     * all factories read the most recently requested day.
     */
    private CalendarDayData dayData;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        // A missing "index" extra reads as 0.
        dayData = WidgetCalendarProvider.e(intent.getIntExtra("index", 0));
        return new TodoViewsFactory();
    }

    public class TodoViewsFactory implements RemoteViewsService.RemoteViewsFactory
    {
        @Override
        public void onCreate()
        {
        }

        @Override
        public void onDataSetChanged()
        {
        }

        @Override
        public void onDestroy()
        {
            // Clears the shared day, so a factory only works again after onGetViewFactory sets it
            // anew.
            dayData = null;
        }

        @Override
        public int getCount()
        {
            return dayData.getTodos().size();
        }

        @Override
        public RemoteViews getViewAt(int position)
        {
            CalendarTodo calendarTodo = dayData.getTodos().get(position);
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.calendar_todo_item);
            rv.setTextColor(R.id.todoText, calendarTodo.getTextColor());
            // setInt calls setBackgroundColor on the remote TextView by reflection, since
            // RemoteViews has no direct setter for it.
            rv.setInt(R.id.todoText, "setBackgroundColor", calendarTodo.getBgColor());
            rv.setTextViewText(R.id.todoText, calendarTodo.getTitle());
            return rv;
        }


        @Override
        public RemoteViews getLoadingView()
        {
            // Returning null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount()
        {
            return 1;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

    }

}
