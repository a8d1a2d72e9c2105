/*
 * Lists age brackets and keeps one row selected by its position. A tap redraws the old and the new
 * selected rows and then passes the tap to the action.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.view.View;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAgeLimit;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * Age bracket rows; the tapped row is shown selected (the first one to start with).
 */
public class AgeAdapter extends ListAdapter<UnionAgeLimit> {
    private final BiConsumer<View, ItemData<UnionAgeLimit>> itemAction;
    /**
     * Position of the selected row; the default of 0 selects the first row.
     */
    private int checkIndex;

    public AgeAdapter(Context context, BiConsumer<View, ItemData<UnionAgeLimit>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_age");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionAgeLimit item) {
        holder.setText(Resource.getId(getContext(), "tv_age"), item.age);
        holder.setText(Resource.getId(getContext(), "tv_age_limit"), item.ageLimit);
        int container = Resource.getId(getContext(), "cly_container");
        holder.getView(container).setSelected(checkIndex == position);
        holder.setOnClick(container, this);
    }

    @Override
    protected void click(View v, ItemData<UnionAgeLimit> item) {
        // The old row is refreshed before checkIndex moves, so it redraws unselected: with row 0
        // selected, tapping row 2 rebinds rows 0 and 2.
        notifyItemChanged(checkIndex);
        checkIndex = item.position;
        notifyItemChanged(item.position);
        // The selection has already changed, even when there is no action.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("AgeAdapter", "click", e);
        }
    }
}
