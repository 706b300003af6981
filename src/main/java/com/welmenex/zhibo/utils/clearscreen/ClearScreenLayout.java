/*
 * Container driven by ClearScreenManager: takes child views and a clear direction, and reports
 * drag offsets and clear or restore events.
 */
package com.welmenex.zhibo.utils.clearscreen;

import android.view.View;

public interface ClearScreenLayout {

    void addView(View view, int index);

    void setIPositionCallBack(PositionCallback iPositionCallBack);

    void setIClearEvent(ClearEventListener iClearEvent);

    void setClearSide(ClearScreenConstants.Orientation orientation);
}
