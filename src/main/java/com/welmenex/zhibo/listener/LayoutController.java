package com.welmenex.zhibo.listener;

public interface LayoutController {

    void setWidth(int width);

    void setHeight(int height);

    void setPadding(int value);

    void setClickable(boolean enabled);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

}
