/*
 * Shared jump flow for the handlers: a subclass builds an intent, and if the AppUtils check
 * accepts it, the intent is launched and a success is reported. Otherwise the failure mode stored
 * on AppLinkClient picks a fallback view intent, or none. jump launches that fallback with the
 * flag set to true so subclasses can tell it apart from the normal jump. Reports go through
 * AppLinkDispatcher's reporter only when one is set.
 */
package app.applink.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.applink.AppLinkClient;
import app.applink.client.dispatch.AppLinkDispatcher;
import c.g.a.util.AppUtils;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.a_2;
import com.taobao.applink.param.JumpFailedMode;
import com.taobao.applink.param.b_2;

public abstract class JumpHandler {

    protected abstract Intent buildIntent(Context context, b_2 param) throws TBAppLinkException;

    /**
     * jump passes true only for its fallback intent and false for the intent from buildIntent.
     */
    public abstract void launch(Context context, Intent intent, boolean isLocal) throws TBAppLinkException;
    /**
     * 构建Intent并拉起；无法拉起时按AppLinkClient中的JumpFailedMode处理.
     *
     * @param mContext 上下文
     * @param param    参数
     * @throws TBAppLinkException Exceptions
     */
    public final void jump(Context mContext, b_2 param) throws TBAppLinkException {

        Intent intent = buildIntent(mContext, param);

        if (AppUtils.supportsTaobaoIntent(mContext, intent)) {

            launch(mContext, intent, false);

            // Reported after launch, so a launch that throws sends no success report.
            if (null != AppLinkDispatcher.getReporter()) {
                AppLinkDispatcher.getReporter().report("http://wgo.mmstat.com/applink.1.3", "0");
            }

        } else {

            JumpFailedMode failedMode = AppLinkClient.getInstance().failedMode;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);

            // Every failure report uses the same first argument; the second marks the branch: 0, 1
            // or 2.
            switch (failedMode) {

                case DOWNLOAD_TAOBAO:
                    localIntent.setData(Uri.parse("http://huodong.m.taobao.com/go/2085.html"));

                    if (null != AppLinkDispatcher.getReporter()) {
                        AppLinkDispatcher.getReporter().report("http://wgo.mmstat.com/applink.1.1", "0");
                    }

                    break;
                case OPEN_H5:

                    if (null != AppLinkDispatcher.getReporter()) {

                        AppLinkDispatcher.getReporter().report("http://wgo.mmstat.com/applink.1.1", "1");

                    }

                    // The H5 fallback needs a non-empty string from param.c(); an empty one throws
                    // NULL_POINT after the report has already been sent.
                    if (AppLinkDispatcher.isEmpty(param.c())) {

                        throw new TBAppLinkException(a_2.NULL_POINT);

                    }

                    localIntent.setData(Uri.parse(param.c()));
                    break;
                case NONE:

                    if (null != AppLinkDispatcher.getReporter()) {

                        AppLinkDispatcher.getReporter().report("http://wgo.mmstat.com/applink.1.1", "2");

                    }

                    // This mode only reports and throws, so nothing is launched.
                    throw new TBAppLinkException(a_2.NULL_POINT);

                default:
                    break;

            }

            launch(mContext, localIntent, true);

        }

    }

}
