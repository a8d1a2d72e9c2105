package com.dalrevex.sdk.event;

import java.util.Map;

/**
 * assets/union_events.json: per channel, the SDK event name mapped to the channel's event name.
 */
public class SDKEventBody {
    public Map<String, String> adjust;
    public Map<String, String> facebook;
    public Map<String, String> firebase;
    public Map<String, String> appsflyer;
}
