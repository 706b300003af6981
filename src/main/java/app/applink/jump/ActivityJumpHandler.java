/*
 * Builds a gateway-action intent and starts it from an Activity, keeping the parameter from
 * buildIntent in a field so that launch can pass its request code.
 */
package app.applink.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.a_2;
import com.taobao.applink.param.b_2;

public final class ActivityJumpHandler extends JumpHandler {

    /**
     * Set by buildIntent only when the parameter is an a_2; otherwise it keeps its earlier value,
     * and if that is null, launch throws NULL_POINT.
     */
    private com.taobao.applink.param.a_2 linkParam;

    @Override
    public final Intent buildIntent(Context mContext, b_2 param) throws TBAppLinkException {

        Intent intent = new Intent("com.taobao.open.intent.action.GETWAY");
        intent.setData(Uri.parse(param.d(mContext)));

        if (param instanceof com.taobao.applink.param.a_2) {
            linkParam = (com.taobao.applink.param.a_2) param;
        }

        return intent;
    }

    @Override
    public final void launch(Context mContext, Intent intent, boolean downloadTaobao) throws TBAppLinkException {

        // A null context also fails this instanceof test, so it is reported as PARAM_ILLEGAL
        // rather than NULL_POINT.
        if (!(mContext instanceof Activity)) {

            throw new TBAppLinkException(a_2.PARAM_ILLEGAL);

        }

        // linkParam is required even for the fallback intent, which doesn't use it.
        if ((null == mContext) || (null == intent) || (null == linkParam)) {

            throw new TBAppLinkException(a_2.NULL_POINT);

        }

        try {

            // The normal jump is started for a result with the stored request code; jump's
            // fallback intent (flag true) is started plainly.
            if (!downloadTaobao) {

                ((Activity) mContext).startActivityForResult(intent, linkParam.d);

            } else {

                mContext.startActivity(intent);

            }

        } catch (Exception e) {

            throw new TBAppLinkException(e.getMessage());

        }

    }
}
