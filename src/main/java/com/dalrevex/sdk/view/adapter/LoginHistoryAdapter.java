/*
 * Lists earlier logins by one text field. The row and its clean icon both go through the same
 * click path, and the action tells them apart by the view it receives.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * Earlier logins shown by account or by email (displayField); a row picks it, iv_clean deletes it.
 */
public class LoginHistoryAdapter extends ListAdapter<UnionAccount> {
    /**
     * Only the exact value "email" selects the email; any other value, null included, shows the
     * account.
     */
    private final String displayField;
    private final BiConsumer<View, ItemData<UnionAccount>> itemAction;

    public LoginHistoryAdapter(Context context, String displayField, BiConsumer<View, ItemData<UnionAccount>> itemAction) {
        super(context);
        this.displayField = displayField;
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_login_history");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionAccount item) {
        holder.setText(Resource.getId(getContext(), "tv_name"), TextUtils.equals(displayField, "email") ? item.email : item.account);
        holder.setOnClick(Resource.getId(getContext(), "cly_container"), this);
        // Both views reach click, so the action has to check the tapped view's id to decide
        // between picking the login and deleting it.
        holder.setOnClick(Resource.getId(getContext(), "iv_clean"), this);
    }

    @Override
    protected void click(View v, ItemData<UnionAccount> item) {
        // With no action a tap does nothing; any exception from the action is logged and dropped.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("LoginHistoryAdapter", "click", e);
        }
    }
}
