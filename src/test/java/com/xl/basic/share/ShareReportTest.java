/*
 * Covers how a share gets its link. FeedsHelper.reportShareLink posts to the local TestServer and
 * hands back a ShareReportResponse. ReportShareLinkJob.buildLinkInfo builds one from the resource
 * itself or fills gaps in a server reply. H5ShareManager downloads a page's media and then shares
 * it with a reported link. ShareHelper's small static helpers are checked directly. Async work is
 * polled with TestServer.await.
 */
package com.xl.basic.share;

import static com.xl.basic.share.ShareTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.extra.share.H5ShareInfo;
import com.xl.basic.module.web.extra.share.H5ShareManager;
import com.xl.basic.share.jobs.ReportShareLinkJob;
import com.xl.basic.share.model.ShareResDataInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The share-link report, its fallback, the ShareHelper statics and the H5 media share. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void reportGetsAShortLinkTheServerKeeps() throws Exception {
        ShareResDataInfo info = article();
        AtomicReference<ShareReportResponse> reply = new AtomicReference<>();
        // The callback gets a generic result, cast here to the report response.
        FeedsHelper.reportShareLink("com.whatsapp", info, result -> reply.set((ShareReportResponse) result));
        assertTrue(TestServer.await(() -> reply.get() != null));
        ShareReportResponse response = reply.get();
        assertTrue(response.mMessage, response.isSuccess());
        // An article with a poster image comes back as style 3.
        assertEquals(3, response.shareStyle);
        assertTrue(response.shareLink, response.shareLink.matches("http://127\\.0\\.0\\.1:8765/s/[a-z0-9]+"));
        // The share text ends with the short link itself.
        assertTrue(response.shareText.endsWith(response.shareLink));

        // POST .../info/add/article stored the link for this article
        HttpURLConnection connection = (HttpURLConnection) new URL(response.shareLink).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        assertEquals("alvotia://app.example/articledetails?id=a1&from=share", connection.getHeaderField("Location"));
    }

    @Test
    public void failedReportFallsBackToTheLocalResource() {
        ReportShareLinkJob job = new ReportShareLinkJob();
        job.data = article();
        // With no server reply, the link, text and image come from the resource's uri, title and
        // shareTag.
        ShareReportResponse local = ReportShareLinkJob.buildLinkInfo(job, null);
        assertTrue(local.isSuccess());
        assertEquals("http://127.0.0.1:8765/pages/index.html", local.shareLink);
        assertEquals("Title", local.shareText);
        assertEquals("http://127.0.0.1:8765/media/poster_a1.png", local.shareImageUrl);
        assertEquals(3, local.shareStyle);
        ((ShareResDataInfo) job.data).resExtra = "http://127.0.0.1:8765/media/clip.mp4";
        // Adding a video URL in resExtra switches the style from 3 to 4.
        assertEquals(4, ReportShareLinkJob.buildLinkInfo(job, null).shareStyle);

        // a successful reply keeps the server's values and only fills what it left empty
        ShareReportResponse server = new ShareReportResponse();
        // Result 0 marks success, so the server's values are kept where present.
        server.mResult = 0;
        server.shareLink = "";
        server.shareImageUrl = "http://img";
        ShareReportResponse merged = ReportShareLinkJob.buildLinkInfo(job, server);
        assertEquals("http://img", merged.shareImageUrl);
        assertEquals("http://127.0.0.1:8765/media/clip.mp4", merged.shareVideoUrl);
        // The empty server link is replaced by the resource uri. The server image is kept, and the
        // video is filled from resExtra.
        assertEquals("http://127.0.0.1:8765/pages/index.html", merged.shareLink);
    }

    @Test
    public void shareHelperStatics() {
        assertEquals("text\nlink", ShareHelper.appendText("text", "link"));
        // Text that already contains the link is returned unchanged instead of being joined.
        assertEquals("text with link", ShareHelper.appendText("text with link", "link"));
        assertEquals("link", ShareHelper.appendText("", "link"));
        assertEquals("text", ShareHelper.appendText("text", null));
        // The extension check ignores case and counts audio as media but not images.
        assertTrue(ShareHelper.isMediaFile("/a/B.MP4"));
        assertTrue(ShareHelper.isMediaFile("/a/b.flac"));
        assertFalse(ShareHelper.isMediaFile("/a/b.jpg"));
        // Empty inputs return false before any intent is built.
        assertFalse(ShareHelper.shareFilesToPackage(app, "cn.xender", "t", Collections.emptyList()));
        assertFalse(ShareHelper.shareText(app, "cn.xender", "", null));
        assertFalse(ShareHelper.shareToWhatsApp(app, "", "/a.jpg", null));
        assertEquals("ShareFiles", ShareHelper.getShareFilesDir().getName());

        // with no target app a text share starts nothing; shareTextToAll goes through the chooser
        assertFalse(ShareHelper.shareText(app, "cn.xender", "link", "text"));
        install("cn.xender");
        assertTrue(ShareHelper.shareText(app, "cn.xender", "link", "text"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("text\nlink", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Started from the application context, so NEW_TASK is set.
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void h5MediaShareDownloadsThenSharesWithAReportedLink() throws Exception {
        install("com.whatsapp");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5ShareInfo info = new H5ShareInfo();
        info.title = "Photo";
        info.url = "http://127.0.0.1:8765/media/photo_1.jpg";
        info.from = "h5";
        info.mediaType = "image";
        info.sharePlatform = "com.whatsapp";
        // show adds a fragment; idling the main looper commits it before the count is checked.
        H5ShareManager.InstanceHolder.INSTANCE.show(activity, info);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));

        // The download is named by the md5 of its URL plus the media extension.
        File photo = new File(ShareHelper.getShareFilesDir(), CommonUtils.md5(info.url) + ".jpg");
        assertEquals(Files.size(new File("stubs/stubserver/data/media/photo_1.jpg").toPath()), photo.length());
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // the file share was reported first: its short link, tagged with the page it came from
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title and ends with the short link, tagged with the info's from
        // value.
        assertTrue(text, text.matches("(?s)Photo .*http://127\\.0\\.0\\.1:8765/s/[a-z0-9]+\\?pagefrom=h5"));
        // The fragment removes itself once the share has started.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static ShareResDataInfo article() {
        ShareResDataInfo info = new ShareResDataInfo();
        info.resId = "a1";
        info.resType = "article";
        info.contentType = "article";
        info.title = "Title";
        info.uri = "http://127.0.0.1:8765/pages/index.html";
        // shareTag holds the poster URL that the fallback uses as the share image.
        info.shareTag = "http://127.0.0.1:8765/media/poster_a1.png";
        info.listener = new ShareContent();
        return info;
    }
}
