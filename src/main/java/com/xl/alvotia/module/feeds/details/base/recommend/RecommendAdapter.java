/*
 * Shows recommendation rows in a RecyclerView on a details page, keeping rows in the head and tail
 * parts of the inherited items. appendItems and replaceItems change the tail, keep the group title
 * in the head only while the tail has entries, run the onDataChanged hook, and refresh the whole
 * list. View types 101 and 102 from RecommendSuccessListener become video cards, 103 a like/share
 * card, 0 the title, and any other an empty spacer.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.base.DetailsAdapter;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeShareCardViewHolder;
import com.xl.alvotia.module.feeds.details.base.viewholder.SpacerViewHolder;
import com.xl.alvotia.module.feeds.details.base.viewholder.TitleViewHolder;
import com.xl.alvotia.module.feeds.details.base.viewholder.VideoCardViewHolder;

import java.util.List;

public abstract class RecommendAdapter extends DetailsAdapter {
    public ItemFilter<KeyValueHolder> listAdapter;

    // View type 0 is the group title
    public KeyValueHolder groupTitleItem = new IdentifiedItem(
            0,
            ApplicationContextHolder.getGlobalContext().getString(R.string.feeds_details_recommended_title)
    );

    public void appendItems(List<KeyValueHolder> items) {
        // When CommonUtils.isEmpty(items) is true, nothing changes and no refresh is sent.
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        this.items.tail.addAll(items);

        // Removing before re-adding keeps the title from being added twice and drops it when the
        // tail is empty; setting groupTitleItem to null skips title handling altogether.
        if (groupTitleItem != null) {
            this.items.head.remove(groupTitleItem);
            if (!this.items.tail.isEmpty()) {
                this.items.head.add(groupTitleItem);
            }
        }

        onDataChanged();

        notifyDataSetChanged();
    }

    public void replaceItems(List<KeyValueHolder> items) {
        // Clears first, so when CommonUtils.isEmpty(items) is true the body ends up empty and the title is
        // removed.
        this.items.tail.clear();
        if (!CommonUtils.isEmpty(items)) {
            this.items.tail.addAll(items);
        }

        if (groupTitleItem != null) {
            this.items.head.remove(groupTitleItem);
            if (!this.items.tail.isEmpty()) {
                this.items.head.add(groupTitleItem);
            }
        }

        onDataChanged();

        notifyDataSetChanged();
    }

    /**
     * Empty hook, run after each change made by appendItems or replaceItems and before
     * notifyDataSetChanged; subclasses override it to react to new contents.
     */
    public void onDataChanged() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes binding through bindItem so a subclass that overrides bindItem controls the
        // RecyclerView path too.
        bindItem((BaseViewHolder<KeyValueHolder>) holder, position);
    }

    @Override
    public void bindItem(BaseViewHolder<KeyValueHolder> holder, int position) {
        // Video cards get a reference back to this adapter before binding; every holder is then
        // bound with the item at the same position of items.
        if (holder instanceof VideoCardViewHolder) {
            ((VideoCardViewHolder) holder).adapter = this;
        }
        holder.bind(items.get(position), position);
    }

    /**
     * Never returns null: an unknown view type gets a SpacerViewHolder around an empty
     * FrameLayout, so it shows as a blank row.
     */
    public BaseViewHolder<KeyValueHolder> createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // 101: blog video, 102: other recommended resource, 103: like/share card, 0: group title
        switch (viewType) {
            case 101:
            case 102:
                holder = new VideoCardViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.layout_feeds_details_recommend_item));
                break;
            case 103:
                LikeShareCardViewHolder cardHolder = LikeShareCardViewHolder.create(parent);
                // The source name is read once, when the card is created, not on each bind.
                cardHolder.source = getSourceName();
                holder = cardHolder;
                break;
            case 0:
                holder = new TitleViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.layout_feeds_details_group_title_item));
                break;
            default:
                holder = null;
                break;
        }
        if (holder != null) {
            return holder;
        }
        final Context context = parent.getContext();
        return new SpacerViewHolder(new FrameLayout(context));
    }

    public abstract String getSourceName();
}
