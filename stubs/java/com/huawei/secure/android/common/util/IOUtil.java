// Stand-in for Huawei's secure-android IOUtil (not served): closes a stream quietly.
package com.huawei.secure.android.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    private IOUtil() {
    }

    public static void closeSecure(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing quietly is the point of this call
            }
        }
    }
}
