package com.dalrevex.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.EventConfig;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.SyncDataTask;
import com.dalrevex.sdk.bean.UnionPreEventParams;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.AESUtil;
import com.dalrevex.sdk.common.utils.Crypts;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.RSAUtil;
import com.dalrevex.sdk.event.bean.PreReportTask;
import com.dalrevex.sdk.event.bean.SyncDataInfo;
import com.dalrevex.sdk.event.countdowntimer.CountDownTimerSupport;
import com.dalrevex.sdk.event.countdowntimer.OnCountDownTimerListener;
import com.dalrevex.sdk.event.storage.PreReportTaskEntity;
import com.dalrevex.sdk.event.storage.PreReportTaskRepository;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.PreReportRequest;
import com.dalrevex.sdk.http.request.TaskStatusRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

/**
 * Polls the server for pre-report tasks, sends each task's third-party event one at a time on a
 * timer, then tells the server to move the task state: 1 means started and 2 means reported.
 * serverId and roleId are kept so each poll can reuse them.
 */
public class UnionEvent {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable runnable;
    private static String serverId = "";
    private static String roleId = "";

    public static void init(final Activity activity) {
        com.dalrevex.sdk.event.storage.EventConfigStorage.initCfg(activity);
    }

    public static void startPoll(final Context context, final String serverId, final String roleId) {
        Logger.print("UnionEvent - startPoll", serverId, roleId);
        // Nothing happens until EventConfigStorage has a config. Because of this, serverId and
        // roleId are only updated when polling can actually start.
        if (com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context) != null) {
            Logger.print("UnionEvent - startPoll getCfg!=null");
            UnionEvent.serverId = serverId;
            UnionEvent.roleId = roleId;
            startPoll(context, com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context).initPolling, com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context).polling);
        }
    }

    /**
     * Both delays are in milliseconds for Handler.postDelayed. Only one poll loop can exist: once
     * runnable is set, later calls return early and never change the delays, serverId or roleId.
     * No code shown ever clears runnable.
     */
    public static void startPoll(final Context context, final long firstDelayTime, final long delayTime) {

        if (null != handler && null != runnable) {
            Logger.print("UnionEvent - startPoll", "handler is running");
            return;
        }

        // Polling only starts once a login has left an access token in storage.
        if (!AuthManager.accessTokenIsExist(context)) {
            return;
        }

        try {
            handler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    //要做的事情
                    getPreReportTask(context.getApplicationContext(), new PreReportRequest(serverId, roleId, crypt(serverId, roleId, "getTaskList")));
                    handler.postDelayed(this, delayTime);
                    Logger.print("UnionEvent - startPoll postDelayed delayTime", delayTime);
                }
            };

            Logger.print("UnionEvent - startPoll postDelayed firstDelayTime", firstDelayTime);

            handler.postDelayed(runnable, firstDelayTime);

        } catch (Exception e) {
            Log.e("TAG", "Upload heartbeat log error: " + e);
        }
    }

    /**
     * The response key is RSA-decrypted with the default key and then used as the AES key for the
     * content. Any reply whose requestId does not match this request is ignored, so an old reply
     * cannot start a new batch.
     */
    public static void getPreReportTask(final Context context, final PreReportRequest preReportRequest) {
        try {
            if (com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context) == null) {
                Log.e("plugin-event", "eventConfig is null");
                return;
            }
            HttpClient.getInstance().getPreReportTask(preReportRequest, new DispatcherCallback<SyncDataTask>() {
                @Override
                public void onSuccess(String message, SyncDataTask data) {
                    if (data != null) {
                        try {
                            byte[] key = RSAUtil.decryptToBytes(data.key, RSAUtil.getDefaultKey(context));
                            SecretKeySpec keySpec = new SecretKeySpec(key, 0, key.length, "AES");
                            String json = AESUtil.decrypt(data.content, key, keySpec);
                            SyncDataInfo info = GsonUtils.parse(json, SyncDataInfo.class);
                            if (info == null) {
                                Log.d("plugin-event", "no pre report reportTask");
                                return;
                            }
                            if (!TextUtils.equals(info.requestId, preReportRequest.requestId) || info.data == null || info.data.isEmpty()) {
                                return;
                            }
                            // Status 1 tells the server these tasks have begun. When that
                            // succeeds, they are saved locally and sent one by one.
                            updateTaskStatus(context, info.data, 1);
                            Log.d("plugin-event", "pre report reportTask");
                        } catch (Exception e) {
                            Logger.print("UnionEvent", "getPreReportTask Exception", e);

                        }

                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    Log.e("plugin-event", "getPreReportTask onFailure");

                }

                @Override
                public void onError(Exception e) {
                    Log.e("plugin-event", "getPreReportTask onError");

                }
            });
        } catch (Exception e) {
            Log.e("plugin-event", "updateTaskStatus error");
        }
    }

    /**
     * Does nothing for a null or empty list. Each task's requestId is overwritten with the new
     * request's id before sending, so stored tasks carry the id of the status call that added
     * them.
     */
    public static void updateTaskStatus(final Context context, final List<PreReportTask> taskList, final int taskStatus) {
        try {
            if (taskList == null || taskList.size() < 1) {
                Log.d("plugin-event", "taskList.size() < 1, no need to updateTaskStatus");
                return;
            }
            String requestId = crypt(serverId, roleId, "updateTaskStatus");
            List<String> taskIds = new ArrayList<>();
            for (PreReportTask task : taskList) {
                task.requestId = requestId;
                taskIds.add(task.taskId);
            }
            // Task ids are sent as a JSON array string, for example ["a","b"].
            TaskStatusRequest taskStatusRequest = new TaskStatusRequest(new JSONArray(taskIds).toString(), taskStatus, requestId);
            HttpClient.getInstance().updateTaskStatus(taskStatusRequest, new DispatcherCallback<SyncDataTask>() {
                @Override
                public void onSuccess(String message, SyncDataTask data) {
                    if (data != null) {
                        try {
                            byte[] key = RSAUtil.decryptToBytes(data.key, RSAUtil.getDefaultKey(context));
                            SecretKeySpec keySpec = new SecretKeySpec(key, 0, key.length, "AES");
                            String json = AESUtil.decrypt(data.content, key, keySpec);
                            SyncDataInfo info = GsonUtils.parse(json, SyncDataInfo.class);
                            if (info != null
                                && TextUtils.equals(info.requestId, taskStatusRequest.requestId)) {
                                // Status 1 saves the tasks and restarts the DB report timer.
                                // Status 2 deletes the tasks locally. Only the success of the
                                // status call can change the database.
                                if (taskStatus == 1) {
                                    //如果是通知服务器开始上报三方，则将上报结果数据存储到本地db
                                    Log.d("plugin-event", "" + taskList.size());
                                    PreReportTaskRepository.getInstance(context).addPreReportTaskList(taskList, new DispatcherSuccess<None>() {
                                        @Override
                                        public void onSuccess(String message, None data) {
                                            Log.d("plugin-event", "addPreReportTaskList onSuccess");
                                            //刷新定时器
                                            getPreReportTaskList(context);
                                        }
                                    });
                                } else if (taskStatus == 2) {
                                    //删除本地db
                                    Log.d("plugin-event", "deletePreReportTaskList");
                                    PreReportTaskRepository.getInstance(context).deletePreReportTaskList(taskList);
                                }
                            }
                        } catch (Exception e) {
                            Logger.print("UnionEvent", "onSuccess Exception", e);

                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    Log.e("plugin-event", "updateTaskStatus onFailure");
                }

                @Override
                public void onError(Exception e) {
                    Log.e("plugin-event", "updateTaskStatus onError");
                }
            });
        } catch (Exception e) {
            Log.e("plugin-event", "updateTaskStatus error");
        }
    }

    /**
     * 1-based cursor into the list doHistReport is working on. It is written from background tasks
     * and is not synchronized.
     */
    private static int histNum;

    /**
     * 查db是否有未上报状态的task，有则取出继续走上报
     */
    public static void toFindAllAndReportThird(final Context context) {
        try {
            PreReportTaskRepository.getInstance(context).findAllByState(0,
                new DispatcherSuccess<List<PreReportTaskEntity>>() {
                    @Override
                    public void onSuccess(String message, final List<PreReportTaskEntity> histTaskList) {
                        if (histTaskList != null && histTaskList.size() > 0) {
                            EventConfig eventConfig = com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context);
                            if (eventConfig == null) {
                                Log.e("plugin-event", "getAllPreReportTaskList - eventConfig " +
                                    "is null");
                                return;
                            }
                            histNum = 0;
                            stopHistTimer();
                            // interval in the config is in seconds. For example, 1.5 becomes 1500
                            // ms, and the cast cuts off any fraction of a millisecond.
                            final long interval = (long) (eventConfig.interval * 1000);
                            doHistReport(context, histTaskList, interval);
                        } else {
                            Log.d("plugin-event", "getAllPreReportTaskList - no DB pre report reportTask");
                        }
                    }
                });
        } catch (Exception e) {
            Log.e("plugin-event", "getAllPreReportTaskList error");
        }
    }

    private static CountDownTimerSupport mHistTimer;

    /**
     * Runs one step: start the timer, then send task histNum-1. onFinish calls the next step. Once
     * histNum is past the end of the list, the whole list is reported to the server with status 2
     * and no new timer starts, so the chain ends.
     */
    private static void doHistReport(final Context context, final List<PreReportTaskEntity> histTaskList, final long interval) {
        try {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    histNum++;
                    Log.d("plugin-event", "doHistReport - upload histNum : " + histNum);
                    if (histNum <= histTaskList.size()) {
                        Log.d("plugin-event", "doHistReport - start timer");
                        if (mHistTimer == null) {
                            mHistTimer = new CountDownTimerSupport(interval, interval);
                            mHistTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    Log.d("plugin-event", "doHistReport - OnFinish");

                                    doHistReport(context, histTaskList, interval);
                                }

                                @Override
                                public void onCancel() {
                                    Log.d("plugin-event", "doHistReport - OnCancel");

                                }
                            });
                        } else {
                            // The timer is reused and reset instead of rebuilt, so only one
                            // listener ever drives this chain.
                            mHistTimer.reset();
                        }
                        mHistTimer.start();

                        PreReportTaskEntity histReport = histTaskList.get(histNum - 1);
                        // Entries already marked 1 are skipped but still use one interval slot.
                        if (histReport.reportState == 0) {
                            String taskId = "";
                            if (!TextUtils.isEmpty(histReport.taskId)) {
                                taskId = histReport.taskId;
                            }
                            int eventType = histReport.eventType;
                            String eventName = "";
                            if (!TextUtils.isEmpty(histReport.eventName)) {
                                eventName = histReport.eventName;
                            }
                            JsonObject appsflyer = new JsonObject();
                            if (histReport.appsflyer != null) {
                                appsflyer = histReport.appsflyer;
                            }
                            JsonObject facebook = new JsonObject();
                            if (histReport.facebook != null) {
                                facebook = histReport.facebook;
                            }
                            JsonObject firebase = new JsonObject();
                            if (histReport.firebase != null) {
                                firebase = histReport.firebase;
                            }
                            UnionPreEventParams histParams = new UnionPreEventParams(
                                taskId,
                                eventType,
                                eventName,
                                appsflyer,
                                facebook,
                                firebase,
                                histReport.requestId);
                            SDKTrackManager.getInstance().trackThirdParamOnlyLog(context, histParams);
                            Log.d("plugin-event", "doHistReport - upload third taskId : " + histReport.taskId);

                            //保存上报状态
                            List<PreReportTaskEntity> histStateList = new ArrayList<>();
                            // The state changes only after the event is handed to SDKTrackManager,
                            // so a crash in between sends the event again on the next resume and
                            // never loses it.
                            histReport.reportState = 1;
                            histStateList.add(histReport);
                            PreReportTaskRepository.getInstance(context).updatePreReportTaskList
                                (histStateList);

                            Log.d("plugin-event", "doHistReport - db change state : " + histReport.reportState);
                        } else {
                            Log.d("plugin-event", "doHistReport - no pre report state task");
                        }
                    } else {
                        //通知服务器上报成功
                        Log.d("plugin-event", "doHistReport - updateTaskStatus");
                        List<PreReportTask> taskList = PreReportTaskRepository.getInstance(context).taskEntityListToTaskList(histTaskList);
                        updateTaskStatus(context, taskList, 2);

                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e("plugin-event", "doHistReport error");
        }
    }

    private static CountDownTimerSupport mDBTimer;

    /**
     * 重置定时器，逐条上报本地DB中的task
     */
    public static void getPreReportTaskList(final Context context) {
        try {
            EventConfig eventConfig = com.dalrevex.sdk.event.storage.EventConfigStorage.getCfg(context);
            if (eventConfig == null) {
                Log.e("plugin-event", "getPreReportTaskList - eventConfig is null");
                return;
            }
            stopHistTimer();
            stopDBTimer();
            final long interval = (long) (eventConfig.interval * 1000);
            doDBReport(context, interval);
        } catch (Exception e) {
            Log.e("plugin-event", "getPreReportTaskList - getPreReportTaskList error");
        }
    }

    /**
     * 将state = 1的所有上报任务通知服务器
     */
    public static void sendAllToServerByStateIsReportThird(final Context context) {
        try {
            PreReportTaskRepository taskRepository = PreReportTaskRepository.getInstance(context);
            taskRepository.findAllByState(1,
                new DispatcherSuccess<List<PreReportTaskEntity>>() {
                    @Override
                    public void onSuccess(String message, final List<PreReportTaskEntity> histTaskList) {
                        if (histTaskList != null && histTaskList.size() > 0) {
                            List<PreReportTask> taskList = PreReportTaskRepository.getInstance(context).taskEntityListToTaskList(histTaskList);
                            updateTaskStatus(context, taskList, 2);
                        } else {
                            Log.d("plugin-event", "sendAllToServerByStateIsReportThird - no DB pre report reportTask");
                        }
                    }
                });
        } catch (Exception e) {
            Log.e("plugin-event", "sendAllToServerByStateIsReportThird error");
        }
    }

    /**
     * Each step reads the pending list fresh and sends only its first entry. The timer's onFinish
     * runs the next step. When the list is empty, every reported task is confirmed with status 2
     * and the chain stops.
     */
    private static void doDBReport(final Context context, final long interval) {
        try {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    //每次从本地DB取第一条求上报
                    PreReportTaskRepository.getInstance(context).getPreReportTaskList(new DispatcherSuccess<List<PreReportTaskEntity>>() {
                        @Override
                        public void onSuccess(String message, List<PreReportTaskEntity> taskEntityList) {
                            if (taskEntityList != null && taskEntityList.size() > 0) {
                                Log.d("plugin-event", "doDBReport - start timer");
                                if (mDBTimer == null) {
                                    mDBTimer = new CountDownTimerSupport(interval, interval);
                                    mDBTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            Log.d("plugin-event", "doDBReport - OnFinish");
                                            doDBReport(context, interval);
                                        }

                                        @Override
                                        public void onCancel() {
                                            Log.d("plugin-event", "doDBReport - OnCancel");
                                        }
                                    });
                                } else {
                                    mDBTimer.reset();
                                }
                                mDBTimer.start();

                                PreReportTaskEntity dBReport = taskEntityList.get(0);
                                String taskId = "";
                                if (!TextUtils.isEmpty(dBReport.taskId)) {
                                    taskId = dBReport.taskId;
                                }
                                int eventType = dBReport.eventType;
                                String eventName = "";
                                if (!TextUtils.isEmpty(dBReport.eventName)) {
                                    eventName = dBReport.eventName;
                                }
                                JsonObject appsflyer = new JsonObject();
                                if (dBReport.appsflyer != null) {
                                    appsflyer = dBReport.appsflyer;
                                }
                                JsonObject facebook = new JsonObject();
                                if (dBReport.facebook != null) {
                                    facebook = dBReport.facebook;
                                }
                                JsonObject firebase = new JsonObject();
                                if (dBReport.firebase != null) {
                                    firebase = dBReport.firebase;
                                }
                                UnionPreEventParams dBParams = new UnionPreEventParams(
                                    taskId,
                                    eventType,
                                    eventName,
                                    appsflyer,
                                    facebook,
                                    firebase,
                                    dBReport.requestId);
                                SDKTrackManager.getInstance().trackThirdParamOnlyLog(context, dBParams);
                                Log.d("plugin-event", "doDBReport - upload third taskId : " + dBReport.taskId);

                                //保存上报状态
                                dBReport.reportState = 1;
                                // The sent entry is added to the end of the list, so the update
                                // receives the whole fetched list plus that entry again. Only the
                                // first entry's state has changed.
                                taskEntityList.add(dBReport);
                                PreReportTaskRepository.getInstance(context).updatePreReportTaskList(taskEntityList);
                                Log.d("plugin-event", "doDBReport - db change state : "
                                    + dBReport.reportState);

                            } else {
                                Log.d("plugin-event", "doDBReport - no DB pre report reportTask");

                                //db中ne、reporting全部上报结束，通知服务器上报成功
                                PreReportTaskRepository.getInstance(context).getAllReportedTaskList(new DispatcherSuccess<List<PreReportTaskEntity>>() {
                                    @Override
                                    public void onSuccess(String message, List<PreReportTaskEntity> taskEntityList) {
                                        Log.d("plugin-event", "doDBReport - updateTaskStatus");
                                        List<PreReportTask> histList = PreReportTaskRepository.getInstance(context).taskEntityListToTaskList(taskEntityList);
                                        updateTaskStatus(context, histList, 2);
                                    }
                                });
                            }
                        }
                    });
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e("plugin-event", "doDBReport error");
        }
    }

    private static void stopHistTimer() {
        if (mHistTimer != null) {
            mHistTimer.stop();
            mHistTimer = null;
        }
    }

    private static void stopDBTimer() {
        if (mDBTimer != null) {
            mDBTimer.stop();
            mDBTimer = null;
        }
    }

    /**
     * Builds a requestId from an MD5 of device values, server, role, the current time, a random
     * number from 1 to 1000, and the call name, so two calls in the same millisecond still differ.
     */
    private static String crypt(String server, String role, String key) {
        String source = Device.get(Device.Info.DEVICE_ID) + server + role + System.currentTimeMillis() +
            Device.get(Device.Info.IP) + (new Random().nextInt(1000) + 1) + key;
        return Crypts.md5(source);
    }

    public final static String TAG = "plugin-event";

}
