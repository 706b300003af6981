/*
 * Lets the user crop a batch of local images and returns the cropped file paths. The input paths
 * arrive in the launching intent, and invalid ones are dropped. Files over a size limit can first
 * be compressed into a cache directory. Each image then becomes a ViewPager page holding an
 * ImageClipView, with a horizontal thumbnail strip for picking pages. The clip-all button crops
 * every registered view to JPEG and finishes with RESULT_OK, while back finishes with
 * RESULT_CANCELED. The pager adapter fills the clipViews map by page position, and cropAll later
 * reads it.
 */
package com.welmenex.zhibo.module.selectpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.BitmapFileUtils;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.view.picview.ImageClipView;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

public class ImageClipActivity extends BaseFmActivity {

  /**
   * EXTRA_IMAGE_PATHS is used both for the input list and for the list of cropped paths in the
   * result intent.
   */
  public static final String EXTRA_IMAGE_PATHS = "imagePaths";
  public static final String EXTRA_USE_PRE_COMPRESS = "usePreCompress";
  public static final String EXTRA_PRE_COMPRESS_MAX_KB = "preCompressMaxKb";

  /**
   * Lower bound and default for the pre-compress limit, in kilobytes.
   */
  private static final int MIN_PRE_COMPRESS_KB = 100;
  private static final int DEFAULT_PRE_COMPRESS_KB = 500;

  private DialogManager loadingDialog;
  private boolean usePreCompress = true;
  private int preCompressMaxKb = DEFAULT_PRE_COMPRESS_KB;
  private final List<String> imagePaths = new ArrayList<>();
  private ViewPager viewPager;
  private RecyclerView thumbnailRecycler;
  private ImageView clipAllButton;

  /**
   * Filled lazily by the pager adapter, and only with views whose setSourceImages returned true.
   * cropAll iterates this map, so it decides which pages get cropped.
   */
  private final Map<Integer, ImageClipView> clipViews = new HashMap<>();
  /**
   * Container of the thumbnail currently drawn with the selection border, so the next selection
   * can clear it.
   */
  private View selectedThumbnail = null;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Reports cancellation to the caller through RESULT_CANCELED with no data.
    finishWithResult(false, null);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setTransparentStatusBar(this);
    setContentView(R.layout.activity_clip_image);
    StatusBarUtils.setViewHeightWithStatusBar(this, findViewById(R.id.status_bar), 0, true);

    // parseIntent must fill imagePaths before the empty check. initView must run before
    // preCompressImages, which uses loadingDialog and clipAllButton.
    parseIntent();
    if (CollectionUtils.isNullOrEmpty(imagePaths)) {
      Toast.makeText(this, "待裁剪的本地图片列表为空", Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    initView();
    preCompressImages(imagePaths);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops animations on every cached clip view before the map drops its references.
    Stream.ofNullable(clipViews.values()).filter(BeanConverter::isNotNull).forEach(ImageClipView::cancelAnimations);
    clipViews.clear();
  }

  private void initView() {
    loadingDialog = DialogManager.create(this);
    viewPager = findViewById(R.id.view_pager);
    thumbnailRecycler = findViewById(R.id.recycler_view);
    findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
    clipAllButton = findViewById(R.id.img_clip_all);
    clipAllButton.setOnClickListener(new ClickListenerWrapper(this::onClipAllClicked));
  }

  private void parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      usePreCompress = intent.getBooleanExtra(EXTRA_USE_PRE_COMPRESS, true);
      preCompressMaxKb = intent.getIntExtra(EXTRA_PRE_COMPRESS_MAX_KB, preCompressMaxKb);
      // Clamps the limit from below, e.g. an extra of 50 becomes 100, while 800 stays 800.
      preCompressMaxKb = Math.max(MIN_PRE_COMPRESS_KB, preCompressMaxKb);
      // Null lists, empty strings and paths that are not existing regular files are dropped, so
      // imagePaths may be shorter than the list passed in, or empty.
      Stream.ofNullable(getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS))
          .filterNot(TextUtils::isEmpty)
          .filter(path -> new File(path).isFile())
          .forEach(imagePaths::add);
    }
  }

  private void preCompressImages(@NonNull final List<String> imagePaths) {
    if (usePreCompress) {
      loadingDialog.show("");
      List<String> compressedImages = new ArrayList<>();
      // The callback gets one slot per input image. Only a complete set of non-empty paths enables
      // cropping and builds the pages.
      compressImages(imagePaths, ss -> {

        // ss 中每个元素是对应图片压缩后的路径，失败时为空串
        loadingDialog.dismissSafely();
        Stream.of(ss).filterNot(TextUtils::isEmpty).forEach(compressedImages::add);
        // For example, 3 inputs with one failed compression give 2 paths, the sizes differ, and
        // the error log reports 1.
        if (compressedImages.size() == imagePaths.size()) {
          LogUtils.info("图片预压缩成功");
          clipAllButton.setEnabled(true);
          setupViews(compressedImages);
        } else {
          LogUtils.error("图片预压缩失败: " + (imagePaths.size() - compressedImages.size()));
          clipAllButton.setEnabled(false);
          Toast.makeText(this, "图片预压缩失败", Toast.LENGTH_LONG).show();
        }
      });
    } else {
      clipAllButton.setEnabled(true);
      setupViews(imagePaths);
    }
  }

  private void compressImages(@NonNull final List<String> originalPaths,
      @NonNull final Action1<String[]> r) {
    // 存储最终的压缩结果列表。
    int size = originalPaths.size();
    // Results are stored by input index, so the output order matches the input order whatever
    // order the compressions finish in.
    final String[] compressedPaths = new String[size];
    // 需要处理的图片总数。
    final AtomicInteger allPicNum = new AtomicInteger(compressedPaths.length);

    for (int i = 0; i < originalPaths.size(); i++) {
      final int index = i;
      final File workFile = new File(originalPaths.get(index));
      // Limit in bytes, e.g. 500 KB gives 512000.
      long maxLength = (long) preCompressMaxKb * 1024L;
      // Files at or under the limit keep their original path. Larger files, and paths that are no
      // longer regular files, go through the compressor.
      if (!workFile.isFile() || workFile.length() > maxLength) {
        // 如果当前图片的文件大小已经小于或等于设定的maxLength，那么我们不会执行压缩操作
        EasyImgCompress.withSinglePic(this, workFile.getAbsolutePath())
                       .maxSize(preCompressMaxKb)
                       .enablePxCompress(true)
                       .cacheDir(getClipCacheDir().getAbsolutePath())
                       .maxPx(DensityUtils.getScreenWidth(getApplicationContext()))
                       .unCompressMinPx(DensityUtils.getScreenWidth(getApplicationContext()) / 2)
                       .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                         @Override
                         public void onStart() {
                         }

                         @Override
                         public void onError(String error) {
                           LogUtils.error(String.format("图片%s压缩失败: %s_%s", index,
                               workFile.getName(), error));
                           // An empty string marks the failure; preCompressImages counts it as
                           // missing.
                           compressedPaths[index] = "";
                           if (allPicNum.decrementAndGet() == 0) {
                             r.call(compressedPaths);
                           }
                         }

                         @Override
                         public void onSuccess(File file) {
                           LogUtils.info(
                               String.format("图片%s压缩成功: %s_%s", index, workFile.getName(),
                                   BitmapFileUtils.getFileSizeText(file)));
                           compressedPaths[index] = file.getAbsolutePath();
                           if (allPicNum.decrementAndGet() == 0) {
                             r.call(compressedPaths);
                           }
                         }
                       })
                       .start();
      } else {
        // 直接填充原始路径到对应的索引位置。
        compressedPaths[i] = workFile.getAbsolutePath();
        if (allPicNum.decrementAndGet() == 0) {
          r.call(compressedPaths);
          return;
        }
      }
    }
  }

  /**
   * Returns the imageClip folder under the app's external pictures directory, creating it if
   * absent. Both compressed copies and crop outputs are written here.
   */
  private File getClipCacheDir() {
    File dir = new File(
        this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        "imageClip"
    );
    if (!dir.isDirectory()) {
      dir.mkdirs();
    }
    return dir;
  }

  private void setupViews(@NonNull List<String> imagePaths) {
    // Both get the same list, so thumbnail position i maps to pager page i.
    setupViewPager(imagePaths);
    setupThumbnails(imagePaths);
  }

  private void setupThumbnails(@NonNull List<String> imagePaths) {
    SimpleAdapter<String> adapter = new SimpleAdapter<String>(R.layout.item_image_clip_thumbnail,
        imagePaths) {
      // Kept inside the adapter and starts at 0, which matches the pager's first page.
      private int selectedPosition = 0;

      @Override
      public void k(@NonNull ViewHolder holder, @NonNull String path, int position) {
        ImageView imgThumb = (ImageView) holder.e(R.id.img_thumbnail);
        View vContainer = holder.e(R.id.v_thumbnail_container);
        ImageLoader.loadRoundedIfActive(ImageClipActivity.this, imgThumb, DensityUtils.dpToPx(1), path);
        // The listener captures the position bound here, so a tap moves the border and the pager
        // to that item.
        imgThumb.setOnClickListener(v -> {
          onThumbnailSelected(vContainer, position, v);
        });
        // Only the selected position's thumbnail carries the selection border; page 0 starts selected.
        if (position == selectedPosition) {
          // Rebinding refreshes the reference, so selectedThumbnail follows whichever container
          // view currently shows the selected position.
          selectedThumbnail = vContainer;
          vContainer.setBackgroundResource(R.mipmap.ic_img_clip_thumbnail_border);
        } else {
          vContainer.setBackground(null);
        }
      }

      private void onThumbnailSelected(View vContainer, int position, View v) {
        if (selectedThumbnail != null) {
          selectedThumbnail.setBackground(null);
        }
        selectedThumbnail = vContainer;
        selectedPosition = position;
        selectedThumbnail.setBackgroundResource(R.mipmap.ic_img_clip_thumbnail_border);
        viewPager.setCurrentItem(position);
      }
    };
    thumbnailRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    thumbnailRecycler.setAdapter(adapter);
  }

  private void setupViewPager(@NonNull List<String> imagePaths) {
    PagerAdapter adapter = new PagerAdapter() {
      @Override
      public int getCount() {
        return imagePaths.size();
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
      }

      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page reuses its cached view when the pager recreates it, which keeps the crop state.
        // If setSourceImages fails, the view is still shown but is never cached, so it is rebuilt
        // next time and cropAll skips it.
        ImageClipView clipView = clipViews.get(position);
        if (clipView == null) {
          clipView = new ImageClipView(container.getContext());
          if (clipView.setSourceImages(
              imagePaths.get(position), createClipOutputPath(position))) {
            clipViews.put(position, clipView);
          }
        }
        container.addView(clipView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return clipView;
      }

      @Override
      public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view and leaves it in clipViews, so cropAll can still reach pages that
        // are offscreen.
        FrameLayout clipView = clipViews.get(position);
        if (clipView != null && clipView.getParent() == container) {
          container.removeView(clipView);
        }
      }
    };
    // Keeping every page alive lets each page's clip view be created and registered without the
    // user visiting it.
    viewPager.setOffscreenPageLimit(imagePaths.size());
    viewPager.setAdapter(adapter);
  }

  @NonNull
  private String createClipOutputPath(int position) {
    // Names combine elapsed-realtime nanoseconds with the position, e.g.
    // "123456789_clipped_2.jpg", so later sessions do not reuse an earlier name.
    String imageName = String.format("%s_clipped_%s.jpg",
        SystemClock.elapsedRealtimeNanos(), position);
    File clippedFile = new File(getClipCacheDir(), imageName);
    return clippedFile.getAbsolutePath();
  }

  private void onBackClicked(View v) {
    onBackPressed();
  }

  private void onClipAllClicked(View v) {
    cropAll();
  }

  private void cropAll() {
    loadingDialog.show("");
    // The number of registered views is both the countdown start and the success count that
    // onAllCropped expects.
    int picCount = clipViews.size();
    // Sized by imagePaths, so each result lands at its page index. Slots with no clip view stay
    // null and are filtered out later.
    String[] clippedImageList = new String[imagePaths.size()];
    AtomicInteger countDownLatch = new AtomicInteger(picCount);
    Action1<String[]> r = (clippedPaths) -> {
      onAllCropped(picCount, clippedPaths);
    };

    Stream.of(clipViews.entrySet()).forEach((clipEntry) -> {
      cropImage(clippedImageList, countDownLatch, r, clipEntry);
    });
  }

  private void cropImage(String[] clippedImageList, AtomicInteger countDownLatch, Action1<String[]> r,
      Map.Entry<Integer, ImageClipView> clipEntry) {
    int position = clipEntry.getKey();
    ImageClipView clipView = clipEntry.getValue();
    // Each view crops to JPEG at quality 80, reporting through one of the two callbacks below.
    clipView.cropAndSave(Bitmap.CompressFormat.JPEG, 80, new BitmapCropCallback() {
      @Override
      public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
        File workFile = new File(resultUri.getPath());
        // Stored by position, so the result list keeps page order even when crops finish out of
        // order.
        clippedImageList[position] = workFile.getAbsolutePath();
        LogUtils.info(
            String.format("图片%s裁剪成功: %s", position, BitmapFileUtils.getFileSizeText(workFile)));
        if (countDownLatch.decrementAndGet() == 0) {
          r.call(clippedImageList);
        }
      }

      @Override
      public void onCropFailure(@NonNull Throwable t) {
        LogUtils.error(String.format("图片%s裁剪失败: %s", position, t.getMessage()));
        // An empty entry marks the failure so onAllCropped can detect it.
        clippedImageList[position] = "";
        if (countDownLatch.decrementAndGet() == 0) {
          r.call(clippedImageList);
        }
      }
    });
  }

  /**
   * All-or-nothing: with 3 views and one failure, 2 paths do not match 3, so a toast is shown and
   * the activity stays open for a retry.
   */
  private void onAllCropped(int expectedCount, String[] clippedPaths) {
    loadingDialog.dismissSafely();
    ArrayList<String> filteredPaths = new ArrayList<>();
    Stream.of(clippedPaths)
        .filterNot(TextUtils::isEmpty)
        .forEach(filteredPaths::add);

    if (filteredPaths.size() == expectedCount) {
      finishWithResult(true, filteredPaths);
    } else {
      Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * On success the cropped paths go back in page order under EXTRA_IMAGE_PATHS; otherwise the
   * result is RESULT_CANCELED with no intent.
   */
  private void finishWithResult(boolean isSuccess, ArrayList<String> result) {
    if (isSuccess) {
      Intent intent = new Intent();
      intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, result);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
