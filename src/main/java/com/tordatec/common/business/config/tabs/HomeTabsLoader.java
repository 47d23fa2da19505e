/*
 * Fetches the home tab layout from the server and turns its JSON into HomeTabsInfo groups of
 * HomeTabInfo children. Network results return through HomeTabsSuccessListener or
 * HomeTabsErrorListener, which feed HomeTabsManager. The same parser reads a private-file copy of
 * the last usable response, or the bundled asset when no copy exists. fetchTabs sets the loading
 * flag, and those listeners clear it.
 */
package com.tordatec.common.business.config.tabs;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabsLoader {

    // Avoid duplicated requests.
    public AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Never returns null: missing or malformed text ends as an empty list, because a failed parse
     * leaves json null and parseTabs maps null to empty.
     */
    public final List<HomeTabsInfo> readCachedTabs() {
        String tabsJsonStr = CommonUtils.readPrivateFile("default_home_tabs.json");
        if (TextUtils.isEmpty(tabsJsonStr)) {
            // Nothing cached yet: the tabs shipped with the app.
            tabsJsonStr = readAsset("default_home_tabs.json");
        }
        List<HomeTabsInfo> tabs = null;
        if (!TextUtils.isEmpty(tabsJsonStr)) {
            JSONObject json = null;
            try {
                json = new JSONObject(tabsJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tabs = parseTabs(json);
        }
        if (tabs == null) {
            tabs = Collections.emptyList();
        }
        return tabs;
    }

    private static String readAsset(String name) {
        // try-with-resources closes the stream; any failure, including a missing asset, yields
        // null.
        try (InputStream in = ApplicationContextHolder.getApplicationContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int count;
            while ((count = in.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
            // Bytes are collected first and decoded once as UTF-8, so a multi-byte character split
            // across two 1024-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public void fetchTabs() {
        // Set before dispatch and cleared only by the success or error listener; fetchTabs does
        // not check it, but HomeTabsManager.addListener does.
        this.loading.set(true);
        String url = AppCustomConfig.baseUrl + "/tag/v2_funny_star/config";
        ServerJsonRequest request = new ServerJsonRequest(url,
                new HomeTabsSuccessListener(this),
                new HomeTabsErrorListener(this));
        FeedsHelper.dispatchRequest(request);
    }

    public final List<HomeTabsInfo> parseTabs(JSONObject json) {
        // Expected shape: {"data":{"navs":[{"name","nav_id","extra":{"icon_res"},"tabs":[...]}]}}.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            // no tabs.
            return Collections.emptyList();
        }

        List<HomeTabsInfo> result = new ArrayList<>(3);

        JSONArray navs = data.optJSONArray("navs");
        if (navs != null) {
            for (int i = 0; i < navs.length(); i++) {
                JSONObject nav = navs.optJSONObject(i);
                if (nav == null) {
                    continue;
                }
                String name = nav.optString("name");
                // The number is the position in "navs", with skipped entries counted: if the
                // prefix were "n", the first group is "n01" and the twelfth "n12".
                HomeTabsInfo tabsInfo = new HomeTabsInfo(String.format(Locale.ENGLISH,
                        "%s%02d", AppCustomConfig.tabIdPrefix, i + 1));
                tabsInfo.name = name;
                JSONObject extra = nav.optJSONObject("extra");
                if (extra != null) {
                    tabsInfo.iconRes = extra.optString("icon_res");
                }
                // optString returns "" for a missing key, so navId, ids, names and URLs are never
                // null here.
                tabsInfo.navId = nav.optString("nav_id");
                JSONArray tabs = nav.optJSONArray("tabs");
                if (tabs == null || tabs.length() == 0) {
                    // no tab info.
                    continue;
                }

                for (int j = 0; j < tabs.length(); j++) {
                    JSONObject tab = tabs.optJSONObject(j);
                    if (tab == null) {
                        continue;
                    }
                    String id = tab.optString("tab_id");
                    String url = tab.optString("url");
                    String type = tab.optString("type");
                    String tabName = tab.optString("name");
                    HomeTabInfo tabInfo;
                    // "web" in any letter case makes a web tab that uses "url" as given; any other
                    // type needs a "feed" object or the tab is skipped.
                    if ("web".equalsIgnoreCase(type)) {
                        tabInfo = new HomeTabInfo(id);
                        tabInfo.setType("web");
                        tabInfo.name = tabName;
                        tabInfo.setUrl(url);
                        tabInfo.unscrollable = tab.optBoolean("unscrollable");
                    } else {
                        JSONObject feedObj = tab.optJSONObject("feed");
                        if (feedObj == null) {
                            continue;
                        }
                        String feedTab = feedObj.optString("url");
                        if (!TextUtils.isEmpty(feedTab)) {
                            // Relative feed URLs are joined to the base URL, so "/list?page=1"
                            // becomes baseUrl + "/list?page=1"; absolute ones are kept.
                            if (feedTab.startsWith("/") || feedTab.startsWith("?")) {
                                feedTab = AppCustomConfig.baseUrl + feedTab;
                            }
                        }
                        tabInfo = new HomeTabInfo(id);
                        tabInfo.setType("native");
                        tabInfo.name = tabName;
                        tabInfo.setUrl(feedTab);
                    }

                    tabInfo.isDefault = tab.optBoolean("default");
                    // For group "n01" and tab "hot" this gives "n01_hot", so the same tab id in
                    // two groups still gets distinct keys.
                    tabInfo.uniqueKey = tabsInfo.tabId + "_" + tabInfo.tabId;
                    // Tabs whose URL is empty, such as a feed without "url", are dropped.
                    if (!TextUtils.isEmpty(tabInfo.url)) {
                        tabsInfo.getTabs().add(tabInfo);
                    }
                }

                // The group is kept only when CommonUtils.isEmpty is false for its child list.
                if (!CommonUtils.isEmpty(tabsInfo.getTabs())) {
                    result.add(tabsInfo);
                }
            }
        }
        return result;
    }

}
