/*
 * RecyclerView holder that keeps its item view and caches child lookups by id in a
 * SparseArrayCompat, so findViewById runs once per id unless the lookup found nothing.
 */
package com.welmenex.zhibo.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArrayCompat<View> views;


    public ViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArrayCompat<>();
    }

    public static ViewHolder inflate(int layoutId, Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public static ViewHolder wrap(View view, Context context) {
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller.
        return (T) view;
    }

    public <T extends View> T getViewWithParams(int viewId, ViewGroup.LayoutParams params) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // params are applied only on the first lookup of an id; later calls return the cached
            // view unchanged.
            view.setLayoutParams(params);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
