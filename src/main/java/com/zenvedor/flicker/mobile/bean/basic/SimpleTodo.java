package com.zenvedor.flicker.mobile.bean.basic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class SimpleTodo {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "timeText")
    private String timeText;
    /*** 是否已过期 */
    @JSONField(name = "isExpired")
    private boolean isExpired;
    /*** 进行状态，0：未完成 */
    @JSONField(name = "state")
    private int state;

    /**
     * toJavaObject parses this list recursively as SimpleTodo items.
     */
    @JSONField(name = "children")
    private List<SimpleTodo> children;

    public SimpleTodo() {
    }

    public SimpleTodo(String id, String title, String timeText, boolean isExpired, int state) {
        this.id = id;
        this.title = title;
        this.timeText = timeText;
        this.isExpired = isExpired;
        this.state = state;
    }

    public static SimpleTodo simpleTodoFromJson(JSONObject object) {
        return object.toJavaObject(SimpleTodo.class);
    }

    /**
     * The object is first mapped to a plain SimpleTodo, so keys that only a subclass knows are
     * ignored here, and the caller reads them afterwards. id is not copied, so the instance keeps
     * whatever id it already had. The children list reference is taken over from the temporary
     * object.
     */
    public static SimpleTodo simpleTodoFromJson(JSONObject object, SimpleTodo instance) {
        SimpleTodo todo = object.toJavaObject(SimpleTodo.class);
        instance.title = todo.title;
        instance.timeText = todo.timeText;
        instance.isExpired = todo.isExpired;
        instance.state = todo.state;
        instance.children = todo.children;
        return instance;
    }

    /**
     * Keeps array order; an empty array gives an empty list, and a null array fails on size().
     */
    public static List<SimpleTodo> simpleTodoFromJsons(JSONArray array) {
        List<SimpleTodo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(simpleTodoFromJson(array.getJSONObject(i)));
        }
        return list;
    }

    public List<SimpleTodo> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTitle() {
        return title;
    }

    /*** 是否已完成 */
    public boolean isFinished() {
        // Any nonzero state counts as finished: state 1 or 2 gives true, and only 0 gives false.
        return state != 0;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setChildren(List<SimpleTodo> children) {
        this.children = children;
    }

    public void setExpired(boolean expired) {
        this.isExpired = expired;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
