/*
 * Binds each account row from a UnionAccount, setting the icon, name and email and picking the
 * bind button's text and state from whether the account is bound. Taps on that button go to the
 * action given at construction.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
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
 * Bind list rows: third-party account with its bound state; tv_status is the bind button.
 */
public class AccountAdapter extends ListAdapter<UnionAccount> {
    private final BiConsumer<View, ItemData<UnionAccount>> itemAction;

    public AccountAdapter(Context context, BiConsumer<View, ItemData<UnionAccount>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_account");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionAccount item) {
        // A failed icon load shows the default avatar drawable instead.
        Glide.with(getContext()).load(item.icon)
                .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_icon")));
        holder.setText(Resource.getId(getContext(), "tv_name"), item.name);
        holder.setText(Resource.getId(getContext(), "tv_email"), item.email);
        // The email appears only for bound accounts.
        holder.setVisible(Resource.getId(getContext(), "tv_email"), item.isBind);
        int status = Resource.getId(getContext(), "tv_status");
        // The button text comes from the UI configuration, so it changes with that data and not
        // with a layout resource.
        holder.setText(status, item.isBind ? UIDataStorage.getCfg().content.unionUiIsBind : UIDataStorage.getCfg().content.unionUiBind);
        // Bound rows disable the button, so only unbound accounts can start a bind.
        holder.getView(status).setEnabled(!item.isBind);
        holder.setOnClick(status, this);
    }

    @Override
    protected void click(View v, ItemData<UnionAccount> item) {
        // With no action a tap does nothing; any error the action throws is logged and swallowed
        // so it does not escape the click handler.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("AccountAdapter", "click", e);
        }
    }
}
