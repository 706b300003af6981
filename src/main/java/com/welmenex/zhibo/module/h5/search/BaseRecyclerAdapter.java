/*
 * Generic RecyclerView adapter base that holds a mutable item list, a layout inflater and two
 * optional listeners, and leaves view-holder creation and binding to subclasses. Each mutator
 * changes the list and then calls the matching notify method so the RecyclerView redraws. Row
 * clicks arrive at onClick, which reads the position a subclass stored in the clicked view's tag
 * and forwards it to the item click listener. Subclasses must set that tag to an Integer before
 * calling onClick.
 */
package com.welmenex.zhibo.module.h5.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseRecyclerAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    protected Context context;
    /**
     * Subclasses read this list directly when binding. The list-taking constructor and setItems
     * keep the caller's list reference, so outside changes to that list appear after the next
     * notify.
     */
    protected List<T> items;
    protected LayoutInflater inflater;
    protected OnItemClickListener itemClickListener;
    protected OnItemViewListener itemViewListener;

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public void addFirst(T item) {
        items.add(0, item);
        notifyItemInserted(0);
    }

    public interface OnItemViewListener {
        public void onItemViewClick(View view, int position);
    }

    public BaseRecyclerAdapter(android.content.Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The array elements are copied into a fresh ArrayList, so later writes to the array do not
     * reach the adapter.
     */
    public BaseRecyclerAdapter(Context context, T[] items) {
        this.context = context;
        this.items = new ArrayList<T>();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Collections.addAll(this.items, items);
    }

    /**
     * @param position clamped to items.size()
     */
    public void addAt(T item, int position) {
        // A position past the end becomes an append: with 3 items, addAt(x, 7) inserts at index 3.
        // Negative positions are passed on unchanged.
        position = Math.min(position, items.size());
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<T> items) {
        // The size taken before appending is the index of the first new item. For example, 4
        // existing items plus 2 new ones notify the range starting at 4 with count 2, and a full
        // refresh follows.
        int size = this.items.size();
        this.items.addAll(items);
        notifyItemRangeChanged(size, items.size());
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, which setItems(null) or the list constructor can produce, reports zero
        // rows.
        return items == null ? 0 : items.size();
    }

    public T takeAt(int position) {
        return removeAt(position);
    }

    public void removeItem(T item) {
        // Items are matched by reference (==), not equals, and every occurrence is removed.
        // Position advances only past kept items, so after a removal it still names the index the
        // next item now holds in the adapter.
        ListIterator<T> listIterator = items.listIterator();
        int position = 0;
        while (listIterator.hasNext()) {
            if (listIterator.next() == item) {
                listIterator.remove();
                notifyItemRemoved(position);
            } else {
                position++;
            }
        }
    }


    /**
     * Backs takeAt and returns the removed item, or null when the list is empty.
     */
    private T removeAt(int position) {
        T t = null;
        // With exactly one item, index 0 is removed whatever position was given. An empty list
        // returns early without notifying. Otherwise the item at position is removed and positions
        // from there on are re-notified, so their bound indices, which serve as click tags,
        // refresh.
        if (items.size() < 2 && items.size() != 0) {
            t = items.remove(0);
            notifyDataSetChanged();
        } else if (items.size() == 0) {
            return null;
        } else {
            t = items.remove(position);
            notifyDataSetChanged();
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }

        return t;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(
            OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public void setItemViewListener(OnItemViewListener listener) {
        this.itemViewListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is set. The cast assumes the tag holds an Integer,
        // which FuzzMatchPersonAdapter stores just before calling this.
        if (null != itemClickListener) {
            itemClickListener.onClick((int) v.getTag());
        }
    }

}
