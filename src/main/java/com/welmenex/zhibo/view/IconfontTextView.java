/*
 * TextView that replaces its typeface with the icon font bundled as an asset, so its characters
 * render as icons.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class IconfontTextView extends AppCompatTextView {

    public IconfontTextView(Context context) {
        this(context, null);
    }

    public IconfontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIconFont();
    }

    private void loadIconFont() {
        // Each instance creates a new Typeface from the asset; nothing is cached between views.
        Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "fonts/iconfont.ttf");
        setTypeface(iconFont);
    }
}
