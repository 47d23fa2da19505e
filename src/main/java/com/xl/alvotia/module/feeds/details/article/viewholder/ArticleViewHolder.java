/*
 * Renders an article body as a nested vertical list inside one outer list row, and can clip that
 * row to a fixed height behind a cover with an expand button. When a bind brings a new document,
 * the inner adapter's list is rebuilt from the document's items plus the adapter's placeholder
 * item. Ad items are inserted after certain keys, one tail ad item is appended, and the adapter is
 * refreshed. The bound DocumentItem decides whether the row is collapsed, and hideCover undoes
 * that. Static helpers let other classes read the controller, hide the cover, or rewrite the first
 * 3002 ad item in place.
 */
package com.xl.alvotia.module.feeds.details.article.viewholder;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.ad.bean.AdPositionDesc;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.config.FeedsConfig;
import com.xl.alvotia.module.feeds.details.article.ArticleAdapter;
import com.xl.alvotia.module.feeds.details.article.ArticleRecommendAdapter;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleDocument;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleItem;
import com.xl.alvotia.module.feeds.details.article.bean.DocumentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleViewHolder extends BaseViewHolder {
    public RecyclerView recyclerView;
    /**
     * Created with the holder so the constructor can set stable ids and attach it before the
     * holder is used.
     */
    public ArticleAdapter adapter = new ArticleAdapter();
    public View collapseCover;

    /**
     * Nothing in this class assigns this field; getController only returns whatever other code
     * stores here.
     */
    public ArticleRecommendAdapter controller;

    /**
     * Replaced on every bind with the ArticleDocument taken from the bound holder.
     */
    public ArticleDocument document;
    /**
     * Set to the bound holder only when it is a DocumentItem, otherwise null; a non-null,
     * collapsed item is what makes bind show the cover.
     */
    public DocumentItem contentItem;

    /**
     * Gives the first inner item (adapter position 0) top and bottom spacing from dimension
     * resources, and zero offsets to every other item.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // While a child is being removed this can be RecyclerView.NO_POSITION (-1), which
            // takes the zero-offset branch.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                Resources resources = view.getResources();
                outRect.set(0, resources.getDimensionPixelSize(R.dimen.feeds_article_content_first_title_begin_spacing),
                        0, resources.getDimensionPixelSize(R.dimen.feeds_article_content_first_title_end_spacing)
                );
            } else {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    public ArticleViewHolder(View itemView) {
        super(itemView);

        // Must come before setAdapter, because RecyclerView.Adapter rejects a stable-id change
        // once an observer is registered.
        adapter.setHasStableIds(true);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration());

        collapseCover = itemView.findViewById(R.id.collapse_cover);
        // The listener receives this holder, so it can act on the holder's state when the button
        // is pressed.
        collapseCover.findViewById(R.id.expand_button).setOnClickListener(new ExpandAllClickListener(this));
    }

    /**
     * Hides the cover and sets the row height back to WRAP_CONTENT, so the row grows to the full
     * height of the inner list.
     */
    public final void hideCover() {
        collapseCover.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A row that has not been laid out yet may have no params, so new ones with a match-parent
        // width are created before the height is set.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(params);
    }

    @Override
    public void bind(Object holder, int position) {
        KeyValueHolder root = (KeyValueHolder) holder;
        document = root.getValue(ArticleDocument.class);
        ArticleDocument newDocument = document;
        ArticleDocument oldDocument = adapter.document;
        adapter.document = newDocument;
        // The list is rebuilt only when the document reference changes; rebinding the same
        // document skips the rebuild and refresh and only updates the collapse state.
        if (oldDocument != newDocument) {
            KeyValueHolder footer = adapter.placeholderItem;
            if (footer != null) {
                // The placeholder item is kept, and its value is pointed at the new document.
                footer.value = newDocument;
            }
            List<ArticleItem> oldItems = adapter.articleItems;
            if (oldItems != null) {
                // Empties the list built by the previous bind before a fresh list replaces it.
                oldItems.clear();
            }
            ArrayList<ArticleItem> documentItems = newDocument.items;
            // Copies the items into a new list, so adding the placeholder never changes
            // document.items; null items leave only the placeholder.
            List<KeyValueHolder> sourceItems = new ArrayList<>(documentItems == null
                    ? Collections.<KeyValueHolder>emptyList()
                    : Collections.<KeyValueHolder>unmodifiableList(documentItems));
            sourceItems.add(adapter.placeholderItem);

            // Interleave ad items between the document's items
            List<ArticleItem> newItems = new ArrayList<>();
            int key2001Count = 0;
            int key2003Count = 0;
            // Every element is cast to ArticleItem, so the document items and the placeholder must
            // all be ArticleItem instances.
            for (KeyValueHolder source : sourceItems) {
                ArticleItem item = (ArticleItem) source;
                newItems.add(item);
                int key = item.key;
                // Counts 2003 items whether or not an ad follows them. With four 2003 items, the
                // first three are each followed by a 3001 ad item with its own descriptor, and the
                // fourth gets none.
                if (key == 2003) {
                    AdPositionDesc desc;
                    if (key2003Count == 0) {
                        desc = FeedsHelper.buildAdPositions("2103001", "115837", "YOUR_PLACEMENT_ID_2");
                    } else if (key2003Count == 1) {
                        desc = FeedsHelper.buildAdPositions("2133001", "115833", "YOUR_PLACEMENT_ID_3");
                    } else if (key2003Count == 2) {
                        desc = FeedsHelper.buildAdPositions("2143001", "115835", "YOUR_PLACEMENT_ID_4");
                    } else {
                        desc = null;
                    }
                    if (desc != null) {
                        newItems.add(new ArticleItem(3001, desc));
                    }
                    key2003Count++;
                } else if (key == 2001) {
                    AdPositionDesc desc;
                    // Only the first 2001 item can be followed by a 3002 ad, and only while
                    // channel 011 is enabled; useAlternateAdUnit picks between two descriptors.
                    if (key2001Count == 0 && AdConfig.helper.getChannel011Enabled()) {
                        if (FeedsConfig.instance.useAlternateAdUnit()) {
                            desc = new AdPositionDesc("011", "YOUR_PLACEMENT_ID_5", "2053002",
                                    String.valueOf(3002), null);
                        } else {
                            desc = new AdPositionDesc("011", "YOUR_PLACEMENT_ID_1", "2083002",
                                    String.valueOf(3002), null);
                        }
                    } else {
                        desc = null;
                    }
                    if (desc != null) {
                        newItems.add(new ArticleItem(3002, desc));
                    }
                    key2001Count++;
                }
            }

            // With channel 011 enabled, the tail uses an 011 descriptor with an 002 fallback when
            // 002 is also enabled. With only 002 enabled, it uses an empty descriptor that falls
            // back to 002. With neither, no 3900 item is added.
            AdPositionDesc tailDesc;
            if (AdConfig.helper.getChannel011Enabled()) {
                AdPositionDesc fallback = AdConfig.helper.getChannel002Enabled()
                        ? new AdPositionDesc("002", "115836", "2093001", String.valueOf(3001), null)
                        : null;
                tailDesc = new AdPositionDesc("011", "YOUR_PLACEMENT_ID_6", "2093001",
                        String.valueOf(3001), fallback);
            } else if (AdConfig.helper.getChannel002Enabled()) {
                AdPositionDesc fallback = new AdPositionDesc("002", "115836", "2093001",
                        String.valueOf(3001), null);
                tailDesc = new AdPositionDesc("", "", "", "", fallback);
            } else {
                tailDesc = null;
            }
            if (tailDesc != null) {
                // Added after the placeholder, so the tail ad is always the last inner item.
                newItems.add(new ArticleItem(3900, tailDesc));
            }
            adapter.articleItems = newItems;
            List<ArticleItem> displayItems = adapter.articleItems;
            // The adapter shows its ConcatList, so that list is cleared and its head is refilled
            // from the new list.
            adapter.items.clear();
            if (!CommonUtils.isEmpty(displayItems)) {
                adapter.items.head.addAll(displayItems);
            }
            // The whole list is replaced, so a full refresh is used rather than per-item
            // notifications.
            adapter.notifyDataSetChanged();
        }
        if (root instanceof DocumentItem) {
            contentItem = (DocumentItem) root;
        } else {
            contentItem = null;
        }

        // A collapsed item shows the cover and fixes the row height to the collapse dimension,
        // which clips the inner list.
        if (contentItem != null && contentItem.collapsed) {
            collapseCover.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = itemView.getResources().getDimensionPixelSize(R.dimen.feeds_article_content_collapse_height);
            itemView.setLayoutParams(params);
        } else {
            hideCover();
        }
    }

    public static ArticleRecommendAdapter getController(ArticleViewHolder holder) {
        return holder.controller;
    }

    public static void hideCoverFor(ArticleViewHolder holder) {
        holder.hideCover();
    }

    /**
     * Finds the first 3002 item whose value is an AdPositionDesc and sets its unit and position
     * ids to the same literals as bind's non-alternate branch. It then refreshes and returns, so
     * at most one item changes; a null or empty list, or no match, does nothing.
     */
    public static void applyAdPlacement(ArticleViewHolder holder) {
        List<ArticleItem> items = holder.adapter.articleItems;
        if (items == null || items.size() <= 0) {
            return;
        }
        for (ArticleItem it: items) {
            if (it != null && it.key == 3002 && it.value instanceof  AdPositionDesc) {
                AdPositionDesc desc = (AdPositionDesc) it.value;
                desc.setAdUnitId("YOUR_PLACEMENT_ID_1");
                desc.setAdPositionId("2083002");
                holder.adapter.notifyDataSetChanged();
                return;
            }
        }

    }

}
