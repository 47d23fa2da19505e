/*
 * Builds the footer rows LoadMoreAdapter shows for the loading, error and no-more-data states,
 * each inflated against the RecyclerView without attaching it, and also serves as the holder for
 * the header view.
 */
package com.xl.basic.xlui.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xl.basic.xlui.R;

public class LoadMoreFooterViewHolder extends FooterViewHolder {

    public LoadMoreFooterViewHolder(View itemView) {
        super(itemView);
    }

    public static LoadMoreFooterViewHolder createLoadMoreView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_view_load_more, parent, false);
        return new LoadMoreFooterViewHolder(view);
    }

    public static LoadMoreFooterViewHolder createLoadErrorView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_view_load_error, parent, false);
        return new LoadMoreFooterViewHolder(view);
    }

    public static LoadMoreFooterViewHolder createNoMoreDataView(ViewGroup parent) {
        // The no-more-data row reuses the error layout and only replaces the text of its
        // tv_content view; the adapter gives this row no click listener, unlike the error row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_view_load_error, parent, false);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText(R.string.view_refresh_recycler_no_more_data);
        return new LoadMoreFooterViewHolder(view);
    }

}
