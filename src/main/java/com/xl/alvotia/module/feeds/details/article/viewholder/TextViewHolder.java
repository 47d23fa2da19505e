/*
 * Shows one paragraph of an article and sets its padding. Horizontal padding goes on both sides
 * and half the paragraph spacing goes above. Below goes the same half spacing, or the tail spacing
 * for the item flagged as last.
 */
package com.xl.alvotia.module.feeds.details.article.viewholder;

import android.view.View;
import android.widget.TextView;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleItem;
import com.xl.alvotia.module.feeds.details.article.bean.ArticleNode;

public class TextViewHolder extends BaseViewHolder {
    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text_view);
    }

    @Override
    public void bind(Object holder, int position) {
        KeyValueHolder root = (KeyValueHolder) holder;
        ArticleNode node = root.getValue(ArticleNode.class);

        // A missing node, or a node whose text is null, both end as empty text, so a recycled view
        // never keeps the previous paragraph.
        CharSequence text = node != null ? node.getText() : "";
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText("");
        }

        // Only ArticleItem holders carry the last-item flag; any other holder is treated as not
        // last.
        boolean lastItem = root instanceof ArticleItem ? ((ArticleItem) root).lastItem : false;
        int paddingH = getDimenPixels(R.dimen.feeds_article_content_padding);
        int spacingBegin = getDimenPixels(R.dimen.feeds_article_paragraph_spacing_half);
        if (lastItem) {
            int spacingEnd = getDimenPixels(R.dimen.feeds_article_tail_spacing);
            textView.setPadding(paddingH, spacingBegin, paddingH,spacingEnd);
        } else {
            // Each paragraph adds half spacing above and below, so two adjacent paragraphs are
            // separated by two halves, one full spacing.
            textView.setPadding(paddingH, spacingBegin, paddingH, spacingBegin);
        }
    }

    /**
     * Converts a dimension resource to pixels with the text view's resources; this runs on every
     * bind.
     */
    public final int getDimenPixels(int id) {
        return textView.getResources().getDimensionPixelSize(id);
    }
}
