/*
 * Span sizes installed by LoadMoreAdapter on a GridLayoutManager: header and footer rows take the
 * full span count, and item rows use the caller's lookup with header-shifted positions, or 1 span
 * without one.
 */
package com.xl.basic.xlui.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

public class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {

    public final LoadMoreAdapter adapter;
    public final GridLayoutManager layoutManager;

    public SpanSizeLookupWrapper(LoadMoreAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {

        if (position < adapter.getHeaderCount()) {
            return layoutManager.getSpanCount();
        }
        // Example: span count 3, one header and 6 items: positions 0 and 7 return 3, position 1
        // asks the caller's lookup for position 0.
        if (position >= adapter.wrappedAdapter.getItemCount() + adapter.getHeaderCount()
                && adapter.getItemViewType(position) != -10002) {
            return layoutManager.getSpanCount();
        }
        if (adapter.spanSizeLookup != null) {
            return adapter.spanSizeLookup.getSpanSize(position - adapter.getHeaderCount());
        } else {
            return 1;
        }
    }

}
