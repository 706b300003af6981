/*
 * Robolectric tests of opening Taobao links through AppLinkDispatcher and AppLinkClient. install
 * registers a Taobao package of a given version with a gateway activity that accepts tbopen links.
 * With 9.1.0 or 5.4.0 the link opens that gateway for a result. With 5.3.9 the client's failed
 * mode chooses the fallback: the download page or the link's H5 url. Both an empty fallback url
 * under OPEN_H5 and a null context raise TBAppLinkException.
 */
package app.applink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import app.applink.client.dispatch.AppLinkDispatcher;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.JumpFailedMode;
import com.taobao.applink.param.a_2;
import com.taobao.applink.param.f_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Taobao app links: the app opens the link when Taobao (5.4.0 or later) is installed, else the browser fallback. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void defaultMode() {
        // The failed mode lives on the shared client and one test switches it to OPEN_H5.
        // Restoring the default keeps later tests from inheriting the H5 fallback.
        AppLinkClient.getInstance().setFailedMode(JumpFailedMode.DOWNLOAD_TAOBAO);
    }

    @Test
    public void installedTaobaoOpensTheLink() throws Exception {
        // a newer one, and exactly the oldest that takes links
        for (String version : new String[]{"9.1.0", "5.4.0"}) {
            install(version);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AppLinkDispatcher.open(activity, new a_2("tbopen://m.taobao.com/item?id=1", "https://h5.example/item/1", 7));
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            // The version is the assertion message, so a failure shows which install broke. The
            // expected 7 is the request code given to open.
            assertEquals(version, 7, opened.requestCode);
            // The action and the tbopen data are what the filter registered by install matches.
            assertEquals("com.taobao.open.intent.action.GETWAY", opened.intent.getAction());
            assertEquals("tbopen://m.taobao.com/item?id=1", opened.intent.getDataString());
        }
    }

    @Test
    public void oldOrMissingTaobaoFallsBack() throws Exception {
        // One patch below the minimum 5.4.0, so the link must not open the gateway.
        install("5.3.9");
        AppLinkClient.getInstance().setRequest(new AppLinkRequest("tbopen://item/2", "plum", "t", "https://h5.example/item/2"));
        AppLinkClient.openWithOptions(app, new f_2("tbopen://item/2", "https://h5.example/item/2"));
        Intent download = shadowOf(app).getNextStartedActivity();
        // In the default DOWNLOAD_TAOBAO mode a fixed download page opens, not the item's own H5
        // url.
        assertEquals("http://huodong.m.taobao.com/go/2085.html", download.getDataString());
        // The start comes from the Application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, download.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        AppLinkClient.getInstance().setFailedMode(JumpFailedMode.OPEN_H5);
        AppLinkClient.openWithOptions(app, new f_2("tbopen://item/2", "https://h5.example/item/2"));
        // Under OPEN_H5 the item's fallback url opens instead of the download page.
        assertEquals("https://h5.example/item/2", shadowOf(app).getNextStartedActivity().getDataString());

        try {
            // The mode is still OPEN_H5 here, so an empty fallback url has nothing to open and
            // must throw.
            AppLinkClient.openWithOptions(app, new f_2("tbopen://item/2", ""));
            fail();
        } catch (TBAppLinkException expected) {
            // OPEN_H5 without a fallback url
        }
        try {
            // A null context must raise TBAppLinkException.
            AppLinkClient.openWithOptions(null, new f_2("tbopen://item/2", "https://h5.example/item/2"));
            fail();
        } catch (TBAppLinkException expected) {
            // no context
        }
    }

    /** Taobao "on the device": the package with its version and a gateway activity. */
    private void install(String version) {
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        taobao.versionName = version;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(taobao);
        // The gateway activity inside the Taobao package that the link intent should reach.
        android.content.ComponentName gateway = new android.content.ComponentName("com.taobao.taobao", "com.taobao.Gateway");
        pm.addActivityIfNotPresent(gateway);
        IntentFilter filter = new IntentFilter("com.taobao.open.intent.action.GETWAY");
        // Implicit activity starts add CATEGORY_DEFAULT, so without this category the filter would
        // not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tbopen");
        pm.addIntentFilterForActivity(gateway, filter);
    }
}
