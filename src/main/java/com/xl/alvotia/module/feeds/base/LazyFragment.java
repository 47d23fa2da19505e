/*
 * Turns three Android signals into paired onVisibleToUser and onInvisibleToUser calls: resume and
 * pause, setUserVisibleHint, and onHiddenChanged. The visible field keeps the calls alternating.
 * The visible call is skipped while the fragment is not resumed or while a LazyFragment parent is
 * not visible, and the first call of each kind gets true. Each path that may show the fragment
 * sets one bit of visibilityFlags (1 resume, 2 hint, 4 unhidden), and only for the length of its
 * dispatchVisible call.
 */
package com.xl.alvotia.module.feeds.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    public boolean resumed = false;

    /**
     * Fragment 当前状态是否可见
     */
    public boolean visible = false;

    /**
     * 是否第一次可见
     */
    public boolean firstVisible = true;

    /**
     * 是否第一次不可见
     */
    public boolean firstInvisible = true;

    /**
     * Holds a trigger bit only during dispatchVisible, and ~(flags & bit) clears just that bit.
     * For example, 6 becomes 2 after the unhidden path clears 4.
     */
    public int visibilityFlags = 0;

    public abstract void onVisibleToUser(boolean isFirstVisible);

    public abstract void onInvisibleToUser(boolean isFirstInvisible);

    public void dispatchVisible() {
        // Example: a hint of true that arrives before onResume returns here because resumed is
        // false; onResume later checks the hint again and dispatches.
        if (visible || !resumed) {
            return;
        }

        Fragment parent = getParentFragment();

        if (parent instanceof LazyFragment) {
            LazyFragment parentLazyFragment = (LazyFragment) parent;
            if (!parentLazyFragment.visible) {
                return;
            }
        }

        visible = true;

        if (firstVisible) {
            onVisibleToUser(true);
            firstVisible = false;
        } else {
            onVisibleToUser(false);
        }
    }

    public void dispatchInvisible() {
        if (!visible) {
            return;
        }
        visible = false;

        if (firstInvisible) {
            onInvisibleToUser(true);
            firstInvisible = false;
        } else {
            onInvisibleToUser(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        String log = "onHiddenChanged hidden = " + hidden + "|" + this;
        if (hidden) {
            dispatchInvisible();
        } else {
            visibilityFlags |= 4;
            dispatchVisible();
            visibilityFlags &= ~(visibilityFlags & 4);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String log = "setUserVisibleHint--isVisibleToUser=" + isVisibleToUser + "|" + this;
        if (isVisibleToUser) {
            visibilityFlags |= 2;
            dispatchVisible();
            visibilityFlags &= ~(visibilityFlags & 2);
        } else {
            dispatchInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Only a fragment whose hint is true is notified, matching the check in onResume.
        if (getUserVisibleHint()) {
            dispatchInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getUserVisibleHint()) {
            visibilityFlags |= 1;
            dispatchVisible();
            visibilityFlags &= ~(visibilityFlags & 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate, so an instance created again reports a first visible and a
        // first invisible once more.
        firstInvisible = true;
        firstVisible = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstInvisible = true;
        firstVisible = true;

    }
}
