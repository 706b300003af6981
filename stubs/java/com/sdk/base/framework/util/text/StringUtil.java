// Stand-in for the operator one-tap sign-in SDK (com.sdk.base, not served): its text helper.
package com.sdk.base.framework.util.text;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
