package com.dalrevex.sdk.bean;

/**
 * Role parameters sent with a tracked event; Gson flattens it into the event's map.
 */
public class UnionEventParams {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public int roleLevel;
}
