/*
 * Shows a confirm dialog whose title, content text and content alignment come from the
 * constructor. The title is hidden when empty. The confirm button gets a click handler only when a
 * listener is supplied; each single click passes this dialog and 0 to that listener.
 * setConfirmTitle changes the title later and hides it again when the new value is empty.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;

public class UnionConfirmDialog extends AlertDialog {

    private String mContent;
    private DialogInterface.OnClickListener mClickListener;
    private String mTitle;
    private int gravity;

    public UnionConfirmDialog(@NonNull Context context, String title, String content) {
        // Defaults to left-aligned content and no listener, so the confirm button gets no handler.
        this(context, title, content, Gravity.LEFT, null);
    }

    public UnionConfirmDialog(@NonNull Context context, String title, String content, int gravity) {
        this(context, title, content, gravity, null);
    }

    public UnionConfirmDialog(@NonNull Context context, String title, String content, int gravity, DialogInterface.OnClickListener clickListener) {
        // The theme is looked up by resource name.
        super(context, Resource.getStyle(context, "union_sty_confirm_dialog"));
        mTitle = title;
        mContent = content;
        this.gravity = gravity;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Resource.getLayout(getContext(), "union_layout_dialog_confirm"));
        TextView tvContent = findViewById(Resource.getId(getContext(), "tv_confirm_content_dialog"));
        TextView tvTitle = findViewById(Resource.getId(getContext(), "tv_confirm_title_dialog"));
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        // Only the content text takes the gravity; the title keeps its layout alignment.
        tvContent.setGravity(gravity);
        tvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);

        TextView btn_confirm = findViewById(Resource.getId(getContext(), "btn_confirm_dialog"));
        // Without a listener, no click handler is attached to the button.
        if (mClickListener != null) {

            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            };
            OnSingleClickListener singleClickListener = new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener always receives 0 as its which argument.
                    mClickListener.onClick(UnionConfirmDialog.this, 0);
                }
            };
            btn_confirm.setOnClickListener(singleClickListener);
        }

    }


    /**
     * The view lookup works only once onCreate has set the content. An earlier call finds no view
     * and fails on tvTitle.
     */
    public void setConfirmTitle(String title) {
        TextView tvTitle = findViewById(Resource.getId(getContext(), "tv_confirm_title_dialog"));
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
