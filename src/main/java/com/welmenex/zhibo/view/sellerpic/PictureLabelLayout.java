/*
 * Holds a full-size background image and draggable tag views, keyed by an id string in labelMap. A
 * new label is added invisible, and a posted runnable positions it once it has been measured: the
 * first label goes beside the layout centre, later ones go to given or random coordinates. The
 * layout is its own touch listener. DOWN finds the topmost child under the finger, MOVE drags a
 * label by rewriting its margins within bounds, and UP turns a short, small press into
 * performClick. Every placement or drag reports to LabelStateListener both the pixel margins and
 * the anchor point as fractions of the layout size. removeLabel and removeAllViews keep labelMap
 * and the child list in step.
 */
package com.welmenex.zhibo.view.sellerpic;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 标签父布局。管理标签的添加，删除，移动。
 */
public class PictureLabelLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Finger position and time at ACTION_DOWN; dragLabel measures finger displacement from
     * downX/downY.
     */
    private int downY = 0;
    private int downX;
    private long downTime = 0;
    /**
     * Pressed label's left/top at ACTION_DOWN; dragLabel adds the finger displacement to these.
     */
    private int startLeft;
    private int startTop = 0;
    /**
     * Thresholds from ViewConfiguration that ACTION_UP uses to tell a tap from a drag.
     */
    private int tapTimeout;
    private int touchSlop;
    /**
     * Child hit at ACTION_DOWN; it can be the background image when no label is under the finger,
     * and it is null after a cancel or a handled tap.
     */
    private View pressedView;
    private ImageView backgroundImage;
    private LabelStateListener listener;

    /**
     * Maps an id to its label so the same id cannot be added twice and removeLabel can find the
     * view; getAddedLabelCount counts children instead of this map.
     */
    private final Map<String, PictureLabelView> labelMap = new HashMap<>();

    /**
     * This constructor delegates to the two-argument one, which calls initTouch to set up the
     * background image and touch handling.
     */
    public PictureLabelLayout(Context context) {
        this(context, null);
    }

    public PictureLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initTouch also adds the background as the first child, so labels added later draw above
        // it.
        initTouch();
    }

    private void initBackground() {
        backgroundImage = new ImageView(getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(params);
        // As the first child it draws first, and findChildAt reaches it last.
        addView(backgroundImage);
    }

    @Nullable
    private View findChildAt(int x, int y) {
        final int count = getChildCount();
        // Walks from the last child to the first, so the child drawn on top wins. Only GONE
        // children are skipped, so labels still INVISIBLE while awaiting placement can be hit.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Child bounds are in this layout's coordinates, which match the event coordinates
            // because the touch listener is set on this layout.
            Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private void initTouch() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        setOnTouchListener(this);
        initBackground();
    }

    /**
     * 将标签放置在布局中心
     */
    private void placeLabelAtEdge(PictureLabelView labelView, RelativeLayout.LayoutParams params) {
        // LEFT puts the label's left edge on the vertical centre line and RIGHT puts its right
        // edge there. Example: width 1080, label 200 wide, RIGHT gives leftMargin 540 - 200 = 340.
        // The label sizes are valid because this runs from post() after measurement.
        if (labelView.getDirection() == PictureLabelView.Direction.LEFT) {
            // 保存在此坐标，则label刚好贴住layout中心线。
            params.leftMargin = getWidth() / 2;
            params.topMargin = (getHeight() - labelView.getHeight()) / 2;
        } else if (labelView.getDirection() == PictureLabelView.Direction.RIGHT) {
            // 保存在此坐标，则label刚好贴住layout中心线。
            params.leftMargin = getWidth() / 2 - labelView.getWidth();
            params.topMargin = (getHeight() - labelView.getHeight()) / 2;
        }
        labelView.setLayoutParams(params);
        labelView.setVisibility(View.VISIBLE);
        // 报告位置发生变化。
        notifyLabelPosition(labelView, params.leftMargin, params.topMargin);
    }

    /**
     * 添加标签到特定位置
     *
     * @param axis      左上角坐标，传入null或任一坐标非正（非法值），则随机放置。
     * @param params    父布局参数
     * @param labelView 要放置的标签
     **/
    private void placeLabel(float[] axis, RelativeLayout.LayoutParams params, PictureLabelView labelView) {
        // Written as !(x > 0) so that NaN also falls through to random placement.
        if (axis == null || !(axis[0] > 0) || !(axis[1] > 0)) {
            // 随机放置。
            final Random random = new Random();
            final float dx = random.nextFloat();
            final float dy = random.nextFloat();
            // Random point, then clamped to keep a 100 px margin. Example: width 1080, label 200,
            // dx 0.95 gives 1026, min(1026, 780) = 780, max(100, 780) = 780. When the layout is
            // narrower than the label plus 200 px, the max forces 100.
            int absX = (int) (getWidth() * dx);
            int absY = (int) (dy * getHeight());
            // 调整在屏幕内。不要过于贴边。
            absX = Math.max(100, Math.min(absX, getWidth() - labelView.getWidth() - 100));
            absY = Math.max(100, Math.min(absY, getHeight() - labelView.getHeight() - 100));

            params.leftMargin = absX;
            params.topMargin = absY;
        } else {
            // Given coordinates are used as pixel margins, truncated to int, and only raised to a
            // minimum of 100. No upper clamp is applied.
            params.leftMargin = (int) Math.max(100, axis[0]);
            params.topMargin = (int) Math.max(100, axis[1]);
        }
        labelView.setLayoutParams(params);
        labelView.setVisibility(View.VISIBLE);
        // 报告位置发生变化。
        notifyLabelPosition(labelView, params.leftMargin, params.topMargin);
    }

    /**
     * 拖动变更位置。
     *
     * @param nextX 触点变更的绝对坐标位置。
     * @param nextY 触点变更的绝对坐标位置。
     */
    private void dragLabel(PictureLabelView labelView, int nextX, int nextY) {
        if (labelView == null) {
            return;
        }
        LayoutParams lp;
        if (labelView.getLayoutParams() instanceof LayoutParams) {
            lp = (LayoutParams) labelView.getLayoutParams();
        } else {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // New margin is the start position plus the finger displacement. Example: down at x=300
        // with startLeft 250, moving to x=340 gives leftMargin 290.
        lp.leftMargin = nextX - downX + startLeft;
        lp.topMargin = nextY - downY + startTop;

        // 不允许拖到父布局之外。
        if (lp.leftMargin < 0 || lp.leftMargin + labelView.getWidth() > getWidth()) {
            lp.leftMargin = labelView.getLeft();
        }
        if (lp.topMargin < 0 || lp.topMargin + labelView.getHeight() > getHeight()) {
            lp.topMargin = labelView.getTop();
        }

        labelView.setLayoutParams(lp);
        // 报告位置发生变化。
        notifyLabelPosition(labelView, lp.leftMargin, lp.topMargin);
    }

    private void notifyLabelRemoved(@NonNull PictureLabelView labelView) {
        if (listener != null) {
            listener.onLabelRemoved(labelView);
        }
    }

    /**
     * The anchor is reported as fractions of the layout size: the left edge for LEFT, the right
     * edge for RIGHT, and the vertical centre in both cases. Example: width 1000, leftMargin 300,
     * RIGHT label 200 wide gives x = 500 / 1000 = 0.5.
     */
    private void notifyLabelPosition(@NonNull PictureLabelView labelView, int leftMargin, int topMargin) {
        if (listener == null) {
            return;
        }
        if (labelView.getDirection() == PictureLabelView.Direction.LEFT) {
            // 左指向，定位点在左边缘。
            float x = leftMargin * 1f / getWidth();
            // 纵向取view的中线。
            float y = (topMargin + labelView.getHeight() / 2.f) / getHeight();
            listener.onLabelPositionChanged(labelView, leftMargin, topMargin, x, y);
        } else if (labelView.getDirection() == PictureLabelView.Direction.RIGHT) {
            // 右指向，定位点在右边缘。需要加上全部的view宽度
            float x = (leftMargin + labelView.getWidth()) * 1f / getWidth();
            // 纵向取view的中线。
            float y = (topMargin + labelView.getHeight() / 2.f) / getHeight();
            listener.onLabelPositionChanged(labelView, leftMargin, topMargin, x, y);
        }
    }

    /**
     * 默认下，只有一个标签时，在中心。
     * 有多个时，随机放置。
     */
    public void addLabel(String itemGoodId, PictureLabelView labelView, float[] axis) {
        // Counts label children, so the first label goes to addLabelAtEdge and its axis argument
        // is ignored.
        if (getAddedLabelCount() == 0) {
            addLabelAtEdge(itemGoodId, labelView);
        } else {
            addLabelAt(itemGoodId, labelView, axis);
        }
    }

    /**
     * 默认在中心。
     *
     * @param itemGoodId 标签id，用于查找，防止同一个id添加多次标签。
     * @param labelView  显示控件
     */
    public void addLabelAtEdge(String itemGoodId, PictureLabelView labelView) {
        // A null view, an empty id or an id already in the map is ignored without notice. The
        // label starts INVISIBLE so it does not show at the layout's top-left before the posted
        // placement runs.
        if (labelView == null || TextUtils.isEmpty(itemGoodId) || labelMap.containsKey(itemGoodId)) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelView.setVisibility(View.INVISIBLE);
        addView(labelView, params);
        labelMap.put(itemGoodId, labelView);
        // onMeasure-onLayout->post...等待view的尺寸确定。
        post(() -> placeLabelAtEdge(labelView, params));
    }

    /**
     * 指定地方放置
     *
     * @param itemGoodId 标签id，用于查找，防止同一个id添加多次标签。
     * @param labelView  显示控件
     */
    public void addLabelAt(String itemGoodId, PictureLabelView labelView, float[] position) {
        if (labelView == null || TextUtils.isEmpty(itemGoodId) || labelMap.containsKey(itemGoodId)) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelView.setVisibility(View.INVISIBLE);
        addView(labelView, params);
        labelMap.put(itemGoodId, labelView);

        // onMeasure-onLayout->post...等待view的尺寸确定。
        post(() -> placeLabel(position, params, labelView));
    }

    /**
     * 获取已经添加的标签数量
     */
    public int getAddedLabelCount() {
        // Counts only PictureLabelView children, so the background image is excluded.
        int flag = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof PictureLabelView)) {
                continue;
            }
            flag++;
        }
        return flag;
    }

    @NonNull
    public List<Object> getAddedLabelData() {
        // Follows child order, which bringToFront changes on every touch. Entries are null for
        // labels without bound data.
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof PictureLabelView) {
                data.add(((PictureLabelView) childAt).getBoundData());
            }
        }
        return data;
    }

    /**
     * 加载背景图
     */
    public void loadBackgroundImage(String url) {
        ImageLoader.loadPlaceholder(getContext(), backgroundImage, url, R.mipmap.img_common_placeholder);
    }

    /**
     * 移除指定的标签
     */
    public void removeLabel(String itemGoodId) {
        if (TextUtils.isEmpty(itemGoodId)) {
            return;
        }
        // The map entry and the view are removed first. The listener is told before the bound data
        // is cleared, so it can still read it.
        final PictureLabelView labelView = labelMap.remove(itemGoodId);
        if (labelView != null) {
            removeView(labelView);
            notifyLabelRemoved(labelView);
            labelView.setBoundData(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 处理拖动事件。
        final int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_CANCEL:
                // Without this reset, later MOVE events could keep dragging after a cancelled
                // gesture.
                pressedView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only labels drag; pressing the background image does nothing on move.
                if (pressedView instanceof PictureLabelView) {
                    dragLabel((PictureLabelView) pressedView, (int) event.getX(), (int) event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                // 进行点击事件的判定
                final int dx = (int) Math.abs(event.getX() - downX);
                final int dy = (int) Math.abs(event.getY() - downY);
                final long pressDuration = SystemClock.elapsedRealtime() - this.downTime;
                // 如果是轻微移动，但是没有大幅度。另判定成点击事件
                if (pressedView != null
                        && dx < touchSlop && dy < touchSlop
                        && pressDuration <= tapTimeout) {
                    pressedView.performClick();
                    pressedView = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的状态，等待ACTION_MOVE或者ACTION_UP动作。
                downX = (int) event.getX();
                downY = (int) event.getY();
                downTime = SystemClock.elapsedRealtime();
                pressedView = findChildAt(downX, downY);
                if (pressedView instanceof PictureLabelView) {
                    // bringToFront moves the label to the end of the child list, so it draws on
                    // top and findChildAt hits it first.
                    pressedView.bringToFront();
                    startLeft = pressedView.getLeft();
                    startTop = pressedView.getTop();
                }
                break;
        }
        // Consuming every action keeps MOVE and UP events arriving for this gesture.
        return true;
    }

    public void setOnLabelStateChangedListener(LabelStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeAllViews() {
        // The super call also drops the background image, so it is added back. The map is cleared
        // without any onLabelRemoved callbacks.
        super.removeAllViews();
        labelMap.clear();
        if (backgroundImage != null) {
            addView(backgroundImage);
        }
    }

    public interface LabelStateListener {
        void onLabelRemoved(@NonNull PictureLabelView labelView);

        /**
         * leftMargin and topMargin are pixel margins; padLeft and padTop are the anchor fractions
         * computed in notifyLabelPosition.
         */
        void onLabelPositionChanged(@NonNull PictureLabelView labelView, float leftMargin, float topMargin, float padLeft, float padTop);
    }
}
