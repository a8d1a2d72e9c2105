/*
 * Shows a drop-down list of recent accounts under an anchor view through RecentLoginAdapter, and
 * passes the caller's listener straight to the adapter. The constructor builds and styles the list
 * and may take its fill colour from the stored UI config. The adapter exists only after
 * setAdapterListener, so that call must come before setData.
 */
package com.dalrevex.sdk.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.UiUtils;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.adapter.RecentLoginAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;

import java.util.List;

public class RecentLoginPopupWindow extends PopupWindow {

    private final static int SHADOW_WIDTH = 0;

    private BiConsumer<View, ItemData<UnionAccount>> action;
    private RecyclerView rvContent;
    private RecentLoginAdapter adapter;
    private Context context;

    public RecentLoginPopupWindow(Context context) {
        super(context);
        this.context = context;

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(Resource.getLayout(context, "union_popup_list"), null));

        initView(context);
    }

    private void initView(Context context) {
        // content
        rvContent = (RecyclerView) getContentView().findViewById(Resource.getId(context, "rv_content"));
        rvContent.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_ccefefef"));
        rvContent.setLayoutManager(new CustomLinearLayoutManager(context));

        // An empty config value keeps the drawable's own colour. Otherwise mutate() gives this
        // view its own copy before the GradientDrawable is recoloured.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            rvContent.getBackground().mutate();
            ((GradientDrawable) rvContent.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }
    }

    public void setData(List<UnionAccount> list) {
        adapter.setData(list);
    }

    public void setAdapterListener(BiConsumer<View, ItemData<UnionAccount>> action) {
        this.action = action;
        adapter = new RecentLoginAdapter(context, action);
        rvContent.setAdapter(adapter);
    }

    public void show(View view, String value) {
        // With SHADOW_WIDTH at 0 the width is just the anchor's measured width, so the anchor must
        // be laid out; the popup opens 6.67dp below it.
        this.setWidth((int) (view.getMeasuredWidth() + 3 * UiUtils.dp2px(context, SHADOW_WIDTH)));
        this.showAsDropDown(view, 0, (int) UiUtils.dp2px(context, 6.67f));
    }
}
