/*
 * Adapts a list to a RecyclerView. onCreateViewHolder hands row creation to getViewHolder,
 * onBindViewHolder passes the item at the position to the holder's bindData, and the item count is
 * the list size. The list is never null, because every null input is replaced by an empty
 * ArrayList. Each change method calls notifyDataSetChanged, which rebinds all rows.
 */
package com.telvivo.base.lib.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list the caller hands in (kept, not copied); rows come from getViewHolder and
 * the spacing from the getItemOffsets hook.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> mData;

    public BaseAdapter() {
        this(null, null);
    }

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
    }

    public abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    /**
     * Spacing around each row; none by default.
     */
    protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * Each call makes a new decoration. RecyclerView adds up the offsets of all decorations
     * attached to it, so attaching two of these doubles the spacing.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                BaseAdapter.this.getItemOffsets(outRect, view, parent, state);
            }
        };
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(getData(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getData(int position) {
        return mData.get(position);
    }

    /**
     * The adapter shows this same list (null shows nothing).
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        mData = data != null ? (List<T>) data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        // Notifies even when items is null.
        notifyDataSetChanged();
    }

    public void addData(int position, List<? extends T> items) {
        if (items != null) {
            // position must be in 0..size, or List.addAll throws IndexOutOfBoundsException; for an
            // ArrayList of 3 items, positions 0 to 3 are accepted.
            mData.addAll(position, items);
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Removes by index, not by value; a position outside 0..size-1 throws.
        mData.remove(position);
        notifyDataSetChanged();
    }
}
