/*
 * Collects device and app identity once per process and renders it as the "dei" JSON object.
 * getInstance creates the shared instance on first use and refreshes only the orientation on every
 * call; the other fields keep their first values. Screen size comes from two public static fields
 * read as they stand. Location is read from LocationUtils on each toJson. The JSON is joined by
 * string concatenation, so its keys and their order are fixed.
 */
package com.testin.agent.payload;

import android.content.Context;
import android.os.Build;

import com.testin.agent.core.AgentState;
import com.testin.agent.util.LocationUtils;
import com.testin.agent.util.SystemUtils;

public class DeviceInfo {
	public static int screenHeight;
	public static int screenWidth;
	private String udid = "NA";
	private String appVersion = "NA";
	private String osVersion = "NA";
	private String deviceModel = "NA";
	private String packageName = "NA";
	private String orientation = "undefined";
	private Context context = null;
	
	private static DeviceInfo instance = null;
	
	private DeviceInfo(Context ctx) {
		udid = SystemUtils.getUdid(ctx);
		appVersion = SystemUtils.getAppVersion(ctx);
		osVersion = Build.VERSION.RELEASE;
		String brand = Build.BRAND;
		String model = Build.MODEL;
		deviceModel = brand + "/" + model;
		packageName = ctx.getPackageName();
		context = ctx;
	}
	
	/**
	 * A context passed on later calls is used only for orientation; the stored context stays the
	 * first one.
	 */
	public static DeviceInfo getInstance(Context ctx) {
		if (instance == null) {
			instance = new DeviceInfo(ctx);
		}
		instance.orientation = SystemUtils.getOrientation(ctx);
		return instance;
	}
	
	/**
	 * JSON is built by hand; the model name, channel and package name are escaped before they are
	 * inserted so that the parse in ApmReport does not break.
	 */
	public String toJson() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		
		String appChannel = "";
		if (AgentState.config != null) {
			appChannel = AgentState.config.getAppChannel();
		}
		
		buffer.append("\"und\":");
		buffer.append("\"" + udid + "\"");
		buffer.append(",");
		buffer.append("\"av\":");
		buffer.append("\"" + appVersion + "\"");
		buffer.append(",");
		buffer.append("\"ov\":");
		buffer.append("\"" + osVersion + "\"");
		buffer.append(",");
		buffer.append("\"mt\":");
		buffer.append("\"" + escapeJson(deviceModel) + "\"");
		buffer.append(",");
		
		buffer.append("\"chid\":");
		buffer.append("\"" + escapeJson(appChannel) + "\"");
		buffer.append(",");
		buffer.append("\"pgn\":");
		buffer.append("\"" + escapeJson(packageName) + "\"");
		buffer.append(",");
		buffer.append("\"ori\":");
		buffer.append("\"" + orientation + "\"");
		buffer.append(",");
		buffer.append("\"sh\":");
		// Height and width are written as quoted strings, e.g. "sh":"1920", not as numbers.
		buffer.append("\"" + screenHeight + "\"");
		buffer.append(",");
		buffer.append("\"sw\":");
		buffer.append("\"" + screenWidth + "\"");
	    // These are the same SDK and protocol versions that BaseReport and ReportBuilder use,
	    // written as literals, so a version change has to touch each place.
	    buffer.append(",\"sv\":\"2.0.7\",\"on\":1,\"pro\":\"5.1.1\"");
	    // Longitude and latitude are written unquoted, as whatever text their values print as.
	    if (context != null) {
	    	buffer.append(",\"loc\":");
			buffer.append("{");
			buffer.append("\"lot\":");
			buffer.append(LocationUtils.getInstance(context).getLongitude());
			buffer.append(",");
			buffer.append("\"lat\":");
			buffer.append(LocationUtils.getInstance(context).getLatitude());
			buffer.append("}");
	    }
	    
		buffer.append("}");
		return buffer.toString();
	}
	
	private static String escapeJson(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public String getUdid() {
		return udid;
	}
	
	public String getAppVersion() {
		return appVersion;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}
	
	public String getPackageName() {
		return packageName;
	}
}
