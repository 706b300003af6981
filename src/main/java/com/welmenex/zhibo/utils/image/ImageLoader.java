package com.welmenex.zhibo.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具类
 *
 */
public class ImageLoader {

    /**
     * Eagerly created shared instance returned by getInstance.
     */
    private static final ImageLoader instance = new ImageLoader();

    /**
     * Written only by loadFile, which sets it to 200x200 on its first resized call; later resized
     * calls on the same instance reuse that object.
     */
    private ResizeOptions resizeOptions;

    private void loadFile(SimpleDraweeView mSimpleDraweeView, String imagePath, boolean needResize) {
        String imageUrl = imagePath;
        if (!imageUrl.startsWith("file://")) {
            imageUrl = "file://" + imagePath;
        }
        // With resizing, the decode is capped near 200x200 through an explicit request. Without
        // it, setImageURI lets the view build its own controller with no resize.
        if (needResize) {
            if (resizeOptions == null) {
                resizeOptions = new ResizeOptions(200, 200);
            }
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(resizeOptions)
                    .build();
            // Passing the view's current controller lets Fresco reuse it rather than allocate a
            // new one; the same pattern is used by every request-based loader below.
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(mSimpleDraweeView.getController())
                    .build();
            mSimpleDraweeView.setController(mDraweeController);
        } else {
            mSimpleDraweeView.setImageURI(Uri.parse(imageUrl));
        }
    }

    /**
     * A positive defaultResId installs the drawable as both placeholder and failure image,
     * center-cropped. Zero or negative leaves whatever the hierarchy already holds, possibly from
     * an earlier call. Progressive rendering shows partial JPEG scans, and animated images start
     * playing on their own.
     */
    private void loadImage(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId) {
        if (defaultResId > 0) {
            GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
            // Two separate getDrawable calls give the placeholder and failure slots their own
            // Drawable instances, so they do not share bounds or state.
            hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * Same as loadImage except that disableDiskCache keeps the request from reading or writing the
     * disk cache.
     */
    private void loadWithoutDiskCache(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId) {
        if (defaultResId > 0) {
            GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .disableDiskCache()
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * Unlike the other loaders, placeholder and failure images are set with no defaultResId check,
     * so it must be a valid drawable id; getDrawable(0) throws Resources.NotFoundException.
     */
    private void loadWithListener(SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId, BaseControllerListener<ImageInfo> listener) {
        GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
        hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * callback may be null; the listener then only runs the base class hooks and no bitmap is
     * fetched.
     */
    private void loadWithCallback(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId, final ImageCallback callback) {
        if (defaultResId > 0) {
            GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        }
        // Held in a final local so the listener can hand the same request to fetchBitmapInto for
        // the second, decoded fetch.
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    // onIntermediateImageSet is not overridden, so progressive scans never reach
                    // the callback; only submit, final image and failure do.
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                        if (null != callback) {
                            callback.onSubmit(mSimpleDraweeView, id, callerContext);
                        }
                    }

                    // Fires onFinalImageSet first, then starts an independent decoded fetch whose
                    // outcome arrives later as onBitmapReady or onFailure.
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (null != callback) {
                            callback.onFinalImageSet(mSimpleDraweeView, id, imageInfo, animatable);
                            fetchBitmapInto(mSimpleDraweeView, imageRequest, callback);
                        }
                    }

                    // A failed load of the view's image goes to onUrlFailure; onFailure is kept
                    // for the later bitmap fetch only.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if (null != callback) {
                            callback.onUrlFailure(mSimpleDraweeView, id, throwable);
                        }
                    }

                    // No callback event on release; only the base class hook runs.
                    @Override
                    public void onRelease(String id) {
                        super.onRelease(id);
                    }
                })
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * Resolves through the application's Resources with no theme, returning a fresh Drawable on
     * each call.
     */
    private Drawable getDrawable(int defaultResId) {
        return AppContext.getApplication().getResources().getDrawable(defaultResId);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Fixes the view height at size pixels and derives the width from the loaded image's aspect
     * ratio, capped at 82dp. Example: size 60 with a 300x150 image gives 60 * 2.0 = 120 px wide,
     * unless 82dp is smaller. The context argument is used only for that dp conversion.
     */
    public static void loadScaled(final Context context,
                                  final SimpleDraweeView view,
                                  final String url,
                                  final int size) {

        // Read once, before loading; the listener later mutates this same object and reapplies it.
        // If the view has no layout params yet, this is null and onFinalImageSet throws
        // NullPointerException.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ControllerListener listener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // A null imageInfo leaves the view size unchanged.
                if (imageInfo == null) {
                    return;
                }
                int imageHeight = imageInfo.getHeight();
                int imageWidth = imageInfo.getWidth();

                layoutParams.height = size;

                // The float cast prevents integer division; 300/150 gives 2.0 and 100/300 gives
                // about 0.333 instead of 0. With a zero image height the ratio is Infinity or NaN:
                // the cast gives Integer.MAX_VALUE, which the cap then lowers to 82dp, or 0.
                layoutParams.width = (int) ((float) layoutParams.height * ((float) imageWidth / imageHeight));
                if (layoutParams.width > DensityUtils.dpToPxWithContext(context, 82.0F)) {
                    layoutParams.width = DensityUtils.dpToPxWithContext(context, 82.0F);
                }

                view.setLayoutParams(layoutParams);

            }

            // Intermediate images do not resize the view; only the final image does.
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            // A failed load only prints the stack trace; the layout stays as it was.
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        // No old controller is passed and animations do not auto-play here, unlike the instance
        // loaders.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(url))
                .build();
        view.setController(controller);
    }


    /**
     * 加载文件路径图片或者uri
     *
     * @param view       View
     * @param imagePath  Path
     * @param needResize need resize
     */
    public void loadLocalFile(SimpleDraweeView view, String imagePath, boolean needResize) {
        loadFile(view, imagePath, needResize);
    }

    public void loadLocalPath(SimpleDraweeView view, String imagePath) {
        loadFile(view, imagePath, false);
    }

    public void loadFileUri(SimpleDraweeView view, String directoryPath) {
        Uri uri = Uri.parse(directoryPath);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("file://" + uri)
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * Builds Fresco's resource URI from the package name and the decimal resource id, then reuses
     * the old controller with auto-play on, so animated resources run.
     */
    public void loadResource(SimpleDraweeView view, int resId) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + AppContext.getApplication().getPackageName() + "/" + resId))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * The loader drawable becomes the placeholder without a validity check, and no failure image
     * is set. Listener events come from the resource load, and animations do not auto-play.
     */
    public void loadResourceWithListener(SimpleDraweeView view, int loader, int resId, BaseControllerListener<ImageInfo> listener) {
        view.getHierarchy().setPlaceholderImage(getDrawable(loader), ScalingUtils.ScaleType.CENTER_CROP);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + AppContext.getApplication().getPackageName() + "/" + resId))
                .setOldController(view.getController())
                .setControllerListener(listener)
                .build();
        view.setController(controller);
    }

    /**
     * A null or empty URL does nothing, so the view keeps its previous image. Passing 0 means no
     * placeholder is installed.
     */
    public void loadWithoutCache(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            loadWithoutDiskCache(view, url, 0);
        }
    }

    /**
     * Same empty-URL behaviour as loadWithoutCache, but the image goes through the disk cache.
     */
    public void loadUrl(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            loadImage(view, url, 0);
        }
    }

    /**
     * A null or empty URL shows the placeholder directly as the image instead of loading anything.
     */
    public void loadUrlWithPlaceholder(SimpleDraweeView view, String url, int placeholderResId) {
        if (!TextUtils.isEmpty(url)) {
            loadImage(view, url, placeholderResId);
        } else {
            setResourceImage(view, placeholderResId);
        }
    }

    /**
     * Same fallback as loadUrlWithPlaceholder, but a non-empty URL is loaded with the disk cache
     * bypassed.
     */
    public void loadUrlOrResource(SimpleDraweeView view, String url, int placeholderResId) {
        if (!TextUtils.isEmpty(url)) {
            loadWithoutDiskCache(view, url, placeholderResId);
        } else {
            setResourceImage(view, placeholderResId);
        }
    }

    /**
     * setImageURI replaces the controller without reusing the old one. Placeholder, failure and
     * rounding settings left in the hierarchy by earlier loads stay in place.
     */
    public void setResourceImage(SimpleDraweeView view, int resId) {
        String resUri = "res://" + AppContext.getApplication().getPackageName() + "/" + resId;
        Uri uri = Uri.parse(resUri);
        view.setImageURI(uri);
    }

    /**
     * Reuses existing RoundingParams when present, so their other settings are kept and only the
     * corner radius changes. radius is in dp and converted to pixels. The params are set back so
     * the hierarchy applies them, and rounding is in place before the image is set.
     */
    public void loadResourceRounded(SimpleDraweeView view, int resId, int radius) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius(DensityUtils.dpToPxWithContext(AppContext.getApplication(), radius));
        hierarchy.setRoundingParams(roundingParams);
        setResourceImage(view, resId);
    }

    /**
     * Placeholder and failure images are set with no check, so defaultResId must be a valid
     * drawable id. The rounding step mirrors loadResourceRounded.
     */
    private void loadRounded(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId, int radius) {
        GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
        hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius(DensityUtils.dpToPxWithContext(AppContext.getApplication(), radius));
        hierarchy.setRoundingParams(roundingParams);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * The resizeOptions parameter shadows the field, so the field is left untouched. A null value
     * builds a request without resizing.
     */
    private void loadRoundedResized(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId, int radius, ResizeOptions resizeOptions) {
        GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
        hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadius(DensityUtils.dpToPxWithContext(AppContext.getApplication(), radius));
        hierarchy.setRoundingParams(roundingParams);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(resizeOptions)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * An empty URL shows defaultResId rounded with the same radius, so both paths look alike.
     */
    public void loadUrlRounded(SimpleDraweeView view, String url, int defaultResId, int radius) {
        if (!TextUtils.isEmpty(url)) {
            loadRounded(view, url, defaultResId, radius);
        } else {
            loadResourceRounded(view, defaultResId, radius);
        }
    }

    public void loadUrlRoundedResized(SimpleDraweeView view, String url, int defaultResId, int radius, ResizeOptions resizeOptions) {
        if (!TextUtils.isEmpty(url)) {
            loadRoundedResized(view, url, defaultResId, radius, resizeOptions);
        } else {
            loadResourceRounded(view, defaultResId, radius);
        }
    }

    /**
     * An empty URL shows the fallback resource without calling any method of callback.
     */
    public void loadUrlWithPlaceholderCallback(SimpleDraweeView view, String url, int defaultResId, final ImageCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            loadWithCallback(view, url, defaultResId, callback);
        } else {
            setResourceImage(view, defaultResId);
        }
    }

    /**
     * An empty URL shows the placeholder resource, and listener receives no events.
     */
    public void loadUrlWithListener(SimpleDraweeView view, String url, int placeholderResId, BaseControllerListener<ImageInfo> listener) {
        if (!TextUtils.isEmpty(url)) {
            loadWithListener(view, url, placeholderResId, listener);
        } else {
            setResourceImage(view, placeholderResId);
        }
    }

    public void loadUrlOrResourceResized(SimpleDraweeView view, String url, int resId, ResizeOptions resizeOptions) {
        if (!TextUtils.isEmpty(url)) {
            loadResized(view, url, resId, resizeOptions);
        } else {
            setResourceImage(view, resId);
        }
    }

    /**
     * Same as loadImage with resize options added to the request.
     */
    private void loadResized(final SimpleDraweeView mSimpleDraweeView, String imageUrl, int defaultResId, ResizeOptions resizeOptions) {
        if (defaultResId > 0) {
            GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_CROP);
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(resizeOptions)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mSimpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        mSimpleDraweeView.setController(mDraweeController);
    }

    /**
     * Passes 0, so no placeholder or failure image is installed. An empty URL does nothing, and
     * callback gets no event.
     */
    public void loadUrlWithCallback(SimpleDraweeView view, String url, ImageCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            loadWithCallback(view, url, 0, callback);
        }
    }


    /**
     * No placeholder is set. A null or empty URL leaves the view unchanged.
     */
    public void loadUrlResized(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        if (!TextUtils.isEmpty(url)) {
            loadResized(view, url, 0, resizeOptions);
        }
    }

    /**
     * Fetches a decoded image that is not tied to any view. EXIF rotation is applied, and
     * progressive rendering is off so the subscriber sees only the final decode. Results are
     * delivered on the UI thread, immediately when already on it. The Bitmap handed to a
     * BaseBitmapDataSubscriber is only guaranteed while its callback runs.
     */
    public static void fetchBitmap(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * CallerThreadExecutor runs the subscriber on whichever thread delivers the result, which can
     * be a pipeline background thread, so ImageCallback.onBitmapReady and onFailure may run off
     * the UI thread.
     */
    private void fetchDecoded(ImageRequest imageRequest, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppContext.getApplication())
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Public so a caller can fetch a Bitmap for a request it built itself. callback may be null,
     * in which case results are only logged or dropped.
     */
    public void fetchBitmapInto(final SimpleDraweeView mSimpleDraweeView, final ImageRequest imageRequest, final ImageCallback callback) {
        fetchDecoded(imageRequest, new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Skips unfinished, intermediate results so that only the final decode is
                // reported.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> closeableStaticBitmapReference = dataSource.getResult();
                // A finished source with no result reports nothing to callback.
                if (closeableStaticBitmapReference != null) {
                    // Both the result reference and this clone are closed in the finally block,
                    // even if the callback throws. Once they are closed, the pipeline may release
                    // the bitmap, so onBitmapReady must use it before returning.
                    CloseableReference<CloseableImage> reference = closeableStaticBitmapReference.clone();
                    try {
                        // Only a static bitmap yields a Bitmap. Other CloseableImage kinds are
                        // treated as having no bitmap.
                        CloseableBitmap closeableStaticBitmap = reference.get() instanceof CloseableBitmap ? (CloseableBitmap) reference.get() : null;
                        Bitmap iconBitmap = closeableStaticBitmap != null ? closeableStaticBitmap.getUnderlyingBitmap() : null;
                        // A recycled bitmap cannot be drawn, so it is treated the same as a
                        // missing one and only logged.
                        if (null != iconBitmap && !iconBitmap.isRecycled()) {
                            if (null != callback) {
                                callback.onBitmapReady(mSimpleDraweeView, iconBitmap);
                            }

                        } else {
                            LogUtils.log("onNewResultImpl方法获取到的bitmap==null或释放掉了");
                        }
                    } finally {
                        closeableStaticBitmapReference.close();
                        reference.close();
                    }
                }
            }

            // Pipeline failures in this fetch go to onFailure, not onUrlFailure.
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Throwable throwable = dataSource.getFailureCause();
                if (null != callback) {
                    callback.onFailure(mSimpleDraweeView, throwable);
                }
            }
        });
    }

    /**
     * 初始化ImagePipelineConfig
     * 配置磁盘缓存、图片解码渐进式显示与位图格式
     *
     * @param context Context
     * @return ImagePipelineConfig
     */
    public ImagePipelineConfig buildPipelineConfig(Context context) {
        // Sizes are in bytes, about 100, 60 and 20 MiB for normal, low and very low free disk
        // space. For example, 100 * 1024 * 1024 = 104,857,600, well within int range.
        int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
        int MAX_DISK_CACHE_SIZE_LOW = 60 * 1024 * 1024;
        int MAX_DISK_CACHE_SIZE_VERY_LOW = 20 * 1024 * 1024;
        // Decodes every second progressive scan: after scan 1 the next is 3, then 5. Scans from 5
        // on are reported as good enough, and the third argument marks no scan as full quality.
        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return scanNumber + 2;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                boolean goodEnough = (scanNumber >= 5);
                return ImmutableQualityInfo.of(scanNumber, goodEnough, false);
            }
        };
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_SIZE_LOW)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_SIZE_VERY_LOW)
                .build();
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, so transparent
        // areas cannot be shown. Downsampling lets ResizeOptions shrink decodes for more formats
        // than JPEG.
        return ImagePipelineConfig.newBuilder(context)
                .setProgressiveJpegConfig(pjpegConfig)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
    }

    /**
     * The callerContext is this ImageLoader. The subscriber runs on the delivering thread, which
     * may not be the UI thread. Because progressive rendering is on, intermediate results may
     * arrive before the final one.
     */
    public void fetchUri(Uri avatarUri, BaseBitmapDataSubscriber subscriber) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(avatarUri)
                .setProgressiveRenderingEnabled(true)
                .build();
        Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
