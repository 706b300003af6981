/*
 * Declares the contract of a zoomable photo view: minimum, mid and maximum scale limits, the
 * current scale, zooming around a focal point, whether zoom is on, parent touch interception at
 * edges, scale type, the displayed rectangle, and click, tap and matrix-change listeners.
 */
package com.welmenex.zhibo.view.picview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface ZoomablePhotoView {
    void zoomTo(float scale, float focalX, float focalY);
    float getMidScale();
    float getMinScale();
    float getMaxScale();
    void setMaxScale(float maxScale);
    void setMinScale(float minScale);
    void setMidScale(float midScale);
    float getScale();
    void setAllowParentInterceptOnEdge(boolean isEnable);
    void setZoomable(boolean zoomable);
    boolean isZoomable();
    void setOnLongClickListener(View.OnLongClickListener l);
    void setOnClickListener(View.OnClickListener l);
    ImageView.ScaleType getScaleType();
    void setScaleType(ImageView.ScaleType scaleType);
    void setOnMatrixChangeListener(PhotoViewListeners.OnMatrixChangeListener listener);
    void setOnPhotoTapListener(PhotoViewListeners.OnPhotoTapListener listener);
    void setOnViewTapListener(PhotoViewListeners.OnViewTapListener listener);
    RectF getDisplayRect();
}
