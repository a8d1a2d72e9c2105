/*
 * Gathers device, app and network facts into one process-wide string cache keyed by the Info
 * constants and hands them back through get. init fills each key only while it is empty. Most
 * values are computed on the spot, but the advertising IDs, the OAID and the App Set ID are
 * started as asynchronous lookups whose callbacks write into the cache later, so get can return an
 * empty value for them until the callbacks run. get checks the two consent flags for
 * ADVERTISING_ID and FIREBASE_APP_INSTANCE_ID, computes IP and LANGUAGE fresh on each call, and
 * throws for unlisted keys. The device ID is read from a dot-file first, then from shared
 * preferences, then from a generated UUID, and setDeviceId writes all three places.
 */
package com.dalrevex.sdk.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.adid.AdIdClient;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.common.uuid.EfunUUID;
import com.dalrevex.sdk.common.uuid.UnionUUID;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.LanguageStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 获取设备相关信息工具类
 *
 */
public class Device {
    /**
     * Read only by get for ADVERTISING_ID, and only when the app context exists with a non-empty
     * UNION_CONSENT_TYPE meta-data value or when there is no app context. It starts true, so the
     * ID is returned until setIsGrantedAdStorage(false) runs.
     */
    private static boolean isGrantedAdStorage = true;
    /**
     * Counterpart of isGrantedAdStorage for FIREBASE_APP_INSTANCE_ID. get consults it under the
     * same meta-data condition.
     */
    private static boolean isGrantedAnalyticsStorage = true;

    /**
     * The annotation has source retention, so it is only a lint check on callers. At runtime any
     * int can reach get, and values not handled there raise IllegalArgumentException.
     */
    @IntDef({
            Info.APP_NAME,
            Info.ANDROID_ID,
            Info.ADVERTISING_ID,
            Info.IP,
            Info.DEVICE_ID,
            Info.IMEI,
            Info.LANGUAGE,
            Info.OAID,
            Info.SERIAL,
            Info.VERSION_NAME,
            Info.VERSION_CODE,
            Info.SDK_VERSION,
            Info.EFUN_DEVICE_ID,
            Info.AD_ID,
            Info.PHONE_RESOLUTION,
            Info.MANUFACTURER,
            Info.PHONE_BRAND,
            Info.SIM_OPERATOR_NAME,
            Info.CPU_NAME,
            Info.CPU_HZ,
            Info.CPU_CORE,
            Info.AAID,
            Info.RAM,
            Info.IS_HARMONY,
            Info.LAST_OPEN_PHONE_TIME,
            Info.APPSFLYER_UID,
            Info.SYSTEM_RAM,
            Info.SYSTEM_ROM,
            Info.OS_TYPE,
            Info.CPU_SUPPORTED_ABI,
            Info.APP_SET_ID,
            Info.APP_USE_RAM,
            Info.FIREBASE_APP_INSTANCE_ID
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Info {
        // These ints are the INFO map keys, so each must stay unique. The numbers do not follow
        // declaration order: FIREBASE_APP_INSTANCE_ID is 32 and APP_USE_RAM is 33.
        int APP_NAME = 1;
        int ANDROID_ID = 2;
        int ADVERTISING_ID = 3;
        int DEVICE_ID = 4;
        int IP = 5;
        int IMEI = 6;
        int LANGUAGE = 7;
        int OAID = 8;
        int SERIAL = 9;
        int VERSION_NAME = 10;
        int VERSION_CODE = 11;
        int EFUN_DEVICE_ID = 12;
        int SDK_VERSION = 13;
        int AD_ID = 14;
        int PHONE_RESOLUTION = 15;
        int MANUFACTURER = 16; //厂商 （xiaomi）
        int PHONE_BRAND = 17;  //手机品牌 （Xiaomi）
        int SIM_OPERATOR_NAME = 18; //运营商
        int CPU_NAME = 19; //cpu
        int CPU_CORE = 20; //核心数
        int CPU_HZ = 21; //cpu 赫兹
        int RAM = 22; //内存
        int IS_HARMONY = 23; // 是否鸿蒙 （鸿蒙：yes 非鸿蒙：no）
        int LAST_OPEN_PHONE_TIME = 24; // 最后一次开机时间 （单位：秒）
        int APPSFLYER_UID = 25; // AppsFlyerUID
        int OS_TYPE = 26; //操作系统(android / harmony)
        int SYSTEM_RAM = 27; //手机内存
        int SYSTEM_ROM = 28; //手机存储
        int CPU_SUPPORTED_ABI = 29; //CPU 支持的 ABI（应用程序二进制接口）
        int APP_SET_ID = 30; //App Set ID
        int AAID = 31;
        int APP_USE_RAM = 33; //App 占用内存

        int FIREBASE_APP_INSTANCE_ID = 32;
    }

    /**
     * Shared cache for every Info key, filled by init, by the asynchronous callbacks and by the
     * setters. Its get and put are synchronized, so those writers and readers may run on
     * different threads.
     */
    private static final HashMap<Integer, String> INFO = new HashMap<Integer, String>(100) {
        // Only get and put are overridden as synchronized, and code here uses INFO only through
        // these two. A get followed by a put, as in init, is still two separate locked steps.
        @Override
        public synchronized String get(Object key) {
            return super.get(key);
        }

        @Override
        public synchronized String put(Integer key, String value) {
            return super.put(key, value);
        }
    };
    /**
     * The leading dot makes the name hidden in directory listings. getDevicesFile decides which
     * directory holds it.
     */
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    /**
     * 初始化信息
     */
    public static void init(Context context, String sdkVersion) {
        // isEmpty is true for both null and "", so calling init again keeps values that are
        // already stored, including ones written by the setters. Only SDK_VERSION at the end is
        // overwritten on every call.
        if (TextUtils.isEmpty(INFO.get(Device.Info.ADVERTISING_ID))) {
            // This only starts a lookup and returns. The cached "" still counts as empty, so a
            // second init before the callback fires starts another lookup.
            getAdvertisingId(context);
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.AD_ID))) {
            getAdId(context);
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.OAID))) {
            getOaid(context);
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.APP_NAME))) {
            INFO.put(Device.Info.APP_NAME, getAppName(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.VERSION_NAME))) {
            INFO.put(Device.Info.VERSION_NAME, getVersionName(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.VERSION_CODE))) {
            INFO.put(Device.Info.VERSION_CODE, getVersionCode(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.ANDROID_ID))) {
            INFO.put(Device.Info.ANDROID_ID, getAndroidId(context));
        }

        // A value put earlier by setDeviceId or setEfunDeviceId survives init because the key is
        // no longer empty.
        if (TextUtils.isEmpty(INFO.get(Device.Info.DEVICE_ID))) {
            INFO.put(Device.Info.DEVICE_ID, getDeviceId(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.EFUN_DEVICE_ID))) {
            INFO.put(Device.Info.EFUN_DEVICE_ID, EfunUUID.getUuid(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.SERIAL))) {
            INFO.put(Device.Info.SERIAL, getBuildSerial(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.IMEI))) {
            INFO.put(Device.Info.IMEI, getIMEI(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.PHONE_RESOLUTION))) {
            INFO.put(Device.Info.PHONE_RESOLUTION, getPhoneResolution(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.MANUFACTURER))) {
            INFO.put(Device.Info.MANUFACTURER, Build.MANUFACTURER);
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.PHONE_BRAND))) {
            INFO.put(Device.Info.PHONE_BRAND, Build.BRAND);
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.SIM_OPERATOR_NAME))) {
            INFO.put(Device.Info.SIM_OPERATOR_NAME, getSimOperatorName(context));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.CPU_NAME))) {
            INFO.put(Device.Info.CPU_NAME, getCpuName());
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.CPU_SUPPORTED_ABI))) {
            // Arrays.toString gives, for example, "[arm64-v8a, armeabi-v7a]", and substring strips
            // the brackets to leave "arm64-v8a, armeabi-v7a". An empty ABI array gives "[]", which
            // becomes "".
            String string = Arrays.toString(Build.SUPPORTED_ABIS);
            INFO.put(Device.Info.CPU_SUPPORTED_ABI, string.substring(1, string.length() - 1));
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.CPU_CORE))) {
            INFO.put(Device.Info.CPU_CORE, getCpuCore());
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.CPU_HZ))) {
            INFO.put(Device.Info.CPU_HZ, getCpuHz());
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.IS_HARMONY))) {
            INFO.put(Device.Info.IS_HARMONY, Device.isHarmonyOS());
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.LAST_OPEN_PHONE_TIME))) {
            INFO.put(Device.Info.LAST_OPEN_PHONE_TIME, getBootTime());
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.OS_TYPE))) {
            INFO.put(Device.Info.OS_TYPE, getOSType());
        }
        if (TextUtils.isEmpty(INFO.get(Device.Info.SYSTEM_RAM))) {
            INFO.put(Device.Info.SYSTEM_RAM, getSystemTotalRam(context));
        }
        if (TextUtils.isEmpty(INFO.get(Device.Info.SYSTEM_ROM))) {
            // Appending "" turns whatever number StorageUtils returns into a string, keeping that
            // method's unit.
            INFO.put(Device.Info.SYSTEM_ROM, StorageUtils.getInternalStorageSize() + "");
        }

        if (TextUtils.isEmpty(INFO.get(Device.Info.APP_SET_ID))) {
            // Asynchronous like the ad ID lookups, but nothing is put first. The key stays null
            // until the success listener stores an ID.
            getAppSetId(context);
        }

        // Unlike every other key, this one is written on every init, so the latest sdkVersion
        // always wins.
        INFO.put(Device.Info.SDK_VERSION, sdkVersion);
    }

    public static String get(@Info int key) {
        // IP and LANGUAGE are never cached; they are recomputed on each call. Every other listed
        // key is served from INFO.
        switch (key) {
            case Info.IP:
                return getIpAddress();
            case Info.LANGUAGE:
                // Depends on AppLifecycleMonitor already holding the app context. What
                // LanguageStorage does with a null context is decided there.
                return LanguageStorage.getGameLanguage(AppLifecycleMonitor.getInstance().getAppContext());
            case Info.ADVERTISING_ID:
                // When the app has no UNION_CONSENT_TYPE meta-data, the consent flag is ignored
                // and the cached ID is returned. With the meta-data set, or with no app context at
                // all, isGrantedAdStorage decides between the cached value and "".
                if (AppLifecycleMonitor.getInstance().getAppContext() != null) {
                    String consentType = MetaData.getInstance(AppLifecycleMonitor.getInstance().getAppContext()).getValue("UNION_CONSENT_TYPE");
                    if (TextUtils.isEmpty(consentType)) {
                        return INFO.get(key);
                    }
                }
                if (isGrantedAdStorage) {
                    return INFO.get(key);
                } else {
                    return "";
                }
            case Info.APP_NAME:
            case Info.ANDROID_ID:
            case Info.DEVICE_ID:
            case Info.IMEI:
            case Info.OAID:
            case Info.SERIAL:
            case Info.VERSION_NAME:
            case Info.VERSION_CODE:
            case Info.SDK_VERSION:
            case Info.EFUN_DEVICE_ID:
            case Info.AD_ID:
            case Info.PHONE_RESOLUTION:
            case Device.Info.MANUFACTURER:
            case Info.PHONE_BRAND:
            case Info.SIM_OPERATOR_NAME:
            case Info.CPU_NAME:
            case Device.Info.CPU_CORE:
            case Device.Info.CPU_HZ:
            case Info.RAM:
            case Device.Info.IS_HARMONY:
            case Device.Info.LAST_OPEN_PHONE_TIME:
            case Device.Info.APPSFLYER_UID:
            case Device.Info.OS_TYPE:
            case Device.Info.SYSTEM_RAM:
            case Device.Info.SYSTEM_ROM:
            case Device.Info.CPU_SUPPORTED_ABI:
            case Info.APP_SET_ID:
            case Info.AAID:
            case Info.APP_USE_RAM:
                // Returns null for a key that nothing has stored yet, for example before init or
                // before an asynchronous callback has run.
                return INFO.get(key);
            case Info.FIREBASE_APP_INSTANCE_ID:
                // Same consent rule as ADVERTISING_ID, but gated by isGrantedAnalyticsStorage.
                if (AppLifecycleMonitor.getInstance().getAppContext() != null) {
                    String consentType = MetaData.getInstance(AppLifecycleMonitor.getInstance().getAppContext()).getValue("UNION_CONSENT_TYPE");
                    if (TextUtils.isEmpty(consentType)) {
                        return INFO.get(key);
                    }
                }
                if (isGrantedAnalyticsStorage) {
                    return INFO.get(key);
                }
                return "";
            default:
                // Reached by any int outside the handled cases, including LANGUAGE-like numbers
                // that are not declared in Info.
                throw new IllegalArgumentException("Info Key invalid");
        }
    }

    public static void setIsGrantedAdStorage(boolean isGranted) {
        isGrantedAdStorage = isGranted;
    }

    public static void setIsGrantedAnalyticsStorage(boolean isGranted) {
        isGrantedAnalyticsStorage = isGranted;
    }

    /**
     * Updates the cache, the shared preferences and the dot-file, in that order. The file write is
     * skipped without storage permission and fails silently. getDeviceId prefers the file, so an
     * older readable file would still win over the new preferences value after a failed write.
     */
    public static void setDeviceId(Context context, String deviceId) {
        INFO.put(Device.Info.DEVICE_ID, deviceId);
        context.getSharedPreferences("union.device_id.xml", Context.MODE_PRIVATE).edit().putString("service_device_id", deviceId).apply();
        saveDeviceId(deviceId, context);
    }

    /**
     * Resolution order is the dot-file first, then the "service_device_id" preference, then
     * UnionUUID. The first non-empty value wins, so a value placed in the file by setDeviceId
     * outranks everything else.
     */
    @NonNull
    public static String getDeviceId(Context context) {
        String devicesDeviceId = readDeviceId(context);
        if (!TextUtils.isEmpty(devicesDeviceId)) {
            return devicesDeviceId;
        }
        String deviceId = context.getSharedPreferences("union.device_id.xml", Context.MODE_PRIVATE).getString("service_device_id", null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return UnionUUID.getUuid(context);
    }

    /**
     * Reading is tied to the WRITE_EXTERNAL_STORAGE grant. Without it, or when the file is absent
     * or unreadable, the method returns null, which getDeviceId treats as empty and skips.
     */
    private static String readDeviceId(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Logger.print("Device - readDeviceId", "已经有android.permission.WRITE_EXTERNAL_STORAGE权限");
            File file = getDevicesFile(context);
            if (file != null && file.exists()) {
                StringBuilder stringBuilder = new StringBuilder();
                try (FileInputStream fis = new FileInputStream(file);
                     InputStreamReader inputStreamReader = new InputStreamReader(fis, StandardCharsets.UTF_8);
                     BufferedReader reader = new BufferedReader(inputStreamReader)) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    // Lines are joined with no separator and then trimmed, so a file holding
                    // "ab\ncd\n" yields "abcd".
                    return stringBuilder.toString().trim();
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            Logger.print("Device - readDeviceId", "没有android.permission.WRITE_EXTERNAL_STORAGE权限，需要申请");
            return null;
        }
    }

    /**
     * FileOutputStream opened without append truncates the file, so the new ID replaces the whole
     * content. Any write error is swallowed, leaving the cache and preferences updated but the
     * file unchanged.
     */
    private static void saveDeviceId(String value, Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Logger.print("Device - saveDeviceId", "已经有android.permission.WRITE_EXTERNAL_STORAGE权限");
            File file = getDevicesFile(context);
            if (file != null) {
                try (FileOutputStream fos = new FileOutputStream(file);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {

                    outputStreamWriter.write(value);
                } catch (Exception e) {
                    return;
                }
            }
        } else {
            Logger.print("Device - saveDeviceId", "没有android.permission.WRITE_EXTERNAL_STORAGE权限，需要申请");
        }
    }

    /**
     * When external storage is mounted, the file sits in the external storage root; otherwise it
     * sits in the app's private files directory. Reads and writes hit the same file only if the
     * mount state is the same at both times. The method returns null only if an exception is
     * thrown.
     */
    private static File getDevicesFile(Context context) {
        try {
            final String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                return new File(Environment.getExternalStorageDirectory(), DEVICES_FILE_NAME);
            } else {
                return new File(context.getFilesDir(), DEVICES_FILE_NAME);
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Copies the cached EFUN_DEVICE_ID into DEVICE_ID in the cache only; nothing is persisted. If
     * EFUN_DEVICE_ID is empty, for example before init, the call does nothing.
     */
    public static void setEfunDeviceId() {
        String deviceId = get(Device.Info.EFUN_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            INFO.put(Device.Info.DEVICE_ID, deviceId);
        }
    }

    public static void setAppsFlyerUid(String appsFlyerUid) {
        INFO.put(Device.Info.APPSFLYER_UID, appsFlyerUid);
    }

    /**
     * get returns this value subject to the analytics consent check.
     */
    public static void setAppInstanceId(String appInstanceId) {
        INFO.put(Device.Info.FIREBASE_APP_INSTANCE_ID, appInstanceId);
    }

    public static void setAAid(String aaid) {
        Logger.print("Device - setAAid", "设置aaid");
        INFO.put(Device.Info.AAID, aaid);
    }

    /**
     * Returns "" if the label lookup throws.
     */
    private static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = context.getApplicationInfo();
            return pm.getApplicationLabel(ai).toString();
        } catch (Exception ex) {
            return "";
        }
    }

    private static String getVersionName(Context context) {
        PackageManager pack = context.getPackageManager();
        try {
            PackageInfo pi = pack.getPackageInfo(context.getPackageName(), 0);
            // This can be null when the manifest declares no versionName; "" is returned only when
            // the lookup throws.
            return pi.versionName;
        } catch (Exception ex) {
            return "";
        }
    }

    private static String getVersionCode(Context context) {
        PackageManager pack = context.getPackageManager();
        try {
            PackageInfo pi = pack.getPackageInfo(context.getPackageName(), 0);
            // Concatenation turns the int into text, for example 42 becomes "42". "0" is the
            // fallback when the lookup throws.
            return pi.versionCode + "";
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * The language and country codes are joined with an underscore, for example "en" and "US" give
     * "en_US", and an empty country gives "en_". The two Indonesian language codes, "in" and "id",
     * with country "ID" are both normalised to "id_ID".
     */
    public static String getLanguage() {
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String localeCountry = locale.getCountry();
            if ((TextUtils.equals(language, "in") || TextUtils.equals(language, "id")) && TextUtils.equals(localeCountry, "ID")) {
                return "id_ID";
            } else {
                return language + "_" + localeCountry;
            }
        } catch (Exception ex) {
            return "en_US";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The one fixed value in this check is replaced by "". Any other value, including
            // null, is returned as read.
            if (!"9774d56d682e549c".equals(androidId)) {
                return androidId;
            } else {
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 获取google广告ID
     */
    private static void getAdvertisingId(@NonNull Context context) {
        // Puts "" first so the key exists at once. The callback later overwrites it with the task
        // result, using the configured game ID as the lookup argument.
        MetaData metaData = MetaData.getInstance(context);
        String unionGameId = metaData.getGameId();
        INFO.put(Device.Info.ADVERTISING_ID, "");
        try {
            AdIdClient.getGpsAdId(context, unionGameId, new Continuation<String, Void>() {
                @Override
                public Void then(@NonNull Task<String> task) throws Exception {
                    // getResult can be null if the lookup produced no ID. That null is then
                    // stored, and get returns it.
                    String gpsId = task.getResult();
                    INFO.put(Device.Info.ADVERTISING_ID, gpsId);
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告ID
     */
    private static void getAdId(@NonNull Context context) {
        // Same pattern as getAdvertisingId, but with the fixed id argument shown in place of the
        // configured game ID, and it writes AD_ID.
        INFO.put(Device.Info.AD_ID, "");
        try {
            AdIdClient.getGpsAdId(context, "10002", new Continuation<String, Void>() {
                @Override
                public Void then(@NonNull Task<String> task) throws Exception {
                    String gpsId = task.getResult();
                    INFO.put(Device.Info.AD_ID, gpsId);
                    return null;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 获取oaid
     */
    private static void getOaid(@NonNull Context context) {
        // The key is set to "" before any check, so it stays "" unless the platform check passes
        // and the lookup succeeds.
        INFO.put(Device.Info.OAID, "");
        MetaData metaData = MetaData.getInstance(context);
        String platform = metaData.getValue("UNION_PLATFORM");
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // Continues only when UNION_PLATFORM matches the literal case-insensitively. toLowerCase
        // uses the default locale.
        if (!platform.toLowerCase().equals("huawei")) {
            return;
        }
        try {
            AdIdClient.getOaId(context, new Continuation<String, Void>() {
                @Override
                public Void then(@NonNull Task<String> task) throws Exception {
                    String oaId = task.getResult();
                    INFO.put(Device.Info.OAID, oaId);
                    return null;
                }
            });
        } catch (Exception exception) {

        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or "" if there
     * is none. getNetworkInterfaces may return null, and the resulting exception is also caught,
     * giving "".
     */
    private static String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return ip;
    }

    /**
     * Uses Build.getSerial when READ_PHONE_STATE is held and the legacy Build.SERIAL field
     * otherwise. Any exception leaves "", and the platform placeholder "unknown" is also mapped to
     * "".
     */
    @SuppressLint("MissingPermission")
    public static String getBuildSerial(Context context) {
        String serial = "";
        try {
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                serial = Build.getSerial();
            } else {
                serial = android.os.Build.SERIAL;
            }
        } catch (Exception ignored) {
        }
        if ("unknown".equals(serial)) {
            return "";
        }
        return serial;
    }

    /**
     * 获取IMEI
     *
     * @param context context
     * @return IMEI
     */
    @SuppressLint("MissingPermission")
    private static String getIMEI(Context context) {
        // Needs a non-null context, a TelephonyManager and READ_PHONE_STATE. It tries the
        // reflective getImei call first and then the direct call if that gave nothing. Every
        // failure ends as "", never null.
        String imei = "";
        if (context != null) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyMgr != null && checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    try {
                        Method getImei = telephonyMgr.getClass().getMethod("getImei");
                        getImei.setAccessible(true);
                        imei = (String) getImei.invoke(telephonyMgr);
                    } catch (Exception e) {
                        Log.w("Union", "getIMEI." + e);
                        imei = "";
                    }
                    if (TextUtils.isEmpty(imei)) {
                        imei = telephonyMgr.getImei();
                    }
                }
            } catch (Exception e) {
                Log.w("Union", "No IMEI " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 判断是否拥有某项权限
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        try {
            // checkCallingOrSelfPermission also counts a permission held by an IPC caller. Any
            // exception leaves the result false.
            int perm = context.checkCallingOrSelfPermission(permission);
            result = perm == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e("Union", e.getMessage());
            }
        }

        return result;
    }

    public static String getVisibleResolution(Context context) {
        try {
            DisplayMetrics display = Screen.getDisplayMetrics(context);
            // The result is width*height in pixels of the app-visible area, for example
            // "1080*2220", or "unknown" on any exception.
            return display.widthPixels + "*" + display.heightPixels;
        } catch (Exception e) {
            return "unknown";
        }
    }


    public static String getPhoneResolution(Context context) {
        try {
            Point point = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
            return point.x + "*" + point.y;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // "unknown" covers a missing TelephonyManager, because the resulting exception is
            // caught.
            return tm.getSimOperatorName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getCpuName() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "unknown";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line containing "Hardware" with text after a colon wins. Only the text
                // between the first and second colon is kept, so "Hardware\t: XYZ" gives "XYZ".
                if (line.contains("Hardware")) {
                    String[] parts = line.split(":");
                    if (parts.length > 1) {
                        return parts[1].trim();
                    }
                }
            }
        } catch (IOException e) {
            return "unknown";
        }
        return "unknown";
    }

    public static String getCpuCore() {
        int cpuCore = 0;
        try {
            // If listFiles returns null, the exception is caught and the count stays 0, so the
            // method returns "0".
            cpuCore = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (Exception ex) {
        }
        // The result is the count of entries that CPU_FILTER accepts in the sysfs cpu directory.
        return cpuCore + "";
    }

    public static String getCpuHz() {
        File cpufreqFile = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (!cpufreqFile.exists()) {
            return "unknown";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(cpufreqFile))) {
            String line = reader.readLine();
            if (line != null) {
                // The file holds a frequency in kHz. Dividing by 1000 and formatting with one
                // decimal under Locale.US gives MHz with a dot separator, for example "2841600"
                // becomes "2841.6".
                return String.format(Locale.US, "%.1f", Integer.parseInt(line.trim()) / (double) 1000);
            }
            return "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getRam() {
        File file = new File("/proc/meminfo");
        if (!file.exists()) {
            return "unknown";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // Only the first line is examined. A line like "MemTotal:  3844356 kB" has every
            // non-digit run removed, which yields "3844356", a count in kB. The log shows the same
            // amount in bytes.
            if (line != null && line.contains("MemTotal:")) {
                String ram = line.replaceAll("\\D+", "");
                Logger.print("Device", "getRam", Long.parseLong(ram) * 1024);
                return ram;
            }
        } catch (IOException ignore) {
        }
        return "unknown";
    }

    public static String getSystemTotalRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and the same figure is stored as SYSTEM_RAM by init.
        Logger.print("Device", "SYSTEM_RAM", String.valueOf(memoryInfo.totalMem));
        return String.valueOf(memoryInfo.totalMem);
    }

    // 只接受 cpu 后面全是数字的目录名（cpu0、cpu1 ...）
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                // Every character after "cpu" must be a digit: "cpu12" passes while "cpufreq" and
                // "cpuidle" fail. A bare "cpu" also passes, because the loop does not run.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static int getBattery(Context context) {
        BatteryManager batteryManager;
        try {
            batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // Returns the integer property that BatteryManager reports for the id passed. Any
            // exception, including a missing manager, returns 0.
            return batteryManager.getIntProperty(4);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String isHarmonyOS() {
        String response;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is looked up by reflection and invoked as a static method. On devices
            // without that class, Class.forName throws, and the result falls back to "no".
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            response = "harmony".equals(osBrand) ? "yes" : "no";
        } catch (Exception e) {
            response = "no";
        }
        return response;
    }

    public static String getOSType() {
        String response;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // The same reflective check as isHarmonyOS, mapped to "harmony" or "android" instead
            // of "yes" or "no".
            response = "harmony".equals(osBrand) ? "harmony" : "android";
        } catch (Exception e) {
            response = "android";
        }
        return response;
    }

    public static String getAvailMemory(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // availMem is in bytes; SizeFormat decides the text form.
            return SizeFormat.format(memInfo.availMem);
        } catch (Exception exception) {
            return "unknown";
        }
    }

    public static String getAppUseRam(Context context) {
        // The measurement runs on the disk executor and updates the cache later. The value
        // returned below is whatever the cache held before this call, so the first call returns
        // "unknown".
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                // getTotalPss is in kB, so it is multiplied by 1024 to get bytes before
                // formatting. An empty array counts as 0.
                long totalPss = memoryInfoArray.length > 0 ? memoryInfoArray[0].getTotalPss() : 0;
                INFO.put(Info.APP_USE_RAM, SizeFormat.format(totalPss * 1024));
            } catch (Exception ignored) {
            }
        });
        String result = INFO.get(Info.APP_USE_RAM);
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    public static String getNetworkType(Context context) {
        try {
            String netType = "unknown";
            int permissionResult = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            // Any result other than PERMISSION_GRANTED gives "unknown" without querying
            // connectivity.
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return netType;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Below Android Q the deprecated NetworkInfo type and subtype are used. From Q on,
                // network capabilities decide, and a network must report INTERNET capability to
                // count at all.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (connectivityManager != null) {
                        @SuppressLint("MissingPermission") NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            netType = "wifi";
                        } else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            netType = translateNetworkCodeToString(activeNetInfo.getSubtype());
                        }
                    }
                } else if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            netType = "wifi";
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                            // The cellular generation needs READ_PHONE_STATE for
                            // getDataNetworkType. Without it, the result falls back to the plain
                            // "mobile".
                            if (tm != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                netType = translateNetworkCodeToString(tm.getDataNetworkType());
                            } else {
                                netType = "mobile";
                            }
                        }
                    }
                }

                // Networks that are neither Wi-Fi nor cellular, or with no active network, leave
                // netType as "unknown".
                return netType;
            }
        } catch (Exception ex) {
            return "unknown";
        }
    }

    private static String translateNetworkCodeToString(int type) {
        String strNetwork;
        // Any code not listed here, including NETWORK_TYPE_UNKNOWN, maps to "mobile".
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                strNetwork = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetwork = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19: // LTE_CA
                strNetwork = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                strNetwork = "5G";
                break;
            default:
                strNetwork = "mobile";
        }

        return strNetwork;
    }

    public static String getTimeZone() {
        try {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // ZONE_OFFSET is in milliseconds and excludes daylight saving, and integer division
            // truncates toward zero. For example, +05:30 is 19800000 ms, which gives "5", and
            // -03:30 gives "-3".
            return cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000 + "";
        } catch (Exception ex) {
            return "0";
        }
    }

    public static String getBootTime() {
        try {
            // This subtracts the time since boot from the current wall-clock time to get boot time
            // in epoch seconds. For example, now 10,000,000 ms minus 4,000,000 ms elapsed gives
            // 6000.
            long value = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
            return String.valueOf(value);
        } catch (Exception ex) {
            return "unknown";
        }
    }

    public static void getAppSetId(Context context) {
        AppSetIdClient client = AppSet.getClient(context);
        com.google.android.gms.tasks.Task<AppSetIdInfo> task = client.getAppSetIdInfo();
        // Only success is observed; a failed task leaves APP_SET_ID unset. A null info object is
        // ignored.
        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo appSetIdInfo) {
                if (appSetIdInfo != null) {
                    INFO.put(Info.APP_SET_ID, appSetIdInfo.getId());
                }
            }
        });
    }

    /**
     * 生成uuid
     */
    public static String generateUUID(Context context) {
        // The name-based UUID is built from the concatenated identifiers plus the current time and
        // a random number from 1 to 1000000, so repeated calls give different results. Null parts
        // become the text "null" in the concatenation, and getBytes uses the default charset.
        try {
            return UUID.nameUUIDFromBytes(
                    (get(Device.Info.DEVICE_ID)
                            + get(Device.Info.ADVERTISING_ID)
                            + MetaData.getInstance(context).getGameId()
                            + MetaData.getInstance(context).getValue("UNION_APP_ID")
                            + (AuthManager.currentLoginUser(context) != null ? AuthManager.currentLoginUser(context).getUserId() : "")
                            + (AuthManager.currentLoginRole() != null ? AuthManager.currentLoginRole().getServerId() + AuthManager.currentLoginRole().getRoleId() : "")
                            + System.currentTimeMillis()
                            + get(Device.Info.IP)
                            + (new Random().nextInt(1000000) + 1)
                    ).getBytes()).toString();
        } catch (Exception ex) {
            // Any exception during assembly, such as one from get or the auth lookups, falls back
            // to a random UUID.
            return UUID.randomUUID().toString();
        }
    }

}
