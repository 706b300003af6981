/*
 * Checks the auto-hide timing of TCVolumeBrightnessProgressLayout under Robolectric's paused main
 * looper: a second show restarts the countdown, and setDuration() changes its length.
 */
package com.welmenex.zhibo.module.live.play.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The volume/brightness overlay shows, and hides once the delay has passed since the last show. */
@RunWith(RobolectricTestRunner.class)
public class TCVolumeBrightnessProgressLayoutTest {

    @Test
    public void hidesAfterTheDelaySinceTheLastShow() {
        // The overlay needs a host activity so that its view is attached and its delayed hide can
        // run on the main looper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TCVolumeBrightnessProgressLayout overlay = new TCVolumeBrightnessProgressLayout(host);
        host.setContentView(overlay);
        overlay.showAndAutoHide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Shows again at 600 ms. Still visible at 1200 ms and gone by 1600 ms, so the delay counts
        // from this second show and is over 600 and at most 1000 ms.
        overlay.showAndAutoHide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, overlay.getVisibility());

        // With 200 ms the overlay is gone exactly 200 ms after the show.
        overlay.setDuration(200);
        overlay.showAndAutoHide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
