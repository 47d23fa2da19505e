/*
 * Links edits in the feedback input to its send button; only afterTextChanged acts, re-evaluating
 * the button's state.
 */
package com.alvotia.news.settings.misc.feedback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the feedback input. The send button is enabled only while the input holds non-blank
 * text.
 */
public class InputTextWatcher implements TextWatcher {
    public final FeedbackChatListActivity activity;

    public InputTextWatcher(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletes and pastes included, so the button always follows the
        // current text.
        FeedbackChatListActivity.getSendButton(activity).setEnabled(FeedbackChatListActivity.hasInputText(activity));
    }
}
