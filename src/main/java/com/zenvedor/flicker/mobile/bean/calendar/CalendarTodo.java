package com.zenvedor.flicker.mobile.bean.calendar;

import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.zenvedor.flicker.mobile.bean.basic.SimpleTodo;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历中的待办块：
 * - 待办主体的原id
 * - 待办块是否在开始日期、结束日期
 */
public class CalendarTodo extends SimpleTodo {
    /**
     * These defaults apply only to instances built directly; fromJson overwrites each flag from
     * JSON.
     */
    @JSONField(name = "isStartDay")
    boolean isStartDay = true;
    @JSONField(name = "isEndDay")
    boolean isEndDay = true;
    @JSONField(name = "isMock")
    boolean isMock = false;
    @JSONField(name = "originTodoId")
    String originTodoId;

    @JSONField(name = "placeholder")
    boolean placeholder = false;

    int textColor;
    int bgColor;

    public CalendarTodo() {
    }

    /**
     * The base copy sets title, time text, expiry, state and children but not id, so id stays null
     * here and originTodoId is read instead. Each boolean key must be present, because a missing
     * one cannot unbox. Both color strings must parse with Color.parseColor.
     */
    public static CalendarTodo fromJson(JSONObject object) {
        CalendarTodo todo = new CalendarTodo();
        SimpleTodo.simpleTodoFromJson(object, todo);
        todo.isStartDay = object.getBoolean("isStartDay");
        todo.isEndDay = object.getBoolean("isEndDay");
        todo.isMock = object.getBoolean("isMock");
        todo.originTodoId = object.getString("originTodoId");
        todo.placeholder = object.getBoolean("placeholder");
        todo.textColor = Color.parseColor(object.getString("textColor"));
        todo.bgColor = Color.parseColor(object.getString("bgColor"));

        return todo;
    }

    /**
     * Uses the same order-preserving mapping as the other list parsers; a null array fails on
     * size().
     */
    public static List<CalendarTodo> fromJsons(JSONArray array) {
        List<CalendarTodo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getOriginTodoId() {
        return originTodoId;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isEndDay() {
        return isEndDay;
    }

    public boolean isMock() {
        return isMock;
    }

    /*** 是否为占位符 */
    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isStartDay() {
        return isStartDay;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setEndDay(boolean endDay) {
        isEndDay = endDay;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public void setOriginTodoId(String originTodoId) {
        this.originTodoId = originTodoId;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setStartDay(boolean startDay) {
        isStartDay = startDay;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
