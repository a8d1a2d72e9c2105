// Stand-in for Google Play Games Services v2 (play-services-games-v2, not served): one local player,
// signed in on request; its friends are kept on the device (preferences "play-games-local", key
// "friends": a JSON array of {"id","name"}).
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.d("PlayGames", "initialize");
    }
}
