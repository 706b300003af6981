/*
 * Base activity that builds each screen in a fixed order: transparent status bar, no title, layout
 * from getLayoutId, ButterKnife binding, initView (which handles the title bar), then setListener.
 * It also offers opt-in EventBus registration and unbinds and unregisters in onDestroy. On any
 * touch-down while a view has focus it hides the soft keyboard, provided initInputMethodManager
 * was called first.
 */
package com.welmenex.zhibo.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class MyBaseActivity extends BaseActivity implements View.OnClickListener, LifecycleOwner {

    protected Context context;
    private Unbinder unbinder;
    private LifecycleRegistry lifecycleRegistry;
    /**
     * The default EventBus instance is the one shared across the app; subclasses opt in through
     * registerEventBus or registerEventBusWhen.
     */
    private EventBus eventBus = EventBus.getDefault();

    /**
     * 注册或注销eventbus
     */
    private void setEventBusRegistered(boolean isRegister) {
        if (eventBus != null) {
            if (isRegister) {
                eventBus.register(this);
            } else {
                eventBus.unregister(this);
            }
        }
    }

    protected void registerEventBus() {
        setEventBusRegistered(true);
    }

    protected void unregisterEventBus() {
        setEventBusRegistered(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down with a focused view hides the keyboard before normal dispatch. If dispatch
        // throws IllegalArgumentException or ArrayIndexOutOfBoundsException, the trace is printed
        // and the event is reported as not handled.
        try {
            if (getCurrentFocus() != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike hideKeyboard, this looks up the input service on each call and uses the given view's
     * window token, so it works without initInputMethodManager; a null view is ignored.
     */
    public void hideSoftKeyboard(View editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        StatusBarUtils.setTransparentStatusBar(this);
        // Requesting no title must happen before setContentView, and ButterKnife can only bind
        // after the layout is inflated, so these steps keep this order.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        this.initView();
        this.setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregisterEventBus();
    }

    /**
     * 输入法
     */
    private InputMethodManager inputMethodManager;

    /**
     * Must be called before hideKeyboard can do anything, since hideKeyboard returns silently
     * while this field is null.
     */
    public void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //获得布局
    protected abstract int getLayoutId();

    //获取EventBus
    protected EventBus getEventBus() {
        return eventBus;
    }

    /**
     * 设置所有控件的监听事件
     */
    protected abstract void setListener();

    /**
     * 参数时是否注册eventbus
     */
    protected void registerEventBusWhen(boolean isRegister) {
        // Only registers when true; false does not unregister.
        if (isRegister) {
            registerEventBus();
        }
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (inputMethodManager != null
                && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置默认范围的title
     */
    public void initTitleBar() {
        // Passes the title_bar view to StatusBarUtils.setViewHeightWithStatusBar; any exception,
        // such as when the layout has no such view, is only logged.
        try {
            StatusBarUtils.setViewHeightWithStatusBar(context, findViewById(R.id.title_bar), 0, true);
        } catch (Exception e) {
            LogUtils.log("没有设置 title的view");
        }
    }

    protected int contentFlags;
    protected int screenFlags;

}
