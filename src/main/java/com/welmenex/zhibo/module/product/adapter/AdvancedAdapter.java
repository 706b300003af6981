/*
 * Lays out rows as headers, then data, then footers, and turns adapter positions into data
 * positions for subclasses. Header and footer view types hold the index of their view above a
 * fixed base, so onCreateViewHolder can recover the view from the type alone. It wraps that view
 * in a holder that is never bound. Data rows take their type from getAdvanceViewType and are
 * created and bound by the subclass. A click listener, once set, reports the tapped row's model
 * and its data position.
 */
package com.welmenex.zhibo.module.product.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header and footer views around the data rows. Subclasses create and
 * bind the data rows by their position in the data list (headers not counted).
 * <p>
 * The list given to {@link #setData} is kept, not copied, so rows added to it later are counted.
 */
public abstract class AdvancedAdapter<VH extends AdvancedAdapter.ViewHolder, M> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterContract<VH, M> {

    /**
     * View types of header and footer rows start here, leaving the small values to data rows.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    /**
     * Data row types must stay below TYPE_HEADER_BASE, and header indexes below the gap to this
     * base. Otherwise onCreateViewHolder would read a type as the wrong kind of row.
     */
    private static final int TYPE_FOOTER_BASE = 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private List<M> data;
    private ItemClickListener<M> listener;

    @Override
    public void setData(List<M> modelList) {
        this.data = modelList;
    }

    @Override
    public List<M> getData() {
        return data;
    }

    /**
     * 数据行的类型，默认 0
     */
    @Override
    public int getAdvanceViewType(int position) {
        return 0;
    }

    @Override
    public void addHeaderView(View view) {
        headerViews.add(view);
        // A full refresh is used because adding a header shifts the position of every data row and
        // footer.
        notifyDataSetChanged();
    }

    @Override
    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public void setListener(ItemClickListener<M> listener) {
        this.listener = listener;
    }

    /**
     * Number of header views in front of the data rows.
     */
    public int getmHeaderViews() {
        return headerViews.size();
    }

    private int getDataCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // With 2 headers and 3 data rows, positions 0 and 1 get types 100000 and 100001.
            // Positions 2 to 4 use getAdvanceViewType(0..2), and position 5 gets footer type
            // 200000.
            return TYPE_HEADER_BASE + position;
        }
        int dataPosition = position - headerViews.size();
        if (dataPosition < getDataCount()) {
            return getAdvanceViewType(dataPosition);
        }
        return TYPE_FOOTER_BASE + dataPosition - getDataCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer range is checked first, because footer types are also at or above the header
        // base.
        if (viewType >= TYPE_FOOTER_BASE) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER_BASE));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
        }
        return onCreateAdvanceViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // Header and footer views are supplied ready-made, so there is nothing to bind.
            return;
        }
        final VH advanceHolder = (VH) holder;
        // The subclass receives the data position: the adapter position minus the header count.
        onBindAdvanceViewHolder(advanceHolder, position - headerViews.size());
        if (listener != null) {
            // A new click listener is attached on every bind, so it reads the data list as it is
            // at click time.
            advanceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the holder when the click happens, not from bind
                    // time. A value outside the data range is ignored.
                    int dataPosition = advanceHolder.getAdpPosition();
                    if (dataPosition >= 0 && dataPosition < getDataCount()) {
                        listener.onItemClick(data.get(dataPosition), dataPosition);
                    }
                }
            });
        }
    }

    /**
     * 数据行的 ViewHolder，能给出自己在数据列表中的位置
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder implements AdpPositionable {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
