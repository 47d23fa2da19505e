/*
 * An empty interface with no members, so implementing it adds no behavior.
 */
package com.xl.alvotia.module.feeds.details.article

interface ArticleMarker
