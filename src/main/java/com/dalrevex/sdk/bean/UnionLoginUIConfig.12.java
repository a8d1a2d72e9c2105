package com.dalrevex.sdk.bean;

/**
 * Holds the private filler that writes the Russian texts into a UnionLoginUIContent supplied by
 * the caller.
 */
public class UnionLoginUIConfig
{
    /**
     * Fills the given content with the Russian login, logoff and binding texts,
     * and builds the CDN icon addresses from the given domain.
     */
    private void fillRussianContent(UnionLoginUIContent unionLoginUIContent, String domain){
        // This is only a second reference to the caller's object, not a copy, so every assignment
        // below changes the passed-in content directly. A null argument fails with a
        // NullPointerException at the first assignment.
        UnionLoginUIContent unionLoginUIContentTemp = unionLoginUIContent;
        unionLoginUIContentTemp.accountButton="Аккаунт";
        unionLoginUIContentTemp.adTimeout="Реклама истекла, нажмите Подтвердить, чтобы получить приз";
        unionLoginUIContentTemp.loginGCaptchaHint="Ввести код";
        unionLoginUIContentTemp.loginGEmailExample="name@example.com";
        unionLoginUIContentTemp.loginGGetCaptcha="Получить код";
        unionLoginUIContentTemp.logoffAccount="Текущий аккаунт:";
        unionLoginUIContentTemp.logoffAccountAnomaly="В аккаунте обнаружены проблемы (отправленные и полученные жалобы, взлом и т. д.). Решите их перед подачей заявки.";
        unionLoginUIContentTemp.logoffAccountHeadline="Информация об удалении аккаунта изложена далее";
        unionLoginUIContentTemp.logoffAccountReminder="Вся пользовательская информация текущего аккаунта будет удалена";
        unionLoginUIContentTemp.logoffAgreementCheck="Мною прочитаны и приняты условия удаления аккаунта";
        // The {n1} placeholder is stored as literal text. This method does no substitution, so
        // whatever displays the text must replace it with the number of days in the waiting
        // period.
        unionLoginUIContentTemp.logoffAgreementContent="Уважаемый игрок, нам жаль, что вы решили удалить аккаунт. Чтобы обеспечить безопасность аккаунта и данных, вы должны понимать последствия удаления и соответствовать представленным ниже условиям. Наша команда оставляет за собой право проверить следующее:\n1. Аккаунт используется корректно. Нет вероятности, что его взломают или заблокируют.\n2. Игровые доходы, к которым относятся купоны, алмазы, золотые монеты, предметы, бонусы участника и т. д., использованы надлежащим образом. В противном случае это будет считаться добровольным отказом от такого дохода.\n3. В аккаунте нет незавершенных заказов, в том числе оставшихся купонов, алмазов, золотых монет, покупок, а также шансов использования героев, обликов, предметов и других продуктов.\n4. После удаления аккаунта исчезнут отношения с союзниками и друзьями.\n5. В аккаунте нет споров, в том числе отправленных и полученных жалоб, споров в ожидании решения, разбирательств и т. д.\n6. При удалении аккаунта предусмотрен период ожидания в {n1} д. (период блокировки аккаунта). За исключением случаев, предусмотренных законами, нормативными актами и соглашением об удалении, удаление будет завершено по окончании периода блокировки. Ваши личные данные и данные аккаунта будут удалены или обезличены. Если в период блокировки вы войдете в игру и выполните какие-либо действия, это будет считаться отказом от удаления.\n7. Соглашение вступит в силу, когда персонаж выйдет из игры.";
        unionLoginUIContentTemp.logoffAgreementHeadline="Условия удаления игрового аккаунта";
        unionLoginUIContentTemp.logoffCenterIcon="https://cdn."+domain+".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        unionLoginUIContentTemp.logoffConform="Подтвердить";
        unionLoginUIContentTemp.logoffDismiss="Отмена";
        unionLoginUIContentTemp.logoffPasswordHint="Введите пароль";
        unionLoginUIContentTemp.logoffRecertify="В целях безопасности пройдите повторную аутентификацию при входе в аккаунт";
        // Two placeholders are used here: {n1} is where the deletion date goes and {n2} is the
        // number of days. The numbering differs from the other logoff texts, where {n1} is the day
        // count.
        unionLoginUIContentTemp.logoffSuccessContent="Аккаунт будет удален {n1}. Внимание: при удалении аккаунта предусмотрен период ожидания в {n2} д. (период блокировки аккаунта). За исключением случаев, предусмотренных законами, нормативными актами и соглашением об удалении, удаление будет завершено по окончании периода блокировки. Ваши личные данные и данные аккаунта будут удалены или обезличены.\nВ течение этого периода не входите в игру и не используйте аккаунт, чтобы завершить процесс. В противном случае это будет считаться отказом от удаления.";
        // This repeats a sentence from logoffSuccessContent word for word, but the day count is
        // {n1} here and {n2} there. Edit both texts together so they stay the same.
        unionLoginUIContentTemp.logoffSuccessContentHighLight="Внимание: при удалении аккаунта предусмотрен период ожидания в {n1} д. (период блокировки аккаунта).";
        unionLoginUIContentTemp.logoffSuccessHeadline="Запрос на удаление игрового аккаунта отправлен";
        unionLoginUIContentTemp.unionUiAccountEmptyHint="Необходимо ввести имя пользователя или электронную почту";
        unionLoginUIContentTemp.unionUiAccountEmptyLogin="Необходимо ввести имя пользователя или электронную почту";
        unionLoginUIContentTemp.unionUiAccountHint="Введите имя пользователя/электронную почту";
        unionLoginUIContentTemp.unionUiAccountPasswordLogin="Вход в аккаунт";
        // Colour and image fields are set to empty strings rather than left alone. This overwrites
        // any value already on the object, and the same applies to each empty assignment below.
        unionLoginUIContentTemp.unionUiBackgroundColor="";
        // The margin is kept as the text "25", not as a number, so whatever reads it has to parse
        // it.
        unionLoginUIContentTemp.unionUiBackgroundContentMargin="25";
        unionLoginUIContentTemp.unionUIBgImage="";
        unionLoginUIContentTemp.unionUiBind="Привязать";
        unionLoginUIContentTemp.unionUiBindButtonTextColor="";
        unionLoginUIContentTemp.unionUIBindOtherAccount="Привязать другой аккаунт";
        unionLoginUIContentTemp.unionUiButtonTextColor="";
        unionLoginUIContentTemp.unionUICaptchaEmptyHint="Необходимо указать код подтверждения";
        unionLoginUIContentTemp.unionUiCaptchaTextColor="";
        unionLoginUIContentTemp.unionUIChangeAccount="Войдите с помощью другого аккаунта";
        unionLoginUIContentTemp.unionUiCloseBtnImage="";
        unionLoginUIContentTemp.unionUIConfirmBtnContent="Подтвердить";
        unionLoginUIContentTemp.unionUIConfirmBtnImage="";
        unionLoginUIContentTemp.unionUiDefaultButtonBgColor="";
        unionLoginUIContentTemp.unionUIEmailEmptyHint="Необходимо указать электронную почту";
        unionLoginUIContentTemp.unionUiEmailFormatHint="Неверный формат электронной почты";
        unionLoginUIContentTemp.unionUiEmailText="Email";
        unionLoginUIContentTemp.unionUiExitGame="Выйти из игры";
        unionLoginUIContentTemp.unionUIHeadlineContent="Привязать аккаунт";
        unionLoginUIContentTemp.unionUIHint="Привяжите электронную почту или сторонний аккаунт, чтобы сохранить прогресс игры.";
        unionLoginUIContentTemp.unionUiInputTextColor="";
        unionLoginUIContentTemp.unionUiInputTextNoticeColor="";
        unionLoginUIContentTemp.unionUiIsBind="Привязано";
        unionLoginUIContentTemp.unionUiLastChose="Последний выбор";
        unionLoginUIContentTemp.unionUiLastLogin="Последний вход";
        unionLoginUIContentTemp.unionUiLastPickBgColor="";
        unionLoginUIContentTemp.unionUiLastPickTextColor="";
        unionLoginUIContentTemp.unionUILinkEmailHeadline="Привязать электронную почту";
        unionLoginUIContentTemp.unionUILinkEmailHint="Я разрешаю игре получать соответствующую информацию, связанную с этим аккаунтом (при авторизации стороннего аккаунта).";
        unionLoginUIContentTemp.unionUiLinkSubscribeDesc="Позже вы сможете отправить ссылку для отказа от почтовой рассылки";
        unionLoginUIContentTemp.unionUiLinkSubscribeNews="Подпишитесь на игровые новости и события";
        unionLoginUIContentTemp.unionUiLoginBtn="Вход в систему";
        unionLoginUIContentTemp.unionUIOtherEmail="Не используйте эту электронную почту";
        unionLoginUIContentTemp.unionUiPasswordEmptyHint="Необходимо ввести пароль";
        unionLoginUIContentTemp.unionUiPasswordHint="Введите пароль";
        unionLoginUIContentTemp.unionUiPasswordRemember="Запомнить пароль";
        // The phone-binding strings from here to unionUiPhoneVerifyCode are in English, unlike the
        // rest of this set. Keep the "Get  Code" wording in step with unionUiPhoneGetCode if
        // either is changed.
        unionLoginUIContentTemp.unionUiPhoneAfterText="After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        unionLoginUIContentTemp.unionUiPhoneAlready="Already done";
        unionLoginUIContentTemp.unionUiPhoneConnectButton="Connect Now";
        unionLoginUIContentTemp.unionUiPhoneConnection="Connection";
        unionLoginUIContentTemp.unionUIPhoneEmpty="mobile number is required";
        unionLoginUIContentTemp.unionUiPhoneEnterCode="Enter the Code";
        unionLoginUIContentTemp.unionUiPhoneGetCode="Get Code";
        unionLoginUIContentTemp.unionUiPhoneInputContent="Enter Your Phone Number";
        unionLoginUIContentTemp.unionUiPhoneNumber="Number";
        unionLoginUIContentTemp.unionUiPhoneRewards="for EXCLUSIVE rewards";
        unionLoginUIContentTemp.unionUiPhoneVerifyCode="Verification Code";
        unionLoginUIContentTemp.unionUIPrivacyAgreement="Конфиденциальность";
        unionLoginUIContentTemp.unionUIPrivacyPolicy="Нажав «Подтвердить», вы соглашаетесь с Политикой Конфиденциальность и Условия использования игры.";
        unionLoginUIContentTemp.unionUiPrivacyPolicyTextColor="";
        unionLoginUIContentTemp.unionUISkip="Пропустить";
        unionLoginUIContentTemp.unionUISwitchAccountBtn="Переключиться между аккаунтами";
        unionLoginUIContentTemp.unionUITeamOfService="Условия использования";
        unionLoginUIContentTemp.unionUiTextColor="";
        unionLoginUIContentTemp.unionUiThirdLoginItemBgColor="";
        unionLoginUIContentTemp.unionUiThirdLoginItemFocusColor="";
        // Built the same way as logoffCenterIcon, so it shares the same rule for the domain value.
        unionLoginUIContentTemp.unionUiVisitorIcon="https://cdn."+domain+".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        unionLoginUIContentTemp.unionUiVisitorName="Гость";
        unionLoginUIContentTemp.welcomeContent="С возвращением";


    }
}
