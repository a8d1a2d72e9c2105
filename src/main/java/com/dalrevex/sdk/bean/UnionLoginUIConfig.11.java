package com.dalrevex.sdk.bean;

/**
 * 登录UI配置类：管理所有登录相关的UI文本、样式配置
 */


public class UnionLoginUIConfig {

    /**
     * 填充土耳其语内容
     */
    private void fillTurkishContent(UnionLoginUIContent content, String domain) {
        // Every field is assigned outright and no previous value is read. So whichever fill method
        // runs last on a content object decides all of its text. The domain argument is used only
        // for the two icon URLs further down.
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
        // The seven clauses are joined with "\n" and the last one has no trailing newline, so the
        // text holds exactly six line breaks. Clause 6 carries the {n1} token, which here stands
        // for the cooling-off length in days. Keep the token spelled exactly as is when editing
        // the translation.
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
        content.unionUIPhoneEmpty = "mobile number is required";
        content.unionUiEmailFormatHint = "Geçersiz E-posta Formatı";
        content.unionUiPasswordRemember = "Şifreyi hatırla";
        content.unionUiAccountPasswordLogin = "Hesap Girişi";
        content.unionUiLoginBtn = "Giriş";
        // This is the same message as unionUiAccountEmptyHint, but the two fields are set
        // separately. Changing one translation leaves the other untouched.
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
        // Here {n1} is the deletion date and {n2} the day count. In logoffAgreementContent and
        // logoffSuccessContentHighLight, {n1} is the day count instead. The substituting code has
        // to fill each token by its meaning in this particular string. For example, a 15-day
        // period on this screen gives {n2}=15, while the highlight line gets {n1}=15.
        content.logoffSuccessContent = "Hesabınız {n1} tarihinde silinecektir. Hesap silme işleminin {n2} günlük bir bekleme süresi (hesap kilitleme süresi) olduğunu lütfen unutmayın. Yasa ve yönetmeliklerin gerektirdiği durumlar ve silme anlaşması dışında, bekleme süresinin ardından silme işlemini tamamlayacak, kişisel bilgilerinizi silecek veya anonim hale getireceğiz.\nBu süre zarfında, silme işleminin sorunsuz tamamlanmasını sağlamak için lütfen hesabınıza giriş yapmayın ve hesabı kullanmayın, aksi takdirde silme işleminin geri çekildiği kabul edilecektir.";
        // This is the reminder sentence from logoffSuccessContent, but the day count is {n1} here
        // rather than {n2}. Keep the two wordings in step when changing either translation.
        content.logoffSuccessContentHighLight = "Hesap silme işleminin {n1} günlük bir bekleme süresi (hesap kilitleme süresi) olduğunu lütfen unutmayın.";
        content.unionUiCloseBtnImage = "";
        content.logoffAgreementHeadline = "[Oyun Hesabı Silme Koşulları]";
        content.loginGEmailExample = "name@example.com";
        content.loginGCaptchaHint = "Doğrulama kodunu gir";
        content.loginGGetCaptcha = "Doğrulama kodunu al";
        content.adTimeout = "Reklam süresi doldu, ödülü talep etmek için Onayla'ya tıklayın";
        // Only the host label comes from domain, and Java string concatenation turns a null domain
        // into the literal text "null". The path part is identical in every language filled in
        // this class.
        content.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiBackgroundColor = "";
        // The margin is stored as a string like the other style fields, so whatever reads it has
        // to parse "25" before using it as a number.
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
     * This is the Spanish counterpart of fillTurkishContent. It sets the same fields in the same
     * order, so a field added to one list needs adding to the other, or it keeps the value from an
     * earlier fill.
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
        // This has the same seven-clause layout as the Turkish text, with {n1} in clause 6
        // standing for the day count. There are six "\n" breaks and none after the last clause.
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
        // As in the Turkish fill, {n1} is the date and {n2} the day count. The paragraph break is
        // the literal "\n" at the end of the first concatenated part.
        content.logoffSuccessContent = "Tu cuenta será eliminada el {n1}. Ten en cuenta que la eliminación de la cuenta tiene un período de retractación de {n2} días (período de bloqueo de la cuenta). Salvo que lo exijan las leyes, regulaciones o el acuerdo de eliminación, completaremos la eliminación tras el período de retractación y eliminaremos o anonimizaremos tu información personal.\n" +
                "Durante este período, no inicies sesión ni uses la cuenta para garantizar que la eliminación se lleva a cabo sin problemas, de lo contrario, se considerará que renuncias a eliminar la cuenta.";
        content.logoffSuccessContentHighLight = "Ten en cuenta que la eliminación de la cuenta tiene un período de retractación de {n1} días (período de bloqueo de la cuenta).";
        content.unionUiCloseBtnImage = "";
        content.logoffAgreementHeadline = "[Condiciones de la eliminación de la cuenta del juego]";
        content.loginGEmailExample = "nombre@ejemplo.com";
        content.loginGCaptchaHint = "Introduce el código";
        content.loginGGetCaptcha = "Obtén el código";
        content.adTimeout = "Anuncio caducado, haga clic en Confirmar para reclamar el premio";
        // These are the same icon paths as in the Turkish fill, and only domain changes the host.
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
        // Every field comes from fillEnglishContent, so there is no separate Ukrainian wording.
        // Any edit to the English text also changes what is shown for Ukrainian.
        fillEnglishContent(content, domain);
    }

    /**
     * 白俄罗斯语使用英语内容
     */
    private void fillBelarusianContent(UnionLoginUIContent content, String domain) {
        // This uses the same delegation as Ukrainian, so Belarusian always shows exactly the
        // English values.
        fillEnglishContent(content, domain);
    }
}
