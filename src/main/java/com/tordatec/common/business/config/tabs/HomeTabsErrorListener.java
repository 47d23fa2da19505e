/*
 * On a failed tabs request, loads the saved or bundled tabs and offers them as cache, which
 * replaces only an empty list. It then clears loading so a later addListener can fetch again.
 */
package com.tordatec.common.business.config.tabs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class HomeTabsErrorListener implements Response.ErrorListener {

    public final HomeTabsLoader loader;

    public HomeTabsErrorListener(HomeTabsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        List<HomeTabsInfo> cachedTabs = loader.readCachedTabs();
        HomeTabsManager.Holder.INSTANCE.setTabs(cachedTabs, true);
        this.loader.loading.set(false);
    }
}
