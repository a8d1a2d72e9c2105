/*
 * Lays out RecyclerView items like LinearLayoutManager, but catches an IndexOutOfBoundsException
 * thrown during layout and logs it instead of letting it end the app.
 */
package com.dalrevex.sdk.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.Logger;

/**
 * LinearLayoutManager that logs, instead of crashing on, a layout against a list changed under it.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.print("CustomLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
