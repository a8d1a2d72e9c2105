/*
 * Singleton that runs either interactive sign-in or a silent status check through one shared
 * completion handler. Both paths give handle a Task of AuthenticationResult. It reports a failure
 * code or, once the player is authenticated, requests a server auth code for serverClientId and
 * passes it to onSuccess. Each completed path calls exactly one callback method.
 */
package com.dalrevex.sdk.playgames.authentication;

import android.app.Activity;

import com.dalrevex.sdk.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;

/**
 * Play Games sign-in; success gives a server auth code for the game server.
 */
public class PlayGamesSignIn {
    private static final String TAG = "plugin-playgames";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlayGamesSignIn instance;

    public interface SignInCallback {
        void onSuccess(String token);

        /**
         * -1: sign-in failed; 3: Play services disabled; 4: not signed in (silent check).
         */
        void onFailure(int errorCode);
    }

    public static PlayGamesSignIn getInstance() {
        if (instance == null) {
            synchronized (PlayGamesSignIn.class) {
                if (instance == null) {
                    instance = new PlayGamesSignIn();
                }
            }
        }
        return instance;
    }

    private PlayGamesSignIn() {
    }

    /**
     * Interactive sign-in.
     */
    public void signIn(Activity activity, String serverClientId, SignInCallback callback) {
        GamesSignInClient client = PlayGames.getGamesSignInClient(activity);
        // -1 is reported when interactive sign-in finishes without an authenticated player.
        handle(client, client.signIn(), serverClientId, -1, callback);
    }

    /**
     * Silent check whether the player is signed in already.
     */
    public void checkLoginStatus(Activity activity, String serverClientId, SignInCallback callback) {
        GamesSignInClient client = PlayGames.getGamesSignInClient(activity);
        // The silent check reports CommonStatusCodes.SIGN_IN_REQUIRED, which is 4, when no player
        // is signed in.
        handle(client, client.isAuthenticated(), serverClientId, CommonStatusCodes.SIGN_IN_REQUIRED, callback);
    }

    private void handle(final GamesSignInClient client, Task<AuthenticationResult> task, final String serverClientId,
                        final int notSignedInCode, final SignInCallback callback) {
        task.addOnCompleteListener(result -> {
            if (!result.isSuccessful()) {
                Logger.print(TAG, "sign-in failed", result.getException());
                // Uses the ApiException status code when the task failed with one, and -1 for any
                // other exception.
                callback.onFailure(result.getException() instanceof ApiException
                        ? ((ApiException) result.getException()).getStatusCode() : -1);
            } else if (!result.getResult().isAuthenticated()) {
                callback.onFailure(notSignedInCode);
            } else {
                // false leaves forceRefreshToken off when asking for the server auth code.
                client.requestServerSideAccess(serverClientId, false).addOnCompleteListener(code -> {
                    if (code.isSuccessful()) {
                        callback.onSuccess(code.getResult());
                    } else {
                        Logger.print(TAG, "requestServerSideAccess failed", code.getException());
                        // The cause of this failure is only logged, and callers see the same -1 as
                        // for a failed interactive sign-in.
                        callback.onFailure(-1);
                    }
                });
            }
        });
    }
}
