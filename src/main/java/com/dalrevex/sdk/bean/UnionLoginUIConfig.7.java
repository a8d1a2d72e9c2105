package com.dalrevex.sdk.bean;

public class UnionLoginUIConfig {

    /**
     * Writes Japanese text into the given content object field by field and returns nothing.
     * gameCode is used only to build the two CDN icon URLs; every other value is a fixed literal.
     */
    private void fillJapaneseContent(UnionLoginUIContent content, String gameCode) {
        content.unionUIHeadlineContent = "アカウント連携";
        content.welcomeContent = "おかえりなさい";
        content.unionUiAccountPasswordLogin = "ID・パスワードでログイン";
        content.unionUiExitGame = "ゲームを終了";
        content.unionUiAccountHint = "ユーザー名/メールアドレスを入力";
        content.unionUiAccountEmptyHint = "ユーザー名/メールアドレスを入力してください";
        content.unionUiVisitorName = "ゲスト";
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
        // The margin is stored as the text "25" rather than a number, like every other value set
        // here.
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
        // {n1} is left as a literal token. This method substitutes no day count, so the token must
        // stay intact for whatever fills it in.
        content.logoffAgreementContent = "お客様のアカウント削除申請を承りました。お客様のアカウントおよび財産の安全を確保するため、削除申請の際には以下の条件を満たしていること、またご自身でアカウントを削除することによって生じる以下の結果についてご承知おきください。なお、運営チームは状況に応じて検証を行う権利を有します。\n1. アカウントが正常に使用されており、凍結や乗っ取りなどのリスクがないこと。\n2. ゲーム内での収益が精算済みであるか、適切に処理されていること。これには、ポイント、ダイヤ、コイン、アイテム、会員権などの収益が含まれますが、これらに限定されません。ご自身で適切に処理してください。処理されていない場合、これらの収益を自発的に放棄したものと見なされます。\n3. アカウントに未完了の注文がないこと。これには、チャージポイント、ダイヤ、コイン、英雄、外見、アイテム、グッズなどの購入や消費が含まれます。\n4. ギルド関係やフレンド関係が存在する場合、アカウント削除後は存在しなくなります。\n5. アカウントに関する紛争がないこと。これには、苦情、通報、被通報、仲裁、訴訟などの紛争が含まれます。\n6. アカウント削除には{n1}日間の保留期間（アカウント凍結期間）があります。法令で定められている場合や削除規約で合意されている場合を除き、保留期間満了後に削除を完了し、お客様の個人情報およびアカウントデータを削除または匿名化処理いたします。保留期間中に再度ゲームにログインしてゲーム内操作を行った場合、削除申請を放棄したものと見なされます。\n7. キャラクターがオフラインになった後、すなわちゲームを終了した後、本規約が有効になります。";
        content.logoffAgreementCheck = "アカウント削除条件をすべて確認し、同意します";
        content.logoffRecertify = "アカウントの安全のため、ログイン済みのアカウントを再認証してください";
        content.logoffAccount = "現在のアカウント：";
        content.logoffDismiss = "キャンセル";
        content.logoffConform = "確認";
        content.logoffPasswordHint = "パスワードを入力";
        content.logoffSuccessHeadline = "ゲームアカウント削除申請の送信が完了しました";
        // Here {n1} again holds the hold-period day count, the same slot as in the agreement text
        // above.
        content.logoffSuccessContentHighLight = "このアカウントの削除には、{n1}日間の保留期間（アカウント凍結期間）があります。";
        // In this string the tokens shift: {n1} is the completion point and {n2} is the day count.
        // Keep the numbering consistent when editing, since the same day count uses different
        // tokens across strings.
        content.logoffSuccessContent = "お客様のアカウントは、{n1}に削除が完了します。このアカウントの削除には、{n2}日間の保留期間（アカウント凍結期間）があります。法令で定められている場合や削除規約で合意されている場合を除き、保留期間満了後に削除を完了し、お客様の個人情報を削除または匿名化処理いたします。\nこの期間中は、削除が正常に完了するよう、アカウントにログインしたり使用したりしないでください。ログインまたは使用した場合、削除申請を撤回したものと見なされます。";
        content.adTimeout = "広告のタイムアウト、プレゼントを受け取るには確認をクリックしてください";
        content.unionUiCloseBtnImage = "";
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
        // Built with the same cdn.<gameCode>.com pattern as the visitor icon, so both URLs follow
        // any change to gameCode.
        content.logoffCenterIcon = "https://cdn."+gameCode + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
    }
    
}
