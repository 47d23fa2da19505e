/*
 * Adds resource id, type and cover to the base resource share and reports them, with the title, as
 * the resource JSON. Because it extends ShareResBaseInfo, SharePlatforms gives it the same
 * platform list as its base class.
 */
package com.xl.basic.share.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareResDataInfo extends ShareResBaseInfo {

    public String resType;
    public String resId;
    public String resExtra;
    public String cover;

    @Override
    public JSONObject getResourceJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", resId);
        map.put("resType", resType);
        map.put("title", title);
        map.put("cover", cover);
        // The login flag is sent as a number: 1 when loggedIn is true, otherwise 0.
        map.put("user_login_state", loggedIn ? 1 : 0);
        return new JSONObject(map);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShareResDataInfo{");
        sb.append("mTitle='").append(title).append('\'');
        sb.append(", mResType='").append(resType).append('\'');
        sb.append(", mResId='").append(resId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
