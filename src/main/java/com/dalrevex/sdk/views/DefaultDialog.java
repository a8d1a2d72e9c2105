package com.dalrevex.sdk.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog base of the SDK's toasts.
 */
public class DefaultDialog extends Dialog {
    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
