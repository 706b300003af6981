/*
 * Checks that AppEnvManager resolves production hosts by default. A saved custom environment moves
 * the API and web hosts while the report host stays the same, and production returns once the
 * custom environment is cleared or the stored value cannot be parsed. The manager is a shared
 * singleton, so tearDown clears any custom environment a test saved, and AppContext is set up with
 * the test application before each test.
 */
package com.welmenex.zhibo.env;

import static org.junit.Assert.assertEquals;

import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppEnvManagerTest {

    private final AppEnvManager manager = AppEnvManager.getInstance();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        manager.clearCustomEnv();
    }

    @Test
    public void savedCustomEnvMovesApiAndWebHosts() {
        assertEquals(AppEnv.API_HOST_PROD, manager.getApiHost());
        // The custom environment is built on the production one, replacing only the API and web
        // hosts, which is why the report host is unchanged.
        manager.saveCustomEnv(AppEnv.createWithEnv(manager.getProdEnv(), AppEnv.EnvType.CUSTOM,
                "http://127.0.0.1:8080", "http://127.0.0.1:8081"));
        assertEquals("http://127.0.0.1:8080", manager.getApiHost());
        assertEquals("http://127.0.0.1:8081", manager.getWebHost());
        assertEquals(AppEnv.REPORT_HOST, manager.getReportHost());
        manager.clearCustomEnv();
        assertEquals(AppEnv.API_HOST_PROD, manager.getApiHost());
    }

    @Test
    public void storedValueThatIsNotJsonFallsBackToProduction() {
        // Malformed JSON is written under the "customEnv" key of the "com.plum.app.env"
        // preferences; the manager must fall back to production for both the API host and the
        // socket URL.
        new PrefsStore("com.plum.app.env").putString2("customEnv", "{not json");
        assertEquals(AppEnv.API_HOST_PROD, manager.getApiHost());
        assertEquals(AppEnv.WS_URL_PROD, manager.getWebSocketUrl());
    }
}
