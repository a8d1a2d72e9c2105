/*
 * Reads the application's manifest meta-data through one shared instance and turns a few entries
 * into build and channel decisions. getInstance creates the singleton with the first context it
 * sees. getBundle loads the meta-data bundle lazily and caches it. Every getter goes through
 * getValue, which turns missing entries into an empty string. setValue writes into that same
 * cached bundle, so later reads on this instance return the written value rather than the manifest
 * one.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MetaData {

    /**
     * Manifest meta-data names read by the getters below; SOURCE retention means the annotation
     * leaves no trace at runtime, and only the string constants are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MetaDataKey {
        /**
         * APP ID
         */
        String UNION_APP_ID = "UNION_APP_ID";
        /**
         * GAME ID
         */
        String UNION_GAME_ID = "UNION_GAME_ID";
        /**
         * GAME KEY
         */
        String UNION_GAME_KEY = "UNION_GAME_KEY";

        /**
         * 打包类型
         */
        String UNION_PACKAGE_TYPE = "UNION_PACKAGE_TYPE";
        /**
         * 渠道
         */
        String UNION_PLATFORM = "UNION_PLATFORM";
        /**
         * 是否是无网络游戏版
         */
        String UNION_GS_ARCHITECTURE = "UNION_GS_ARCHITECTURE";

        // 游戏环境
        String UNION_ENV = "UNION_ENV";
        // 用户同意协议的方式
        String UNION_CONSENT_TYPE = "UNION_CONSENT_TYPE";
        // eu类型
        String UNION_EU_TYPE = "UNION_EU_TYPE";
    }

    // 单例模式
    private volatile static MetaData INSTANCE;
    /**
     * Stays null until a getBundle call succeeds; if the package lookup fails or the manifest has
     * no meta-data, every later getBundle call repeats the lookup.
     */
    private Bundle metaData;


    /**
     * 上下文
     */
    public Context context;

    private MetaData(Context context) {
        this.context = context;
    }

    /**
     * 单例模式
     */
    public static MetaData getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (INSTANCE == null) {
            synchronized (MetaData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MetaData(context);
                }
            }
        }
        // The singleton keeps its first non-null context; a later call fills the field only while
        // it is still null, so passing a different context afterwards has no effect.
        if (INSTANCE.context == null) {
            INSTANCE.context = context;
        }
        return INSTANCE;
    }

    public Bundle getBundle() {
        if (metaData == null) {
            try {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaData;
    }

    public void setValue(String key, String value) {
        if (getBundle() != null) {
            getBundle().putString(key, value);
        }
    }

    public String getValue(String key) {
        if (getBundle() == null) {
            return "";
        }
        // Uses get and then toString rather than getString, so non-string entries such as numeric
        // meta-data still compare as text; for example an integer 10002 reads as "10002".
        Object value = getBundle().get(key);
        if (value != null) {
            return value.toString();
        }
        return "";
    }

    /**
     * 主打wam包
     */
    public boolean isWamGb() {
        return wamGb() || wamGg();
    }

    /**
     * globalGooglePlay
     */
    private boolean wamGb() {
        // All three checks must hold: the game id after getGameId's remapping, the exact package
        // name and the exact platform value.
        return "10002".equals(getGameId())
                && "com.stgl.global".equals(context.getPackageName())
                && "GooglePlay".equals(getValue(MetaData.MetaDataKey.UNION_PLATFORM));
    }

    /**
     * goatGamesBuild
     */
    private boolean wamGg() {
        return "10002".equals(getGameId())
                && "com.dalrevex.wam.gb.goat".equals(context.getPackageName())
                && "GoatGames".equals(getValue(MetaData.MetaDataKey.UNION_PLATFORM));
    }

    /**
     * 获取gameid
     */
    public String getGameId() {
        String gameId = MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_GAME_ID);
        // Example: UNION_GAME_ID "10008" with UNION_PLATFORM "HUAWEI" returns "10016"; any other
        // id or platform returns the manifest value unchanged.
        if ("10008".equals(gameId) && isHuaWei()) {
            return "10016";
        }
        return gameId;
    }

    /**
     * 获取gamekey
     */
    public String getGameKey() {
        String gamekey = MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_GAME_KEY);
        if (("10008".equals(MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_GAME_ID))) && isHuaWei()) {
            return "YOUR_GAME_KEY";
        }
        return gamekey;
    }

    /**
     * 渠道是否为华为
     */
    public boolean isHuaWei() {
        // getValue returns "" rather than null for a missing key, so toLowerCase always has a
        // string to work on; the match ignores case, so "HuaWei" counts.
        return "huawei".equals(MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_PLATFORM).toLowerCase());

    }

    /**
     * 渠道是否为BlueStacks
     */
    public boolean isBlueStacks() {
        return "bluestacks".equals(MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_PLATFORM).toLowerCase());

    }

    /**
     * 获取渠道信息
     */
    public String getPlatform() {
        return MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_PLATFORM);

    }

    public boolean isSandbox() {
        String env = MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_ENV);
        if (TextUtils.isEmpty(env)) {//不配置默认不是沙盒
            return false;
        } else {//只要不是release都是沙盒
            return !"release".equals(env);
        }
    }

    /**
     * 是否是无网络游戏版
     */
    public boolean isNoNetworkArch() {
        String key = MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_GS_ARCHITECTURE);
        // Only the exact value "1" enables it; "0", "true" or a missing key all give false.
        return !TextUtils.isEmpty(key) && TextUtils.equals(key, "1");
    }
}
