/*
 * Checks the media scanner against an in-memory media store. Each test inserts rows through the
 * test provider, runs a scan and compares the returned paths in order. The callback-based scan is
 * wrapped by a helper that waits on a latch and records every delivery, so a test can assert both
 * the result and that it arrived once. Audio listing is synchronous and is checked by count.
 */
package com.welmenex.zhibo.module.camera.media;

import static org.junit.Assert.assertEquals;

import com.welmenex.zhibo.module.camera.model.AudioFile;
import com.welmenex.zhibo.module.camera.model.MediaFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scan of the device's media lists the registered files newest first, within the duration limits. */
@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {

    @Before
    public void setUp() {
        // setupContentProvider makes a new provider instance whose onCreate builds empty in-memory
        // tables, so rows inserted by one test do not reach the next.
        MediaStoreProvider.register();
    }

    /**
     * Records every list the scanner delivers, not just the last, so callers can assert the
     * callback fired exactly once. The latch releases on the first delivery.
     */
    private static List<List<MediaFile>> scan(int type) throws InterruptedException {
        List<List<MediaFile>> calls = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        MediaScanner.scanMediaFiles(RuntimeEnvironment.getApplication(), type, files -> {
            calls.add(files);
            done.countDown();
        });
        // The await result is ignored, so a timeout does not throw here. It returns an empty list,
        // and calls.get(0) then fails with an index error instead of hanging.
        done.await(5, TimeUnit.SECONDS);
        return calls;
    }

    /**
     * Results are compared by path because addVideo and addImage return exactly the registered
     * path.
     */
    private static List<String> paths(List<MediaFile> files) {
        List<String> paths = new ArrayList<>();
        for (MediaFile file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    @Test
    public void listsVideosAndImagesNewestFirst() throws Exception {
        // The dates added (100 to 500) interleave videos and images. The expected order v3(500),
        // i2(400), v2(300), i1(200), v1(100) only comes out if both collections are merged and
        // sorted together.
        String v1 = MediaStoreProvider.addVideo("v1.mp4", 10_000, 100, false);
        String i1 = MediaStoreProvider.addImage("i1.jpg", 200);
        String v2 = MediaStoreProvider.addVideo("v2.mp4", 10_000, 300, false);
        String i2 = MediaStoreProvider.addImage("i2.jpg", 400);
        String v3 = MediaStoreProvider.addVideo("v3.mp4", 10_000, 500, false);

        List<List<MediaFile>> calls = scan(MediaScanner.TYPE_ALL);

        assertEquals(1, calls.size());
        assertEquals(Arrays.asList(v3, i2, v2, i1, v1), paths(calls.get(0)));
        // Entry 0 is v3 with its 10,000 ms duration. Entry 1 is the image i2, which is expected to
        // carry subtype 1.
        assertEquals(10_000, calls.get(0).get(0).getDuration());
        assertEquals(1, calls.get(0).get(1).getSubtype());
    }

    @Test
    public void dropsMissingFilesAndVideosOutsideFiveToSixtySeconds() throws Exception {
        // At 5,000 ms the video is kept, so the lower bound is inclusive; 4,999 and 60,001 lie
        // just outside the range. gone.mp4 has a valid duration, but its file is never written, so
        // only its absence from disk can drop it.
        String kept = MediaStoreProvider.addVideo("kept.mp4", 5_000, 100, false);
        MediaStoreProvider.addVideo("short.mp4", 4_999, 200, false);
        MediaStoreProvider.addVideo("long.mp4", 60_001, 300, false);
        MediaStoreProvider.addVideo("gone.mp4", 10_000, 400, true);
        String photo = MediaStoreProvider.addImage("photo.jpg", 500);

        // SellerVideoSelectActivity's type lists videos only, and the image type images only
        List<List<MediaFile>> calls = scan(MediaScanner.TYPE_VIDEO);

        assertEquals(Arrays.asList(kept), paths(calls.get(0)));
        // The image scan runs separately and must return the photo alone, without any of the
        // videos.
        assertEquals(Arrays.asList(photo), paths(scan(MediaScanner.TYPE_IMAGE).get(0)));
    }

    @Test
    public void audioListHoldsOnlyMp3AndWma() {
        // The two kept entries have sizes 3,500,000 and 5,242,880 bytes. The ogg entry differs
        // only in MIME type, so its exclusion rests on type.
        MediaStoreProvider.addAudio("song.mp3", "audio/mpeg", 3_500_000);
        MediaStoreProvider.addAudio("talk.wma", "audio/x-ms-wma", 5_242_880);
        MediaStoreProvider.addAudio("tune.ogg", "audio/ogg", 1_000_000);

        List<AudioFile> audio = MediaScanner.getAudioFiles(RuntimeEnvironment.getApplication());

        assertEquals(2, audio.size());
    }
}
