/*
 * One feedback chat message: sender role, timestamp in seconds, text and send state.
 */
package com.alvotia.news.settings.misc.feedback;

import java.io.Serializable;

public class FeedbackChatItem implements Serializable {
    public int role = 0; //Question: 1 or answer:2
    public long timestamp = 0;
    public String content = null;
    public int state = 3;
}
