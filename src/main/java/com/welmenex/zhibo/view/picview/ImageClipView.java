/*
 * Wraps a uCrop UCropView in a FrameLayout for square image cropping. initView creates the crop
 * view, then configures its overlay with a fixed ratio, transparent dimming, and a white frame and
 * 2×2 grid, and configures its gesture image view with rotation off, aspect ratio 1 and output
 * capped to the screen width. setSourceImages loads the source file and sets the destination file,
 * and it must succeed before cropAndSave can write anything. After the children draw, dispatchDraw
 * paints four corner images over the crop rectangle, and the transform listener fades the crop
 * view in once loading completes.
 */
package com.welmenex.zhibo.view.picview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.ImageUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class ImageClipView extends FrameLayout {

    /**
     * One dp in pixels, used for both the frame and the grid strokes and computed once when the
     * class loads.
     */
    private static final int strokeWidth = DensityUtils.dpToPx(1);
    private UCropView cropView;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    /**
     * Default paint shared by the four corner draws.
     */
    private final Paint paint = new Paint();

    /**
     * Only load completion has an effect; failures are logged, and rotation and scale events are
     * ignored.
     */
    private final TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            LogUtils.debug("onLoadComplete");
            // The animation starts on its own without start(), moving alpha to 1 over 300 ms with
            // an accelerating curve.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            LogUtils.debug("onLoadFailure: " + e.getLocalizedMessage());
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    public ImageClipView(@NonNull Context context) {
        this(context, null);
    }

    public ImageClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    // 横图上下留白，竖图左右留白
    private void adjustCropPadding(String path) {
        new BitmapFactory.Options().inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
            // A square image takes the first branch; the padding values are raw pixels, not dp.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                cropView.setPadding(0, 300, 0, 300);
            } else {
                cropView.setPadding(100, 0, 100, 0);
            }
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The crop view must be added before its overlay and image view are read, because both
     * configure methods dereference those fields.
     */
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        cropView = new UCropView(context, attrs);
        addView(cropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = cropView.getOverlayView();
        cropImageView = cropView.getCropImageView();

        configureOverlay();
        configureCropImage();
    }

    private void configureCropImage() {
        cropImageView.setRotateEnabled(false);// 禁止旋转
        // A ratio of 1 makes the crop rectangle square.
        cropImageView.setTargetAspectRatio(1);//裁剪框宽高比

        cropImageView.setTransformImageListener(transformListener);
        // Both limits use the screen width, so on a 1080-pixel-wide screen the saved crop is
        // capped at 1080×1080.
        cropImageView.setMaxResultImageSizeX(DensityUtils.getScreenWidth(getContext()));
        cropImageView.setMaxResultImageSizeY(DensityUtils.getScreenWidth(getContext()));
    }

    private void configureOverlay() {
        overlayView.setFreestyleCropEnabled(false);// 禁止多比例裁剪
        overlayView.setDimmedColor(Color.TRANSPARENT);//设置裁剪框背景色
        overlayView.setCircleDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setCropFrameColor(Color.WHITE);
        overlayView.setCropFrameStrokeWidth(strokeWidth);
        overlayView.setShowCropGrid(true);
        overlayView.setCropGridRowCount(2);//裁剪框网格行数
        overlayView.setCropGridColumnCount(2);//裁剪框网格列数
        overlayView.setCropGridColor(Color.WHITE);//裁剪框网格颜色
        overlayView.setCropGridStrokeWidth(strokeWidth);
    }

    public final void cancelAnimations() {
        cropImageView.cancelAllAnimations();
    }

    /**
     * Crops the current selection and writes it to the destination URI given to setSourceImages;
     * the quality must be 1–100, and the result or error is reported through the nullable
     * callback.
     */
    public final void cropAndSave(@NonNull Bitmap.CompressFormat compressFormat, @IntRange(from = 1L, to = 100L) int compressQuality, @Nullable BitmapCropCallback callback) {
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, callback);
    }

    //绘制4个角
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the corner images land on top of the crop frame.
        super.dispatchDraw(canvas);
        drawCornerBitmaps(canvas);
    }

    /**
     * 绘制4个角
     *
     * @param canvas
     */
    private void drawCornerBitmaps(@NonNull Canvas canvas) {
        // Guards draws that happen before initView has set overlayView.
        if (null == overlayView) {
            return;
        }
        Bitmap mTopLeftBitmap = null;
        Bitmap mTopRightBitmap = null;
        Bitmap mBottomLeftBitmap = null;
        Bitmap mBottomRightBitmap = null;
        try {
            RectF cropRect = overlayView.getCropViewRect();
            // All four corner images are decoded from resources on every draw and recycled in
            // finally, so none of them outlives the call.
            mTopLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clip_top_left_corner);
            mTopRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clip_top_right_corner);
            mBottomLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clip_bottom_left_corner);
            mBottomRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clip_bottom_right_corner);
            canvas.drawBitmap(mTopLeftBitmap, cropRect.left, cropRect.top, paint);
            // Right corners shift left by their width and bottom corners shift up by their height
            // so each image stays inside the rectangle; for example, with a crop right edge at 900
            // and a 40-pixel-wide icon, the top-right corner is drawn from x=860.
            canvas.drawBitmap(mTopRightBitmap, cropRect.right - mTopRightBitmap.getWidth(), cropRect.top, paint);
            canvas.drawBitmap(mBottomLeftBitmap, cropRect.left, cropRect.bottom - mBottomLeftBitmap.getHeight(), paint);
            canvas.drawBitmap(mBottomRightBitmap, cropRect.right - mBottomRightBitmap.getWidth(), cropRect.bottom - mBottomRightBitmap.getHeight(), paint);
        } catch (Exception ex) {
            LogUtils.error(ex);
        } finally {
            ImageUtils.recycleBitmap(mTopLeftBitmap);
            ImageUtils.recycleBitmap(mTopRightBitmap);
            ImageUtils.recycleBitmap(mBottomLeftBitmap);
            ImageUtils.recycleBitmap(mBottomRightBitmap);
        }
    }


    public final boolean setSourceImages(String srcPath, String destPath) {
        // Empty paths return false without changing visibility.
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);
        // An unreadable source hides the whole view as well as returning false.
        if (!srcFile.isFile() || !srcFile.canRead()) {
            setVisibility(GONE);
            return false;
        }
        try {
            setVisibility(VISIBLE);
            Uri srcUri = Uri.fromFile(srcFile);
            Uri destUri = Uri.fromFile(destFile);
            // If this throws, the error is logged and false is returned, but the view stays
            // VISIBLE.
            cropImageView.setImageUri(srcUri, destUri);
            return true;
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
        return false;
    }

}
