package quadrant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.basic.SimpleTodo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of one quadrant list, from the todos last answered for that quadrant.
 */
public class FourQuadrantViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /** Todos by quadrant list id. */
    public static final Map<Integer, List<SimpleTodo>> todos = new HashMap<>();
    public final Context context;
    public final int rid;
    public final String color;

    public FourQuadrantViewsFactory(Context context, int rid, String color) {
        this.context = context;
        this.rid = rid;
        this.color = color;
    }

    /**
     * A missing entry gives a fresh empty list, so a quadrant not yet answered shows zero rows.
     */
    public List<SimpleTodo> items() {
        List<SimpleTodo> list = todos.get(rid);
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        SimpleTodo todo = items().get(position);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        view.setTextViewText(R.id.tv_title, todo.getTitle());
        view.setTextViewText(R.id.tv_time, todo.getTimeText());
        // A null colour leaves the radio untinted; a non-null one must be accepted by
        // Color.parseColor, or that call throws IllegalArgumentException.
        if (color != null) {
            view.setInt(R.id.btn_radio, "setColorFilter", Color.parseColor(color));
        }
        view.setOnClickFillInIntent(R.id.btn_radio, new Intent().putExtra("Type", "done").putExtra("id", todo.getId()));
        view.setOnClickFillInIntent(R.id.rl_widget_device, new Intent().putExtra("Type", "item").putExtra("id", todo.getId()));
        return view;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null makes the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
