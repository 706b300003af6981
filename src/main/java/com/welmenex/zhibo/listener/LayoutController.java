/*
 * Callback interface through which integer levels and on/off switches for image, video and focus
 * settings reach an implementer.
 */
package com.welmenex.zhibo.listener;

public interface LayoutController {

    void setWhiteningLevel(int level);

    void setSmoothingLevel(int level);

    void setVideoQuality(int quality);

    void setAutoPick(boolean open);

    void setMirror(boolean mirror);

    void setTouchFocus(boolean enabled);

}
