// Stand-in for the MSA OAID SDK's JLibrary (not served; native code): records the context it is started with.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {

    private static Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
