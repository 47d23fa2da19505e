/*
 * Wraps the article activity as an ArticleMarker; ExpandAllClickListener casts controller
 * listeners back to this type.
 */
package com.xl.alvotia.module.feeds.details.article

class ArticleDetailsRef(val activity: FeedsArticleDetailsActivity) : ArticleMarker
