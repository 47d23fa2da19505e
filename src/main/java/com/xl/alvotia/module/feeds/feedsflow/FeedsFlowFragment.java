/*
 * Shows one home tab's feed as a vertical card list with pull-to-refresh, load-more, a loading
 * view and an error or blank view. onCreate reads the tab from the arguments, creates a
 * FeedsFlowDataFetcher and gives it the load callback. createContentView then builds the list, a
 * new adapter, the divider and the listeners. The first time the page turns visible, loadFeeds
 * shows the loading view and asks the fetcher for data. A rebuilt view starts with a new empty
 * adapter, so onVisibleToUser refills it from the fetcher's items.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.xl.basic.appcommon.commonui.baselistview.ListDividerDecoration;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;
import com.xl.basic.xlui.widget.ErrorBlankView;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;
import com.xl.alvotia.module.feeds.base.FeedsViewFragment;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowDataFetcher;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerManager;
import com.xl.alvotia.module.feeds.report.FeedsReporter;
import com.xl.alvotia.module.feeds.report.ReportConfig;

import java.util.List;

public class FeedsFlowFragment extends FeedsViewFragment {

    /**
     * Reassigned each time createContentView runs and set to null only in onDestroy.
     */
    public RefreshExRecyclerView recyclerView;

    /**
     * A new adapter is created by each createContentView that has a context, so its rows do not
     * survive a view rebuild; isListEmpty treats null as empty.
     */
    public FeedsFlowAdapter adapter;

    /**
     * Null until onCreate or getReportConfig reads it from the "home_tab_info" argument; the
     * constructor runs before newInstance sets the arguments.
     */
    public HomeTabInfo homeTabInfo;

    public BaseFeedsDataFetcher<FeedsFlowItem> dataFetcher;
    /**
     * One callback per fragment, handed to the fetcher in onCreate; FeedsFetchTask calls it with
     * each result on the main handler.
     */
    public BaseFeedsDataFetcher.FetchCallback<FeedsFlowItem> fetcherListener = new FeedsDataLoadListener(this);

    public SwipeRefreshLayout swipeRefreshLayout;

    public FrameLayout errorBlankContainer;

    public ErrorBlankView errorBlankView;

    public View loadingView;

    public FeedsReporter reporter;

    public ReportConfig reportConfig;

    public boolean destroyed = false;

    /**
     * Set in onDestroyView and cleared only on the first visibility; while true, every later
     * visibility refills the adapter from the fetcher's items.
     */
    public boolean viewDestroyed = false;

    /**
     * Set by loadFeeds and cleared by showFeeds once the error layout is shown.
     */
    public boolean pendingRefresh = false;

    /**
     * Stamped with elapsedRealtime on every visibility, including the first; onInvisibleToUser
     * resets it to 0.
     */
    public long lastPauseTime;

    /**
     * The arguments are not set yet, so tabId stays unfilled here; onCreate calls getReportConfig
     * again, which returns this same config object and fills in the tab key.
     */
    public FeedsFlowFragment() {
        reporter  = new FeedsReporter();
        reporter.reportConfig = getReportConfig();
    }

    /**
     * The tab is read back from "home_tab_info" in onCreate, getReportConfig and
     * createContentView; the Bundle size is only an initial capacity.
     */
    public static FeedsFlowFragment newInstance(int index, HomeTabInfo homeTabInfo) {
        Bundle args = new Bundle(5);
        args.putInt("page_index", index);
        args.putParcelable("home_tab_info", homeTabInfo);

        FeedsFlowFragment fragment = new FeedsFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the config once and, on every call, copies the tab key into tabId, reading the tab
     * from the arguments if needed; with no tab, tabId keeps its old value.
     */
    public ReportConfig getReportConfig() {
        if (reportConfig == null) {
            reportConfig = new ReportConfig();
        }
        if (homeTabInfo == null && getArguments() != null) {
            homeTabInfo = getArguments().getParcelable("home_tab_info");
        }
        if (homeTabInfo != null) {
            reportConfig.tabId = homeTabInfo.getKey();
        }
        return reportConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tab is read before the fetcher is built, because the fetcher keeps it and takes the
        // request url from it.
        if (getArguments() != null) {
            homeTabInfo = (HomeTabInfo) getArguments().getParcelable("home_tab_info");
        }
        super.onCreate(savedInstanceState);

        getLogTag();

        reporter.reportConfig = getReportConfig();

        dataFetcher = new FeedsFlowDataFetcher(homeTabInfo);
        getLifecycle().addObserver(dataFetcher);
        // The inline player pauses and resumes with the activity; adding it again is ignored.
        requireActivity().getLifecycle().addObserver(EmbeddedPlayerManager.getInstance());
        // loadData only stores the callback; the first request is made by loadFeeds when the page
        // first turns visible.
        dataFetcher.loadData(fetcherListener);
    }

    /**
     * List, adapter and listeners are set up only when a context is available; otherwise adapter
     * stays null and showFeeds, onResume and the page helpers skip their work.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds_flow_page, container, false);

        recyclerView = (RefreshExRecyclerView) view.findViewById(R.id.recyclerView);
        errorBlankContainer = (FrameLayout) view.findViewById(R.id.error_blank_container);

        errorBlankView = (ErrorBlankView) view.findViewById(R.id.error_blank_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        errorBlankView.setLayoutParams(layoutParams);

        loadingView = view.findViewById(R.id.loading_view);

        View parentFrame = view.findViewById(R.id.parent_frame);
        parentFrame.setFocusableInTouchMode(true);
        Context context = getContext();
        if (context != null) {
            // An activity implementing RecycledViewPoolProvider can give every feed page one
            // shared pool; a null pool keeps the list's own.
            if (getActivity() instanceof RecycledViewPoolProvider) {
                RecyclerView.RecycledViewPool pool = ((RecycledViewPoolProvider) getActivity()).getRecycledViewPool();
                if (pool != null) {
                    recyclerView.setRecycledViewPool(pool);
                }
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLoadMoreRefreshEnabled(true);
            // The divider is also drawn above the first item; feeds_flow_divider replaces the
            // default drawable only when it loads.
            ListDividerDecoration decoration = new ListDividerDecoration(context, layoutManager.getOrientation());
            decoration.drawFirstDivider = true;
            Drawable divider = ContextCompat.getDrawable(context, R.drawable.feeds_flow_divider);
            if (divider != null) {
                decoration.divider = divider;
                decoration.setDrawable(divider);
            }
            recyclerView.addItemDecoration(decoration);

            // 设置item动画时长
            recyclerView.getItemAnimator().setAddDuration(500L);

            adapter = new FeedsFlowAdapter(reporter,
                    getArguments() != null ? (HomeTabInfo) getArguments().getParcelable("home_tab_info") : null);
            // 开启稳定ID，必须在注册观察者之前设置
            if (adapter.hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            // setAdapter below registers the RecyclerView as an observer, so this call has to come
            // first; with stable ids on, ids come from getItemId, which returns the position.
            adapter.setHasStableIds(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.setOnRefreshListener(new LoadMoreListener(this));
            recyclerView.addOnScrollListener(new ScrollListener(this));

            // The filter sees each click first in FeedsFlowAdapter.onItemClick; when it accepts
            // the item, the adapter's default open is skipped.
            adapter.setItemFilter(new FeedsItemClickHandler(this));

            decoration.adapter = new FeedsItemListener(this);
        }

        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setEnabled(true);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        }

        getLogTag();

        return view;
    }

    /**
     * Rebinds every row on each resume; binding also records exposure for any item not yet in the
     * reporter's exposed set.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLogTag();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getLogTag();
    }

    /**
     * On each visibility the tab show is reported and the inline player is told. The first time
     * loads with the loading view; later, after a view rebuild, the new adapter gets the fetcher's
     * items, and an empty list shows the error or blank view while a filled one hides it.
     */
    @Override
    public void onVisibleToUser(boolean isFirstVisible) {
        super.onVisibleToUser(isFirstVisible);
        FeedsHelper.reportTabShow(getReportConfig().tabId);

        EmbeddedPlayerManager.getInstance().onUserVisibleChanged(adapter, true);

        if (isFirstVisible) {
            viewDestroyed = false;
            loadFeeds(true);
        } else {
            if (viewDestroyed) {
                // 视图重建后，用已有数据重新填充列表
                if (adapter != null && dataFetcher != null) {
                    adapter.setItems(dataFetcher.getItems());
                }

                if (isListEmpty()) {
                    showFeeds(false);
                } else {
                    errorBlankContainer.setVisibility(View.GONE);
                    errorBlankView.setVisibility(View.GONE);
                }
            }
        }
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    /**
     * Clearing the stamp means a second hide without a show in between measures nothing.
     */
    @Override
    public void onInvisibleToUser(boolean isFirstInvisible) {
        super.onInvisibleToUser(isFirstInvisible);
        EmbeddedPlayerManager.getInstance().onUserVisibleChanged(adapter, false);
        if (lastPauseTime > 0) {
            long duration = SystemClock.elapsedRealtime() - lastPauseTime;
            lastPauseTime = 0;
        }
    }

    public final String getLogTag() {
        return FeedsFlowFragment.class.getSimpleName() + "-" + Integer.toHexString(super.hashCode());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Forgets which items were exposed, so they are recorded again after a new attach, and drops
     * batched exposures that were never reported.
     */
    @Override
    public void onDetach() {
        if (reporter != null) {
            reporter.exposed.clear();
            if (reporter.batchMode && reporter.pendingItems.size() > 0) {
                reporter.pendingItems.clear();
            }
        }
        super.onDetach();
    }

    /**
     * Only marks the view as gone and lets the inline player release a player hosted by this
     * adapter; list and adapter fields stay set until onDestroy.
     */
    @Override
    public void onDestroyView() {
        getLogTag();

        viewDestroyed = true;

        if (adapter != null) {
            EmbeddedPlayerManager.getInstance().checkAndDestroyPlayerForHost(adapter);
        }
        super.onDestroyView();
    }

    /**
     * Detaches the listeners and the adapter from the views and empties the adapter before
     * dropping the references; destroyed is set first so isDestroyed is true during cleanup.
     */
    @Override
    public void onDestroy() {
        destroyed = true;

        getLogTag();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }

        if (recyclerView != null) {
            recyclerView.setOnRefreshListener(null);
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            adapter.setItemFilter(null);
            adapter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getLogTag();
    }

    @Override
    public void onMainTabClick(boolean selected) {
        String cls = "onMainTabClick--isTabChanged=" + selected;

        // With selected false, a list that has items jumps straight to the top; with true nothing
        // changes.
        if (!selected && recyclerView != null && adapter != null && !isListEmpty()) {
            // 回到列表第一项
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPageSelected(int from) {
        super.onPageSelected(from);
        if (adapter != null) {
            // Reports the rows currently visible, given a copy of the adapter's items.
            reporter.reportVisibleItems(recyclerView, adapter.getItems(), true);
        }
    }

    @Override
    public void onPageUnselected(int to) {
        // 滚动到列表第一项
        if (!isListEmpty() && recyclerView != null && adapter != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public boolean isRefreshable() {
        return true;
    }

    /**
     * These static helpers read the given fragment's fields or call its methods; hideLoading
     * tolerates a missing loading view and refreshFeeds does nothing while the adapter is null.
     */
    public static boolean isDestroyed(FeedsFlowFragment fragment) {
        return fragment.destroyed;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(FeedsFlowFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static ErrorBlankView getErrorBlankView(FeedsFlowFragment fragment) {
        return fragment.errorBlankView;
    }

    public static View getLoadingView(FeedsFlowFragment fragment) {
        return fragment.loadingView;
    }

    public static BaseFeedsDataFetcher<FeedsFlowItem> getDataFetcher(FeedsFlowFragment fragment) {
        return fragment.dataFetcher;
    }

    public static String getTabId(FeedsFlowFragment fragment) {
        return fragment.getReportConfig().tabId;
    }

    public static void hideLoading(FeedsFlowFragment fragment) {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    public static void refreshFeeds(FeedsFlowFragment fragment, boolean isFirstVisible) {
        fragment.showFeeds(isFirstVisible);
    }

    /**
     * 给出{@link RecyclerView.RecycledViewPool}的Provider，由所在的Activity实现。
     */
    public interface RecycledViewPoolProvider {
        RecyclerView.RecycledViewPool getRecycledViewPool();
    }

    public void onResult(BaseFeedsDataFetcher.FeedsResult result,
            List<FeedsFlowItem> list, int loadType) {
    }

    /**
     * A missing adapter counts as empty, so a page whose list was never built is treated like one
     * with no items.
     */
    public boolean isListEmpty() {
        return adapter == null || adapter.items.size() <= 0;
    }

    /**
     * 刷新列表
     */
    public final void showFeeds(boolean isFirstVisible) {
        if (adapter == null) {
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The container is shown every time; FeedsHelper.updateBlankView decides from first
        // visibility and emptiness what the blank view displays, wires retry to this fragment, and
        // returns true when the error layout is up, which drops a pending refresh.
        boolean isAdapterEmpty = isListEmpty();
        errorBlankContainer.setVisibility(View.VISIBLE);
        boolean isShowErrorLayout = FeedsHelper.updateBlankView(errorBlankView,
                isFirstVisible, isAdapterEmpty, new FeedsRetryClickListener(this));
        if (isShowErrorLayout) {
            if (pendingRefresh) {
                pendingRefresh = false;
            }
        }
    }

    /**
     * Marks a refresh pending, shows the loading view when asked, and calls loadMore, which uses
     * load type 1; FeedsResponseListener puts type 1 results in front of the items already held.
     */
    public void loadFeeds(boolean showLoadingView) {
        pendingRefresh = true;
        if (loadingView != null && showLoadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (dataFetcher != null) {
            dataFetcher.loadMore();
        }
    }
}
