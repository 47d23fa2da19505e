/*
 * Parses the tabs response and saves it when it yields groups. It publishes those groups as
 * network tabs or falls back to cached ones, and clears the loader's loading flag last.
 */
package com.tordatec.common.business.config.tabs;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONObject;

public class HomeTabsSuccessListener implements Response.Listener {

    public final HomeTabsLoader loader;

    public HomeTabsSuccessListener(HomeTabsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        List<HomeTabsInfo> list = loader.parseTabs(jsonObject);
        // The raw response goes to CommonUtils.writePrivateFile under the same name that readCachedTabs passes to CommonUtils.readPrivateFile.
        if (!CommonUtils.isEmpty(list)) {
            // Saving only usable responses keeps a good copy from being replaced by an empty or
            // malformed one.
            CommonUtils.writePrivateFile("default_home_tabs.json", jsonObject.toString());
        }

        // parseTabs returns an empty list rather than null, so this check needs no null test.
        if (!list.isEmpty()) {
            HomeTabsManager.Holder.INSTANCE.setTabs(list, false);
        } else {
            // Use cached tabs when parsing failed.
            list = loader.readCachedTabs();
            HomeTabsManager.Holder.INSTANCE.setTabs(list, true);
        }
        this.loader.loading.set(false);
    }

}
