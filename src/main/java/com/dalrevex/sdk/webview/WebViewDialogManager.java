package com.dalrevex.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.utils.HeaderFactory;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Opens web pages in an in-app web view dialog and routes the pages' bridge calls.
 */
public class WebViewDialogManager {
    // Request code of the page's file chooser
    static final int REQUEST_CODE_FILE_CHOOSER = 10011;

    private static WebViewDialogManager instance;
    WebDispatcher jsIDispatcher;
    Action consentModeAction;
    private ValueCallback<Uri[]> filePathCallback;

    public static synchronized WebViewDialogManager getInstance() {
        if (instance == null) {
            instance = new WebViewDialogManager();
        }
        return instance;
    }

    public void setJsIDispatcher(WebDispatcher dispatcher) {
        this.jsIDispatcher = dispatcher;
    }

    // Run when a page asks to change the consent settings
    public void setConsentModeAction(Action action) {
        this.consentModeAction = action;
    }

    public void openUrl(Activity activity, String url) {
        openPstUrl(activity, url, null);
    }

    /**
     * A payment page: when it is closed the purchase dispatcher is completed, as after a payment
     * in a custom tab.
     */
    public void openPstUrl(Activity activity, String url, Dispatcher<JsonObject> dispatcher) {
        Logger.print("WebViewDialogManager", "open", url);
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        new WebViewDialog(activity, url, dispatcher).show();
    }

    public void openCs(Activity activity) {
        openCs(activity, "");
    }

    /**
     * The customer service page (cfg csUrl, plus path), signed in through "p": the request
     * headers and the user and role in Base64 JSON, as the user centre page gets them.
     */
    public void openCs(Activity activity, String path) {
        String url = ConfigStorage.getInstance().getCfg().getCsUrl();
        if (!TextUtils.isEmpty(path)) {
            url = url + (url.endsWith("/") ? "" : "/") + path;
        }
        Map<String, String> params = HeaderFactory.create(activity);
        UnionUser user = AuthManager.currentLoginUser(activity);
        params.put("userId", user.getUserId());
        params.put("unionId", user.getUnionId());
        UnionRole role = AuthManager.currentLoginRole();
        if (role != null) {
            params.put("roleId", role.getRoleId());
            params.put("roleName", role.getRoleName());
            params.put("serverId", role.getServerId());
            params.put("serverName", role.getServerName());
        }
        byte[] bytes = GsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8);
        url = url + (url.contains("?") ? "&" : "?") + "p=" + Uri.encode(Base64.encodeToString(bytes, Base64.NO_WRAP));
        openUrl(activity, url);
    }

    // The page's file chooser: started here, answered through onActivityResult
    boolean showFileChooser(Activity activity, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            Toaster.show(activity, e.getMessage());
            filePathCallback = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
