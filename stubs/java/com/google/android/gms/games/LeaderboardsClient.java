// Stand-in for Google Play Games Services v2's leaderboards client: scores are logged; the
// leaderboard screen belongs to the Play Games app.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        Log.d("PlayGames", "leaderboard " + leaderboardId + " score " + score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }
}
