// Stand-in for acmenxd RecyclerView (com.acmenxd:recyclerview, not served): the one-layout adapter, under the short names the code calls.
package com.acmenxd.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.delegate.ViewHolder;

import java.util.List;

/** Shows each item of a list in one row layout; subclasses bind a row in k. */
public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** The context of the RecyclerView the adapter is attached to. */
    protected Context a;
    private final int layoutId;
    private final List<T> datas;

    public SimpleAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    /** Binds one row (convert). */
    public abstract void k(@NonNull ViewHolder holder, @NonNull T item, int position);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        a = recyclerView.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        a = parent.getContext();
        View view = LayoutInflater.from(a).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        k(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
