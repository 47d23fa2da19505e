/*
 * Shows one video and a recommendation list for it in a refreshable RecyclerView. The content
 * comes from setContent or, if that was not called, from the host's DetailCallback in onCreate.
 * onCreate must run before onViewCreated: it builds the adapter and the VideoRecommendFetcher,
 * which onViewCreated then wires into the list and reloads. Each fetch result arrives in onResult,
 * which replaces or appends rows and switches to an error or empty view when no rows remain.
 * changeCurrentVideo swaps the shown video in place, clears the old recommendations, and asks the
 * fetcher for more.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;
import com.xl.basic.xlui.widget.ErrorBlankView;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;
import com.xl.alvotia.module.feeds.details.base.ValueHolder;
import com.xl.alvotia.module.feeds.details.video.data.VideoRecommendFetcher;

import java.util.List;

/**
 * 详情页中显示视频及推荐列表的Fragment
 */
public class VideoDetailFragment extends Fragment implements BaseFeedsDataFetcher.FetchCallback<KeyValueHolder> {
    /**
     * Only picked up when the hosting Context implements it (see onAttach), and cleared in
     * onDetach, so every use checks for null.
     */
    public interface DetailCallback {
        void onItemSelected(KeyValueHolder keyValueHolder);

        ValueHolder<ResVideo> getContent();

        void onVideoSelected(ResVideo res);

        void onVideoChanged(ResVideo res);
    }

    /**
     * Key and value are what the fetcher is prepared with. changeCurrentVideo edits this holder in
     * place, so it must already be set before that call.
     */
    public ValueHolder<ResVideo> content;
    public DetailCallback callback;
    public VideoDetailAdapter videoAdapter;
    public RefreshExRecyclerView recyclerView;
    public ProgressBar loadingBar;
    public VideoRecommendFetcher recommendFetcher;
    /**
     * Set by setContent and resetAndLoad, and cleared only when dispatchVideoSelected actually
     * notifies the callback.
     */
    public boolean needsRefresh = false;
    public ViewStub errorViewStub;

    /**
     * Touches neither the fetcher nor the adapter. Content set after onCreate shows only once
     * resetAndLoad or refreshRecommend runs.
     */
    public void setContent(ValueHolder<ResVideo> content) {
        // 在setContent的时候，requestRefresh
        this.content = content;
        this.needsRefresh = true;
    }

    public void resetAndLoad() {
        this.needsRefresh = true;
        // Notify first, which clears needsRefresh when a callback and video exist, then re-prepare
        // and reload the recommendations.
        dispatchVideoSelected();
        refreshRecommend();
    }

    public final ResVideo getVideo() {
        return content == null ? null : content.value;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailCallback) {
            callback = (DetailCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so a host that implements DetailCallback is already
        // available here to supply the content.
        if (content == null) {
            if (callback != null) {
                setContent(callback.getContent());
            }
        }
        super.onCreate(savedInstanceState);

        // adapter
        videoAdapter = new VideoDetailAdapter();
        videoAdapter.setHasStableIds(true);
        videoAdapter.listAdapter = new VideoItemClickListener(this);

        // set the current item
        ResVideo video = getVideo();
        if (video != null) {
            videoAdapter.setVideo(video);
        }

        recommendFetcher = new VideoRecommendFetcher();

        // data callback
        recommendFetcher.loadData(this);
        recommendFetcher.setDataCallback(new VideoDetailsCallback(this));

        // Prepared with the video but no key. refreshRecommend prepares again with content.key
        // before the first reload.
        recommendFetcher.prepare(null, video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feeds_video_details,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // recycler view
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setOnRefreshListener(new RefreshListener(this));
        recyclerView.setLoadMoreRefreshEnabled(true);
        recyclerView.setAdapter(videoAdapter);

        // error view
        errorViewStub = view.findViewById(R.id.error_view_stub);
        // Hidden until onResult finds the list empty.
        errorViewStub.setVisibility(View.GONE);

        // loading bar
        loadingBar = view.findViewById(R.id.pb_video_detail_loading);

        videoAdapter.notifyDataSetChanged();

        // dispatch start event
        dispatchVideoSelected();

        // load recommend
        refreshRecommend();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onDestroy() {
        // Unregister before destroying, so no late result reaches onResult after recyclerView is
        // set to null.
        if (recommendFetcher != null) {
            recommendFetcher.loadData(null);
            recommendFetcher.destroy();
            recommendFetcher = null;
        }
        if (recyclerView != null) {
            recyclerView.setOnLoadMoreErrorClickListener(null);
            recyclerView.setOnRefreshListener(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads with whatever the fetcher was last prepared with; it does not re-prepare from
     * content.
     */
    public static void reloadRecommend(VideoDetailFragment fragment) {
        if (fragment.recommendFetcher != null) {
            fragment.recommendFetcher.reload();
        }
    }

    /**
     * The fetcher is re-prepared only when content exists, but reload runs whenever the fetcher
     * exists. Without content it loads with what onCreate prepared.
     */
    public final void refreshRecommend() {
        if (null != recommendFetcher && null != content) {
            recommendFetcher.prepare(content.key, content.value);
            if (videoAdapter != null && content.value != null) {
                videoAdapter.updateVideo(content.value, false);
            }
        }
        if (null != recommendFetcher) {
            recommendFetcher.reload();
        }
    }

    /**
     * A null video is ignored.
     */
    public final void changeCurrentVideo(ResVideo resVideo) {
        if (resVideo == null) {
            return;
        }

        String message = "changeCurrentContentForVideo: " + resVideo;
        content.label = "video_detail";
        content.key = resVideo.id;
        content.value = resVideo;
        if (null != recommendFetcher) {
            recommendFetcher.prepare(content.key, content.value);
        }
        // adapter
        videoAdapter.updateVideo(resVideo, true);

        // update ui
        videoAdapter.items.tail.clear();
        KeyValueHolder groupTitleItem = videoAdapter.groupTitleItem;
        if (groupTitleItem != null) {
            videoAdapter.items.remove(groupTitleItem);
        }
        videoAdapter.notifyDataSetChanged();

        // loading bar
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        // jump to top
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        // load more
        if (recommendFetcher != null) {
            // Unlike refreshRecommend this calls loadMore rather than reload. onResult then
            // appends unless pageReloadCount is 1, and hides the loading bar.
            recommendFetcher.loadMore();
        }

        if (callback != null) {
            callback.onVideoChanged(resVideo);
        }
    }

    /**
     * Does nothing unless content, its video and the callback all exist. Only in that case is
     * needsRefresh cleared.
     */
    public final void dispatchVideoSelected() {
        if (content != null && content.value != null
                && callback != null) {
            needsRefresh = false;
            callback.onVideoSelected(content.value);
        }
    }

    @Override
    public void onResult(BaseFeedsDataFetcher.FeedsResult<KeyValueHolder> feedsPageResult, List<KeyValueHolder> items, int pageReloadCount) {
        // Uses recyclerView, loadingBar and the view without null checks, so results must arrive
        // between onViewCreated and onDestroy.
        recyclerView.setLoadMoreRefreshing(false);

        loadingBar.setVisibility(View.GONE);

        // Only loaded results change the list. A pageReloadCount of 1 replaces the items, and any
        // other count appends.
        if (feedsPageResult != null && feedsPageResult.isLoaded()) {
            // Load-more stays enabled only while the fetcher reports more pages.
            recyclerView.setLoadMoreRefreshEnabled(feedsPageResult.hasMore());
            if (null != videoAdapter) {
                if (pageReloadCount == 1) {
                    videoAdapter.replaceItems(feedsPageResult.getItems());
                } else {
                    videoAdapter.appendItems(feedsPageResult.getItems());
                }
            }
        }

        loadingBar.setVisibility(View.GONE);
        // 如果都没有数据要做新的处理
        if (videoAdapter.items.tail.size() > 0) {
            errorViewStub.setVisibility(View.GONE);
        } else {
            errorViewStub.setVisibility(View.VISIBLE);
            ErrorBlankView errorBlankView = getView().findViewById(R.id.error_blank_layout);
            String retryMsg = getContext().getString(R.string.commonui_retry);
            RetryClickListener retryListener = new RetryClickListener(this);
            final boolean isOffline = !NetworkUtils.isNetworkAvailable(getContext());
            if (isOffline) {
                errorBlankView.showNetworkError();
                errorBlankView.setActionButton(retryMsg, retryListener);
            } else {
                errorBlankView.setBlankViewType(0);
                errorBlankView.setBlankContent(R.drawable.commonui_blank_ic_video, R.string.feeds_flow_empty, 0);
                errorBlankView.setActionButton(retryMsg, retryListener);
            }
        }
    }
}
