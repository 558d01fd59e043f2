/*
 * Hands the list widget's RemoteViews factory to the platform, building a ListViewsFactory from
 * this service and its binding intent.
 */
package com.zenvedor.flicker.mobile.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.list.ListViewsFactory;

public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListViewsFactory(this, intent);
    }
}
