/*
 * Holds every text, color, margin and image reference of the login UI for one language as a plain
 * String field, with no parsing here. Consumers have to convert color and margin strings
 * themselves, and toString dumps the whole bean as JSON.
 */
package com.dalrevex.sdk.bean;

/**
 * Texts and images of the login UI in one language, filled by UnionLoginUIConfig.
 */
public class UnionLoginUIContent {

    public String accountButton;
    public String adTimeout;
    public String loginGCaptchaHint;
    public String loginGEmailExample;
    public String loginGGetCaptcha;
    public String logoffAccount;
    public String logoffAccountAnomaly;
    public String logoffAccountCheckHeadline;
    public String logoffAccountHeadline;
    public String logoffAccountReminder;
    public String logoffAgreementCheck;
    public String logoffAgreementContent;
    public String logoffAgreementHeadline;
    public String logoffCenterIcon;
    public String logoffConform;
    public String logoffDismiss;
    public String logoffPasswordHint;
    public String logoffRecertify;
    public String logoffSuccessContent;
    public String logoffSuccessContentHighLight;
    public String logoffSuccessHeadline;
    /**
     * Image fields such as this one and unionUIConfirmBtnImage are also plain strings; nothing
     * here checks that they point to anything.
     */
    public String unionUIBgImage;
    public String unionUIBindOtherAccount;
    public String unionUICaptchaEmptyHint;
    public String unionUIChangeAccount;
    public String unionUIConfirmBtnContent;
    public String unionUIConfirmBtnImage;
    public String unionUIEmailEmptyHint;
    public String unionUIHeadlineContent;
    public String unionUIHint;
    public String unionUILinkEmailHeadline;
    public String unionUILinkEmailHint;
    public String unionUIOtherEmail;
    public String unionUIPhoneEmpty;
    public String unionUIPrivacyAgreement;
    public String unionUIPrivacyPolicy;
    public String unionUISkip;
    public String unionUISwitchAccountBtn;
    public String unionUITeamOfService;
    /**
     * The prefixes mix unionUI and unionUi, and field-name matching is case-sensitive, so each
     * spelling must be kept exactly as it is.
     */
    public String unionUiAccountEmptyHint;
    public String unionUiAccountEmptyLogin;
    public String unionUiAccountHint;
    public String unionUiAccountPasswordLogin;
    /**
     * Colors are strings as well, for example unionUiTextColor and unionUiLastPickBgColor, so any
     * parse error happens at the consumer and not here.
     */
    public String unionUiBackgroundColor;
    /**
     * The margin is a string too, with no unit or range enforced by this bean.
     */
    public String unionUiBackgroundContentMargin;
    public String unionUiBind;
    public String unionUiBindButtonTextColor;
    public String unionUiButtonTextColor;
    public String unionUiCaptchaTextColor;
    public String unionUiCloseBtnImage;
    public String unionUiDefaultButtonBgColor;
    public String unionUiEmailFormatHint;
    public String unionUiEmailText;
    public String unionUiExitGame;
    public String unionUiInputTextColor;
    public String unionUiInputTextNoticeColor;
    public String unionUiIsBind;
    public String unionUiLastChose;
    public String unionUiLastLogin;
    public String unionUiLastPickBgColor;
    public String unionUiLastPickTextColor;
    public String unionUiLinkSubscribeDesc;
    public String unionUiLinkSubscribeNews;
    public String unionUiLoginBtn;
    public String unionUiPasswordEmptyHint;
    public String unionUiPasswordHint;
    public String unionUiPasswordRemember;
    public String unionUiPhoneAfterText;
    public String unionUiPhoneAlready;
    public String unionUiPhoneConnectButton;
    public String unionUiPhoneConnection;
    public String unionUiPhoneEnterCode;
    public String unionUiPhoneGetCode;
    public String unionUiPhoneInputContent;
    public String unionUiPhoneNumber;
    public String unionUiPhoneRewards;
    public String unionUiPhoneVerifyCode;
    public String unionUiPrivacyPolicyTextColor;
    public String unionUiTextColor;
    public String unionUiThirdLoginItemBgColor;
    public String unionUiThirdLoginItemFocusColor;
    public String unionUiVisitorIcon;
    public String unionUiVisitorName;
    public String welcomeContent;

    @Override
    public String toString() {
        // Builds a fresh Gson on every call, and Gson's default skips null fields, so a bean with
        // nothing filled prints as {}.
        return new com.google.gson.Gson().toJson(this);
    }
}
