// Stand-in for ChinaUMS pay (com.chinaums.pppay, not served): UnifyPayPlugin under the short names the code calls; answers cancelled unless a test sets otherwise.
package com.chinaums.pppay.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * d(Context) = getInstance, o(request) = sendPayRequest. The payment's result comes back as the real
 * plugin returns it: the app's pay-result page opened with {@code errCode} ("0000" paid, "1000" cancelled).
 */
public class e_2 {

    /** The page the plugin returns to (the app's UmPayResultActivity). */
    public static String resultActivity = "com.welmenex.zhibo.module.pay.UmPayResultActivity";

    /** The errCode the next payment answers with: cancelled unless a test sets it. */
    public static String answer = "1000";

    /** The requests sent, in order. */
    public static final List<f_2> requests = new ArrayList<>();

    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 d(Context context) {
        return new e_2(context);
    }

    public void o(f_2 request) {
        requests.add(request);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("umspay://result?errCode=" + answer));
        intent.setClassName(context.getPackageName(), resultActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
