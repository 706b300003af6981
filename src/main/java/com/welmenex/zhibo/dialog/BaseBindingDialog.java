/*
 * Base dialog whose content is a data-binding view inflated in the constructor from getLayoutId,
 * so subclasses can fill binding before the dialog is shown. The first show runs the final
 * onCreate. It attaches the binding root, reads the screen size, applies gravity, window animation
 * and size from the subclass hooks, and calls initView last. Width and height pass through
 * resolveSize inside applySize, both here and in later setWidth or setHeight calls, so the sizes
 * this class writes to the window are pixel values or WRAP_CONTENT. Show and dismiss are guarded
 * so that repeated calls and framework exceptions do not reach callers.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.logs.LogUtils;

/**
 * Description : dialog基类，使用binding作为content
 * <p>
 * 窗口大小相关说明:
 * 宽高取自 {@link #getDialogWidth()} 和 {@link #getDialogHeight()}, 由 {@link #applySize(int, int)} 设置到窗口。
 * 以后调用 {@link #setWidth(int)} , {@link #setHeight(int)} 也会调用 {@link #applySize(int, int)},
 * 并由 {@link #resolveSize(int, boolean)} 进行解析
 *
 * @see #applySize(int, int)
 * @see #resolveSize(int, boolean)
 */

public abstract class BaseBindingDialog<T extends ViewDataBinding> extends Dialog {

    /**
     * 屏幕的宽和高
     */
    private int screenWidth, screenHeight;
    /**
     * Created in the constructor with no parent view, so it is non-null from construction on; its
     * root becomes the content view in onCreate.
     */
    protected T binding;

    public BaseBindingDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * getLayoutId and isCancelOnTouchOutside are called here, inside the base constructor, before
     * a subclass's own field initializers run, so their results must not depend on subclass
     * fields.
     */
    public BaseBindingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(isCancelOnTouchOutside());
        setCanceledOnTouchOutside(isCancelOnTouchOutside());
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
    }


    /**
     * Delegates to the themed constructor first, then overwrites the cancel settings derived from
     * isCancelOnTouchOutside with flag, so flag wins.
     */
    public BaseBindingDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        this(context, R.style.BaseDialog);
        setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        setOnCancelListener(listener);
    }

    /**
     * 传入dialog的layout id
     *
     * @return id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 获取dialog的gravity
     *
     * @return gravity
     */
    protected abstract int getDialogGravity();

    /**
     * 获取dialog的width, 默认 {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     *
     * @return width
     */
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取dialog的height, 默认 {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     *
     * @return height
     */
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取dialog的动画参数
     * <p> 子类如有需要可覆盖</p>
     *
     * @return 样式
     */
    @StyleRes
    protected int getAnimationStyle() {
        return R.style.anima_dialog;
    }

    /**
     * dialog点击外部，是否可以取消, 默认可以取消
     *
     * @return true
     */
    protected boolean isCancelOnTouchOutside() {
        return true;
    }

    /**
     * 设置窗口的gravity
     */
    public final void setGravity(int gravity) {
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
    }

    /**
     * 设置高度, 与当前高度相同时不做处理
     *
     * @param height the new height, in pixels
     */
    public final void setHeight(int height) {
        // Compares against the stored value, which after a MATCH_PARENT request is the resolved
        // screen height, so passing MATCH_PARENT again is not seen as unchanged and re-applies the
        // size.
        if (getHeight() == height) return;
        applySize(getWidth(), height);
    }

    public final int getHeight() {
        WindowManager.LayoutParams params = getWindowAttributes();
        // Without a window this reports WRAP_CONTENT, the same as the default of getDialogHeight.
        return params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
    }

    /**
     * 设置宽度, 与当前宽度相同时不做处理
     *
     * @param width 宽度
     */
    public final void setWidth(int width) {
        if (getWidth() == width) return;
        applySize(width, getHeight());
    }

    public final int getWidth() {
        WindowManager.LayoutParams params = getWindowAttributes();
        return params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
    }

    /**
     * Without a window this reports CENTER rather than a real window value.
     */
    public final int getGravity() {
        if (getWindowAttributes() == null)
            return Gravity.CENTER;
        return getWindowAttributes().gravity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView on the next line, because
        // the framework rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // 屏幕尺寸
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //宽度
        screenWidth = dm.widthPixels;
        //高度
        screenHeight = dm.heightPixels;
        // The screen size must already be read at this point, because resolveSize inside applySize
        // maps MATCH_PARENT onto those fields; initView runs last, after the window is fully
        // configured.
        setGravity(getDialogGravity());
        setWindowAnimation(getAnimationStyle());
        // 应用大小
        applySize(getDialogWidth(), getDialogHeight());
        initView();
    }

    @Override
    public void show() {
        // A second show while showing is skipped, and any exception thrown by the framework while
        // showing is only logged with its message, so callers do not receive it.
        if (isShowing()) return;
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Mirrors show: a dialog that is not showing is left alone, and exceptions from the
        // framework dismiss are logged.
        if (!isShowing()) return;
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }


    /**
     * 解析width或height: 非负值原样返回, MATCH_PARENT 转为屏幕宽或高, 其它负值转为 WRAP_CONTENT
     *
     * @param value 数值
     * @return 返回width或height的取值
     */
    private int resolveSize(int value, boolean isWidth) {
        // Example with a 1080x1920 screen: 300 stays 300, MATCH_PARENT (-1) becomes 1080 for width
        // or 1920 for height, and WRAP_CONTENT (-2) or any other negative gives WRAP_CONTENT.
        // Before onCreate the screen fields are still 0, so MATCH_PARENT resolves to 0 then.
        int result = value;
        if (result >= 0) return result;
        switch (result) {
            case WindowManager.LayoutParams.MATCH_PARENT:
                result = isWidth ? screenWidth : screenHeight;
                break;
            default:
                result = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        return result;
    }

    /**
     * 解析宽高并设置到窗口
     *
     * @param width  可以matchParent, wrapContent和绝对值
     * @param height 可以matchParent, wrapContent和绝对值
     */
    private void applySize(int width, int height) {
        // Both values are resolved first, then written into the window's existing attributes and
        // pushed back with setAttributes so the change takes effect; with no window nothing is
        // applied.
        width = resolveSize(width, true);
        height = resolveSize(height, false);
        WindowManager.LayoutParams params = getWindowAttributes();
        if (params == null) params = new WindowManager.LayoutParams(width, height);
        else {
            params.width = width;
            params.height = height;
        }
        if (getWindow() != null)
            getWindow().setAttributes(params);
    }


    @Nullable
    private WindowManager.LayoutParams getWindowAttributes() {
        if (getWindow() == null) return null;
        return getWindow().getAttributes();
    }

    /**
     * 设置窗口动画
     *
     * @param animStyle 动画style，xml定义
     */
    private void setWindowAnimation(@StyleRes int animStyle) {
        // A style of -1 leaves the window animation as the theme set it, so a subclass can return
        // -1 from getAnimationStyle to opt out.
        if (animStyle == -1)
            return;
        if (getWindow() != null)
            getWindow().setWindowAnimations(animStyle);
    }

    protected final int getScreenHeight() {
        return screenHeight;
    }

    protected final int getScreenWidth() {
        return screenWidth;
    }
}
