// Stand-in for Google Play Games Services v2's sign-in client: signs in the one local player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    static final String LOCAL_PLAYER_ID = "local-player";
    private static boolean signedIn;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }

    /** A one-time code for the game server, bound to the client id and the local player. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (!signedIn) {
            return Tasks.forException(new IllegalStateException("not signed in"));
        }
        return Tasks.forResult("local-code-" + LOCAL_PLAYER_ID + "-" + serverClientId + "-" + System.currentTimeMillis());
    }
}
