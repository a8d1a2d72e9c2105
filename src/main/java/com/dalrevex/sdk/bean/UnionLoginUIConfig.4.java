package com.dalrevex.sdk.bean;

/**
 * Groups the per-language text fills for UnionLoginUIContent. Each fill method writes the fields
 * of the target directly, not through setters.
 */
public class UnionLoginUIConfig {

    /**
     * Overwrites every field listed here on target with German text. target must be non-null, or
     * the first assignment throws NullPointerException. Nothing is returned; the caller keeps and
     * uses the filled object.
     */
    private void fillGermanContent(UnionLoginUIContent target, String region) {
        target.accountButton = "Konto";
        target.adTimeout = "Werbung abgelaufen, klicken Sie auf Bestätigen, um den Preis zu beanspruchen";
        target.loginGCaptchaHint = "Code Eingeben";
        // The sample address is the same in every language, so it is not translated.
        target.loginGEmailExample = "name@example.com";
        target.loginGGetCaptcha = "Code Erhalten";
        target.logoffAccount = "Aktuelles Konto:";
        target.logoffAccountAnomaly = "Das Konto weist ungewöhnliche Risiken auf (Meldungen, Beschwerden, Hacking usw.). Bitte behebe sie vor dem Bewerben.";
        target.logoffAccountHeadline = "Die Informationen zur Kontolöschung sind wie folgt";
        target.logoffAccountReminder = "Alle Benutzerinformationen dieses aktuellen Kontos werden gelöscht";
        target.logoffAgreementCheck = "Ich habe die Bedingungen für die Kontolöschung gelesen und erfüllt.";
        // {n1} is the cooldown length in days. The \n breaks put points 1 to 7 on their own lines.
        // Keep the token literal in every translation so substitution still finds it.
        target.logoffAgreementContent = "Sehr geehrtes Spielende, wir bedauern zutiefst Ihre Entscheidung, Ihr Konto zu löschen. Um die Sicherheit Ihres Kontos und Ihrer Vermögenswerte zu gewährleisten, stellen Sie bitte sicher, dass Sie die folgenden Bedingungen erfüllen und die Konsequenzen der Kontolöschung verstehen. Unser Team behält sich auch das Recht vor, Folgendes zu überprüfen:\n1. Das Konto wird normal genutzt und ist nicht von einer Sperrung oder einem Hackangriff bedroht;\n2. Spieleinnahmen wurden abgerechnet oder ordnungsgemäß behandelt: einschließlich, aber nicht beschränkt auf Gutscheine, Diamanten, Goldmünzen, Gegenstände, Mitgliedsvorteile usw. Bitte behandeln Sie diese ordnungsgemäß, andernfalls wird dies als freiwilliger Verzicht auf solche Einnahmen betrachtet.\n3. Das Konto hat keine ausstehenden Bestellungen: einschließlich gespeicherter Gutscheine, Diamanten, Goldmünzen, Käufe und Verbrauch von Helden, Skins, Gegenständen, Peripherieprodukten usw.;\n4. Alle Allianz- oder Freundschaftsbeziehungen werden nach der Kontolöschung nicht mehr bestehen;\n5. Das Konto hat keine Streitigkeiten: einschließlich Beschwerden, Berichte, Schiedsverfahren, Rechtsstreitigkeiten usw.\n6. Die Kontolöschung hat eine {n1}-tägige Abkühlungsphase (Kontosperrphase). Außer wie gesetzlich vorgeschrieben und im Löschungsabkommen festgelegt, werden wir die Löschung nach der Abkühlungsphase abschließen, Ihre persönlichen Informationen und Kontodaten löschen oder anonymisieren; wenn Sie sich während der Abkühlungsphase einloggen und In-Game-Operationen durchführen, wird dies als Verzicht auf die Löschung betrachtet\n7. Sobald der Charakter offline ist und das Spiel verlässt, tritt diese Vereinbarung in Kraft.";
        target.logoffAgreementHeadline = "[Bedingungen für die Löschung des Spielkontos]";
        // region is joined as plain text between "cdn." and ".com", so it must be a bare host
        // label. "abc" gives host cdn.abc.com. A null region gives cdn.null.com, because Java
        // string concatenation writes null as "null".
        target.logoffCenterIcon = "https://cdn." + region + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        target.logoffConform = "Bestätigen";
        target.logoffDismiss = "Abbrechen";
        target.logoffPasswordHint = "Passwort Eingeben";
        target.logoffRecertify = "Zur Kontosicherheit bitte das angemeldete Konto erneut authentifizieren";
        // In this string {n1} sits where a date reads and {n2} where the number of cooldown days
        // reads. logoffSuccessContentHighLight uses {n1} for that same day count, so whatever
        // fills the placeholders must map them per string, not by token name alone.
        target.logoffSuccessContent = "Ihr Konto wird am {n1} gelöscht werden. Bitte beachten Sie, dass die Kontolöschung eine {n2}-tägige Abkühlungsphase (Kontosperrphase) hat. Sofern nicht gesetzlich vorgeschrieben und gemäß der Löschungsvereinbarung, werden wir die Löschung nach der Abkühlungsphase abschließen, Ihre persönlichen Daten löschen oder anonymisieren.\nBitte loggen Sie sich während dieser Zeit nicht ein und nutzen Sie das Konto nicht, um eine reibungslose Löschung zu gewährleisten, andernfalls wird dies als Rücknahme der Löschung betrachtet.";
        // Matches the cooldown sentence inside logoffSuccessContent word for word except that the
        // day count is {n1} instead of {n2}. Edit both together so the two stay the same.
        target.logoffSuccessContentHighLight = "Bitte beachten Sie, dass die Kontolöschung eine {n1}-tägige Abkühlungsphase (Kontosperrphase) hat.";
        target.logoffSuccessHeadline = "Löschanforderung für das Spielkonto wurde erfolgreich eingereicht";
        target.unionUiAccountEmptyLogin = "Benutzername/E-Mail kann nicht leer sein";
        target.unionUiAccountEmptyHint = "Benutzername/E-Mail kann nicht leer sein";
        target.unionUiAccountHint = "Benutzername/E-Mail Eingeben";
        target.unionUiAccountPasswordLogin = "Mit Konto Anmelden";
        // Colour and image fields are assigned empty strings rather than skipped, so any value
        // already on target is overwritten.
        target.unionUiBackgroundColor = "";
        // Kept as text, not a number, so whatever reads it has to parse "25" itself. Both fill
        // methods set the same value.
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
        // Follows the same region rule as logoffCenterIcon. Only the host changes with region; the
        // path is fixed.
        target.unionUiVisitorIcon = "https://cdn." + region + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        target.unionUiVisitorName = "Gast";
        target.welcomeContent = "Willkommen zurück";
    }

    /**
     * Dutch counterpart of fillGermanContent, assigning the same fields in the same order. A field
     * added to one method has to be added to the other, or the Dutch fill leaves whatever value
     * target already held.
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
        // Uses the same {n1} day-count token and \n-separated numbered list as the German
        // agreement. Keep the two in step when the terms change.
        target.logoffAgreementContent = "Beste speler, we betreuren je beslissing om je account te verwijderen. Om de veiligheid van je account en bezittingen te waarborgen, zorg ervoor dat je aan de volgende voorwaarden voldoet en de gevolgen van het verwijderen van je account begrijpt. Ons team behoudt zich ook het recht voor om het volgende te verifiëren:\n1. Het account is in normaal gebruik en loopt geen risico om verbannen of gehackt te worden;\n2. Spelverdiensten zijn afgehandeld of correct behandeld: inclusief maar niet beperkt tot coupons, diamanten, goudmunten, items, lidmaatschapsvoordelen, enz. Behandel ze correct, zo niet, dan wordt dit beschouwd als een vrijwillige afstand van dergelijke verdiensten.\n3. Het account heeft geen openstaande bestellingen: inclusief opgeslagen coupons, diamanten, goudmunten, aankopen en consumptie van helden, skins, items, perifere producten, enz.;\n4. Alle alliantie- of vriendschapsrelaties zullen niet meer bestaan na het verwijderen van het account;\n5. Het account heeft geen geschillen: inclusief klachten, meldingen, arbitrage, rechtszaken, enz.\n6. Accountverwijdering heeft een afkoelingsperiode van {n1} dagen (accountvergrendelingsperiode). Behalve zoals vereist door wetten en regelgeving en de verwijderingsovereenkomst, zullen we de verwijdering voltooien na de afkoelingsperiode, jouw persoonlijke informatie en accountgegevens verwijderen of anonimiseren; als je inlogt en in-game handelingen uitvoert tijdens de afkoelingsperiode, wordt dit beschouwd als een afstand van verwijdering\n7. Zodra het personage offline is en het spel verlaat, treedt deze overeenkomst in werking.";
        target.logoffAgreementHeadline = "[Voorwaarden voor het verwijderen van spelaccount]";
        // Takes the same region rule and fixed path as the German fill, so only region decides the
        // host.
        target.logoffCenterIcon = "https://cdn." + region + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        target.logoffConform = "Bevestigen";
        target.logoffDismiss = "Annuleren";
        target.logoffPasswordHint = "Voer wachtwoord in";
        target.logoffRecertify = "Voor accountbeveiliging, verifieer het ingelogde account opnieuw";
        // As in the German text, {n1} is the date and {n2} the day count.
        target.logoffSuccessContent = "Je account wordt verwijderd op {n1}. Houd er rekening mee dat de accountverwijdering een afkoelingsperiode van {n2} dagen heeft (accountvergrendelingsperiode). Behalve zoals vereist door wetten en regelgeving en de verwijderingsovereenkomst, zullen we de verwijdering na de afkoelingsperiode voltooien, je persoonlijke informatie verwijderen of anonimiseren.\nGebruik en log tijdens deze periode niet in op het account om een soepele voltooiing van de verwijdering te garanderen, anders wordt dit beschouwd als een intrekking van de verwijdering.";
        // The day count is {n1} here, not {n2} as in logoffSuccessContent.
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
}
