package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;
import com.dalrevex.sdk.bean.UnionRoleBaseRequest;

/**
 * Body of the points mall login for a role (POST /points/web/v1/tokenLogin).
 */
public class PointsLoginRequest extends UnionRoleBaseRequest {
    @SerializedName("game_id")
    public String gameId;
}
