/*
 * A generic RecyclerView adapter in which every row is inflated from one layout id, and
 * onBindViewHolder passes the item at that position to the subclass's onBindData. The adapter is
 * also a click listener. A subclass must tag a child view with its Integer position and attach
 * this adapter to it, so that onClick can pass the adapter, the view and the position to the
 * registered listener.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds each item of mData to a row inflated from layoutId. A child view that is given this
 * adapter as its click listener, with its row position as its tag, reaches mListener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    protected OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so that the row's layout params are read.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        onBindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T item, int position);

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(this, view, (Integer) view.getTag());
        }
    }
}
