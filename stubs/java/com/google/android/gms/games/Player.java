// Stand-in for Google Play Games Services v2's player (no icons, titles or timestamps here).
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasIconImage() {
        return false;
    }

    public Uri getIconImageUri() {
        return null;
    }

    /**
     * Always 0, where the real player reports when its data was retrieved.
     */
    public long getRetrievedTimestamp() {
        return 0;
    }

    public String getTitle() {
        return null;
    }
}
