package com.zenvedor.flicker.mobile.bean.fourQuadrant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;
import com.zenvedor.flicker.mobile.bean.basic.BasicWidgetData;
import com.zenvedor.flicker.mobile.bean.basic.SimpleTodo;

import java.util.List;

public class FourQuadrantWidgetData extends BasicWidgetData {
    @JSONField(name = "title")
    String title;

    List<SimpleTodo> todos;

    BasicTheme theme;

    @JSONField(name = "type")
    String type;

    /**
     * Leaves every field unset. fromJson relies on this and then fills the fields itself.
     */
    public FourQuadrantWidgetData() {

    }

    /**
     * Parses the string once and shares the resulting JSONObject between the base-class helper and
     * the field reads below. fastjson's getString returns null for an absent key, so a missing
     * title or type leaves that field null rather than failing.
     */
    public static FourQuadrantWidgetData fromJson(String jsonStr) {
        JSONObject json = JSON.parseObject(jsonStr);
        FourQuadrantWidgetData fourQuadrantWidgetData = new FourQuadrantWidgetData();
        basicWidgetDatafromJson(json, fourQuadrantWidgetData);
        fourQuadrantWidgetData.title = json.getString("title");
        fourQuadrantWidgetData.theme = BasicTheme.fromJson(json.getJSONObject("theme"));
        fourQuadrantWidgetData.todos = SimpleTodo.simpleTodoFromJsons(json.getJSONArray("todos"));
        fourQuadrantWidgetData.type = json.getString("type");
        return fourQuadrantWidgetData;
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

    public void setTheme(BasicTheme theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodos(List<SimpleTodo> todos) {
        this.todos = todos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike fromJson, this constructor never sets type, so an instance built here reports a null
     * type.
     */
    public FourQuadrantWidgetData(boolean isVip, String title, List<SimpleTodo> todos, BasicTheme theme) {
        super(isVip);
        this.title = title;
        this.todos = todos;
        this.theme = theme;
    }
}
