/*
 * Adjusts an Activity's status bar: a transparent or translucent background chosen by API level,
 * dark or light icons through system UI flags plus a reflective MIUI call, and views sized and
 * padded so their content sits below the bar. The two view helpers call setLightStatusBar
 * themselves. setTransparentStatusBar requests a window feature, so it has to run before the
 * Activity sets its content.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    //写MIUI状态栏
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // The class and field exist only on MIUI builds; elsewhere Class.forName throws, the
            // catch prints it and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置状态栏字体亮度
     */
    public static void setLightStatusBar(Activity act, boolean isDarkTheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This first replaces all visibility flags with layout-fullscreen plus
            // light-status-bar; the next lines then keep or clear the light flag. For isDarkTheme
            // false the final value is just SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            vis = isDarkTheme ? (vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decorView.setSystemUiVisibility(vis);
            setMiuiStatusBarDarkMode(act, isDarkTheme);
        }
    }

    public static void setTransparentStatusBar(Activity act) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            // requestFeature is only allowed before content is added to the window, so this method
            // must be called before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            int flagTranslucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.clearFlags(flagTranslucent);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // On API 21 and 22, where the light-status-bar flag (API 23) is not available, the bar
            // is black at alpha 0x57 of 0xFF, about 34%; later versions get a fully transparent
            // bar.
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP && currentApiVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.setStatusBarColor(0x57000000);
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            Window window = act.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            int flagTranslucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.clearFlags(flagTranslucent);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Window win = act.getWindow();
            win.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }


    public static void setViewHeightWithStatusBar(Context context, View view, int height, boolean darkMode) {
        // Example: if height converts to 144 px and the status bar is 72 px, then on API 19 and up
        // the view becomes 216 px tall with 72 px of top padding; below API 19 it stays 144 px
        // with no padding.
        int viewHeight = DensityUtils.dpToPxFloatWithContext(context, height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int baseHeight = DensityUtils.dpToPxFloatWithContext(context, height);
            viewHeight = baseHeight + DeviceInfo.getStatusBarHeight(context);
            view.setPadding(0, DeviceInfo.getStatusBarHeight(context), 0, 0);
        }
        // context must be an Activity, or this cast throws.
        setLightStatusBar(((Activity) context), darkMode);
        // The view must already have layout params, since they are changed in place rather than
        // replaced.
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        layoutParam.height = viewHeight;
    }


    public static void setStatusBarPadding(Context context, View view, boolean darkMode) {
        // As setViewHeightWithStatusBar with a height of 0: the view is as tall as the status bar
        // and pads its content below it.
        int viewHeight = DensityUtils.dpToPxFloatWithContext(context, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewHeight = DensityUtils.dpToPxFloatWithContext(context, 0) + DeviceInfo.getStatusBarHeight(context);
            view.setPadding(0, DeviceInfo.getStatusBarHeight(context), 0, 0);
        }
        setLightStatusBar(((Activity) context), darkMode);
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        layoutParam.height = viewHeight;
    }


}
