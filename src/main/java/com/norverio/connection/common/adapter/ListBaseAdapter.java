/*
 * Holds its own list of items, which subclasses read through getItem, and redraws every row
 * whenever setDataList replaces them.
 */
package com.norverio.connection.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<T> list) {
        // Copies the items, so later changes to the caller's list do not appear here; null leaves
        // the adapter empty.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
