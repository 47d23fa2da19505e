/*
 * Drives FeedbackChatListActivity against the local server: loading the history, sending, repeated
 * questions, resending and the history cache written on close. open starts the activity as if from
 * settings and waits until the chat list has items; send types text, taps send and returns the
 * user's item for it, whose state the tests poll. As the checks use them, role 1 marks the user's
 * questions and role 2 the app's tips, and state 3 marks a sent question and 2 a failed one.
 */
package com.alvotia.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alvotia.news.R;
import com.alvotia.news.settings.misc.feedback.FeedbackChatItem;
import com.alvotia.news.settings.misc.feedback.FeedbackChatListActivity;
import com.alvotia.news.testing.TestServer;
import com.xl.basic.coreutils.android.SharedPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The feedback chat against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The first history message the server returns.
     */
    private static final String WELCOME = "Hello! Tell us what you think of the app and we will answer here.";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static ActivityController<FeedbackChatListActivity> open() throws Exception {
        ActivityController<FeedbackChatListActivity> controller = Robolectric.buildActivity(
                FeedbackChatListActivity.class, new Intent().putExtra("from", "settings")).setup();
        FeedbackChatListActivity page = controller.get();
        // The history arrives from the server, so open waits for it.
        assertTrue(TestServer.await(() -> !page.chatItems.isEmpty()));
        return controller;
    }

    private static FeedbackChatItem send(FeedbackChatListActivity page, String text) {
        page.inputEdit.setText(text);
        page.sendButton.performClick();
        // reduce keeps the last match, so after the same text is sent twice the newest item is
        // returned.
        return page.chatItems.stream().filter(i -> i.role == 1 && text.equals(i.content))
                .reduce((a, b) -> b).get();
    }

    private static String last(FeedbackChatListActivity page) {
        return page.chatItems.get(page.chatItems.size() - 1).content;
    }

    /** The history comes from the server with the default tip; a sent question is posted, marked sent, and listed next time. */
    @Test
    public void historyAndSend() throws Exception {
        ActivityController<FeedbackChatListActivity> controller = open();
        FeedbackChatListActivity page = controller.get();
        assertEquals(WELCOME, page.chatItems.get(0).content);
        // The default tip is added after the history.
        assertEquals(page.getString(R.string.feedback_default_tip), last(page));
        assertEquals(View.GONE, page.emptyView.getVisibility());

        // nanoTime makes the text unique, so matches are not thrown off by questions from earlier
        // runs or the saved cache.
        String text = "Where are the cat videos? " + System.nanoTime();
        FeedbackChatItem item = send(page, text);
        assertEquals("", page.inputEdit.getText().toString());
        // State reaches 3 only after the server answers, hence the wait.
        assertTrue(TestServer.await(() -> item.state == 3));
        assertEquals(page.getString(R.string.feedback_sent_tip), last(page));

        // The cache is read after destroy, where the history is expected under
        // feedback_url_cache_key.
        controller.pause().stop().destroy();
        String cache = SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences
                .getString("feedback_url_cache_key", "");
        // Only the first 10 characters are checked; the cache value is the failure message.
        assertTrue(cache, cache.contains(WELCOME) && cache.contains(text.substring(0, 10)));

        FeedbackChatListActivity again = open().get();
        assertTrue(TestServer.await(() -> again.chatItems.stream().anyMatch(i -> i.role == 1 && text.equals(i.content))));
    }

    /** The same question twice adds the error tip; a failed question's resend button asks and sends it again. */
    @Test
    public void repeatAndResend() throws Exception {
        FeedbackChatListActivity page = open().get();
        String text = "Why is the app slow? " + System.nanoTime();
        FeedbackChatItem first = send(page, text);
        assertTrue(TestServer.await(() -> first.state == 3));
        FeedbackChatItem second = send(page, text);
        assertTrue(page.chatItems.stream().anyMatch(i -> i.role == 2
                && page.getString(R.string.feedback_inner_quest_error).equals(i.content)));
        assertTrue(TestServer.await(() -> second.state == 3));

        // the question failed
        second.state = 2;
        page.adapter.notifyDataSetChanged();
        RecyclerView list = page.recyclerView;
        // The list has no size until it is measured; a 20000 px tall layout binds enough rows that
        // findViewHolderForAdapterPosition finds the target.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int index = page.chatItems.indexOf(second);
        View retry = list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.retry_send);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Retry opens the resend dialog holding the question text instead of sending at once.
        assertTrue(page.resendDialog.isShowing());
        assertEquals(text, page.resendDialog.viewHolder.content.getText().toString());
        page.resendDialog.viewHolder.confirmButton.performClick();
        // The idle runs the work posted by confirm before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestServer.await(() -> second.state == 3));
    }
}
