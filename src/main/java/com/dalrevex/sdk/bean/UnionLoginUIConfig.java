package com.dalrevex.sdk.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UnionLoginUIConfig {

    /**
     * 第三方登录列表
     */
    @SerializedName("third_type_login_config")
    public UnionLoginUIThird thirdTypeLoginConfig;

    /**
     * 登录页面文字
     */
    public UnionLoginUIContent content;

    /**
     * 语言
     */
    public String language;

    /**
     * Builds the login screen config for one language. A null or unrecognised lang falls back to
     * English with language "en", so language is always one of the codes set below. For example,
     * lang "hk" stores "tw".
     */
    public UnionLoginUIConfig(String lang, String country, String domain) {
        UnionLoginUIThird third = new UnionLoginUIThird();
        third.gameCenterIconCdn = "https://cdn."+domain+".com/open/20250430/2NCFDIiWmKx7KVH8StXqeSWafXU9WwKD.png";
        // These English names are the defaults. Each language branch below overrides only the
        // names it translates, and every other name keeps its English value.
        third.gameCenterShownName = "Game Center";
        third.huaweiIconCdn = "https://cdn."+domain+".com/open/20241206/x0M2SbzT4T6vZiPkg6nwYsfbcru5scVB.png";
        third.huaweiShownName = "Huawei";
        third.appleIconCdn = "https://cdn."+domain+".com/open/20250430/UNkvFyahljA3FP17lVE61w8U8P1K6dfc.png";
        third.appleShownName = "Apple";
        third.bluestacksIconCdn = "https://cdn."+domain+".com/open/20260323/FUEprNHKPa4lrswZI5JT2uISBN4oOub1.png";
        third.bluestacksShownName = "BlueStacks";
        third.commonIconCdn = "https://cdn."+domain+".com/open/20241220/nMR3SSdCc8uJpQQEFpW7ehisN8sFTKi3.png";
        third.commonShownName = "Account Login";
        third.facebookIconCdn = "https://cdn."+domain+".com/open/20241119/ILdxae7Go6tJ6iUviKpsdnkrzs2mb9ZM.png";
        third.facebookShownName = "Facebook";
        third.gIconCdn = "https://cdn."+domain+".com/open/20250430/FeDCnCrupH2KJYCHuB6JoXRdzE6dpE6E.png";
        third.gShownName = "GoatID";
        third.googleIconCdn = "https://cdn."+domain+".com/open/20241119/Yk6vd4alAEOSmgk5M13G4h43AnjNhujU.png";
        third.googleShownName = "Google";
        third.pgsIconCdn = "https://cdn."+domain+".com/open/20241119/PjLzqDzJxoF0Fsb3xtZZrWXRR3z2dS2y.png";
        third.pgsShownName = "Google Play Games";
        third.vkIconCdn = "https://cdn."+domain+".com/open/20250430/I201PmlqxfXXMGFY5d059zPaRl1xMUin.png";
        third.vkShownName = "VK";

        UnionLoginUIContent content = new UnionLoginUIContent();
        // For "zh" or "cn", a country containing "tw" or "hk" in any case selects Traditional
        // Chinese. The match is a substring test, so a value such as "zh-HK" also counts. A null
        // or empty country gets Simplified Chinese.
        if ("zh".equalsIgnoreCase(lang) || "cn".equalsIgnoreCase(lang)){
            if (!TextUtils.isEmpty(country) && (country.toLowerCase().contains("tw") || country.toLowerCase().contains("hk"))){
                fillTraditionalChineseContent(content, domain);
                third.commonShownName = "账密登录";
                this.language = "tw";
            }else {
                fillSimplifiedChineseContent(content, domain);
                third.commonShownName = "账密登录";
                this.language = "cn";
            }

        }else if ("tw".equalsIgnoreCase(lang) || "hk".equalsIgnoreCase(lang)) {
            fillTraditionalChineseContent(content, domain);
            third.commonShownName = "账密登录";
            this.language = "tw";
        }else if ("nl".equalsIgnoreCase(lang)) {
            fillDutchContent(content, domain);
            third.commonShownName = "Account inloggen";
            this.language = "nl";
        }else if ("de".equalsIgnoreCase(lang)) {
            fillGermanContent(content, domain);
            third.commonShownName = "Mit Konto Anmelden";
            this.language = "de";
        }else if ("fr".equalsIgnoreCase(lang)) {
            fillFrenchContent(content, domain);
            third.commonShownName = "Connexion au compte";
            // French also renames the Play Games entry. Other languages keep the English product
            // name.
            third.pgsShownName = "Google Play Jeux";
            this.language = "fr";
        }else if ("el".equalsIgnoreCase(lang)) {
            fillGreekContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "el";
        }else if ("it".equalsIgnoreCase(lang)) {
            fillItalianContent(content, domain);
            third.commonShownName = "Accesso all account";
            this.language = "it";
        }else if ("ja".equalsIgnoreCase(lang)) {
            fillJapaneseContent(content, domain);
            third.commonShownName = "ID・パスワードでログイン";
            this.language = "ja";
        }else if ("ko".equalsIgnoreCase(lang)) {
            fillKoreanContent(content, domain);
            third.commonShownName = "계정 로그인";
            this.language = "ko";
        }else if ("vi".equalsIgnoreCase(lang)) {
            fillVietnameseContent(content, domain);
            third.commonShownName = "Đăng nhập tài khoản";
            this.language = "vi";
        }else if ("th".equalsIgnoreCase(lang)) {
            fillThaiContent(content, domain);
            third.commonShownName = "เข้าสู่ระบบด้วยบัญชี";
            // Thai localises three more provider names beyond the account login label.
            third.gameCenterShownName = "เกมเซ็นเตอร์";
            third.huaweiShownName = "หัวเหว่ย";
            third.gShownName = "เกมเซ็นเตอร์";
            this.language = "th";
        }else if ("tr".equalsIgnoreCase(lang)) {
            fillTurkishContent(content, domain);
            third.commonShownName = "Hesap Girişi";
            this.language = "tr";
        }else if ("es".equalsIgnoreCase(lang)) {
            fillSpanishContent(content, domain);
            third.commonShownName = "Cuenta de acceso";
            this.language = "es";
        }else if ("uk".equalsIgnoreCase(lang)) {
            fillUkrainianContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "uk";
        }else if ("be".equalsIgnoreCase(lang)) {
            fillBelarusianContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "be";
        }else if ("ru".equalsIgnoreCase(lang)) {
            fillRussianContent(content, domain);
            third.commonShownName = "Вход в аккаунт";
            third.pgsShownName = "Google Play Игры";
            this.language = "ru";
        }else {
            fillEnglishContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "en";
        }

        // Both fields are assigned only after a branch has filled them, so callers never see a
        // partly localised config.
        this.thirdTypeLoginConfig = third;
        this.content = content;
    }
}
