/*
 * Non-instantiable holder for three listener interfaces; none declares a method, so implementing
 * one requires no code.
 */
package com.welmenex.zhibo.view.picview;

/**
 * ZoomablePhotoView 的监听器类型。
 */
public final class PhotoViewListeners {

    /**
     * 图片显示区域变化。
     */
    public interface OnMatrixChangeListener {
    }

    /**
     * 点击图片区域。
     */
    public interface OnPhotoTapListener {
    }

    /**
     * 点击控件区域。
     */
    public interface OnViewTapListener {
    }

    private PhotoViewListeners() {
    }
}
