package com.dalrevex.sdk.http.request;

/**
 * Body of a third-party login; data is the provider JSON as a string (POST /api/v1/third/login).
 */
public class LoginWithBindThird extends UnionReqBody {
    private String type;
    private String data;


    public LoginWithBindThird(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
