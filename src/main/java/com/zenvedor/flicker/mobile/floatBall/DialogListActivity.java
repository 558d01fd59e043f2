package com.zenvedor.flicker.mobile.floatBall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.Application;
import com.zenvedor.flicker.mobile.R;

import app.filter.DateRanges;
import app.floatball.FloatBallView;
import app.floatball.TodoListAdapter;
import app.floatball.TodoReplyHandler;
import app.interop.InteropPlugin;
import app.widget.data.TodoItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogListActivity extends Activity implements AdapterView.OnItemClickListener, TodoReplyHandler.TodosCallback, TodoListAdapter.OnTodoActionListener, InteropPlugin.DataChangeListener {

    /**
     * Read from the "time" extra, defaulting to 0 when absent; it goes into every getTodo request
     * and into DateRanges.getLabel for the title.
     */
    public int time;
    public ListView listView;
    public TextView tv_list_title;

    @Override
    public void onDataChanged() {
        // Re-queries the full list rather than patching rows, so any change reported by the plugin
        // redraws everything.
        loadTodos();
    }

    @Override
    public void onTodoAction(TodoItem todo) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", todo.getId());

        // No reply handler is given, so the list only refreshes if the other side then reports a
        // change through onDataChanged.
        InteropPlugin.sendMethod("done", data);
    }

    @Override
    public void onTodosLoaded(List<TodoItem> todoItems) {
        // Each load builds a new adapter; this activity is both the context and the action
        // listener, so row actions come back to onTodoAction.
        TodoListAdapter adapter = new TodoListAdapter(this, todoItems, this);
        listView.setAdapter(adapter);
        tv_list_title.setText(DateRanges.getLabel(time));
    }

    public final void loadTodos() {
        Map<String, Object> data = new HashMap<>();
        data.put("time", time);
        InteropPlugin.sendMethodWithReply("getTodo", data, new TodoReplyHandler(this, this));
    }

    public void onAdd(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://list?isAddTodo=true&source=widget"));
        // NEW_TASK opens the deep link from this activity, and finish closes the dialog once the
        // target screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.y = 200;
        attrs.width = 200;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(attrs);
        // Net effect: a full-width, content-height window anchored to the top with a y offset of
        // 200.
        getWindow().setGravity(Gravity.TOP);

        setContentView(R.layout.activity_dialog_list);
        tv_list_title = findViewById(R.id.dialogs_title);

        listView = findViewById(R.id.lv_todo);
        listView.setOnItemClickListener(this);

        Intent intent = getIntent();
        // Must be set before loadTodos, because the request carries it.
        time = intent.getIntExtra("time", 0);
        loadTodos();
        // Removed again in onDestroy so the plugin stops calling back into a destroyed activity.
        InteropPlugin.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        InteropPlugin.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println(R.id.tv_todo_title + " 点击view id: " + view.getId());
        TodoItem todoItem = (TodoItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://todoDetail?todoId=" + todoItem.getId()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void onRefresh(View view) {
        loadTodos();
    }

    public void onSetting(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://desktopSetting"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        InteropPlugin.setActivity(this);
        // Hidden while this dialog is visible; onStop reveals it again.
        FloatBallView.getInstance(Application.Statics.getApp()).hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        FloatBallView.getInstance(Application.Statics.getApp()).revealIfHidden();
    }
}
