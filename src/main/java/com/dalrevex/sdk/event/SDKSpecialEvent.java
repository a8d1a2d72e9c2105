package com.dalrevex.sdk.event;

/**
 * One channel's event in assets/union_special_events.json, sent once the accumulated revenue
 * reaches its threshold.
 */
public class SDKSpecialEvent {
    public String eventName;
    public String eventValue;
    public int executeTimes;
}
