package com.dalrevex.sdk.http.request;

/**
 * Body of binding an account with password and captcha (POST /api/v1/binding).
 */
public class BindAccountRequest extends UnionReqBody {
    private String username;
    private String password;
    private String captcha;


    public BindAccountRequest(String username, String password, String captcha) {
        this.username = username;
        this.password = password;
        this.captcha = captcha;
    }
}
