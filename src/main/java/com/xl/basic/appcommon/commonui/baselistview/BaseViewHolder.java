/*
 * Base RecyclerView holder whose subclasses show an item through bind, which receives the item and
 * its adapter position. onRecycled is a hook that does nothing by default.
 */
package com.xl.basic.appcommon.commonui.baselistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);

    /**
     * attachToRoot is false, so the parent only supplies layout params and the RecyclerView
     * attaches the view itself.
     */
    public static View inflate2(ViewGroup parent, int id) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(id, parent, false);
    }

    public void onRecycled() {
    }
}
