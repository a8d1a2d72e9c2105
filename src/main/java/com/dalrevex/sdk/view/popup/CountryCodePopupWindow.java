/*
 * Shows a drop-down list of country calling codes under an anchor view, using a RecyclerView whose
 * adapter is built only in setAdapterListener. The constructor inflates the shared list layout and
 * styles the list. Until setAdapterListener runs, setData and setSelectData do nothing because
 * adapter is null. setAdapterListener then loads the six default codes and replaces anything set
 * earlier, so callers should set the listener first, then the data or selection, then call show.
 */
package com.dalrevex.sdk.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.UiUtils;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.view.adapter.CountryCodeAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CountryCodePopupWindow extends PopupWindow {

    private BiConsumer<View, ItemData<String>> action;
    private RecyclerView rvContent;
    private CountryCodeAdapter adapter;
    private Context context;

    public CountryCodePopupWindow(Context context) {
        super(context);
        this.context = context;

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(Resource.getLayout(context, "union_popup_list"), null));

        initView(context);
        // This runs while adapter is still null, so it has no effect here; the default codes
        // appear only when setAdapterListener calls it again.
        initData();
    }

    private void initView(Context context) {
        // content
        rvContent = (RecyclerView) getContentView().findViewById(Resource.getId(context, "rv_content"));
        rvContent.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_ccefefef"));
        rvContent.setLayoutManager(new CustomLinearLayoutManager(context));
    }

    private void initData() {
        List<String> data = getDefaultCountryCodes();

        if (adapter != null) {
            adapter.setData(data);
        }
    }

    private List<String> getDefaultCountryCodes() {
        List<String> list = new ArrayList<>();
        list.add("+86");
        list.add("+886");
        list.add("+852");
        list.add("+853");
        list.add("+65");
        list.add("+60");
        return list;
    }

    public void setData(List<String> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    public void setSelectData(String prefix) {
        if (adapter != null) {
            adapter.setSelectData(prefix);
        }
    }

    public void setAdapterListener(BiConsumer<View, ItemData<String>> action) {
        this.action = action;
        adapter = new CountryCodeAdapter(context, action);
        rvContent.setAdapter(adapter);
        initData();
    }

    public void show(View view) {
        // The popup takes the anchor's measured width, so the anchor must already be laid out; the
        // height is fixed at 175dp and the list opens 2dp below the anchor.
        this.setWidth(view.getMeasuredWidth());
        this.setHeight((int) UiUtils.dp2px(context, 175));
        this.showAsDropDown(view, 0, (int) UiUtils.dp2px(context, 2));
    }
}
