/*
 * One unit of article content, told apart by getNodeType, with the text used for title and text
 * nodes.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

public interface ArticleNode {

    /**
     * 1 ... title
     * 2 ... paragraph.text
     * 3 ... img
     */
    int getNodeType();

    CharSequence getText();
}
