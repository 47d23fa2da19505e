/*
 * Empty state holder carried by each feed-flow result; it has no fields.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

public class FeedsFlowState {
}
