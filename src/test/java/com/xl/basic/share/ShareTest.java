/*
 * Drives ShareManager's dialog and its direct shareTo path, recording the callback's click and
 * result events in two lists. A test installs fake packages with install, which ShareReportTest
 * also uses, then shares the link fixture. Clicking a platform in the dialog starts a send intent
 * for result with request code 256. A result reaches the callback only when the host forwards
 * onActivityResult. Packages that are unknown or not installed go to a store page instead, and an
 * application context or a finishing activity cannot show the dialog.
 */
package com.xl.basic.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.model.ShareResBaseInfo;
import com.xl.basic.share.model.ShareResDataInfo;
import com.xl.basic.share.platform.ShareDialog;
import com.xl.basic.share.platform.ShareItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The share dialog and sharing a link to one platform. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The manager is a process-wide singleton, but callbacks are passed with each call; JUnit
     * builds a new test instance per test, so both lists start empty.
     */
    private final ShareManager manager = ShareManager.InstanceHolder.INSTANCE;
    private final List<String> clicked = new ArrayList<>();
    private final List<Integer> results = new ArrayList<>();
    /**
     * Clicks arrive as soon as a platform is chosen, but results arrive only after
     * onActivityResult is forwarded, so the two are recorded separately.
     */
    private final ShareManager.ExtendedShareCallback callback = new ShareManager.ExtendedShareCallback() {
        @Override
        public void onShareClick(ShareItem item, ShareInfo shareInfo) {
            clicked.add(item.packageName);
        }

        @Override
        public void onShareResult(ShareItem item, ShareInfo shareInfo, int result) {
            results.add(result);
        }
    };
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fully set-up FragmentActivity is needed to host the dialog.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void dialogListsPlatformsAndSharesThroughTheClickedOne() {
        install("com.whatsapp");
        manager.share(activity, link(false), callback);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Adapter views are built by hand so their labels can be read without laying out the
        // dialog.
        GridView grid = dialog.findViewById(R.id.gv);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_share_item_title)).getText().toString());
        }
        // The order is fixed: the three entries for the installed com.whatsapp package, then Copy
        // link and More.
        assertEquals(List.of("WhatsApp Group", "WhatsApp Status", "WhatsApp", "Copy link", "More"), labels);
        // a full-width bottom sheet, 105dp a row of four
        assertEquals(2 * (int) (105 * app.getResources().getDisplayMetrics().density + 0.5f), grid.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);

        // Position 2 is the plain com.whatsapp entry; the click must close the dialog and report
        // the click before anything is sent.
        grid.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("com.whatsapp"), clicked);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(256, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        // The text is the fixture's title, a newline and its uri, not the listener's title and
        // text.
        assertEquals("Title\nhttp://127.0.0.1:8765/s/art1", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(results.isEmpty());
        // the host passes WhatsApp's result on
        assertTrue(manager.onActivityResult(activity, 256, Activity.RESULT_OK, null));
        assertEquals(List.of(1), results);
    }

    @Test
    public void dialogNeedsALiveActivity() {
        try {
            // Showing a dialog from an application context throws; if it does not, the
            // AssertionError fails the test.
            manager.share(app, link(false), callback);
            throw new AssertionError("an application context can't host the dialog");
        } catch (RuntimeException expected) {
        }
        Activity finishing = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        finishing.finish();
        // A finishing activity is skipped quietly, with no exception and no dialog shown.
        manager.share(finishing, link(false), callback);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownOrMissingAppOpensItsStorePage() {
        // A package the manager does not handle opens its store details page through a plain
        // startActivity.
        manager.shareTo(activity, "com.example.unknown", link(false), callback);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.unknown"),
                shadowOf(activity).getNextStartedActivity().getData());
        // This package is not installed here, so it takes the same store route.
        manager.shareTo(activity, "com.facebook.orca", link(false), callback);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Store redirects never report a result.
        assertTrue(results.isEmpty());
    }

    private ShareResBaseInfo link(boolean enabled) {
        ShareResDataInfo info = new ShareResDataInfo();
        info.enabled = enabled;
        info.uri = "http://127.0.0.1:8765/s/art1";
        info.title = "Title";
        info.resId = "a1";
        info.resType = "article";
        info.contentType = "article";
        ShareContent content = new ShareContent();
        content.title = "test";
        content.text = "url";
        info.listener = content;
        return info;
    }

    /** Installs an app with one activity that takes what the filter matches. */
    static void install(String pkg, IntentFilter filter) {
        // Robolectric's package manager needs the package, an activity and that activity's filter
        // before an implicit intent can resolve to it.
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        // Implicit startActivity intents match only filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // This call declares a checked exception, which is turned into an AssertionError so
            // callers need no throws clause.
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Installs an app that takes ACTION_SEND and ACTION_SEND_MULTIPLE of any type. */
    static void install(String pkg) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        install(pkg, filter);
    }
}
