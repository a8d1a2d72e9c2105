/*
 * Shows UnionPrivacyPolicyDialog twice, tapping btn_confirm the first time and btn_cancel the
 * second. It checks that each tap closes the dialog and that the one shared dispatcher receives
 * "agree" and then "disagree", in that order.
 */
package com.dalrevex.sdk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionPrivacyPolicyDialogTest {

    @Test
    public void agreeAndDisagreeAnswerTheDispatcher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects the data string of each onSuccess call, in the order the dialogs answer.
        List<String> answers = new ArrayList<>();
        DispatcherSuccess<String> dispatcher = new DispatcherSuccess<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                answers.add(data);
            }
        };
        for (String button : new String[]{"btn_confirm", "btn_cancel"}) {
            // A fresh dialog is built each round, since the tap closes the one before.
            UnionPrivacyPolicyDialog dialog = new UnionPrivacyPolicyDialog(activity, dispatcher);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(Resource.getId(activity, button)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("agree", "disagree"), answers);
    }
}
