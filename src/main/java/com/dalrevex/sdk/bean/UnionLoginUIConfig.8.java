package com.dalrevex.sdk.bean;

/**
 * Fills UnionLoginUIContent values. The method here writes the Korean set into the caller's object
 * in place and returns nothing.
 */
public class UnionLoginUIConfig {

    /**
     * Fills the Korean interface texts and image addresses of a UnionLoginUIContent object.
     * The image addresses are built as "https://cdn." + cdnPrefix + ".com/...".
     */
    private void fillKoreanContent(UnionLoginUIContent content, String cdnPrefix) {
        // Every field gets a fixed value, including the empty ones, so any value the caller set on
        // content before is replaced. A null content fails with a NullPointerException on this
        // first assignment.
        content.unionUiBackgroundColor = "";
        content.unionUiCloseBtnImage = "";
        content.unionUIChangeAccount = "다른 계정으로 로그인";
        content.unionUILinkEmailHint = "본인은 게임사가 해당 계정 내 관련 정보를 수집하는 데 동의하며, 이는 제3자 계정 승인에 준합니다.";
        content.unionUILinkEmailHeadline = "이메일 연동";
        content.unionUIHeadlineContent = "계정 연동";
        content.unionUIHint = "이메일이나 제3자 플랫폼에 연동하여 게임 데이터를 저장하세요.";
        // The margin is stored as the text "25", not as a number, so whatever reads it has to
        // parse it.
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
        // The login and hint fields hold the same text, but as separate fields, so editing one
        // leaves the other unchanged.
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
        content.loginGCaptchaHint = "비밀번호 입력";
        content.loginGEmailExample = "name@example.com";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffAccount = "현재 계정: ";
        content.logoffAccountHeadline = "본 계정 탈퇴 정보는 다음과 같습니다.";
        content.logoffAccountReminder = "현재 계정 내 모든 유저 정보가 삭제됩니다.";
        content.logoffAccountAnomaly = "계정에 이상 위험(신고, 불만 접수, 계정 도용 등)이 존재합니다. 처리 후 다시 신청해 주세요.";
        content.logoffAgreementHeadline = "<게임 계정 탈퇴 조건>";
        content.logoffAgreementCheck = "모든 내용을 숙지하였으며 게임 탈퇴 조건을 충족합니다.";
        // The {n1} and {n2} markers stay in the text literally, because this method fills in no
        // day counts. The "\n" parts of the joined literal are the only real line breaks.
        content.logoffAgreementContent = "유저님, 계정 탈퇴 신청에 유감을 표합니다. 계정과 재산의 안전한 보호를 위해 계정 탈퇴 신청 시, 아래 조건을 충족하고 탈퇴로 인해 발생하는 결과를 숙지해 주시기 바랍니다. 또한, 필요시 게임사는 인증 절차를 진행할 수 있습니다.\n" +
                "1. 계정은 정상 사용 중이며, 정지, 도용 등의 위험이 없어야 합니다.\n" +
                "2. 게임 내 모든 재산이 정리되었거나 적절히 처리되어야 합니다.여기에는 캐시, 다이아, 골드, 아이템, 회원 특권 등이 포함되며, 미처리 시 자발적 포기로 간주합니다.\n" +
                "3. 계정에는 미완료 주문이 없어야 합니다. 여기에는 캐시, 다이아, 골드 충전 및 영웅, 스킨, 아이템, 주변 상품 구매 및 사용 등이 포함됩니다.\n" +
                "4. 연맹 관계, 친구 관계는 계정 탈퇴 시 소멸됩니다.\n" +
                "5. 계정에 분쟁이 없어야 합니다. 여기에는 신고, 피신고, 중재, 소송 등이 포함됩니다.\n" +
                "6. 계정 탈퇴 시 {n1}일의 유예 기간(계정 잠금 기간)이 적용됩니다. 법률 및 탈퇴 약관에 명시된 경우를 제외하고, 유예 기간 만료 후 탈퇴가 완료되며 개인 정보 및 계정 데이터는 삭제 또는 익명 처리됩니다. 유예 기간 중 게임에 재접속하여 게임 내 활동을 할 경우 탈퇴를 포기하는 것으로 간주합니다.n7. 본 약관은 캐릭터 로그아웃 시점부터 효력이 발생합니다.";
        content.logoffDismiss = "취소";
        content.logoffConform = "확인";
        content.logoffSuccessHeadline = "게임 계정 탈퇴 신청이 접수되었습니다.";
        // Day-count markers here also stay unreplaced. logoffSuccessContent uses both {n1} and
        // {n2}, so both need values when the text is shown.
        content.logoffSuccessContentHighLight = "계정 탈퇴 신청 후 {n1}일의 유예 기간(계정 잠금 기간)이 적용됩니다.";
        content.logoffSuccessContent = "귀하의 계정은 {n1}일 후 탈퇴됩니다. 계정 탈퇴 신청 후 {n2}일의 유예 기간(계정 잠금 기간)이 적용됩니다. 법률 및 탈퇴 약관에 명시된 경우를 제외하고, 유예 기간 만료 후 계정 탈퇴가 완료되며 개인 정보는 삭제 또는 익명 처리됩니다.\n유예 기간 동안 계정 로그인 및 사용을 자제하여 원활한 탈퇴 진행에 협조해 주시기 바랍니다. 해당 기간 내 로그인 또는 계정 사용 시, 계정 탈퇴 신청이 철회됩니다.";
        content.adTimeout = "광고 시간 초과, 상품을 받으려면 확인을 클릭하세요";
        content.accountButton = "계정";
        // These phone-binding texts stay in English even within the Korean set.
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
}
