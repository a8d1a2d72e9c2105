/*
 * Builds one line of text from the share data and hands it to the X/Twitter app with a send
 * intent, falling back to the tweet web page. Success, failure or error is reported through the
 * callback, and a single lazily created instance is reused.
 */
package com.dalrevex.sdk.twitter.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;

/**
 * Shares text and link to X/Twitter by intent: the app when installed, else its web intent page.
 */
public class TwitterShare {
    private static final String TAG = "TwitterShare";
    private static volatile TwitterShare instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when threads
     * race.
     */
    public static TwitterShare getInstance() {
        if (instance == null) {
            synchronized (TwitterShare.class) {
                if (instance == null) {
                    instance = new TwitterShare();
                }
            }
        }
        return instance;
    }

    private TwitterShare() {
    }

    public void share(Activity activity, UnionShareData data, DispatcherCallback callback) {
        // Joins content and link with a space, or uses whichever one is present: content "Hi" and
        // link "u" give "Hi u", and an empty content gives just "u".
        String text = TextUtils.isEmpty(data.getLink()) ? data.getContent()
                : TextUtils.isEmpty(data.getContent()) ? data.getLink() : data.getContent() + " " + data.getLink();
        if (TextUtils.isEmpty(text)) {
            callback.onFailure(-1, "Nothing to share");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Restricting the intent to the app's package makes startActivity throw
        // ActivityNotFoundException when that app is absent, which leads to the web fallback.
        intent.setPackage("com.twitter.android");
        try {
            activity.startActivity(intent);
            callback.onSuccess("Call system share success", null);
        } catch (ActivityNotFoundException e) {
            Logger.print(TAG, "share", "app not installed, using the web intent");
            // Uri.encode escapes spaces and reserved characters, so "Hi u" goes into the query as
            // Hi%20u.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
            try {
                activity.startActivity(web);
                callback.onSuccess("Call system share success", null);
            } catch (ActivityNotFoundException ex) {
                callback.onFailure(-1, "No app can share to Twitter");
            }
        } catch (Exception e) {
            // Reached only for exceptions other than ActivityNotFoundException from the first
            // attempt; anything thrown inside the fallback block is not caught by this sibling
            // clause.
            callback.onError(e);
        }
    }
}
