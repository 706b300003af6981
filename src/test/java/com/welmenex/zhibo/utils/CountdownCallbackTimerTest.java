/*
 * Runs CountdownCallbackTimer on Robolectric's paused main looper and moves its clock by hand with
 * idleFor, so ticks and the finish happen at known virtual times. With 3000 ms in total and a 1000
 * ms interval, ticks pass the time remaining to the CountdownListener and onFinish fires once at
 * the end. cancel must stop both.
 */
package com.welmenex.zhibo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownCallbackTimerTest {

    @Test
    public void ticksThroughListenerThenFinishesOnce() {
        List<Long> ticks = new ArrayList<>();
        int[] finishes = {0};
        CountdownCallbackTimer timer = new CountdownCallbackTimer(3000L, 1000L, new CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishes[0]++;
            }
        });
        timer.start();
        // At 1500 ms, at least one tick has run, the first reporting more than 1000 and at most
        // 3000 ms left, and the timer has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, finishes[0]);
        assertTrue("ticked before the end: " + ticks, ticks.size() >= 1);
        assertTrue(ticks.get(0) <= 3000L && ticks.get(0) > 1000L);

        // 4500 ms in total is past the 3000 ms end, so the finish has fired, and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, finishes[0]);
        for (int i = 1; i < ticks.size(); i++) {
            assertTrue("remaining time goes down: " + ticks, ticks.get(i) < ticks.get(i - 1));
        }
    }

    @Test
    public void cancelStopsTicksAndFinish() {
        int[] calls = {0};
        CountdownCallbackTimer timer = new CountdownCallbackTimer(3000L, 1000L, new CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                calls[0]++;
            }

            @Override
            public void onFinish() {
                // Adding 100 keeps a finish apart from ticks in the single counter.
                calls[0] += 100;
            }
        });
        timer.start();
        // Runs only what is due now, so the timer has started but no interval has passed before
        // cancel.
        shadowOf(Looper.getMainLooper()).idle();
        int before = calls[0];
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(before, calls[0]);
    }
}
