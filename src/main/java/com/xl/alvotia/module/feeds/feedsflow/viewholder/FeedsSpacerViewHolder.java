/*
 * Empty feed row whose item view gets full width and zero height, so it takes up no space.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;
import android.view.ViewGroup;

public class FeedsSpacerViewHolder extends FeedsBaseViewHolder {
    public FeedsSpacerViewHolder(View itemView) {
        super(itemView);

        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        itemView.setLayoutParams(lp);
    }
}
