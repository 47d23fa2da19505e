/*
 * Describes one home tab (id, display name, URL, type and flags) and can be passed through a
 * Parcel. Tabs built by HomeTabsLoader get a uniqueKey of "groupId_tabId", which getKey prefers
 * over the bare tabId.
 */
package com.tordatec.common.business.config.tabs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HomeTabInfo implements Parcelable {

    public static final Creator<HomeTabInfo> CREATOR = new HomeTabInfoCreator();

    public String tabId;

    public String uniqueKey;

    public String navId;

    public String name;

    public String url;

    // original icon res
    @Deprecated
    public String iconRes;

    //tab 类型type: native,web
    public String type = "native";

    //unscrollable : 是否可滑动,default: false
    public boolean unscrollable = false;

    /**
     * 是否是默认展示tab
     */
    public boolean isDefault = false;

    public HomeTabInfo(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Falls back to tabId when uniqueKey is null or empty, as for a tab made with new
     * HomeTabInfo("hot").
     */
    public String getKey() {
        if (!TextUtils.isEmpty(this.uniqueKey)) {
            return this.uniqueKey;
        }
        return this.tabId;
    }

    public String getName() {
        return this.name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must read in exactly the order writeToParcel writes, with navId last; HomeTabsInfo reads its
     * child list straight after. The type read here replaces the "native" default.
     */
    public HomeTabInfo(Parcel in) {
        tabId = in.readString();
        uniqueKey = in.readString();
        name = in.readString();
        url = in.readString();
        iconRes = in.readString();
        type = in.readString();
        unscrollable = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        this.navId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: tabId, uniqueKey, name, url, iconRes, type, two flag
        // bytes, then navId.
        dest.writeString(tabId);
        dest.writeString(uniqueKey);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(iconRes);
        dest.writeString(type);
        // Each boolean is written as a byte of 1 or 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (unscrollable ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(this.navId);
    }
}
