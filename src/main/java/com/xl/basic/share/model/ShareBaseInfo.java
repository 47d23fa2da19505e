/*
 * Holds the user, source and content fields that every share model has, and turns them into one
 * JSON report. toJson is final, so subclasses add their part only through getResourceJson, whose
 * result goes under "resource_content".
 */
package com.xl.basic.share.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ShareBaseInfo implements ShareInfo {

    public boolean enabled = true;
    public String shareTag;
    public String fromSource;

    public boolean loggedIn;
    public String userId;
    public String userNickname;
    public String userAvatar;
    public String inviteCode;
    public String loginType;
    public String contentType;
    public ShareConfig config;

    public void setConfig(ShareConfig config) {
        this.config = config;
    }

    /**
     * platformId must not be null, since a switch on a null String throws NullPointerException.
     * Three known package ids map to labels. Any other id, for example "cn.xender", leaves
     * platformType at -1 and gives the label "Other", while the raw id still goes into extra_data
     * as "share_platform".
     */
    public final JSONObject toJson(String platformId) {
        Map<String, Object> map = new HashMap<>();
        int platformType = -1;
        switch (platformId) {
            case "com.facebook.katana":
                platformType = 0;
                break;
            case "com.whatsapp":
                platformType = 1;
                break;
            case "com.facebook.orca":
                platformType = 2;
                break;
            default:
                break;
        }
        map.put("platform_type", platformType == 0 ? "Facebook" : platformType == 1 ?
                "WhatsApp" : platformType == 2 ? "Messenger" : "Other");
        map.put("user_id", userId);
        map.put("user_nickname", userNickname);
        map.put("user_avatar", userAvatar);
        map.put("login_type", loginType);
        map.put("share_content_type", contentType);
        map.put("resource_content", getResourceJson());

        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("from", fromSource);
        extraMap.put("invite_code", inviteCode);
        extraMap.put("share_platform", platformId);
        map.put("extra_data", new JSONObject(extraMap));

        return new JSONObject(map);
    }

    public abstract JSONObject getResourceJson();
}
