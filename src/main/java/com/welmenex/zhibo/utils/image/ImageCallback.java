/*
 * Stage callbacks used by ImageLoader's callback loads: onSubmit first, then onFinalImageSet or
 * onUrlFailure for the view's load, and after a final image a separate decode that ends in
 * onBitmapReady or onFailure.
 */
package com.welmenex.zhibo.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.facebook.imagepipeline.image.ImageInfo;

/***
 * 图片加载各阶段的回调，可在提交、加载完成、失败或取得Bitmap时
 * 对ImageView执行自定义操作
 */
public interface ImageCallback {
	void onSubmit(ImageView imageView, String id, Object callerContext);

	void onFinalImageSet(ImageView imageView, String id, ImageInfo imageInfo, Animatable anim);

	void onFailure(ImageView imageView, Throwable throwable);

	void onUrlFailure(ImageView imageView, String id, Throwable throwable);
	
	void onBitmapReady(ImageView imageView, Bitmap bitmap);
}
