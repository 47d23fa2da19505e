/*
 * Feeds a ViewPager with fragments built lazily from PagerItem entries. The ViewPager calls
 * startUpdate, then instantiateItem and destroyItem, which queue add, attach and detach operations
 * on one shared transaction, then finishUpdate, which commits it at once. Each fragment is tagged
 * with the container id and the item's stable id, so a fragment the FragmentManager still holds is
 * re-attached, not rebuilt. Subclasses supply createItem to build a page and onFragmentActivated
 * to react each time a page is instantiated.
 */
package com.xl.basic.appcommon.commonui.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class TabFragmentPagerAdapter extends PagerAdapter {
    public final FragmentManager mFragmentManager;

    /**
     * Opened lazily by instantiateItem or destroyItem, shared by both, and committed and cleared
     * by finishUpdate.
     */
    public FragmentTransaction mCurTransaction = null;
    /**
     * The fragment of the selected page; only it has its menu and user-visible hint turned on.
     */
    public Fragment mCurrentPrimaryItem = null;

    public PagerItemList mItems;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
        mItems = new PagerItemList<PagerItem>();
    }

    public void addItem(PagerItem item) {
        mItems.addItem(item);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((PagerItem)mItems.items.get(position)).title;
    }

    @Override
    public int getCount() {
        return mItems.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        String name;
        Fragment fragment;
        long itemId;
        PagerItem item = mItems.getItem(position);
        if (item == null) {
            itemId = -1;
        } else {
            itemId = item.itemId;
            if (itemId == -1) {
                // Reuse the id once given to an item of this name, else give a new one
                Long savedId = (Long) mItems.itemIds.get(item.name);
                if (savedId != null && savedId != -1) {
                    item.itemId = savedId;
                } else {
                    // Pre-increment: a counter at 10000 yields 10001, and the id is recorded under
                    // the item's name.
                    item.itemId = ++PagerItemList.nextItemId;
                    mItems.itemIds.put(item.name, item.itemId);
                }
                itemId = item.itemId;
            }
        }
        // With no item at that position the position itself becomes the id, so position 3 gives a
        // tag ending in ":3".
        if (itemId == -1) {
            itemId = position;
        }
        // Do we already have this fragment?
        name = makeFragmentName(container.getId(), itemId);
        fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A fragment detached earlier by destroyItem keeps its tag, so attaching it restores
            // the page without calling createItem.
            mCurTransaction.attach(fragment);
        } else {
            item = mItems.getItem(position);
            // Falls back to a fragment cached under the item's name before asking the subclass to
            // create one.
            fragment = item == null ? null : (Fragment) mItems.fragments.get(item.name);
            if (item != null && fragment == null) {
                fragment = createItem(position, item);
                mItems.fragments.put(item.name, fragment);
            }
            name = makeFragmentName(container.getId(), itemId);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // Pages other than the primary one start with menu and user-visible hint off;
        // setPrimaryItem turns them on for the selected page.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        onFragmentActivated(fragment);

        // Records the fragment by name whichever branch found it, so getFragmentAt can return it
        // later.
        item = (PagerItem) mItems.items.get(position);
        if (item != null) {
            mItems.fragments.put(item.name, fragment);
        }
        return fragment;
    }

    public Fragment getFragmentAt(int position) {
        List items = mItems.items;
        Fragment fragment = null;
        if (items != null && mItems.fragments != null) {
            PagerItem item = (PagerItem) items.get(position);
            if (item != null) {
                // Null until instantiateItem has run for an item of this name.
                fragment = (Fragment) mItems.fragments.get(item.name);
            }
        }
        return fragment;
    }

    public abstract void onFragmentActivated(Fragment fragment);

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Moves the menu and user-visible hint from the old primary fragment to the new one;
        // passing the same fragment again changes nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously, so added or attached fragments are already in the
            // FragmentManager when tags are next looked up; allowing state loss keeps a commit
            // after state is saved from throwing.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is its fragment's root view.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching, not removing, keeps the fragment in the FragmentManager under its tag so
        // instantiateItem can reattach it.
        mCurTransaction.detach((Fragment)object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag, so without an id the pages could not be
        // found again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    /**
     * For example, view id 7 and item id 10001 give "android:switcher:7:10001".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Called only when no fragment with the page's tag exists and none is cached under the item's
     * name.
     */
    public abstract Fragment createItem(int position, PagerItem item);
}
