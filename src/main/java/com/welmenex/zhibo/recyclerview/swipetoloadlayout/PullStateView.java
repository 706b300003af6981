/*
 * Callbacks a pull header or footer receives across a pull gesture's lifecycle.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface PullStateView {

    void onComplete();

    void onRelease();

    void onReset();

    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onPrepare();

}
