/*
 * Shows PstChannel rows as a single-choice list tracked by the position index checkIndex. Binding
 * highlights the selected row's border and title colour, toggles tag badges from the channel's
 * fields, and expands the description block only for the selected row when it has text. Taps on a
 * row's top container come back through click, which moves the selection, rebinds the old and new
 * rows, and then forwards the tap to itemAction.
 */
package com.dalrevex.sdk.pst.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.PstChannel;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.functions.BiConsumer;

/**
 * PST 渠道列表适配器
 */
public class PstChannelsAdapter extends ListAdapter<PstChannel> {

    // 渠道点击事件
    private BiConsumer<View, ItemData<PstChannel>> itemAction;
    // 选中的渠道
    private int checkIndex;

    private Context context;

    public PstChannelsAdapter(Context context, BiConsumer<View, ItemData<PstChannel>> itemAction) {
        super(context);

        this.context = context;
        this.itemAction = itemAction;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_pst_channel");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, PstChannel channel) {
        // The icon is loaded with corners rounded by 8dp, converted to pixels for this context.
        Glide.with(getContext())
                .load(channel.icon)
                .transform(new RoundedCorners(Screen.getPixelsFromDp(context, 8)))
                .into((ImageView) holder.getView(Resource.getId(getContext(), "iv_logo")));
        // checkIndex starts at 0, so position 0 is drawn as selected until a click moves the
        // selection.
        holder.setBackgroundResource(Resource.getId(getContext(), "cly_top_container"),
                checkIndex == position ?
                        Resource.getDrawable(context, "union_shape_solid_5_f3eced_border_2_d61c36") :
                        Resource.getDrawable(context, "union_shape_solid_5_ffffff_border_2_d7d7d7"));
        holder.setText(Resource.getId(getContext(), "tv_title"), channel.name);
        holder.setTextColor(Resource.getId(getContext(), "tv_title"),
                ContextCompat.getColor(context, checkIndex == position ?
                        Resource.getColor(context, "union_theme_red_enable") :
                        Resource.getColor(context, "union_333333")));
        // The badge text is set even when hidden; visibility alone depends on adTag being
        // non-empty.
        holder.setVisible(Resource.getId(getContext(), "tv_bonus"), !TextUtils.isEmpty(channel.adTag));
        holder.setText(Resource.getId(getContext(), "tv_bonus"), channel.adTag);
        holder.setVisible(Resource.getId(getContext(), "tv_first"), channel.isFirst);
        holder.setText(Resource.getId(getContext(), "tv_first"), channel.firstTag);
        holder.setVisible(Resource.getId(getContext(), "tv_accumulated"), channel.isSum);
        holder.setText(Resource.getId(getContext(), "tv_accumulated"), channel.sumTag);
        // The thumb icon shows only when cft equals exactly 2.
        holder.setVisible(Resource.getId(getContext(), "iv_thumb"), channel.cft == 2);
        // The block expands only for the selected row and only if at least one of the four
        // descriptions has text; inside it each line is hidden on its own when empty. For example,
        // a selected channel with only firstDesc shows the container and tv_first_desc, with the
        // other three lines hidden.
        if (checkIndex == position &&
                (!TextUtils.isEmpty(channel.ad)
                        || !TextUtils.isEmpty(channel.firstDesc)
                        || !TextUtils.isEmpty(channel.sumDesc)
                        || !TextUtils.isEmpty(channel.pointsDesc))) {
            holder.setVisible(Resource.getId(getContext(), "lly_desc_container"), true);
            holder.setVisible(Resource.getId(getContext(), "tv_bonus_desc"), !TextUtils.isEmpty(channel.ad));
            holder.setText(Resource.getId(getContext(), "tv_bonus_desc"), channel.ad);
            holder.setVisible(Resource.getId(getContext(), "tv_first_desc"), !TextUtils.isEmpty(channel.firstDesc));
            holder.setText(Resource.getId(getContext(), "tv_first_desc"), channel.firstDesc);
            holder.setVisible(Resource.getId(getContext(), "tv_accumulated_desc"), !TextUtils.isEmpty(channel.sumDesc));
            holder.setText(Resource.getId(getContext(), "tv_accumulated_desc"), channel.sumDesc);
            holder.setVisible(Resource.getId(getContext(), "tv_points_desc"), !TextUtils.isEmpty(channel.pointsDesc));
            holder.setText(Resource.getId(getContext(), "tv_points_desc"), channel.pointsDesc);
        } else {
            // Hidden explicitly so a row view that was earlier bound as selected does not keep its
            // expanded block when rebound for another position.
            holder.setVisible(Resource.getId(getContext(), "lly_desc_container"), false);
        }
        // The adapter itself is registered as the top container's click listener.
        holder.setOnClick(Resource.getId(getContext(), "cly_top_container"), this);
    }

    @Override
    protected void click(View v, ItemData<PstChannel> t) {
        // With no callback, a tap changes nothing, not even the highlight.
        if (itemAction == null) return;

        try {
            // Tapping the already selected row does nothing and fires no callback. The old row is
            // notified before checkIndex changes so both rows rebind. For example, with checkIndex
            // 0 and a tap on row 3: row 0 is notified, checkIndex becomes 3, row 3 is notified,
            // then itemAction runs.
            if (checkIndex != t.position) {
                notifyItemChanged(checkIndex);
                checkIndex = t.position;
                notifyItemChanged(t.position);
                itemAction.accept(v, t);
            }
        } catch (Throwable ex) {
            // Any Throwable from the notifications or the callback is printed and swallowed. If
            // itemAction throws, checkIndex has already moved.
            ex.printStackTrace();
        }
    }
}
