/*
 * Builds a gateway-action intent that starts in a new, cleared task, and launches any intent from
 * whatever context it is given, wrapping start failures in TBAppLinkException.
 */
package app.applink.jump;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.a_2;
import com.taobao.applink.param.b_2;

public final class BrowserJumpHandler extends JumpHandler {

    @Override
    public final Intent buildIntent(Context mContext, b_2 param) throws TBAppLinkException {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(param.d(mContext)));
        // setAction replaces the ACTION_VIEW given to the constructor, so the built intent carries
        // the gateway action.
        intent.setAction("com.taobao.open.intent.action.GETWAY");
        // setFlags overwrites any earlier flags; NEW_TASK together with CLEAR_TASK clears the
        // target task before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;

    }

    @Override
    public final void launch(Context mContext, Intent intent, boolean isDownloadTaobao) throws TBAppLinkException {

        if ((null == mContext) || (null == intent)) {

            throw new TBAppLinkException(a_2.NULL_POINT);

        }

        try {

            // An Application context has no task of its own, so NEW_TASK is added; this matters
            // for jump's fallback intent, which is built with no flags.
            if (mContext instanceof Application) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }

            mContext.startActivity(intent);

        } catch (Exception e) {

            throw new TBAppLinkException(e.getMessage());

        }

    }
}
