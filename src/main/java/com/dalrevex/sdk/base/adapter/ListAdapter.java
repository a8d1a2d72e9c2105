/*
 * Base RecyclerView adapter that holds the row list, inflates the subclass's item layout per view
 * type and hands each row to onBindViewBinding. Clicks come back through onItemClick and are
 * passed to click with the item, its position and the list size.
 */
package com.dalrevex.sdk.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.bean.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses name the item layout and bind each row;
 * views wired with BaseViewHolder.setOnClick report to click.
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private List<T> data = new ArrayList<>();

    public ListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract int getItemLayoutId(int viewType);

    public abstract void onBindViewBinding(BaseViewHolder holder, int position, T item);

    /**
     * Does nothing by default; subclasses override it to react to clicks.
     */
    protected void click(View v, ItemData<T> item) {
    }

    // keeps the caller's list itself: callers edit it through getData()
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * addAll and clear change the list without notifying the RecyclerView, so the caller must call
     * a notify method afterwards.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void clear() {
        data = new ArrayList<>();
    }

    void onItemClick(View v, int position) {
        // The position is -1 when the row is leaving the list, and such clicks are dropped.
        // Position 2 in a list of 5 gives ItemData(item, 2, 5).
        if (position >= 0 && position < data.size()) {
            click(v, new ItemData<>(data.get(position), position, data.size()));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewBinding(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
