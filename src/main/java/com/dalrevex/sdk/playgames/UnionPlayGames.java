/*
 * Static facade over the Play Games client API. Sign-in and status checks go to the
 * PlayGamesSignIn singleton. Achievement, leaderboard, friend and profile calls use the Play Games
 * clients of the given Activity. Calls that show a Play Games screen go through startUi, which
 * waits for the intent task and starts the screen with one shared request code that
 * onActivityResult recognizes. The lifecycle hooks only log.
 */
package com.dalrevex.sdk.playgames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.playgames.authentication.PlayGamesSignIn;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Games: sign-in, achievements, leaderboards, friends and profiles.
 */
public class UnionPlayGames {
    private static final String TAG = "plugin-playgames";
    /**
     * Shared by every screen startUi opens, so onActivityResult cannot tell those screens apart.
     */
    private static final int REQUEST_CODE_UI = 10020;
    private static final int FRIENDS_PAGE_SIZE = 200;

    public static void init(Context context) {
        PlayGamesSdk.initialize(context);
    }

    public static void signIn(Activity activity, String serverClientId, PlayGamesSignIn.SignInCallback callback) {
        PlayGamesSignIn.getInstance().signIn(activity, serverClientId, callback);
    }

    public static void checkLoginStatus(Activity activity, String serverClientId, PlayGamesSignIn.SignInCallback callback) {
        PlayGamesSignIn.getInstance().checkLoginStatus(activity, serverClientId, callback);
    }

    /**
     * steps > 0 adds to an incremental achievement, otherwise unlocks it.
     */
    public static void unlockAchievements(Activity activity, String id, int steps) {
        // For example, steps 5 adds 5 to the achievement's progress, while 0 or a negative value
        // unlocks it outright. Neither call's result is observed here.
        if (steps > 0) {
            PlayGames.getAchievementsClient(activity).increment(id, steps);
        } else {
            PlayGames.getAchievementsClient(activity).unlock(id);
        }
    }

    public static void showAchievements(Activity activity) {
        startUi(activity, PlayGames.getAchievementsClient(activity).getAchievementsIntent());
    }

    public static void leaderboardSubmitScore(Activity activity, String leaderboardId, int score) {
        // The task returned by submitScore is not observed, so a failed submission goes
        // unreported.
        PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
    }

    public static void showLeaderboard(Activity activity, String leaderboardId) {
        startUi(activity, PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(leaderboardId));
    }

    public static void loadFriends(Activity activity, final Dispatcher<List<UnionPlayer>> dispatcher) {
        // Asks for up to 200 friends in one page. false leaves forceReload off, so cached data may
        // be returned.
        PlayGames.getPlayersClient(activity).loadFriends(FRIENDS_PAGE_SIZE, false).addOnCompleteListener(task -> {
            // A failed task sends its exception to onError and skips the mapping.
            if (!task.isSuccessful()) {
                DispatcherManager.getInstance().onError(dispatcher, task.getException());
                return;
            }
            // get() unwraps the annotated data to the buffer of players.
            PlayerBuffer buffer = task.getResult().get();
            List<UnionPlayer> players = new ArrayList<>();
            for (Player p : buffer) {
                // The icon URI is converted to a string only when present, so a player without one
                // gets null instead of an exception.
                players.add(new UnionPlayer(p.getPlayerId(), p.getDisplayName(), p.hasIconImage(),
                        p.getIconImageUri() == null ? null : p.getIconImageUri().toString(),
                        p.getRetrievedTimestamp(), p.getTitle()));
            }
            // The buffer is released after every player has been copied into a UnionPlayer, so the
            // list handed on no longer depends on it.
            buffer.release();
            DispatcherManager.getInstance().onSuccess(dispatcher, "success", players);
        });
    }

    public static void showProfile(Activity activity, String playerId) {
        startUi(activity, PlayGames.getPlayersClient(activity).getCompareProfileIntent(playerId));
    }

    public static void onCreate(Activity activity) {
        Logger.print(TAG, "onCreate", activity);
    }

    public static void onDestroy(Activity activity) {
        Logger.print(TAG, "onDestroy", activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for screens opened by startUi are logged, and other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_UI) {
            Logger.print(TAG, "onActivityResult", resultCode);
        }
    }

    /**
     * Opens a Play Games screen; without the Play Games app there is nothing to open.
     */
    private static void startUi(final Activity activity, Task<Intent> intentTask) {
        // Only a success listener is attached, so if the intent task fails, no screen opens and
        // nothing is logged.
        intentTask.addOnSuccessListener(intent -> {
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_UI);
            } catch (ActivityNotFoundException e) {
                Logger.print(TAG, "no Play Games app", intent.getAction());
            }
        });
    }
}
