/*
 * A horizontal row holding one line of white text over an arrow-shaped background image, with a
 * two-circle dot painted on the pointing side. Direction selects the background, the text padding
 * and the dot side, and setDirection restyles only when the value changes. After a layout that
 * changes its bounds, the view compares its centre with the parent's centre and may flip
 * direction. The click listener is stored here and run from performClick, which the parent layout
 * calls on a tap. The view also carries an arbitrary bound data object for its owner.
 */
package com.welmenex.zhibo.view.sellerpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.DensityUtils;

public final class PictureLabelView extends LinearLayout {
    private TextView textView;
    private static final boolean DEFAULT_FALSE = false;
    private static final int DEFAULT_ZERO = 0;
    /**
     * Radii are converted from dp to px once, when the class loads.
     */
    private static final float DEFAULT_INNER_RADIUS = DensityUtils.dpToPxFloat(3);
    private static final float DEFAULT_OUTER_RADIUS = DensityUtils.dpToPxFloat(6);

    // 文字与背景的距离，指向扎点的文字边距
    private static final int PADDING_LARGE = DensityUtils.dpToPxFloat(15);
    // 文字与背景的距离，背对扎点的文字边距
    private static final int PADDING_SMALL = DensityUtils.dpToPxFloat(7);
    private static final int PADDING_VERTICAL = DensityUtils.dpToPxFloat(5);

    // 背景与外圆的距离
    private static final int EDGE_OFFSET = DensityUtils.dpToPxFloat(-1);

    private final Paint innerPaint = new Paint();
    private final Paint outerPaint = new Paint();

    // 内外圆的半径
    private float innerRadius = DEFAULT_INNER_RADIUS, outerRadius = DEFAULT_OUTER_RADIUS;
    /**
     * Opaque payload returned by PictureLabelLayout.getAddedLabelData and cleared to null by
     * removeLabel.
     */
    private Object boundData;
    // 外圆小点与背景顶点连接的方向。
    private Direction direction = Direction.LEFT;
    /**
     * Kept here because setOnClickListener is overridden, which leaves the View's own listener
     * slot empty.
     */
    private View.OnClickListener clickListener;

    public PictureLabelView(Context context) {
        this(context, null);
    }

    public PictureLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_ZERO);
    }

    public PictureLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public enum Direction {LEFT, RIGHT}

    private void initView() {
        // 基本属性
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 文字视图
        textView = new TextView(getContext());
        textView.setMaxLines(1);
        textView.setTextSize(11);
        // setMaxWidth takes pixels; longer text is cut with an ellipsis at the end.
        textView.setMaxWidth(300);
        textView.setClickable(false);
        textView.setTextColor(Color.WHITE);
        textView.setIncludeFontPadding(DEFAULT_FALSE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    /**
     * 绘制外层小圆
     */
    private void drawDot(@NonNull Canvas canvas) {
        float x = 0, y;
        if (direction == Direction.LEFT) {
            // The dot sits at the padding edge on the pointing side, one outer radius in, and is
            // vertically centred.
            x = getPaddingStart() + EDGE_OFFSET + outerRadius;
            y = getHeight() / 2f;
        } else if (direction == Direction.RIGHT) {
            // Mirror of the LEFT case, measured in from the right edge past the end padding.
            x = getWidth() - getPaddingEnd() - EDGE_OFFSET - outerRadius;
            y = getHeight() / 2f;
        } else {
            // 其他情况暂不处理。
            y = x;
        }
        // 外圆
        canvas.drawCircle(x, y, outerRadius, outerPaint);
        // 内圆
        canvas.drawCircle(x, y, innerRadius, innerPaint);
    }

    private void init() {
        // textView must exist before refreshStyle pads it, so initView runs before refreshStyle.
        initPaints();
        initView();
        refreshStyle();
    }

    /***
     * 初始化画笔。
     ***/
    private void initPaints() {
        // 扎点
        innerPaint.setAntiAlias(true);
        int innerColor = Color.parseColor("#A1A2A5");
        innerPaint.setColor(innerColor);
        int outerColor = Color.parseColor("#6F7073");
        // 扎点外圈
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
    }

    private void refreshStyle() {
        applyDirectionStyle();
    }

    /**
     * 在父布局中，当出现在左侧时，靠左展示
     * 在右侧时，靠右展示
     */
    private void updateDirectionByPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        int paddingCenterX = parent.getWidth() / 2;
        // Signed distance from the label centre to the parent's centre. Example: parent 1080 wide,
        // label 100 to 300 gives 200 - 540 = -340, which flips LEFT to RIGHT. A distance of
        // exactly 0 never flips.
        int center = (getLeft() + getRight()) / 2 - paddingCenterX;
        if (direction == Direction.LEFT) {
            if (center < 0) {
                setDirection(Direction.RIGHT);
            }
        } else if (direction == Direction.RIGHT) {
            if (center > 0) {
                setDirection(Direction.LEFT);
            }
        }
    }

    /**
     * 背景状态是通过 padding 控制扎点、 文字的位置
     * setBackgroundResource 在包含 background 的情况下，底层会重置 padding
     */
    private void applyDirectionStyle() {
        // The larger padding is on the pointing side, leaving room for the dot. Padding goes on
        // textView because setting the background resets this view's own padding.
        if (direction == Direction.LEFT) {
            textView.setPadding(PADDING_LARGE, PADDING_VERTICAL, PADDING_SMALL, PADDING_VERTICAL);
            setBackgroundResource(R.mipmap.ic_label_left_arrow);
        } else if (direction == Direction.RIGHT) {
            textView.setPadding(PADDING_SMALL, PADDING_VERTICAL, PADDING_LARGE, PADDING_VERTICAL);
            setBackgroundResource(R.mipmap.ic_label_right_arrow);
        } else {
            setBackgroundResource(0);
        }
    }

    @Nullable
    public Object getBoundData() {
        return boundData;
    }

    public Direction getDirection() {
        return direction;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The background is drawn by super, and the dot is painted over it.
        super.onDraw(canvas);
        drawDot(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when bounds change; a flip restyles the view and can lead to another layout
        // pass.
        if (changed) {
            updateDirectionByPosition();
        }
    }

    @Override
    public boolean performClick() {
        // The return value comes from super, whatever the stored listener does.
        boolean consumed = super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return consumed;
    }

    public void setBoundData(Object data) {
        boundData = data;
    }

    public void setDirection(Direction direction) {
        // 状态未发生变化直接返回
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        refreshStyle();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        clickListener = l;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

}
