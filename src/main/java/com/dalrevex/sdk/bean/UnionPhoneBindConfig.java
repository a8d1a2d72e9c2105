/*
 * Holds the visual settings for the phone-binding dialog, filled by Gson. The *_cdn fields hold
 * image addresses, and the *_color fields hold colours as strings whose format is left to whoever
 * renders them. Each captcha and confirm button has one image for its enabled state and one for
 * its disabled state.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnionPhoneBindConfig {

    @SerializedName("background_image_cdn")
    public String backgroundImageCdn;
    /**
     * Unlike the other images, this key must hold a JSON array. An empty array gives an empty
     * list, and an absent key leaves the field null, so readers must handle both.
     */
    @SerializedName("reward_image_cdn")
    public List<String> rewardImageCdn;
    @SerializedName("input_image_cdn")
    public String inputImageCdn;
    @SerializedName("captcha_button_cdn")
    public String captchaButtonCdn;
    @SerializedName("captcha_disable_button_cdn")
    public String captchaDisableButtonCdn;
    @SerializedName("confirm_button_cdn")
    public String confirmButtonCdn;
    @SerializedName("confirm_disable_button_cdn")
    public String confirmDisableButtonCdn;
    @SerializedName("shutdown_button_cdn")
    public String shutdownButtonCdn;

    @SerializedName("title_text_color")
    public String titleTextColor;
    @SerializedName("button_text_color")
    public String buttonTextColor;
    @SerializedName("input_text_color")
    public String inputTextColor;
    @SerializedName("input_prompt_text_color")
    public String inputPromptTextColor;
    @SerializedName("input_text_notice_color")
    public String inputTextNoticeColor;

    @Override
    public String toString() {
        // rewardImageCdn prints through the list's own toString and is unquoted, while every other
        // field is quoted.
        return "UnionPhoneBindConfig{" +
                "backgroundImageCdn='" + backgroundImageCdn + '\'' +
                ", rewardImageCdn=" + rewardImageCdn +
                ", inputImageCdn='" + inputImageCdn + '\'' +
                ", captchaButtonCdn='" + captchaButtonCdn + '\'' +
                ", captchaDisableButtonCdn='" + captchaDisableButtonCdn + '\'' +
                ", confirmButtonCdn='" + confirmButtonCdn + '\'' +
                ", confirmDisableButtonCdn='" + confirmDisableButtonCdn + '\'' +
                ", shutdownButtonCdn='" + shutdownButtonCdn + '\'' +
                ", titleTextColor='" + titleTextColor + '\'' +
                ", buttonTextColor='" + buttonTextColor + '\'' +
                ", inputTextColor='" + inputTextColor + '\'' +
                ", inputPromptTextColor='" + inputPromptTextColor + '\'' +
                ", inputTextNoticeColor='" + inputTextNoticeColor + '\'' +
                '}';
    }
}
