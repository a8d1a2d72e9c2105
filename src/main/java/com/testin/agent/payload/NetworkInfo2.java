/*
 * Reads carrier and network type once at construction and renders them as the "nwt" object with
 * "isp" and "nt" keys. Without an AgentState context both stay empty strings.
 */
package com.testin.agent.payload;

import android.content.Context;

import com.testin.agent.core.AgentState;
import com.testin.agent.util.NetworkUtils;

public class NetworkInfo2 {
	
	private String networkType = "";
	private String carrier = "";

	/**
	 * Values are fixed here, so a long-lived instance does not reflect later network changes.
	 */
	public NetworkInfo2() {
		Context ctx = AgentState.context;
		if (ctx != null) {
			carrier = NetworkUtils.getCarrier(ctx);
			networkType = NetworkUtils.getNetworkType(ctx);
		}
	}
	
	public String toJson() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("\"isp\":");
		buffer.append("\"" + carrier + "\"");
		buffer.append(",");
		buffer.append("\"nt\":");
		buffer.append("\"" + networkType + "\"");
	    buffer.append("}");
		return buffer.toString();
	}
}
