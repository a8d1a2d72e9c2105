// Stand-in for Firebase Authentication's user.
package com.google.firebase.auth;

/**
 * Offers no getUid, unlike Firebase's FirebaseUser.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + uid + ")";
    }
}
