package com.zenvedor.flicker.mobile.widget.calendar;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarDayData;
import com.zenvedor.flicker.mobile.bean.calendar.CalendarTodo;

public class CellService extends RemoteViewsService
{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        // The day data is looked up once here and captured by the factory, so a factory keeps
        // showing the day it was created for.
        return new TodoViewsFactory(WidgetCalendarProvider.e(intent.getIntExtra("index", 0)));
    }

    public class TodoViewsFactory implements RemoteViewsService.RemoteViewsFactory
    {
        /** The day this factory was requested for; each factory keeps its own. */
        private CalendarDayData dayData;

        TodoViewsFactory(CalendarDayData dayData)
        {
            this.dayData = dayData;
        }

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
            // Clears only this factory's day; the host asks for a new factory after this.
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
            // The background is set by calling setBackgroundColor on the TextView through
            // RemoteViews.setInt.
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
            // One type, because getViewAt inflates only calendar_todo_item.
            return 1;
        }

        @Override
        public long getItemId(int position)
        {
            // The row position itself serves as the item id.
            return position;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

    }

}
