package com.dalrevex.sdk.http.request;

/**
 * Body of resetting a password with the e-mailed captcha (POST /api/v1/resetPassword).
 */
public class ForgotPasswordRequest extends UnionReqBody {
    private String username;
    private String password;
    private String captcha;


    public ForgotPasswordRequest(String username, String password, String captcha) {
        this.username = username;
        this.password = password;
        this.captcha = captcha;
    }
}
