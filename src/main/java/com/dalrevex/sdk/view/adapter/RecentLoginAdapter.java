/*
 * Binds stored accounts for signing in again; each row shows an icon, a name line and the user id,
 * and row taps go to the action.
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
 * Stored accounts to sign in again: icon, email (or the login type's name) and UID.
 */
public class RecentLoginAdapter extends ListAdapter<UnionAccount> {
    private final BiConsumer<View, ItemData<UnionAccount>> itemAction;

    public RecentLoginAdapter(Context context, BiConsumer<View, ItemData<UnionAccount>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_recent_login");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionAccount item) {
        // A failed icon load shows the default avatar.
        Glide.with(getContext()).load(item.icon)
                .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_icon")));
        // An empty or null email falls back to the name configured for the account's login type,
        // so an account with no email shows its provider's name.
        holder.setText(Resource.getId(getContext(), "tv_name"), TextUtils.isEmpty(item.email) ? UIDataStorage.getThirdName(item.type) : item.email);
        // The "UID: " prefix is fixed text here, not taken from the UI configuration.
        holder.setText(Resource.getId(getContext(), "tv_u_id"), "UID: " + item.userId);
        holder.setOnClick(Resource.getId(getContext(), "cly_container"), this);
    }

    @Override
    protected void click(View v, ItemData<UnionAccount> item) {
        // With no action a tap does nothing; any exception from the action is logged and
        // swallowed.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("RecentLoginAdapter", "click", e);
        }
    }
}
