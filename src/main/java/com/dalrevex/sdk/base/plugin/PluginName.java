/*
 * Annotation type used only as a holder of constants, each the fully qualified class name of one
 * vendor SDK module. SOURCE retention drops the annotation at compile time, while the constant
 * strings are inlined wherever they are used.
 */
package com.dalrevex.sdk.base.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface PluginName {
     String APPLOVIN = "com.dalrevex.sdk.applovin.UnionAdManager";
     String TOPON = "com.dalrevex.sdk.topon.UnionTopOn";
     String ADJUST = "com.dalrevex.sdk.adjust.UnionAdjust";
     String FIREBASE = "com.dalrevex.sdk.firebase.UnionFirebase";
     String FACEBOOK = "com.dalrevex.sdk.facebook.UnionFacebook";
     String VK = "com.dalrevex.sdk.vk.UnionVK";
     String APPSFLYER = "com.dalrevex.sdk.appsflyer.UnionAppsFlyer";
     String PLAY_GAMES = "com.dalrevex.sdk.playgames.UnionPlayGames";
     String HMS = "com.dalrevex.sdk.hms.UnionHms";
     String ADMOB = "com.dalrevex.sdk.admob.UnionAdmob";
}
