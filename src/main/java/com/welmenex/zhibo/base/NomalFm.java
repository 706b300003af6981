/*
 * Fragment base that inflates getLayoutId() on every onCreateView and then calls initViews, where
 * subclasses look up views with findView.
 */
package com.welmenex.zhibo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 按 getLayoutId() 加载布局，然后调用 initViews()，子类在其中用 findView 取控件。
 */
public abstract class NomalFm extends BaseFm {

    private View rootView;

    public abstract int getLayoutId();

    public void initViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    public View findView(int id) {
        // rootView is still null before onCreateView, so a call then throws.
        return rootView.findViewById(id);
    }
}
