/*
 * Binds a text feed item into a card with title, poster and like state; clicks go to the adapter
 * through TextCardClickListener, and recycling clears the like holder's item.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;

public class TextCardViewHolder extends FeedsBaseViewHolder {

    public TextView titleView;
    public ImageView posterView;
    public FeedsLikeableViewHolder likeViewHolder;

    public TextCardViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.flow_card_title);
        posterView = view.findViewById(R.id.flow_card_poster);
        likeViewHolder = new FeedsLikeableViewHolder(view);
        view.setOnClickListener(new TextCardClickListener(this));
    }

    @Override
    public void onRecycled() {
        likeViewHolder.clearItem();
    }

    @Override
    public void bind(FeedsFlowItem item, int position) {
        super.bind(item, position);

        // Items without a resource leave the views from the previous binding in place.
        if (item.getResource() == null) {
            return;
        }

        titleView.setText(item.getResource().getTitle());
        PosterLoader.loadPoster(item.getResource(), posterView);

        // The like source is the current tab key, or "home" without tab info.
        likeViewHolder.source = getTabName();
        likeViewHolder.setItem(item.getResource());
    }
}
