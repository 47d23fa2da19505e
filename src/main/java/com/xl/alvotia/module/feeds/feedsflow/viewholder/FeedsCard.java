/*
 * Marker interface with no methods that tags a holder as a feed card.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

public interface FeedsCard {
}
