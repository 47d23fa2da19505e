/*
 * Runs on the main thread to give the manager's tab groups to every waiting listener, hiding the
 * group whose navId is "earn" when a fixed package is installed. It records that group's position
 * in earnTabIndex and passes it to each listener as the default index. It then empties the
 * listener set, so each listener hears one update and must register again for another.
 */
package com.tordatec.common.business.config.tabs;

import android.content.Context;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HomeTabsUpdateTask implements Runnable {

    public final HomeTabsManager manager;

    public HomeTabsUpdateTask(HomeTabsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<HomeTabsInfo> tabs = null;

        if (manager.tabs != null && !manager.tabs.isEmpty()) {
            // setTabs assigns a new list instead of changing this one, so the view keeps the
            // groups present when the task started.
            tabs = Collections.unmodifiableList(manager.tabs);
        } else {
            tabs = new ArrayList<>();
        }

        List<HomeTabsInfo> tmp = new ArrayList<>();

        Context context = ApplicationContextHolder.getApplicationContext();
        String packageName = "com.tordatec.videobuddy";
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            ArrayList<String> packageNames = new ArrayList<>();
            packageNames.add(packageName);
            // installed becomes true only when CommonUtils.checkInstalled maps the package to Boolean true.
            Object result = CommonUtils.checkInstalled(context, packageNames, 0).get(packageName);
            if (result instanceof Boolean) {
                installed = (Boolean) result;
            }
        }

        // reset
        manager.earnTabIndex = -1;

        for (int i = 0; i < tabs.size(); i++) {
            HomeTabsInfo tabsInfo = tabs.get(i);
            // The earn tab is only shown when the package above is not installed.
            if ("earn".equalsIgnoreCase(tabsInfo.navId)) {
                if (!installed) {
                    tmp.add(tabsInfo);
                    // A kept earn group means nothing was dropped, so i is also its index in tmp:
                    // [home, earn, me] gives 1, while with the package installed the list is
                    // [home, me] and the index stays -1.
                    manager.earnTabIndex = i;
                }
                continue;
            }
            tmp.add(tabsInfo);
        }

        List<HomeTabsInfo> finalTabs = tmp;
        Iterator<HomeTabsManager.TabsListener> iterator = manager.listeners.iterator();
        while (iterator.hasNext()) {
            HomeTabsManager.TabsListener listener = iterator.next();
            listener.onTabsLoaded(finalTabs, manager.earnTabIndex);
        }
        manager.listeners.clear();
    }
}
