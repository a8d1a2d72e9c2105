/*
 * Holds the login UI config in a static field. init sets a built-in config from the game language
 * at once, then asks the backend. It keeps the answer only when it carries both content and
 * third-party login settings. getThirdIcon and getThirdName map a login type, ignoring case, to
 * that provider's icon URL or shown name, with the common entry as fallback.
 */
package com.dalrevex.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalrevex.sdk.bean.UnionLoginUIConfig;
import com.dalrevex.sdk.bean.UnionLoginUIThird;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.http.HttpClient;

/**
 * Login UI texts and icons: the backend's config for the game language, else the built-in one.
 */
public class UIDataStorage {
    // Name part of the CDN host of the built-in icons
    private static final String CDN_DOMAIN = "example";

    /**
     * Shared Glide options that cache both the original and the transformed images on disk.
     */
    public static RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

    private static UnionLoginUIConfig cfg;

    public static void init(Context context) {
        // For example, "pt_BR" gives "pt" and "BR", and a value without an underscore gives
        // country "".
        String[] language = LanguageStorage.getGameLanguage(context).split("_");
        cfg = new UnionLoginUIConfig(language[0], language.length > 1 ? language[1] : "", CDN_DOMAIN);
        HttpClient.getInstance().getLoginUIConfig(new DispatcherSuccess<UnionLoginUIConfig>() {
            @Override
            public void onSuccess(String msg, UnionLoginUIConfig data) {
                // A partial answer is ignored, so the getters below keep a complete config to read
                // from.
                if (data != null && data.content != null && data.thirdTypeLoginConfig != null) {
                    cfg = data;
                }
            }
        });
    }

    public static UnionLoginUIConfig getCfg() {
        return cfg;
    }

    // Login records store the e-mail (goat) login as "W"
    public static String translateType(String type) {
        // Any other type, including null, is returned unchanged.
        return TextUtils.equals(type, "goat") ? "W" : type;
    }

    public static String getThirdIcon(String type) {
        // Before init, cfg is null and both getters return "".
        UnionLoginUIThird third = cfg == null ? null : cfg.thirdTypeLoginConfig;
        if (third == null || type == null) {
            return "";
        }
        // Matching ignores case, and "w" is the lowercase form of the "W" that translateType
        // produces.
        switch (type.toLowerCase()) {
            case "facebook":
                return third.facebookIconCdn;
            case "google":
                return third.googleIconCdn;
            case "apple":
                return third.appleIconCdn;
            case "pgs":
                return third.pgsIconCdn;
            case "goat":
            case "w":
                return third.gIconCdn;
            case "vk":
                return third.vkIconCdn;
            case "huawei":
                return third.huaweiIconCdn;
            case "bluestacks":
                return third.bluestacksIconCdn;
            case "gamecenter":
                return third.gameCenterIconCdn;
            default:
                // Unknown types, such as "twitter", get the common icon rather than "".
                return third.commonIconCdn;
        }
    }

    public static String getThirdName(String type) {
        UnionLoginUIThird third = cfg == null ? null : cfg.thirdTypeLoginConfig;
        if (third == null || type == null) {
            return "";
        }
        switch (type.toLowerCase()) {
            case "facebook":
                return third.facebookShownName;
            case "google":
                return third.googleShownName;
            case "apple":
                return third.appleShownName;
            case "pgs":
                return third.pgsShownName;
            case "goat":
            case "w":
                return third.gShownName;
            case "vk":
                return third.vkShownName;
            case "huawei":
                return third.huaweiShownName;
            case "bluestacks":
                return third.bluestacksShownName;
            case "gamecenter":
                return third.gameCenterShownName;
            default:
                // Unknown types get the common shown name, as in getThirdIcon.
                return third.commonShownName;
        }
    }
}
