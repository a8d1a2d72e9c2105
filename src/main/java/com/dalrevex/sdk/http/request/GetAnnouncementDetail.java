/*
 * Query for one announcement, fixed at construction: the server id goes as server_id and the
 * announcement id as an int.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Query of one announcement (GET /fe/notification/getDetail).
 */
public class GetAnnouncementDetail extends UnionReqBody {
    @SerializedName("server_id")
    private String serverId;
    private int id;


    public GetAnnouncementDetail(String serverId, int id) {
        this.serverId = serverId;
        this.id = id;
    }
}
