/*
 * Common report header: app key, timestamp, protocol and SDK versions, app code and a type that
 * stays 0. toJson returns "{}" when AgentState.config is null. A JSONException keeps whatever
 * fields were already put.
 */
package com.testin.agent.payload;

import com.testin.agent.core.AgentState;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReport {

	private String appCode = "";
	private String protocolVersion = "";
	private String sdkVersion = "";
	protected long timestamp = 0L;
	private int type = 0;
	
	public BaseReport(String appCode, long timestamp) {
		this.timestamp = timestamp;
		this.appCode = appCode;
		this.protocolVersion = "5.1.1";
		this.sdkVersion = "2.0.7";
	}
	
	public String toJson() {
		JSONObject result = new JSONObject();
		if (AgentState.config != null) {
			try {
				result.put("ak", AgentState.config.getAppKey());
				result.put("tm", timestamp);
				result.put("pro", protocolVersion);
				result.put("ac", appCode);
				result.put("ty", type);
				result.put("sv", sdkVersion);
			} catch (JSONException e) {
			}
		}
		return result.toString();
	}
}
