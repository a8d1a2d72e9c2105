// Stand-in for Firebase Authentication's provider profile.
package com.google.firebase.auth;

import java.util.Map;

/**
 * Carries only the profile map, unlike the real class.
 */
public class AdditionalUserInfo {
    private final Map<String, Object> profile;

    AdditionalUserInfo(Map<String, Object> profile) {
        this.profile = profile;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }
}
