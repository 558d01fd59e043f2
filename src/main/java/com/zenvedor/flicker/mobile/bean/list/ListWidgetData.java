package com.zenvedor.flicker.mobile.bean.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;
import com.zenvedor.flicker.mobile.bean.basic.BasicWidgetData;
import com.zenvedor.flicker.mobile.bean.basic.SimpleTodo;

import java.util.List;

public class ListWidgetData extends BasicWidgetData {
    /**
     * Plain int, so it stays 0 until fromJson or the setter assigns it.
     */
    int foregroundIsOpen;
    @JSONField(name = "title")
    String title;

    List<SimpleTodo> todos;

    BasicTheme theme;

    public ListWidgetData() {}

    public int getForegroundIsOpen() {
        return this.foregroundIsOpen;
    }
    public BasicTheme getTheme() {
        return theme;
    }
    public String getTitle() {
        return title;
    }
    public List<SimpleTodo> getTodos() {
        return todos;
    }
    public void setForegroundIsOpen(int foregroundIsOpen) {
        this.foregroundIsOpen = foregroundIsOpen;
    }
    public void setTheme(BasicTheme theme) {
        this.theme = theme;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTodos(List<SimpleTodo> todos) {
        this.todos = todos;
    }

    public static ListWidgetData fromJson(String jsonStr) {
        JSONObject json = JSON.parseObject(jsonStr);
        ListWidgetData listWidgetData = new ListWidgetData();
        basicWidgetDatafromJson(json, listWidgetData);
        listWidgetData.title = json.getString("title");
        listWidgetData.theme = BasicTheme.fromJson(json.getJSONObject("theme"));
        listWidgetData.todos = SimpleTodo.simpleTodoFromJsons(json.getJSONArray("todos"));
        // getInteger returns an Integer that is unboxed into the int field, so a payload without a
        // foregroundIsOpen value throws NullPointerException here instead of defaulting to 0.
        listWidgetData.foregroundIsOpen = json.getInteger("foregroundIsOpen");
        return listWidgetData;
    }

    /**
     * Does not set foregroundIsOpen, which therefore keeps its default of 0.
     */
    public ListWidgetData(boolean isVip, String title, List<SimpleTodo> todos, BasicTheme theme) {
        super(isVip);
        this.title = title;
        this.todos = todos;
        this.theme = theme;
    }
}
