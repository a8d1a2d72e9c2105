/*
 * Builds one APM upload payload: BaseReport's header fields plus device ("dei"), network ("nwt")
 * and power ("mach") blocks. A "data" object holds the filtered entries under "apm" and optional
 * custom data under "csc". filterApmData sets apmData, which toJson splices into the data object
 * as raw text. FileCache uses this for raw cache files and deletes them when filtering fails.
 */
package com.testin.agent.payload;

import com.testin.agent.core.AgentState;
import com.testin.agent.core.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmReport extends BaseReport {

	private CustomData customData;
	private String apmData;
	private DeviceInfo deviceInfo = DeviceInfo.getInstance(AgentState.context);
	private NetworkInfo2 networkInfo = new NetworkInfo2();
	private PowerInfo machineInfo = new PowerInfo();
	
	public ApmReport(String appCode, long timestamp) {
		super(appCode, timestamp);
	}
	
	@Override
	public String toJson() {
		JSONObject result = null;
		try {
			result = new JSONObject(super.toJson());
			result.put("dei", new JSONObject(deviceInfo.toJson()));
			if (networkInfo != null) {
				result.put("nwt", new JSONObject(networkInfo.toJson()));
			}
			if (machineInfo != null) {
                result.put("mach", new JSONObject(machineInfo.toJson()));
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("{");
			buffer.append("\"apm\":");
			buffer.append(apmData);
			if (customData != null) {
				buffer.append(",");
				buffer.append("\"csc\":");
				buffer.append(customData.toJson());
			}
		    buffer.append("}");
		    result.put("data", new JSONObject(buffer.toString()));
			return result.toString();
		} catch (JSONException e) {
			Log2.logException(e);
		}
		// Any JSON error, such as unparseable apmData or custom data, yields an empty string
		// instead of a payload.
		return "";
	}
	
	// Wraps the raw entries into a JSON array and keeps only "url" and "mnm" entries.
	public boolean filterApmData(String data) {
		apmData = data;
		// e.g. {"url":1}, becomes [{"url":1}, then loses the trailing comma to give [{"url":1},
		// then gains the closing bracket to give [{"url":1}].
		if (!apmData.startsWith("[")) {
			apmData = "[" + apmData;
		}
		if (apmData.endsWith(",")) {
			apmData = apmData.substring(0, apmData.length() - 1);
		}
		if (!apmData.endsWith("]")) {
			apmData = apmData + "]";
		}
		try {
			JSONArray jsonArray = new JSONArray(apmData);
			ApmFilter filter = new ApmFilter();
			
			List urlList = new ArrayList();
			List mainThreadList = new ArrayList();
			
			int size = jsonArray.length();
			for (int i=0;i<size;i++) {
				// getJSONObject throws for a non-object element, which fails the whole batch and
				// returns false.
				JSONObject item = (JSONObject) jsonArray.getJSONObject(i);
				if (item != null) {
					// An entry with both keys goes into both lists; entries with neither key are
					// dropped.
					if (item.has("url")) {
						urlList.add(item.toString());
					}
					if (item.has("mnm")) {
						mainThreadList.add(item.toString());
					}
				}
			}
			filter.setUrlItems(urlList);
			filter.setMnmItems(mainThreadList);
			apmData = filter.build();
		} catch (JSONException e) {
			Log2.logException(e);
			apmData = "";
			return false;
		}
		return true;
	}
}
