/*
 * Shows a drop-down list of saved accounts under an anchor view, drawing each row with
 * LoginHistoryAdapter and the displayField given at construction. The constructor inflates the
 * list layout and may recolour its background from the stored UI config. The adapter exists only
 * after setAdapterListener, so setData must not be called before it. A tap on a row's iv_clean
 * view removes that row from the adapter's list before the caller's listener sees the event.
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
import com.dalrevex.sdk.view.adapter.LoginHistoryAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;

import java.util.List;

public class LoginHistoryPopupWindow extends PopupWindow {

    private final static int SHADOW_WIDTH = 0;

    private BiConsumer<View, ItemData<UnionAccount>> action;
    private RecyclerView rvContent;
    private LoginHistoryAdapter adapter;
    private Context context;
    private String displayField;

    public LoginHistoryPopupWindow(Context context, String displayField) {
        super(context);
        this.context = context;
        this.displayField = displayField;

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(Resource.getLayout(context, "union_popup_list"), null));

        initView(context);
    }

    private void initView(Context context) {
        // content
        rvContent = (RecyclerView) getContentView().findViewById(Resource.getId(context, "rv_content"));
        rvContent.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_ccefefef"));
        rvContent.setLayoutManager(new CustomLinearLayoutManager(context));

        // Only a non-empty configured colour overrides the drawable's fill. mutate() gives this
        // view its own copy, so the recolour does not change other views that use the same
        // drawable. The cast assumes the resource is a GradientDrawable.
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
        adapter = new LoginHistoryAdapter(context, displayField, new BiConsumer<View, ItemData<UnionAccount>>() {
            @Override
            public void accept(View view, ItemData<UnionAccount> data) throws Throwable {
                // The row is removed by its position before the event is passed on, so the
                // caller's listener runs with that row already gone from the list.
                if (view.getId() == Resource.getId(context, "iv_clean")) {
                    adapter.getData().remove(data.position);
                    adapter.notifyItemRemoved(data.position);
                }

                if (action != null) {
                    action.accept(view, data);
                }
            }
        });
        rvContent.setAdapter(adapter);
    }

    public void show(View view, String value) {
        // SHADOW_WIDTH is 0, so the extra term is 0 and the width equals the anchor's measured
        // width; the popup opens 6.67dp below the anchor.
        this.setWidth((int) (view.getMeasuredWidth() + 3 * UiUtils.dp2px(context, SHADOW_WIDTH)));
        this.showAsDropDown(view, 0, (int) UiUtils.dp2px(context, 6.67f));
    }
}
