/*
 * String constants naming the classes the channels load by reflection. SDKBASE and UNION_SDK hold
 * the same class name, so both paths reach one class.
 */
package com.dalrevex.sdk.base.channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChannelName {
    String YUANYOU = "com.dalrevex.sdk.yuanyou.AuthService";
    /**
     * 用于channelOnCreate、channelOnTerminate、channelAttachBaseContext的执行
     */
    String SDKBASE = "com.dalrevex.sdk.UnionSDK";
    String QC = "com.dalrevex.sdk.qc.UnionCallback";
    /**
     * 用于Activity生命周期的执行
     */
    String UNION_SDK = "com.dalrevex.sdk.UnionSDK";
}
