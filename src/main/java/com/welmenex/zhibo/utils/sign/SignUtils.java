/*
 * Signs content by hashing RequestSigner.signKey followed by the content with AppHelper.md5, then
 * passing the digest through RequestSigner.swapEnds.
 */
package com.welmenex.zhibo.utils.sign;

import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.RequestSigner;

/**
 * 请求内容签名：与 RequestSigner 相同，签名密钥加内容取 MD5 后首尾四位互换。
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String sign(String content) {
        return RequestSigner.swapEnds(AppHelper.md5(RequestSigner.signKey + content));
    }
}
