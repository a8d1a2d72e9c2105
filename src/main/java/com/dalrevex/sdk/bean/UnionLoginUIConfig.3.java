package com.dalrevex.sdk.bean;

/**
 * The method below writes only into the result it is given and reads no state of this class.
 */
public class UnionLoginUIConfig {

    /**
     * Fills the Traditional Chinese texts, colors and image addresses of the login UI.
     * The image addresses are built as "https://cdn." + cdnDomain + ".com/...".
     */
    private void fillTraditionalChineseContent(UnionLoginUIContent result, String cdnDomain) {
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
        // {n1} is the cooling-off period in days. The seven numbered conditions are separated by
        // "\n", so edits must keep those breaks for each item to start on its own line.
        result.logoffAgreementContent = "親愛的玩家，我們對您的註銷深表遺憾。為保證您的帳號和財產安全，在您提交註銷申請時，請您確保已滿足以下條件並知悉因自行註銷帳號而產生的以下結果，本團隊也有權視情況進行驗證:\n1、帳號為正常使用中且無被封、被盜等風險;\n2、遊戲收益已結清或得到妥善處理：包括但不限於點券、鑽石、金幣、道具、會員權益等收益。請您妥善處理，若未處理，視為您自願放棄該等收益。\n3、帳號無未完成狀態訂單：包括儲值點券、鑽石、金幣，購買和消費英雄、外觀、道具、周邊商品等;\n4、如存在聯盟關係、好友關係在帳戶註銷後將不復存在；\n5、帳號無任何糾紛: 包括投訴舉報、被投訴舉報、仲裁、訴訟等糾紛\n6、帳號註銷有{n1}日的冷靜期(帳號鎖定期)。除法律法規規定和註銷協議約定情形外，我們將在冷靜期滿後完成註銷，刪除或匿名化處理您的個人資訊及帳戶數據；若冷靜期間重新登入遊戲進行遊戲內操作則視為放棄註銷\n7、角色離線後，即退出遊戲，則本協議生效。";
        result.logoffAgreementHeadline = "《遊戲帳號註銷條件》";
        result.logoffCenterIcon = "https://cdn." + cdnDomain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        result.logoffConform = "確認";
        result.logoffDismiss = "取消";
        result.logoffPasswordHint = "輸入密碼";
        result.logoffRecertify = "為了帳號安全，請重新認證已登錄的帳號";
        // Here {n1} is the date the deregistration completes and {n2} the number of cooling-off
        // days; both must be substituted before display.
        result.logoffSuccessContent = "您的帳號將於{n1}完成註銷。請注意，該帳號註銷有{n2}日的冷靜期(帳號鎖定期)。除法律法規規定和註銷協議約定情形外，我們將在冷靜期滿後完成註銷，刪除或匿名化處理您的個人資訊。\n在此期間，請您不要登錄和使用該帳號，以確保註銷的順利完成，否則視為您撤銷註銷申請。";
        // Repeats a sentence of logoffSuccessContent, but the cooling-off day count is named {n1}
        // here instead of {n2}, so the same placeholder name means different values across these
        // strings.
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
        // Built with the same host pattern as logoffCenterIcon, so both images always follow the
        // cdnDomain passed in.
        result.unionUiVisitorIcon = "https://cdn." + cdnDomain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        result.unionUiVisitorName = "遊客";
        result.welcomeContent = "歡迎回來";
    }

}
