/*
 * Process-wide owner of the current home tab groups and of the listeners waiting for them.
 * addListener posts an update at once, waits for a request already running, or starts
 * HomeTabsLoader.fetchTabs. The loader's listeners call setTabs, which posts HomeTabsUpdateTask to
 * the main thread to notify every listener and then clear the set.
 */
package com.tordatec.common.business.config.tabs;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeTabsManager {

    public static class Holder {
        public static HomeTabsManager INSTANCE = new HomeTabsManager();
    }

    public final HomeTabsLoader loader = new HomeTabsLoader();

    public List<HomeTabsInfo> tabs = new CopyOnWriteArrayList<>();

    /**
     * Set only by a non-empty network result and never cleared, so later listeners skip the
     * request.
     */
    public boolean networkLoaded = false;

    public HashSet<TabsListener> listeners = new HashSet<>();

    /**
     * Written by HomeTabsUpdateTask with the earn group's index, or -1.
     */
    public int earnTabIndex = -1;

    public void addListener(TabsListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        // Cached tabs alone do not pass this check, so a listener added after a cache fallback
        // triggers a new fetch.
        if (networkLoaded && !tabs.isEmpty()) {
            postUpdate();
            return;
        }

        if (loader.loading.get()) {
            return;
        }
        loader.fetchTabs();
    }

    public void removeListener(TabsListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public final void postUpdate() {
        ThreadPools.runOnMainThread(new HomeTabsUpdateTask(this));
    }

    /**
     * Network tabs always replace the current list; cached tabs replace it only when CommonUtils.isEmpty(tabs)
     * holds. Either way an update is posted.
     */
    public void setTabs(List<HomeTabsInfo> newTabs, boolean isCache) {
        if (CommonUtils.isEmpty(tabs) || !isCache) {
            // Copies newTabs, so later changes to the caller's list do not show here.
            tabs = new CopyOnWriteArrayList<>(newTabs);
            if (!isCache && !tabs.isEmpty()) {
                networkLoaded = true;
            }
            postUpdate();
        } else {
            postUpdate();
        }
    }

    HomeTabsManager() {
    }

    public interface TabsListener {
        void onTabsLoaded(List<HomeTabsInfo> tabs, int defaultIndex);
    }
}
