/*
 * Builds the list factory for one quadrant from the list view id and the saved color, keyed by the
 * EXTRA_DARTTYPE_RID extra.
 */
package com.zenvedor.flicker.mobile.widget.fourQuadrant;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;

import widgetutil.WidgetStore;

import quadrant.FourQuadrantViewsFactory;

public class FourQuadrantService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int rid = intent.getIntExtra("field", 0);
        // Without the extra, the color key falls back to the first quadrant list's id.
        String color = WidgetStore.load(this, intent.getIntExtra("EXTRA_DARTTYPE_RID", R.id.firstQuadrantList));

        return new FourQuadrantViewsFactory(this, rid, color);
    }
}
