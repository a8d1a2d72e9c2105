package com.dalrevex.sdk.webview;

/**
 * Receives the calls a web page makes through the web view's JavaScript bridge. Every callback
 * does nothing unless overridden; they may arrive on a background thread.
 */
public abstract class WebDispatcher {

    // The page asks the game to consume (deliver) a purchase; payLoad is the page's data.
    public void jsAskConsume(String payLoad) {
    }
}
