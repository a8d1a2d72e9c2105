package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Login UI settings: language, third-party login config and text content.
 */
public class UnionLoginUIConfig {

    /**
     * Gson reads and writes this field under the key third_type_login_config. The other fields
     * keep their Java names as JSON keys.
     */
    @SerializedName("third_type_login_config")
    public UnionLoginUIThird thirdTypeLoginConfig;

    public String language;
    public UnionLoginUIContent content;


    /**
     * Fills the default English texts; domain is the name part of the CDN host for the icons.
     */
    private void fillEnglishContent(UnionLoginUIContent content, String domain) {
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
        // The image and colour fields from here on are set to empty strings. Any value left from
        // an earlier fill is replaced, not kept.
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

        content.logoffAccount = "Current Account:";
        content.logoffAccountHeadline = "The account deletion information is as follows";
        content.logoffAccountAnomaly = "The account has abnormal risks (reports, complaints, hacking, etc.). Please resolve them before applying.";
        content.logoffAccountReminder = "All user information under the current account will be deleted";
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "Confirm";
        content.logoffDismiss = "Cancel";
        content.logoffPasswordHint = "Enter Password";
        content.logoffRecertify = "For account security, please re-authenticate the logged-in account";
        // The tokens {n1} and {n2} are kept as literal text here. In this message the cooling-off
        // day count is {n2}, while the highlight line and point 6 of the agreement use {n1} for
        // it. Code that fills them must follow each string's own numbering.
        content.logoffSuccessContent = "Your account will be deleted on {n1}. Please note that the account deletion has a {n2}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information.\nDuring this period, please do not log in and use the account to ensure the smooth completion of the deletion, otherwise, it will be considered as a withdrawal of the deletion.";
        // The day count here is {n1}, unlike the full success message, where {n1} is the deletion
        // date.
        content.logoffSuccessContentHighLight = "Please note that the account deletion has a {n1}-day cooling-off period (account lock period).";
        content.logoffSuccessHeadline = "Game account deletion request was submitted successfully";
        content.logoffAgreementCheck = "I have read and met the account deletion conditions";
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
        // Built the same way as the deletion icon above, so it takes the same bare domain name.
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        // The margin is stored as text, not a number. A reader has to parse "25" before using it.
        content.unionUiBackgroundContentMargin = "25";
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, and a null field prints as null.
        // The language value is placed between quotes exactly as it is.
        return "{\"thirdTypeLoginConfig\":" + thirdTypeLoginConfig + ", \"language\":" + "\"" + language + "\"" +
                ", \"content\":" +
                content + '}';
    }
}
