/*
 * Shows consent items, each with a check box. A tap stores the box's state back into the item's
 * itemButton and then calls the action.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionContentSettingItemInfo;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * Consent items: the check box toggles the item's itemButton between "2" (granted) and "1".
 */
public class ConsentModeAdapter extends ListAdapter<UnionContentSettingItemInfo> {
    private final BiConsumer<View, ItemData<UnionContentSettingItemInfo>> itemAction;

    public ConsentModeAdapter(Context context, boolean landscape, BiConsumer<View, ItemData<UnionContentSettingItemInfo>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_consent_mode");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionContentSettingItemInfo item) {
        holder.setText(Resource.getId(getContext(), "tv_title"), item.type);
        int cb = Resource.getId(getContext(), "cb_select");
        ((CheckBox) holder.getView(cb)).setChecked("2".equals(item.itemButton));
        holder.setOnClick(cb, this);
    }

    @Override
    protected void click(View v, ItemData<UnionContentSettingItemInfo> item) {
        // A CheckBox flips its own state before its click listener runs, so this reads the new
        // state: an unticked "1" item becomes "2" when tapped. Writing into item.data keeps the
        // list in step for later binds.
        item.data.itemButton = ((CheckBox) v).isChecked() ? "2" : "1";
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("ConsentModeAdapter", "click", e);
        }
    }
}
