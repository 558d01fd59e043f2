/*
 * Maps filter status codes 0 to 4 to display labels; getLabel returns null for any other code.
 */
package app.filter;

import java.util.HashMap;
import java.util.Map;

public class DateRanges {
    public static final Map<Integer, String> labels = new HashMap<Integer, String>() {{
        put(0, "全部");
        put(1, "今天");
        put(2, "本周");
        put(3, "七天");
        put(4, "本月");
    }};

    public static String getLabel(int status) {
        return labels.get(status);
    }
}
