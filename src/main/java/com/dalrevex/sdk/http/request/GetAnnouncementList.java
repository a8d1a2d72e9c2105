/*
 * Query for one page of a server's announcements, fixed at construction.
 */
package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Query of one page of announcements (GET /fe/notification/getList).
 */
public class GetAnnouncementList extends UnionReqBody {
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("page_size")
    private int pageSize;
    /**
     * The page number goes under its field name, while pageSize goes as page_size.
     */
    private int page;


    public GetAnnouncementList(String serverId, int pageSize, int page) {
        this.serverId = serverId;
        this.pageSize = pageSize;
        this.page = page;
    }
}
