/*
 * Holds four colour ints fixed at construction; the fields are public and final, and each getter
 * returns its field unchanged.
 */
package app.widget.data;

/**
 * The four colours of a widget theme, in the order WidgetConfig's theme map gives them.
 */
public class ThemeColors {
    public final int backgroundColor;
    public final int titleColor;
    public final int textColor;
    public final int iconColor;

    /**
     * All four arguments are plain ints, so a swapped pair still compiles; keep the background,
     * title, text, icon order.
     */
    public ThemeColors(int backgroundColor, int titleColor, int textColor, int iconColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getIconColor() {
        return iconColor;
    }
}
