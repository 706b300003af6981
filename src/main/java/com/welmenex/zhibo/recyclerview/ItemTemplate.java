/*
 * Describes one kind of row: the layout to inflate and how to fill a holder from the item list at
 * a position, with onViewRecycled as an optional hook.
 */
package com.welmenex.zhibo.recyclerview;

import com.welmenex.zhibo.bean.Base_Bean;

import java.util.List;

public  abstract class  ItemTemplate<T extends Base_Bean> {

    public abstract void bindViewHolder(ViewHolder viewHolder, int position, List<T> items);

    public abstract  int getLayoutId();

    /**
     * 当被回收(invisible)到RecycledPool中时，清除一些状态、数据，可选
     */
    public void onViewRecycled() {
    }

    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
