/*
 * Receives the current drag offsets, which ClearScreenManager applies as view translations.
 */
package com.welmenex.zhibo.utils.clearscreen;

public interface PositionCallback {
    void onPositionChanged( int X, int Y);

}
