/*
 * Holds the widget appearance settings that fastjson reads from JSON. It turns the stored keys
 * into values for drawing: the opacity fraction becomes an alpha byte, the font size key becomes a
 * number and the theme key becomes a ThemeColors set. The lookup tables are static and are filled
 * once when the class loads.
 */
package app.widget.data;

import com.alibaba.fastjson.annotation.JSONField;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class WidgetConfig {

    @JSONField(name = "widgetOpacity")
    public float opacity;
    @JSONField(name = "widgetFontSize")
    public String fontSize;
    @JSONField(name = "widgetTheme")
    public String theme;
    @JSONField(name = "widgetGroupId")
    public String groupId;

    public static final Map<String,Integer> fontSizes = new HashMap<>();
    public static final Map<String,ThemeColors> themeColors = new HashMap<>();

    static {
        fontSizes.put("normal", 14);
        fontSizes.put("big", 16);
        // Color.parseColor turns each #RRGGBB string into an opaque ARGB int at class load, so the
        // lookups later do no parsing.
        themeColors.put("light",new ThemeColors(Color.parseColor("#F9F9F9"),Color.parseColor("#363636"),Color.parseColor("#363636"),Color.parseColor("#999999")));
        themeColors.put("dark",new ThemeColors(Color.parseColor("#363636"),Color.parseColor("#E3E3E3"),Color.parseColor("#E3E3E3"),Color.parseColor("#CACACA")));
    }

    public WidgetConfig() {
    }

    // Opacity as an alpha value in 0..255
    public int getOpacity() {
        // Expects opacity in 0..1. The cast truncates, so 0.5f gives 127.5 and then 127.
        return (int) (this.opacity*255);
    }

    public int getFontSize() {
        // fontSize must be normal or big. Any other key returns null, and unboxing it throws
        // NullPointerException.
        return fontSizes.get(this.fontSize);
    }

    public ThemeColors getThemeColors() {
        // Returns null for any theme other than light or dark.
        return themeColors.get(this.theme);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTheme() {
        return theme;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public WidgetConfig(float opacity, String fontSize, String theme, String groupId) {
        this.opacity = opacity;
        this.fontSize = fontSize;
        this.theme = theme;
        this.groupId = groupId;
    }
}
