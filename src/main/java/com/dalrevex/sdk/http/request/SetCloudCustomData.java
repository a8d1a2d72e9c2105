package com.dalrevex.sdk.http.request;

/**
 * Body storing the game custom data of the user (POST /api/v1/userInfo).
 */
public class SetCloudCustomData extends UnionReqBody {
    private String data;


    public SetCloudCustomData(String data) {
        this.data = data;
    }
}
