/*
 * Feeds the defect options to a RecyclerView as two kinds of row: full-width group headers and
 * selectable grid items. Each row's view type comes from the data's getAdapterType and must match
 * one of the two constants. Tapping a grid item flips its selected look, writes the state to the
 * item's extraData and reports it to the listener. Because selection lives on the beans, binding a
 * recycled holder restores the right state.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.defects.DefectsOptionGroupBean;
import com.welmenex.zhibo.bean.defects.DefectsOptionItemBean;
import com.welmenex.zhibo.bean.defects.IDefectsAdapterData;
import com.welmenex.zhibo.module.h5.search.BaseRecyclerAdapter;
import com.welmenex.zhibo.utils.DensityUtils;

import java.util.List;

public class DefectsMarkAdapter extends BaseRecyclerAdapter<IDefectsAdapterData, RecyclerView.ViewHolder> {

    /**
     * getAdapterType must return one of these two values; any other makes onCreateViewHolder
     * throw.
     */
    public static final int VIEW_TYPE_GROUP_HEADER = 1;
    public static final int VIEW_TYPE_GRID_ITEM = 2;

    /**
     * Column count used by the activity's layout manager. Which item is in the last column comes
     * from the data's isLastColumn flag, not from this value, so the two must agree.
     */
    public static final int SPAN_COUNT = 3;

    private OnItemSelectListener itemSelectListener;

    public DefectsMarkAdapter(Context context, List<IDefectsAdapterData> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getAdapterType();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.itemSelectListener = onItemSelectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final IDefectsAdapterData data = getItem(position);
        // The holder is cast according to the bean's class, so a bean's getAdapterType must match
        // its class or the cast fails.
        if (data instanceof DefectsOptionGroupBean) {
            ((GroupHeaderViewHolder) holder).bind((DefectsOptionGroupBean) data);
        } else if (data instanceof DefectsOptionItemBean) {
            ((GridItemViewHolder) holder).bind((DefectsOptionItemBean) data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_GROUP_HEADER) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.defects_mark_group_header_layout, parent, false);
            // Header rows get fresh staggered-grid params so they can take up the full row.
            final StaggeredGridLayoutManager.LayoutParams lp =
                    new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // 设置占据所有列
            lp.setFullSpan(true);
            holder = new GroupHeaderViewHolder(view);
            holder.itemView.setLayoutParams(lp);
        } else if (viewType == VIEW_TYPE_GRID_ITEM) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.defects_mark_grid_item_layout, parent, false);
            // The listener is captured here, so a later setOnItemSelectListener call does not
            // reach holders that already exist.
            holder = new GridItemViewHolder(view, itemSelectListener);
        } else {
            throw new IllegalArgumentException("不支持的 viewType");
        }
        return holder;
    }

    /**
     * ViewHolder: 网格条目
     */
    public static class GridItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * A 9dp gap, worked out once when the class loads.
         */
        private static final int itemGap = DensityUtils.dpToPxFloat(9);
        public final TextView itemText;
        /**
         * Null until the first bind; taps before then only change the look and are not reported.
         */
        private DefectsOptionItemBean boundItem;

        public GridItemViewHolder(@NonNull View itemView, OnItemSelectListener listener) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_item);
            itemText.setOnClickListener(v -> onItemClick(listener, v));

        }

        private void bind(DefectsOptionItemBean optionItemBean) {
            if (optionItemBean == null) return;

            this.boundItem = optionItemBean;
            // Bold and selected state are both taken from the bean, so a recycled view never shows
            // an earlier item's selection.
            itemText.getPaint().setFakeBoldText(optionItemBean.extraData.itemSelected);
            itemText.setText(optionItemBean.conditionDesc);
            itemText.setSelected(optionItemBean.extraData.itemSelected);

            // 根据是否为最后一列来 设置右边距
            final ViewGroup.LayoutParams layoutParams = itemText.getLayoutParams();
            // Only applied when the parent supplies margin params. With 3 columns, the first two
            // items get a 9dp right margin and the last gets 0, so the gaps fall only between
            // columns.
            if (itemText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = optionItemBean.extraData.isLastColumn ? 0 : itemGap;
            }
        }

        private void onItemClick(OnItemSelectListener listener, View view) {
            // The view is flipped first and the bean copies its new state. If no listener is set,
            // the bean keeps its old state.
            itemText.setSelected(!itemText.isSelected());
            itemText.getPaint().setFakeBoldText(itemText.isSelected());
            // 通知外部
            if (boundItem != null && listener != null) {
                boundItem.extraData.itemSelected = itemText.isSelected();
                listener.onSelectionChanged(itemText.isSelected(), boundItem);
            }
        }

    }

    /**
     * ViewHolder: 分组标题
     */
    public static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;

        public GroupHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_header);
        }

        private void bind(DefectsOptionGroupBean optionGroupBean) {
            if (optionGroupBean == null) return;
            // Headers show only the group title.
            headerText.setText(optionGroupBean.title);
        }
    }

    /**
     * Implemented by the activity to add or remove the matching label on the picture.
     */
    public interface OnItemSelectListener {
        /** 瑕疵项选中状态变化 */
        void onSelectionChanged(boolean selected, @NonNull DefectsOptionItemBean optionItemBean);
    }
}
