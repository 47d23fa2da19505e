/*
 * Robolectric tests drive the settings screen and the about screen through their views and check
 * what each action starts or shows. The settings test reads each row's title, clicks each row and
 * takes the intent that click started from the shadow activity's queue. The about test sends a
 * sequence of touches, runs the main looper so the dialog can appear, and compares the dialog's
 * message with what its negative button puts on the clipboard. Both tests end by pressing the
 * title bar's back view and checking that the activity is finishing.
 */
package com.alvotia.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.alvotia.news.R;
import com.alvotia.news.settings.misc.feedback.FeedbackChatListActivity;
import com.alvotia.news.settings.widget.SettingsItemView;
import com.alvotia.news.testing.TestServer;
import com.xl.basic.module.web.custom.CustomWebViewActivity;
import com.xl.basic.xlui.widget.NavigationTitleBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 7 and 8: the settings rows and the about page's hidden id dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, since the privacy and terms rows are expected to open pages at
        // the local address it serves.
        TestServer.start();
    }

    private static Intent clickRow(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow queue. Each call
        // therefore yields the intent started by this click, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** StartSettings reports set_click; the rows open About, Feedback, Privacy policy and Terms; back closes. */
    @Test
    public void settingsRows() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the start request is checked here. Robolectric does not launch started intents by
        // itself, so the SettingsActivity below is built separately.
        SettingsActivity.startSettings(home);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("HubbleAgent").stream().anyMatch(l -> l.msg.contains("set_click")));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rows and titles pair up by index, so the titles array must keep the order of the rows in
        // the layout.
        int[] rows = {R.id.sv_item_1, R.id.sv_item_2, R.id.sv_item_3, R.id.sv_item_4};
        String[] titles = {"About", "Feedback", "Privacy policy", "Terms of service"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((SettingsItemView) activity.findViewById(rows[i])).titleView.getText().toString());
        }
        assertEquals(AboutActivity.class.getName(), clickRow(activity, R.id.sv_item_1).getComponent().getClassName());
        Intent feedback = clickRow(activity, R.id.sv_item_2);
        assertEquals(FeedbackChatListActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("settings", feedback.getStringExtra("from"));
        Intent privacy = clickRow(activity, R.id.sv_item_3);
        assertEquals(CustomWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/pages/privacy.html", privacy.getStringExtra("url"));
        assertEquals("http://127.0.0.1:8765/pages/terms.html", clickRow(activity, R.id.sv_item_4).getStringExtra("url"));

        ((NavigationTitleBar) activity.findViewById(R.id.nav_title_bar)).backView.performClick();
        assertTrue(activity.isFinishing());
    }

    /** A double tap on the hidden view shows the ids; Copy puts them on the clipboard; back closes. */
    @Test
    public void aboutIdsDialog() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View hidden = activity.findViewById(R.id.view_hidden);
        // Two taps at one point, (10, 10): down at t, up at t+60, down at t+120 and up at t+180.
        // The second pair carries its own down time, t+120, so it reads as a new press that starts
        // 60 ms after the first release.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long at = t + i * 60;
            hidden.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 120, at, actions[i], 10, 10, 0));
        }
        // Runs any work the taps posted to the main looper before the test looks for the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        assertTrue(message, message.contains("PackageName: com.alvotia.news"));
        assertTrue(message, message.contains("ProductId: 10200"));
        // the FCM token registered at app start
        assertTrue(message, message.matches("(?s).*PushToken: \\S+.*"));

        // The negative button is the dialog's Copy action. The clipboard must then hold exactly
        // the message shown, under the label checked below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sampleapp", String.valueOf(clipboard.getPrimaryClip().getDescription().getLabel()));
        assertEquals(message, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        ((NavigationTitleBar) activity.findViewById(R.id.nav_title_bar)).backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
