/*
 * Gson-mapped server configuration: a set of URL strings, a timestamp, and switches for event
 * upload, recharge, user-centre sections, the is_need_jp_age_popup flag and ad closing. It also
 * carries payload, review status and game cluster values. Field initializers act as defaults,
 * because Gson builds the object through the no-argument constructor and leaves a field untouched
 * when its key is absent. Callers read it through getters; payload alone is also public.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 存放相关url和相关数据
 */
public class UnionConfig {
    /**
     * All URL fields stay null when the server omits them, and their getters return that null
     * unchanged.
     */
    @SerializedName("cs_url")
    private String csUrl;
    @SerializedName("gt_url")
    private String gtUrl;
    @SerializedName("xk_url")
    private String xkUrl;
    @SerializedName("game_url")
    private String gameUrl;
    @SerializedName("privacy_agreement_url")
    private String privacyAgreementUrl;
    /**
     * Maps service_agreement_url, despite the field name teamOfServiceUrl.
     */
    @SerializedName("service_agreement_url")
    private String teamOfServiceUrl;
    @SerializedName("gt_sp_url")
    private String gtSpUrl;
    @SerializedName("gt_goods_url")
    private String gtGoodsUrl;
    @SerializedName("gt_py_url")
    private String gtPyUrl;
    @SerializedName("user_center_url")
    private String userCenterUrl;
    /**
     * Read into a long; a missing key leaves 0.
     */
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * Read from upload_track_event and defaults to false, so isTracking returns false unless the
     * server sends true.
     */
    @SerializedName("upload_track_event")
    private boolean tracking = false;
    /**
     * Defaults to false; isCanRecharge is true only when can_recharge arrives as true.
     */
    @SerializedName("can_recharge")
    private boolean canRecharge = false;
    /**
     * Public as well as exposed by getPayload and setPayload; a response without the key keeps
     * "o".
     */
    @SerializedName("payload")
    public String payload = "o";

    @SerializedName("network_report_url")
    private String networkReportUrl;

    // 是否展示福利中心, 发现页
    @SerializedName("is_show_uc_welfare")
    private boolean isShowUcWelfare = true;
    // 是否展示游戏中心
    @SerializedName("is_show_uc_game")
    private boolean isShowUcGame = true;
    // 是否展示消息中心
    @SerializedName("is_show_uc_message")
    private boolean isShowUcMessage = true;

    // 区服审核状态
    @SerializedName("review_status")
    private int reviewStatus;

    /**
     * This field and the ones below have no initializer, so an absent key gives false, null or 0.
     * The three is_show_uc flags above instead default to true.
     */
    @SerializedName("is_need_jp_age_popup")
    private boolean isNeedJpAgePopup;

    @SerializedName("game_cluster")
    private String gameCluster;

    /**
     * closeAdsSeconds is an int and isCanCloseAds a boolean; they fall back to 0 and false.
     */
    @SerializedName("close_ads_seconds")
    private int closeAdsSeconds;
    //开屏广告是否可以手动关闭
    @SerializedName("is_can_close_ads")
    private boolean isCanCloseAds;

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getGtUrl() {
        return gtUrl;
    }

    public void setGtUrl(String gtUrl) {
        this.gtUrl = gtUrl;
    }

    public String getXkUrl() {
        return xkUrl;
    }

    public void setXkUrl(String xkUrl) {
        this.xkUrl = xkUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public String getTeamOfServiceUrl() {
        return teamOfServiceUrl;
    }

    public void setTeamOfServiceUrl(String teamOfServiceUrl) {
        this.teamOfServiceUrl = teamOfServiceUrl;
    }

    public String getGtSpUrl() {
        return gtSpUrl;
    }

    public void setGtSpUrl(String gtSpUrl) {
        this.gtSpUrl = gtSpUrl;
    }

    public String getGtGoodsUrl() {
        return gtGoodsUrl;
    }

    public void setGtGoodsUrl(String gtGoodsUrl) {
        this.gtGoodsUrl = gtGoodsUrl;
    }

    public String getGtPyUrl() {
        return gtPyUrl;
    }

    public void setGtPyUrl(String gtPyUrl) {
        this.gtPyUrl = gtPyUrl;
    }

    public String getUserCenterUrl() {
        return userCenterUrl;
    }

    public void setUserCenterUrl(String userCenterUrl) {
        this.userCenterUrl = userCenterUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public boolean isCanRecharge() {
        return canRecharge;
    }

    public void setCanRecharge(boolean canRecharge) {
        this.canRecharge = canRecharge;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getNetworkReportUrl() {
        return networkReportUrl;
    }

    public void setNetworkReportUrl(String networkReportUrl) {
        this.networkReportUrl = networkReportUrl;
    }

    public boolean isShowUcWelfare() {
        return isShowUcWelfare;
    }

    public void setShowUcWelfare(boolean showUcWelfare) {
        isShowUcWelfare = showUcWelfare;
    }

    public boolean isShowUcGame() {
        return isShowUcGame;
    }

    public void setShowUcGame(boolean showUcGame) {
        isShowUcGame = showUcGame;
    }

    public boolean isShowUcMessage() {
        return isShowUcMessage;
    }

    public void setShowUcMessage(boolean showUcMessage) {
        isShowUcMessage = showUcMessage;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * getIsNeedJpAgePopup and isNeedJpAgePopup read the same field, and setIsNeedJpAgePopup and
     * setNeedJpAgePopup write it, so either pair gives the same result.
     */
    public boolean getIsNeedJpAgePopup() {
        return isNeedJpAgePopup;
    }

    public void setIsNeedJpAgePopup(boolean needJpAgePopup) {
        isNeedJpAgePopup = needJpAgePopup;
    }

    public String getGameCluster() {
        return gameCluster;
    }

    public boolean isNeedJpAgePopup() {
        return isNeedJpAgePopup;
    }

    public void setNeedJpAgePopup(boolean needJpAgePopup) {
        isNeedJpAgePopup = needJpAgePopup;
    }

    public void setGameCluster(String gameCluster) {
        this.gameCluster = gameCluster;
    }

    /**
     * One-line accessors for the ad-closing fields; closeAdsSeconds is returned as stored.
     */
    public boolean getIsCanCloseAds() { return isCanCloseAds;}

    public void setIsCanCloseAds(boolean isCanCloseAds) { this.isCanCloseAds = isCanCloseAds;}

    public int getCloseAdsSeconds() { return closeAdsSeconds;}

    public void setCloseAdsSeconds(int closeAdsSeconds) { this.closeAdsSeconds = closeAdsSeconds;}

    /**
     * Prints every field. Unlike the other booleans and ints, isCanCloseAds and closeAdsSeconds
     * appear in single quotes, e.g. isCanCloseAds='true', closeAdsSeconds='5'.
     */
    @Override
    public String toString() {
        return "UnionConfig{" +
                "csUrl='" + csUrl + '\'' +
                ", gtUrl='" + gtUrl + '\'' +
                ", xkUrl='" + xkUrl + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                ", teamOfServiceUrl='" + teamOfServiceUrl + '\'' +
                ", gtSpUrl='" + gtSpUrl + '\'' +
                ", gtGoodsUrl='" + gtGoodsUrl + '\'' +
                ", gtPyUrl='" + gtPyUrl + '\'' +
                ", userCenterUrl='" + userCenterUrl + '\'' +
                ", timestamp=" + timestamp +
                ", tracking=" + tracking +
                ", canRecharge=" + canRecharge +
                ", payload='" + payload + '\'' +
                ", networkReportUrl='" + networkReportUrl + '\'' +
                ", isShowUcWelfare=" + isShowUcWelfare +
                ", isShowUcGame=" + isShowUcGame +
                ", isShowUcMessage=" + isShowUcMessage +
                ", reviewStatus=" + reviewStatus +
                ", isNeedJpAgePopup=" + isNeedJpAgePopup +
                ", gameCluster='" + gameCluster + '\'' +
                ", isCanCloseAds='" + isCanCloseAds + '\'' +
                ", closeAdsSeconds='" + closeAdsSeconds + '\'' +
                '}';
    }
}
