// Stand-in for the Qiyu SDK's TagAdapter (not served): the tags a TagFlowLayout shows.
package com.qiyukf.unicorn.widget.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** No layout is attached in the stand-in, so there is nothing to redraw. */
    public void notifyDataChanged() {
    }
}
