/*
 * Shows a URL in a WebView with JavaScript and DOM storage turned on, and exposes a JsBridge
 * object to the page under BRIDGE_NAME. http and https links load inside the view; any other
 * scheme is parsed as an intent and handed to the system, and file choosers go to
 * WebViewDialogManager. Through the bridge, the page can close the dialog or ask for a purchase to
 * be consumed. It can also ask to change consent, which uses a hook held by WebViewDialogManager,
 * as does the consume request. Dismissing destroys the WebView and completes the dispatcher; the
 * null check on webView makes that happen only once.
 */
package com.dalrevex.sdk.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.google.gson.JsonObject;

/**
 * A full-screen dialog holding a WebView; the page reaches the SDK through the "union" bridge.
 */
public class WebViewDialog extends BaseDialog {
    /**
     * Page scripts reach the bridge as a global object with this name, for example union.close().
     */
    public static final String BRIDGE_NAME = "union";

    private final String url;
    private final Dispatcher<JsonObject> dispatcher;
    private WebView webView;

    public WebViewDialog(Activity activity, String url, Dispatcher<JsonObject> dispatcher) {
        super(activity);
        this.url = url;
        this.dispatcher = dispatcher;
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("WebViewDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_webview"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the SDK's other dialogs, this one also fills the screen height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        webView = findViewById(Resource.getId(context, "wv_content"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The bridge is registered here in initView, before initData loads the URL, so it exists
        // from the page's first script.
        webView.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            // Links other than http(s) (app and intent links of payment pages) go to the system
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load web links itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    // The browsable category, together with clearing the component and selector,
                    // limits the parsed intent to activities that accept links opened from a
                    // browser, rather than a component named in the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activityWeak.get().startActivity(intent);
                } catch (Exception e) {
                    Logger.print("WebViewDialog", "open link", e);
                }
                // Returns true even when starting the activity failed, so the WebView never tries
                // to load these schemes itself.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The return value tells the WebView whether the manager took over the chooser; if
                // it did, the manager is the one that must answer the callback.
                return WebViewDialogManager.getInstance().showFileChooser(activityWeak.get(), callback, params);
            }
        });
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        // The close button dismisses at once, without asking for confirmation.
        findViewById(Resource.getId(context, "ib_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the URL once per creation, after the listeners are in place.
        webView.loadUrl(url);
    }

    // Back goes back in the page's history before it closes the dialog
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, and then the WebView is torn down.
        super.dismiss();
        // webView is set to null after destroy, so a later dismiss, whether from the close button,
        // back or the page, neither destroys it again nor completes the dispatcher a second time.
        if (webView != null) {
            webView.destroy();
            webView = null;
            DispatcherManager.getInstance().onComplete(dispatcher);
        }
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    /**
     * The page's calls: they arrive on a background thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void close() {
            // Bridge calls come on a background thread, and dismiss touches views, so the call is
            // posted to the UI thread.
            activityWeak.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void askConsume(String payLoad) {
            // The WebDispatcher is read at call time; when none is set, the request is dropped.
            // jsAskConsume runs on the bridge thread, not the UI thread.
            WebDispatcher jsDispatcher = WebViewDialogManager.getInstance().jsIDispatcher;
            if (jsDispatcher != null) {
                jsDispatcher.jsAskConsume(payLoad);
            }
        }

        // The page asks to change the consent settings
        @JavascriptInterface
        public void changeConsentMode() {
            // If the action throws, the error is logged rather than propagated out of the bridge
            // call.
            try {
                if (WebViewDialogManager.getInstance().consentModeAction != null) {
                    // The consent action runs on the bridge's background thread.
                    WebViewDialogManager.getInstance().consentModeAction.run();
                }
            } catch (Throwable e) {
                Logger.print("WebViewDialog", "changeConsentMode", e);
            }
        }
    }
}
