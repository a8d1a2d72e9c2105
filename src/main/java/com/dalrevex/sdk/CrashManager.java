/*
 * Catches uncaught exceptions and saves each one as a JSON file of crash, device and app details
 * in the app's files directory, then passes the exception on to the handler that was installed
 * before. The first init call installs the handler. Right after that, it starts a background
 * thread that uploads every saved crash file as a "sdk_app_crash_info" log entry. A file is
 * deleted only after its upload succeeds, so failed uploads are retried on a later init. The saved
 * context is shared by the crash path and the upload path, so init must run before either can
 * work.
 */
package com.dalrevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.SizeFormat;
import com.dalrevex.sdk.event.LogEntity;
import com.dalrevex.sdk.event.LogValue;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadLogs;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves uncaught exceptions to local files and reports saved crash logs on the next init.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CrashManager instance;
    /**
     * Stays null until init runs, and also serves as the flag that makes init act only once.
     */
    private Context context;
    /**
     * The handler that was installed before this one; it may be null, and it still receives every
     * crash after the save.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static final String CRASH_PREFIX = "union_sdk_crash_";
    private static final String CRASH_SUFFIX = ".log";
    // Record the time when the application starts
    private static final long startTime = System.currentTimeMillis();

    public static CrashManager getInstance() {
        if (instance == null) {
            synchronized (CrashManager.class) {
                if (instance == null) {
                    instance = new CrashManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call with a non-null context takes effect. If the current default handler is
     * already a CrashManager, the context is still stored, but no handler is installed and no
     * saved crash is reported.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            // Captures the existing handler before replacing it, so the crash can still be chained
            // to it later.
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (!(currentHandler instanceof CrashManager)) {
                this.defaultHandler = currentHandler;
                Thread.setDefaultUncaughtExceptionHandler(this);
                // After initialization, check and report
                this.reportSavedCrash();
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The finally block passes the crash to the previous handler even when saving throws;
        // exceptions from saving are dropped.
        try {
            Logger.print("CrashManager", "uncaughtException", t.getName(), e.getMessage());
            saveCrashInfo(t, e);
        } catch (Exception ignored) {
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }

    }

    // Save abnormal information to a local file
    private void saveCrashInfo(Thread t, Throwable e) {
        // printStackTrace also writes the cause chain, so the saved trace includes nested causes.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();

        HashMap<String, Object> map = new HashMap<>();

        // --- Basic and Crash Information ---
        map.put("crash_time", System.currentTimeMillis());
        map.put("crash_thread_name", t.getName());
        // True only when the crashing thread is the same object as the main looper's thread.
        map.put("crash_is_main_thread", Looper.getMainLooper().getThread() == t);

        // --- Device Hardware/Software Information ---
        map.put("crash_brand", Build.BRAND);
        map.put("crash_device", Build.MODEL);
        map.put("crash_os", Build.VERSION.RELEASE);
        map.put("crash_os_type", Device.getOSType());
        map.put("crash_cpu_abi", Build.SUPPORTED_ABIS[0]);
        map.put("crash_orientation", getOrientation());

        // --- Resource Information ---
        map.put("crash_avail_ram", Device.getAvailMemory(context));
        map.put("crash_app_ram", getAppUsedRam());
        map.put("crash_avail_disk", getAvailDiskSize());

        // --- Network and Battery Information ---
        map.put("crash_network_type", Device.getNetworkType(context));
        map.put("crash_battery", Device.getBattery(context));

        // --- App Context Information ---
        map.put("crash_app_runtime", (System.currentTimeMillis() - startTime) / 1000); // in seconds
        Activity currentActivity = AppLifecycleMonitor.getInstance().getActivity();
        if (currentActivity != null) {
            map.put("crash_current_activity", currentActivity.getClass().getName());
        }

        // --- SDK Specific Information ---
        map.put("crash_sdk_version", Device.get(Device.Info.SDK_VERSION));
        map.put("crash_version_name", Device.get(Device.Info.VERSION_NAME));
        map.put("crash_version_code", Device.get(Device.Info.VERSION_CODE));

        // --- Exception Information ---
        map.put("crash_exception", e.getClass().getName());
        map.put("crash_stack_trace", stackTrace);

        try {
            // The name embeds the current milliseconds, so each crash normally gets its own file;
            // reportSavedCrash finds files by the same prefix and suffix.
            File crashFile = new File(
                    this.context.getFilesDir(),
                    CRASH_PREFIX + System.currentTimeMillis() + CRASH_SUFFIX
            );
            Logger.print("CrashManager", "saveCrashInfo", crashFile.getAbsoluteFile());
            try (FileOutputStream fos = new FileOutputStream(crashFile)) {
                // Written as UTF-8, the same charset readFromFile uses to decode.
                byte[] bytes = GsonUtils.toJson(map).getBytes(StandardCharsets.UTF_8);
                fos.write(bytes);
                fos.flush();
            }
        } catch (Exception ex) {
            // A failed save is only logged; the crash still reaches the previous handler through
            // uncaughtException's finally block.
            Logger.print("CrashManager - save error", ex.getMessage());
        }
    }

    // Helper method to get orientation
    private String getOrientation() {
        try {
            // Any value other than landscape, including an undefined orientation, is reported as
            // portrait.
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return "landscape";
            } else {
                return "portrait";
            }
        } catch (Exception e) {
            return "unknown";
        }
    }

    // Helper method to get app-specific RAM usage
    private String getAppUsedRam() {
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);

            // getTotalPss is in kilobytes, so it is scaled to bytes before formatting, e.g. 51,200
            // kB becomes 52,428,800 bytes.
            return SizeFormat.format(memoryInfo.getTotalPss() * 1024L);
        } catch (Exception e) {
            return "unknown";
        }
    }

    // Helper method to get available internal storage space
    private String getAvailDiskSize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            // Free space is available blocks times block size, e.g. 1,000,000 blocks of 4,096
            // bytes gives 4,096,000,000 bytes.
            return SizeFormat.format(availableBlocks * blockSize);
        } catch (Exception e) {
            return "unknown";
        }
    }
    // Read crash logs and report them
    private void reportSavedCrash() {
        // select files
        File[] crashFiles = context
                .getFilesDir()
                .listFiles((dir, name) -> name.startsWith(CRASH_PREFIX) && name.endsWith(CRASH_SUFFIX));

        // listFiles returns null when the directory cannot be listed; that case is treated like
        // having no files.
        if (crashFiles == null || crashFiles.length == 0) {
            return;
        }

        Logger.print("CrashManager", "Found " + crashFiles.length + " crash logs to report");

        // Uploads run on a new thread so init does not block. Files are processed one after
        // another, but each upload result arrives later through its callback.
        new Thread(() -> {
            for (File crashFile : crashFiles) {
                try {
                    // read file's content
                    String crashJsonString = readFromFile(crashFile);
                    // readFromFile also returns null on a read error, so a file that cannot be
                    // read is deleted just like an empty one.
                    if (crashJsonString == null || crashJsonString.isEmpty()) {
                        // Empty files are deleted directly.
                        crashFile.delete();
                        continue;
                    }

                    // parse to Map
                    HashMap<String, Object> crashMap =
                            GsonUtils.parseToHashMap(crashJsonString);

                    // Starts from the fields of a LogValue. Crash fields with the same key
                    // overwrite them, and every crash value is stored as its String.valueOf form.
                    Map param =
                            GsonUtils.object2Map(
                                    new LogValue(context)
                            );
                    if (crashMap != null) {
                        for (Map.Entry<String, Object> entry : crashMap.entrySet()) {
                            param.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }


                    // build LogEntity Json
                    String json = GsonUtils.toJson(
                                    Collections.singletonList(
                                            new LogEntity<>(
                                                    "sdk_app_crash_info",
                                                    (int) (System.currentTimeMillis() / 1000),
                                                    param
                                            )
                                    )
                            );

                    // The upload body is a one-element JSON list whose timestamp is in seconds,
                    // cast to int.
                    UploadLogs uploadLogs = new UploadLogs(json);

                    // Uploading Crash Information
                    HttpClient.getInstance().uploadLogs(uploadLogs, new DispatcherCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String info) {
                            // Deletion happens only on success; onFailure and onError only log, so
                            // the file stays and is sent again on the next init.
                            if (crashFile.exists()) {
                                crashFile.delete();
                                Logger.print("CrashManager - report success and delete: " + crashFile.getName());
                            }
                        }

                        @Override
                        public void onFailure(int failureCode, String failureInfo) {
                            Logger.print("CrashManager - report failure: " + crashFile.getName(), String.valueOf(failureCode), failureInfo);
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.print("CrashManager - report error: " + crashFile.getName(), e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    // Caught per file, so one broken file does not stop the others from being
                    // processed.
                    Logger.print("CrashManager - process file error: " + crashFile.getName(), e.getMessage());
                }
            }
        }).start();
    }

    private String readFromFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the content is read with a single read
            // call.
            byte[] bytes = new byte[(int) file.length()];

            int len = fis.read(bytes);
            // An empty file makes read return -1, so the method falls through and returns null.
            if (len > 0) {
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Logger.print("CrashManager - read error", e.getMessage());
        }
        return null;
    }
}
