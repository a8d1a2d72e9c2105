/*
 * Reports to the server that the app was opened from a notification. When the launching activity's
 * intent extras carry a message id, a date and a token, those three strings are sent through the
 * shared HTTP client, and the server's reply is ignored.
 */
package com.dalrevex.sdk.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.ReportOpenNotification;

public class ActivityIntent {

    public static void executeIntent(Activity activity) {

        Intent intent = activity.getIntent();
        if (activity.getIntent() == null) {
            return;
        }

        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            String corpsMessageId = extras.getString("goat_message_id");
            String corpsDate = extras.getString("goat_date");
            String corpsToken = extras.getString("game_token");

            // All three extras must be non-empty. A null or empty value for any one of them skips
            // the report, so partial payloads never reach the server.
            if (TextUtils.isEmpty(corpsMessageId) || TextUtils.isEmpty(corpsDate) || TextUtils.isEmpty(corpsToken)) {
                return;
            }

            ReportOpenNotification report = new ReportOpenNotification();
            report.token = extras.getString("game_token");
            report.messageId = extras.getString("goat_message_id");
            report.date = extras.getString("goat_date");

            HttpClient.getInstance().reportOpenNotification(report, new DispatcherSuccess<JsonObject>() {
                @Override
                public void onSuccess(String msg, JsonObject jsonObject) {
                }
            });

        } catch (Exception e) {
            // Exceptions from reading extras or starting the request are logged and swallowed, so
            // a malformed intent does not break the caller.
            Logger.print("ActivityIntent","executeIntent Exception",e);
        }
    }
}
