package com.dalrevex.sdk.http.request;

/**
 * Token of a stored login; sent as the authorization header of /api/v1/tokenRefresh.
 */
public class SignInWithAccessToken extends UnionReqBody {
    private String token;


    public SignInWithAccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
