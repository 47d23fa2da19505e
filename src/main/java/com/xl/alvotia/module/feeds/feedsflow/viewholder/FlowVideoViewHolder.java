/*
 * Binds a video feed card without inline playback. bind and bindObject set the title, load the
 * poster and set the duration text and icon from the FeedsFlowItem's resource, then hand the
 * resource to the tracker. A click on the card is forwarded through ItemClickListener.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.common.xlresource.model.ResItem;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;

public class FlowVideoViewHolder extends
        FeedsBaseViewHolder implements FeedsCard {

    public final int layoutMode;
    public FeedsLikeableViewHolder cardTracker;

    public TextView titleView;
    public TextView durationView;
    public ImageView posterView;

    public FlowVideoViewHolder(View itemView, int layoutMode) {
        super(itemView);
        this.layoutMode = layoutMode;
        titleView = itemView.findViewById(R.id.flow_card_title);
        durationView = itemView.findViewById(R.id.flow_card_duration);
        posterView = itemView.findViewById(R.id.flow_card_poster);
        cardTracker = new FeedsLikeableViewHolder(itemView);
        itemView.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public void bind(FeedsFlowItem feedsItem, int position) {
        item = feedsItem;
        // The item is stored before the null check, so a click still passes it on even when no
        // resource is shown.
        ResItem resBlog = feedsItem.getResource();
        if (resBlog == null) {
            return;
        }

        titleView.setText(resBlog.getTitle());
        // Both layout modes load the poster the same way.
        if (layoutMode == 0) {
            PosterLoader.loadPoster(resBlog, posterView);
        } else {
            PosterLoader.loadPoster(resBlog, posterView);
        }

        // Only ResVideo resources touch durationView; for other types its text and icon stay as
        // they were before this bind.
        if (resBlog instanceof ResVideo) {
            final long duration = ((ResVideo) resBlog).duration;
            if (duration > 0) {
                durationView.setText(FeedsHelper.formatDuration(duration));
                setCategoryIcon(0);
            } else {
                durationView.setText("");
                setCategoryIcon(R.drawable.feeds_card_ic_video);
            }
        }
        cardTracker.source = getTabName();
        cardTracker.setItem(resBlog);
    }

    public final void setCategoryIcon(int iconResId) {
        if (durationView != null) {
            int padding = durationView.getResources().getDimensionPixelOffset(R.dimen.feeds_flow_card_category_icon_padding);
            durationView.setCompoundDrawablePadding(iconResId != 0 ? padding : 0);
            durationView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
    }

    @Override
    public void onRecycled() {
        cardTracker.clearItem();
    }

    /**
     * Same steps as bind for an untyped item; the cast throws ClassCastException if the object is
     * not a FeedsFlowItem.
     */
    public void bindObject(Object o, int position) {
        FeedsFlowItem feedsItem = (FeedsFlowItem) o;
        item = feedsItem;
        ResItem resItem = feedsItem.getResource();
        if (resItem != null) {
            titleView.setText(resItem.getTitle());
            if (layoutMode == 0) {
                PosterLoader.loadPoster(resItem, posterView);
            } else {
                PosterLoader.loadPoster(resItem, posterView);
            }

            if (resItem instanceof ResVideo) {
                final long duration = ((ResVideo) resItem).duration;
                if (duration > 0) {
                    durationView.setText(FeedsHelper.formatDuration(duration));
                    setCategoryIcon(0);
                } else {
                    durationView.setText("");
                    setCategoryIcon(R.drawable.feeds_card_ic_video);
                }
            }
            cardTracker.source = getTabName();
            cardTracker.setItem(resItem);
        }
    }
}
