package com.dalrevex.sdk.bean;

/**
 * Holds login UI text per language. Fields are assigned straight onto the passed content object. A
 * null content fails with a NullPointerException on the first write, and any value set earlier for
 * these fields is overwritten.
 */
public class UnionLoginUIConfig {

    /**
     * Fills the Vietnamese text and image address fields of the given content.
     */
    private void fillVietnameseContent(UnionLoginUIContent unionUiContent, String domain) {
        // Thêm trường cho việc xóa tài khoản
        unionUiContent.logoffSuccessContent = "Tài khoản của bạn sẽ được xóa vào {n1}. Xin lưu ý rằng việc xóa tài khoản có {n2} ngày thời gian chờ (thời gian khóa tài khoản). Trừ các trường hợp được quy định bởi luật pháp và thỏa thuận xóa tài khoản, chúng tôi sẽ hoàn tất việc xóa sau thời gian chờ, xóa hoặc ẩn danh thông tin cá nhân của bạn.\n" +
        "Trong thời gian này, vui lòng không đăng nhập và sử dụng tài khoản để đảm bảo việc xóa được hoàn tất suôn sẻ, nếu không sẽ được coi là bạn đã hủy yêu cầu xóa.";
        
        unionUiContent.unionUiAccountPasswordLogin = "Đăng nhập tài khoản";
        unionUiContent.unionUiPasswordRemember = "Nhớ mật khẩu";
        unionUiContent.unionUiLastLogin = "Đăng nhập lần cuối";
        unionUiContent.unionUiAccountEmptyLogin = "Tên người dùng/Email không được để trống";
        
        unionUiContent.unionUiLastChose = "Lựa chọn lần cuối";

        unionUiContent.unionUIBgImage = "";
        unionUiContent.unionUIChangeAccount = "Đăng nhập bằng tài khoản khác";
        unionUiContent.unionUISkip = "Bỏ qua";
        unionUiContent.unionUIBindOtherAccount = "Liên kết tài khoản khác";
        unionUiContent.unionUiAccountHint = "Nhập tên người dùng/Email";
        unionUiContent.unionUICaptchaEmptyHint = "Mã xác nhận không được để trống";
        // This has the same wording as unionUiAccountEmptyLogin, but the two are separate fields,
        // so editing one leaves the other unchanged.
        unionUiContent.unionUiAccountEmptyHint = "Tên người dùng/Email không được để trống";
        unionUiContent.unionUIEmailEmptyHint = "Email không được để trống";
        unionUiContent.unionUiEmailFormatHint = "Định dạng email không hợp lệ";
        unionUiContent.unionUiPasswordHint = "Nhập mật khẩu";
        unionUiContent.unionUiPasswordEmptyHint = "Mật khẩu không được để trống";
        unionUiContent.unionUIPrivacyPolicy = "Nhấn xác nhận đồng nghĩa với việc bạn đồng ý với Chính sách bảo mật riêng tư và Điều khoản sử dụng của trò chơi";
        unionUiContent.unionUiVisitorIcon = "https://cdn." + domain + ".com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png";
        unionUiContent.unionUiBind = "Liên kết";
        unionUiContent.unionUiIsBind = "Đã liên kết";
        unionUiContent.accountButton = "Tài khoản";

        // Set separately from unionUiPasswordHint although the wording matches, so both need
        // updating to change the prompt everywhere.
        unionUiContent.logoffPasswordHint = "Nhập mật khẩu";
        unionUiContent.logoffAgreementHeadline = "[Điều kiện xóa tài khoản trò chơi]";
        // In item 6, {n1} again stands for the waiting period in days. This matches
        // logoffSuccessContentHighLight rather than logoffSuccessContent.
        unionUiContent.logoffAgreementContent = "Người chơi thân mến, chúng tôi rất tiếc về quyết định xóa tài khoản của bạn. Để đảm bảo an toàn cho tài khoản và tài sản của bạn, vui lòng đảm bảo bạn đáp ứng các điều kiện sau và hiểu rõ hậu quả của việc xóa tài khoản. Đội ngũ của chúng tôi cũng có quyền xác minh các điều kiện sau:\n" +
                "1. Tài khoản đang được sử dụng bình thường và không có nguy cơ bị cấm hoặc bị hack;\n" +
                "2. Thu nhập từ trò chơi đã được thanh toán hoặc xử lý đúng cách: bao gồm nhưng không giới hạn ở phiếu giảm giá, kim cương, tiền vàng, vật phẩm, quyền lợi thành viên, v.v. Vui lòng xử lý chúng đúng cách, nếu không sẽ được coi là bạn tự nguyện từ bỏ các thu nhập đó.\n" +
                "3. Tài khoản không có đơn hàng đang chờ xử lý: bao gồm phiếu giảm giá, kim cương, tiền vàng, mua và tiêu thụ anh hùng, trang phục, vật phẩm, sản phẩm ngoại vi, v.v.;\n" +
                "4. Mọi mối quan hệ liên minh hoặc bạn bè sẽ không còn tồn tại sau khi tài khoản bị xóa;\n" +
                "5. Tài khoản không có tranh chấp: bao gồm khiếu nại, báo cáo, trọng tài, kiện tụng, v.v.\n" +
                "6. Việc xóa tài khoản có {n1} ngày thời gian chờ (thời gian khóa tài khoản). Trừ khi được yêu cầu bởi luật pháp và quy định và thỏa thuận xóa, chúng tôi sẽ hoàn thành việc xóa sau thời gian chờ, xóa hoặc ẩn danh thông tin cá nhân và dữ liệu tài khoản của bạn; nếu bạn đăng nhập và thực hiện các thao tác trong trò chơi trong thời gian chờ, sẽ được coi là từ bỏ việc xóa\n" +
                "7. Khi nhân vật ngoại tuyến và thoát khỏi trò chơi, thỏa thuận này sẽ có hiệu lực.";
        unionUiContent.logoffAgreementCheck = "Tôi đã đọc kỹ và đáp ứng các điều kiện xóa tài khoản";
        unionUiContent.logoffAccountHeadline = "Thông tin xóa tài khoản lần này như sau";
        
        unionUiContent.unionUiLoginBtn = "Đăng nhập";
        unionUiContent.unionUiExitGame = "Thoát game";
        unionUiContent.unionUiLinkSubscribeDesc = "Bạn có thể gửi liên kết hủy đăng ký qua email sau";
        unionUiContent.unionUiLinkSubscribeNews = "Đăng ký nhận tin tức và sự kiện mới nhất của trò chơi";

        unionUiContent.unionUIOtherEmail = "Không sử dụng email này";
        unionUiContent.unionUIHeadlineContent = "Liên kết tài khoản";
        unionUiContent.unionUIHint = "Vui lòng liên kết email hoặc tài khoản bên thứ ba để lưu tiến trình trò chơi.";

        unionUiContent.unionUILinkEmailHeadline = "Liên kết email";
        unionUiContent.unionUILinkEmailHint = "Tôi đồng ý cho phép trò chơi thu thập thông tin liên quan dưới tài khoản này (tuân theo sự cho phép của tài khoản bên thứ ba).";
        unionUiContent.welcomeContent = "Chào mừng trở lại";

        unionUiContent.unionUIPrivacyAgreement = "Chính sách bảo mật";

        unionUiContent.unionUITeamOfService = "Điều khoản sử dụng";
        unionUiContent.unionUIConfirmBtnContent = "Xác nhận";

        unionUiContent.unionUISwitchAccountBtn = "Chuyển tài khoản";
        unionUiContent.unionUiVisitorName = "Khách";

        unionUiContent.adTimeout = "Quảng cáo hết thời gian, hãy nhấn Xác nhận để nhận phần thưởng";

        unionUiContent.logoffAccount = "Tài khoản hiện tại:";
        unionUiContent.logoffAccountAnomaly = "Tài khoản có rủi ro bất thường (báo cáo, khiếu nại, hack, v.v.). Vui lòng xử lý trước khi đăng ký.";
        unionUiContent.logoffAccountReminder = "Tất cả thông tin người dùng dưới tài khoản hiện tại sẽ bị xóa";
        // Matches unionUIConfirmBtnContent in wording but is an independent field used for the
        // deletion flow.
        unionUiContent.logoffConform = "Xác nhận";
        unionUiContent.logoffDismiss = "Hủy";
        unionUiContent.logoffRecertify = "Vì an toàn tài khoản, vui lòng xác thực lại tài khoản đã đăng nhập";
        unionUiContent.logoffSuccessHeadline = "Yêu cầu xóa tài khoản trò chơi đã được gửi thành công";
        // Here {n1} stands for the waiting period in days. In logoffSuccessContent above, {n1} is
        // the deletion date and {n2} the days. This method leaves all tokens unfilled, so the same
        // token name carries a different value depending on the field.
        unionUiContent.logoffSuccessContentHighLight = "Xin lưu ý rằng việc xóa tài khoản có {n1} ngày thời gian chờ (thời gian khóa tài khoản).";
        // Follows the same host rule as the visitor icon, so both image addresses move together
        // when domain changes.
        unionUiContent.logoffCenterIcon = "https://cdn." + domain + ".com/open/20241226/R2Zr0R9eBAYYdHHyTua3PO4lGL99Vpmt.png";

        // Left untranslated because it shows the address format rather than text to read.
        unionUiContent.loginGEmailExample = "name@example.com";
        unionUiContent.loginGCaptchaHint = "Nhập mã";
        unionUiContent.loginGGetCaptcha = "Lấy mã";

        // Phone binding texts stay in English
        unionUiContent.unionUiPhoneConnection = "Connection";
        unionUiContent.unionUiPhoneInputContent = "Enter Your Phone Number";
        unionUiContent.unionUiPhoneNumber = "Number";
        unionUiContent.unionUIPhoneEmpty = "mobile number is required";
        unionUiContent.unionUiPhoneAfterText = "After binding, this number will be used for game notifications, account security, and better gaming experience. Clicking \"Get  Code\" confirms your consent to receive verification and service messages.";
        unionUiContent.unionUiPhoneGetCode = "Get Code";

        unionUiContent.unionUiPhoneEnterCode = "Enter the Code";
        unionUiContent.unionUiPhoneVerifyCode = "Verification Code";
        unionUiContent.unionUiPhoneAlready = "Already done";
        unionUiContent.unionUiPhoneConnectButton = "Connect Now";
        unionUiContent.unionUiPhoneRewards = "for EXCLUSIVE rewards";

        unionUiContent.unionUiEmailText = "Email";

        // Style Configuration
        unionUiContent.unionUiBackgroundColor = "";
        unionUiContent.unionUiLastPickBgColor = "";
        unionUiContent.unionUiLastPickTextColor = "";
        unionUiContent.unionUiTextColor = "";
        unionUiContent.unionUiButtonTextColor = "";
        unionUiContent.unionUiBindButtonTextColor = "";
        unionUiContent.unionUiDefaultButtonBgColor = "";
        unionUiContent.unionUiInputTextColor = "";
        unionUiContent.unionUiCaptchaTextColor = "";
        unionUiContent.unionUiPrivacyPolicyTextColor = "";
        unionUiContent.unionUiInputTextNoticeColor = "";
        // This is the only style field given a value, and it is kept as the text "25" rather than
        // a number. Every colour and image field in this block is an empty string.
        unionUiContent.unionUiBackgroundContentMargin = "25";
        unionUiContent.unionUiCloseBtnImage = "";
        unionUiContent.unionUIConfirmBtnImage = "";
        unionUiContent.unionUiThirdLoginItemBgColor = "";
        unionUiContent.unionUiThirdLoginItemFocusColor = "";
    }
}
