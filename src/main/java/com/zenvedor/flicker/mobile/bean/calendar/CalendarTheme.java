/*
 * Extends the basic theme with colors for holiday text, expired marks, two work-tag backgrounds
 * and the work-tag text. fromJson creates the instance and lets BasicTheme.fromJson fill the
 * inherited fields from the same JSON object. It then parses the five extra color strings.
 */
package com.zenvedor.flicker.mobile.bean.calendar;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;

public class CalendarTheme extends BasicTheme {
    private int holidayTextColor;
    private int expiredMarkColor;
    private int workTag_1_BgColor;
    private int workTag_2_BgColor;
    private int workTag_TextColor;

    public CalendarTheme() {
        super();
    }

    /**
     * This method hides BasicTheme.fromJson(JSONObject), so calling that one through BasicTheme
     * yields only a base theme. Every key, base and extra, is required, and a missing or
     * unreadable color string makes the color parsing throw.
     */
    public static CalendarTheme fromJson(JSONObject object) {
        CalendarTheme theme = new CalendarTheme();
        BasicTheme.fromJson(object, theme);

        theme.holidayTextColor = Color.parseColor(object.getString("holidayTextColor"));

        theme.expiredMarkColor = Color.parseColor(object.getString("expiredMarkColor"));

        theme.workTag_TextColor = Color.parseColor(object.getString("workTag_TextColor"));
        theme.workTag_1_BgColor = Color.parseColor(object.getString("workTag_1_BgColor"));
        theme.workTag_2_BgColor = Color.parseColor(object.getString("workTag_2_BgColor"));

        return theme;
    }

    public int getExpiredMarkColor() {
        return expiredMarkColor;
    }

    public int getHolidayTextColor() {
        return holidayTextColor;
    }

    public int getWorkTag_1_BgColor() {
        return workTag_1_BgColor;
    }

    public int getWorkTag_2_BgColor() {
        return workTag_2_BgColor;
    }

    public int getWorkTag_TextColor() {
        return workTag_TextColor;
    }

    public void setExpiredMarkColor(int expiredMarkColor) {
        this.expiredMarkColor = expiredMarkColor;
    }

    public void setHolidayTextColor(int holidayTextColor) {
        this.holidayTextColor = holidayTextColor;
    }

    public void setWorkTag_1_BgColor(int workTag_1_BgColor) {
        this.workTag_1_BgColor = workTag_1_BgColor;
    }

    public void setWorkTag_2_BgColor(int workTag_2_BgColor) {
        this.workTag_2_BgColor = workTag_2_BgColor;
    }

    public void setWorkTag_TextColor(int workTag_TextColor) {
        this.workTag_TextColor = workTag_TextColor;
    }
}
