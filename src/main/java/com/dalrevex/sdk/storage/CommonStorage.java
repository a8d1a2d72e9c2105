package com.dalrevex.sdk.storage;

import androidx.browser.customtabs.CustomTabsSession;

import com.dalrevex.sdk.bean.UnionPhoneBindConfig;

/**
 * Process-wide state shared between the SDK parts.
 */
public class CommonStorage {
    // Skips the next sign-in request
    public static boolean ignoreSignIn;
    // One silent reward reissue is allowed after a login
    public static boolean canSilentReward;
    // Links the tracking events of one purchase
    public static String purchaseChainUniqueId = "";
    // Until the user picks an age group; the config decides whether the age popup applies
    public static boolean isNeedAge = true;
    // 1 = outside the GDPR region (from the consent data)
    public static int inEu;
    public static UnionPhoneBindConfig phoneBindConfig;
    public static CustomTabsSession customTabsSession;
}
