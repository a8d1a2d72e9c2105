/*
 * Runs a heartbeat on the main thread that ticks once a second while the app is in the foreground
 * and ends after 180 ticks, keeping the tick count in the file cache and reading it back on start.
 * startOrSkipUploadHeartbeatLogs decides whether to begin, and startHeartbeat and
 * runHeartbeatHandler schedule a Runnable that reposts itself. Every fifth tick builds a
 * HeartbeatLogValue from device, role and network-diagnosis data plus the touches buffered by
 * saveMotionEvent, then uploads it. onStop pauses the Runnable when the app leaves the foreground
 * and records how much of the current second had passed, and onResume reschedules with only the
 * rest. The tick count, touch buffer and timing fields are static, shared through the single
 * instance.
 */
package com.dalrevex.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.ClickLocker;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadLogs;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.TcpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.storage.NetDiagStorage;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatLogManager {

    /**
     * Volatile so that with the double-checked lock in getInstance no thread can see a partly
     * constructed instance.
     */
    private static volatile HeartbeatLogManager INSTANCE;
    private HeartbeatLogManager(){
    }

    /**
     * The unlocked check skips the lock once the instance exists. The locked check stops two
     * threads that both saw null from creating two instances.
     */
    public static HeartbeatLogManager getInstance(){
        if (INSTANCE == null){
            synchronized (HeartbeatLogManager.class){
                if (INSTANCE == null){
                    INSTANCE = new HeartbeatLogManager();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Milliseconds between ticks; startHeartbeat and onResume use the same 1000 as a literal.
     */
    private static final int heartbeatCycleTime = 1000;
    /**
     * Counts failed scheduling attempts in runHeartbeatHandler and goes back to 0 only when
     * maxRetryTimes is reached.
     */
    private static int heartbeatRetryTimes = 0;
    private static final int maxRetryTimes = 2;
    private static final LogUtils utils = new LogUtils();
    /**
     * Wall-clock time of the last scheduling or tick; onStop subtracts it to learn how far into
     * the current interval the pause came.
     */
    private static long currentTime = 0;

    /**
     * Milliseconds of the current interval already used before pauses; reset to 0 on each tick and
     * added to on each onStop.
     */
    private static long elapsedTime = 0;

    /**
     * Ticks done so far, written to the file cache under CACHE_KEY_HEARTBEAT_RUN_TIMES on each
     * tick. At 180 the heartbeat stops and touch recording ends.
     */
    private static int heartbeatRunTimes = 0;

    private Handler mHandler;

    protected final ClickLocker locker = new ClickLocker(500);

    private Runnable runnable;

    /**
     * Touch events waiting for the next upload, each a four-element list of action, x, y and
     * downTime.
     */
    private static List<List<Number>> actionList = new ArrayList<>();

    /**
     * True from startHeartbeat until stopHeartbeat; onResume restarts only while it is set.
     */
    private boolean beginHeartbeat = false;

    /**
     * True while paused by onStop; runHeartbeatHandler clears it when it schedules again.
     */
    private boolean heartbeatStop = false;

    public void startOrSkipUploadHeartbeatLogs(Context context) {
        Logger.print("HeartbeatLogManager - startOrSkipUploadHeartbeatLogs");
        // When a tick is already scheduled after a start, a second call does nothing, so the
        // in-memory count is not replaced by the cached one mid-run.
        if (mHandler != null && runnable != null && beginHeartbeat){
            return;
        }
        // Picks up the count stored by earlier ticks; at 180 or above the run has finished and is
        // not started again.
        heartbeatRunTimes = Cache.getInstance().getFileCache(context).readInt(UnionConstants.CACHE_KEY_HEARTBEAT_RUN_TIMES);
        if (heartbeatRunTimes >= 180){
            return;
        }
        Logger.print("HeartbeatLogManager - to startHeartbeat");
        startHeartbeat(context);
    }

    /**
     * 开始上传 heartbeat_log_after_install 心跳日志
     */
    public void startHeartbeat(Context context) {
        beginHeartbeat = true;
        // A negative stored count starts the first tick at once; otherwise the first tick waits
        // one interval.
        runHeartbeatHandler(context, heartbeatRunTimes < 0 ? 0 : 1000);
    }

    public void runHeartbeatHandler(Context context, long delay){
        // Removes any pending tick first, so replacing mHandler and runnable leaves no older
        // Runnable still posting itself.
        if (mHandler != null && runnable != null){
            mHandler.removeCallbacks(runnable);
        }
        try {
            mHandler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Counts and stores the tick before the upload work below.
                    heartbeatRunTimes ++;
                    Cache.getInstance().getFileCache(context).writeInt(UnionConstants.CACHE_KEY_HEARTBEAT_RUN_TIMES, heartbeatRunTimes);
                    // A run from zero uploads on ticks 5, 10, 15 and so on up to 180, which is 36
                    // uploads, each carrying the touches recorded since the previous one.
                    if(heartbeatRunTimes % 5 == 0){
                        Logger.print("执行上传:");
                        HeartbeatLogValue value = generateHeartbeatData(context);
                        String heartbeatLogBody = utils.generateLogEntityList("heart_beat_log_after_install", value);
                        // generateHeartbeatData gives value a reference to actionList itself. The
                        // size read here is therefore actionList's own size, and either branch
                        // empties the whole buffer after the body string has been built.
                        if (value.getActionList() != null && !value.getActionList().isEmpty()){
                            if (value.getActionList().size() == 1){
                                actionList.remove(0);
                            }else {
                                actionList.subList(0, value.getActionList().size()).clear();
                            }
                        }
                        HttpClient.getInstance().uploadLogs(new UploadLogs(heartbeatLogBody), new DispatcherSuccess<String>() {
                            @Override
                            public void onSuccess(String method, String result) {
                                Logger.print("uploadHeartbeatLogs", "onSuccess: " + result + " -- " + result);
                            }
                        });
                    }
                    // The 180th tick stops instead of reposting.
                    if (heartbeatRunTimes >= 180){
                        stopHeartbeat();
                        return;
                    }
                    // Reposts itself one interval later and restarts the interval timing that
                    // onStop and onResume use.
                    mHandler.postDelayed(this, heartbeatCycleTime);
                    currentTime = System.currentTimeMillis();
                    elapsedTime = 0;
                }
            };
            // The first tick runs after delay; the scheduling time is recorded and the pause flag
            // cleared.
            mHandler.postDelayed(runnable, delay);
            currentTime = System.currentTimeMillis();
            heartbeatStop = false;
        } catch (Exception e) {
            // If creating or posting fails, the call retries at once with no delay. Two failures
            // lead to a third try, and a third failure only logs and resets the counter.
            if (heartbeatRetryTimes < maxRetryTimes){
                heartbeatRetryTimes++;
                Logger.print("runHeartbeatHandler to bo retry:", heartbeatRetryTimes);
                runHeartbeatHandler(context, 0);
            }else {
                heartbeatRetryTimes = 0;
                Logger.print("runHeartbeatHandler error:", e);
            }
        }
    }

    public void onResume(Activity activity) {
        // Restarts only if started, paused by onStop, allowed by locker for the "resume" key, and
        // the app is in the foreground. Example: a pause 400 ms after a tick gives elapsedTime 400
        // and a 600 ms delay; another pause 300 ms after that resume makes elapsedTime 700 and the
        // next delay 300 ms. Above 1000, the delay is clamped to 0.
        if (beginHeartbeat && locker.allowClick("resume") && heartbeatStop && AppLifecycleMonitor.getInstance().isAppInForeground()) {
            long delay = 1000 - elapsedTime;
            runHeartbeatHandler(activity, delay < 0 ? 0 : delay);
        }
    }

    public void onStop(Activity activity) {
        // Pauses only when the app has left the foreground, a Runnable exists and locker allows
        // the "pause" key. The time since the last tick or scheduling is added to elapsedTime so
        // the next resume can finish the interval.
        if (!AppLifecycleMonitor.getInstance().isAppInForeground() && mHandler != null && runnable != null && locker.allowClick("pause")) {
            Logger.print("onStop:", "hb");
            mHandler.removeCallbacks(runnable);
            heartbeatStop = true;
            elapsedTime += (System.currentTimeMillis() - currentTime);
        }
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * 关闭上传 heartbeat_log_after_install 心跳日志
     */
    public void stopHeartbeat() {
        // Clearing beginHeartbeat blocks onResume from restarting; heartbeatStop keeps its value.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            beginHeartbeat = false;
        }
    }

    private HeartbeatLogValue generateHeartbeatData(Context context) {
        // Builds a fresh snapshot on each upload tick.
        HeartbeatLogValue value = new HeartbeatLogValue(context);
        value.setAdjustId(MetaData.getInstance(context).getValue("ADJUST_TOKEN"));
        value.setTimezone(Device.getTimeZone());
        value.setAppVersionCode(Device.get(Device.Info.VERSION_CODE));
        value.setPackageName(context.getPackageName());

        value.setReal_ratio(Device.get(Device.Info.PHONE_RESOLUTION));
        value.setView_ratio(Device.getVisibleResolution(context));

        value.setMANUFACTURER(Device.get(Device.Info.MANUFACTURER));

        value.setPhone_brand(Device.get(Device.Info.PHONE_BRAND));

        value.setNet_type(Device.getNetworkType(context));

        value.setNet_op(Device.get(Device.Info.SIM_OPERATOR_NAME));

        value.setCpu_model(Device.get(Device.Info.CPU_NAME));

        value.setCpu_core(Device.get(Device.Info.CPU_CORE));

        value.setCpu_hz(Device.get(Device.Info.CPU_HZ));

        value.setRam(Device.get(Device.Info.SYSTEM_RAM));

        value.setIs_harmony(Device.get(Device.Info.IS_HARMONY));

        // Registration type is an empty string when no user is logged in.
        value.setReg_type(AuthManager.currentLoginUser(context) == null ? "" : AuthManager.currentLoginUser(context).getSourceType());

        // Without a role from LogManager, the role strings become empty and both levels 0.
        value.setServerId(LogManager.getInstance().getRole() == null ? "" : LogManager.getInstance().getRole().getServerId());

        value.setServerName(LogManager.getInstance().getRole() == null ? "" : LogManager.getInstance().getRole().getServerName());

        value.setRoleId(LogManager.getInstance().getRole() == null ? "" : LogManager.getInstance().getRole().getRoleId());

        value.setRoleName(LogManager.getInstance().getRole() == null ? "" : LogManager.getInstance().getRole().getRoleName());

        value.setR_level(LogManager.getInstance().getRole() == null ? 0 : LogManager.getInstance().getRole().getRoleLevel());

        value.setVip_level(LogManager.getInstance().getRole() == null ? 0 : LogManager.getInstance().getRole().getVipLevel());

        value.setLast_open_phone_ts(Device.get(Device.Info.LAST_OPEN_PHONE_TIME));

        value.setBattery(Device.getBattery(context));

        value.setSys_free_ram(Device.getAvailMemory(context));

        value.setApp_use_ram(Device.getAppUseRam(context));

        value.setEnv(MetaData.getInstance(context).getValue("UNION_ENV"));

        // Each stored network-diagnosis result is attached only if one exists; otherwise that
        // field stays null.
        PingDiagResult pingDiagResult = NetDiagStorage.getInstance(context).getNetDiagResult("PING_DIAG_RESULT_KEY", PingDiagResult.class);
        if (pingDiagResult != null){
            value.setPing(pingDiagResult);
        }
        TcpDiagResult tcpDiagResult = NetDiagStorage.getInstance(context).getNetDiagResult("TCP_DIAG_RESULT_KEY", TcpDiagResult.class);
        if (tcpDiagResult != null){
            value.setTcp(tcpDiagResult);
        }
        HttpDiagResult httpDiagResult = NetDiagStorage.getInstance(context).getNetDiagResult("HTTP_DIAG_RESULT_KEY", HttpDiagResult.class);
        if (httpDiagResult != null){
            value.setHttp(httpDiagResult);
        }
        // Passes the live buffer, not a copy; the upload tick clears it through this same
        // reference.
        value.setActionList(actionList);

        return value;
    }

    /**
     * Records a touch event to be uploaded with the heartbeat log.
     * @param action The type of touch event.
     * @param x X coordinate of the event.
     * @param y Y coordinate of the event.
     * @param downTime Time value stored with the event.
     */
    public void saveMotionEvent(int action, float x, float y, long downTime){
        // Recording ends with the heartbeat at 180 ticks. Below that, events are buffered even
        // while paused or before startHeartbeat has run.
        if (heartbeatRunTimes >= 180){
            return;
        }
        // Autoboxed as Integer, Float, Float and Long in one list, matching the List<List<Number>>
        // shape that is uploaded as action_list.
        List<Number> list = new ArrayList<>();
        list.add(action);
        list.add(x);
        list.add(y);
        list.add(downTime);
        Logger.print("dispatchTouchEvent:", "action", action, "x", x, "y", y);
        actionList.add(list);
    }

}
