package com.dalrevex.sdk.bean;

/**
 * Holds per-language fillers that write the login, binding, account-deletion and phone texts of a
 * UnionLoginUIContent in place. Both fillers shown assign the same fields in the same order, so a
 * field added to one has to be added to the other.
 */
public class UnionLoginUIConfig {

    // Fills the login UI texts in French; cdnPrefix is the host part between "cdn." and ".com" of the icon URLs.
    private void fillFrenchContent(UnionLoginUIContent content, String cdnPrefix) {
        // content must be non-null, or this first assignment throws a NullPointerException. Each
        // line overwrites whatever value the field held before.
        content.accountButton = "Compte";
        content.unionUISwitchAccountBtn = "Changer de compte";
        // javac has to read this file in the encoding it is saved in, or the accented letters in
        // these literals come out garbled.
        content.unionUiLastChose = "Dernier sélectionné";
        content.unionUiLastLogin = "Dernière connexion";
        content.unionUiLoginBtn = "Connexion";
        content.unionUiVisitorName = "Invité";
        content.unionUiVisitorIcon = "https://cdn." + cdnPrefix + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiAccountHint = "Entrez votre nom d'utilisateur/e-mail";
        // Two separate fields carry the same message, so both need editing to keep the login check
        // and the hint worded alike.
        content.unionUiAccountEmptyLogin = "Nom d'utilisateur/E-mail ne peut pas être vide";
        content.unionUiAccountEmptyHint = "Nom d'utilisateur/E-mail ne peut pas être vide";
        content.unionUiPasswordHint = "Entrer le mot de passe";
        content.unionUIEmailEmptyHint = "L'e-mail ne peut pas être vide";
        content.unionUiPasswordEmptyHint = "Le mot de passe ne peut pas être vide";
        content.unionUiPasswordRemember = "Mémoriser le mot de passe";
        content.unionUITeamOfService = "Conditions d'utilisation";
        content.unionUIPrivacyAgreement = "Politique de confidentialité";
        content.unionUISkip = "Passer";
        // Repeats the labels of unionUIPrivacyAgreement and unionUITeamOfService word for word;
        // changing either label does not change this sentence.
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
        content.unionUiAccountPasswordLogin = "Connexion au compte";
        content.unionUIChangeAccount = "Se connecter avec un autre compte";
        content.adTimeout = "Publicité expirée, cliquez sur Confirmer pour récupérer le prix";
        content.loginGCaptchaHint = "Entrez le code";
        content.loginGEmailExample = "nom@example.com";
        content.loginGGetCaptcha = "Obtenez le code";
        content.welcomeContent = "Heureux de vous revoir";
        content.logoffSuccessHeadline = "La demande de suppression du compte de jeu a été soumise avec succès";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        // In this text {n1} sits where a date is read and {n2} where the day count is read. The
        // highlight text below uses {n1} for the day count, so the same token means different
        // values in different keys. Keep every token spelled exactly, braces included. The "\n"
        // starts the second paragraph.
        content.logoffSuccessContent = "Votre compte sera supprimé le {n1}. Veuillez noter que la suppression du compte a une période de réflexion de {n2} jours (période de verrouillage du compte). Sauf si requis par les lois et règlements et l'accord de suppression, nous compléterons la suppression après la période de réflexion, supprimerons ou rendrons anonymes vos informations personnelles.\nPendant cette période, veuillez ne pas vous connecter et utiliser le compte pour assurer la bonne réalisation de la suppression, sinon, cela sera considéré comme un retrait de la suppression.";
        // Repeats the cooling-off sentence of logoffSuccessContent, but with {n1} where that text
        // has {n2}. Edit the two together.
        content.logoffSuccessContentHighLight = "Veuillez noter que la suppression du compte a une période de réflexion de {n1} jours (période de verrouillage du compte).";
        content.logoffAccount = "Compte actuel :";
        content.logoffAccountReminder = "Toutes les informations utilisateur du compte actuel seront supprimées";
        content.logoffAgreementHeadline = "[Conditions de suppression du compte de jeu]";
        // Each "\n" puts the next numbered condition on its own line. Item 6 carries the {n1} day
        // count.
        content.logoffAgreementContent = "Cher joueur, nous regrettons profondément votre décision de supprimer votre compte. Pour garantir la sécurité de votre compte et de vos biens, veuillez vous assurer de remplir les conditions suivantes et de comprendre les conséquences de la suppression de votre compte. Notre équipe se réserve également le droit de vérifier les points suivants :\n1. Le compte est en usage normal et n'est pas en risque de bannissement ou de piratage ;\n2. Les gains de jeu ont été réglés ou correctement traités : y compris mais sans s'y limiter aux coupons, diamants, pièces d'or, objets, avantages d'adhésion, etc. Veuillez les gérer correctement, sinon cela sera considéré comme une renonciation volontaire à ces gains.\n3. Le compte n'a pas de commandes en attente : y compris les coupons stockés, diamants, pièces d'or, achats et consommation de héros, skins, objets, produits périphériques, etc.;\n4. Toute relation d'alliance ou d'ami n'existera plus après la suppression du compte;\n5. Le compte n'a pas de litiges : y compris les plaintes, rapports, arbitrages, litiges, etc.\n6. La suppression du compte a une période de réflexion de {n1} jours (période de verrouillage du compte). Sauf si requis par les lois et règlements et l'accord de suppression, nous compléterons la suppression après la période de réflexion, supprimerons ou rendrons anonymes vos informations personnelles et les données de votre compte; si vous vous connectez et effectuez des opérations en jeu pendant la période de réflexion, cela sera considéré comme une renonciation à la suppression\n7. Une fois que le personnage est hors ligne et quitte le jeu, cet accord prendra effet.";
        content.logoffConform = "Confirmer";
        content.logoffDismiss = "Annuler";
        content.logoffAccountHeadline = "Les informations de suppression de compte sont les suivantes";
        content.logoffAccountAnomaly = "Le compte présente des risques anormaux (signalements, plaintes, piratage, etc.). Veuillez les résoudre avant de postuler.";
        content.logoffAgreementCheck = "J'ai lu et rempli les conditions de suppression de compte";
        content.logoffRecertify = "Pour la sécurité du compte, veuillez re-authentifier le compte connecté";
        content.logoffPasswordHint = "Entrer le mot de passe";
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
        // Stored as a String like the other style fields, not as a number.
        content.unionUiBackgroundContentMargin = "25";
        // The inner quotes are escaped with \" so the literal does not end early.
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
        // As in the French filler, content must be non-null, and each assignment overwrites the
        // field's previous value.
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
        content.unionUiAccountPasswordLogin = "Account Login";
        content.unionUIChangeAccount = "Log in with another account";
        content.adTimeout = "Ad timeout, please click Confirm to claim the prize";
        content.loginGCaptchaHint = "Enter code";
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "Get code";
        content.welcomeContent = "Welcome back";
        content.logoffSuccessHeadline = "Game account deletion request was submitted successfully";
        content.logoffCenterIcon = "https://cdn." + cdnPrefix + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        // {n1} is placed where a date reads and {n2} where the day count reads. In the highlight
        // text {n1} is the day count, so keep each token exactly as written.
        content.logoffSuccessContent = "Your account will be deleted on {n1}. Please note that the account deletion has a {n2}-day cooling-off period (account lock period). Except as required by laws and regulations and the deletion agreement, we will complete the deletion after the cooling-off period, delete or anonymize your personal information.\nDuring this period, please do not log in and use the account to ensure the smooth completion of the deletion, otherwise, it will be considered as a withdrawal of the deletion.";
        // Must stay in step with the cooling-off sentence of logoffSuccessContent, which uses {n2}
        // for the same count.
        content.logoffSuccessContentHighLight = "Please note that the account deletion has a {n1}-day cooling-off period (account lock period).";
        content.logoffAccount = "Current Account:";
        content.logoffAccountReminder = "All user information under the current account will be deleted";
        content.logoffAgreementHeadline = "[Game Account Deletion Conditions]";
        // "\n" separates the numbered conditions. Item 6 holds the {n1} day count.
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
        // The escaped \" keeps the quoted button name inside the literal.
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
}
