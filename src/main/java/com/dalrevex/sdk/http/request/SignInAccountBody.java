package com.dalrevex.sdk.http.request;

/**
 * Body of the account/password login (POST /api/v1/login).
 */
public class SignInAccountBody extends UnionReqBody {
    private String username;
    private String password;


    public SignInAccountBody(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
