/*
 * Holds the colors, alpha values and size scale that widget themes read, stored as Android packed
 * color ints. fromJson fills every field from a JSON object. Its two-argument form writes into an
 * instance it is given, so a subclass such as CalendarTheme can fill the base fields before
 * reading its own. getScaledSize multiplies a size by the scale for drawing.
 */
package com.zenvedor.flicker.mobile.bean.basic;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;

public class BasicTheme {
    private int bgColor;
    /**
     * These alpha defaults hold only for instances that never pass through fromJson, which
     * overwrites every alpha with the JSON value.
     */
    private int bgAlpha = 255;
    private int lineColor;
    private int lineAlpha = 25;
    private int checkboxColor;
    private int checkboxAlpha = 255;
    private int textColor;
    private int subTextAlpha;
    private int reverseTextColor;

    private int iconColor;
    private int iconAlpha = 128;
    private int themeColor;
    /*** 比例，放大原尺寸的多少倍 */
    double scale = 1.0;

    public BasicTheme() {
    }

    public static BasicTheme fromJson(JSONObject object) {
        return fromJson(object, new BasicTheme());
    }

    /**
     * Every key is required. The double and integer getters return boxed values, and a missing key
     * leaves null, which fails on unboxing. Color.parseColor throws for text it cannot read.
     * Colors arrive as strings such as "#RRGGBB" or "#AARRGGBB" and become packed ARGB ints. The
     * given instance is filled in place and then returned.
     */
    public static BasicTheme fromJson(JSONObject object, BasicTheme theme) {
        theme.scale = object.getDouble("scale");
        theme.themeColor = Color.parseColor(object.getString("themeColor"));

        theme.textColor = Color.parseColor(object.getString("textColor"));
        theme.reverseTextColor = Color.parseColor(object.getString("reverseTextColor"));
        theme.subTextAlpha = object.getInteger("subTextAlpha");

        theme.bgColor = Color.parseColor(object.getString("bgColor"));
        theme.bgAlpha = object.getInteger("bgAlpha");
        theme.lineColor = Color.parseColor(object.getString("lineColor"));
        theme.lineAlpha = object.getInteger("lineAlpha");
        theme.iconColor = Color.parseColor(object.getString("iconColor"));
        theme.iconAlpha = object.getInteger("iconAlpha");
        theme.checkboxColor = Color.parseColor(object.getString("checkboxColor"));
        theme.checkboxAlpha = object.getInteger("checkboxAlpha");

        return theme;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getCheckboxAlpha() {
        return checkboxAlpha;
    }

    public int getCheckboxColor() {
        return checkboxColor;
    }

    public int getIconAlpha() {
        return iconAlpha;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getLineAlpha() {
        return lineAlpha;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getReverseTextColor() {
        return reverseTextColor;
    }

    public double getScale() {
        return scale;
    }

    /**
     * Math.round rounds the product half up and returns a long, which is narrowed to int. For
     * example, size 3 with scale 1.5 gives 4.5 and then 5, and size 10 with scale 1.0 stays 10.
     */
    public int getScaledSize(int size) {
        return (int) Math.round(size * scale);
    }

    public int getSubTextAlpha() {
        return subTextAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCheckboxAlpha(int checkboxAlpha) {
        this.checkboxAlpha = checkboxAlpha;
    }

    public void setCheckboxColor(int checkboxColor) {
        this.checkboxColor = checkboxColor;
    }

    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setLineAlpha(int lineAlpha) {
        this.lineAlpha = lineAlpha;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setReverseTextColor(int reverseTextColor) {
        this.reverseTextColor = reverseTextColor;
    }

    /**
     * Changes every later getScaledSize result; a scale of 0 makes every scaled size 0.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSubTextAlpha(int subTextAlpha) {
        this.subTextAlpha = subTextAlpha;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
}
