// Stand-in for the AppsFlyer SDK's consent data (GDPR flag plus data usage, ads personalization, ad storage).
package com.appsflyer.share;

/**
 * Keeps the four flags only so that AppsFlyerLib.start can log them through toString.
 */
public class AppsFlyerConsent {
    private final boolean isUserSubjectToGDPR;
    private final Boolean hasConsentForDataUsage;
    private final Boolean hasConsentForAdsPersonalization;
    private final Boolean hasConsentForAdStorage;

    public AppsFlyerConsent(boolean isUserSubjectToGDPR, Boolean hasConsentForDataUsage,
                            Boolean hasConsentForAdsPersonalization, Boolean hasConsentForAdStorage) {
        this.isUserSubjectToGDPR = isUserSubjectToGDPR;
        this.hasConsentForDataUsage = hasConsentForDataUsage;
        this.hasConsentForAdsPersonalization = hasConsentForAdsPersonalization;
        this.hasConsentForAdStorage = hasConsentForAdStorage;
    }

    @Override
    public String toString() {
        return "gdpr=" + isUserSubjectToGDPR + " dataUsage=" + hasConsentForDataUsage
                + " adsPersonalization=" + hasConsentForAdsPersonalization + " adStorage=" + hasConsentForAdStorage;
    }
}
