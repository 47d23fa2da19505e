/*
 * Base holder for feed-flow cards that remembers the bound item and the adapter that serves as
 * click callback, and resolves the tab name that subclasses pass as the like source.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;

public class FeedsBaseViewHolder extends BaseViewHolder<FeedsFlowItem> {

    public FeedsFlowAdapter callback;
    public FeedsFlowItem item;

    public FeedsBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(FeedsFlowItem item, int position) {
        this.item = item;
    }

    public void onRecyclerViewAttached(RecyclerView view) {
    }

    /**
     * Uses the adapter's tab key, falling back to "home" when there is no adapter or no tab info.
     */
    public String getTabName() {
        final FeedsFlowAdapter callback = this.callback;
        if (callback != null && callback.tabInfo != null) {
            return callback.tabInfo.getKey();
        }
        return "home";
    }
}
