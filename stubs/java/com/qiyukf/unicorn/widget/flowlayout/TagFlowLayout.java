// Stand-in for the Qiyu SDK's TagFlowLayout widget (not served).
package com.qiyukf.unicorn.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        adapter.layout = this;
        adapter.notifyDataChanged();
    }
}
