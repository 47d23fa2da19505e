/*
 * When run, moves the navigator's tab strip to a fixed index and updates the selected text; it
 * does nothing once the strip has been released.
 */
package com.alvotia.news.main.nav

class TabScrollRunnable(
    val tabNavigator: TabNavigator,
    val index: Int
): Runnable {

    override fun run() {
        tabNavigator.tabLayout?.run {
            setScrollPosition(
                index,
                0f,
                true
            )
        }
    }
}
