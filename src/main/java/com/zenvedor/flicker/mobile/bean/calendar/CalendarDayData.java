package com.zenvedor.flicker.mobile.bean.calendar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayData {
    /*** 日期的毫秒数 */
    @JSONField(name = "date")
    private long date;

    /*** 是否为当天 */
    @JSONField(name = "isToday")
    private boolean isToday;

    /*** 是否为当前月份 */
    @JSONField(name = "isCurrentMonth")
    private boolean isCurrentMonth;

    /*** 农历文本 */
    @JSONField(name = "lunarText")
    private String lunarText;

    @JSONField(name = "holidayText")
    private String holidayText;

    /*** 工作日标识 */
    @JSONField(name = "workTagType")
    private Integer workTagType;

    @JSONField(name = "workTagText")
    private String workTagText;

    @JSONField(deserialize = false)
    private List<CalendarTodo> todos;

    public CalendarDayData() {
    }

    public static CalendarDayData fromJson(JSONObject object) {
        CalendarDayData data = new CalendarDayData(

        );

        // date, isToday and isCurrentMonth are unboxed from Long and Boolean, so each key must be
        // present or the assignment throws NullPointerException.
        data.date = object.getLong("date");
        data.isToday = object.getBoolean("isToday");
        data.isCurrentMonth = object.getBoolean("isCurrentMonth");
        data.lunarText = object.getString("lunarText");
        data.holidayText = object.getString("holidayText");
        // Kept as Integer, so a missing workTagType stays null instead of failing; the text fields
        // likewise stay null when absent.
        data.workTagType = object.getInteger("workTagType");
        data.workTagText = object.getString("workTagText");
        data.todos = CalendarTodo.fromJsons(object.getJSONArray("todos"));

        return data;
    }

    /**
     * Produces one entry per element, in array order.
     */
    public static List<CalendarDayData> fromJsons(JSONArray itemArray) {
        List<CalendarDayData> list = new ArrayList<>();
        for (int i = 0; i < itemArray.size(); i++) {
            list.add(fromJson(itemArray.getJSONObject(i)));
        }
        return list;
    }

    public long getDate() {
        return date;
    }

    public String getHolidayText() {
        return holidayText;
    }

    public String getLunarText() {
        return lunarText;
    }

    public List<CalendarTodo> getTodos() {
        return todos;
    }

    public String getWorkTagText() {
        return workTagText;
    }

    public Integer getWorkTagType() {
        return workTagType;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.isCurrentMonth = currentMonth;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }

    public void setToday(boolean today) {
        this.isToday = today;
    }

    public void setTodos(List<CalendarTodo> todos) {
        this.todos = todos;
    }

    public void setWorkTagText(String workTagText) {
        this.workTagText = workTagText;
    }

    public void setWorkTagType(Integer workTagType) {
        this.workTagType = workTagType;
    }
}
