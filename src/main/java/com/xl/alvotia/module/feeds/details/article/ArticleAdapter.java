/*
 * Renders an article's detail list by using each item's key as its view type and building the
 * matching holder: titles, text, images, a like/share card, three kinds of ad slots, or an empty
 * spacer. Item ids come from stable-id items when they give one, else from the position. Ad
 * holders are stored in fields as they are created, so other code can reach them once the list has
 * inflated them. Binding is passed on to the base adapter's bindItem.
 */
package com.xl.alvotia.module.feeds.details.article;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.ad.viewholder.ArticleAdViewHolder;
import com.alvotia.news.ad.viewholder.FbBannerViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.appcommon.commonui.baselistview.StableIdItem;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleDocument;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleItem;
import com.xl.alvotia.module.feeds.details.article.viewholder.ImageViewHolder;
import com.xl.alvotia.module.feeds.details.article.viewholder.TextViewHolder;
import com.xl.alvotia.module.feeds.details.base.DetailMarker;
import com.xl.alvotia.module.feeds.details.base.DetailsAdapter;
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeShareCardViewHolder;
import com.xl.alvotia.module.feeds.details.base.viewholder.SpacerViewHolder;

import java.util.List;

/**
 * 图文详情适配器
 */
public class ArticleAdapter extends DetailsAdapter implements DetailMarker {
    public ArticleDocument document;
    public List<ArticleItem> articleItems;

    /**
     * Key 103 makes this item bind to the like/share card built in onCreateViewHolder.
     */
    public ArticleItem placeholderItem = new ArticleItem(103, null);
    /**
     * Set in onCreateViewHolder when a view of type 3900, 3001 or 3002 is created. Each is null
     * until then and is replaced by any later holder of the same type.
     */
    public BaseViewHolder<KeyValueHolder> topAdHolder;
    public BaseViewHolder<KeyValueHolder> feedAdHolder;
    public BaseViewHolder<KeyValueHolder> infoAdHolder;

    @Override
    public long getItemId(int position) {
        KeyValueHolder item = items.get(position);

        // -1 means no stable id, so such items fall back to their adapter position. An item whose
        // own id is -1 is also keyed by position.
        long id = -1;
        if (item instanceof StableIdItem) {
            id = ((StableIdItem) item).getItemId();
        }

        return (id == -1) ? position : id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseViewHolder<?> holder;

        // Each case matches an item key returned by getItemViewType. For example, an ArticleItem
        // with key 2003 gets the image layout.
        switch (viewType) {
            case 3002:
                infoAdHolder = FbBannerViewHolder.Companion.createArticleHolder(parent);
                holder = infoAdHolder;
                break;

            case 3900:
                topAdHolder = ArticleAdViewHolder.Companion.createHolder(parent, "2093001");
                holder = topAdHolder;
                break;

            case 3001:
                feedAdHolder = ArticleAdViewHolder.Companion.createPicHolder(parent);
                holder = feedAdHolder;
                break;

            case 103:
                LikeShareCardViewHolder likeShareCardViewHolder = LikeShareCardViewHolder.create(parent);
                likeShareCardViewHolder.source = "article_detail";
                holder = likeShareCardViewHolder;
                break;

            case 2001:
                holder = new TextViewHolder(BaseViewHolder.inflate2(parent, R.layout.layout_feeds_article_title));
                break;

            case 2002:
                holder = new TextViewHolder(BaseViewHolder.inflate2(parent, R.layout.layout_feeds_article_text));
                break;

            case 2003:
                holder = new ImageViewHolder(BaseViewHolder.inflate2(parent, R.layout.layout_feeds_article_image));
                break;

            // Any unrecognised key, including 0 for a null item, still gets a holder: an empty
            // FrameLayout spacer.
            default: {
                final FrameLayout layout = new FrameLayout(parent.getContext());
                holder = new SpacerViewHolder(layout);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.bindItem((BaseViewHolder<KeyValueHolder>) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        KeyValueHolder item = items.get(position);
        // The key doubles as the view type, so a null slot maps to 0 and falls through to the
        // spacer.
        return item != null ? item.key : 0;
    }
}
