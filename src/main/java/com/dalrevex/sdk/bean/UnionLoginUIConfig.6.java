package com.dalrevex.sdk.bean;

/**
 * Holds the per-language text and image addresses for the login, account-linking and
 * account-deletion screens.
 */
public class UnionLoginUIConfig {

    /**
     * Fills the given content with the Italian interface texts and image addresses,
     * using the given string to build the CDN host names.
     */
    private void fillItalianContent(UnionLoginUIContent unionLoginUIContent, String upperCaseDomain) {
        // Every field is overwritten unconditionally, so a content object filled earlier for
        // another language is fully replaced. A null content throws NullPointerException on this
        // first assignment.
        unionLoginUIContent.unionUIHeadlineContent = "Collega un account";
        // The button named here, "Conferma", matches unionUIConfirmBtnContent below. Change both
        // together.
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

        // This sentence names the two labels set on the next two lines. Keep the wording identical
        // if either label changes.
        unionLoginUIContent.unionUIPrivacyPolicy = "Toccando conferma indicherai il tuo consenso all'Informativa sulla privacy e ai Termini di utilizzo del gioco.";
        unionLoginUIContent.unionUIPrivacyAgreement = "Informativa sulla privacy";
        unionLoginUIContent.unionUITeamOfService = "Termini di utilizzo";
        unionLoginUIContent.unionUIHint = "Si prega di collegare un'email o un account di terze parti per salvare i progressi del gioco.";
        unionLoginUIContent.unionUiAccountHint = "Inserisci nome dell'utente/email";
        unionLoginUIContent.unionUiPasswordHint = "Inserisci la password";
        // The same text is stored under two fields. Each field is read separately, so an edit must
        // be made in both.
        unionLoginUIContent.unionUiAccountEmptyLogin = "Il nome dell'utente/email non può essere vuoto";
        unionLoginUIContent.unionUiAccountEmptyHint = "Il nome dell'utente/email non può essere vuoto";
        unionLoginUIContent.unionUiPasswordEmptyHint = "La password non può essere vuota";
        unionLoginUIContent.unionUiLoginBtn = "Accedi";
        unionLoginUIContent.unionUiPasswordRemember = "Ricorda password";

        unionLoginUIContent.unionUiVisitorIcon = String.format("https://cdn.%s.com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png", upperCaseDomain);
        unionLoginUIContent.unionUiVisitorName = "Ospite";
        unionLoginUIContent.unionUiLastLogin = "Ultimo accesso";
        unionLoginUIContent.unionUiBind = "Collega";
        unionLoginUIContent.unionUiAccountPasswordLogin = "Accesso all'account";
        unionLoginUIContent.unionUIOtherEmail = "Non utilizzare questa e-mail";
        unionLoginUIContent.unionUiLastChose = "Ultima selezione";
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

        // The colour fields are set to empty strings rather than left unassigned, so every field
        // has a value after this method.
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

        // The margin is stored as text, unlike the numeric values it describes. Readers must parse
        // it, so it has to stay a plain integer string.
        unionLoginUIContent.unionUiBackgroundContentMargin = "25";
        unionLoginUIContent.unionUiThirdLoginItemFocusColor = "";

        unionLoginUIContent.loginGGetCaptcha = "Ottieni il codice";
        unionLoginUIContent.loginGCaptchaHint = "Inserisci il codice";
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
        // "{n1}" here is a literal placeholder, not a format specifier. This string never passes
        // through String.format, and the day count is substituted elsewhere. Clauses are separated
        // by "\n" and numbered 1 to 7.
        unionLoginUIContent.logoffAgreementContent = "Caro giocatore, ci dispiace molto per la tua decisione di eliminare il tuo account. Per garantire la sicurezza del tuo account e dei tuoi beni, ti invitiamo a verificare che siano soddisfatte le seguenti condizioni e comprendere le conseguenze dell'eliminazione del tuo account. Il nostro team si riserva inoltre il diritto di verificare quanto segue:\n" +
                "1. L'account è in uso normale e non a rischio di essere bannato o hackerato.\n" +
                "2. I guadagni di gioco sono stati saldati o gestiti correttamente: inclusi, ma non limitati a, coupon, diamanti, monete d'oro, oggetti, benefici per i membri, ecc. Si prega di gestirli correttamente, in caso contrario, saranno considerati come rinunciati volontariamente.\n" +
                "3. L'account non ha ordini in sospeso: inclusi coupon salvati, diamanti, monete d'oro, acquisti e consumi relativi a eroi, skin, oggetti, prodotti periferici, ecc.\n" +
                "4. Eventuali alleanze o rapporti d'amicizia verranno sciolti definitivamente con l'eliminazione dell'account.\n" +
                "5. Nell'account non ci sono controversie in corso: inclusi reclami, segnalazioni, arbitrati, contenziosi, ecc.\n" +
                "6. L'eliminazione dell'account prevede un periodo di riflessione di {n1} giorni (periodo di blocco dell'account). Salvo quanto previsto da leggi, regolamenti e dall'accordo di eliminazione, al termine del periodo di riflessione procederemo con l'eliminazione, rimuovendo o anonimizzando le tue informazioni personali e i dati dell'account. Se durante questo periodo di riflessione accedi e svolgi operazioni di gioco, la richiesta di eliminazione sarà considerata annullata.\n" +
                "7. Una volta che il personaggio sarà offline ed uscirà dal gioco, questo accordo entrerà in vigore.";
        // Two placeholders are used here: {n1} is the deletion date and {n2} is the number of
        // days.
        unionLoginUIContent.logoffSuccessContent = "Il tuo account verrà eliminato il {n1}. Si prega di notare che l'eliminazione dell'account prevede un periodo di riflessione di {n2} giorni (periodo di blocco dell'account). Salvo quanto previsto da leggi, regolamenti e dall'accordo di eliminazione, completeremo l'eliminazione al termine del periodo di riflessione, rimuovendo o anonimizzando le tue informazioni personali.\n" +
                "Durante questo periodo, ti preghiamo di non accedere né utilizzare l'account per garantire il corretto completamento dell'eliminazione, altrimenti sarà considerato come un annullamento della richiesta di eliminazione.";
        // This sentence repeats one from logoffSuccessContent, but the day count is {n1} here and
        // {n2} there. Each string therefore needs its own substitution, and the two texts should
        // be edited together.
        unionLoginUIContent.logoffSuccessContentHighLight = "Si prega di notare che l'eliminazione dell'account prevede un periodo di riflessione di {n1} giorni (periodo di blocco dell'account).";
        unionLoginUIContent.logoffRecertify = "Per la sicurezza dell'account, effettua nuovamente l'autenticazione dell'account connesso";
        // This host name is built the same way as unionUiVisitorIcon, from the same argument.
        unionLoginUIContent.logoffCenterIcon = String.format("https://cdn.%s.com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png", upperCaseDomain);
        unionLoginUIContent.logoffAccountReminder = "Tutte le informazioni dell'utente nell'account attuale verranno eliminate";

        unionLoginUIContent.unionUiIsBind = "Vincolato";
    }
}
