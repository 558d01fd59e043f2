/*
 * Holds one calendar day's data as fastjson maps it. Each JSONField name sets the JSON key that
 * its field is read from and written to. The getters return the fields unchanged and do no parsing
 * or defaulting.
 */
package app.widget.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DayInfo {

    @JSONField(name = "date")
    public long date;
    @JSONField(name = "dayColor")
    public String dayColor;
    @JSONField(name = "subDay")
    public String subDay;
    @JSONField(name = "subDayColor")
    public String subDayColor;
    @JSONField(name = "todoList")
    public List<TodoItem> todoList;
    @JSONField(name = "isToday")
    public boolean isToday;
    @JSONField(name = "tagText")
    public String tagText;
    @JSONField(name = "tagBgColor")
    public String tagBgColor;


    public long getDate() {
        return date;
    }

    public String getDayColor() {
        return dayColor;
    }

    public String getSubDay() {
        return subDay;
    }

    public String getSubDayColor() {
        return subDayColor;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public String getTagText() {
        return tagText;
    }

    public List<TodoItem> getTodoList() {
        return todoList;
    }

    public boolean isToday() {
        return isToday;
    }
}
