package app.widget.data;

import java.util.List;

/**
 * Holds one day's data as public fields with plain getters; nothing is checked or defaulted, so
 * any field may be null.
 */
public class DayInfo {

    @g.a.a.h.b(name = "date")
    public long date;
    @g.a.a.h.b(name = "dayColor")
    public String dayColor;
    @g.a.a.h.b(name = "subDay")
    public String subDay;
    @g.a.a.h.b(name = "subDayColor")
    public String subDayColor;
    @g.a.a.h.b(name = "todoList")
    public List<TodoItem> todoList;
    @g.a.a.h.b(name = "isToday")
    public boolean isToday;
    @g.a.a.h.b(name = "tagText")
    public String tagText;
    @g.a.a.h.b(name = "tagBgColor")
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

    /**
     * Returns the stored list itself, not a copy, so caller changes show here; null if never set.
     */
    public List<TodoItem> getTodoList() {
        return todoList;
    }

    public boolean isToday() {
        return isToday;
    }
}
