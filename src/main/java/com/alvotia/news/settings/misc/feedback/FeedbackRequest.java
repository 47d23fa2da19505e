/*
 * Holds the email and content of one submission. Both constructor arguments must be non-null,
 * because both are trimmed.
 */
package com.alvotia.news.settings.misc.feedback;

public class FeedbackRequest {

    public String email = null;
    public String content = null;

    public FeedbackRequest(String email, String content) {
        this.email = email.trim();
        this.content = content.trim();
    }

    public String getContent() {
        return content;
    }
}
