/*
 * Base RecyclerView adapter over a ConcatList of key-value items. Each item's key doubles as its
 * view type, and a StableIdItem supplies its own id. Subclasses fill items and create the holders.
 */
package com.xl.alvotia.module.feeds.details.base;

import androidx.recyclerview.widget.RecyclerView;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.appcommon.commonui.baselistview.StableIdItem;
import com.xl.basic.appcommon.misc.collection.ConcatList;

public abstract class DetailsAdapter extends RecyclerView.Adapter {
    public ConcatList<KeyValueHolder> items = new ConcatList<>();

    public void bindItem(BaseViewHolder<KeyValueHolder> vh, int position) {
        vh.bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item reports view type 0.
        KeyValueHolder holder = items.get(position);
        if (holder != null) {
            return holder.key;
        } else {
            return 0;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onRecycled();
    }

    @Override
    public long getItemId(int position) {
        KeyValueHolder holder = items.get(position);
        if (holder instanceof StableIdItem) {
            long itemId = ((StableIdItem) holder).getItemId();
            if (itemId != -1L) {
                return itemId;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
