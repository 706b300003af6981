/*
 * Opens the search H5 page with audio recording permission granted and posts android_voiceRecord
 * messages as the page would. An empty token is refused with a toast. With a token, recognition
 * starts and the recogniser test double feeds in text: a partial result (false) leaves the page's
 * last loaded URL unchanged, while a final one (true) loads a javascript:voice(...) call carrying
 * the text and status 1.
 */
package com.welmenex.zhibo.manager.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.idst.nui.NativeNui;
import com.welmenex.zhibo.H5Bridges;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Backend;

/** The page's voice input: recognised text reaches the page's callback; a partial result does not. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void sentenceReachesCallback_partialIgnored_emptyTokenRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        H5Bridges page = H5Bridges.open(backend, "/h5/search.html");

        page.post("android_voiceRecord", "{\"status\":\"1\",\"token\":\"\",\"call_back_func\":\"voice\"}");
        assertEquals("初始化失败，Token 为空", H5Bridges.toast());

        page.post("android_voiceRecord", "{\"status\":\"1\",\"token\":\"nls-token\",\"call_back_func\":\"voice\"}");
        // Keeps trying until the recogniser accepts a partial result, which shows recognition has
        // started.
        H5Bridges.idle(() -> NativeNui.recognise("你", false));
        String before = page.lastUrl();
        // A fixed wait; the partial "你" must not have changed the last URL.
        H5Bridges.idle(() -> false, 5);
        assertEquals(before, page.lastUrl());

        assertTrue(NativeNui.recognise("你好", true));
        H5Bridges.idle(() -> page.lastUrl().startsWith("javascript:voice("));
        assertTrue(page.lastUrl(), page.lastUrl().contains("\"text\":\"你好\""));
        assertTrue(page.lastUrl().contains("\"status\":\"1\""));
    }
}
