package com.dalrevex.sdk.bean;

/**
 * Holds the login UI configuration; only the Simplified Chinese filler method is shown here.
 */
public class UnionLoginUIConfig {

    /**
     * Fills the Simplified Chinese texts of the login UI content; the domain name is used to build
     * the CDN addresses of the images.
     */
    private void fillSimplifiedChineseContent(UnionLoginUIContent content, String domain) {
        // Assigns every field directly, so any value already in content is overwritten, and a null
        // content throws NullPointerException here before any field is set.
        content.accountButton = "\u8d26\u53f7";
        content.adTimeout = "\u5e7f\u544a\u8d85\u65f6\uff0c\u8bf7\u70b9\u51fb\u786e\u5b9a\u9886\u5956";
        content.loginGCaptchaHint = "\u8f93\u5165\u9a8c\u8bc1\u7801";
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
        content.logoffAccount = "\u5f53\u524d\u8d26\u53f7\uff1a";
        content.logoffAccountAnomaly = "\u8d26\u6237\u5b58\u5728\u5f02\u5e38\u98ce\u9669\uff08\u4e3e\u62a5\u3001\u6295\u8bc9\u3001\u76d7\u53f7\u7b49\u60c5\u51b5\uff09\uff0c\u8bf7\u5904\u7406\u540e\u518d\u7533\u8bf7";
        content.logoffAccountHeadline = "\u672c\u6b21\u8d26\u53f7\u6ce8\u9500\u4fe1\u606f\u5982\u4e0b";
        content.logoffAccountReminder = "\u5f53\u524d\u8d26\u53f7\u4e0b\u6240\u6709\u7528\u6237\u4fe1\u606f\u90fd\u5c06\u88ab\u5220\u9664";
        content.logoffAgreementCheck = "\u6211\u5df2\u8be6\u7ec6\u9605\u8bfb\u5e76\u6ee1\u8db3\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6";
        // The agreement text holds literal \n line breaks for its numbered items and a {n1}
        // placeholder, so the caller must substitute {n1} before display or the braces show up as
        // text.
        content.logoffAgreementContent = "\u4eb2\u7231\u7684\u73a9\u5bb6\uff0c\u6211\u4eec\u5bf9\u60a8\u7684\u6ce8\u9500\u6df1\u8868\u9057\u61be\u3002\u4e3a\u4fdd\u8bc1\u60a8\u7684\u8d26\u53f7\u548c\u8d22\u4ea7\u5b89\u5168\uff0c\u5728\u60a8\u63d0\u4ea4\u6ce8\u9500\u7533\u8bf7\u65f6\uff0c\u8bf7\u60a8\u786e\u4fdd\u5df2\u6ee1\u8db3\u4ee5\u4e0b\u6761\u4ef6\u5e76\u77e5\u6089\u56e0\u81ea\u884c\u6ce8\u9500\u8d26\u53f7\u800c\u4ea7\u751f\u7684\u4ee5\u4e0b\u7ed3\u679c\uff0c\u672c\u56e2\u961f\u4e5f\u6709\u6743\u89c6\u60c5\u51b5\u8fdb\u884c\u9a8c\u8bc1:\n1\u3001\u8d26\u53f7\u4e3a\u6b63\u5e38\u4f7f\u7528\u4e2d\u4e14\u65e0\u88ab\u5c01\u3001\u88ab\u76d7\u7b49\u98ce\u9669;\n2\u3001\u6e38\u620f\u6536\u76ca\u5df2\u7ed3\u6e05\u6216\u5f97\u5230\u59a5\u5584\u5904\u7406\uff1a\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u70b9\u5238\u3001\u94bb\u77f3\u3001\u91d1\u5e01\u3001\u9053\u5177\u3001\u4f1a\u5458\u6743\u76ca\u7b49\u6536\u76ca\u3002\u8bf7\u60a8\u59a5\u5584\u5904\u7406\uff0c\u82e5\u672a\u5904\u7406\uff0c\u89c6\u4e3a\u60a8\u81ea\u613f\u653e\u5f03\u8be5\u7b49\u6536\u76ca\u3002\n3\u3001\u8d26\u53f7\u65e0\u672a\u5b8c\u6210\u72b6\u6001\u8ba2\u5355\uff1a\u5305\u62ec\u50a8\u503c\u70b9\u5238\u3001\u94bb\u77f3\u3001\u91d1\u5e01\uff0c\u8d2d\u4e70\u548c\u6d88\u8d39\u82f1\u96c4\u3001\u5916\u89c2\u3001\u9053\u5177\u3001\u5468\u8fb9\u5546\u54c1\u7b49;\n4\u3001\u5982\u5b58\u5728\u8054\u76df\u5173\u7cfb\u3001\u597d\u53cb\u5173\u7cfb\u5728\u8d26\u6237\u6ce8\u9500\u540e\u5c06\u4e0d\u590d\u5b58\u5728\uff1b\n5\u3001\u8d26\u53f7\u65e0\u4efb\u4f55\u7ea0\u7eb7: \u5305\u62ec\u6295\u8bc9\u4e3e\u62a5\u3001\u88ab\u6295\u8bc9\u4e3e\u62a5\u3001\u4ef2\u88c1\u3001\u8bc9\u8bbc\u7b49\u7ea0\u7eb7\n6\u3001\u8d26\u53f7\u6ce8\u9500\u6709{n1}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)\u3002\u9664\u6cd5\u5f8b\u6cd5\u89c4\u89c4\u5b9a\u548c\u6ce8\u9500\u534f\u8bae\u7ea6\u5b9a\u60c5\u5f62\u5916\uff0c\u6211\u4eec\u5c06\u5728\u51b7\u9759\u671f\u6ee1\u540e\u5b8c\u6210\u6ce8\u9500\uff0c\u5220\u9664\u6216\u533f\u540d\u5316\u5904\u7406\u60a8\u7684\u4e2a\u4eba\u8d44\u8baf\u53ca\u8d26\u6237\u6570\u636e\uff1b\u82e5\u51b7\u9759\u671f\u95f4\u91cd\u65b0\u767b\u5165\u6e38\u620f\u8fdb\u884c\u6e38\u620f\u5185\u64cd\u4f5c\u5219\u89c6\u4e3a\u653e\u5f03\u6ce8\u9500\n7\u3001\u89d2\u8272\u79bb\u7ebf\u540e\uff0c\u5373\u9000\u51fa\u6e38\u620f\uff0c\u5219\u672c\u534f\u8bae\u751f\u6548\u3002";
        content.logoffAgreementHeadline = "\u300a\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6\u300b";
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "\u786e\u8ba4";
        content.logoffDismiss = "\u53d6\u6d88";
        content.logoffPasswordHint = "\u8f93\u5165\u5bc6\u7801";
        content.logoffRecertify = "\u4e3a\u4e86\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1\u5df2\u767b\u5f55\u7684\u8d26\u53f7";
        // This text has two independent placeholders, {n1} and {n2}. The highlighted sentence
        // below repeats the same escaped text but uses {n1} where this one uses {n2}, so each
        // string's placeholders must be filled on their own and not from one shared mapping.
        content.logoffSuccessContent = "\u60a8\u7684\u8d26\u53f7\u5c06\u4e8e{n1}\u5b8c\u6210\u6ce8\u9500\u3002\u8bf7\u6ce8\u610f\uff0c\u8be5\u8d26\u53f7\u6ce8\u9500\u6709{n2}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)\u3002\u9664\u6cd5\u5f8b\u6cd5\u89c4\u89c4\u5b9a\u548c\u6ce8\u9500\u534f\u8bae\u7ea6\u5b9a\u60c5\u5f62\u5916\uff0c\u6211\u4eec\u5c06\u5728\u51b7\u9759\u671f\u6ee1\u540e\u5b8c\u6210\u6ce8\u9500\uff0c\u5220\u9664\u6216\u533f\u540d\u5316\u5904\u7406\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\n\u5728\u6b64\u671f\u95f4\uff0c\u8bf7\u60a8\u4e0d\u8981\u767b\u5f55\u548c\u4f7f\u7528\u8be5\u8d26\u53f7\uff0c\u4ee5\u786e\u4fdd\u6ce8\u9500\u7684\u987a\u5229\u5b8c\u6210\uff0c\u5426\u5219\u89c6\u4e3a\u60a8\u6492\u9500\u6ce8\u9500\u7533\u8bf7\u3002";
        // Kept as a separate field so it can be styled apart from the full success text, which
        // contains the same sentence.
        content.logoffSuccessContentHighLight = "\u8bf7\u6ce8\u610f\uff0c\u8be5\u8d26\u53f7\u6ce8\u9500\u6709{n1}\u65e5\u7684\u51b7\u9759\u671f(\u8d26\u53f7\u9501\u5b9a\u671f)";
        content.logoffSuccessHeadline = "\u6ce8\u9500\u6e38\u620f\u8d26\u53f7\u7533\u8bf7\u63d0\u4ea4\u6210\u529f";
        // The empty-login message and the empty-account hint hold identical text, so changing one
        // wording means changing both.
        content.unionUiAccountEmptyLogin = "\u7528\u6237\u540d/\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiAccountEmptyHint = "\u7528\u6237\u540d/\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a";
        content.unionUiAccountHint = "\u8f93\u5165\u7528\u6237\u540d/\u90ae\u7bb1";
        content.unionUiAccountPasswordLogin = "\u8d26\u5bc6\u767b\u5f55";
        content.unionUiBackgroundColor = "";
        // The margin is stored as a numeric string rather than a number, so the consumer has to
        // parse it.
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
        // The embedded double quotes are escaped so the quoted button label stays inside one Java
        // literal.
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
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiVisitorName = "\u6e38\u5ba2";
        content.welcomeContent = "\u6b22\u8fce\u56de\u6765";
    }
}
