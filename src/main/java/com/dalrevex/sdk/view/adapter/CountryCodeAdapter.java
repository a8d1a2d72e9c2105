/*
 * Lists calling codes as text rows, colours the row equal to the selected value differently, and
 * passes taps to the action.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * Country calling codes; the current one is shown in the theme colour.
 */
public class CountryCodeAdapter extends ListAdapter<String> {
    private final BiConsumer<View, ItemData<String>> itemAction;
    /**
     * Compared by value with each item; null matches no non-null code.
     */
    private String selectData;

    public CountryCodeAdapter(Context context, BiConsumer<View, ItemData<String>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
        // Every row is rebound, since the old and new selected positions are not tracked.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_country_code");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, String item) {
        int code = Resource.getId(getContext(), "tv_code");
        holder.setText(code, item);
        // Resource.getColor gives a colour resource id by name, which ContextCompat then resolves
        // to the colour value.
        holder.setTextColor(code, ContextCompat.getColor(getContext(), TextUtils.equals(item, selectData) ?
                Resource.getColor(getContext(), "union_theme_red_enable") : Resource.getColor(getContext(), "union_333333")));
        // The code text itself is the click target.
        holder.setOnClick(code, this);
    }

    @Override
    protected void click(View v, ItemData<String> item) {
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("CountryCodeAdapter", "click", e);
        }
    }
}
