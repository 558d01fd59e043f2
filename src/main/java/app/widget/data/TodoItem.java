package app.widget.data;

/**
 * One to-do entry. Every field, including startTime, is a String and stays null unless set, since
 * nothing assigns defaults.
 */
public class TodoItem {

    @g.a.a.h.b(name = "id")
    public String id;
    @g.a.a.h.b(name = "title")
    public String title;
    @g.a.a.h.b(name = "startTime")
    public String startTime;
    @g.a.a.h.b(name = "color")
    public String color;
    @g.a.a.h.b(name = "bgColor")
    public String bgColor;
    @g.a.a.h.b(name = "dotColor")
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
