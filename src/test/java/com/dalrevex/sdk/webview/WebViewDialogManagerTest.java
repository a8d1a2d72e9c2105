/*
 * Drives WebViewDialogManager the way a payment page would. The test sets a WebDispatcher, opens a
 * URL, then finds the JavaScript bridge on the shown dialog's web view and calls its methods
 * directly. askConsume must pass its payload unchanged to the dispatcher's jsAskConsume. close
 * must dismiss the dialog and run onComplete on the callback given when the page was opened.
 */
package com.dalrevex.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.dalrevex.sdk.common.interfaces.DispatcherAllCallback;
import com.dalrevex.sdk.common.utils.Resource;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogManagerTest {

    @Test
    public void pageCallsReachTheDispatcherAndClosingCompletesThePayment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> consumed = new AtomicReference<>();
        // Set on the shared singleton before the page opens; jsAskConsume keeps the payload it is
        // given.
        WebViewDialogManager.getInstance().setJsIDispatcher(new WebDispatcher() {
            @Override
            public void jsAskConsume(String payLoad) {
                consumed.set(payLoad);
            }
        });
        AtomicBoolean completed = new AtomicBoolean();
        WebViewDialogManager.getInstance().openPstUrl(activity, "http://127.0.0.1/pay", new DispatcherAllCallback<JsonObject>() {
            // Only onComplete is recorded; the other callbacks are left empty.
            public void onComplete() {
                completed.set(true);
            }

            public void onSuccess(String msg, JsonObject data) { }

            public void onFailure(int code, String msg) { }

            public void onError(Exception e) { }
        });
        // Idling lets the dialog show and the URL load before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(Resource.getId(activity, "wv_content"));
        assertEquals("http://127.0.0.1/pay", shadowOf(webView).getLastLoadedUrl());

        // The shadow returns the object registered under BRIDGE_NAME, cast to the dialog's
        // JsBridge type so its methods can be called as the page would call them.
        WebViewDialog.JsBridge bridge = (WebViewDialog.JsBridge) shadowOf(webView).getJavascriptInterface(WebViewDialog.BRIDGE_NAME);
        bridge.askConsume("{\"order\":\"1\"}");
        assertEquals("{\"order\":\"1\"}", consumed.get());

        bridge.close();
        // The test idles before asserting, so any work close posts to the main thread runs first.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(completed.get());
    }
}
