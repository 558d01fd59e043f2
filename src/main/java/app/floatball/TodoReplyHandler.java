package app.floatball;

import com.alibaba.fastjson.JSON;

import android.content.Context;

import io.flutter.plugin.common.BasicMessageChannel;

import app.widget.data.TodoItem;

import java.util.List;

public class TodoReplyHandler implements BasicMessageChannel.Reply<Object> {
    public TodosCallback callback;

    public TodoReplyHandler(Context context, TodosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reply(Object message) {
        // A null message ends here and callback is never called, so callers get no signal.
        if (message == null) return;
        List<TodoItem> list = JSON.parseArray(message.toString(), TodoItem.class);
        callback.onTodosLoaded(list);

    }

    public interface TodosCallback {
        void onTodosLoaded(List<TodoItem> todos);
    }
}
