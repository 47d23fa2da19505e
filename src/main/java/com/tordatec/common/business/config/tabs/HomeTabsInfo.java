/*
 * A group of home tabs: the inherited fields describe the group (id, name, navId, icon) and tabs
 * holds its children. Parcelling writes the base fields first and the child list after, and the
 * Parcel constructor reads them back in that order.
 */
package com.tordatec.common.business.config.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeTabsInfo extends HomeTabInfo implements Parcelable {

    public static final Creator<HomeTabsInfo> CREATOR = new HomeTabsInfoCreator();

    public ArrayList<HomeTabInfo> tabs = new ArrayList<>();

    public HomeTabsInfo(Parcel in) {
        super(in);
        tabs = in.createTypedArrayList(HomeTabInfo.CREATOR);
    }

    public HomeTabsInfo(String tabId) {
        super(tabId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<HomeTabInfo> getTabs() {
        return this.tabs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(tabs);
    }

}
