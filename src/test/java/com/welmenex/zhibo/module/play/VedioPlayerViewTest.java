/*
 * Drives a VedioPlayerView hosted in a Robolectric activity by passing it a PlayEventListener with
 * its url set. It then inspects the TXVodPlayer the view created, read from the static created()
 * registry that setUp clears before each test. The first test follows one stream through start,
 * bitrate choice, mute, handing the player surface to a float container, and pause. The second
 * checks that an empty url starts nothing and attaches no float view.
 */
package com.welmenex.zhibo.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXVodPlayer;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.live.play.model.PlayEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The inline VOD player (no caller in the tree): play, highest HLS bitrate, muted inline, float window, pause. */
@RunWith(RobolectricTestRunner.class)
public class VedioPlayerViewTest {

    private Activity host;
    private VedioPlayerView view;

    @Before
    public void setUp() {
        // The created() list is static and outlives a test, so without clearing it get(0) could
        // return a player from an earlier test.
        TXVodPlayer.clearCreated();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VedioPlayerView(host);
        host.setContentView(view);
    }

    /**
     * Builds one supported-bitrate entry from its index and bitrate, as the player reports them to
     * the view.
     */
    private static TXBitrateItem bitrate(int index, int bitrate) {
        TXBitrateItem item = new TXBitrateItem();
        item.index = index;
        item.bitrate = bitrate;
        return item;
    }

    /**
     * playVideo takes the whole event object, so the url travels inside it.
     */
    private void play(String url) {
        PlayEventListener event = new PlayEventListener();
        event.url = url;
        view.playVideo(event);
    }

    @Test
    public void playsTheHlsStreamAtItsHighestBitrateAndFloats() {
        String url = "https://video.example/product.m3u8";
        play(url);
        TXVodPlayer player = TXVodPlayer.created().get(0);
        // The entries are out of order, so choosing by list position would fail: the highest
        // bitrate, 2000, has index 2, which the assertion below expects. The idle runs the
        // main-looper work that reacts to this list.
        player.setSupportedBitrates(Arrays.asList(bitrate(0, 800), bitrate(2, 2000), bitrate(1, 1200)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(url), player.getStartedUrls());
        assertEquals(2, player.getBitrateIndex());
        assertTrue(player.isMute());

        LinearLayout floatBox = new LinearLayout(host);
        view.attachFloatView(floatBox);
        assertEquals(1, floatBox.getChildCount());
        // assertSame requires the float child to show the very same player view object the player
        // holds, not an equal one.
        assertSame(((PlayControllerFloat) floatBox.getChildAt(0)).getFloatVideoView(), player.getPlayerView());

        view.pausePlayback();
        ImageView pause = view.findViewById(R.id.iv_pause);
        // After pausing, the pause button shows the productinfo_pause image and the player reports
        // that it is not playing.
        assertEquals(R.mipmap.productinfo_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertFalse(player.isPlaying());
    }

    @Test
    public void emptyUrlPlaysNothingAndOpensNoFloatWindow() {
        play("");
        LinearLayout floatBox = new LinearLayout(host);
        view.attachFloatView(floatBox);

        assertTrue(TXVodPlayer.created().get(0).getStartedUrls().isEmpty());
        assertEquals(0, floatBox.getChildCount());
    }
}
