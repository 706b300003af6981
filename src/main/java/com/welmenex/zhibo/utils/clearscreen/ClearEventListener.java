/*
 * Callbacks fired when the screen is cleared and when it is restored.
 */
package com.welmenex.zhibo.utils.clearscreen;

public interface ClearEventListener {
    void onClear();

    void onRestore();
}
