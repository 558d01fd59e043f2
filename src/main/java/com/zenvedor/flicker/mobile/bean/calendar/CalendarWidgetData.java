/*
 * Top-level payload of the calendar widget: the VIP flag, a date string, the first day of the
 * week, a CalendarTheme and the list of day entries. Parsing starts from raw JSON text or an
 * object and hands each nested part to its own parser.
 */
package com.zenvedor.flicker.mobile.bean.calendar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.zenvedor.flicker.mobile.bean.basic.BasicWidgetData;

import java.util.List;

public class CalendarWidgetData extends BasicWidgetData {
    @JSONField(name = "date")
    private String date;
    @JSONField(name = "firstDayOfWeek")
    private int firstDayOfWeek;

    /**
     * This field has no annotation and is filled only by fromJson, through CalendarTheme.fromJson.
     */
    private CalendarTheme theme;

    private List<CalendarDayData> list;

    public CalendarWidgetData() {
    }

    /**
     * The VIP flag is read tolerantly, but firstDayOfWeek must be present to unbox. The theme
     * object and the list array must both exist, because their parsers dereference them.
     */
    public static CalendarWidgetData fromJson(JSONObject object) {
        CalendarWidgetData data = new CalendarWidgetData();
        BasicWidgetData.basicWidgetDatafromJson(object, data);
        data.date = object.getString("date");
        data.firstDayOfWeek = object.getInteger("firstDayOfWeek");
        data.theme = CalendarTheme.fromJson(object.getJSONObject("theme"));
        data.list = CalendarDayData.fromJsons(object.getJSONArray("list"));
        return data;
    }

    public static CalendarWidgetData fromJson(String message) {
        return fromJson(JSON.parseObject(message));
    }

    public String getDate() {
        return date;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public List<CalendarDayData> getList() {
        return list;
    }

    public CalendarTheme getTheme() {
        return theme;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setList(List<CalendarDayData> list) {
        this.list = list;
    }

    public void setTheme(CalendarTheme theme) {
        this.theme = theme;
    }
}
