/*
 * Keeps like and dislike state per resource in an in-memory map, keyed by the string built from
 * type and id. The map is read first and is changed before any write reaches the database. like
 * and dislike change the cached entry, queue a LikeSaveTask on the database write executor and
 * post a LikeNotifyTask to the main thread. queryLikeInfo loads through LikeLoadTask on a read
 * thread and answers through notifyCallback.
 */
package com.tordatec.common.business.like;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.tordatec.common.database.AppDatabaseHelper;
import com.tordatec.common.database.model.LikeDao;
import com.tordatec.common.database.model.LikeInfo;
import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LikeManager {

    /**
     * Registered observers in insertion order; addObserver keeps each one at most once.
     * LikeNotifyTask copies this list before calling the observers.
     */
    public List<LikeObserver> observers = new LinkedList<>();

    /**
     * Shared with the load and save tasks, which run on other threads.
     */
    public ConcurrentHashMap<String, LikeInfo> cache = new ConcurrentHashMap<>();

    private LikeManager() {
    }

    /**
     * Holds the single instance, which is created when the holder class is first used.
     */
    public static class SingletonHolder {
        public static final LikeManager instance = new LikeManager();
    }

    public boolean like(@NonNull String resourceType, @NonNull String resourceId, @Nullable LikeObserver observer, String from) {
        if (TextUtils.isEmpty(resourceType)) {
            return false;
        }
        String uri = CommonUtils.likeKey(resourceType, resourceId);
        LikeInfo info = findCached(uri);
        // A resource seen for the first time gets a new entry. It is cached before its status
        // changes, so the save task and later reads share the same object.
        if (info == null) {
            info = new LikeInfo(resourceType, resourceId);
            cache.put(info.uri, info);
        }
        // Pressing like on an already liked item clears bit 1. Otherwise bit 1 is set and bit 2
        // cleared, so like and dislike never stay set together; for example, status 2 becomes
        // (2|1)&~2 = 1. The analytics event is reported only when a like is set.
        if (info.isLike()) {
            info.status &= ~1;
        } else {
            info.status = (info.status | 1) & ~2;

            // analytics
            AnalyticsEvent e = FeedsHelper.createEvent("alvotia_like", "like");
            e.add("from", from);
            e.add("resource_type", resourceType);
            e.add("resource_id", resourceId);
            AppLauncher.LifecycleHelper.reportEvent(e);
        }
        LikeSaveTask task = new LikeSaveTask(this, info);
        ThreadPools.DbExecutors.dbWriteExecutor.execute(task);
        notifyObservers(info, resourceType, resourceId);
        return true;
    }

    public boolean dislike(@NonNull String resourceType, @NonNull String resourceId, @Nullable LikeObserver observer, String from) {
        if (TextUtils.isEmpty(resourceType)) {
            return false;
        }
        String uri = CommonUtils.likeKey(resourceType, resourceId);
        LikeInfo info = findCached(uri);
        if (info == null) {
            info = new LikeInfo(resourceType, resourceId);
            cache.put(info.uri, info);
        }
        // Mirrors like with the bits swapped: for example, status 1 becomes (1|2)&~1 = 2.
        if (info.isDislike()) {
            info.status &= ~2;
        } else {
            info.status = (info.status | 2) & ~1;

            // analytics
            AnalyticsEvent e = FeedsHelper.createEvent("alvotia_like", "dislike");
            e.add("from", from);
            e.add("resource_type", resourceType);
            e.add("resource_id", resourceId);
            AppLauncher.LifecycleHelper.reportEvent(e);
        }
        LikeSaveTask task = new LikeSaveTask(this, info);
        ThreadPools.DbExecutors.dbWriteExecutor.execute(task);
        notifyObservers(info, resourceType, resourceId);
        return true;
    }

    /**
     * Reads only the cache and returns null when the resource has not yet been loaded or changed;
     * queryLikeInfo is the path that reaches the database.
     */
    public LikeInfo getLikeInfo(@Nullable ResItem resItem) {
        if (resItem == null) {
            return null;
        }
        BaseRes res = (BaseRes) resItem;
        String uri = CommonUtils.likeKey(res.type, res.id);
        LikeInfo info = findCached(uri);
        return info;
    }

    public void queryLikeInfo(@NonNull ResItem resItem, @Nullable LikeCallback callback) {
        if (resItem == null) {
            return;
        }
        BaseRes res = (BaseRes) resItem;
        String uri = CommonUtils.likeKey(res.type, res.id);
        LikeLoadTask task = new LikeLoadTask(this, uri, res.type, res.id, callback);
        ThreadPools.DbExecutors.executeDbRead(task);
    }

    public final void notifyCallback(@Nullable LikeCallback callback, @NonNull LikeInfo info) {
        LikeCallbackTask task = new LikeCallbackTask(this, callback, info);
        ThreadPools.runOnMainThread(task);
    }

    public final LikeInfo findCached(String uri) {
        return cache.get(uri);
    }

    public void addObserver(LikeObserver l) {
        if (l == null) {
            return;
        }
        if (observers.contains(l)) {
            return;
        }
        observers.add(l);
    }

    public void removeObserver(LikeObserver l) {
        if (l == null) {
            return;
        }
        observers.remove(l);
    }

    public final void notifyObservers(final LikeInfo info, final String resourceType, final String resourceId) {
        LikeNotifyTask task = new LikeNotifyTask(this, info, resourceType, resourceId);
        ThreadPools.runOnMainThread(task);
    }

    /**
     * Returns null when the database or its DAO cannot be obtained, so the load and save tasks
     * skip the database instead of throwing.
     */
    @Nullable
    public final LikeDao getLikeDao() {
        LikeDao likeDao = null;
        try {
            likeDao = AppDatabaseHelper.getInstance().getDatabase().likeDao();
        } catch (Exception e) {
            // do nothing
        }
        return likeDao;
    }
}
