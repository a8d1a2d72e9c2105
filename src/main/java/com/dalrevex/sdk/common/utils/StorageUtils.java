/*
 * Reports storage and memory sizes in bytes and turns byte counts into short text. Disk figures
 * come from StatFs on the data directory or on mounted external storage. Total RAM is read from
 * the first line of /proc/meminfo, and free RAM comes from ActivityManager. The StatFs and meminfo
 * paths return 0 on failure instead of throwing.
 */
package com.dalrevex.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class StorageUtils {
    /**
     * Capacity is block size times block count: 4096-byte blocks × 1,000,000 blocks gives
     * 4,096,000,000 bytes. Any exception, such as a path StatFs rejects, yields 0.
     */
    public static long getStorageSize(String file) {
        try {
            StatFs stat = new StatFs(file);
            long blockSize;
            long blockCount;
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();

            return blockSize * blockCount;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Counts only the blocks available to the app (getAvailableBlocksLong), which can be fewer
     * than the total free blocks.
     */
    public static long getAvailableSize(String file) {
        try {
            StatFs stat = new StatFs(file);
            long blockSize;
            long availableBlockCount;
            blockSize = stat.getBlockSizeLong();
            availableBlockCount = stat.getAvailableBlocksLong();

            return blockSize * availableBlockCount;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getInternalStorageSize() {
        return getStorageSize(Environment.getDataDirectory().getPath());
    }

    public static long getAvailableInternalMemorySize() {
        return getAvailableSize(Environment.getDataDirectory().getPath());
    }

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * digitGroups is the base-1024 exponent. For 1536, log10(1536)/log10(1024) ≈ 1.06, truncated
     * to 1, which gives "1.50 KB". Values of zero or below return "0 B" early because log10 is
     * undefined there.
     */
    public static String formatBytes(long mSizeBytes) {
        if (mSizeBytes <= 0) return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(mSizeBytes) / Math.log10(1024));

        return String.format("%.2f %s", mSizeBytes / Math.pow(1024D, digitGroups), units[digitGroups]);
    }

    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            return getAvailableSize(Environment.getExternalStorageDirectory().getPath());
        } else {
            return 0;
        }
    }

    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            return getStorageSize(Environment.getExternalStorageDirectory().getPath());
        } else {
            return 0;
        }
    }

    /**
     * Only the first line is read, and all of its digits are kept. "MemTotal: 3891212 kB" becomes
     * 3891212 × 1024 bytes, since meminfo reports kibibytes. An IOException leaves the result at
     * 0.
     */
    public static long getTotalMemorySize(Context context) {
        String meminfoPath = "/proc/meminfo";
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader(meminfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 2048);
            String line = reader.readLine();
            line = line.substring(line.indexOf("MemTotal:"));
            reader.close();
            totalMemory = Integer.parseInt(line.replaceAll("\\D+", "")) * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi.availMem;

    }

    /**
     * Thresholds are powers of 1024, each with a one-letter suffix. 1536 gives "2K" with
     * showInteger and "1.5K" without it. Zero and negative sizes fail the first test and land in
     * the K branch, so 0 becomes "0K".
     */
    public static String formatFileSize(long fileS, boolean showInteger) {
        DecimalFormat df;
        if (showInteger) {
            df = fileIntegerFormat;
        } else {
            df = fileDecimalFormat;
        }
        String fileSizeString = "";
        if (fileS < 1024 && fileS > 0) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * "#0" rounds to a whole number, while "#0.#" keeps at most one decimal place.
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");
}
