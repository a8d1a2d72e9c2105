// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): a provider
// sign-in signs in one local account.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the activity and opens no sign-in flow, unlike Firebase; the task is already
     * complete.
     */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("sub", "local-" + provider.getProviderId() + "-user");
        profile.put("email", "player@localhost");
        return Tasks.forResult(new AuthResult(new FirebaseUser((String) profile.get("sub")), new AdditionalUserInfo(profile)));
    }
}
