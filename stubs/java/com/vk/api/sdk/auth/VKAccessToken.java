// Stand-in for the VK SDK's access token.
package com.vk.api.sdk.auth;

public class VKAccessToken {
    private final long userId;

    public VKAccessToken(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
