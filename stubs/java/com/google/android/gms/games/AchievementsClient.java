// Stand-in for Google Play Games Services v2's achievements client: progress is logged; the
// achievements screen belongs to the Play Games app.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    public void increment(String id, int numSteps) {
        Log.d("PlayGames", "achievement " + id + " +" + numSteps);
    }

    public void unlock(String id) {
        Log.d("PlayGames", "achievement " + id + " unlocked");
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
