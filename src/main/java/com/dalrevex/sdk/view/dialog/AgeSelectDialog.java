/*
 * A purchase-flow age picker: three fixed age options go into a RecyclerView, the tapped option's
 * type is kept in ageType, and confirm posts it to the server through HttpClient.postSaveAge. The
 * cancel button does not close the dialog. It swaps the list for an explanation text, and only a
 * confirm in that state closes it and runs the cancel action. Every step is tracked through
 * SDKLogManager with the shared CommonStorage.purchaseChainUniqueId and the UnionPay given to the
 * constructor. BaseDialog calls beforeInitView, initView, initListener and initData, and each step
 * relies on the views found by the one before it.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionAgeLimit;
import com.dalrevex.sdk.bean.UnionAgeRequest;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.view.adapter.AgeAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.views.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : AgeSelectDialog
 * @Description : 年龄选择界面
 */
public class AgeSelectDialog extends BaseDialog {
    private ConstraintLayout clyCancelContainer, clyConfirmContainer;
    private RecyclerView rvContent;
    private TextView tvExplanation;
    private View vLine;
    private AgeAdapter adapter;
    /**
     * Filled once in initView in display order, so a second initView call would append the three
     * options again.
     */
    private List<UnionAgeLimit> data = new ArrayList<>();
    /**
     * Starts at 1, the type of the first option, so confirming without tapping any row still sends
     * a value. The adapter callback overwrites it on each tap.
     */
    private int ageType = 1;
    private boolean isSaving = false;
    private UnionPay unionPay;
    private Action cancelAction, confirmAction;

    /**
     * This constructor leaves unionPay and both actions null, so the null checks below skip the
     * callbacks.
     */
    public AgeSelectDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public AgeSelectDialog(Activity activity, UnionPay pay, Action cancel, Action confirm) {
        super(activity);
        this.unionPay = pay;
        this.cancelAction = cancel;
        this.confirmAction = confirm;

    }

    @Override
    protected void beforeInitView() {
        // The no-title feature has to be requested before setContentView. A failure is only
        // logged, so the layout is still set.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("AgeSelectDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_age_select"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This gives the window full width and wrap height. setWindowsSize in initView then
        // narrows the width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        setWindowsSize();
        tvExplanation = findViewById(Resource.getId(context, "tv_explanation"));
        vLine = findViewById(Resource.getId(context, "v_line"));
        clyCancelContainer = findViewById(Resource.getId(context, "cly_cancel_container"));
        clyConfirmContainer = findViewById(Resource.getId(context, "cly_confirm_container"));
        rvContent = findViewById(Resource.getId(getContext(), "rv_content"));
        rvContent.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        // A tap only records the item's type. Nothing is sent until confirm.
        adapter = new AgeAdapter(getContext(), new BiConsumer<View, ItemData<UnionAgeLimit>>() {
            @Override
            public void accept(View view, ItemData<UnionAgeLimit> unionAgeLimitItemData) throws Throwable {
                ageType = unionAgeLimitItemData.data.type;
            }
        });
        // Types 1, 2 and 3 follow the order of the rows. Labels come from string resources, so the
        // text changes with the locale but the type does not.
        data.add(
                new UnionAgeLimit(
                        Resource.getStringValue(context, "union_age_under_16_years_old"),
                        Resource.getStringValue(context, "union_age_limit_5000_jpy"),
                        1
                )
        );
        data.add(
                new UnionAgeLimit(
                        Resource.getStringValue(context, "union_age_between_16_and_19_years_old"),
                        Resource.getStringValue(context, "union_age_limit_20000_jpy"),
                        2
                )
        );
        data.add(
                new UnionAgeLimit(
                        Resource.getStringValue(context, "union_age_20_years_and_above"),
                        Resource.getStringValue(context, "union_age_no_limit"),
                        3
                )
        );
        adapter.setData(data);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Neither outside touch nor back closes this dialog. It closes only after a confirm.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        clyCancelContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap toggles between the list view and the cancel explanation, so tapping
                // cancel twice returns to the original state.
                if (rvContent.getVisibility() == View.VISIBLE) {
                    rvContent.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    tvExplanation.setText(Resource.getStringValue(context, "union_age_cancel_describe"));
                } else {
                    rvContent.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    tvExplanation.setText(Resource.getStringValue(context, "union_age_explanation"));
                }
            }
        });
        clyConfirmContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Confirm uses the current state: with the list shown it saves the age, and with
                // the explanation shown it confirms the cancel.
                if (rvContent.getVisibility() == View.VISIBLE) {
                    saveAge();
                } else {
                    SDKLogManager.getInstance().with(
                                    activityWeak.get(), "sdk_age_page_save_cancel"
                            )
                            .put(
                                    "purchase_chain_unique_id",
                                    CommonStorage.purchaseChainUniqueId
                            )
                            .putPay(unionPay)
                            .track();
                    // The dialog is dismissed before the callback runs. A Throwable from the
                    // callback is rethrown unchecked, after the dialog is already gone.
                    dismiss();
                    if (cancelAction != null) {
                        try {
                            cancelAction.run();
                        } catch (Throwable e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The show event is tracked once per initData call, with the same purchase chain id and
        // pay data as the save events.
        SDKLogManager.getInstance()
                .with(activityWeak.get(), "sdk_age_page_show")
                .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                .putPay(unionPay)
                .track();
    }

    private void setWindowsSize() {
        // In landscape the width is capped at 981 px. In portrait it scales with the screen: a
        // 1080 px wide screen gives 1080*981/1080 = 981, and a 720 px screen gives 654. The
        // multiplication happens first, so integer division loses no precision.
        if (Screen.isScreenLandscape(context)) {
            setSize(Math.min(Screen.getScreenWidth(context), 981), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setSize((Screen.getScreenWidth(context) * 981 / 1080), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sends the selected ageType and tracks start, then success, failure or error. All three
     * outcomes dismiss the dialog and run confirmAction, so the caller continues either way.
     */
    private void saveAge() {
        if (isSaving) {
            return;
        }
        isSaving = true;
        UnionAgeRequest req = new UnionAgeRequest();
        req.ageType = ageType;
        SDKLogManager.getInstance().with(activityWeak.get(), "sdk_age_page_save_start")
                .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                .putPay(unionPay)
                .track();
        HttpClient.getInstance().postSaveAge(req, new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String message, None data) {
                SDKLogManager.getInstance().with(activityWeak.get(), "sdk_age_page_save_success")
                        .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                        .putPay(unionPay)
                        .track();
                // Only a successful save clears the shared isNeedAge flag. After a failure or
                // error it stays as it was, and the flow still continues.
                CommonStorage.isNeedAge = false;
                isSaving = false;
                dismiss();
                if (confirmAction != null) {
                    try {
                        confirmAction.run();
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // A server-side failure is tracked with its code and message, and then handled
                // like a success apart from the flag.
                SDKLogManager.getInstance()
                        .with(activityWeak.get(), "sdk_age_page_save_failure")
                        .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                        .putPay(unionPay)
                        .failure(errCode, message)
                        .track();
                isSaving = false;
                dismiss();
                if (confirmAction != null) {
                    try {
                        confirmAction.run();
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // An exception from the request is tracked by its message only, and then closes
                // and continues like the other outcomes.
                SDKLogManager.getInstance()
                        .with(activityWeak.get(), "sdk_age_page_save_error")
                        .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                        .putPay(unionPay)
                        .error(e.getMessage())
                        .track();
                isSaving = false;
                dismiss();
                if (confirmAction != null) {
                    try {
                        confirmAction.run();
                    } catch (Throwable ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        });
    }
}
