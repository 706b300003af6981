package com.welmenex.zhibo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout view_live_push_option (written by hand in place of the generated one).
 */
public abstract class ViewLivePushOptionBinding extends ViewDataBinding {
    public final TextView pushStream;
    public final TextView onlyReceiveMsg;

    protected ViewLivePushOptionBinding(Object bindingComponent, View root, int localFieldCount, TextView pushStream, TextView onlyReceiveMsg) {
        super(bindingComponent, root, localFieldCount);
        this.pushStream = pushStream;
        this.onlyReceiveMsg = onlyReceiveMsg;
    }
}
