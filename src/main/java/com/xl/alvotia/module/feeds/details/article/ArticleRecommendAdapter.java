/*
 * Adapts the recommendation list shown under an article, where a header item of type 2000 holds
 * the article document and rows may include an ad. On every bind, document holders get this
 * adapter as their controller, and the header's collapsed flag follows setCollapseDocument. Only
 * one ad holder is kept referenced, because creating a new one releases the previous one first.
 */
package com.xl.alvotia.module.feeds.details.article;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.ad.viewholder.ArticleAdViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleDocument;
import com.xl.alvotia.module.feeds.details.article.bean.DocumentItem;
import com.xl.alvotia.module.feeds.details.article.viewholder.ArticleViewHolder;
import com.xl.alvotia.module.feeds.details.base.DetailMarker;
import com.xl.alvotia.module.feeds.details.base.recommend.RecommendAdapter;

import java.util.ArrayList;

public class ArticleRecommendAdapter extends RecommendAdapter implements DetailMarker {
    public boolean collapseDocument = true;
    public DocumentItem headerItem;

    public ArticleMarker listener;

    public ArticleViewHolder documentHolder;
    public ArticleAdViewHolder adHolder;

    public ArticleDocument document;

    /**
     * Keeps the adapter flag and the header item in step. If headerItem is not yet set, only the
     * flag changes.
     */
    public void setCollapseDocument(boolean collapseDocument) {
        this.collapseDocument = collapseDocument;
        if (headerItem != null) {
            headerItem.collapsed = this.collapseDocument;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder<KeyValueHolder> holder2 = (BaseViewHolder<KeyValueHolder>) holder;
        if (holder2 instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holder2).controller = this;
        }
        super.bindItem(holder2, position);
    }

    public void removeAdItem() {
        // Removes only the first ad entry. The break is needed because continuing the for-each
        // after remove would make the ArrayList iterator throw ConcurrentModificationException.
        ArrayList<KeyValueHolder> list = items.head;
        for (KeyValueHolder holder : list) {
            if (holder.key == 3001) {
                list.remove(holder);
                break;
            }
        }
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder<KeyValueHolder> holder, int position) {
        // 标记
        if (holder instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holder).controller = this;
        }

        // 正常绑定item对象
        super.bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<?> holder;

        if (viewType == 2000) {
            documentHolder = new ArticleViewHolder(BaseViewHolder.inflate2(parent, R.layout.layout_feeds_article_document));
            holder = documentHolder;
        } else if (viewType == 3001) {
            // Drops the old ad holder's ads and callback before replacing it, so the old holder
            // stops reporting to this adapter.
            if (adHolder != null) {
                adHolder.releaseAds();
                adHolder.setAdCallback(null);
                adHolder = null;
            }
            adHolder = ArticleAdViewHolder.Companion.createHolder(parent, "2063001");
            adHolder.setAdCallback(new ArticleAdListener(this));
            holder = adHolder;
        } else {
            // Types other than 2000 and 3001 use the parent adapter's holders.
            holder = super.createItemViewHolder(parent, viewType);
        }

        return holder;
    }

    public void setListener(ArticleMarker listener) {
        this.listener = listener;
    }

    @Override
    public String getSourceName() {
        return "article_detail";
    }
}
