// Stand-in for the Qiyu SDK's TagAdapter (not served): the tags a TagFlowLayout shows.
package com.qiyukf.unicorn.widget.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Shows the tags again in the layout the adapter is set on. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                layout.addView(getView(layout, i, data.get(i)));
            }
        }
    }
}
