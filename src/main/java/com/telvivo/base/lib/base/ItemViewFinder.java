/*
 * Caches each view found by id in a SparseArray, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.telvivo.base.lib.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Finds (and caches) the views of a row. It is not generic on purpose: callers use BaseViewHolder
 * raw, and only members inherited from a non-generic class keep their generic signature on a raw type,
 * so {@code CheckBox c = holder.getView(id)} compiles.
 */
public abstract class ItemViewFinder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    public ItemViewFinder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A null lookup result is stored too, but get then returns null again, so the search is
        // repeated each time. A wrong V shows up as a ClassCastException at the caller's
        // assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
