/*
 * Binds each UnionPlayer to a row with avatar, display name and title, and sends taps on the row
 * container to the action given at construction.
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
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * Play Games friends: avatar, name and title; a row opens the friend.
 */
public class PlayerAdapter extends ListAdapter<UnionPlayer> {
    private final BiConsumer<View, ItemData<UnionPlayer>> itemAction;

    public PlayerAdapter(Context context, BiConsumer<View, ItemData<UnionPlayer>> itemAction) {
        super(context);
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_player");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, UnionPlayer item) {
        // A failed avatar load shows the default avatar drawable.
        Glide.with(getContext()).load(item.iconImageUrl)
                .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_icon")));
        holder.setText(Resource.getId(getContext(), "tv_name"), item.displayName);
        holder.setText(Resource.getId(getContext(), "tv_title"), item.title);
        // Only the container is clickable; the action gets the tapped view and the row's item.
        holder.setOnClick(Resource.getId(getContext(), "cly_container"), this);
    }

    @Override
    protected void click(View v, ItemData<UnionPlayer> item) {
        // With no action a tap does nothing; any exception from the action is logged and not
        // rethrown.
        if (itemAction == null) return;
        try {
            itemAction.accept(v, item);
        } catch (Throwable e) {
            Logger.print("PlayerAdapter", "click", e);
        }
    }
}
