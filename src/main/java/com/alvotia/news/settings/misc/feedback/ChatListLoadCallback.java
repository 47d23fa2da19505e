/*
 * Callback handed to fetchChatList in onCreate; it keeps a reference to the feedback activity.
 */
package com.alvotia.news.settings.misc.feedback;

public class ChatListLoadCallback implements FeedbackDataFetcher.ChatListCallback {
    
    public final FeedbackChatListActivity activity;

    public ChatListLoadCallback(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

}
