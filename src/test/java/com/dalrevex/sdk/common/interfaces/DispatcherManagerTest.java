/*
 * Checks how the DispatcherManager singleton routes each outcome by dispatcher type. A null
 * dispatcher is ignored without a NullPointerException, a DispatcherCallback receives success,
 * failure and error, a DispatcherSuccess records only success, and a DispatcherAllCallback records
 * the completion call. Every delivery appends to calls, and one string comparison at the end
 * checks both which calls landed and in what order.
 */
package com.dalrevex.sdk.common.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatcherManagerTest {
    private final DispatcherManager manager = DispatcherManager.getInstance();
    /**
     * JUnit 4 builds a new test object for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void nullDispatcherIsSkipped() {
        // a caller that wants no answer passes no dispatcher: its outcomes are dropped, not thrown
        try {
            manager.onSuccess(null, "ok", "data");
            manager.onFailure(null, 1, "fail");
            manager.onError(null, new Exception("boom"));
            manager.onComplete(null);
        } catch (NullPointerException e) {
            fail("an outcome was delivered to a null dispatcher: " + e);
        }
    }

    @Test
    public void deliversEachOutcomeToItsCallbackKind() {
        // Each method records its outcome as text, the error by its message only, so the final
        // string shows which branch ran.
        DispatcherCallback<String> callback = new DispatcherCallback<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                calls.add("success " + msg + " " + data);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                calls.add("failure " + resultCode + " " + msg);
            }

            @Override
            public void onError(Exception e) {
                calls.add("error " + e.getMessage());
            }
        };
        manager.onSuccess(callback, "ok", "data");
        manager.onFailure(callback, 7, "bad");
        manager.onError(callback, new Exception("boom"));
        // A plain callback has no completion signal.
        manager.onComplete(callback);

        // Failures and errors do not reach a success-only dispatcher.
        DispatcherSuccess<String> success = new DispatcherSuccess<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                calls.add("only success " + data);
            }
        };
        // The success-only dispatcher records only through onSuccess, so its sole expected entry
        // is only success x.
        manager.onFailure(success, 7, "bad");
        manager.onError(success, new Exception("boom"));
        manager.onSuccess(success, "ok", "x");

        // The all-callback records only in onComplete, so a single complete entry shows the
        // completion call reached it.
        manager.onComplete(new DispatcherAllCallback<String>() {
            @Override
            public void onComplete() {
                calls.add("complete");
            }

            @Override
            public void onSuccess(String msg, String data) {
            }

            @Override
            public void onFailure(int resultCode, String msg) {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // The expected list fixes the order: the three plain-callback outcomes, then the
        // success-only delivery, then completion.
        assertEquals("[success ok data, failure 7 bad, error boom, only success x, complete]", calls.toString());
    }
}
