/*
 * Shows each string as an image that Glide loads into the row, with no click handling.
 */
package com.dalrevex.sdk.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrevex.sdk.base.adapter.BaseViewHolder;
import com.dalrevex.sdk.base.adapter.ListAdapter;
import com.dalrevex.sdk.common.utils.Resource;

/**
 * Reward images of the phone bind page.
 */
public class PhoneBindImageAdapter extends ListAdapter<String> {

    public PhoneBindImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return Resource.getLayout(getContext(), "union_item_phone_bind_image");
    }

    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position, String item) {
        // No error or placeholder drawable is set for this load.
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(Resource.getId(getContext(), "iv_image")));
    }
}
