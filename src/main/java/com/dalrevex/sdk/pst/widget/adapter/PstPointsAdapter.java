/*
 * Shows PstUiEntity rows with an icon, a value line and an optional quota line, all switched by
 * one adapter-wide showRedText flag. There is no selection state here: each tap is passed straight
 * to itemAction. setShowRedText only stores the flag, so rows already on screen change only when
 * they are bound again.
 */
package com.dalrevex.sdk.pst.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.PstUiEntity;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * 积分切换列表数据展示适配器
 */
public class PstPointsAdapter extends ListAdapter<PstUiEntity> {

    // 是否展示赠送额度文本
    private boolean showRedText;
    // 条目点击事件
    private BiConsumer<View, ItemData<PstUiEntity>> itemAction;

    private Context context;

    public PstPointsAdapter(Context context,
                            BiConsumer<View, ItemData<PstUiEntity>> itemAction) {
        super(context);

        this.context = context;
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_pst_points");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, PstUiEntity item) {
        // Same 8dp rounded-corner icon loading as the channel list.
        Glide.with(getContext())
                .load(item.icon)
                .transform(new RoundedCorners(Screen.getPixelsFromDp(context, 8)))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_logo")));
        // tv_value holds giftDesc or name depending on the flag and stays visible in both cases.
        holder.setText(Resource.getId(getContext(), "tv_value"),
                showRedText ? item.giftDesc : item.name);
        holder.setVisible(Resource.getId(getContext(), "tv_value"), true);
        // The quota line shows only with showRedText. Its text is always built, e.g. realGiftQuota
        // 100 and currency "USD" give "100 USD", and a null currency would print as "null".
        holder.setVisible(Resource.getId(getContext(), "tv_sum_value"), showRedText);
        holder.setText(Resource.getId(getContext(), "tv_sum_value"), item.realGiftQuota + " " + item.currency);
    }

    @Override
    protected void click(View v, ItemData<PstUiEntity> t) {
        // A missing callback makes taps a no-op.
        if (itemAction == null) return;

        try {
            // Every tap is forwarded, including repeated taps on the same row.
            itemAction.accept(v, t);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the flag without notifying the adapter.
     */
    public void setShowRedText(boolean showRedText) {
        this.showRedText = showRedText;
    }
}
