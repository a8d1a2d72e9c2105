package com.dalrevex.sdk.bean;

public class UnionLoginUIConfig {

    /**
     * Overwrites each field named below with this set's text; content must be non-null. Fields not
     * assigned here keep their earlier values.
     */
    private void fillThaiContent(UnionLoginUIContent content, String domain) {
        content.accountButton = "บัญชี";
        content.adTimeout = "โฆษณาหมดเวลา กรุณาคลิกยืนยันเพื่อรับรางวัล";
        content.loginGCaptchaHint = "ใส่รหัสยืนยัน";
        content.loginGEmailExample = "name@example.com";
        content.loginGGetCaptcha = "รับรหัสยืนยัน";
        content.logoffAccount = "บัญชีปัจจุบัน:";
        content.logoffAccountAnomaly = "บัญชีมีความเสี่ยงผิดปกติ (รายงาน, ร้องเรียน, การแฮ็ก เป็นต้น) โปรดแก้ไขปัญหาก่อนสมัคร";
        content.logoffAccountHeadline = "ข้อมูลการลบบัญชีมีดังนี้";
        content.logoffAccountReminder = "ข้อมูลผู้ใช้งานทั้งหมดภายใต้บัญชีปัจจุบันจะถูกลบ";
        content.logoffAgreementCheck = "ฉันได้อ่านและปฏิบัติตามเงื่อนไขการลบบัญชีแล้ว";
        // The numbered clauses are split by "\n", so each one starts on its own line. {n1} is the
        // cooldown length in days, and this method leaves it as a literal placeholder.
        content.logoffAgreementContent = "เรียน ผู้เล่น เรารู้สึกเสียใจอย่างยิ่งที่คุณตัดสินใจลบบัญชีของคุณ เพื่อความปลอดภัยของบัญชีและทรัพย์สินของคุณ โปรดตรวจสอบให้แน่ใจว่าคุณปฏิบัติตามเงื่อนไขต่อไปนี้และเข้าใจถึงผลที่ตามมาของการลบบัญชี ทีมงานของเรายังสงวนไว้ซึ่งสิทธิ์ในการตรวจสอบดังต่อไปนี้:\n1. บัญชีอยู่ในสภาพการใช้งานปกติและไม่มีความเสี่ยงที่จะถูกแบนหรือถูกแฮ็ก\n2. รายได้จากเกมได้รับการชำระหรือจัดการอย่างเหมาะสม: รวมถึงแต่ไม่จำกัดเพียงคูปอง, เพชร, เหรียญทอง, ไอเทม, สิทธิประโยชน์สมาชิก เป็นต้น โปรดจัดการให้เรียบร้อย หากไม่เช่นนั้นจะถือว่าเป็นการสละสิทธิ์โดยสมัครใจในรายได้ดังกล่าว\n3. บัญชีไม่มีคำสั่งซื้อที่ค้างอยู่: รวมถึงคูปองที่เก็บไว้, เพชร, เหรียญทอง, การซื้อและการใช้ฮีโร่, สกิน, ไอเทม, ผลิตภัณฑ์ข้างเคียง เป็นต้น\n4. ความสัมพันธ์กับพันธมิตรหรือเพื่อนจะไม่มีอยู่อีกต่อไปหลังจากที่บัญชีถูกลบ\n5. บัญชีไม่มีข้อพิพาท: รวมถึงการร้องเรียน, การรายงาน, การตัดสิน, การฟ้องร้อง เป็นต้น\n6. การลบบัญชีมีระยะเวลาคูลดาวน์ {n1} วัน (ระยะเวลาล็อคบัญชี) ยกเว้นตามที่กฎหมายและข้อบังคับกำหนดและข้อตกลงการลบ เราจะดำเนินการลบหลังจากระยะเวลาคูลดาวน์ โดยลบหรือไม่ระบุตัวตนข้อมูลส่วนบุคคลและข้อมูลบัญชีของคุณ; หากคุณล็อกอินและดำเนินการในเกมในช่วงระยะเวลาคูลดาวน์ จะถือว่าเป็นการสละสิทธิ์การลบ\n7. เมื่อออฟไลน์และออกจากเกม ข้อตกลงนี้จะมีผลบังคับใช้";
        content.logoffAgreementHeadline = "[เงื่อนไขการลบบัญชีเกม]";
        content.logoffCenterIcon = "https://cdn."+domain+".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";
        content.logoffConform = "ยืนยัน";
        content.logoffDismiss = "ยกเลิก";
        content.logoffPasswordHint = "ใส่รหัสผ่าน";
        content.logoffRecertify = "เพื่อความปลอดภัยของบัญชี โปรดยืนยันตัวตนของบัญชีที่ล็อกอินอีกครั้ง";
        // Here {n1} is the deletion date and {n2} is the cooldown length in days. The highlight
        // below uses {n1} for the days, so each string needs its own placeholder mapping.
        content.logoffSuccessContent = "บัญชีของคุณจะถูกลบบน {n1} โปรดทราบว่าการลบบัญชีมีระยะเวลาคูลดาวน์ {n2} วัน (ระยะเวลาล็อคบัญชี) ยกเว้นตามที่กฎหมายและข้อบังคับกำหนดและข้อตกลงการลบ เราจะดำเนินการลบหลังจากระยะเวลาคูลดาวน์เสร็จสิ้น โดยลบหรือไม่ระบุตัวตนข้อมูลส่วนบุคคลของคุณ\nในระหว่างช่วงเวลาดังกล่าว โปรดอย่าล็อกอินและใช้งานบัญชีดังกล่าว เพื่อให้การลบข้อมูลเป็นไปอย่างราบรื่น มิเช่นนั้น จะถือว่าสละสิทธิ์การลบ";
        // This sentence matches one inside logoffSuccessContent, except that there the day count
        // is {n2}. Keep the two in step when editing either.
        content.logoffSuccessContentHighLight = "โปรดทราบว่าการลบบัญชีมีระยะเวลาคูลดาวน์ {n1} วัน (ระยะเวลาล็อคบัญชี)";
        content.logoffSuccessHeadline = "คำขอลบบัญชีเกมถูกส่งเรียบร้อยแล้ว";
        // Both account-empty fields hold the same text, and changing one does not change the
        // other.
        content.unionUiAccountEmptyLogin = "ชื่อผู้ใช้/อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiAccountEmptyHint = "ชื่อผู้ใช้/อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiAccountHint = "กรอกชื่อผู้ใช้/อีเมล";
        content.unionUiAccountPasswordLogin = "เข้าสู่ระบบด้วยบัญชี";
        content.unionUiBackgroundColor = "";
        content.unionUiBackgroundContentMargin = "25";
        content.unionUIBgImage = "";
        content.unionUiBind = "ผูก";
        content.unionUiBindButtonTextColor = "";
        content.unionUIBindOtherAccount = "ผูกบัญชีอื่น";
        content.unionUiButtonTextColor = "";
        content.unionUICaptchaEmptyHint = "รหัสยืนยันไม่สามารถเว้นว่างได้";
        content.unionUiCaptchaTextColor = "";
        content.unionUIChangeAccount = "ล็อกอินด้วยบัญชีอื่น";
        content.unionUiCloseBtnImage = "";
        content.unionUIConfirmBtnContent = "ยืนยัน";
        content.unionUIConfirmBtnImage = "";
        content.unionUiDefaultButtonBgColor = "";
        content.unionUIEmailEmptyHint = "อีเมลไม่สามารถเว้นว่างได้";
        content.unionUiEmailFormatHint = "รูปแบบอีเมลไม่ถูกต้อง";
        content.unionUiEmailText = "Email";
        content.unionUiExitGame = "ออกจากเกม";
        content.unionUIHeadlineContent = "ผูกบัญชี";
        content.unionUIHint = "คุณกำลังใช้บัญชีผู้เยี่ยมชม โปรดผูกอีเมลหรือบัญชีบุคคลที่สามเพื่อบันทึกความคืบหน้าในเกมของคุณ";
        content.unionUiInputTextColor = "";
        content.unionUiInputTextNoticeColor = "";
        content.unionUiIsBind = "ผูกแล้ว";
        content.unionUiLastChose = "เลือกล่าสุด";
        content.unionUiLastLogin = "ล็อกอินครั้งล่าสุด";
        content.unionUiLastPickBgColor = "";
        content.unionUiLastPickTextColor = "";
        content.unionUILinkEmailHeadline = "เชื่อมต่ออีเมล";
        content.unionUILinkEmailHint = "ฉันตกลงที่จะอนุญาตให้เกมเข้าถึงข้อมูลที่เกี่ยวข้องภายใต้บัญชีนี้ (ขึ้นอยู่กับการอนุญาตของบัญชีบุคคลที่สาม)";
        content.unionUiLinkSubscribeDesc = "คุณสามารถส่งลิงก์ยกเลิกการสมัครทางอีเมลภายหลังได้";
        content.unionUiLinkSubscribeNews = "สมัครรับข่าวสารและกิจกรรมเกมล่าสุด";
        content.unionUiLoginBtn = "ล็อกอิน";
        content.unionUIOtherEmail = "ห้ามใช้อีเมลนี้";
        content.unionUiPasswordEmptyHint = "รหัสผ่านไม่สามารถเว้นว่างได้";
        content.unionUiPasswordHint = "ใส่รหัสผ่าน";
        content.unionUiPasswordRemember = "จดจำรหัสผ่าน";
        // The phone-binding strings from here through unionUiPhoneVerifyCode are English in this
        // set. The quoted button name should stay in step with unionUiPhoneGetCode.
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
        content.unionUIPrivacyAgreement = "นโยบายความเป็นส่วนตัว";
        content.unionUIPrivacyPolicy = "การแตะยืนยันหมายถึงคุณยินยอมตามนโยบายความเป็นส่วนตัวและข้อกำหนดการใช้งานของเกม";
        content.unionUiPrivacyPolicyTextColor = "";
        content.unionUISkip = "ข้าม";
        content.unionUISwitchAccountBtn = "สลับบัญชี";
        content.unionUITeamOfService = "ข้อกำหนดการใช้งาน";
        content.unionUiTextColor = "";
        content.unionUiThirdLoginItemBgColor = "";
        content.unionUiThirdLoginItemFocusColor = "";
        // This URL follows the same domain rule as logoffCenterIcon.
        content.unionUiVisitorIcon = "https://cdn."+domain+".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        content.unionUiVisitorName = "ผู้เยี่ยมชม";
        content.welcomeContent = "ยินดีต้อนรับกลับมา";
    }
}
