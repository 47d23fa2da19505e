/*
 * Tab-selection listener bound to a TabPanelHolder whose selection callback does nothing.
 */
package com.alvotia.news.main.nav

import com.xl.basic.appcommon.commonui.navtab.NavigationTabLayout

class NavigationTabListener(val tabPanelHolder: TabPanelHolder) : NavigationTabLayout.OnTabSelectedListener {


    override fun onTabSelected(tab: NavigationTabLayout.TabItem) {

    }

}
