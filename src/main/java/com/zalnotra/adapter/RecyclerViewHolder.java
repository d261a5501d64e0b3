/*
 * Keeps one row's root view and caches each child view it finds by id in a SparseArray, so later
 * binds of a recycled row skip findViewById.
 */
package com.zalnotra.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseRecyclerViewAdapter; looks its views up once.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public View RootView;
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        RootView = itemView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int id) {
        View view = views.get(id);
        // An id that is not found is cached as null, so later calls search the row again.
        if (view == null) {
            view = RootView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: the type the caller asks for must match the view's real class, or
        // a ClassCastException occurs at the call site.
        return (V) view;
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }
}
