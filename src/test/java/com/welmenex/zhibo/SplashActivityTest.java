/*
 * Tests the application's start-up and the splash screen's routing. The first test reads back what
 * PlumApplication set up: the app context, channel "official", JLibrary's context,
 * customer-service handlers for event types 3 and 0 but none for 1, and a 20 MB Glide memory
 * cache. The others launch SplashActivity, which must finish at once. With no user it opens
 * LoginActivity, a user signed in with "0" gets PlumActivity, and one with "1" gets
 * BusinessActivity.
 */
package com.welmenex.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bun.miitmdid.core.JLibrary;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.welmenex.zhibo.activity.BusinessActivity;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.activity.PlumActivity;
import com.welmenex.zhibo.utils.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.Backend;

/** The application's start and the launcher: the login screen without a user, else the home of the user's identity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void applicationStartSetsUpContextChannelAndCustomerService() {
        PlumApplication app = (PlumApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getApplication());
        assertEquals("official", PlumApplication.sourceChannel);
        assertSame(app, JLibrary.getContext());
        EventProcessFactory events = Unicorn.getOptions().sdkEvents.eventProcessFactory;
        assertTrue(events.eventOf(3) instanceof PlumApplication.ConversationKeepHandler);
        assertTrue(events.eventOf(0) instanceof PlumApplication.StaffRequestHandler);
        assertNull(events.eventOf(1));
        // Glide's memory cache is read by reflection from its memoryCache field.
        MemoryCache glideCache = ReflectionHelpers.getField(Glide.get(app), "memoryCache");
        // 20 * 1024 * 1024 is 20,971,520 bytes.
        assertEquals(20 * 1024 * 1024, glideCache.getMaxSize());
    }

    @Test
    public void launcherWithoutUserOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherOpensTheHomeOfTheSavedUsersIdentity() {
        backend.signIn("13800002222", "0");
        assertEquals(PlumActivity.class.getName(), launch().getComponent().getClassName());
        // A second sign-in in the same test replaces the saved user, so the launch routes by the
        // new identity.
        backend.signIn("13800003333", "1");
        assertEquals(BusinessActivity.class.getName(), launch().getComponent().getClassName());
    }

    private static android.content.Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must finish itself after starting the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
