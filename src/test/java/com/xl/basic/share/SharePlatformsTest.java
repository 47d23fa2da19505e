/*
 * Exercises ShareManager against each share target under Robolectric. Items come from
 * SharePlatforms.buildItems and are picked either by clicking the share dialog's grid (share) or
 * directly by package (shareTo). The test then inspects the intent the activity started and the
 * result codes the callback collected. Flows that report the link or download media finish off the
 * main thread, so the test polls with TestServer.await before reading the started intent. A
 * for-result share is completed by passing request code 256 to manager.onActivityResult.
 * ShareManager is one shared instance, and setUp clears FileProvider's root cache and the toast
 * de-dup field so earlier tests don't leak in.
 */
package com.xl.basic.share;

import static com.xl.basic.share.ShareTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareConfig;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.model.ShareResBaseInfo;
import com.xl.basic.share.model.ShareResDataInfo;
import com.xl.basic.share.platform.ShareDialog;
import com.xl.basic.share.platform.ShareItem;
import com.xl.basic.share.platform.SharePlatforms;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each share platform: what it starts, and what the caller hears. */
@RunWith(RobolectricTestRunner.class)
public class SharePlatformsTest {
    /**
     * The shared instance, so its session (session.dialog) persists across the calls within one
     * test.
     */
    private final ShareManager manager = ShareManager.InstanceHolder.INSTANCE;
    /**
     * Result codes in arrival order; a concurrent list because TestServer.await polls it while
     * shares are still finishing.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    /**
     * Clicks are ignored and only results are recorded. The tests expect 1 for a share that went
     * through and 3 for a failed or cancelled one.
     */
    private final ShareManager.ExtendedShareCallback callback = new ShareManager.ExtendedShareCallback() {
        @Override
        public void onShareClick(ShareItem item, ShareInfo shareInfo) {
        }

        @Override
        public void onShareResult(ShareItem item, ShareInfo shareInfo, int result) {
            results.add(result);
        }
    };
    private FragmentActivity activity;
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity to resumed, so the share dialog can be shown on it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FileProvider keeps the roots it first resolved for the process; each test here has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ToastUtils drops a text shown in the last 2 s, by any earlier test too
        Field lastToast = Class.forName("com.xl.basic.xlui.widget.toast.ToastUtils$ToastDisplayer").getDeclaredField("lastMessage");
        lastToast.setAccessible(true);
        // With the remembered text cleared, a toast whose text matches an earlier test's still
        // shows, and toastText() can read it.
        lastToast.set(null, "");
    }

    @Test
    public void platformListDependsOnTheShareTypeAndInstalledApps() {
        // With nothing installed, a plain resource share offers only the copy-link and chooser
        // items.
        assertEquals(List.of("copy_url", "more"), packages(SharePlatforms.buildItems(new ShareResDataInfo())));
        // Installs the messaging packages as well as the file-transfer and bluetooth packages, so
        // the next lists show which item kinds each share type keeps.
        for (String pkg : new String[]{"com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.facebook.lite",
                "com.facebook.mlite", "com.lenovo.anyshare.gps", "cn.xender", "com.android.bluetooth"}) {
            install(pkg);
        }
        // For a resource share, the two whatsapp pseudo-items come before com.whatsapp itself. The
        // transfer apps and bluetooth are left out even though installed.
        assertEquals(List.of("whatsapp_group", "whatsapp_status", "com.whatsapp", "com.facebook.katana", "com.facebook.orca",
                "com.facebook.lite", "com.facebook.mlite", "copy_url", "more"), packages(SharePlatforms.buildItems(new ShareResDataInfo())));
        ShareFileInfo file = new ShareFileInfo();
        file.resources.add("/a.mp4");
        // A one-file share leads with the transfer apps, keeps the whatsapp items and
        // com.facebook.orca, and drops copy_url and the other Facebook packages.
        assertEquals(List.of("com.lenovo.anyshare.gps", "cn.xender", "com.android.bluetooth", "whatsapp_group", "whatsapp_status",
                "com.whatsapp", "com.facebook.orca", "more"), packages(SharePlatforms.buildItems(file)));
        file.resources.add("/b.mp4");
        // With a second file, only the transfer apps and the chooser remain.
        assertEquals(List.of("com.lenovo.anyshare.gps", "cn.xender", "com.android.bluetooth", "more"),
                packages(SharePlatforms.buildItems(file)));
        // Only the count is pinned for an apk share, not the order.
        assertEquals(12, SharePlatforms.buildItems(new ShareApkInfo()).size());
        try {
            // A lambda share info of no known type; buildItems must throw for it.
            SharePlatforms.buildItems(() -> null);
            // Reached only if buildItems returned normally; the catch below then does not swallow
            // this AssertionError, because it is not a RuntimeException.
            throw new AssertionError("other share types are refused");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void whatsAppGroupSharesTheReportedLinkWithTheDownloadedVideo() throws Exception {
        install("com.whatsapp");
        ShareResDataInfo info = new ShareResDataInfo();
        info.resId = "v1";
        info.resType = "blog";
        info.contentType = "video";
        info.title = "Clip";
        info.uri = "http://127.0.0.1:8765/pages/index.html";
        info.listener = new ShareContent();
        manager.share(activity, info, callback);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        // With only com.whatsapp installed, position 0 is whatsapp_group.
        grid.performItemClick(null, 0, 0);

        // The click reports the link and downloads the video before starting anything, so the test
        // waits for the started activity.
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code is passed back to onActivityResult below to complete the share.
        assertEquals(256, sent.requestCode);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        String text = sent.intent.getStringExtra(Intent.EXTRA_TEXT);
        // The text is some leading text, a space, then the short link the server handed out.
        assertTrue(text, text.matches(".+ http://127\\.0\\.0\\.1:8765/s/[a-z0-9]+"));
        List<Uri> streams = sent.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The video goes out through FileProvider, which is why setUp clears its cached roots.
        assertEquals("com.alvotia.news.fileprovider", streams.get(0).getAuthority());
        File video = new File(ShareHelper.getShareFilesDir(), streams.get(0).getLastPathSegment());
        assertTrue(video.getName().endsWith(".mp4"));
        // Equal byte counts show the whole served clip was downloaded.
        assertEquals(Files.size(new File("stubs/stubserver/data/media/clip.mp4").toPath()), video.length());

        // RESULT_OK on request 256 is consumed (true) and the callback hears 1.
        assertTrue(manager.onActivityResult(activity, 256, Activity.RESULT_OK, null));
        assertEquals(List.of(1), results);
    }

    @Test
    public void whatsAppSharesAPresetConfigWithItsImageAndTheApp() throws Exception {
        install("com.whatsapp");
        ShareResBaseInfo info = link();
        info.fromSource = "web";
        info.config = new ShareConfig();
        // Style 3 is the image style; the report fallback test below maps an image-only resource
        // to 3.
        info.config.shareStyle = 3;
        info.config.shareImageUrl = "http://127.0.0.1:8765/media/photo_2.jpg";
        info.config.shareText = "Hi";
        info.config.shareLink = "http://l.test/x";
        // The expected text below is built from shareText and shareLink alone, with no reported
        // short link.
        info.config.fromCache = true;
        info.config.extraText = "ch42";
        ShareAppInfo appInfo = ShareAppInfo.InstanceHolder.INSTANCE;
        File kept = appInfo.shareApkFile;
        // Swaps the shared apk for a small zip, and restores the original in finally so other
        // tests see it unchanged.
        appInfo.shareApkFile = fakeApk();
        try {
            manager.shareTo(activity, "com.whatsapp", info, callback);
            assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        } finally {
            appInfo.shareApkFile = kept;
        }
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", sent.getPackage());
        // shareText and shareLink are joined by a newline, as ShareHelper.appendText does.
        assertEquals("Hi\nhttp://l.test/x", sent.getStringExtra(Intent.EXTRA_TEXT));
        List<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two streams are sent: the image first, then the tagged apk copy.
        assertEquals(2, streams.size());
        File root = ShareHelper.getShareDir().getParentFile();
        // Strips the first path segment of the content URI and resolves the rest against the share
        // root; for example "/r/img/p.jpg" becomes "img/p.jpg".
        File image = new File(root, streams.get(0).getPath().replaceFirst("^/[^/]+/", ""));
        assertEquals(Files.size(new File("stubs/stubserver/data/media/photo_2.jpg").toPath()), image.length());
        try (ZipFile apk = new ZipFile(new File(root, streams.get(1).getPath().replaceFirst("^/[^/]+/", "")))) {
            // The copy's zip comment is a JSON object of share keys. extraText becomes channel_id
            // and fromSource becomes sharePageFrom.
            JSONObject tags = new JSONObject(apk.getComment());
            assertEquals("ch42", tags.getString("channel_id"));
            assertEquals("web", tags.getString("sharePageFrom"));
        }
        manager.onActivityResult(activity, 256, Activity.RESULT_OK, null);
        assertEquals(List.of(1), results);
    }

    @Test
    public void whatsAppStatusThatWasNotSentReportsAFailure() {
        install("com.whatsapp");
        manager.share(activity, link(), callback);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        // Position 1 is whatsapp_status. link() turns reporting off, so the intent starts at once
        // and no wait is needed.
        grid.performItemClick(null, 1, 1);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", sent.getPackage());
        // A cancelled result is not consumed (false), reports 3 and shows the share-failed toast.
        assertFalse(manager.onActivityResult(activity, 256, Activity.RESULT_CANCELED, null));
        assertEquals(List.of(3), results);
        assertEquals(app.getString(R.string.share_failed), toastText());
    }

    @Test
    public void facebookFamilySharesTheLink() {
        // Facebook not installed: its web sharer opens
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        install("com.example.browser", web);
        manager.shareTo(activity, "com.facebook.katana", link(), callback);
        // The sharer gets the link URI-encoded in its u parameter.
        assertEquals(Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link().uri)),
                shadowOf(activity).getNextStartedActivity().getData());

        install("com.facebook.orca");
        manager.shareTo(activity, "com.facebook.orca", link(), callback);
        // com.facebook.orca is started for a result with a text/plain share.
        ShadowActivity.IntentForResult messenger = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.orca", messenger.intent.getPackage());
        assertEquals("text/plain", messenger.intent.getType());

        // Facebook Lite is started in a new task, not for a result
        install("com.facebook.lite");
        manager.shareTo(activity, "com.facebook.lite", link(), callback);
        // Request code -1 marks a plain startActivity rather than one started for a result.
        assertEquals(-1, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Intent lite = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.lite", lite.getPackage());
        assertTrue((lite.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Each of the three shares reports 1, including the web fallback and the new-task start
        // that never returns a result.
        assertEquals(List.of(1, 1, 1), results);
    }

    @Test
    public void messengerSharesTheReportedLinkUnlessCancelled() throws Exception {
        install("com.facebook.orca");
        ShareResBaseInfo info = link();
        // With reporting on, shareTo first reports the link while a progress dialog, held in
        // manager.session.dialog, is showing.
        info.enabled = true;
        manager.shareTo(activity, "com.facebook.orca", info, callback);
        Dialog progress = manager.session.dialog;
        assertTrue(progress.isShowing());
        // The report runs off the main thread. The dialog is dismissed by the time the result
        // arrives.
        assertTrue(TestServer.await(() -> !results.isEmpty()));
        assertFalse(progress.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", sent.getPackage());
        // (?s) lets the dot match newlines, since lines of text come before the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*http://127\\.0\\.0\\.1:8765/s/[a-z0-9]+"));
        assertEquals(List.of(1), results);
        // a cancel queued while the share finished (back pressed at that moment) changes nothing
        progress.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), results);

        // cancelled while the report is made: a failure, and nothing is shared when the link comes
        // (should the link win the race with the cancel, the share goes on and the late cancel is ignored)
        manager.shareTo(activity, "com.facebook.orca", info, callback);
        // Cancelled right after starting, while the report is still pending.
        manager.session.dialog.cancel();
        ShadowLooper.idleMainLooper();
        AtomicBoolean later = new AtomicBoolean();
        // An extra report round trip; waiting for it gives the cancelled share's own report time
        // to return before the checks.
        FeedsHelper.reportShareLink("more", info, result -> later.set(true));
        assertTrue(TestServer.await(later::get));
        assertEquals(2, results.size());
        // Failure code 3 must coincide exactly with no intent having been started.
        assertEquals(results.get(1) == 3, shadowOf(activity).peekNextStartedActivityForResult() == null);
    }

    @Test
    public void fileSharesSendTheFilesToTheApp() throws Exception {
        install("cn.xender");
        install("com.android.bluetooth");
        File a = new File(app.getCacheDir(), "a.mp4");
        File b = new File(app.getCacheDir(), "b.jpg");
        // One-byte files are enough, since only the URIs and extras are checked.
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2});

        manager.shareTo(activity, "cn.xender", files("Two", a), callback);
        Intent xender = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, xender.getAction());
        assertEquals("cn.xender", xender.getPackage());
        assertEquals(Uri.fromFile(a), xender.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Two", xender.getStringExtra(Intent.EXTRA_TEXT));

        manager.shareTo(activity, "com.android.bluetooth", files("Two", a), callback);
        Intent bluetooth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.bluetooth", bluetooth.getPackage());
        // The bluetooth share carries the file but no text.
        assertFalse(bluetooth.hasExtra(Intent.EXTRA_TEXT));

        manager.shareTo(activity, "cn.xender", files("Two", a, b), callback);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Two files make a chooser that wraps a SEND_MULTIPLE intent with both URIs in order.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent multiple = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.getAction());
        assertEquals(List.of(Uri.fromFile(a), Uri.fromFile(b)), multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // One success per shareTo call above.
        assertEquals(List.of(1, 1, 1), results);
        // with no package the chooser wraps the send intent, and the text stays on it
        install("com.example.chooser", new IntentFilter(Intent.ACTION_CHOOSER));
        ShareHelper.shareFileToPackage(activity, "", "Two", a.getPath());
        Intent wrapped = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Two", wrapped.getStringExtra(Intent.EXTRA_TEXT));

        // SHAREit offers media files to the media store first; the host's store refuses the "*/*" row, so the file goes
        install("com.lenovo.anyshare.gps");
        manager.shareTo(activity, "com.lenovo.anyshare.gps", files("Two", a), callback);
        // The media-store step runs before the start, so the test waits for it.
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent shareit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.lenovo.anyshare.gps", shareit.getPackage());
        assertEquals(Uri.fromFile(a), shareit.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copyLinkCopiesTheReportedLinkAndMoreOpensTheChooser() throws Exception {
        ShareResBaseInfo info = link();
        info.enabled = true;
        manager.share(activity, info, callback);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        // With nothing installed, position 0 is copy_url. Reporting is on, so a short link is
        // fetched before copying.
        grid.performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying happens only after the report returns.
        assertTrue(TestServer.await(() -> clipboard.hasPrimaryClip()));
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches("http://127\\.0\\.0\\.1:8765/s/[a-z0-9]+"));
        assertEquals(app.getString(R.string.share_copy_success_toast), toastText());

        IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
        install("com.example.chooser", chooser);
        // A fresh link() with reporting off; position 1 is now the chooser item.
        manager.share(activity, link(), callback);
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        grid.performItemClick(null, 1, 1);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent text = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The unreported text is the title, a newline, then the link's own URI.
        assertEquals("Title\n" + link().uri, text.getStringExtra(Intent.EXTRA_TEXT));
        // No package, so any app may take it.
        assertNull(text.getPackage());
        // The copy-link share adds no entry; only the chooser share reports 1.
        assertEquals(List.of(1), results);
    }

    @Test
    public void apkShareSendsACopyTaggedWithTheShareKeys() throws Exception {
        install("cn.xender");
        ShareAppInfo appInfo = ShareAppInfo.InstanceHolder.INSTANCE;
        File kept = appInfo.shareApkFile;
        appInfo.shareApkFile = fakeApk();
        try {
            ShareApkInfo info = ShareApkInfo.createDefault();
            info.fromSource = "settings";
            manager.shareTo(activity, "cn.xender", info, callback);
            // Copying and tagging the apk happen off the main thread, so the test waits.
            assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        } finally {
            appInfo.shareApkFile = kept;
        }
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cn.xender", sent.getPackage());
        File copy = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The sent file is a copy under the share dir; the swapped-in apk is not sent itself.
        assertTrue(copy.getPath().startsWith(ShareHelper.getShareDir().getPath()));
        try (ZipFile zip = new ZipFile(copy)) {
            // The copy keeps the original zip's entries and only gains a comment.
            assertNotNull(zip.getEntry("classes.dex"));
            JSONObject tags = new JSONObject(zip.getComment());
            assertEquals("settings", tags.getString("sharePageFrom"));
            // The tags include the page the share came from and the keys set for a default apk
            // share.
            assertEquals("no_mentorship", tags.getString("dynamic_package_key"));
            assertEquals("0x10800056", tags.getString("channel_id"));
        }
        // The result may land after the start, so it is awaited separately.
        assertTrue(TestServer.await(() -> !results.isEmpty()));
        assertEquals(List.of(1), results);
    }

    @Test
    public void apkCheckBoxAddsTheAppToAFileShare() throws Exception {
        install("cn.xender");
        File a = new File(app.getCacheDir(), "a.mp4");
        Files.write(a.toPath(), new byte[]{1});
        ShareAppInfo appInfo = ShareAppInfo.InstanceHolder.INSTANCE;
        File kept = appInfo.shareApkFile;
        appInfo.shareApkFile = fakeApk();
        try {
            ShareFileInfo info = files("One", a);
            info.apkAppName = "Named";
            manager.share(activity, info, callback);
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            // The apk checkbox is shown for a file share.
            assertEquals(android.view.View.VISIBLE, dialog.apkCheckBox.getVisibility());
            // Checking the box adds the app's apk to the files being shared.
            dialog.apkCheckBox.setChecked(true);
            ((GridView) dialog.findViewById(R.id.gv)).performItemClick(null, 0, 0);
            assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
            // The file info's apkAppName is carried into the apk info it builds.
            assertEquals("Named", info.getApkInfo().appName);
        } finally {
            appInfo.shareApkFile = kept;
        }
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent multiple = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a SEND_MULTIPLE aimed at cn.xender: the chosen file first, then the
        // apk copy under the share dir.
        assertEquals("cn.xender", multiple.getPackage());
        List<Uri> streams = multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals(Uri.fromFile(a), streams.get(0));
        assertTrue(streams.get(1).getPath().startsWith(ShareHelper.getShareDir().getPath()));
    }

    /** A small zip standing for the app's own apk. */
    private File fakeApk() throws Exception {
        // A zip with a single classes.dex entry; each call overwrites the same file in the cache
        // dir.
        File apk = new File(app.getCacheDir(), "self.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return apk;
    }

    private static ShareResBaseInfo link() {
        ShareResBaseInfo info = new ShareResBaseInfo();
        // Reporting off, so shares built from this start their intent synchronously.
        info.enabled = false;
        info.uri = "http://127.0.0.1:8765/s/art1";
        info.title = "Title";
        info.contentType = "article";
        info.listener = new ShareContent();
        return info;
    }

    private static ShareFileInfo files(String title, File... files) {
        ShareFileInfo info = new ShareFileInfo();
        info.title = title;
        for (File f : files) {
            // Resources are plain paths, kept in argument order; the tests compare stream order
            // against this order.
            info.resources.add(f.getPath());
        }
        info.listener = new ShareContent();
        return info;
    }

    /** The text of the app's toast (ToastUtils shows its own view). */
    static String toastText() {
        // Null when no toast was shown; otherwise reads the text view by id from ToastUtils' view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.xl.basic.xlui.R.id.xlui_toast_text)).getText().toString();
    }

    /**
     * Package names in item order, so a whole list can be compared, order included.
     */
    private static List<String> packages(List<ShareItem> items) {
        List<String> names = new ArrayList<>();
        for (ShareItem item : items) {
            names.add(item.packageName);
        }
        return names;
    }
}
