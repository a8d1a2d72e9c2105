package com.dalrevex.sdk.http.request;

/**
 * Body asking for a captcha by e-mail; action is e.g. bind_email, goat_register, goat_login.
 */
public class SendCodeBody extends UnionReqBody {
    private String email;
    private String action;


    public SendCodeBody(String email, String action) {
        this.email = email;
        this.action = action;
    }
}
