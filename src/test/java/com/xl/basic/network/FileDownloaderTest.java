/*
 * Runs FileDownloader against clip.mp4 and a missing file on TestServer, watched through
 * ShareDownloadListener the way ShareJob uses it. Each test waits for the job's callback and then
 * checks the downloader's state, retry count, file path and the bytes on disk. The tests cover a
 * fresh download, resuming a partial file named md5(url)+".vbdl", reusing or replacing a kept file
 * through an expected MD5, and retrying a failed download.
 */
package com.xl.basic.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.network.downloader.FileDownloader;
import com.xl.basic.share.jobs.ShareDownloadListener;
import com.xl.basic.share.jobs.ShareJob;
import com.xl.basic.share.model.ShareConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file downloader against the stand-in's media files. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static final String CLIP = "http://127.0.0.1:8765/media/clip.mp4";
    private File dir;
    private byte[] clip;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // All downloads go to the "dl" folder under the Robolectric application's cache directory.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        // The expected bytes are read from the repository's media file of the same name.
        clip = Files.readAllBytes(new File("stubs/stubserver/data/media/clip.mp4").toPath());
    }

    @Test
    public void downloadsIntoVbdlAndRenamesIt() throws Exception {
        FileDownloader downloader = download(CLIP, null);
        // Success ends in state 8, the same value expected after a resume, after an MD5 match and
        // after a redo.
        assertEquals(8, downloader.state);
        assertEquals(new File(dir, "clip.mp4").getAbsolutePath(), downloader.filePath);
        assertArrayEquals(clip, Files.readAllBytes(new File(dir, "clip.mp4").toPath()));
        // The partial download file is renamed to the URL's file name, so no ".vbdl" file is left.
        assertFalse(new File(dir, CommonUtils.md5(CLIP) + ".vbdl").exists());
    }

    @Test
    public void partialDownloadResumesWithRange() throws Exception {
        dir.mkdirs();
        File part = new File(dir, CommonUtils.md5(CLIP) + ".vbdl");
        Files.write(part.toPath(), Arrays.copyOf(clip, 5000));
        FileDownloader resumed = download(CLIP, null);
        // A partial file holding 5000 bytes is expected to resume at offset 4096, so not all of
        // the bytes on disk are kept.
        assertEquals(4096, resumed.activeTask.resumeOffset);
        assertEquals(clip.length, resumed.activeTask.totalBytes);
        assertArrayEquals(clip, Files.readAllBytes(new File(resumed.filePath).toPath()));

        // a partial past the end (416) is dropped, and the retry downloads it all
        Files.write(part.toPath(), new byte[clip.length + 4096]);
        FileDownloader redone = download(CLIP, null);
        assertEquals(8, redone.state);
        assertArrayEquals(clip, Files.readAllBytes(new File(redone.filePath).toPath()));
    }

    @Test
    public void keptFileIsCheckedByMd5() throws Exception {
        // The first download provides the real file MD5, which the second download is given as its
        // expected value.
        FileDownloader first = download(CLIP, null);
        String md5 = CommonUtils.fileMd5(new File(first.filePath));
        FileDownloader again = download(CLIP, md5);
        assertEquals(8, again.state);
        // With a kept file whose MD5 matches, no download task is created at all and the same path
        // is returned.
        assertNull(again.activeTask);
        assertEquals(first.filePath, again.filePath);

        // a kept file with another MD5 is downloaded again, beside it
        Files.write(new File(first.filePath).toPath(), new byte[]{7});
        FileDownloader redone = download(CLIP, md5);
        // The kept clip.mp4 no longer matches, so the new copy gets a "-1" suffix before the
        // extension instead of overwriting it.
        assertEquals(new File(dir, "clip-1.mp4").getAbsolutePath(), redone.filePath);
        assertArrayEquals(clip, Files.readAllBytes(new File(redone.filePath).toPath()));
    }

    @Test
    public void failedDownloadIsRetriedThreeTimes() throws Exception {
        FileDownloader downloader = download("http://127.0.0.1:8765/media/missing.mp4", null);
        // A missing file ends in state 16, with retryCount 3 and no file path.
        assertEquals(16, downloader.state);
        assertEquals(3, downloader.retryCount);
        assertNull(downloader.filePath);
    }

    /** Runs the downloader as ShareJob does (its listeners are DownloadListener2s) and waits for the job's result. */
    private FileDownloader download(String url, String md5) throws Exception {
        // The job's callback sets this flag; TestServer.await then polls it from the test thread.
        AtomicBoolean done = new AtomicBoolean();
        ShareJob<ShareConfig> job = new ShareJob<>(null, result -> done.set(true));
        // The listener works on the job's result, so result is set to an empty ShareConfig before
        // the downloader starts.
        job.result = new ShareConfig();
        FileDownloader downloader = new FileDownloader(url, dir, md5);
        downloader.addListener(new ShareDownloadListener(job, 4));
        downloader.startCheck();
        // Whether the download succeeds or fails, it is finished only when the job's callback has
        // fired; a timeout fails the test here.
        assertTrue(TestServer.await(done::get));
        return downloader;
    }
}
