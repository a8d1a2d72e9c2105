/*
 * Fills LoginHistoryPopupWindow with two login records, lays out its list by hand and taps the
 * delete icon on the second row. It then checks that the row is gone from the very list passed to
 * setData, and that the adapter listener received the deleted item.
 */
package com.dalrevex.sdk.view.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.UIDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryPopupWindowTest {

    @Test
    public void deletingARowRemovesItFromTheDialogsOwnList() {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIDataStorage.init(activity);
        List<UnionAccount> records = new ArrayList<>();
        records.add(new UnionAccount("common", "", "", "", "t1", "1", "first", "p"));
        records.add(new UnionAccount("common", "", "", "", "t2", "2", "second", "p"));
        List<String> picked = new ArrayList<>();
        LoginHistoryPopupWindow popup = new LoginHistoryPopupWindow(activity, "account");
        // The listener records the account of each item it is handed; only "second" is expected.
        popup.setAdapterListener((view, item) -> picked.add(item.data.account));
        popup.setData(records);

        RecyclerView rv = (RecyclerView) popup.getContentView();
        // The popup is never shown, so its RecyclerView is measured and laid out at 400 by 400
        // pixels here. Without a layout pass it has no bound view holders to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(Resource.getId(activity, "iv_clean")).performClick();

        // The caller's own list shrinks, so setData must keep that list and remove from it rather
        // than from a copy.
        assertEquals(1, records.size());
        assertEquals("first", records.get(0).account);
        assertEquals("[second]", picked.toString());
    }
}
