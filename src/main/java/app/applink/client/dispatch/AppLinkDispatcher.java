/*
 * Static helpers for app-link jumps. open picks a JumpHandler from the parameter and context
 * types. getReporter wraps the shared TaskRunner as a Reporter. The other methods read a fixed
 * package's version name or test strings. setTask writes the single static TaskRunner slot that
 * getReporter reads, so setTask must run before a reporter is needed.
 */
package app.applink.client.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.applink.jump.ActivityJumpHandler;
import app.applink.jump.BrowserJumpHandler;
import app.applink.jump.JumpHandler;
import c.g.a.task.TaskRunner;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.a_2;
import com.taobao.applink.param.b_2;

/**
 * 淘宝 AppLink 的分发：选跳转方式打开链接，持有上报用的 TaskRunner，以及几个字符串/版本工具
 */
public final class AppLinkDispatcher {

    /** 上报一次跳转结果 */
    public interface Reporter {
        void report(String url, String value);
    }

    /**
     * One slot shared by every caller; each setTask call replaces the previous runner.
     */
    private static TaskRunner task;

    private AppLinkDispatcher() {
    }

    public static void setTask(TaskRunner runner) {
        task = runner;
    }

    /** 未设置 TaskRunner 时为 null */
    public static Reporter getReporter() {
        // Read once into a local so the null check and the method reference see the same runner,
        // even if setTask runs in between.
        final TaskRunner runner = task;
        return runner == null ? null : runner::execute;
    }

    /**
     * 带请求码的参数从 Activity 拉起（ActivityJumpHandler），其余走 BrowserJumpHandler
     */
    public static void open(Context context, b_2 param) throws TBAppLinkException {
        // Both tests must pass: an a_2 parameter from a non-Activity context still goes through
        // BrowserJumpHandler.
        JumpHandler handler = (param instanceof a_2 && context instanceof Activity)
                ? new ActivityJumpHandler() : new BrowserJumpHandler();
        handler.jump(context, param);
    }

    /** 淘宝的 versionName，未安装时为 null */
    public static String getTaobaoVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data. A package that is not installed throws, and
            // the catch turns that into null.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, whitespace-only text counts as blank: "  " gives true here but false
        // from isEmpty.
        return text == null || text.trim().length() == 0;
    }
}
