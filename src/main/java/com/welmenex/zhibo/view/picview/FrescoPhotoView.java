/*
 * Loads an image URL through Fresco and shows its decoded bitmap in this PhotoView. loadRequest
 * builds a request and a DraweeHolder controller whose listener forwards events to an optional
 * ImageCallback. When the final image is set, subscribeToBitmap fetches the decoded bitmap for the
 * same request and passes it to setImageBitmap on the UI thread. currentRequest and shownBitmapRef
 * are shared state: only the latest request's bitmap is shown, and its reference is held until the
 * next one replaces it. The attach/detach overrides keep the holder's state in step with the
 * view's window state.
 */
package com.welmenex.zhibo.view.picview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.image.ImageCallback;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * PhotoView based on Fresco.
 */
public class FrescoPhotoView extends PhotoView {
    /**
     * Created once by ensureHolder in the constructor; the other methods use it without a null
     * check.
     */
    private DraweeHolder<GenericDraweeHierarchy> imageHolder;
    /**
     * The most recent request from loadRequest; subscribeToBitmap compares against it by identity
     * so a bitmap arriving for an earlier URL is dropped.
     */
    private ImageRequest currentRequest;
    /** Keeps the shown bitmap out of the pool until another one replaces it. */
    private CloseableReference<CloseableBitmap> shownBitmapRef;
    public FrescoPhotoView(Context context) {
        this(context, null);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureHolder();
    }

    /**
     * Enables EXIF auto-rotation and passes the holder's current controller as the old one so it
     * can be reused. The callback may be null, and every forward checks for that.
     */
    private void loadRequest(String url, final ImageCallback callback) {
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .build();
        // Set before the controller is built, so an older subscription that finishes later sees a
        // different request and shows nothing.
        currentRequest = request;
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if (null != callback) {
                            callback.onUrlFailure(FrescoPhotoView.this, id, throwable);
                        }
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                        if (null != callback) {
                            callback.onSubmit(FrescoPhotoView.this, id, callerContext);
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (null != callback) {
                            callback.onFinalImageSet(FrescoPhotoView.this, id, imageInfo, animatable);
                        }
                        // The listener only receives ImageInfo, not the bitmap, so the decoded
                        // image is requested from the pipeline again with the same request object,
                        // which also makes the identity check against currentRequest work.
                        subscribeToBitmap(request, callback);
                    }
                })
                .build();

        imageHolder.setController(controller);
    }

    /**
     * UiThreadImmediateExecutorService runs the subscriber on the UI thread.
     */
    private void fetchBitmap(ImageRequest request, DataSubscriber dataSubscriber) {
        // The application, not the view, is passed as the caller context, and the subscriber runs
        // on the UI thread, as setImageBitmap requires.
        Fresco
                .getImagePipeline()
                .fetchDecodedImage(request, AppContext.getApplication())
                .subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The center-crop hierarchy applies to the holder's drawable, not to the bitmap later given to
     * setImageBitmap.
     */
    private void ensureHolder() {
        if (null == imageHolder) {

            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            imageHolder = DraweeHolder.create(hierarchy, getContext());
        }
    }

    /**
     * Subscribe on the backing bitmap and call setImageBitmap method
     * when bitmap is ready
     *
     * @param request  - image request to backing
     * @param callback - user request callback
     */
    private void subscribeToBitmap(final ImageRequest request, final ImageCallback callback) {
        fetchBitmap(request, new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // Intermediate results are ignored; only the finished result is used.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableBitmap> bitmapRef = dataSource.getResult();
                // A finished data source can still have no result, in which case nothing is shown
                // and the callback is not told.
                if (null == bitmapRef) {
                    return;
                }
                // getResult hands back a reference the caller owns. The clone keeps the bitmap
                // alive while it is used, and both references are closed in finally; a bitmap that
                // is shown keeps a clone of its own in shownBitmapRef.
                CloseableReference<CloseableBitmap> closeRef =
                        bitmapRef.clone();
                try {
                    // Returning here still runs the finally block, so a stale result's references
                    // are released.
                    if (request != currentRequest) {
                        return;
                    }
                    Object image = closeRef.get();
                    // Any image that is not a CloseableBitmap yields null and falls through to the
                    // error log.
                    Bitmap bitmap = image instanceof CloseableBitmap ? ((CloseableBitmap) image).getUnderlyingBitmap() : null;
                    if (null != bitmap && !bitmap.equals("") && !bitmap.isRecycled()) {
                        setImageBitmap(bitmap);
                        // The previous reference is released only after the new bitmap is set, and
                        // a fresh clone is kept because the finally block closes both local
                        // references; closeSafely accepts the null held before the first load.
                        CloseableReference.closeSafely(shownBitmapRef);
                        shownBitmapRef = closeRef.clone();
                        if (null != callback) {
                            callback.onBitmapReady(FrescoPhotoView.this, bitmap);
                        }
                    } else {
                        LogUtils.error("FrescoPhotoView类onNewResultImpl方法获取到的bitmap==null或释放掉了");
                    }
                } finally {
                    bitmapRef.close();
                    closeRef.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // This pipeline failure goes to onFailure, while a controller failure goes to
                // onUrlFailure, so one bad URL can reach the callback through both.
                Throwable throwable = dataSource.getFailureCause();
                if (null != callback) {
                    callback.onFailure(FrescoPhotoView.this, throwable);
                }
            }
        });
    }


    /**
     * Load url with no callback
     *
     * @param url - image url
     */
    public void loadUrl(String url) {
        // A null or empty URL is ignored and the current image stays.
        if (!TextUtils.isEmpty(url)) {
            loadRequest(url, null);
        }
    }

    /**
     * Load url with a callback
     *
     * @param url      - image url
     * @param callback - image callback
     */
    public void loadUrlWithListener(String url, ImageCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            loadRequest(url, callback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onAttach and onDetach are paired with the window callbacks so the holder only considers
        // itself attached while the view is.
        imageHolder.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageHolder.onDetach();
    }

    /**
     * Temporary detaches are treated like full ones, so the holder's attach state follows them
     * too.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        imageHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        imageHolder.onDetach();
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // Accepting the holder's top-level drawable lets the view honor invalidation and
        // scheduling requests from it.
        if (dr == imageHolder.getHierarchy().getTopLevelDrawable()) {
            return true;
        }
        return super.verifyDrawable(dr);
    }
}
