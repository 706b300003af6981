package com.welmenex.zhibo.utils.event;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerWrapperTest {

    @Test
    public void clicksWithinOneSecondOfTheLastAcceptedOneAreDropped() {
        int[] count = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new ClickListenerWrapper(v -> count[0]++));

        view.performClick();                       // t=0 accepted
        assertEquals(1, count[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();                       // t=600 dropped
        assertEquals(1, count[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        view.performClick();                       // t=1100: dropped click did not move the window
        assertEquals(2, count[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        view.performClick();                       // 999 ms after the last accepted one
        assertEquals(2, count[0]);
    }

    @Test
    public void eachWrapperKeepsItsOwnWindow() {
        int[] count = {0};
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setOnClickListener(new ClickListenerWrapper(v -> count[0]++));
        b.setOnClickListener(new ClickListenerWrapper(v -> count[0]++));
        a.performClick();
        b.performClick();
        assertEquals(2, count[0]);
    }
}
