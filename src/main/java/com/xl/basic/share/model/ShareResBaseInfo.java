/*
 * Share model for a remote resource addressed by title and uri, with a settable listener. Its
 * resource JSON is empty, so toJson carries only the common user fields unless a subclass such as
 * ShareResDataInfo overrides getResourceJson.
 */
package com.xl.basic.share.model;

import com.xl.basic.share.ShareContent;

import org.json.JSONObject;

public class ShareResBaseInfo extends ShareBaseInfo {
    public String title;

    public String uri;

    public ShareContent listener;

    @Override
    public ShareContent getListener() {
        return listener;
    }

    @Override
    public JSONObject getResourceJson() {
        return new JSONObject();
    }

    public void setListener(final ShareContent listener) {
        this.listener = listener;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUri(final String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        String strValue = ", mUserId='" + userId + '\'' +
                ", mUserNickName='" + userNickname + '\'' +
                ", mUserAvatar='" + userAvatar + '\'' +
                ", mResourceShareType='" + contentType + '\'';

        final StringBuilder sb = new StringBuilder(strValue);
        sb.append("mTitle='").append(title).append('\'');
        sb.append(", mUri='").append(uri).append('\'');
        return sb.toString();
    }
}
