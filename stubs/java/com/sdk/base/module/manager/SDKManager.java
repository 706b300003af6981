// Stand-in for the operator one-tap sign-in SDK (com.sdk.base, not served): answers from the token a test or run hands it.
package com.sdk.base.module.manager;

import app.sdk.api.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator side of one-tap sign-in. A test or run hands it the phone's answer with {@link #answerToken}
 * or {@link #answerFailure}; until then it answers as a phone not signed in to its operator.
 * Mode 0 (query) answers the masked number, mode 1 (auth) the token; a submitted token is checked
 * against the one handed out and answers the phone number.
 */
public class SDKManager {

    public static final int CODE_OK = 0;
    public static final int CODE_NOT_SIGNED_IN = 102001;
    public static final int CODE_TOKEN_INVALID = 102002;

    private static String token;
    private static String phone;
    private static int failCode = CODE_NOT_SIGNED_IN;
    private static String failMsg = "未取得运营商授权";

    /** The tokens submitted for checking, in order. */
    public static final List<String> submittedTokens = new ArrayList<>();

    /** The phone answers with this token for this number. */
    public static synchronized void answerToken(String phoneToken, String phoneNumber) {
        token = phoneToken;
        phone = phoneNumber;
    }

    /** The phone answers every request with this failure. */
    public static synchronized void answerFailure(int code, String msg) {
        token = null;
        phone = null;
        failCode = code;
        failMsg = msg;
    }

    /** Back to a phone not signed in to its operator. */
    public static synchronized void reset() {
        answerFailure(CODE_NOT_SIGNED_IN, "未取得运营商授权");
        submittedTokens.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> void request(int mode, int timeOut, ResultCallback<T> callback) {
        if (token == null) {
            callback.onFailed(failCode, failMsg);
        } else if (mode == 0) {
            callback.onSuccess(CODE_OK, "ok", (T) mask(phone));
        } else {
            callback.onSuccess(CODE_OK, "ok", (T) token);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> void submit(String submittedToken, String submittedPhone, ResultCallback<T> callback) {
        submittedTokens.add(submittedToken);
        if (token == null || !token.equals(submittedToken)
                || (submittedPhone != null && !submittedPhone.equals(phone))) {
            callback.onFailed(CODE_TOKEN_INVALID, "授权码校验失败");
        } else {
            callback.onSuccess(CODE_OK, "ok", (T) phone);
        }
    }

    protected <T> void notifyFailed(ResultCallback<T> callback, int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    private static String mask(String number) {
        if (number == null || number.length() < 11) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
