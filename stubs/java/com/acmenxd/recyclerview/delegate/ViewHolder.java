// Stand-in for acmenxd RecyclerView (com.acmenxd:recyclerview, not served): the row holder, under the short names the code calls.
package com.acmenxd.recyclerview.delegate;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row holder that caches the views it has looked up. */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The row's view with the given id (getView). */
    @SuppressWarnings("unchecked")
    public <V extends View> V e(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
