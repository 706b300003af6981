/*
 * Static helpers that start Glide loads into ImageViews, Bitmap targets or callbacks, each method
 * fixing one mix of disk caching, placeholders, sizing, priority, animation and shape. Most
 * methods first return when the Context is a destroyed Activity or null, then build a request from
 * Glide.with(context), apply RequestOptions and hand it to a target. Circular images come either
 * from a RoundedBitmapDrawable set inside a BitmapImageViewTarget or from this package's
 * CircleBorderTransform, and rounded corners from RoundedCornersTransform. Results reach callers
 * through the nested SuccessCallback and ImageLoadCallback interfaces.
 */
package com.welmenex.zhibo.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.welmenex.zhibo.utils.AppContext;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageLoader {

  /**
   * 通用图片加载（无占位图，无错误图）
   */
  public static void loadImage(Context context, ImageView imageView, String path) {


    // instanceof is false for null, so a null context passes this check and is stopped by the next
    // line; a destroyed Activity returns here because Glide.with rejects loads for one.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isDestroyed()) return;
    }
    if (context == null) return;
    // DiskCacheStrategy.NONE keeps nothing on disk, so each call fetches the path again; the
    // memory cache is still used.
    com.bumptech.glide.Glide.with(context) //上下文
            .load(path) //加载的图片路径
            .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(imageView); //设置到view
  }


  /**
   * 通用图片加载（无占位图，无错误图）
   */
  public static void loadDataCached(Context context, ImageView imageView, String path) {

    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isDestroyed()) return;
    }
    if (context == null) return;

    // AUTOMATIC lets Glide choose what to write to disk per data source; apart from that this
    // method matches loadImage.
    com.bumptech.glide.Glide.with(context) //上下文
            .load(path) //加载的图片路径
            .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(imageView); //设置到view
  }

  /**
   * 加载占位图
   */
  public static void loadPlaceholder(Context context, ImageView imageView, String path, int placeholder) {

    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isDestroyed()) return;
    }
    if (context == null) return;

    // The same resource serves as placeholder during loading and as the image shown after a failed
    // load.
    com.bumptech.glide.Glide.with(context)
            .load(path)
            .apply(new RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder))
            .into(imageView);
  }

  /**
   * 根据图片大小来加载
   */
  public static void loadSquare(Context context, ImageView imageView, String path, int placeholder, int errorHolder) {

    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isDestroyed()) return;
    }
    if (context == null) return;

    // centerCrop scales the image to fill the view's bounds and cuts off the overflow, so the
    // aspect ratio of the image does not leave empty bands.
    com.bumptech.glide.Glide.with(context)
            .load(path)
            .apply(new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(errorHolder))
            .into(imageView);
  }


  /**
   * 加载范围尺寸和占位图和加载失败图
   */
  public static void loadSized(Context context, ImageView imageView, int width, int height, String path, int defaultRes) {

    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isDestroyed()) return;
    }
    if (context == null) return;

    // override requests width×height pixels instead of the view's measured size, e.g. 200, 200
    // decodes for a 200×200 target regardless of layout; defaultRes is both placeholder and error
    // image.
    com.bumptech.glide.Glide.with(context)
            .load(path)
            .apply(new RequestOptions()
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(width, height))
            .into(imageView);
  }

  /**
   * 加载圆形不加占位图
   *
   */
  public static void loadCircle(Context context, String url, ImageView imageView) {
      if (context instanceof Activity) {
          Activity activity = (Activity) context;
          if (activity.isDestroyed()) return;
      }
      if (context == null) return;

      // Loading as a Bitmap gives setResource a Bitmap to wrap; the circle is applied only when
      // the image is shown, so the caches hold the center-cropped rectangle.
      com.bumptech.glide.Glide.with(context).asBitmap() // 下载asBitmap图片下载
              .load(url)
              .apply(new RequestOptions()
                    .centerCrop()
              )
              .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) { // subclass of ImageViewTarget({Bitmap})
                  @Override
                  protected void setResource(Bitmap resource) {
                      // The drawable is built with context's resources and clipped to a circle by
                      // setCircular; the context must still be usable when the load completes.
                      RoundedBitmapDrawable circularBitmapDrawable =
                              RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                      circularBitmapDrawable.setCircular(true);
                      imageView.setImageDrawable(circularBitmapDrawable);
                  }
              });
    }

    /**
     * 加载圆形
     */
    public static void loadCircleWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // Placeholder and error drawables go through the target's placeholder path, not
        // setResource, so they are shown as given without circular clipping.
        com.bumptech.glide.Glide.with(context).asBitmap() // 下载asBitmap图片下载
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                )
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) { // subclass of ImageViewTarget({Bitmap})
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载圆形  带border
     */
    public static void loadWithBorder(Context context, String url, ImageView imageView, int placeholder) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // CircleBorderTransform crops the center square itself and strokes an opaque white ring 3
        // dp wide inside the circle's edge.
        com.bumptech.glide.Glide.with(context).asBitmap() // 下载asBitmap图片下载
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new CircleBorderTransform(context, 3, Color.parseColor("#ffffffff")))
                )
                .into(imageView);
    }


    /**
     * 加载圆形 （本地）
     */
    public static void loadCircleResource(Context context, ImageView imageView, int drawableRes) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // Same circular display as loadCircle, with a drawable resource id as the model instead of
        // a URL.
        com.bumptech.glide.Glide.with(context).asBitmap() // 下载asBitmap图片下载
                .load(drawableRes)
                .apply(new RequestOptions()
                        .centerCrop()
                )
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) { // subclass of ImageViewTarget({Bitmap})
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * 加载图片（本地）
     */
    public static void loadResource(Context context, ImageView imageView, int drawableRes) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        com.bumptech.glide.Glide.with(context).load(drawableRes).into(imageView);
    }

    /**
     * 加载图片（文件）
     */
    public static void loadFileWithPlaceholder(Context context, ImageView imageView, File imageFile) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // The view's current drawable becomes the placeholder, read now, so the previous image
        // stays visible until the file decodes; dontAnimate turns off GIF animation, so an
        // animated file shows as a still image.
        com.bumptech.glide.Glide.with(context).load(imageFile)
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(imageView.getDrawable()))
                .into(imageView);
    }


    /**
     * 根据图片大小来加载
     */
    public static void loadConditionalSize(Context context, ImageView imageView, String path, boolean isFit) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        RequestOptions o;
        // The layout-params width and height are read once, when the request is built;
        // getLayoutParams must be non-null, and MATCH_PARENT or WRAP_CONTENT arrive as their
        // negative constants -1 and -2 rather than as pixel sizes.
        if (isFit) {
            o = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        } else {
            o = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(o)
                .into(imageView);
    }


    /**
     * 有优先级有效果的加载方法
     */
    public static void loadWithPriority(Context context, ImageView imageView, String path, boolean isSized, Priority priority) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        RequestOptions o;
        if (isSized) {
            o = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        } else {
            o = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        // priority orders this request against others Glide has queued; thumbnail(0.1f) also loads
        // the same path at 10% of the target size, e.g. 100×100 for a 1000×1000 target, and shows
        // it until the full image is ready.
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .priority(priority)
                .thumbnail(0.1f)
                .apply(o)
                .into(imageView);
    }


    /**
     * 加载范围尺寸和占位图和加载失败逻辑回调
     * 加载失败没有占位图
     */
    public static void loadWithListener(Context context, ImageView imageView, String path, ImageLoadCallback callbacl) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // Both listener methods return false, so Glide still places the image or error state on
        // imageView; success always passes null to the callback, because the loaded resource is a
        // Drawable and goes only to the view.
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                        callbacl.onResourceReady(null);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        callbacl.onFailure();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 自定义加载成功Callback
     */
    public static void loadWithCallback(Context context, ImageView imageView, String path, SuccessCallback callbacl) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;
        SimpleTarget simpleTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, Transition transition) {
            }
        };
        // Clearing first cancels any request still running for imageView and releases its previous
        // resource before the new load starts.
        com.bumptech.glide.Glide.with(context).clear(imageView);
        // With no disk cache the path is fetched each time; callbacl hears only about success, and
        // on failure nothing is reported to it.
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                             Target<Drawable> target,
                                             DataSource dataSource,
                                             boolean isFirstResource) {
                        callbacl.onSuccess();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * 加载圆角图片
     */
    public static void loadRounded(Context context, ImageView imageView, int radiusdp, String path) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // No crop runs, so the corners are rounded on the bitmap as decoded; if the ImageView then
        // scales that bitmap, the visible radius scales with it.
        RequestOptions requestOptions =
                new RequestOptions()
                        .transform(new RoundedCornersTransform(context, radiusdp));
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载圆角图片，带占位图和加载失败图
     */
    public static void loadRoundedPlaceholder(Context context, ImageView imageView, int radiusdp, String path, int placeholder) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // The placeholder doubles as error image; transformations apply only to the loaded image,
        // so the placeholder keeps square corners.
        RequestOptions requestOptions =
                new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new RoundedCornersTransform(context, radiusdp));
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载范围尺寸和占位图和加载失败图
     */
    public static void loadRoundedWithBorder(Context context, ImageView imageView, int width, int height, int radiusdp, String path, int placeholder) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        RequestOptions requestOptions =
                new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new RoundedCornersTransform(context, radiusdp));
        // override(width, height) fixes the request size to those pixels, with the same
        // rounded-corner options and placeholder as loadRoundedPlaceholder.
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(requestOptions
                        .override(width, height))
                .into(imageView);
    }

    /**
     * Activity 存活状态加载圆角图片
     */
    public static void loadRoundedIfActive(Context context, ImageView imageView, int radiusdp, String path) {
        // Here the null check comes first, and liveness is decided by AppContext.isActivityAlive
        // instead of isDestroyed.
        if (context == null)
            return;
        if (context instanceof Activity) {
            boolean activityAlive = AppContext.isActivityAlive((Activity) context);
            if (!activityAlive)
                return;
        }
        // Passing two transformations chains them in order: CenterCrop fills the requested size
        // first, then RoundedCornersTransform rounds that cropped bitmap, so the corners sit on
        // the visible edges.
        RequestOptions requestOptions =
                new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCornersTransform(context, radiusdp));
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载模糊图片
     */
    public static void loadBlurred(Context context, ImageView imageView, String path) {

        // This is the library's BlurTransformation, not this package's class of the same name; 25
        // is the blur radius and 7 the down-sampling factor, so a 700×700 image is blurred at
        // 100×100. context must be non-null and, for an Activity, not destroyed, because no guard
        // runs here.
        RequestOptions requestOptions =
                RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 7));
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载动画
     */
    public static void loadGifResource(Context context, ImageView imageView, int drawableRes) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // asGif forces the GIF decoder, so a resource that is not a GIF fails instead of loading
        // as a still image.
        com.bumptech.glide.Glide.with(context) //上下文
                .asGif() //强制指定加载动态gif
                .load(drawableRes) //加载资源
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView); //设置到哪个ImageView
    }


    /**
     * 加载动画, 只会加载一次
     */
    public static void loadGifResourceOnce(Context context, ImageView imageView, int drawableRes) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        com.bumptech.glide.Glide.with(context) //上下文
                .asGif() //强制指定加载动态gif
                .listener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                        // setLoopCount(1) limits playback to one pass and stop() halts the
                        // drawable; returning false lets the target set it on the view and start
                        // it, so the GIF plays exactly once.
                        resource.setLoopCount(1);
                        resource.stop();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }
                })
                .load(drawableRes) //加载资源
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView); //设置到哪个ImageView
    }

    /**
     * 加载动画，本地文件
     */
    public static void loadGifFile(Context context, ImageView imageView, File file) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        com.bumptech.glide.Glide.with(context) //上下文
                .asGif() //强制指定加载动态gif
                .listener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                        // Same one-pass playback as loadGifResourceOnce, with a File as the model.
                        resource.setLoopCount(1);
                        resource.stop();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }
                })
                .load(file) //加载本地文件路径
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView); //设置到哪个ImageView
    }

    /**
     * 加载bitmap
     */
    public static void loadBitmap(Context context, String path, ImageLoadCallback callback) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) return;
        }
        if (context == null) return;

        // No view is involved: SimpleTarget's default size is the original one, so the full-size
        // Bitmap goes to callback, and any failure goes to onFailure.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                  Transition<? super Bitmap> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onFailure();
                    }
                });
    }


    /**
     * 以Bitmap方式加载图片，可附加请求选项
     */
    public static void loadImage(Context context, ImageView imageView, String path, com.bumptech.glide.request.RequestOptions requestOptions) {

        // Only a null context is filtered here; a destroyed Activity is not checked as in the
        // other loadImage overload.
        if (context == null) return;


        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(context) //上下文
                .asBitmap()
                .load(path); //加载的图片路径
        (requestOptions != null ? builder.apply(requestOptions) : builder)
                .into(imageView); //设置到view
    }








    //自定义成功API
    public interface SuccessCallback {
        /**
         * Called by loadWithCallback when the image is ready, just before Glide sets it on the
         * view.
         */
        void onSuccess();
    }

    /**
     * onResourceReady receives the decoded Bitmap from loadBitmap but always null from
     * loadWithListener; both methods call onFailure when the load fails.
     */
    public interface ImageLoadCallback {
        void onResourceReady(Bitmap bitmap);

        void onFailure();
    }
}
