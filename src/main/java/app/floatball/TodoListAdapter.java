package app.floatball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.R;

import app.widget.data.TodoItem;

import java.util.List;

public class TodoListAdapter extends ArrayAdapter<TodoItem> {
    public OnTodoActionListener listener;
    public TodoListAdapter(Context context, List<TodoItem> items, OnTodoActionListener listener){
        super(context, R.layout.item_widget_list,items);
        this.listener=listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView means a new row is inflated, and otherwise the old
        // row's views are bound again.
        if(convertView==null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_widget_list,null);
        }
        final TodoItem item = getItem(position);
        TextView title=convertView.findViewById(R.id.tv_title);
        TextView time=convertView.findViewById(R.id.tv_time);
        View checkbox=convertView.findViewById(R.id.btn_radio);
        title.setText(item.getTitle());
        time.setText(item.getStartTime());
        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows, not the one it was first built for.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTodoAction(item);
            }
        });
        return convertView;
    }

    public interface OnTodoActionListener{
        void onTodoAction(TodoItem item);
    }
}
