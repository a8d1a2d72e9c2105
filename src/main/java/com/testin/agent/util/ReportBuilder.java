/*
 * Static helpers that assemble crash and error records and turn them into report JSON. buildReport
 * gathers device, system, network, memory-dependent thread stacks and logs, stats and URL-encoded
 * text into a CrashRecord. saveReport and isCacheFull store records through CrashStore.
 * buildUploadJson and buildOfflineJson later read a record back into a payload, decoding what
 * buildReport encoded. The remaining methods build single JSON blocks.
 */
package com.testin.agent.util;

import android.content.Context;
import android.os.Build;

import com.testin.agent.core.AgentState;
import com.testin.agent.core.Log2;
import com.testin.agent.payload.DeviceInfo;
import com.testin.agent.payload.NetworkInfo2;
import com.testin.agent.payload.ReportBody;
import com.testin.agent.payload.StatsSampler;
import com.testin.agent.storage.CrashRecord;
import com.testin.agent.storage.CrashStore;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder {

	/**
	 * Any exception stops filling and returns the record partly built; e.g. a null customData or
	 * errorInfo makes URLEncoder throw before the stats and app code are added.
	 */
	public static CrashRecord buildReport(Context context, int reportType, int errorType,
			String errorInfo, String customData, String statsExtra) {
		CrashRecord record = new CrashRecord();
		try {
			DeviceInfo deviceInfo = DeviceInfo.getInstance(AgentState.context);
			JSONObject systemInfo = buildSystemInfoJson(context);
			NetworkInfo2 networkInfo = new NetworkInfo2();
			
			record.setReportType(String.valueOf(reportType));
			long timestamp = System.currentTimeMillis();
			record.setTimestamp(String.valueOf(timestamp/1000));
			record.setCode(String.valueOf(errorType));
			record.setProtocolVersion("5.1.1");
			record.setDeviceJson(deviceInfo.toJson());
			record.setSystemInfoJson(systemInfo.toString());
			Runtime rt = Runtime.getRuntime();
			long maxMemory = rt.maxMemory();
			long totalMemory = rt.totalMemory();
			long freeMemory = rt.freeMemory();
			// Heap that can still be obtained: max minus total plus free; e.g. max 64 MB, total 40
			// MB, free 10 MB gives 34 MB, well above the 3,200,000-byte threshold below.
			long usedMemory = (maxMemory - totalMemory) + freeMemory;
			
			String logs = "";
			
			// Thread dumps and logs are only collected when enough heap is left.
			if (errorType != 10) {
				// Type 11 may add logs but never thread stacks; any type other than 10 or 11 gets
				// neither, and its thread stacks stay unset.
				if (errorType == 11) {
					if (usedMemory >= 3200000) {
						if (AgentState.config.isAppLogPermission()) {
							logs = SystemUtils.getLogContent(context);
						}
					}
				}
			} else if (usedMemory < 3200000) {
                record.setThreadStacks(new JSONArray().toString());
            } else {
                record.setThreadStacks(buildThreadStacks().toString());
                if (AgentState.config.isAppLogPermission()) {
                    logs = SystemUtils.getLogContent(context);
                }
            }
			
			record.setLogs(logs);
			
			if (AgentState.config.isDebug()) {
                DebugDumper.dump(context, reportType, errorType, errorInfo, customData, deviceInfo, systemInfo);
            }
			record.setNetworkJson(networkInfo.toJson());
			record.setImei(SystemUtils.getImei(context));
			// Encoded as UTF-8 URL form here and decoded by the two JSON builders below; a null
			// argument throws and ends filling.
			record.setCustomData(URLEncoder.encode(customData,"utf-8"));
			record.setErrorInfo(URLEncoder.encode(errorInfo,"utf-8"));
			
			JSONArray stats = buildStatsJson(timestamp);
			
			record.setStatsJson(stats.toString());
			record.setUploadStatus(0);
			record.setExtraData(statsExtra);
			// Replaces the errorType stored in the code field above, so the record carries the app
			// code from LimitConfig.
			record.setCode(LimitConfig.getAppCode(context));
		} catch (Exception e) {
			Log2.logException(e);
		}
		
		return record;
	}
	
	/**
	 * Lists each live thread with id, name, state and stack frames, skipping ids in AgentState's
	 * ignored set; a failure partway returns the threads added so far.
	 */
	public static JSONArray buildThreadStacks() {
		JSONArray jsonArray = new JSONArray();
		
		try {
			for (Map.Entry map : Thread.getAllStackTraces().entrySet()) {
				Thread key = (Thread) map.getKey();
				if (AgentState.getInstance().ignoredThreadIds.contains(key.getId()))
					continue;
				JSONObject object = new JSONObject();
				object.putOpt("id", String.valueOf(key.getId()));
				object.putOpt("nm", key.getName());
				object.putOpt("state", key.getState().name());
				Object[] value = (Object[]) (Object[])map.getValue();
				
				object.putOpt("stacktrace", new JSONArray(Arrays.asList(value)));
				jsonArray.put(object);
			}
		} catch (Exception e) {
			Log2.logException(e);
		}
		
		return jsonArray;
	}
	
	/**
	 * Uses DeviceInfo.toJson's keys without orientation, screen size and protocol, plus a tm in
	 * seconds; "on" is a string here. Returns "{}" when config is null.
	 */
	public static String buildDeviceJson(Context context) {
		JSONObject result = new JSONObject();
		if (AgentState.config != null) {
			try {
				result.put("und", SystemUtils.getUdid(context));
				result.put("av", SystemUtils.getAppVersion(context));
				result.put("on", "1");
				result.put("ov", Build.VERSION.RELEASE);
				result.put("pgn", context.getPackageName());
				result.put("mt", Build.BRAND + "/" + Build.MODEL);
				result.put("sv", "2.0.7");
				result.put("chid", AgentState.config.getAppChannel());
				result.put("tm", String.valueOf(System.currentTimeMillis()/1000));
				JSONObject location = new JSONObject();
				location.put("lot", LocationUtils.getInstance(context).getLongitude());
				location.put("lat", LocationUtils.getInstance(context).getLatitude());
				result.put("loc", location);
			} catch (Exception e) {
				Log2.logException(e);
			}
		}
		return result.toString();
	}
	
	/**
	 * Header fields like BaseReport.toJson but without sv; ty and tm are strings, with tm in
	 * seconds, while BaseReport writes whatever long it was given.
	 */
	public static String buildAccessJson(String appCode) {
		JSONObject result = new JSONObject();
		if (AgentState.config != null) {
			try {
				result.put("ak", AgentState.config.getAppKey());
				result.put("ty", "0");
				result.put("pro", "5.1.1");
				result.put("tm", String.valueOf(System.currentTimeMillis()/1000));
				result.put("ac", appCode);
			} catch (JSONException e) {
				Log2.logException(e);
			}
		}
		return result.toString();
	}

    /**
     * Produces three elements: user info, sampler output, and IO and task stats since the given
     * millisecond timestamp. A failure keeps the elements added so far.
     */
    private static JSONArray buildStatsJson(long timestamp) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject bbt = new JSONObject();
            bbt.put("une", AgentState.config.getUserInfo());
            jsonArray.put(bbt);
            
            // Slot 0 is filled only for this read and cleared right after, so getSamplesJson has
            // to stay between setSampler and clearSampler.
            AgentState.statsManager.setSampler(0, new StatsSampler(AgentState.appCode, "tm",
                    AgentState.taskStats.getTaskStatsFor(AgentState.appCode), AgentState.ioStats.getIoStatsFor(AgentState.appCode)));
            JSONObject bbs = new JSONObject();
            bbs.put("bbs", AgentState.statsManager.getSamplesJson());
            AgentState.statsManager.clearSampler(0);
            jsonArray.put(bbs);

            JSONObject extra = new JSONObject();
            extra.put("iacs", new JSONArray(AgentState.ioStats.getIoStatsSince(timestamp)));
            extra.put("tacs", new JSONArray(AgentState.taskStats.getTaskStatsSince(timestamp)));
            jsonArray.put(extra);
        }catch (Exception e){
            Log2.logException(e);
        }
        return jsonArray;
    }
	
	/**
	 * Opens a new CrashStore on each call.
	 */
	public static void saveReport(Context ctx, CrashRecord record) {
		new CrashStore(ctx).saveRecord(record);
	}
	
	/**
	 * Upload form: it includes thread stacks but not error info, the reverse of buildOfflineJson.
	 * Stored JSON text fields must parse, or the exception is logged and the partial object
	 * returned.
	 */
	public static String buildUploadJson(CrashRecord record) {
		JSONObject result = new JSONObject();
		
		try {
			ReportBody data = new ReportBody();
			data.setImei(record.getImei());
			data.setCustomData(URLDecoder.decode(record.getCustomData(), "utf-8"));
			data.setLogs(record.getLogs());
			data.setSystemInfoJson(record.getSystemInfoJson());
			data.setStatsJson(new JSONArray(record.getStatsJson()));
			data.setThreadStacks(new JSONArray(record.getThreadStacks()));
			data.setCode(record.getCode());
			data.setExtra(record.getStatsExtra());
			data.setExtra(record.getAccessStats());
			
			result.put("pro", record.getProtocolVersion());
			result.put("dei", new JSONObject(record.getDeviceJson()));
			result.put("mach", new JSONObject(record.getMachineJson()));
			result.put("nwt", new JSONObject(record.getNetworkJson()));
			result.put("data", data.toJson());
		} catch (Exception e) {
			Log2.logException(e);
		}
		
		return result.toString();
	}
	
	/**
	 * Each key holds a one-element array with a single reading, e.g. "cpu":[reading]; a
	 * JSONException returns the keys put so far.
	 */
	public static JSONObject buildSystemInfoJson(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			LinkedList cpuList = new LinkedList();
			cpuList.add(SystemUtils.getCpuInfo());
			
			jsonObject.put("cpu", new JSONArray(cpuList));
			
			LinkedList memList = new LinkedList();
			memList.add(SystemUtils.getMemInfo());
			
			jsonObject.put("mem", new JSONArray(memList));
			
			LinkedList powList = new LinkedList();
			powList.add(SystemUtils.getPowerInfo(context));
			
			jsonObject.put("pow", new JSONArray(powList));
			
			LinkedList tsdList = new LinkedList();
			tsdList.add(SystemUtils.getInternalStorageInfo());
			
			jsonObject.put("tsd", new JSONArray(tsdList));
			
			LinkedList asdList = new LinkedList();
			asdList.add(SystemUtils.getAvailableStorageInfo());
			
			jsonObject.put("asd", new JSONArray(asdList));
			
			LinkedList tssdList = new LinkedList();
			tssdList.add(SystemUtils.getTotalSdInfo());
			
			jsonObject.put("tssd", new JSONArray(tssdList));
			
			LinkedList assdList = new LinkedList();
			assdList.add(SystemUtils.getAvailableSdInfo());
			
			jsonObject.put("assd", new JSONArray(assdList));
			
		} catch (JSONException e) {
			Log2.logException(e);
		}
		return jsonObject;
	}



	/**
	 * Inserts the record before counting, so the count includes it: with a limit of 10 and 9
	 * stored, inserting the tenth returns true.
	 */
	public static boolean isCacheFull(Context context, CrashRecord record) {
		CrashStore appDatabaseAdapter = new CrashStore(context);
		appDatabaseAdapter.insertRecord(record);
		return appDatabaseAdapter.getTotalCrashCount() >= LimitConfig.getMaxCacheCount(context);
	}

	/**
	 * Offline form: adds the decoded error info and uses toOfflineJson, but carries no thread
	 * stacks or stats extra.
	 */
	public static String buildOfflineJson(CrashRecord record) {
		JSONObject result = new JSONObject();
		try {
			ReportBody data = new ReportBody();
			data.setImei(record.getImei());
			data.setCustomData(URLDecoder.decode(record.getCustomData(),"utf-8"));
			data.setLogs(record.getLogs());
			data.setSystemInfoJson(record.getSystemInfoJson());
			data.setStatsJson(new JSONArray(record.getStatsJson()));
			data.setErrorInfo(URLDecoder.decode(record.getErrorInfo(),"utf-8"));
			data.setCode(record.getCode());
			data.setExtra(record.getAccessStats());

			result.put("pro", record.getProtocolVersion());
			result.put("dei", new JSONObject(record.getDeviceJson()));
			result.put("mach", new JSONObject(record.getMachineJson()));
			result.put("nwt", new JSONObject(record.getNetworkJson()));
			result.put("data", data.toOfflineJson());
		} catch (Exception e) {
			Log2.logException(e);
		}

		return result.toString();
	}
}
