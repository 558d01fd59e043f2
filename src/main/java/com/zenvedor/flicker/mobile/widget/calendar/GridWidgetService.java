/*
 * Provides the remote-views factory for the calendar grid, building a new CalendarViewsFactory
 * from each binding intent.
 */
package com.zenvedor.flicker.mobile.widget.calendar;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.calendar.CalendarViewsFactory;

public class GridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarViewsFactory(this, intent);
    }
}
