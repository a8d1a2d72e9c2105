/*
 * Builds the localized setup of a login screen in one constructor call. The lang and country codes
 * pick a single language branch. That branch fills a UnionLoginUIContent through one private fill
 * method, renames providers on a UnionLoginUIThird where that language needs it, and records a
 * normalized language code. The fill methods only assign fields of the content object they
 * receive, and use the domain argument only to build CDN image addresses. The Ukrainian and
 * Belarusian helpers forward to the English one, which also serves any code that matches no
 * branch. Gson maps the provider block to a snake_case JSON key, and toString prints all three
 * fields.
 */
package com.dalrevex.sdk.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The three fields are public and non-final, so code holding an instance can replace any of them
 * after construction. Nothing in the class recomputes language from content, or keeps the provider
 * names and the texts in step once they have been set.
 */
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
     * lang is compared with equalsIgnoreCase against bare codes, so zh and ZH both match, but a
     * tag such as zh-CN or en-US matches no branch and ends in English. A null lang also reaches
     * the English branch, because equalsIgnoreCase returns false for null. country is read only in
     * the zh/cn branch. domain is never checked: string concatenation turns a null domain into the
     * text null, which then appears as the host label of every image address.
     */
    public UnionLoginUIConfig(String lang, String country, String domain) {
        // The provider block starts with English names and fixed icons for every provider. The
        // branch chosen below overwrites only the names it localizes, and any name a branch leaves
        // alone keeps the value assigned here. The helpers cannot do this themselves, because they
        // receive only the content object and never this provider block.
        UnionLoginUIThird third = new UnionLoginUIThird();
        // Each icon address is the fixed scheme and the cdn prefix, then the domain argument as
        // the middle host label, then com and a fixed file path. Only that middle label depends on
        // the caller: a domain of abc becomes the label between cdn and com, the path stays
        // unchanged, and a domain containing dots adds further host labels.
        third.gameCenterIconCdn = "https://cdn."+domain+".com/open/20250430/2NCFDIiWmKx7KVH8StXqeSWafXU9WwKD.png";
        third.gameCenterShownName = "Game Center";
        third.huaweiIconCdn = "https://cdn."+domain+".com/open/20241206/x0M2SbzT4T6vZiPkg6nwYsfbcru5scVB.png";
        third.huaweiShownName = "Huawei";
        third.appleIconCdn = "https://cdn."+domain+".com/open/20250430/UNkvFyahljA3FP17lVE61w8U8P1K6dfc.png";
        third.appleShownName = "Apple";
        third.bluestacksIconCdn = "https://cdn."+domain+".com/open/20260323/FUEprNHKPa4lrswZI5JT2uISBN4oOub1.png";
        third.bluestacksShownName = "BlueStacks";
        // This default never survives construction. Every branch below, including the final else,
        // assigns commonShownName again, so the English value here is replaced before the
        // constructor ends.
        third.commonIconCdn = "https://cdn."+domain+".com/open/20241220/nMR3SSdCc8uJpQQEFpW7ehisN8sFTKi3.png";
        third.commonShownName = "Account Login";
        third.facebookIconCdn = "https://cdn."+domain+".com/open/20241119/ILdxae7Go6tJ6iUviKpsdnkrzs2mb9ZM.png";
        third.facebookShownName = "Facebook";
        // No branch assigns gShownName or any of the icon fields. These values are therefore
        // identical for every language, and differ between instances only through the domain
        // label.
        third.gIconCdn = "https://cdn."+domain+".com/open/20250430/FeDCnCrupH2KJYCHuB6JoXRdzE6dpE6E.png";
        third.gShownName = "GoatID";
        third.googleIconCdn = "https://cdn."+domain+".com/open/20241119/Yk6vd4alAEOSmgk5M13G4h43AnjNhujU.png";
        third.googleShownName = "Google";
        // pgsShownName keeps this value everywhere except the French and Russian branches, which
        // replace it.
        third.pgsIconCdn = "https://cdn."+domain+".com/open/20241119/PjLzqDzJxoF0Fsb3xtZZrWXRR3z2dS2y.png";
        third.pgsShownName = "Google Play Games";
        third.vkIconCdn = "https://cdn."+domain+".com/open/20250430/I201PmlqxfXXMGFY5d059zPaRl1xMUin.png";
        third.vkShownName = "VK";

        // The content object is created here and handed to exactly one fill method; nothing else
        // in the constructor writes to it. A field that the chosen helper does not assign stays as
        // UnionLoginUIContent's own construction leaves it.
        UnionLoginUIContent content = new UnionLoginUIContent();
        // zh and cn share one branch that then splits on country, whereas tw and hk used as the
        // language code are handled by the next branch without looking at country. Example: lang
        // ZH with country TW selects Traditional Chinese and stores language tw. lang zh with
        // country CN, or with no country at all, selects Simplified Chinese and stores cn.
        if ("zh".equalsIgnoreCase(lang) || "cn".equalsIgnoreCase(lang)){
            // TextUtils.isEmpty covers both a null and an empty country before toLowerCase is
            // called, so neither can throw here. The test is a substring match after lowercasing:
            // TW, zh-tw and HK_hk all qualify. A country string such as Taiwan does not qualify,
            // since its lowercase form contains neither the two-letter sequence tw nor hk.
            if (!TextUtils.isEmpty(country) && (country.toLowerCase().contains("tw") || country.toLowerCase().contains("hk"))){
                fillTraditionalChineseContent(content, domain);
                // All three Chinese paths assign this same literal to commonShownName,
                // independently of the text the helper puts into unionUiAccountPasswordLogin. The
                // two fields are separate strings kept in separate places, so editing one leaves
                // the other as it was.
                third.commonShownName = "账密登录";
                // language is normalized here. A Traditional Chinese result is always recorded as
                // tw, whether it came from a tw or hk country or from a tw or hk language code
                // below. The Simplified result is recorded as cn. zh and hk never appear in this
                // field.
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
            // Matches the Dutch helper's unionUiAccountPasswordLogin, but as a separate literal.
            // The helper cannot set it because it never receives the provider block, so a wording
            // change has to be made in both places.
            third.commonShownName = "Account inloggen";
            this.language = "nl";
        }else if ("de".equalsIgnoreCase(lang)) {
            fillGermanContent(content, domain);
            third.commonShownName = "Mit Konto Anmelden";
            this.language = "de";
        }else if ("fr".equalsIgnoreCase(lang)) {
            fillFrenchContent(content, domain);
            third.commonShownName = "Connexion au compte";
            // The provider block is not passed to fillFrenchContent, so the localized pgsShownName
            // has to be set in the constructor. French and Russian are the only branches that do
            // so.
            third.pgsShownName = "Google Play Jeux";
            this.language = "fr";
        }else if ("el".equalsIgnoreCase(lang)) {
            // language is recorded as el, although the provider label below and the helper's texts
            // are English. language reflects the matched code rather than the language of the
            // strings it comes with.
            fillGreekContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "el";
        }else if ("it".equalsIgnoreCase(lang)) {
            fillItalianContent(content, domain);
            third.commonShownName = "Accesso all account";
            this.language = "it";
        }else if ("ja".equalsIgnoreCase(lang)) {
            fillJapaneseContent(content, domain);
            // The Korean, Vietnamese, Thai, Turkish, Spanish and Russian branches likewise repeat
            // their helper's unionUiAccountPasswordLogin text as a separate literal, as this
            // Japanese branch does. Each pair has to be edited together.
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
            // Thai localises two more provider names beyond the account login label.
            third.gameCenterShownName = "เกมเซ็นเตอร์";
            third.huaweiShownName = "หัวเหว่ย";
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
            // Ukrainian gets English content through a one-line wrapper, plus the English provider
            // label. Its only difference from the final else branch is the stored language value
            // uk. The Belarusian branch below is built the same way and differs only by be.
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
            // Like the French branch, Russian replaces pgsShownName here, since no helper can
            // reach the provider block.
            third.pgsShownName = "Google Play Игры";
            this.language = "ru";
        }else {
            // Every code not matched above ends here, including null, the empty string and
            // region-qualified tags. These produce English texts, the English provider label and
            // language en.
            fillEnglishContent(content, domain);
            third.commonShownName = "Account Login";
            this.language = "en";
        }

        // Both fields are assigned only after the helper has returned. If anything before this
        // point throws, the exception leaves the constructor and no instance is produced, so this
        // constructor never yields a half-filled object.
        this.thirdTypeLoginConfig = third;
        this.content = content;
    }

    /**
     * Fills the Simplified Chinese texts of the login UI content; the domain name is used to build
     * the CDN addresses of the images.
     */
    private void fillSimplifiedChineseContent(UnionLoginUIContent content, String domain) {
        // The Simplified Chinese strings are written as Unicode escapes (a backslash, the letter u
        // and four hex digits), while the other helpers use literal characters. Java resolves
        // these escapes while reading the source text, so each escape is exactly one character.
        // Any escape may be replaced by the literal character without changing a value.
        content.accountButton = "\u8d26\u53f7";
        content.adTimeout = "\u5e7f\u544a\u8d85\u65f6\uff0c\u8bf7\u70b9\u51fb\u786e\u5b9a\u9886\u5956";
        content.loginGCaptchaHint = "\u8f93\u5165\u9a8c\u8bc1\u7801";
        // The email example sits in the reserved example domain, so the hint never names a real
        // mailbox. The French helper localizes only its local part, while the Italian and Spanish
        // helpers localize the domain too.
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
        content.logoffAccount = "\u5f53\u524d\u8d26\u53f7\uff1a";
        content.logoffAccountAnomaly = "\u8d26\u6237\u5b58\u5728\u5f02\u5e38\u98ce\u9669\uff08\u4e3e\u62a5\u3001\u6295\u8bc9\u3001\u76d7\u53f7\u7b49\u60c5\u51b5\uff09\uff0c\u8bf7\u5904\u7406\u540e\u518d\u7533\u8bf7";
        content.logoffAccountHeadline = "\u672c\u6b21\u8d26\u53f7\u6ce8\u9500\u4fe1\u606f\u5982\u4e0b";
        content.logoffAccountReminder = "\u5f53\u524d\u8d26\u53f7\u4e0b\u6240\u6709\u7528\u6237\u4fe1\u606f\u90fd\u5c06\u88ab\u5220\u9664";
        content.logoffAgreementCheck = "\u6211\u5df2\u8be6\u7ec6\u9605\u8bfb\u5e76\u6ee1\u8db3\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6";
        // The agreement is a single string whose seven clauses are separated by newline escapes,
        // so any view showing it must allow several lines. It contains the {n1} token once and no
        // {n2}, unlike logoffSuccessContent below.
        content.logoffAgreementContent = "\u4eb2\u7231\u7684\u73a9\u5bb6\uff0c\u6211\u4eec\u5bf9\u60a8\u7684\u6ce8\u9500\u6df1\u8868\u9057\u61be\u3002\u4e3a\u4fdd\u8bc1\u60a8\u7684\u8d26\u53f7\u548c\u8d22\u4ea7\u5b89\u5168\uff0c\u5728\u60a8\u63d0\u4ea4\u6ce8\u9500\u7533\u8bf7\u65f6\uff0c\u8bf7\u60a8\u786e\u4fdd\u5df2\u6ee1\u8db3\u4ee5\u4e0b\u6761\u4ef6\u5e76\u77e5\u6089\u56e0\u81ea\u884c\u6ce8\u9500\u8d26\u53f7\u800c\u4ea7\u751f\u7684\u4ee5\u4e0b\u7ed3\u679c\uff0c\u672c\u56e2\u961f\u4e5f\u6709\u6743\u89c6\u60c5\u51b5\u8fdb\u884c\u9a8c\u8bc1:\n1\u3001\u8d26\u53f7\u4e3a\u6b63\u5e38\u4f7f\u7528\u4e2d\u4e14\u65e0\u88ab\u5c01\u3001\u88ab\u76d7\u7b49\u98ce\u9669;\n2\u3001\u6e38\u620f\u6536\u76ca\u5df2\u7ed3\u6e05\u6216\u5f97\u5230\u59a5\u5584\u5904\u7406\uff1a\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u70b9\u5238\u3001\u94bb\u77f3\u3001\u91d1\u5e01\u3001\u9053\u5177\u3001\u4f1a\u5458\u6743\u76ca\u7b49\u6536\u76ca\u3002\u8bf7\u60a8\u59a5\u5584\u5904\u7406\uff0c\u82e5\u672a\u5904\u7406\uff0c\u89c6\u4e3a\u60a8\u81ea\u613f\u653e\u5f03\u8be5\u7b49\u6536\u76ca\u3002\n3\u3001\u8d26\u53f7\u65e0\u672a\u5b8c\u6210\u72b6\u6001\u8ba2\u5355\uff1a\u5305\u62ec\u50a8\u503c\u70b9\u5238\u3001\u94bb\u77f3\u3001\u91d1\u5e01\uff0c\u8d2d\u4e70\u548c\u6d88\u8d39\u82f1\u96c4\u3001\u5916\u89c2\u3001\u9053\u5177\u3001\u5468\u8fb9\u5546\u54c1\u7b49;\n4\u3001\u5982\u5b58\u5728\u8054\u76df\u5173\u7cfb\u3001\u597d\u53cb\u5173\u7cfb\u5728\u8d26\u6237\u6ce8\u9500\u540e\u5c06\u4e0d\u590d\u5b58\u5728\uff1b\n5\u3001\u8d26\u53f7\u65e0\u4efb\u4f55\u7ea0\u7eb7: \u5305\u62ec\u6295\u8bc9\u4e3e\u62a5\u3001\u88ab\u6295\u8bc9\u4e3e\u62a5\u3001\u4ef2\u88c1\u3001\u8bc9\u8bbc\u7b49\u7ea0\u7eb7\n6\u3001\u8d26\u53f7\u6ce8\u9500\u6709{n1}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)\u3002\u9664\u6cd5\u5f8b\u6cd5\u89c4\u89c4\u5b9a\u548c\u6ce8\u9500\u534f\u8bae\u7ea6\u5b9a\u60c5\u5f62\u5916\uff0c\u6211\u4eec\u5c06\u5728\u51b7\u9759\u671f\u6ee1\u540e\u5b8c\u6210\u6ce8\u9500\uff0c\u5220\u9664\u6216\u533f\u540d\u5316\u5904\u7406\u60a8\u7684\u4e2a\u4eba\u8d44\u8baf\u53ca\u8d26\u6237\u6570\u636e\uff1b\u82e5\u51b7\u9759\u671f\u95f4\u91cd\u65b0\u767b\u5165\u6e38\u620f\u8fdb\u884c\u6e38\u620f\u5185\u64cd\u4f5c\u5219\u89c6\u4e3a\u653e\u5f03\u6ce8\u9500\n7\u3001\u89d2\u8272\u79bb\u7ebf\u540e\uff0c\u5373\u9000\u51fa\u6e38\u620f\uff0c\u5219\u672c\u534f\u8bae\u751f\u6548\u3002";
        content.logoffAgreementHeadline = "\u300a\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6\u300b";
        // The logoff icon uses the same host pattern as the provider icons, so only the middle
        // label follows domain. This path is the same in each fill helper, as is the visitor icon
        // path further down, so a changed image has to be updated in every helper.
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "\u786e\u8ba4";
        content.logoffDismiss = "\u53d6\u6d88";
        content.logoffPasswordHint = "\u8f93\u5165\u5bc6\u7801";
        content.logoffRecertify = "\u4e3a\u4e86\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1\u5df2\u767b\u5f55\u7684\u8d26\u53f7";
        // This text carries both {n1} and {n2}, while logoffSuccessContentHighLight carries only
        // {n1}. Token numbers are local to each string, so the same token can stand for different
        // values in different fields.
        content.logoffSuccessContent = "\u60a8\u7684\u8d26\u53f7\u5c06\u4e8e{n1}\u5b8c\u6210\u6ce8\u9500\u3002\u8bf7\u6ce8\u610f\uff0c\u8be5\u8d26\u53f7\u6ce8\u9500\u6709{n2}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)\u3002\u9664\u6cd5\u5f8b\u6cd5\u89c4\u89c4\u5b9a\u548c\u6ce8\u9500\u534f\u8bae\u7ea6\u5b9a\u60c5\u5f62\u5916\uff0c\u6211\u4eec\u5c06\u5728\u51b7\u9759\u671f\u6ee1\u540e\u5b8c\u6210\u6ce8\u9500\uff0c\u5220\u9664\u6216\u533f\u540d\u5316\u5904\u7406\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\n\u5728\u6b64\u671f\u95f4\uff0c\u8bf7\u60a8\u4e0d\u8981\u767b\u5f55\u548c\u4f7f\u7528\u8be5\u8d26\u53f7\uff0c\u4ee5\u786e\u4fdd\u6ce8\u9500\u7684\u987a\u5229\u5b8c\u6210\uff0c\u5426\u5219\u89c6\u4e3a\u60a8\u6492\u9500\u6ce8\u9500\u7533\u8bf7\u3002";
        content.logoffSuccessContentHighLight = "\u8bf7\u6ce8\u610f\uff0c\u8be5\u8d26\u53f7\u6ce8\u9500\u6709{n1}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)";
        content.logoffSuccessHeadline = "\u6ce8\u9500\u6e38\u620f\u8d26\u53f7\u7533\u8bf7\u63d0\u4ea4\u6210\u529f";
        // The two empty-account fields receive the same text in this and every other helper. They
        // are still separate fields, so a wording change needs both assignments.
        content.unionUiAccountEmptyLogin = "\u7528\u6237\u540d/\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiAccountEmptyHint = "\u7528\u6237\u540d/\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiAccountHint = "\u8f93\u5165\u7528\u6237\u540d/\u90ae\u7bb1";
        content.unionUiAccountPasswordLogin = "\u8d26\u5bc6\u767b\u5f55";
        // Colour and image fields are given the empty string explicitly, as in the other helpers,
        // rather than being left unassigned.
        content.unionUiBackgroundColor = "";
        // The margin is held as the string 25, not as a number. Every helper assigns this same
        // value, so changing it for all languages means editing each helper.
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUiBind = "\u7ed1\u5b9a";
        content.unionUiBindButtonTextColor = "";
        content.unionUIBindOtherAccount = "\u7ed1\u5b9a\u5176\u5b83\u8d26\u53f7";
        content.unionUiButtonTextColor = "";
        content.unionUICaptchaEmptyHint = "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiCaptchaTextColor = "";
        content.unionUIChangeAccount = "\u767b\u5f55\u5176\u4ed6\u8d26\u53f7";
        content.unionUiCloseBtnImage = "";
        content.unionUIConfirmBtnContent = "\u786e\u5b9a";
        content.unionUIConfirmBtnImage = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUIEmailEmptyHint = "\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiEmailFormatHint = "\u90ae\u7bb1\u683c\u5f0f\u9519\u8bef";
        content.unionUiEmailText = "\u90ae\u7bb1";
        content.unionUiExitGame = "\u9000\u51fa\u6e38\u620f";
        content.unionUIHeadlineContent = "\u7ed1\u5b9a\u8d26\u53f7";
        content.unionUIHint = "\u8bf7\u7ed1\u5b9a\u90ae\u7bb1\u6216\u7b2c\u4e09\u65b9\u8d26\u53f7\uff0c\u4fdd\u5b58\u6e38\u620f\u8fdb\u5ea6\u3002";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiIsBind = "\u5df2\u7ed1\u5b9a";
        content.unionUiLastChose = "\u4e0a\u6b21\u9009\u62e9";
        content.unionUiLastLogin = "\u4e0a\u6b21\u767b\u5f55";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUILinkEmailHeadline = "\u5173\u8054\u90ae\u7bb1";
        content.unionUILinkEmailHint = "\u672c\u4eba\u540c\u610f\u6388\u6743\u6e38\u620f\u83b7\u53d6\u8be5\u8d26\u53f7\u4e0b\u7684\u76f8\u5173\u4fe1\u606f\uff08\u5177\u4f53\u4ee5\u7b2c\u4e09\u65b9\u8d26\u53f7\u6388\u6743\u4e3a\u51c6\uff09\u3002";
        content.unionUiLinkSubscribeDesc = "\u60a8\u53ef\u4ee5\u7a0d\u540e\u901a\u8fc7\u7535\u5b50\u90ae\u4ef6\u53d1\u9001\u53d6\u6d88\u8ba2\u9605\u94fe\u63a5";
        content.unionUiLinkSubscribeNews = "\u8ba2\u9605\u6e38\u620f\u7684\u6700\u65b0\u65b0\u95fb\u548c\u6d3b\u52a8";
        content.unionUiLoginBtn = "\u767b\u5f55";
        content.unionUIOtherEmail = "\u4e0d\u4f7f\u7528\u8be5\u90ae\u7bb1";
        content.unionUiPasswordEmptyHint = "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiPasswordHint = "\u8f93\u5165\u5bc6\u7801";
        content.unionUiPasswordRemember = "\u8bb0\u4f4f\u5bc6\u7801";
        // The button name quoted inside this notice uses escaped double quotes so the literal
        // stays one string. Keep them escaped when rewording it.
        content.unionUiPhoneAfterText = "\u6210\u529f\u7ed1\u5b9a\u540e,\u8be5\u624b\u673a\u53f7\u5c06\u7528\u4e8e\u63a5\u6536\u6e38\u620f\u6d3b\u52a8\u3001\u66f4\u65b0\u7b49\u901a\u77e5\uff0c\u540c\u65f6\u4fdd\u969c\u8d26\u53f7\u5b89\u5168,\u63d0\u5347\u6e38\u620f\u4f53\u9a8c\u3002\u70b9\u51fb\"\u83b7\u53d6\u9a8c\u8bc1\u7801\"\u5373\u8868\u793a\u60a8\u540c\u610f\u6211\u4eec\u5411\u8be5\u624b\u673a\u53f7\u53d1\u9001\u9a8c\u8bc1\u53ca\u76f8\u5173\u670d\u52a1\u77ed\u4fe1";
        content.unionUiPhoneAlready = "\u5df2\u7ed1\u5b9a";
        content.unionUiPhoneConnectButton = "\u7acb\u5373\u7ed1\u5b9a";
        content.unionUiPhoneConnection = "\u7ed1\u5b9a\u624b\u673a\u53f7";
        content.unionUIPhoneEmpty = "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiPhoneEnterCode = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";
        content.unionUiPhoneGetCode = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
        content.unionUiPhoneInputContent = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801";
        content.unionUiPhoneNumber = "\u624b\u673a\u53f7\u7801";
        content.unionUiPhoneRewards = "\u9886\u53d6\u4e13\u5c5e\u5956\u52b1";
        content.unionUiPhoneVerifyCode = "\u9a8c\u8bc1\u7801";
        content.unionUIPrivacyAgreement = "\u9690\u79c1\u653f\u7b56";
        content.unionUIPrivacyPolicy = "\u70b9\u51fb\u786e\u5b9a\u5373\u8868\u793a\u540c\u610f\u6e38\u620f\u76f8\u5173\u9690\u79c1\u653f\u7b56\u53ca\u4f7f\u7528\u6761\u6b3e\u7ec6\u5219";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUISkip = "\u8df3\u8fc7";
        content.unionUISwitchAccountBtn = "\u5207\u6362\u8d26\u53f7";
        content.unionUITeamOfService = "\u4f7f\u7528\u6761\u6b3e";
        content.unionUiTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        // The visitor icon is built the same way as the logoff icon above, with a different fixed
        // file path. Only the domain label changes between calls.
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiVisitorName = "\u6e38\u5ba2";
        content.welcomeContent = "\u6b22\u8fce\u56de\u6765";
    }

    /**
     * Fills the Traditional Chinese texts, colors and image addresses of the login UI.
     * The image addresses are built as "https://cdn." + cdnDomain + ".com/...".
     */
    private void fillTraditionalChineseContent(UnionLoginUIContent result, String cdnDomain) {
        // This helper assigns the same fields in the same alphabetical order as the Simplified
        // Chinese one, using literal characters instead of escapes, so the two can be compared
        // line by line. result is the object being filled and cdnDomain supplies the host label;
        // neither is checked for null.
        result.accountButton = "帳號";
        result.adTimeout = "廣告超時，請點擊確定領獎";
        result.loginGCaptchaHint = "輸入驗證碼";
        result.loginGEmailExample = "name@example.com";
        result.loginGGetCaptcha = "獲取驗證碼";
        result.logoffAccount = "當前帳號：";
        result.logoffAccountAnomaly = "帳戶存在異常風險（舉報、投訴、盜號等情況），請處理後再申請";
        result.logoffAccountHeadline = "本次帳號註銷資訊如下";
        result.logoffAccountReminder = "當前帳號下所有用戶資訊都將被刪除";
        result.logoffAgreementCheck = "我已詳細閱讀並滿足帳號註銷條件";
        result.logoffAgreementContent = "親愛的玩家，我們對您的註銷深表遺憾。為保證您的帳號和財產安全，在您提交註銷申請時，請您確保已滿足以下條件並知悉因自行註銷帳號而產生的以下結果，本團隊也有權視情況進行驗證:\n1、帳號為正常使用中且無被封、被盜等風險;\n2、遊戲收益已結清或得到妥善處理：包括但不限於點券、鑽石、金幣、道具、會員權益等收益。請您妥善處理，若未處理，視為您自願放棄該等收益。\n3、帳號無未完成狀態訂單：包括儲值點券、鑽石、金幣，購買和消費英雄、外觀、道具、周邊商品等;\n4、如存在聯盟關係、好友關係在帳戶註銷後將不復存在；\n5、帳號無任何糾紛: 包括投訴舉報、被投訴舉報、仲裁、訴訟等糾紛\n6、帳號註銷有{n1}日的冷靜期(帳號鎖定期)。除法律法規規定和註銷協議約定情形外，我們將在冷靜期滿後完成註銷，刪除或匿名化處理您的個人資訊及帳戶數據；若冷靜期間重新登入遊戲進行遊戲內操作則視為放棄註銷\n7、角色離線後，即退出遊戲，則本協議生效。";
        result.logoffAgreementHeadline = "《遊戲帳號註銷條件》";
        // cdnDomain has the role that domain has in the other helpers. It is used only as the
        // middle host label of the two image addresses, and a null value would appear there as the
        // text null.
        result.logoffCenterIcon = "https://cdn." + cdnDomain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        result.logoffConform = "確認";
        result.logoffDismiss = "取消";
        result.logoffPasswordHint = "輸入密碼";
        result.logoffRecertify = "為了帳號安全，請重新認證已登錄的帳號";
        // The success text places {n1} at the completion wording and {n2} before the day count,
        // the same positions the English version uses. The highlight string next reuses {n1} for
        // the day count.
        result.logoffSuccessContent = "您的帳號將於{n1}完成註銷。請注意，該帳號註銷有{n2}日的冷靜期(帳號鎖定期)。除法律法規規定和註銷協議約定情形外，我們將在冷靜期滿後完成註銷，刪除或匿名化處理您的個人資訊。\n在此期間，請您不要登錄和使用該帳號，以確保註銷的順利完成，否則視為您撤銷註銷申請。";
        result.logoffSuccessContentHighLight = "請注意，該帳號註銷有{n1}日的冷靜期(帳號鎖定期)";
        result.logoffSuccessHeadline = "註銷遊戲帳號申請提交成功";
        result.unionUiAccountEmptyLogin = "用户名/邮箱不能为空";
        result.unionUiAccountEmptyHint = "用户名/邮箱不能为空";
        result.unionUiAccountHint = "输入用户名/邮箱";
        result.unionUiAccountPasswordLogin = "账密登录";
        result.unionUiBackgroundColor = "";
        result.unionUiBackgroundContentMargin = "25";
        result.unionUIBgImage = "";  //登录背景图
        result.unionUiBind = "綁定";
        result.unionUiBindButtonTextColor = "";
        result.unionUIBindOtherAccount = "綁定其他帳號";
        result.unionUiButtonTextColor = "";
        result.unionUICaptchaEmptyHint = "驗證碼不能為空";
        result.unionUiCaptchaTextColor = "";
        result.unionUIChangeAccount = "登錄其他帳號";
        result.unionUiCloseBtnImage = "";
        result.unionUIConfirmBtnContent  = "確定";
        result.unionUIConfirmBtnImage  = "";
        result.unionUiDefaultButtonBgColor = "";
        result.unionUIEmailEmptyHint = "郵箱不能為空";
        result.unionUiEmailFormatHint = "邮箱格式错误";
        result.unionUiEmailText = "郵箱";
        result.unionUiExitGame = "退出游戏";
        result.unionUIHeadlineContent  = "綁定帳號";
        result.unionUIHint = "請綁定郵箱或第三方帳號，保存遊戲進度。";
        result.unionUiInputTextColor = ""; //输入框内部文字颜色
        result.unionUiInputTextNoticeColor = ""; //输入框内部提示文字颜色
        result.unionUiIsBind = "已綁定";
        result.unionUiLastChose = "上次選擇";
        result.unionUiLastLogin = "上次登錄";
        result.unionUiLastPickBgColor = "";
        result.unionUiLastPickTextColor = ""; //上次选择标签文字颜色
        result.unionUILinkEmailHeadline = "關聯郵箱";
        result.unionUILinkEmailHint  = "本人同意授權遊戲獲取該帳號下的相關資訊（具體以第三方帳號授權為准）。";
        result.unionUiLinkSubscribeDesc = "您可以稍後通過電子郵件發送取消訂閱鏈接";
        result.unionUiLinkSubscribeNews = "訂閱遊戲的最新新聞和活動";
        result.unionUiLoginBtn = "登錄";
        result.unionUIOtherEmail = "不使用該郵箱";
        result.unionUiPasswordEmptyHint = "密码不能为空";
        result.unionUiPasswordHint = "輸入密碼";
        result.unionUiPasswordRemember = "記住密碼";
        result.unionUiPhoneAfterText = "成功綁定後，該手機號將用於接收遊戲活動、更新等通知，同時保障帳號安全，提升遊戲體驗。點擊“取得驗證碼”即表示您同意我們向該手機號傳送驗證及相關服務簡訊。";
        result.unionUiPhoneAlready = "已綁定";
        result.unionUiPhoneConnectButton = "立即綁定";
        result.unionUiPhoneConnection = "綁定手機號碼";
        result.unionUIPhoneEmpty = "手機號碼不能為空";
        result.unionUiPhoneEnterCode = "請輸入驗證碼";
        result.unionUiPhoneGetCode = "獲取驗證碼";
        result.unionUiPhoneInputContent = "請輸入手機號碼";
        result.unionUiPhoneNumber = "手機號碼";
        result.unionUiPhoneRewards = "領取專屬獎勵";
        result.unionUiPhoneVerifyCode = "驗證碼";
        result.unionUIPrivacyAgreement = "隱私政策";
        result.unionUIPrivacyPolicy = "點擊確定即表示同意遊戲相關隱私政策及使用條款細則";
        result.unionUiPrivacyPolicyTextColor = "";
        result.unionUISkip = "跳過";
        result.unionUISwitchAccountBtn = "切換帳號";
        result.unionUITeamOfService = "使用條款";
        result.unionUiTextColor = "";
        result.unionUiThirdLoginItemBgColor = ""; //三方登录圈icon背景色
        result.unionUiThirdLoginItemFocusColor = "";
        result.unionUiVisitorIcon = "https://cdn." + cdnDomain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        result.unionUiVisitorName = "遊客";
        result.welcomeContent = "歡迎回來";
    }

    /**
     * Writes each German field of target without reading any first, so it can fill a fresh object
     * or overwrite a reused one. region is used only as the middle host label of the logoff and
     * visitor icon addresses, exactly as domain is in the other helpers; the constructor passes
     * its own domain argument here. A null target fails at the first assignment with a
     * NullPointerException.
     */
    private void fillGermanContent(UnionLoginUIContent target, String region) {
        target.accountButton = "Konto";
        target.adTimeout = "Werbung abgelaufen, klicken Sie auf Bestätigen, um den Preis zu beanspruchen";
        target.loginGCaptchaHint = "Code Eingeben";
        target.loginGEmailExample = "name@example.com";
        target.loginGGetCaptcha = "Code Erhalten";
        target.logoffAccount = "Aktuelles Konto:";
        target.logoffAccountAnomaly = "Das Konto weist ungewöhnliche Risiken auf (Meldungen, Beschwerden, Hacking usw.). Bitte behebe sie vor dem Bewerben.";
        target.logoffAccountHeadline = "Die Informationen zur Kontolöschung sind wie folgt";
        target.logoffAccountReminder = "Alle Benutzerinformationen dieses aktuellen Kontos werden gelöscht";
        target.logoffAgreementCheck = "Ich habe die Bedingungen für die Kontolöschung gelesen und erfüllt.";
        target.logoffAgreementContent = "Sehr geehrtes Spielende, wir bedauern zutiefst Ihre Entscheidung, Ihr Konto zu löschen. Um die Sicherheit Ihres Kontos und Ihrer Vermögenswerte zu gewährleisten, stellen Sie bitte sicher, dass Sie die folgenden Bedingungen erfüllen und die Konsequenzen der Kontolöschung verstehen. Unser Team behält sich auch das Recht vor, Folgendes zu überprüfen:\n1. Das Konto wird normal genutzt und ist nicht von einer Sperrung oder einem Hackangriff bedroht;\n2. Spieleinnahmen wurden abgerechnet oder ordnungsgemäß behandelt: einschließlich, aber nicht beschränkt auf Gutscheine, Diamanten, Goldmünzen, Gegenstände, Mitgliedsvorteile usw. Bitte behandeln Sie diese ordnungsgemäß, andernfalls wird dies als freiwilliger Verzicht auf solche Einnahmen betrachtet.\n3. Das Konto hat keine ausstehenden Bestellungen: einschließlich gespeicherter Gutscheine, Diamanten, Goldmünzen, Käufe und Verbrauch von Helden, Skins, Gegenständen, Peripherieprodukten usw.;\n4. Alle Allianz- oder Freundschaftsbeziehungen werden nach der Kontolöschung nicht mehr bestehen;\n5. Das Konto hat keine Streitigkeiten: einschließlich Beschwerden, Berichte, Schiedsverfahren, Rechtsstreitigkeiten usw.\n6. Die Kontolöschung hat eine {n1}-tägige Abkühlungsphase (Kontosperrphase). Außer wie gesetzlich vorgeschrieben und im Löschungsabkommen festgelegt, werden wir die Löschung nach der Abkühlungsphase abschließen, Ihre persönlichen Informationen und Kontodaten löschen oder anonymisieren; wenn Sie sich während der Abkühlungsphase einloggen und In-Game-Operationen durchführen, wird dies als Verzicht auf die Löschung betrachtet\n7. Sobald der Charakter offline ist und das Spiel verlässt, tritt diese Vereinbarung in Kraft.";
        target.logoffAgreementHeadline = "[Bedingungen für die Löschung des Spielkontos]";
        // For a region of abc, this address gets a host made of the labels cdn, abc and com, with
        // the fixed path unchanged. region is not checked, so null gives a host containing the
        // word null.
        target.logoffCenterIcon = "https://cdn." + region + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        target.logoffConform = "Bestätigen";
        target.logoffDismiss = "Abbrechen";
        target.logoffPasswordHint = "Passwort Eingeben";
        target.logoffRecertify = "Zur Kontosicherheit bitte das angemeldete Konto erneut authentifizieren";
        // In this success text, {n1} stands where the deletion date goes and {n2} before the day
        // count of the cooling-off period. The highlight string below uses {n1} for that day
        // count.
        target.logoffSuccessContent = "Ihr Konto wird am {n1} gelöscht werden. Bitte beachten Sie, dass die Kontolöschung eine {n2}-tägige Abkühlungsphase (Kontosperrphase) hat. Sofern nicht gesetzlich vorgeschrieben und gemäß der Löschungsvereinbarung, werden wir die Löschung nach der Abkühlungsphase abschließen, Ihre persönlichen Daten löschen oder anonymisieren.\nBitte loggen Sie sich während dieser Zeit nicht ein und nutzen Sie das Konto nicht, um eine reibungslose Löschung zu gewährleisten, andernfalls wird dies als Rücknahme der Löschung betrachtet.";
        target.logoffSuccessContentHighLight = "Bitte beachten Sie, dass die Kontolöschung eine {n1}-tägige Abkühlungsphase (Kontosperrphase) hat.";
        target.logoffSuccessHeadline = "Löschanforderung für das Spielkonto wurde erfolgreich eingereicht";
        target.unionUiAccountEmptyLogin = "Benutzername/E-Mail kann nicht leer sein";
        target.unionUiAccountEmptyHint = "Benutzername/E-Mail kann nicht leer sein";
        target.unionUiAccountHint = "Benutzername/E-Mail Eingeben";
        // Matches the label the constructor assigns to commonShownName for de. The two literals
        // live in different places and are edited separately.
        target.unionUiAccountPasswordLogin = "Mit Konto Anmelden";
        target.unionUiBackgroundColor = "";
        target.unionUiBackgroundContentMargin = "25";
        target.unionUIBgImage = "";
        target.unionUiBind = "Verknüpfen";
        target.unionUiBindButtonTextColor = "";
        target.unionUIBindOtherAccount = "Mit Anderem Konto Verknüpfen";
        target.unionUiButtonTextColor = "";
        target.unionUICaptchaEmptyHint = "Verifizierungscode darf nicht leer sein";
        target.unionUiCaptchaTextColor = "";
        target.unionUIChangeAccount = "Sich mit einem anderen Konto einloggen";
        target.unionUiCloseBtnImage = "";
        target.unionUIConfirmBtnContent = "Bestätigen";
        target.unionUIConfirmBtnImage = "";
        target.unionUiDefaultButtonBgColor = "";
        target.unionUIEmailEmptyHint = "E-Mail darf nicht leer sein";
        target.unionUiEmailFormatHint = "Ungültiges E-Mail-Format";
        // unionUiEmailText is the Latin word Email here and in every helper except the two Chinese
        // ones, which use a localized word.
        target.unionUiEmailText = "Email";
        target.unionUiExitGame = "Spiel Beenden";
        target.unionUIHeadlineContent = "Mit Konto Verknüpfen";
        target.unionUIHint = "Bitte verknüpf mit einer E-Mail oder einem Drittanbieter-Konto, um deinen Spielfortschritt zu speichern.";
        target.unionUiInputTextColor = "";
        target.unionUiInputTextNoticeColor = "";
        target.unionUiIsBind = "Gebunden";
        target.unionUiLastChose = "Zuletzt Ausgewählt";
        target.unionUiLastLogin = "Letztes Einloggen";
        target.unionUiLastPickBgColor = "";
        target.unionUiLastPickTextColor = "";
        target.unionUILinkEmailHeadline = "Mit E-Mail Verknüpfen";
        target.unionUILinkEmailHint = "Ich stimme zu, dem Spiel zu erlauben, relevante Informationen unter diesem Konto zu erhalten (vorbehaltlich der Autorisierung des Drittanbieter-Kontos).";
        target.unionUiLinkSubscribeDesc = "Sie können den Abmeldelink später per E-Mail senden";
        target.unionUiLinkSubscribeNews = "Abonniere die neuesten Spielnachrichten und -events";
        target.unionUiLoginBtn = "Einloggen";
        target.unionUIOtherEmail = "Diese E-Mail nicht verwenden";
        target.unionUiPasswordEmptyHint = "Passwort kann nicht leer sein";
        target.unionUiPasswordHint = "Passwort Eingeben";
        target.unionUiPasswordRemember = "Passwort speichern";
        // From here to unionUiPhoneVerifyCode, the phone-binding texts are the same English
        // strings the English helper assigns. Most helpers copy this block, so rewording one of
        // these lines means editing each copy.
        target.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        target.unionUiPhoneAlready = "Already done";
        target.unionUiPhoneConnectButton = "Connect Now";
        target.unionUiPhoneConnection = "Connection";
        target.unionUIPhoneEmpty = "mobile number is required";
        target.unionUiPhoneEnterCode = "Enter the Code";
        target.unionUiPhoneGetCode = "Get Code";
        target.unionUiPhoneInputContent = "Enter Your Phone Number";
        target.unionUiPhoneNumber = "Number";
        target.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        target.unionUiPhoneVerifyCode = "Verification Code";
        target.unionUIPrivacyAgreement = "Datenschutzerklärung";
        target.unionUIPrivacyPolicy = "Durch Tippen auf Bestätigen stimmen Sie der Datenschutzerklärung und den Nutzungsbedingungen des Spiels zu.";
        target.unionUiPrivacyPolicyTextColor = "";
        target.unionUISkip = "Überspringen";
        target.unionUISwitchAccountBtn = "Konto Wechseln";
        target.unionUITeamOfService = "Nutzungsbedingungen";
        target.unionUiTextColor = "";
        target.unionUiThirdLoginItemBgColor = "";
        target.unionUiThirdLoginItemFocusColor = "";
        target.unionUiVisitorIcon = "https://cdn." + region + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        target.unionUiVisitorName = "Gast";
        target.welcomeContent = "Willkommen zurück";
    }

    /**
     * Assigns the same fields in the same order as the German helper, so the two methods line up
     * one to one. target is written without being read, and region only supplies the icon host
     * label.
     */
    private void fillDutchContent(UnionLoginUIContent target, String region) {
        target.accountButton = "Account";
        target.adTimeout = "Advertentie verlopen, klik op Bevestigen om de prijs te claimen";
        target.loginGCaptchaHint = "Voer verificatiecode in";
        target.loginGEmailExample = "name@example.com";
        target.loginGGetCaptcha = "Verificatiecode ophalen";
        target.logoffAccount = "Huidige account:";
        target.logoffAccountAnomaly = "Het account heeft abnormale risico's (meldingen, klachten, hacken, enz.). Los deze op voordat je aanmeldt.";
        target.logoffAccountHeadline = "De informatie over het verwijderen van het account is als volgt";
        target.logoffAccountReminder = "Alle gebruikersinformatie onder het huidige account wordt verwijderd";
        target.logoffAgreementCheck = "Ik heb de voorwaarden voor het verwijderen van het account gelezen en voldaan";
        // In the agreement, clause six holds {n1} for the length of the cooling-off period in
        // days, the same meaning {n1} has in the highlight string. In the success text below, {n1}
        // is instead the deletion date and {n2} the day count.
        target.logoffAgreementContent = "Beste speler, we betreuren je beslissing om je account te verwijderen. Om de veiligheid van je account en bezittingen te waarborgen, zorg ervoor dat je aan de volgende voorwaarden voldoet en de gevolgen van het verwijderen van je account begrijpt. Ons team behoudt zich ook het recht voor om het volgende te verifiëren:\n1. Het account is in normaal gebruik en loopt geen risico om verbannen of gehackt te worden;\n2. Spelverdiensten zijn afgehandeld of correct behandeld: inclusief maar niet beperkt tot coupons, diamanten, goudmunten, items, lidmaatschapsvoordelen, enz. Behandel ze correct, zo niet, dan wordt dit beschouwd als een vrijwillige afstand van dergelijke verdiensten.\n3. Het account heeft geen openstaande bestellingen: inclusief opgeslagen coupons, diamanten, goudmunten, aankopen en consumptie van helden, skins, items, perifere producten, enz.;\n4. Alle alliantie- of vriendschapsrelaties zullen niet meer bestaan na het verwijderen van het account;\n5. Het account heeft geen geschillen: inclusief klachten, meldingen, arbitrage, rechtszaken, enz.\n6. Accountverwijdering heeft een afkoelingsperiode van {n1} dagen (accountvergrendelingsperiode). Behalve zoals vereist door wetten en regelgeving en de verwijderingsovereenkomst, zullen we de verwijdering voltooien na de afkoelingsperiode, jouw persoonlijke informatie en accountgegevens verwijderen of anonimiseren; als je inlogt en in-game handelingen uitvoert tijdens de afkoelingsperiode, wordt dit beschouwd als een afstand van verwijdering\n7. Zodra het personage offline is en het spel verlaat, treedt deze overeenkomst in werking.";
        target.logoffAgreementHeadline = "[Voorwaarden voor het verwijderen van spelaccount]";
        target.logoffCenterIcon = "https://cdn." + region + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        target.logoffConform = "Bevestigen";
        target.logoffDismiss = "Annuleren";
        target.logoffPasswordHint = "Voer wachtwoord in";
        target.logoffRecertify = "Voor accountbeveiliging, verifieer het ingelogde account opnieuw";
        target.logoffSuccessContent = "Je account wordt verwijderd op {n1}. Houd er rekening mee dat de accountverwijdering een afkoelingsperiode van {n2} dagen heeft (accountvergrendelingsperiode). Behalve zoals vereist door wetten en regelgeving en de verwijderingsovereenkomst, zullen we de verwijdering na de afkoelingsperiode voltooien, je persoonlijke informatie verwijderen of anonimiseren.\nGebruik en log tijdens deze periode niet in op het account om een soepele voltooiing van de verwijdering te garanderen, anders wordt dit beschouwd als een intrekking van de verwijdering.";
        target.logoffSuccessContentHighLight = "Houd er rekening mee dat de accountverwijdering een afkoelingsperiode van {n1} dagen heeft (accountvergrendelingsperiode).";
        target.logoffSuccessHeadline = "Verzoek voor accountverwijdering is succesvol ingediend";
        target.unionUiAccountEmptyLogin = "Gebruikersnaam/E-mail mag niet leeg zijn";
        target.unionUiAccountEmptyHint = "Gebruikersnaam/E-mail mag niet leeg zijn";
        target.unionUiAccountHint = "Voer gebruikersnaam/e-mail in";
        target.unionUiAccountPasswordLogin = "Account inloggen";
        target.unionUiBackgroundColor = "";
        target.unionUiBackgroundContentMargin = "25";
        target.unionUIBgImage = "";
        target.unionUiBind = "Koppelen";
        target.unionUiBindButtonTextColor = "";
        target.unionUIBindOtherAccount = "Verbind ander account";
        target.unionUiButtonTextColor = "";
        target.unionUICaptchaEmptyHint = "Verificatiecode mag niet leeg zijn";
        target.unionUiCaptchaTextColor = "";
        target.unionUIChangeAccount = "Log in met een ander account";
        target.unionUiCloseBtnImage = "";
        target.unionUIConfirmBtnContent = "Bevestigen";
        target.unionUIConfirmBtnImage = "";
        target.unionUiDefaultButtonBgColor = "";
        target.unionUIEmailEmptyHint = "E-mail mag niet leeg zijn";
        target.unionUiEmailFormatHint = "Ongeldig e-mailformaat";
        target.unionUiEmailText = "Email";
        target.unionUiExitGame = "Spel Afsluiten";
        target.unionUIHeadlineContent = "Account koppelen";
        target.unionUIHint = "Koppel een e-mail of een account van een derde partij om je voortgang op te slaan.";
        target.unionUiInputTextColor = "";
        target.unionUiInputTextNoticeColor = "";
        target.unionUiIsBind = "Gebonden";
        target.unionUiLastChose = "Laatst geselecteerd";
        target.unionUiLastLogin = "Laatste login";
        target.unionUiLastPickBgColor = "";
        target.unionUiLastPickTextColor = "";
        target.unionUILinkEmailHeadline = "E-mail koppelen";
        target.unionUILinkEmailHint = "Ik ga akkoord om het spel toestemming te geven om relevante informatie onder dit account te verkrijgen (onder voorbehoud van toestemming van een derde partij-account).";
        target.unionUiLinkSubscribeDesc = "Je kunt de afmeldlink later via e-mail verzenden";
        target.unionUiLinkSubscribeNews = "Abonneer je op het laatste gamenieuws en evenementen";
        target.unionUiLoginBtn = "Inloggen";
        target.unionUIOtherEmail = "Gebruik deze e-mail niet";
        target.unionUiPasswordEmptyHint = "Wachtwoord mag niet leeg zijn";
        target.unionUiPasswordHint = "Voer wachtwoord in";
        target.unionUiPasswordRemember = "Wachtwoord onthouden";
        // The phone-binding block is the English one here as well, identical to the block in the
        // German helper.
        target.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        target.unionUiPhoneAlready = "Already done";
        target.unionUiPhoneConnectButton = "Connect Now";
        target.unionUiPhoneConnection = "Connection";
        target.unionUIPhoneEmpty = "mobile number is required";
        target.unionUiPhoneEnterCode = "Enter the Code";
        target.unionUiPhoneGetCode = "Get Code";
        target.unionUiPhoneInputContent = "Enter Your Phone Number";
        target.unionUiPhoneNumber = "Number";
        target.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        target.unionUiPhoneVerifyCode = "Verification Code";
        target.unionUIPrivacyAgreement = "Privacybeleid";
        target.unionUIPrivacyPolicy = "Door op bevestigen te tikken, geef je aan akkoord te gaan met het Privacybeleid en de Gebruiksvoorwaarden van het spel.";
        target.unionUiPrivacyPolicyTextColor = "";
        target.unionUISkip = "Overslaan";
        target.unionUISwitchAccountBtn = "Account Wisselen";
        target.unionUITeamOfService = "Gebruiksvoorwaarden";
        target.unionUiTextColor = "";
        target.unionUiThirdLoginItemBgColor = "";
        target.unionUiThirdLoginItemFocusColor = "";
        target.unionUiVisitorIcon = "https://cdn." + region + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        target.unionUiVisitorName = "Gast";
        target.welcomeContent = "Welkom terug";
    }

    // Fills the login UI texts in French; cdnPrefix is the host part between "cdn." and ".com" of the icon URLs.
    private void fillFrenchContent(UnionLoginUIContent content, String cdnPrefix) {
        // The French and Greek helpers share an assignment order of their own: login labels first,
        // then binding and email, then logoff texts, then empty style values and the English phone
        // block. The order carries no meaning, since each statement writes a different field and
        // reads none. It does differ from the alphabetical helpers, so compare against the English
        // helper's field list when adding a field.
        content.accountButton = "Compte";
        content.unionUISwitchAccountBtn = "Changer de compte";
        content.unionUiLastChose = "Dernier sélectionné";
        content.unionUiLastLogin = "Dernière connexion";
        content.unionUiLoginBtn = "Connexion";
        content.unionUiVisitorName = "Invité";
        // The visitor icon is set early in this order but is built the same way as in every
        // helper: the fixed scheme, cdn, the cdnPrefix label, com and the same file path.
        content.unionUiVisitorIcon = "https://cdn." + cdnPrefix + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiAccountHint = "Entrez votre nom d'utilisateur/e-mail";
        content.unionUiAccountEmptyLogin = "Nom d'utilisateur/E-mail ne peut pas être vide";
        content.unionUiAccountEmptyHint = "Nom d'utilisateur/E-mail ne peut pas être vide";
        content.unionUiPasswordHint = "Entrer le mot de passe";
        content.unionUIEmailEmptyHint = "L'e-mail ne peut pas être vide";
        content.unionUiPasswordEmptyHint = "Le mot de passe ne peut pas être vide";
        content.unionUiPasswordRemember = "Mémoriser le mot de passe";
        content.unionUITeamOfService = "Conditions d'utilisation";
        content.unionUIPrivacyAgreement = "Politique de confidentialité";
        content.unionUISkip = "Passer";
        content.unionUIPrivacyPolicy = "En appuyant sur confirmer, vous acceptez la Politique de confidentialité et les Conditions d'utilisation du jeu.";
        content.unionUiIsBind = "Lié";
        content.unionUiExitGame = "Quitter le jeu";
        content.unionUIHeadlineContent = "Lier le compte";
        content.unionUiBind = "Lier";
        content.unionUIHint = "Vous utilisez actuellement un compte invité. Veuillez lier un e-mail ou un compte tiers pour sauvegarder votre progression de jeu.";
        content.unionUIBindOtherAccount = "Lier un autre compte";
        content.unionUILinkEmailHeadline = "Lier l'email";
        content.unionUiEmailText = "Email";
        content.unionUiEmailFormatHint = "Format d'e-mail invalide";
        content.unionUICaptchaEmptyHint = "Le code de vérification ne peut pas être vide";
        content.unionUILinkEmailHint = "J'autorise le jeu à obtenir les informations pertinentes de ce compte (sous réserve de l'autorisation du compte tiers).";
        content.unionUiLinkSubscribeNews = "Abonnez-vous aux dernières nouvelles et événements de jeu";
        content.unionUiLinkSubscribeDesc = "Vous pouvez envoyer le lien de désabonnement par e-mail plus tard";
        content.unionUIConfirmBtnContent = "Confirmer";
        content.unionUIOtherEmail = "Ne pas utiliser cet e-mail";
        // Same literal as the constructor's French commonShownName; the two are edited separately.
        content.unionUiAccountPasswordLogin = "Connexion au compte";
        content.unionUIChangeAccount = "Se connecter avec un autre compte";
        content.adTimeout = "Publicité expirée, cliquez sur Confirmer pour récupérer le prix";
        content.loginGCaptchaHint = "Entrez le code";
        // Only the local part of the email example is localized; the domain part stays the
        // reserved example domain.
        content.loginGEmailExample = "nom@example.com";
        content.loginGGetCaptcha = "Obtenez le code";
        content.welcomeContent = "Heureux de vous revoir";
        content.logoffSuccessHeadline = "La demande de suppression du compte de jeu a été soumise avec succès";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        // {n1} marks the deletion date and {n2} the number of cooling-off days. The highlight line
        // next uses {n1} for that number.
        content.logoffSuccessContent = "Votre compte sera supprimé le {n1}. Veuillez noter que la suppression du compte a une période de réflexion de {n2} jours (période de verrouillage du compte). Sauf si requis par les lois et règlements et l'accord de suppression, nous compléterons la suppression après la période de réflexion, supprimerons ou rendrons anonymes vos informations personnelles.\nPendant cette période, veuillez ne pas vous connecter et utiliser le compte pour assurer la bonne réalisation de la suppression, sinon, cela sera considéré comme un retrait de la suppression.";
        content.logoffSuccessContentHighLight = "Veuillez noter que la suppression du compte a une période de réflexion de {n1} jours (période de verrouillage du compte).";
        content.logoffAccount = "Compte actuel :";
        content.logoffAccountReminder = "Toutes les informations utilisateur du compte actuel seront supprimées";
        content.logoffAgreementHeadline = "[Conditions de suppression du compte de jeu]";
        // The agreement repeats the seven-clause layout with newline escapes inside one literal;
        // clause six carries {n1} for the day count.
        content.logoffAgreementContent = "Cher joueur, nous regrettons profondément votre décision de supprimer votre compte. Pour garantir la sécurité de votre compte et de vos biens, veuillez vous assurer de remplir les conditions suivantes et de comprendre les conséquences de la suppression de votre compte. Notre équipe se réserve également le droit de vérifier les points suivants :\n1. Le compte est en usage normal et n'est pas en risque de bannissement ou de piratage ;\n2. Les gains de jeu ont été réglés ou correctement traités : y compris mais sans s'y limiter aux coupons, diamants, pièces d'or, objets, avantages d'adhésion, etc. Veuillez les gérer correctement, sinon cela sera considéré comme une renonciation volontaire à ces gains.\n3. Le compte n'a pas de commandes en attente : y compris les coupons stockés, diamants, pièces d'or, achats et consommation de héros, skins, objets, produits périphériques, etc.;\n4. Toute relation d'alliance ou d'ami n'existera plus après la suppression du compte;\n5. Le compte n'a pas de litiges : y compris les plaintes, rapports, arbitrages, litiges, etc.\n6. La suppression du compte a une période de réflexion de {n1} jours (période de verrouillage du compte). Sauf si requis par les lois et règlements et l'accord de suppression, nous compléterons la suppression après la période de réflexion, supprimerons ou rendrons anonymes vos informations personnelles et les données de votre compte; si vous vous connectez et effectuez des opérations en jeu pendant la période de réflexion, cela sera considéré comme une renonciation à la suppression\n7. Une fois que le personnage est hors ligne et quitte le jeu, cet accord prendra effet.";
        content.logoffConform = "Confirmer";
        content.logoffDismiss = "Annuler";
        content.logoffAccountHeadline = "Les informations de suppression de compte sont les suivantes";
        content.logoffAccountAnomaly = "Le compte présente des risques anormaux (signalements, plaintes, piratage, etc.). Veuillez les résoudre avant de postuler.";
        content.logoffAgreementCheck = "J'ai lu et rempli les conditions de suppression de compte";
        content.logoffRecertify = "Pour la sécurité du compte, veuillez re-authentifier le compte connecté";
        content.logoffPasswordHint = "Entrer le mot de passe";
        // From here, the style block assigns empty strings to the image and colour fields. It is
        // followed by the margin value and the English phone texts.
        content.unionUIConfirmBtnImage = "";
        content.unionUiCloseBtnImage = "";
        content.unionUIBgImage = "";
        content.unionUiTextColor = "";
        content.unionUiInputTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiBackgroundColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
    }
    // Fills the login UI texts for Greek (currently English text).
    private void fillGreekContent(UnionLoginUIContent content, String cdnPrefix) {
        // This helper assigns English wording in the French helper's order. It is a full copy
        // rather than a call to fillEnglishContent, so a change to the English texts is not picked
        // up here and has to be repeated. cdnPrefix is used only for the two icon hosts.
        content.accountButton = "Account";
        content.unionUISwitchAccountBtn = "Switch Account";
        content.unionUiLastChose = "Last Selected";
        content.unionUiLastLogin = "Last login";
        content.unionUiLoginBtn = "Login";
        content.unionUiVisitorName = "Guest";
        content.unionUiVisitorIcon = "https://cdn." + cdnPrefix + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiAccountHint = "Enter Username/Email";
        content.unionUiAccountEmptyLogin = "Username/Email cannot be empty";
        content.unionUiAccountEmptyHint = "Username/Email cannot be empty";
        content.unionUiPasswordHint = "Enter Password";
        content.unionUIEmailEmptyHint = "Email cannot be empty";
        content.unionUiPasswordEmptyHint = "Password cannot be empty";
        content.unionUiPasswordRemember = "Remember Password";
        content.unionUITeamOfService = "Terms of Use";
        content.unionUIPrivacyAgreement = "Privacy Policy";
        content.unionUISkip = "Skip";
        content.unionUIPrivacyPolicy = "Tapping confirm would indicate your consent to the game's Privacy Policy and Terms of Use.";
        content.unionUiIsBind = "Bound";
        content.unionUiExitGame = "Exit Game";
        content.unionUIHeadlineContent = "Bind Account";
        content.unionUiBind = "Bind";
        content.unionUIHint = "Please bind an email or third-party account to save your game progress.";
        content.unionUIBindOtherAccount = "Bind Other Account";
        content.unionUILinkEmailHeadline = "Link Email";
        content.unionUiEmailText = "Email";
        content.unionUiEmailFormatHint = "Invalid Email Format";
        content.unionUICaptchaEmptyHint = "Verification code cannot be empty";
        content.unionUILinkEmailHint = "I agree to authorize the game to obtain relevant information under this account (subject to third-party account authorization).";
        content.unionUiLinkSubscribeNews = "Subscribe to the latest game news and events";
        content.unionUiLinkSubscribeDesc = "You can send the unsubscribe link via email later";
        content.unionUIConfirmBtnContent = "Confirm";
        content.unionUIOtherEmail = "Do not use this email";
        // The el branch in the constructor assigns this same English label to commonShownName, as
        // a separate literal.
        content.unionUiAccountPasswordLogin = "Account Login";
        content.unionUIChangeAccount = "Log in with another account";
        content.adTimeout = "Ad timeout, please click Confirm to claim the prize";
        content.loginGCaptchaHint = "Enter code";
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "Get code";
        content.welcomeContent = "Welcome back";
        content.logoffSuccessHeadline = "Game account deletion request was submitted successfully";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffSuccessContent = "Your account will be deleted on {n1}. Please note that the account deletion has a {n2}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information.\nDuring this period, please do not log in and use the account to ensure the smooth completion of the deletion, otherwise, it will be considered as a withdrawal of the deletion.";
        content.logoffSuccessContentHighLight = "Please note that the account deletion has a {n1}-day cooling-off period (account lock period).";
        content.logoffAccount = "Current Account:";
        content.logoffAccountReminder = "All user information under the current account will be deleted";
        content.logoffAgreementHeadline = "[Game Account Deletion Conditions]";
        content.logoffAgreementContent = "Dear player, we deeply regret your decision to delete your account. To ensure the security of your account and assets, please make sure you meet the following conditions and understand the consequences of deleting your account. Our team also reserves the right to verify the following:\n1. The account is in normal use and not at risk of being banned or hacked;\n2. Game earnings have been settled or properly handled: including but not limited to coupons, diamonds, gold coins, items, membership benefits, etc. Please handle them properly, if not, it will be considered as a voluntary waiver of such earnings.\n3. The account has no pending orders: including stored coupons, diamonds, gold coins, purchases, and consumption of heroes, skins, items, peripheral products, etc.;\n4. Any alliance or friend relationships will no longer exist after the account is deleted;\n5. The account has no disputes: including complaints, reports, arbitration, litigation, etc.\n6. Account deletion has a {n1}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information and account data; if you log in and perform in-game operations during the cooling-off period, it will be considered as a waiver of deletion\n7. Once the character is offline and exits the game, this agreement will take effect.";
        content.logoffConform = "Confirm";
        content.logoffDismiss = "Cancel";
        content.logoffAccountHeadline = "The account deletion information is as follows";
        content.logoffAccountAnomaly = "The account has abnormal risks (reports, complaints, hacking, etc.). Please resolve them before applying.";
        content.logoffAgreementCheck = "I have read and met the account deletion conditions";
        content.logoffRecertify = "For account security, please re-authenticate the logged-in account";
        content.logoffPasswordHint = "Enter Password";
        content.unionUIConfirmBtnImage = "";
        content.unionUiCloseBtnImage = "";
        content.unionUIBgImage = "";
        content.unionUiTextColor = "";
        content.unionUiInputTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiBackgroundColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
    }

    /**
     * Fills the given content with the Italian interface texts and image addresses,
     * using the given string to build the CDN host names.
     */
    private void fillItalianContent(UnionLoginUIContent unionLoginUIContent, String upperCaseDomain) {
        // Assignments here are grouped by screen rather than alphabetically, and the two image
        // addresses are built with String.format instead of concatenation. upperCaseDomain is used
        // exactly as passed, with no case change in this method. A null value is formatted by %s
        // as the text null, which gives the same result concatenation would.
        unionLoginUIContent.unionUIHeadlineContent = "Collega un account";
        unionLoginUIContent.adTimeout = "Pubblicità scaduta, fai clic su Conferma per ricevere il premio";
        unionLoginUIContent.welcomeContent = "Bentornato";
        unionLoginUIContent.unionUIBgImage = "";

        unionLoginUIContent.unionUILinkEmailHeadline = "Collega una e-mail";
        unionLoginUIContent.unionUiEmailText = "Email";
        unionLoginUIContent.unionUISkip = "Salta";
        unionLoginUIContent.unionUILinkEmailHint = "Accetto di autorizzare il gioco a ottenere le informazioni relative a questo account (soggetto all'autorizzazione dell'account di terze parti).";
        unionLoginUIContent.unionUiLinkSubscribeNews = "Iscriviti alle ultime notizie ed eventi del gioco";
        unionLoginUIContent.unionUiLinkSubscribeDesc = "Potrai inviare più tardi il link di annullamento di iscrizione tramite e-mail";
        unionLoginUIContent.unionUIEmailEmptyHint = "L'e-mail non può essere vuota";
        unionLoginUIContent.unionUiEmailFormatHint = "Formato dell'email non valido";

        unionLoginUIContent.unionUIPrivacyPolicy = "Toccando conferma indicherai il tuo consenso all'Informativa sulla privacy e ai Termini di utilizzo del gioco.";
        unionLoginUIContent.unionUIPrivacyAgreement = "Informativa sulla privacy";
        unionLoginUIContent.unionUITeamOfService = "Termini di utilizzo";
        unionLoginUIContent.unionUIHint = "Si prega di collegare un'email o un account di terze parti per salvare i progressi del gioco.";
        unionLoginUIContent.unionUiAccountHint = "Inserisci nome dell'utente/email";
        unionLoginUIContent.unionUiPasswordHint = "Inserisci la password";
        unionLoginUIContent.unionUiAccountEmptyLogin = "Il nome dell'utente/email non può essere vuoto";
        unionLoginUIContent.unionUiAccountEmptyHint = "Il nome dell'utente/email non può essere vuoto";
        unionLoginUIContent.unionUiPasswordEmptyHint = "La password non può essere vuota";
        unionLoginUIContent.unionUiLoginBtn = "Accedi";
        unionLoginUIContent.unionUiPasswordRemember = "Ricorda password";

        // Because the domain is a format argument and not part of the pattern, a percent sign in
        // it is copied through rather than read as a directive. The pattern itself holds only the
        // single %s.
        unionLoginUIContent.unionUiVisitorIcon = String.format("https://cdn.%s.com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png", upperCaseDomain);
        unionLoginUIContent.unionUiVisitorName = "Ospite";
        unionLoginUIContent.unionUiLastLogin = "Ultimo accesso";
        unionLoginUIContent.unionUiBind = "Collega";
        unionLoginUIContent.unionUiAccountPasswordLogin = "Accesso all'account";
        unionLoginUIContent.unionUIOtherEmail = "Non utilizzare questa e-mail";
        unionLoginUIContent.unionUiLastChose = "Ultima selezione";
        // The phone-binding group starts with the English unionUIPhoneEmpty text and continues
        // with the same English strings the other non-Chinese helpers use.
        unionLoginUIContent.unionUIPhoneEmpty = "mobile number is required";

        unionLoginUIContent.unionUiPhoneInputContent = "Enter Your Phone Number";
        unionLoginUIContent.unionUiPhoneEnterCode = "Enter the Code";
        unionLoginUIContent.unionUiPhoneNumber = "Number";
        unionLoginUIContent.unionUiPhoneGetCode = "Get Code";
        unionLoginUIContent.unionUiPhoneVerifyCode = "Verification Code";
        unionLoginUIContent.unionUiPhoneConnectButton = "Connect Now";
        unionLoginUIContent.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        unionLoginUIContent.unionUiPhoneConnection = "Connection";
        unionLoginUIContent.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        unionLoginUIContent.unionUiPhoneAlready = "Already done";

        // The style fields are spread over two groups here, with unionUiThirdLoginItemFocusColor
        // set after the margin. Placement does not matter, as each field is assigned once and none
        // is read.
        unionLoginUIContent.unionUiLastPickBgColor = "";
        unionLoginUIContent.unionUiLastPickTextColor = "";
        unionLoginUIContent.unionUiThirdLoginItemBgColor = "";
        unionLoginUIContent.unionUiButtonTextColor = "";
        unionLoginUIContent.unionUiTextColor = "";
        unionLoginUIContent.unionUiCaptchaTextColor = "";

        unionLoginUIContent.unionUiBindButtonTextColor = "";
        unionLoginUIContent.unionUiInputTextColor = "";
        unionLoginUIContent.unionUiPrivacyPolicyTextColor = "";
        unionLoginUIContent.unionUiInputTextNoticeColor = "";
        unionLoginUIContent.unionUiDefaultButtonBgColor = "";
        unionLoginUIContent.unionUiBackgroundColor = "";

        unionLoginUIContent.unionUiBackgroundContentMargin = "25";
        unionLoginUIContent.unionUiThirdLoginItemFocusColor = "";

        unionLoginUIContent.loginGGetCaptcha = "Ottieni il codice";
        unionLoginUIContent.loginGCaptchaHint = "Inserisci il codice";
        // The Italian email example localizes both the local part and the domain, unlike most
        // helpers, which keep the reserved example domain.
        unionLoginUIContent.loginGEmailExample = "nome@esempio.com";
        unionLoginUIContent.unionUICaptchaEmptyHint = "Il codice di verifica non può essere vuoto";

        unionLoginUIContent.unionUiExitGame = "Esci dal gioco";
        unionLoginUIContent.unionUISwitchAccountBtn = "Cambia account";
        unionLoginUIContent.unionUIChangeAccount = "Accedi con un altro account";
        unionLoginUIContent.accountButton = "Account";
        unionLoginUIContent.unionUIConfirmBtnImage = "";
        unionLoginUIContent.unionUIConfirmBtnContent = "Conferma";
        unionLoginUIContent.unionUIBindOtherAccount = "Collega un altro account";

        unionLoginUIContent.unionUiCloseBtnImage = "";

        //注销账号相关的
        unionLoginUIContent.logoffAgreementHeadline = "[Condizioni per l'eliminazione dell'account del gioco]";
        unionLoginUIContent.logoffAccount = "Account attuale:";
        unionLoginUIContent.logoffAccountHeadline = "Le informazioni per l'eliminazione dell'account sono le seguenti";
        unionLoginUIContent.logoffAccountAnomaly = "L'account presenta rischi anomali (segnalazioni, reclami, hacking, ecc.). Si prega di risolverli prima di procedere con la richiesta.";
        unionLoginUIContent.logoffAgreementCheck = "Ho letto e rispettato le condizioni per l'eliminazione dell'account";
        unionLoginUIContent.logoffDismiss = "Annulla";
        unionLoginUIContent.logoffConform = "Conferma";
        unionLoginUIContent.logoffPasswordHint = "Inserisci la password";
        unionLoginUIContent.logoffSuccessHeadline = "La richiesta di eliminazione dell'account del gioco è stata inviata con successo";
        // The agreement is joined from several literals with +. Since all parts are string
        // literals, the whole expression is a constant and the joining has no run-time cost. Each
        // part except the last ends in a newline escape, which keeps the clause breaks that other
        // helpers write inside one literal.
        unionLoginUIContent.logoffAgreementContent = "Caro giocatore, ci dispiace molto per la tua decisione di eliminare il tuo account. Per garantire la sicurezza del tuo account e dei tuoi beni, ti invitiamo a verificare che siano soddisfatte le seguenti condizioni e comprendere le conseguenze dell'eliminazione del tuo account. Il nostro team si riserva inoltre il diritto di verificare quanto segue:\n" +
                "1. L'account è in uso normale e non a rischio di essere bannato o hackerato.\n" +
                "2. I guadagni di gioco sono stati saldati o gestiti correttamente: inclusi, ma non limitati a, coupon, diamanti, monete d'oro, oggetti, benefici per i membri, ecc. Si prega di gestirli correttamente, in caso contrario, saranno considerati come rinunciati volontariamente.\n" +
                "3. L'account non ha ordini in sospeso: inclusi coupon salvati, diamanti, monete d'oro, acquisti e consumi relativi a eroi, skin, oggetti, prodotti periferici, ecc.\n" +
                "4. Eventuali alleanze o rapporti d'amicizia verranno sciolti definitivamente con l'eliminazione dell'account.\n" +
                "5. Nell'account non ci sono controversie in corso: inclusi reclami, segnalazioni, arbitrati, contenziosi, ecc.\n" +
                "6. L'eliminazione dell'account prevede un periodo di riflessione di {n1} giorni (periodo di blocco dell'account). Salvo quanto previsto da leggi, regolamenti e dall'accordo di eliminazione, al termine del periodo di riflessione procederemo con l'eliminazione, rimuovendo o anonimizzando le tue informazioni personali e i dati dell'account. Se durante questo periodo di riflessione accedi e svolgi operazioni di gioco, la richiesta di eliminazione sarà considerata annullata.\n" +
                "7. Una volta che il personaggio sarà offline ed uscirà dal gioco, questo accordo entrerà in vigore.";
        // Here {n1} is the deletion date and {n2} the day count, while the highlight string below
        // uses {n1} for the day count.
        unionLoginUIContent.logoffSuccessContent = "Il tuo account verrà eliminato il {n1}. Si prega di notare che l'eliminazione dell'account prevede un periodo di riflessione di {n2} giorni (periodo di blocco dell'account). Salvo quanto previsto da leggi, regolamenti e dall'accordo di eliminazione, completeremo l'eliminazione al termine del periodo di riflessione, rimuovendo o anonimizzando le tue informazioni personali.\n" +
                "Durante questo periodo, ti preghiamo di non accedere né utilizzare l'account per garantire il corretto completamento dell'eliminazione, altrimenti sarà considerato come un annullamento della richiesta di eliminazione.";
        unionLoginUIContent.logoffSuccessContentHighLight = "Si prega di notare che l'eliminazione dell'account prevede un periodo di riflessione di {n1} giorni (periodo di blocco dell'account).";
        unionLoginUIContent.logoffRecertify = "Per la sicurezza dell'account, effettua nuovamente l'autenticazione dell'account connesso";
        // Built with the same String.format style as the visitor icon; only the file path differs.
        unionLoginUIContent.logoffCenterIcon = String.format("https://cdn.%s.com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png", upperCaseDomain);
        unionLoginUIContent.logoffAccountReminder = "Tutte le informazioni dell'utente nell'account attuale verranno eliminate";

        // unionUiIsBind comes last, after the logoff group. Moving it has no effect, because every
        // statement writes a different field and none reads another.
        unionLoginUIContent.unionUiIsBind = "Vincolato";
    }

    /**
     * Fills the Japanese texts in a free order that mixes labels with empty style values. gameCode
     * is used only as the middle host label of the visitor and logoff icon addresses, in the same
     * pattern as the other helpers. Nothing else in the method depends on it, and content is only
     * written, never read.
     */
    private void fillJapaneseContent(UnionLoginUIContent content, String gameCode) {
        content.unionUIHeadlineContent = "アカウント連携";
        content.welcomeContent = "おかえりなさい";
        content.unionUiAccountPasswordLogin = "ID・パスワードでログイン";
        content.unionUiExitGame = "ゲームを終了";
        content.unionUiAccountHint = "ユーザー名/メールアドレスを入力";
        content.unionUiAccountEmptyHint = "ユーザー名/メールアドレスを入力してください";
        content.unionUiVisitorName = "ゲスト";
        // With gameCode abc, the host becomes the labels cdn, abc and com. The missing spaces
        // around + do not change the result.
        content.unionUiVisitorIcon = "https://cdn."+gameCode + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiAccountEmptyLogin = "ユーザー名/メールアドレスを入力してください";
        content.unionUiPasswordHint = "パスワードを入力";
        content.unionUiPasswordEmptyHint = "パスワードを入力してください";
        content.unionUIConfirmBtnContent = "確定";
        content.unionUIConfirmBtnImage = "";
        content.unionUiPasswordRemember = "パスワードを記憶する";
        content.unionUiEmailText = "Email";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiLoginBtn = "ログイン";
        content.unionUiBind = "連携";
        content.unionUiIsBind = "連携済み";
        content.unionUIHint = "ゲームの進行状況を保存するために、メールアドレスまたは外部アカウントの連携を行ってください。";
        content.unionUIPrivacyPolicy = "「確定」をクリックすると、ゲームのプライバシーポリシーおよび利用規約に同意したものとみなされます";
        content.unionUISkip = "スキップ";
        content.unionUITeamOfService = "利用規約";
        content.unionUIPrivacyAgreement = "プライバシーポリシー";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUiTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiBackgroundColor = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUISwitchAccountBtn = "アカウント切り替え";
        content.unionUIBgImage = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIEmailEmptyHint = "メールアドレスを入力してください";
        content.unionUiEmailFormatHint = "メールアドレスのフォーマットが間違っています";
        content.unionUIChangeAccount = "他のアカウントでログイン";
        content.unionUIBindOtherAccount = "他のアカウントを連携";
        content.unionUIOtherEmail = "このメールアドレスを使用しない";
        content.unionUILinkEmailHeadline = "メールアドレス連携";
        content.unionUILinkEmailHint = "私は、ゲームがこのアカウントの関連情報を取得することに同意します（具体的な内容は外部アカウントの許可内容に準じます）。";
        content.unionUiLinkSubscribeDesc = "後でメールで配信停止のリンクを送信することができます";
        content.unionUiLinkSubscribeNews = "ゲームの最新ニュースやイベントを登録する";
        content.unionUiLastChose = "前回選択";
        content.unionUiLastLogin = "最終ログイン";
        content.accountButton = "アカウント";
        content.loginGCaptchaHint = "認証コードを入力";
        content.unionUICaptchaEmptyHint = "認証コードを入力してください";
        content.loginGGetCaptcha = "認証コードを取得";
        content.loginGEmailExample = "name@example.com";
        content.logoffAgreementHeadline = "《ゲームアカウント削除条件》";
        // Unlike the Korean and Italian agreements, this one is a single literal, with clause
        // breaks written as newline escapes inside it and {n1} in clause six.
        content.logoffAgreementContent = "お客様のアカウント削除申請を承りました。お客様のアカウントおよび財産の安全を確保するため、削除申請の際には以下の条件を満たしていること、またご自身でアカウントを削除することによって生じる以下の結果についてご承知おきください。なお、運営チームは状況に応じて検証を行う権利を有します。\n1. アカウントが正常に使用されており、凍結や乗っ取りなどのリスクがないこと。\n2. ゲーム内での収益が精算済みであるか、適切に処理されていること。これには、ポイント、ダイヤ、コイン、アイテム、会員権などの収益が含まれますが、これらに限定されません。ご自身で適切に処理してください。処理されていない場合、これらの収益を自発的に放棄したものと見なされます。\n3. アカウントに未完了の注文がないこと。これには、チャージポイント、ダイヤ、コイン、英雄、外見、アイテム、グッズなどの購入や消費が含まれます。\n4. ギルド関係やフレンド関係が存在する場合、アカウント削除後は存在しなくなります。\n5. アカウントに関する紛争がないこと。これには、苦情、通報、被通報、仲裁、訴訟などの紛争が含まれます。\n6. アカウント削除には{n1}日間の保留期間（アカウント凍結期間）があります。法令で定められている場合や削除規約で合意されている場合を除き、保留期間満了後に削除を完了し、お客様の個人情報およびアカウントデータを削除または匿名化処理いたします。保留期間中に再度ゲームにログインしてゲーム内操作を行った場合、削除申請を放棄したものと見なされます。\n7. キャラクターがオフラインになった後、すなわちゲームを終了した後、本規約が有効になります。";
        content.logoffAgreementCheck = "アカウント削除条件をすべて確認し、同意します";
        content.logoffRecertify = "アカウントの安全のため、ログイン済みのアカウントを再認証してください";
        content.logoffAccount = "現在のアカウント：";
        content.logoffDismiss = "キャンセル";
        content.logoffConform = "確認";
        content.logoffPasswordHint = "パスワードを入力";
        content.logoffSuccessHeadline = "ゲームアカウント削除申請の送信が完了しました";
        // The highlight string is assigned before the full success text here. Its {n1} is the day
        // count, whereas the success text uses {n1} for the completion date and {n2} for the day
        // count.
        content.logoffSuccessContentHighLight = "このアカウントの削除には、{n1}日間の保留期間（アカウント凍結期間）があります。";
        content.logoffSuccessContent = "お客様のアカウントは、{n1}に削除が完了します。このアカウントの削除には、{n2}日間の保留期間（アカウント凍結期間）があります。法令で定められている場合や削除規約で合意されている場合を除き、保留期間満了後に削除を完了し、お客様の個人情報を削除または匿名化処理いたします。\nこの期間中は、削除が正常に完了するよう、アカウントにログインしたり使用したりしないでください。ログインまたは使用した場合、削除申請を撤回したものと見なされます。";
        content.adTimeout = "広告のタイムアウト、プレゼントを受け取るには確認をクリックしてください";
        content.unionUiCloseBtnImage = "";
        // The phone block from here on uses the English strings, with unionUIPhoneEmpty set at its
        // end rather than its start.
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUIPhoneEmpty = "mobile number is required";

        content.logoffAccountAnomaly = "アカウントに異常なリスク（通報、苦情、アカウント乗っ取りなど）が存在します。問題を解決してから再度申請してください。";
        content.logoffAccountHeadline = "今回のアカウント削除情報は以下の通りです";
        content.logoffAccountReminder = "現在のアカウントのユーザー情報はすべて削除されます";
        // The logoff icon is the last field assigned here; its position has no effect on the
        // result.
        content.logoffCenterIcon = "https://cdn."+gameCode + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
    }
    

    /**
     * Fills the Korean interface texts and image addresses of a UnionLoginUIContent object.
     * The image addresses are built as "https://cdn." + cdnPrefix + ".com/...".
     */
    private void fillKoreanContent(UnionLoginUIContent content, String cdnPrefix) {
        // The Korean helper opens with style and binding fields and ends with the English phone
        // block. The order is free because each statement writes its own field. cdnPrefix appears
        // only in the two icon addresses.
        content.unionUiBackgroundColor = "";
        content.unionUiCloseBtnImage = "";
        content.unionUIChangeAccount = "다른 계정으로 로그인";
        content.unionUILinkEmailHint = "본인은 게임사가 해당 계정 내 관련 정보를 수집하는 데 동의하며, 이는 제3자 계정 승인에 준합니다.";
        content.unionUILinkEmailHeadline = "이메일 연동";
        content.unionUIHeadlineContent = "계정 연동";
        content.unionUIHint = "이메일이나 제3자 플랫폼에 연동하여 게임 데이터를 저장하세요.";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUISkip = "건너뛰기";
        content.unionUiEmailText = "Email";
        content.unionUiInputTextColor = "";
        content.unionUiTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUIOtherEmail = "다른 이메일 사용";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUITeamOfService = "이용약관";
        content.unionUIPrivacyAgreement = "개인정보 정책";
        content.unionUIPrivacyPolicy = "확인을 누르면 게임 관련 개인정보 정책 및 이용약관에 동의하는 것으로 간주합니다.";
        content.unionUIEmailEmptyHint = "이메일 주소를 입력하세요.";
        content.unionUICaptchaEmptyHint = "인증번호를 입력하세요.";
        content.unionUIConfirmBtnContent = "확인";
        content.unionUIConfirmBtnImage = "";
        content.unionUIBindOtherAccount = "다른 계정 연동";
        content.unionUiLinkSubscribeNews = "게임 최신 소식 및 이벤트 정보 구독";
        content.unionUiLinkSubscribeDesc = "구독 취소는 추후 이메일을 통해 가능합니다.";
        content.unionUISwitchAccountBtn = "계정 전환";
        content.unionUiPasswordRemember = "비밀번호 저장";
        content.unionUiVisitorName = "게스트";
        content.unionUiLoginBtn = "로그인";
        content.unionUiBind = "연동";
        content.unionUiLastLogin = "지난 로그인";
        content.unionUiLastChose = "지난 선택";
        content.unionUiIsBind = "연동 완료";
        content.unionUiVisitorIcon = "https://cdn." + cdnPrefix + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiAccountHint = "ID/이메일 입력";
        content.unionUiAccountEmptyLogin = "ID/이메일은 비워둘 수 없습니다.";
        content.unionUiAccountEmptyHint = "ID/이메일은 비워둘 수 없습니다.";
        content.unionUiAccountPasswordLogin = "계정 로그인";
        content.unionUiPasswordHint = "비밀번호 입력";
        content.unionUiPasswordEmptyHint = "비밀번호는 비워둘 수 없습니다.";
        content.unionUiExitGame = "게임 종료";
        content.unionUiEmailFormatHint = "이메일 형식 오류";
        content.welcomeContent = "환영합니다";
        content.logoffRecertify = "계정 보안을 위해 로그인된 계정을 다시 인증해 주세요.";
        content.logoffPasswordHint = "비밀번호 입력";
        content.loginGGetCaptcha = "인증번호 받기";
        content.loginGCaptchaHint = "인증번호 입력";
        content.loginGEmailExample = "name@example.com";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffAccount = "현재 계정: ";
        content.logoffAccountHeadline = "본 계정 탈퇴 정보는 다음과 같습니다.";
        content.logoffAccountReminder = "현재 계정 내 모든 유저 정보가 삭제됩니다.";
        content.logoffAccountAnomaly = "계정에 이상 위험(신고, 불만 접수, 계정 도용 등)이 존재합니다. 처리 후 다시 신청해 주세요.";
        content.logoffAgreementHeadline = "<게임 계정 탈퇴 조건>";
        content.logoffAgreementCheck = "모든 내용을 숙지하였으며 게임 탈퇴 조건을 충족합니다.";
        // The agreement is split into concatenated literals, but clause seven sits inside the same
        // literal as clause six, after a newline escape. It still renders on a line of its own.
        content.logoffAgreementContent = "유저님, 계정 탈퇴 신청에 유감을 표합니다. 계정과 재산의 안전한 보호를 위해 계정 탈퇴 신청 시, 아래 조건을 충족하고 탈퇴로 인해 발생하는 결과를 숙지해 주시기 바랍니다. 또한, 필요시 게임사는 인증 절차를 진행할 수 있습니다.\n" +
                "1. 계정은 정상 사용 중이며, 정지, 도용 등의 위험이 없어야 합니다.\n" +
                "2. 게임 내 모든 재산이 정리되었거나 적절히 처리되어야 합니다.여기에는 캐시, 다이아, 골드, 아이템, 회원 특권 등이 포함되며, 미처리 시 자발적 포기로 간주합니다.\n" +
                "3. 계정에는 미완료 주문이 없어야 합니다. 여기에는 캐시, 다이아, 골드 충전 및 영웅, 스킨, 아이템, 주변 상품 구매 및 사용 등이 포함됩니다.\n" +
                "4. 연맹 관계, 친구 관계는 계정 탈퇴 시 소멸됩니다.\n" +
                "5. 계정에 분쟁이 없어야 합니다. 여기에는 신고, 피신고, 중재, 소송 등이 포함됩니다.\n" +
                "6. 계정 탈퇴 시 {n1}일의 유예 기간(계정 잠금 기간)이 적용됩니다. 법률 및 탈퇴 약관에 명시된 경우를 제외하고, 유예 기간 만료 후 탈퇴가 완료되며 개인 정보 및 계정 데이터는 삭제 또는 익명 처리됩니다. 유예 기간 중 게임에 재접속하여 게임 내 활동을 할 경우 탈퇴를 포기하는 것으로 간주합니다.\n7. 본 약관은 캐릭터 로그아웃 시점부터 효력이 발생합니다.";
        content.logoffDismiss = "취소";
        content.logoffConform = "확인";
        content.logoffSuccessHeadline = "게임 계정 탈퇴 신청이 접수되었습니다.";
        content.logoffSuccessContentHighLight = "계정 탈퇴 신청 후 {n1}일의 유예 기간(계정 잠금 기간)이 적용됩니다.";
        content.logoffSuccessContent = "귀하의 계정은 {n1}일 후 탈퇴됩니다. 계정 탈퇴 신청 후 {n2}일의 유예 기간(계정 잠금 기간)이 적용됩니다. 법률 및 탈퇴 약관에 명시된 경우를 제외하고, 유예 기간 만료 후 계정 탈퇴가 완료되며 개인 정보는 삭제 또는 익명 처리됩니다.\n유예 기간 동안 계정 로그인 및 사용을 자제하여 원활한 탈퇴 진행에 협조해 주시기 바랍니다. 해당 기간 내 로그인 또는 계정 사용 시, 계정 탈퇴 신청이 철회됩니다.";
        content.adTimeout = "광고 시간 초과, 상품을 받으려면 확인을 클릭하세요";
        content.accountButton = "계정";
        content.unionUiPhoneConnection = "Connection";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
    }

    /**
     * Fills the Vietnamese text and image address fields of the given content.
     */
    private void fillVietnameseContent(UnionLoginUIContent unionUiContent, String domain) {
        // Thêm trường cho việc xóa tài khoản
        unionUiContent.logoffSuccessContent = "Tài khoản của bạn sẽ được xóa vào {n1}. Xin lưu ý rằng việc xóa tài khoản có {n2} ngày thời gian chờ (thời gian khóa tài khoản). Trừ các trường hợp được quy định bởi luật pháp và thỏa thuận xóa tài khoản, chúng tôi sẽ hoàn tất việc xóa sau thời gian chờ, xóa hoặc ẩn danh thông tin cá nhân của bạn.\n" +
        "Trong thời gian này, vui lòng không đăng nhập và sử dụng tài khoản để đảm bảo việc xóa được hoàn tất suôn sẻ, nếu không sẽ được coi là bạn đã hủy yêu cầu xóa.";
        
        // The Vietnamese helper assigns logoffSuccessContent first, then mixes login, binding and
        // logoff fields in a free order before the phone and style blocks. The order has no effect
        // on the result. domain supplies only the host label for the two icon addresses.
        unionUiContent.unionUiAccountPasswordLogin = "Đăng nhập tài khoản";
        unionUiContent.unionUiPasswordRemember = "Nhớ mật khẩu";
        unionUiContent.unionUiLastLogin = "Đăng nhập lần cuối";
        unionUiContent.unionUiAccountEmptyLogin = "Tên người dùng/Email không được để trống";
        
        unionUiContent.unionUiLastChose = "Lựa chọn lần cuối";

        unionUiContent.unionUIBgImage = "";
        unionUiContent.unionUIChangeAccount = "Đăng nhập bằng tài khoản khác";
        unionUiContent.unionUISkip = "Bỏ qua";
        unionUiContent.unionUIBindOtherAccount = "Liên kết tài khoản khác";
        unionUiContent.unionUiAccountHint = "Nhập tên người dùng/Email";
        unionUiContent.unionUICaptchaEmptyHint = "Mã xác nhận không được để trống";
        unionUiContent.unionUiAccountEmptyHint = "Tên người dùng/Email không được để trống";
        unionUiContent.unionUIEmailEmptyHint = "Email không được để trống";
        unionUiContent.unionUiEmailFormatHint = "Định dạng email không hợp lệ";
        unionUiContent.unionUiPasswordHint = "Nhập mật khẩu";
        unionUiContent.unionUiPasswordEmptyHint = "Mật khẩu không được để trống";
        unionUiContent.unionUIPrivacyPolicy = "Nhấn xác nhận đồng nghĩa với việc bạn đồng ý với Chính sách bảo mật riêng tư và Điều khoản sử dụng của trò chơi";
        unionUiContent.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        unionUiContent.unionUiBind = "Liên kết";
        unionUiContent.unionUiIsBind = "Đã liên kết";
        unionUiContent.accountButton = "Tài khoản";

        unionUiContent.logoffPasswordHint = "Nhập mật khẩu";
        unionUiContent.logoffAgreementHeadline = "[Điều kiện xóa tài khoản trò chơi]";
        // Built from concatenated literals like the Korean and Italian agreements. Each part
        // except the last ends with a newline escape, and clause six holds {n1}.
        unionUiContent.logoffAgreementContent = "Người chơi thân mến, chúng tôi rất tiếc về quyết định xóa tài khoản của bạn. Để đảm bảo an toàn cho tài khoản và tài sản của bạn, vui lòng đảm bảo bạn đáp ứng các điều kiện sau và hiểu rõ hậu quả của việc xóa tài khoản. Đội ngũ của chúng tôi cũng có quyền xác minh các điều kiện sau:\n" +
                "1. Tài khoản đang được sử dụng bình thường và không có nguy cơ bị cấm hoặc bị hack;\n" +
                "2. Thu nhập từ trò chơi đã được thanh toán hoặc xử lý đúng cách: bao gồm nhưng không giới hạn ở phiếu giảm giá, kim cương, tiền vàng, vật phẩm, quyền lợi thành viên, v.v. Vui lòng xử lý chúng đúng cách, nếu không sẽ được coi là bạn tự nguyện từ bỏ các thu nhập đó.\n" +
                "3. Tài khoản không có đơn hàng đang chờ xử lý: bao gồm phiếu giảm giá, kim cương, tiền vàng, mua và tiêu thụ anh hùng, trang phục, vật phẩm, sản phẩm ngoại vi, v.v.;\n" +
                "4. Mọi mối quan hệ liên minh hoặc bạn bè sẽ không còn tồn tại sau khi tài khoản bị xóa;\n" +
                "5. Tài khoản không có tranh chấp: bao gồm khiếu nại, báo cáo, trọng tài, kiện tụng, v.v.\n" +
                "6. Việc xóa tài khoản có {n1} ngày thời gian chờ (thời gian khóa tài khoản). Trừ khi được yêu cầu bởi luật pháp và quy định và thỏa thuận xóa, chúng tôi sẽ hoàn thành việc xóa sau thời gian chờ, xóa hoặc ẩn danh thông tin cá nhân và dữ liệu tài khoản của bạn; nếu bạn đăng nhập và thực hiện các thao tác trong trò chơi trong thời gian chờ, sẽ được coi là từ bỏ việc xóa\n" +
                "7. Khi nhân vật ngoại tuyến và thoát khỏi trò chơi, thỏa thuận này sẽ có hiệu lực.";
        unionUiContent.logoffAgreementCheck = "Tôi đã đọc kỹ và đáp ứng các điều kiện xóa tài khoản";
        unionUiContent.logoffAccountHeadline = "Thông tin xóa tài khoản lần này như sau";
        
        unionUiContent.unionUiLoginBtn = "Đăng nhập";
        unionUiContent.unionUiExitGame = "Thoát game";
        unionUiContent.unionUiLinkSubscribeDesc = "Bạn có thể gửi liên kết hủy đăng ký qua email sau";
        unionUiContent.unionUiLinkSubscribeNews = "Đăng ký nhận tin tức và sự kiện mới nhất của trò chơi";

        unionUiContent.unionUIOtherEmail = "Không sử dụng email này";
        unionUiContent.unionUIHeadlineContent = "Liên kết tài khoản";
        unionUiContent.unionUIHint = "Vui lòng liên kết email hoặc tài khoản bên thứ ba để lưu tiến trình trò chơi.";

        unionUiContent.unionUILinkEmailHeadline = "Liên kết email";
        unionUiContent.unionUILinkEmailHint = "Tôi đồng ý cho phép trò chơi thu thập thông tin liên quan dưới tài khoản này (tuân theo sự cho phép của tài khoản bên thứ ba).";
        unionUiContent.welcomeContent = "Chào mừng trở lại";

        unionUiContent.unionUIPrivacyAgreement = "Chính sách bảo mật";

        unionUiContent.unionUITeamOfService = "Điều khoản sử dụng";
        unionUiContent.unionUIConfirmBtnContent = "Xác nhận";

        unionUiContent.unionUISwitchAccountBtn = "Chuyển tài khoản";
        unionUiContent.unionUiVisitorName = "Khách";

        unionUiContent.adTimeout = "Quảng cáo hết thời gian, hãy nhấn Xác nhận để nhận phần thưởng";

        unionUiContent.logoffAccount = "Tài khoản hiện tại:";
        unionUiContent.logoffAccountAnomaly = "Tài khoản có rủi ro bất thường (báo cáo, khiếu nại, hack, v.v.). Vui lòng xử lý trước khi đăng ký.";
        unionUiContent.logoffAccountReminder = "Tất cả thông tin người dùng dưới tài khoản hiện tại sẽ bị xóa";
        unionUiContent.logoffConform = "Xác nhận";
        unionUiContent.logoffDismiss = "Hủy";
        unionUiContent.logoffRecertify = "Vì an toàn tài khoản, vui lòng xác thực lại tài khoản đã đăng nhập";
        unionUiContent.logoffSuccessHeadline = "Yêu cầu xóa tài khoản trò chơi đã được gửi thành công";
        unionUiContent.logoffSuccessContentHighLight = "Xin lưu ý rằng việc xóa tài khoản có {n1} ngày thời gian chờ (thời gian khóa tài khoản).";
        // Second and final use of domain in this method, for the logoff icon.
        unionUiContent.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";

        unionUiContent.loginGEmailExample = "name@example.com";
        unionUiContent.loginGCaptchaHint = "Nhập mã";
        unionUiContent.loginGGetCaptcha = "Lấy mã";

        // Phone binding texts stay in English
        unionUiContent.unionUiPhoneConnection = "Connection";
        unionUiContent.unionUiPhoneInputContent = "Enter Your Phone Number";
        unionUiContent.unionUiPhoneNumber = "Number";
        unionUiContent.unionUIPhoneEmpty = "mobile number is required";
        unionUiContent.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        unionUiContent.unionUiPhoneGetCode = "Get Code";

        unionUiContent.unionUiPhoneEnterCode = "Enter the Code";
        unionUiContent.unionUiPhoneVerifyCode = "Verification Code";
        unionUiContent.unionUiPhoneAlready = "Already done";
        unionUiContent.unionUiPhoneConnectButton = "Connect Now";
        unionUiContent.unionUiPhoneRewards = "for EXCLUSIVE rewards";

        unionUiContent.unionUiEmailText = "Email";

        // Style Configuration
        unionUiContent.unionUiBackgroundColor = "";
        unionUiContent.unionUiLastPickBgColor = "";
        unionUiContent.unionUiLastPickTextColor = "";
        unionUiContent.unionUiTextColor = "";
        unionUiContent.unionUiButtonTextColor = "";
        unionUiContent.unionUiBindButtonTextColor = "";
        unionUiContent.unionUiDefaultButtonBgColor = "";
        unionUiContent.unionUiInputTextColor = "";
        unionUiContent.unionUiCaptchaTextColor = "";
        unionUiContent.unionUiPrivacyPolicyTextColor = "";
        unionUiContent.unionUiInputTextNoticeColor = "";
        unionUiContent.unionUiBackgroundContentMargin = "25";
        unionUiContent.unionUiCloseBtnImage = "";
        unionUiContent.unionUIConfirmBtnImage = "";
        unionUiContent.unionUiThirdLoginItemBgColor = "";
        unionUiContent.unionUiThirdLoginItemFocusColor = "";
    }

    /**
     * Fills the Thai texts in alphabetical field order, the same order as the Chinese, German and
     * Dutch helpers; the phone-binding strings within that order are the English ones. domain is
     * used only for the logoff and visitor icon hosts, and content is only written.
     */
    private void fillThaiContent(UnionLoginUIContent content, String domain) {
        content.accountButton = "บัญชี";
        content.adTimeout = "โฆษณาหมดเวลา กรุณาคลิกยืนยันเพื่อรับรางวัล";
        content.loginGCaptchaHint = "ใส่รหัสยืนยัน";
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "รับรหัสยืนยัน";
        content.logoffAccount = "บัญชีปัจจุบัน:";
        content.logoffAccountAnomaly = "บัญชีมีความเสี่ยงผิดปกติ (รายงาน, ร้องเรียน, การแฮ็ก เป็นต้น) โปรดแก้ไขปัญหาก่อนสมัคร";
        content.logoffAccountHeadline = "ข้อมูลการลบบัญชีมีดังนี้";
        content.logoffAccountReminder = "ข้อมูลผู้ใช้งานทั้งหมดภายใต้บัญชีปัจจุบันจะถูกลบ";
        content.logoffAgreementCheck = "ฉันได้อ่านและปฏิบัติตามเงื่อนไขการลบบัญชีแล้ว";
        // One literal with newline escapes between clauses; clause six holds the {n1} day count.
        content.logoffAgreementContent = "เรียน ผู้เล่น เรารู้สึกเสียใจอย่างยิ่งที่คุณตัดสินใจลบบัญชีของคุณ เพื่อความปลอดภัยของบัญชีและทรัพย์สินของคุณ โปรดตรวจสอบให้แน่ใจว่าคุณปฏิบัติตามเงื่อนไขต่อไปนี้และเข้าใจถึงผลที่ตามมาของการลบบัญชี ทีมงานของเรายังสงวนไว้ซึ่งสิทธิ์ในการตรวจสอบดังต่อไปนี้:\n1. บัญชีอยู่ในสภาพการใช้งานปกติและไม่มีความเสี่ยงที่จะถูกแบนหรือถูกแฮ็ก\n2. รายได้จากเกมได้รับการชำระหรือจัดการอย่างเหมาะสม: รวมถึงแต่ไม่จำกัดเพียงคูปอง, เพชร, เหรียญทอง, ไอเทม, สิทธิประโยชน์สมาชิก เป็นต้น โปรดจัดการให้เรียบร้อย หากไม่เช่นนั้นจะถือว่าเป็นการสละสิทธิ์โดยสมัครใจในรายได้ดังกล่าว\n3. บัญชีไม่มีคำสั่งซื้อที่ค้างอยู่: รวมถึงคูปองที่เก็บไว้, เพชร, เหรียญทอง, การซื้อและการใช้ฮีโร่, สกิน, ไอเทม, ผลิตภัณฑ์ข้างเคียง เป็นต้น\n4. ความสัมพันธ์กับพันธมิตรหรือเพื่อนจะไม่มีอยู่อีกต่อไปหลังจากที่บัญชีถูกลบ\n5. บัญชีไม่มีข้อพิพาท: รวมถึงการร้องเรียน, การรายงาน, การตัดสิน, การฟ้องร้อง เป็นต้น\n6. การลบบัญชีมีระยะเวลาคูลดาวน์ {n1} วัน (ระยะเวลาล็อคบัญชี) ยกเว้นตามที่กฎหมายและข้อบังคับกำหนดและข้อตกลงการลบ เราจะดำเนินการลบหลังจากระยะเวลาคูลดาวน์ โดยลบหรือไม่ระบุตัวตนข้อมูลส่วนบุคคลและข้อมูลบัญชีของคุณ; หากคุณล็อกอินและดำเนินการในเกมในช่วงระยะเวลาคูลดาวน์ จะถือว่าเป็นการสละสิทธิ์การลบ\n7. เมื่อออฟไลน์และออกจากเกม ข้อตกลงนี้จะมีผลบังคับใช้";
        content.logoffAgreementHeadline = "[เงื่อนไขการลบบัญชีเกม]";
        content.logoffCenterIcon = "https://cdn."+domain+".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "ยืนยัน";
        content.logoffDismiss = "ยกเลิก";
        content.logoffPasswordHint = "ใส่รหัสผ่าน";
        content.logoffRecertify = "เพื่อความปลอดภัยของบัญชี โปรดยืนยันตัวตนของบัญชีที่ล็อกอินอีกครั้ง";
        content.logoffSuccessContent = "บัญชีของคุณจะถูกลบบน {n1} โปรดทราบว่าการลบบัญชีมีระยะเวลาคูลดาวน์ {n2} วัน (ระยะเวลาล็อคบัญชี) ยกเว้นตามที่กฎหมายและข้อบังคับกำหนดและข้อตกลงการลบ เราจะดำเนินการลบหลังจากระยะเวลาคูลดาวน์เสร็จสิ้น โดยลบหรือไม่ระบุตัวตนข้อมูลส่วนบุคคลของคุณ\nในระหว่างช่วงเวลาดังกล่าว โปรดอย่าล็อกอินและใช้งานบัญชีดังกล่าว เพื่อให้การลบข้อมูลเป็นไปอย่างราบรื่น มิเช่นนั้น จะถือว่าสละสิทธิ์การลบ";
        content.logoffSuccessContentHighLight = "โปรดทราบว่าการลบบัญชีมีระยะเวลาคูลดาวน์ {n1} วัน (ระยะเวลาล็อคบัญชี)";
        content.logoffSuccessHeadline = "คำขอลบบัญชีเกมถูกส่งเรียบร้อยแล้ว";
        content.unionUiAccountEmptyLogin = "ชื่อผู้ใช้/อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiAccountEmptyHint = "ชื่อผู้ใช้/อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiAccountHint = "กรอกชื่อผู้ใช้/อีเมล";
        content.unionUiAccountPasswordLogin = "เข้าสู่ระบบด้วยบัญชี";
        content.unionUiBackgroundColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUiBind = "ผูก";
        content.unionUiBindButtonTextColor = "";
        content.unionUIBindOtherAccount = "ผูกบัญชีอื่น";
        content.unionUiButtonTextColor = "";
        content.unionUICaptchaEmptyHint = "รหัสยืนยันไม่สามารถเว้นว่างได้";
        content.unionUiCaptchaTextColor = "";
        content.unionUIChangeAccount = "ล็อกอินด้วยบัญชีอื่น";
        content.unionUiCloseBtnImage = "";
        content.unionUIConfirmBtnContent = "ยืนยัน";
        content.unionUIConfirmBtnImage = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUIEmailEmptyHint = "อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiEmailFormatHint = "รูปแบบอีเมลไม่ถูกต้อง";
        content.unionUiEmailText = "Email";
        content.unionUiExitGame = "ออกจากเกม";
        content.unionUIHeadlineContent = "ผูกบัญชี";
        content.unionUIHint = "คุณกำลังใช้บัญชีผู้เยี่ยมชม โปรดผูกอีเมลหรือบัญชีบุคคลที่สามเพื่อบันทึกความคืบหน้าในเกมของคุณ";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiIsBind = "ผูกแล้ว";
        content.unionUiLastChose = "เลือกล่าสุด";
        content.unionUiLastLogin = "ล็อกอินครั้งล่าสุด";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUILinkEmailHeadline = "เชื่อมต่ออีเมล";
        content.unionUILinkEmailHint = "ฉันตกลงที่จะอนุญาตให้เกมเข้าถึงข้อมูลที่เกี่ยวข้องภายใต้บัญชีนี้ (ขึ้นอยู่กับการอนุญาตของบัญชีบุคคลที่สาม)";
        content.unionUiLinkSubscribeDesc = "คุณสามารถส่งลิงก์ยกเลิกการสมัครทางอีเมลภายหลังได้";
        content.unionUiLinkSubscribeNews = "สมัครรับข่าวสารและกิจกรรมเกมล่าสุด";
        content.unionUiLoginBtn = "ล็อกอิน";
        content.unionUIOtherEmail = "ห้ามใช้อีเมลนี้";
        content.unionUiPasswordEmptyHint = "รหัสผ่านไม่สามารถเว้นว่างได้";
        content.unionUiPasswordHint = "ใส่รหัสผ่าน";
        content.unionUiPasswordRemember = "จดจำรหัสผ่าน";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUIPrivacyAgreement = "นโยบายความเป็นส่วนตัว";
        content.unionUIPrivacyPolicy = "การแตะยืนยันหมายถึงคุณยินยอมตามนโยบายความเป็นส่วนตัวและข้อกำหนดการใช้งานของเกม";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUISkip = "ข้าม";
        content.unionUISwitchAccountBtn = "สลับบัญชี";
        content.unionUITeamOfService = "ข้อกำหนดการใช้งาน";
        content.unionUiTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUiVisitorIcon = "https://cdn."+domain+".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiVisitorName = "ผู้เยี่ยมชม";
        content.welcomeContent = "ยินดีต้อนรับกลับมา";
    }

    /**
     * 填充土耳其语内容
     */
    private void fillTurkishContent(UnionLoginUIContent content, String domain) {
        // The Turkish helper starts with login and binding labels, moves through the logoff texts,
        // and ends with the icon addresses, style values and the English phone block. The Spanish
        // helper follows the same order. domain only supplies the icon host label.
        content.welcomeContent = "Tekrar hoş geldiniz";
        content.unionUiAccountHint = "Kullanıcı Adı/E-posta Girin";
        content.unionUiPasswordHint = "Şifreyi Girin";
        content.unionUIHeadlineContent = "Hesabı Bağla";
        content.unionUITeamOfService = "Kullanım Şartları";
        content.unionUIPrivacyAgreement = "Gizlilik Politikası";
        content.unionUISkip = "Geç";
        content.unionUIOtherEmail = "Bu e-postayı kullanmayın";
        content.unionUILinkEmailHint = "Bu hesabın ilgili bilgilerini almak için oyuna yetki vermeyi kabul ediyorum (üçüncü taraf hesap yetkilendirmesine tabi).";
        content.unionUILinkEmailHeadline = "E-posta Bağla";
        content.logoffDismiss = "İptal Et";
        content.logoffConform = "Onayla";
        content.logoffPasswordHint = "Şifreyi Girin";
        content.logoffRecertify = "Hesap güvenliği için lütfen giriş yapmış hesabı yeniden doğrulayın";
        content.logoffAccount = "Mevcut Hesap:";
        content.accountButton = "Hesap";
        content.unionUiIsBind = "Bağlı";
        content.unionUiBind = "Bağla";
        content.logoffAccountHeadline = "Hesap silme bilgileri aşağıdaki gibidir";
        content.logoffAccountReminder = "Mevcut hesap altındaki tüm kullanıcı bilgileri silinecek";
        content.logoffAccountAnomaly = "Hesabın anormal riskleri var (raporlar, şikayetler, hackleme, vb.). Lütfen başvurmadan önce bunları çözün.";
        content.unionUiLinkSubscribeDesc = "Abonelikten çıkma bağlantısını daha sonra e-posta ile gönderebilirsiniz";
        content.unionUiLinkSubscribeNews = "En son oyun haberleri ve etkinliklerine abone olun";
        // The agreement joins literals with a leading +. The parts form one constant string, with
        // a newline escape ending each clause except the last.
        content.logoffAgreementContent = "Sevgili oyuncu, hesabınızı silme kararınızdan dolayı derin üzüntü duyuyoruz. Hesabınızın ve varlıklarınızın güvenliğini sağlamak için lütfen aşağıdaki koşulları karşıladığınızdan emin olun ve hesabınızı silmenin sonuçlarını anlayın. Ekibimiz ayrıca aşağıdakileri doğrulama hakkını saklı tutar:\n"
                + "1. Hesap normal kullanımda ve yasaklanma veya hacklenme riski taşımıyor;\n"
                + "2. Oyun kazançları yerleşmiş veya düzgün bir şekilde işlenmiş: kuponlar, elmaslar, altın paralar, eşyalar, üyelik avantajları vb. dahil ancak bunlarla sınırlı olmamak üzere. Lütfen bunları düzgün bir şekilde işleyin, aksi takdirde bu kazançlardan gönüllü olarak feragat ettiğiniz kabul edilecektir.\n"
                + "3. Hesabın bekleyen siparişleri yok: saklanan kuponlar, elmaslar, altın paralar, kahramanlar, kostümler, eşyalar, çevresel ürünler vb. alımları ve tüketimi dahil;\n"
                + "4. Hesap silindikten sonra herhangi bir ittifak veya arkadaş ilişkisi artık var olmayacak;\n"
                + "5. Hesabın anlaşmazlıkları yok: şikayetler, raporlar, tahkim, dava vb. dahil;\n"
                + "6. Hesap silme işlemi {n1} günlük bir soğuma süresine (hesap kilitleme süresi) sahiptir. Yasalar ve düzenlemeler ve silme anlaşması gerektirmedikçe, soğuma süresinden sonra silme işlemini tamamlayacağız, kişisel bilgilerinizi ve hesap verilerinizi sileceğiz veya anonimleştireceğiz; soğuma süresi boyunca giriş yapar ve oyun içi işlemler gerçekleştirirseniz, silme işleminden feragat ettiğiniz kabul edilecektir\n"
                + "7. Karakter çevrimdışı olduğunda ve oyundan çıktığında bu anlaşma yürürlüğe girecektir.";
        content.logoffAgreementCheck = "Hesap silme koşullarını okudum ve onayladım";
        content.unionUiAccountEmptyHint = "Kullanıcı Adı/ E-posta boş olamaz";
        content.unionUiEmailText = "Email";
        content.unionUICaptchaEmptyHint = "Doğrulama kodu boş olamaz";
        content.unionUiPasswordEmptyHint = "Şifre boş olamaz";
        // unionUIPhoneEmpty is set here, among the login labels, apart from the rest of the
        // English phone block further down. The split has no effect on the result.
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiEmailFormatHint = "Geçersiz E-posta Formatı";
        content.unionUiPasswordRemember = "Şifreyi hatırla";
        content.unionUiAccountPasswordLogin = "Hesap Girişi";
        content.unionUiLoginBtn = "Giriş";
        content.unionUiAccountEmptyLogin = "Kullanıcı Adı/ E-posta boş olamaz";
        content.unionUISwitchAccountBtn = "Hesap Değiştir";
        content.unionUiExitGame = "Oyundan Çık";
        content.unionUiVisitorName = "Misafir";
        content.unionUiLastLogin = "Son giriş";
        content.unionUiLastChose = "Son Seçilen";
        content.unionUIPrivacyPolicy = "Onayla'ya dokunmak, oyunun Gizlilik Politikası ve Kullanım Şartları'nı kabul ettiğinizi gösterir.";
        content.unionUIBindOtherAccount = "Diğer Hesabı Bağla";
        content.unionUIConfirmBtnContent = "Onayla";
        content.unionUIHint = "Oyun ilerlemenizi kaydetmek için lütfen bir e-posta veya üçüncü taraf hesabı bağlayın.";
        content.unionUIChangeAccount = "Başka bir hesapla giriş yap";
        content.logoffSuccessHeadline = "Oyun hesabı silme talebi başarıyla gönderildi";
        content.logoffSuccessContent = "Hesabınız {n1} tarihinde silinecektir. Hesap silme işleminin {n2} günlük bir bekleme süresi (hesap kilitleme süresi) olduğunu lütfen unutmayın. Yasa ve yönetmeliklerin gerektirdiği durumlar ve silme anlaşması dışında, bekleme süresinin ardından silme işlemini tamamlayacak, kişisel bilgilerinizi silecek veya anonim hale getireceğiz.\nBu süre zarfında, silme işleminin sorunsuz tamamlanmasını sağlamak için lütfen hesabınıza giriş yapmayın ve hesabı kullanmayın, aksi takdirde silme işleminin geri çekildiği kabul edilecektir.";
        content.logoffSuccessContentHighLight = "Hesap silme işleminin {n1} günlük bir bekleme süresi (hesap kilitleme süresi) olduğunu lütfen unutmayın.";
        content.unionUiCloseBtnImage = "";
        content.logoffAgreementHeadline = "[Oyun Hesabı Silme Koşulları]";
        content.loginGEmailExample = "name@example.com";
        content.loginGCaptchaHint = "Doğrulama kodunu gir";
        content.loginGGetCaptcha = "Doğrulama kodunu al";
        content.adTimeout = "Reklam süresi doldu, ödülü talep etmek için Onayla'ya tıklayın";
        // Both icon addresses are built next to each other here, from the same domain label and
        // the fixed file paths used in every helper.
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiBackgroundColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUIConfirmBtnImage = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUIEmailEmptyHint = "E-posta boş olamaz";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
    }

    /**
     * Assigns the same fields in the same order as the Turkish helper, so the two can be compared
     * line by line. domain supplies only the icon host label, and content is written without being
     * read.
     */
    private void fillSpanishContent(UnionLoginUIContent content, String domain) {
        content.welcomeContent = "Bienvenido de nuevo";
        content.unionUiAccountHint = "Introduce tu nombre de usuario o correo electrónico";
        content.unionUiPasswordHint = "Ingresar la contraseña";
        content.unionUIHeadlineContent = "Vincular cuenta";
        content.unionUITeamOfService = "Condiciones de uso";
        content.unionUIPrivacyAgreement = "Política de privacidad";
        content.unionUISkip = "Omitir";
        content.unionUIOtherEmail = "No uses este correo electrónico";
        content.unionUILinkEmailHint = "Autorizo al juego a obtener la información relevante de esta cuenta (sujeto a la autorización de la cuenta de terceros).";
        content.unionUILinkEmailHeadline = "Vincular correo electrónico";
        content.logoffDismiss = "Cancelar";
        content.logoffConform = "Confirmar";
        content.logoffPasswordHint = "Ingresar la contraseña";
        content.logoffRecertify = "Por motivos de seguridad, es necesario volver a autenticar la cuenta en la que has iniciado la sesión.";
        content.logoffAccount = "Cuenta actual:";
        content.accountButton = "Cuenta";
        content.unionUiIsBind = "Vinculado";
        content.unionUiBind = "Vincular";
        content.logoffAccountHeadline = "La información de eliminación de la cuenta es la siguiente";
        content.logoffAccountReminder = "Toda la información del usuario de la cuenta actual será eliminada";
        content.logoffAccountAnomaly = "La cuenta tiene un nivel de riesgo anómalo (denuncias, quejas, hackeo, etc.). Soluciónalo antes de enviar la solicitud.";
        content.unionUiLinkSubscribeDesc = "Puedes enviar más tarde el enlace para cancelar la suscripción por correo electrónico";
        content.unionUiLinkSubscribeNews = "Suscríbete a las últimas noticias y eventos del juego";
        // The agreement starts on its own line and is joined from literals with +, forming one
        // constant string. Each clause except the last ends with a newline escape.
        content.logoffAgreementContent =
                "Estimado jugador, lamentamos profundamente la decisión de eliminar tu cuenta. Para garantizar la seguridad de tu cuenta y activos, asegúrate de cumplir con las siguientes condiciones y comprender las consecuencias de eliminar tu cuenta. Nuestro equipo también se reserva el derecho de verificar lo siguiente:\n" +
                        "1. Que la cuenta se utiliza normalmente y no corre el riesgo de ser bloqueada o pirateada.\n" +
                        "2. Que las ganancias del juego se han liquidado o gestionado adecuadamente: incluidos, entre otros, cupones, diamantes, monedas de oro, artículos, beneficios de suscripción, etc. Te rogamos que los gestiones adecuadamente, de lo contrario, se considerará como una renuncia voluntaria a dichas ganancias.\n" +
                        "3. La cuenta no tiene pedidos pendientes: incluidos cupones almacenados, diamantes, monedas de oro, compras y consumo de héroes, apariencias, artículos, productos periféricos, etc.\n" +
                        "4. Cualquier alianza o relación de amistad dejará de existir una vez eliminada la cuenta.\n" +
                        "5. La cuenta no tiene conflictos pendientes: incluyendo reclamaciones, denuncias, informes, litigios, etc.\n" +
                        "6. La eliminación de la cuenta tiene un período de retractación de {n1} días (período de bloqueo de la cuenta). Salvo que lo exijan las leyes, regulaciones o el acuerdo de eliminación, completaremos la eliminación tras el período de retractación y eliminaremos o anonimizaremos tu información personal y datos de la cuenta. Si inicias sesión y realizas operaciones en el juego durante el período de retractación, se considerará que renuncias a eliminar la cuenta.\n" +
                        "7. Una vez que el personaje esté desconectado y salga del juego, este acuerdo entrará en vigor.";
        content.logoffAgreementCheck = "He leído y cumplo las condiciones de eliminación de la cuenta";
        content.unionUiAccountEmptyHint = "El nombre de usuario o correo electrónico no puede estar vacío";
        content.unionUiEmailText = "Email";
        content.unionUICaptchaEmptyHint = "El código de verificación no puede estar vacío";
        content.unionUiPasswordEmptyHint = "La contraseña no puede estar vacía";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiEmailFormatHint = "Formato de correo electrónico no válido";
        content.unionUiPasswordRemember = "Recordar contraseña";
        content.unionUiAccountPasswordLogin = "Cuenta de acceso";
        content.unionUiLoginBtn = "Iniciar sesión";
        content.unionUiAccountEmptyLogin = "El nombre de usuario o correo electrónico no puede estar vacío";
        content.unionUISwitchAccountBtn = "Cambiar cuenta";
        content.unionUiExitGame = "Salir del juego";
        content.unionUiVisitorName = "Invitado";
        content.unionUiLastLogin = "Último inicio de sesión";
        content.unionUiLastChose = "Última selección";
        content.unionUIPrivacyPolicy = "Al pulsar confirmar, indicas tu consentimiento con la Política de privacidad y las Condiciones de uso del juego.";
        content.unionUIBindOtherAccount = "Vincular otra cuenta";
        content.unionUIConfirmBtnContent = "Confirmar";
        content.unionUIHint = "Vincula un correo electrónico o una cuenta de terceros para guardar tu progreso en el juego.";
        content.unionUIChangeAccount = "Inicia sesión con otra cuenta";
        content.logoffSuccessHeadline = "La solicitud de eliminación de la cuenta del juego se envió con éxito";
        content.logoffSuccessContent = "Tu cuenta será eliminada el {n1}. Ten en cuenta que la eliminación de la cuenta tiene un período de retractación de {n2} días (período de bloqueo de la cuenta). Salvo que lo exijan las leyes, regulaciones o el acuerdo de eliminación, completaremos la eliminación tras el período de retractación y eliminaremos o anonimizaremos tu información personal.\n" +
                "Durante este período, no inicies sesión ni uses la cuenta para garantizar que la eliminación se lleva a cabo sin problemas, de lo contrario, se considerará que renuncias a eliminar la cuenta.";
        content.logoffSuccessContentHighLight = "Ten en cuenta que la eliminación de la cuenta tiene un período de retractación de {n1} días (período de bloqueo de la cuenta).";
        content.unionUiCloseBtnImage = "";
        content.logoffAgreementHeadline = "[Condiciones de la eliminación de la cuenta del juego]";
        // The Spanish email example localizes both the local part and the domain.
        content.loginGEmailExample = "nombre@ejemplo.com";
        content.loginGCaptchaHint = "Introduce el código";
        content.loginGGetCaptcha = "Obtén el código";
        content.adTimeout = "Anuncio caducado, haga clic en Confirmar para reclamar el premio";
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiBackgroundColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUIConfirmBtnImage = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUIEmailEmptyHint = "El correo electrónico no puede estar vacío";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneConnection = "Connection";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
    }

    /**
     * 乌克兰语使用英语内容
     */
    private void fillUkrainianContent(UnionLoginUIContent content, String domain) {
        // Delegates entirely to the English helper, so Ukrainian content equals English content
        // field for field. If this call is replaced with Ukrainian assignments, every field the
        // English helper sets must then be assigned here, or it would stay unset for uk.
        fillEnglishContent(content, domain);
    }

    /**
     * 白俄罗斯语使用英语内容
     */
    private void fillBelarusianContent(UnionLoginUIContent content, String domain) {
        // Delegates to the English helper in the same way as the Ukrainian wrapper, so be and en
        // content are identical field for field.
        fillEnglishContent(content, domain);
    }

    /**
     * Fills the given content with the Russian login, logoff and binding texts,
     * and builds the CDN icon addresses from the given domain.
     */
    private void fillRussianContent(UnionLoginUIContent content, String domain){
        // A null argument fails with a NullPointerException at the first assignment.
        content.accountButton="Аккаунт";
        // Assignments follow alphabetical field order like the Chinese, German, Dutch and Thai
        // helpers, written without spaces around the equals sign. domain is used only in the two
        // icon addresses.
        content.adTimeout="Реклама истекла, нажмите Подтвердить, чтобы получить приз";
        content.loginGCaptchaHint="Ввести код";
        content.loginGEmailExample="name@example.com";
        content.loginGGetCaptcha="Получить код";
        content.logoffAccount="Текущий аккаунт:";
        content.logoffAccountAnomaly="В аккаунте обнаружены проблемы (отправленные и полученные жалобы, взлом и т. д.). Решите их перед подачей заявки.";
        content.logoffAccountHeadline="Информация об удалении аккаунта изложена далее";
        content.logoffAccountReminder="Вся пользовательская информация текущего аккаунта будет удалена";
        content.logoffAgreementCheck="Мною прочитаны и приняты условия удаления аккаунта";
        // One literal with newline escapes between clauses; clause six holds {n1} for the days of
        // the waiting period.
        content.logoffAgreementContent="Уважаемый игрок, нам жаль, что вы решили удалить аккаунт. Чтобы обеспечить безопасность аккаунта и данных, вы должны понимать последствия удаления и соответствовать представленным ниже условиям. Наша команда оставляет за собой право проверить следующее:\n1. Аккаунт используется корректно. Нет вероятности, что его взломают или заблокируют.\n2. Игровые доходы, к которым относятся купоны, алмазы, золотые монеты, предметы, бонусы участника и т. д., использованы надлежащим образом. В противном случае это будет считаться добровольным отказом от такого дохода.\n3. В аккаунте нет незавершенных заказов, в том числе оставшихся купонов, алмазов, золотых монет, покупок, а также шансов использования героев, обликов, предметов и других продуктов.\n4. После удаления аккаунта исчезнут отношения с союзниками и друзьями.\n5. В аккаунте нет споров, в том числе отправленных и полученных жалоб, споров в ожидании решения, разбирательств и т. д.\n6. При удалении аккаунта предусмотрен период ожидания в {n1} д. (период блокировки аккаунта). За исключением случаев, предусмотренных законами, нормативными актами и соглашением об удалении, удаление будет завершено по окончании периода блокировки. Ваши личные данные и данные аккаунта будут удалены или обезличены. Если в период блокировки вы войдете в игру и выполните какие-либо действия, это будет считаться отказом от удаления.\n7. Соглашение вступит в силу, когда персонаж выйдет из игры.";
        content.logoffAgreementHeadline="Условия удаления игрового аккаунта";
        content.logoffCenterIcon="https://cdn."+domain+".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform="Подтвердить";
        content.logoffDismiss="Отмена";
        content.logoffPasswordHint="Введите пароль";
        content.logoffRecertify="В целях безопасности пройдите повторную аутентификацию при входе в аккаунт";
        // {n1} here stands right after the deletion wording and {n2} before the day count. The
        // highlight string next uses {n1} for the day count.
        content.logoffSuccessContent="Аккаунт будет удален {n1}. Внимание: при удалении аккаунта предусмотрен период ожидания в {n2} д. (период блокировки аккаунта). За исключением случаев, предусмотренных законами, нормативными актами и соглашением об удалении, удаление будет завершено по окончании периода блокировки. Ваши личные данные и данные аккаунта будут удалены или обезличены.\nВ течение этого периода не входите в игру и не используйте аккаунт, чтобы завершить процесс. В противном случае это будет считаться отказом от удаления.";
        content.logoffSuccessContentHighLight="Внимание: при удалении аккаунта предусмотрен период ожидания в {n1} д. (период блокировки аккаунта).";
        content.logoffSuccessHeadline="Запрос на удаление игрового аккаунта отправлен";
        content.unionUiAccountEmptyHint="Необходимо ввести имя пользователя или электронную почту";
        content.unionUiAccountEmptyLogin="Необходимо ввести имя пользователя или электронную почту";
        content.unionUiAccountHint="Введите имя пользователя/электронную почту";
        content.unionUiAccountPasswordLogin="Вход в аккаунт";
        content.unionUiBackgroundColor="";
        content.unionUiBackgroundContentMargin="25";
        content.unionUIBgImage="";
        content.unionUiBind="Привязать";
        content.unionUiBindButtonTextColor="";
        content.unionUIBindOtherAccount="Привязать другой аккаунт";
        content.unionUiButtonTextColor="";
        content.unionUICaptchaEmptyHint="Необходимо указать код подтверждения";
        content.unionUiCaptchaTextColor="";
        content.unionUIChangeAccount="Войдите с помощью другого аккаунта";
        content.unionUiCloseBtnImage="";
        content.unionUIConfirmBtnContent="Подтвердить";
        content.unionUIConfirmBtnImage="";
        content.unionUiDefaultButtonBgColor="";
        content.unionUIEmailEmptyHint="Необходимо указать электронную почту";
        content.unionUiEmailFormatHint="Неверный формат электронной почты";
        content.unionUiEmailText="Email";
        content.unionUiExitGame="Выйти из игры";
        content.unionUIHeadlineContent="Привязать аккаунт";
        content.unionUIHint="Привяжите электронную почту или сторонний аккаунт, чтобы сохранить прогресс игры.";
        content.unionUiInputTextColor="";
        content.unionUiInputTextNoticeColor="";
        content.unionUiIsBind="Привязано";
        content.unionUiLastChose="Последний выбор";
        content.unionUiLastLogin="Последний вход";
        content.unionUiLastPickBgColor="";
        content.unionUiLastPickTextColor="";
        content.unionUILinkEmailHeadline="Привязать электронную почту";
        content.unionUILinkEmailHint="Я разрешаю игре получать соответствующую информацию, связанную с этим аккаунтом (при авторизации стороннего аккаунта).";
        content.unionUiLinkSubscribeDesc="Позже вы сможете отправить ссылку для отказа от почтовой рассылки";
        content.unionUiLinkSubscribeNews="Подпишитесь на игровые новости и события";
        content.unionUiLoginBtn="Вход в систему";
        content.unionUIOtherEmail="Не используйте эту электронную почту";
        content.unionUiPasswordEmptyHint="Необходимо ввести пароль";
        content.unionUiPasswordHint="Введите пароль";
        content.unionUiPasswordRemember="Запомнить пароль";
        content.unionUiPhoneAfterText="After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUiPhoneAlready="Already done";
        content.unionUiPhoneConnectButton="Connect Now";
        content.unionUiPhoneConnection="Connection";
        content.unionUIPhoneEmpty="mobile number is required";
        content.unionUiPhoneEnterCode="Enter the Code";
        content.unionUiPhoneGetCode="Get Code";
        content.unionUiPhoneInputContent="Enter Your Phone Number";
        content.unionUiPhoneNumber="Number";
        content.unionUiPhoneRewards="for EXCLUSIVE rewards";
        content.unionUiPhoneVerifyCode="Verification Code";
        content.unionUIPrivacyAgreement="Конфиденциальность";
        content.unionUIPrivacyPolicy="Нажав «Подтвердить», вы соглашаетесь с Политикой Конфиденциальность и Условия использования игры.";
        content.unionUiPrivacyPolicyTextColor="";
        content.unionUISkip="Пропустить";
        content.unionUISwitchAccountBtn="Переключиться между аккаунтами";
        content.unionUITeamOfService="Условия использования";
        content.unionUiTextColor="";
        content.unionUiThirdLoginItemBgColor="";
        content.unionUiThirdLoginItemFocusColor="";
        content.unionUiVisitorIcon="https://cdn."+domain+".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiVisitorName="Гость";
        content.welcomeContent="С возвращением";


    }

    /**
     * Fills the default English texts; domain is the name part of the CDN host for the icons.
     */
    private void fillEnglishContent(UnionLoginUIContent content, String domain) {
        // This helper is the fallback for every unmatched code and the target of both the
        // Ukrainian and Belarusian wrappers, so a change here affects en, uk and be content at
        // once. The Greek helper and the phone blocks of most other helpers hold copies of these
        // strings rather than calling this method.
        content.accountButton = "Account";
        content.unionUILinkEmailHeadline = "Link Email";
        content.unionUILinkEmailHint = "I agree to authorize the game to obtain relevant information under this account (subject to third-party account authorization).";
        content.unionUIOtherEmail = "Do not use this email";
        content.unionUIChangeAccount = "Log in with another account";
        content.unionUISwitchAccountBtn = "Switch Account";
        content.unionUIConfirmBtnContent = "Confirm";
        content.unionUITeamOfService = "Terms of Use";
        content.unionUIPrivacyAgreement = "Privacy Policy";
        content.unionUIPrivacyPolicy = "Tapping confirm would indicate your consent to the game's Privacy Policy and Terms of Use.";
        content.unionUISkip = "Skip";
        content.unionUIHeadlineContent = "Bind Account";
        content.unionUIBindOtherAccount = "Bind Other Account";
        content.unionUIHint = "Please bind an email or third-party account to save your game progress.";
        // The style group assigns empty strings to the image and colour fields, as the other
        // helpers do.
        content.unionUIConfirmBtnImage = "";
        content.unionUiCaptchaTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiBackgroundColor = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUiLastPickBgColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUiInputTextColor = "";
        content.unionUiButtonTextColor = "";
        content.unionUiBindButtonTextColor = "";
        content.unionUiTextColor = "";
        content.unionUIBgImage = "";
        content.unionUiCloseBtnImage = "";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUiLastChose = "Last Selected";
        content.unionUiLastLogin = "Last login";
        content.unionUiEmailText = "Email";
        content.unionUiPasswordHint = "Enter Password";
        content.unionUiAccountHint = "Enter Username/Email";
        content.unionUIEmailEmptyHint = "Email cannot be empty";
        content.unionUICaptchaEmptyHint = "Verification code cannot be empty";
        content.unionUiPasswordEmptyHint = "Password cannot be empty";
        content.unionUiAccountEmptyHint = "Username/Email cannot be empty";
        content.unionUiAccountEmptyLogin = "Username/Email cannot be empty";
        content.unionUiEmailFormatHint = "Invalid Email Format";
        content.unionUiLoginBtn = "Login";
        content.unionUiAccountPasswordLogin = "Account Login";
        content.unionUiBind = "Bind";
        content.unionUiIsBind = "Bound";
        content.unionUiExitGame = "Exit Game";
        content.unionUiPasswordRemember = "Remember Password";
        content.unionUiLinkSubscribeNews = "Subscribe to the latest game news and events";
        content.unionUiLinkSubscribeDesc = "You can send the unsubscribe link via email later";

        content.adTimeout = "Ad timeout, please click Confirm to claim the prize";

        content.loginGGetCaptcha = "Get code";
        content.loginGCaptchaHint = "Enter code";
        content.loginGEmailExample = "name@example.com";

        // The logoff group gathers the account header, confirmation buttons, password prompt,
        // success texts and agreement.
        content.logoffAccount = "Current Account:";
        content.logoffAccountHeadline = "The account deletion information is as follows";
        content.logoffAccountAnomaly = "The account has abnormal risks (reports, complaints, hacking, etc.). Please resolve them before applying.";
        content.logoffAccountReminder = "All user information under the current account will be deleted";
        // Example: with domain abc, the logoff icon host is made of the labels cdn, abc and com,
        // followed by the fixed path.
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "Confirm";
        content.logoffDismiss = "Cancel";
        content.logoffPasswordHint = "Enter Password";
        content.logoffRecertify = "For account security, please re-authenticate the logged-in account";
        // In this text, {n1} sits where the deletion date is named and {n2} before the length of
        // the cooling-off period, so a value of 7 for {n2} reads as a 7-day period. The highlight
        // string next reuses {n1} for that same length.
        content.logoffSuccessContent = "Your account will be deleted on {n1}. Please note that the account deletion has a {n2}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information.\nDuring this period, please do not log in and use the account to ensure the smooth completion of the deletion, otherwise, it will be considered as a withdrawal of the deletion.";
        content.logoffSuccessContentHighLight = "Please note that the account deletion has a {n1}-day cooling-off period (account lock period).";
        content.logoffSuccessHeadline = "Game account deletion request was submitted successfully";
        content.logoffAgreementCheck = "I have read and met the account deletion conditions";
        // The agreement joins eight literals with +; clause six holds {n1} for the length of the
        // cooling-off period.
        content.logoffAgreementContent = "Dear player, we deeply regret your decision to delete your account. To ensure the security of your account and assets, please make sure you meet the following conditions and understand the consequences of deleting your account. Our team also reserves the right to verify the following:\n" +
                "1. The account is in normal use and not at risk of being banned or hacked;\n" +
                "2. Game earnings have been settled or properly handled: including but not limited to coupons, diamonds, gold coins, items, membership benefits, etc. Please handle them properly, if not, it will be considered as a voluntary waiver of such earnings.\n" +
                "3. The account has no pending orders: including stored coupons, diamonds, gold coins, purchases, and consumption of heroes, skins, items, peripheral products, etc.;\n" +
                "4. Any alliance or friend relationships will no longer exist after the account is deleted;\n" +
                "5. The account has no disputes: including complaints, reports, arbitration, litigation, etc.\n" +
                "6. Account deletion has a {n1}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information and account data; if you log in and perform in-game operations during the cooling-off period, it will be considered as a waiver of deletion\n" +
                "7. Once the character is offline and exits the game, this agreement will take effect.";
        content.logoffAgreementHeadline = "[Game Account Deletion Conditions]";

        content.welcomeContent = "Welcome back";

        // The phone-binding block. The same English strings appear in most other helpers, so these
        // serve as the reference wording for that block.
        content.unionUiPhoneInputContent = "Enter Your Phone Number";
        content.unionUiPhoneGetCode = "Get Code";
        content.unionUiPhoneEnterCode = "Enter the Code";
        content.unionUiPhoneAlready = "Already done";
        content.unionUiPhoneConnectButton = "Connect Now";
        content.unionUiPhoneNumber = "Number";
        content.unionUiPhoneRewards = "for EXCLUSIVE rewards";
        content.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiPhoneVerifyCode = "Verification Code";
        content.unionUiPhoneConnection = "Connection";

        content.unionUiVisitorName = "Guest";
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        // The margin is assigned last here; every helper sets this same value.
        content.unionUiBackgroundContentMargin = "25";
    }

    /**
     * Builds a JSON-like text with the keys thirdTypeLoginConfig, language and content, in that
     * order. The provider key here is the field name, not the snake_case name Gson uses. Only
     * language is wrapped in quotes, so the other two parts appear exactly as their own toString
     * renders them.
     */
    @Override
    public String toString() {
        // Concatenation prints a null field as the bare word null. For language, the quotes are
        // added unconditionally, so a null language would show as a quoted null. The constructor
        // only stores plain lowercase codes, so language never needs escaping here.
        return "{\"thirdTypeLoginConfig\":" + thirdTypeLoginConfig + ", \"language\":" + "\"" + language + "\"" +
                ", \"content\":" +
                content + '}';
    }
}
