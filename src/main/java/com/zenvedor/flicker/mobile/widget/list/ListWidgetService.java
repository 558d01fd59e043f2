/*
 * Supplies the widget collection adapter, returning a ListViewsFactory built from this service and
 * the binding intent.
 */
package com.zenvedor.flicker.mobile.widget.list;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.list.ListViewsFactory;

/**
 * 列表小部件服务
 */
public class ListWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListViewsFactory(this, intent);
    }
}
