/*
 * Wraps the item rows of MultTemplateAdapter with fixed header and footer views. Adapter positions
 * run headers first, then the wrapped items, then footers, and each item position is shifted down
 * by the header count before the superclass sees it. The key of each header or footer in its
 * SparseArrayCompat doubles as its view type, so onCreateViewHolder can find the stored view from
 * the type alone and wrap it instead of inflating a template.
 */
package com.welmenex.zhibo.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HeadFootAdapter extends MultTemplateAdapter {

    /**
     * Header and footer keys double as view types. They must not collide with template view types
     * or with each other, and more than 100 headers added since the last clear would reach the
     * footer keys.
     */
    public static final int HEADER_KEY_OFFSET = 100;
    public static final int FOOTER_KEY_OFFSET = 200;
    public SparseArrayCompat<View> headerViews;
    public SparseArrayCompat<View> footerViews;

    public HeadFootAdapter(Context context) {
        super(context);
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
    }


    public HeadFootAdapter(Context context, List items) {
        super(context, items);
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
    }

    public HeadFootAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
    }

    public HeadFootAdapter(Context context, int layoutId) {
        super(context, layoutId);
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
    }

    public void clearFooterViews() {
        footerViews.clear();
    }

    public void clearHeaderViews() {
        headerViews.clear();
    }

    /**
     * position is the header index.
     */
    public void removeHeaderView(int position) {
        if (headerViews != null && position < headerViews.size()) {
            // Indices at or beyond the header count are ignored; the remaining headers keep their
            // keys, so their view types do not change.
            headerViews.removeAt(position);
        }
    }

    public void addFooterView(View view) {
        if (footerViews != null) {
            // Footer keys are 200 plus the count before adding, so footers added after a clear
            // start again at 200 and their keys follow insertion order.
            footerViews.put(footerViews.size() + FOOTER_KEY_OFFSET, view);
        }
    }

    public void addHeaderView(View view) {
        if (headerViews != null) {
            // SparseArrayCompat keeps keys sorted, so keyAt(size - 1) is the highest key and a new
            // header always goes after the others; if keys 100 and 102 remain after a removal, the
            // next header gets 103.
            headerViews.put(headerViews.size() == 0 ? HEADER_KEY_OFFSET : headerViews.keyAt(headerViews.size() - 1) + 1, view);
        }
    }


    @Override
    public int getItemCount() {
        return headerViews.size() + footerViews.size() + getOriginalItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // With 2 headers and 5 items, positions 0–1 are headers, 2–6 are items, and position 7
            // maps to footer index 7 - 5 - 2 = 0.
            return footerViews.keyAt(position - getOriginalItemCount() - headerViews.size());
        }
        return super.getItemViewType(position - headerViews.size());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isFooterPosition(position) || isHeaderPosition(position)) {
            // Header and footer views arrive already built, so nothing is bound for them; only
            // item positions are shifted and passed on.
            return;
        }
        super.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // Wrapped holders never go through bindClickListener or bindLongClickListener, so the
            // item click listeners do not fire for headers or footers.
            return ViewHolder.wrap(headerViews.get(viewType), context);
        }
        if (footerViews.get(viewType) != null) {
            return ViewHolder.wrap(footerViews.get(viewType), context);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Headers and footers span the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isHeaderPosition(position) || isFooterPosition(position))
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    public boolean isFooterPosition(int position) {
        // Same as position >= headers + items, so any position past the last item counts as a
        // footer.
        return position > headerViews.size() + getOriginalItemCount() - 1;
    }


    public View getFirstFooterView() {
        return footerViews.valueAt(0);
    }


    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getOriginalItemCount() {
        // Calls super.getItemCount so the count leaves out headers and footers; the overridden
        // getItemCount would include them and throw off every position shift.
        return super.getItemCount();
    }

}
