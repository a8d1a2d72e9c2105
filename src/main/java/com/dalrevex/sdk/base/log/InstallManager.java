/*
 * Sends one-time install logs to the server in the background and records in the file cache that
 * each was sent, so later runs skip it. init waits one second, then uploads an "sdk_install" entry
 * built from an InstallLog if the cached "sdk_install" flag is not set. uploadInstalls waits three
 * seconds and does the same for "goat_install_log", calling itself again on failure or error while
 * the shared retry counter is below 3. Both tasks run on the bolts background executor, and each
 * flag is written only from the upload success callback.
 */
package com.dalrevex.sdk.base.log;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.event.LogUtils;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadLogs;

public class InstallManager {

    /**
     * One log builder is shared by every upload this class makes.
     */
    private static final LogUtils logUtils = new LogUtils();

    /**
     * Static and never reset, so it counts uploadInstalls attempts for the whole process, not per
     * call.
     */
    private static int curRetryTimes = 0;

    private static volatile InstallManager instance;

    private InstallManager() {

    }

    /**
     * The method is synchronized, so at most one instance is created even if several threads call
     * it first at once.
     */
    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void init(final Context context) {
        // The delay and the cache read both run off the calling thread, on the background executor
        // named at the end of the call.
        Task.delay(1000).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                boolean installed = Cache.getInstance().getFileCache(context).readBoolean("sdk_install");
                if (!installed) {
                    String logEntityList = logUtils.generateLogEntityList("sdk_install", new InstallLog(context));
                    HttpClient.getInstance().uploadLogs(new UploadLogs(logEntityList), true, new DispatcherCallback<String>() {
                        @Override
                        public void onSuccess(String msg, String bean) {
                            Logger.print("InstallManager", "onSuccess", msg);
                            // The flag is set only on success, so after a failure or error the
                            // next init call uploads again.
                            Cache.getInstance().getFileCache(context).writeBoolean("sdk_install", true);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.print("InstallManager", "onFailure", code, msg);
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.print("InstallManager", "onError", e);
                        }
                    });
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Unlike init, this method retries on its own, with a fresh three second delay before each
     * attempt.
     */
    public void uploadInstalls(final Context context) {
        Task.delay(3000).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (!Cache.getInstance().getFileCache(context).readBoolean("goat_install_log")) {
                    // The counter is raised before the upload. Traced: the first attempt makes it
                    // 1 and fails, so it retries since 1 < 3; the second makes it 2 and retries;
                    // the third makes it 3 and stops. That gives at most three attempts per
                    // process.
                    InstallManager.curRetryTimes++;
                    String logEntityList = logUtils.generateLogEntityList("goat_install_log", new InstallLog(context));
                    HttpClient.getInstance().uploadLogs(new UploadLogs(logEntityList), true, new DispatcherCallback<String>() {
                        @Override
                        public void onSuccess(String msg, String bean) {
                            Cache.getInstance().getFileCache(context).writeBoolean("goat_install_log", true);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (InstallManager.curRetryTimes < 3) {
                                // The retry goes back through the delayed task, so the cache flag
                                // is checked again before the next upload.
                                uploadInstalls(context);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (InstallManager.curRetryTimes < 3) {
                                uploadInstalls(context);
                            }
                        }
                    });
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }
}
