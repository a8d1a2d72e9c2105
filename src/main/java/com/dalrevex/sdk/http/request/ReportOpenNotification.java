package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body reporting that a push message was opened (POST /tpApi/openMessages).
 */
public class ReportOpenNotification extends UnionReqBody {
    public String token;
    @SerializedName("message_id")
    public String messageId;
    public String date;

}
