/*
 * The shared map is filled before updateWidget runs, so anything the redraw reads from it already
 * holds this reply.
 */
package quadrant;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zenvedor.flicker.mobile.bean.fourQuadrant.FourQuadrantWidgetData;
import com.zenvedor.flicker.mobile.widget.fourQuadrant.FourQuadrantProvider;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Handles one quadrant's "getFourQuadrantByType" answer: its todos are kept for that quadrant's
 * list, then the widget is drawn with the quadrant colour.
 */
public class FourQuadrantDataCallback implements BasicMessageChannel.Reply<Object> {
    public final Context context;

    public FourQuadrantDataCallback(Context context) {
        this.context = context;
    }

    @Override
    public void reply(Object message) {
        if (message == null) {
            return;
        }
        FourQuadrantWidgetData data = FourQuadrantWidgetData.fromJson(message.toString());
        // The colour is read from the raw JSON; an absent key gives null, which the row factory
        // treats as no tint.
        String color = JSON.parseObject(message.toString()).getString("color");
        FourQuadrantViewsFactory.todos.put(FourQuadrantTypes.getTypeId(data.getType()), data.getTodos());
        FourQuadrantProvider.updateWidget(context, data, color);
    }
}
