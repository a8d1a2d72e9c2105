// Stand-in for Google Play Games Services v2's players client: the local player's friends are read
// from the device.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends are read synchronously from local preferences, and the tasks come back already complete;
 * forceReload is ignored.
 */
public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AnnotatedData<PlayerBuffer>> loadFriends(int pageSize, boolean forceReload) {
        String json = activity.getSharedPreferences("play-games-local", Context.MODE_PRIVATE).getString("friends", "[]");
        List<Player> players = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // Only the first pageSize entries are read, so a pageSize of 0 gives an empty list.
            for (int i = 0; i < array.length() && i < pageSize; i++) {
                JSONObject o = array.getJSONObject(i);
                players.add(new Player(o.getString("id"), o.getString("name")));
            }
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new AnnotatedData<>(new PlayerBuffer(players)));
    }

    public Task<Intent> getCompareProfileIntent(String otherPlayerId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_PROFILE")
                .putExtra("com.google.android.gms.games.OTHER_PLAYER_ID", otherPlayerId));
    }
}
