/*
 * Holds one to-do entry as fastjson maps it, with each JSONField name giving the JSON key for its
 * field. The title, start time and three color values all stay strings, and the getters return
 * them unchanged.
 */
package app.widget.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TodoItem {

    @JSONField(name = "id")
    public String id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "startTime")
    public String startTime;
    @JSONField(name = "color")
    public String color;
    @JSONField(name = "bgColor")
    public String bgColor;
    @JSONField(name = "dotColor")
    public String dotColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getColor() {
        return color;
    }

    public String getDotColor() {
        return dotColor;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
