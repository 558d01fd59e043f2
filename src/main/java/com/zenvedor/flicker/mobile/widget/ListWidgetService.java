package com.zenvedor.flicker.mobile.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.mobile.widget.channel.remote.TodoRemoteViewsFactory;

public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TodoRemoteViewsFactory(this, intent);
    }
}
