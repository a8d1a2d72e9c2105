package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Body of a game point log upload (POST /game_log/v1).
 */
public class GamePointLog extends UnionReqBody {
    @SerializedName("game_cluster")
    public String gameCluster;
    public List<Map<String, Object>> logs = new ArrayList<>();
}
