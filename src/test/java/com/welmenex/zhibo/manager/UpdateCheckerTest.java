/*
 * Runs the update check LoginActivity starts, with the stub backend publishing version 1.7.0 and
 * its APK bytes. Each launch waits for a new dialog, and the dialog's version text tells which
 * offer it is. With no file, or a file whose bytes don't match, the download offer appears and
 * confirming it starts an ACTION_VIEW intent. With the right bytes at APK_FILE_PATH the ready
 * dialog appears and its confirm starts an install. Skipping that version stops later launches
 * from showing any dialog, and each test starts with no downloaded file.
 */
package com.welmenex.zhibo.manager;

import static com.welmenex.zhibo.H5Bridges.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.album.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.Backend;

/** The update check the login screen runs at start: offer, download (by the browser), digest, install, skip. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * The bytes the backend serves for 1.7.0; a file holding them matches the published digest.
     */
    private static final byte[] APK = "new apk 1.7.0".getBytes(StandardCharsets.UTF_8);

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void noDownloadYet() {
        // AppConstants keeps the external storage of the first test that loaded it; a device's stays the same
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.PLUM_DIR).getParentFile().toPath());
        // Removes any file a previous test left, so every test starts with nothing downloaded.
        new File(AppConstants.APK_FILE_PATH).delete();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalledOnlyWithItsDigest() throws Exception {
        backend.server.home.publishApk("1.7.0", "advise", "新功能", APK);
        Dialog offer = launchAndAwaitDialog();
        assertEquals("V1.7.0欢迎体验", versionText(offer));

        offer.findViewById(R.id.btn_confirm).performClick();
        // The download intent is recorded on the application rather than on an activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // the browser's download went wrong: the digest does not match, so the download is offered again
        File apk = new File(AppConstants.APK_FILE_PATH);
        apk.getParentFile().mkdirs();
        // Bytes that don't match the digest, so the next launch offers the download again instead
        // of the install.
        Files.write(apk.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        assertEquals("V1.7.0欢迎体验", versionText(launchAndAwaitDialog()));

        // Fetches the exact published bytes from the URL the intent carries, as the browser would,
        // and writes them where the checker looks.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // Records the count first, so the wait below only accepts a dialog shown after this
        // launch.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog ready = awaitDialog(shown);
        assertEquals("V1.7.0更新包已准备就绪", versionText(ready));
        ready.findViewById(R.id.btn_confirm).performClick();
        Intent install = shadowOf(login).getNextStartedActivity();
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void skippedVersionIsNotOfferedAgain() throws Exception {
        backend.server.home.publishApk("1.7.0", "advise", "新功能", APK);
        File apk = new File(AppConstants.APK_FILE_PATH);
        apk.getParentFile().mkdirs();
        // Writes the correct bytes directly, so the first dialog is the ready one that offers
        // skip.
        Files.write(apk.toPath(), APK);
        Dialog ready = launchAndAwaitDialog();
        ready.findViewById(R.id.dialog_skip).performClick();

        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // A fixed wait with a condition that never holds; the dialog count must stay the same
        // afterwards.
        idle(() -> false, 25);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static Dialog launchAndAwaitDialog() {
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LoginActivity.class).setup();
        return awaitDialog(shown);
    }

    /** The dialog shown after the first {@code shown} ones. */
    private static Dialog awaitDialog(int shown) {
        // Waits until more than shown dialogs exist, so a dialog from an earlier launch is never
        // mistaken for the new one.
        idle(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    private static String versionText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.version)).getText().toString();
    }
}
