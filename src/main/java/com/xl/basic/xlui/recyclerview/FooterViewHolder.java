/*
 * Marks header and footer rows for LoadMoreAdapter, which binds them through bindFooter, empty
 * here.
 */
package com.xl.basic.xlui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public void bindFooter(int position) {
    }

}
