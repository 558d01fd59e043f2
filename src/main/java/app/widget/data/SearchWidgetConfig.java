/*
 * Adds a search time key and a group name to the shared widget settings. Two static tables, filled
 * once when the class loads, turn the key into a numeric index and a display label. The
 * constructor sets the inherited fields first and then the search fields.
 */
package app.widget.data;

import com.alibaba.fastjson.annotation.JSONField;

import com.dexterous.flutterlocalnotifications.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchWidgetConfig extends WidgetConfig {
    @JSONField(name = "widgetSearchTime")
    public String searchTime;
    @JSONField(name = "widgetGroupName")
    public String groupName;

    /**
     * Both tables use the same five keys. searchTime must be one of them, or getSearchTimeIndex
     * unboxes a missing value and throws NullPointerException.
     */
    public static final Map<String,Integer> searchTimeIndexes = new HashMap<>();
    public static final Map<String,String> searchTimeLabels = new HashMap<>();

    static {
        searchTimeIndexes.put("all", 0);
        searchTimeIndexes.put("day", 1);
        searchTimeIndexes.put("week", 2);
        searchTimeIndexes.put("sevenDays", 3);
        searchTimeIndexes.put("month", 4);

        // The all key maps to an empty label, so the unfiltered case gets no label text.
        searchTimeLabels.put("all", "");
        searchTimeLabels.put("day", "今天");
        searchTimeLabels.put("week", "本周");
        searchTimeLabels.put("sevenDays", "七天");
        searchTimeLabels.put("month", "本月");
    }

    public SearchWidgetConfig(float opacity, String fontSize, String theme, String groupId, String groupName, String searchTime) {
        this.opacity = opacity;
        this.fontSize = fontSize;
        this.theme = theme;
        this.setGroupId(groupId);
        this.groupName = groupName;
        this.searchTime = searchTime;
    }

    public String getGroupName() {
        // Returns the name only when a group id is set. For example, groupName "Work" with a null
        // or empty groupId gives "".
        return groupName != null && !StringUtils.isNullOrEmpty(this.getGroupId()) ? groupName : "";
    }

    public int getSearchTimeIndex() {
        return searchTimeIndexes.get(this.searchTime);
    }

    public String getSearchTimeLabel() {
        // Returns null for an unknown key, since this lookup has no unboxing step.
        return searchTimeLabels.get(this.searchTime);
    }

    public SearchWidgetConfig() {
    }
}
