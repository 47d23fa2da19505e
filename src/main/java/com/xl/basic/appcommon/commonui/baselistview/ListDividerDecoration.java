/*
 * Sets the spacing the RecyclerView leaves around each child for dividers. The first item gets
 * space on both sides when drawFirstDivider is on and divider is set. The last item and items the
 * feed adapter marks get none. Other items get room after them for the inherited drawable.
 * adapter, divider and drawFirstDivider are public fields the caller sets. orientation mirrors the
 * value given to the superclass, so getItemOffsets can read it.
 */
package com.xl.basic.appcommon.commonui.baselistview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.xl.alvotia.module.feeds.feedsflow.FeedsItemListener;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;

import java.util.List;

public class ListDividerDecoration extends DividerItemDecoration {
    public DividerAdapter adapter;
    public boolean drawFirstDivider;
    public Drawable divider;
    public int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //所关联的Adapter & 其itemCount & 当前item的position
        final int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With no adapter itemCount is 0, so a child at NO_POSITION (-1) matches itemCount - 1
        // below and gets no offset.
        final int position = parent.getChildAdapterPosition(view);

        //设置当前View的content rect
        if (position == 0 && drawFirstDivider && divider != null) {
            // Value 1 is the VERTICAL constant; horizontal lists still use the divider's intrinsic
            // height for the left and right space.
            if (orientation == 1) { // vertical
                outRect.set(0,
                        divider.getIntrinsicHeight(),
                        0,
                        divider.getIntrinsicHeight());
            } else { // horizontal
                outRect.set(divider.getIntrinsicHeight(),
                        0,
                        divider.getIntrinsicHeight(),
                        0);
            }
        } else if (position == itemCount - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (adapter != null &&
                isSeparatorItem(adapter, position)) {
            //当前的Item，属于Adapter定义的特殊Item，不使用Divider
            outRect.set(0, 0, 0, 0);
        } else if (getDrawable() == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) { // vertical
            outRect.set(0, 0, 0, getDrawable().getIntrinsicHeight());
        } else { // horizontal
            outRect.set(0, 0, getDrawable().getIntrinsicWidth(), 0);
        }
    }

    /**
     * The adapter must be a FeedsItemListener or the cast throws ClassCastException. The method
     * returns the item's visible flag, so visible items get no divider; positions outside the list
     * return false.
     */
    private boolean isSeparatorItem(DividerAdapter adapter, int position) {
        List<FeedsFlowItem> mData = ((FeedsItemListener) adapter).fragment.adapter.getItems();
        if (position >= 0 && position < mData.size()) {
            FeedsFlowItem item = mData.get(position);
            return item.visible;
        }
        return false;
    }

    @Override
    public void setOrientation(int orientation) {
        // 0 and 1 match HORIZONTAL and VERTICAL. The local field is updated after super so that
        // getItemOffsets agrees with the drawing side.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        super.setOrientation(orientation);
        this.orientation = orientation;
    }

    public interface DividerAdapter {

    }
}
