/*
 * Shows one cell per login type with its icon and name. The cell whose type equals the last login
 * type shows a configured label, and taps on a cell go to the action.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.storage.UIDataStorage;

/**
 * Login type cells; the type used last time carries the "last chosen" label.
 */
public class LoginTypeAdapter extends ListAdapter<UnionAccount> {
    /**
     * Compared by value with each item's type; null matches only an item whose type is also null.
     */
    private final String lastLoginType;
    private final BiConsumer<View, ItemData<UnionAccount>> itemAction;

    public LoginTypeAdapter(Context context, String lastLoginType, BiConsumer<View, ItemData<UnionAccount>> itemAction) {
        super(context);
        this.lastLoginType = lastLoginType;
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_login_type");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionAccount item) {
        // A failed icon load falls back to the default avatar.
        Glide.with(getContext()).load(item.icon)
                .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_icon")));
        holder.setText(Resource.getId(getContext(), "tv_name"), item.name);
        int last = Resource.getId(getContext(), "tv_last");
        // The label text is set on every cell and only its visibility differs, so a recycled cell
        // never keeps a stale mark.
        holder.setText(last, UIDataStorage.getCfg().content.unionUiLastChose);
        holder.setVisible(last, TextUtils.equals(item.type, lastLoginType));
        holder.setOnClick(Resource.getId(getContext(), "cly_container"), this);
    }

    @Override
    protected void click(View v, ItemData<UnionAccount> item) {
        // With no action taps are ignored; any exception from the action is logged and dropped.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("LoginTypeAdapter", "click", e);
        }
    }
}
