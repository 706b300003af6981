/*
 * Fragment base that builds its view once, through createView and then initView, and keeps it in
 * rootView. Later onCreateView calls return that same view after detaching it from any old parent.
 * The context field is set in onAttach, which runs before onCreateView, so createView can use it.
 */
package com.welmenex.zhibo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 子类在 createView() 里用 context 自行 inflate 布局，再在 initView() 里用 findViewById 查找控件。
 * 布局只创建一次，视图重建时复用。
 */
public abstract class BaseIconFragment extends BaseFm {

    /** onAttach 时赋值，createView() 里可用 */
    protected Context context;
    private View rootView;

    protected abstract View createView();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call createView and then initView run in that order. On later calls the
        // kept view is first removed from its old parent, since a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            rootView = createView();
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 在 createView() 返回的根布局里查找，initView() 时视图尚未交给 Fragment 也可用。
     */
    public View findViewById(int id) {
        // Null until createView has run, so a lookup before the first onCreateView returns null.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
