/*
 * Base for widget payloads that carries the VIP flag; basicWidgetDatafromJson sets that flag on an
 * instance the subclass parser has already created.
 */
package com.zenvedor.flicker.mobile.bean.basic;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public abstract class BasicWidgetData {
    @JSONField(name = "isVip")
    private boolean isVip;

    public BasicWidgetData() {
        this.isVip = false;
    }

    public BasicWidgetData(boolean isVip) {
        this.isVip = isVip;
    }

    public static BasicWidgetData basicWidgetDatafromJson(JSONObject object, BasicWidgetData basicWidgetData) {
        // Any failure reading the key, including a missing key whose null cannot unbox, leaves the
        // flag false instead of stopping the parse.
        try {
            basicWidgetData.isVip = object.getBoolean("isVip");
        } catch (Exception e) {
            basicWidgetData.isVip = false;
        }

        return basicWidgetData;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
